// Stand-in for the platform's com.zentaria.util.application.ApplicationMessages: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.application;

import java.util.List;

public class ApplicationMessages {
	public ApplicationMessages() {
	}

	public static List<String> getMessages() {
		return new java.util.ArrayList<>();
	}
}
