// Stand-in for the platform's com.zentaria.util.compile.ClassFileOpener: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.compile;

import com.zentaria.gui.CsApplication;

public class ClassFileOpener {
	public ClassFileOpener() {
	}

	public static void open(CsApplication instance, String classFile, Object a2, boolean a3, boolean a4) {
	}
}
