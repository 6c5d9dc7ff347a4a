// Stand-in for the platform's com.zentaria.util.methods.HtmlFilter: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.File;

public class HtmlFilter {
	public HtmlFilter() {
	}

	public static void filter(File uncommentedFile, File tmpFile) {
	}
}
