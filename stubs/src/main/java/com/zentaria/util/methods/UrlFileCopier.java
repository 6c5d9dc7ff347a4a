// Stand-in for the platform's com.zentaria.util.methods.UrlFileCopier: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.File;
import java.net.URL;

public class UrlFileCopier {
	public UrlFileCopier() {
	}

	public static void copy(URL url, File uncommentedFile) {
	}
}
