// Stand-in for the platform's com.zentaria.util.methods.ResourceText: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class ResourceText {
	public ResourceText() {
	}

	public static String getText(String topicResource, int tabIdx, boolean detailed, boolean a3) {
		return null;
	}
}
