// Stand-in for the platform's com.zentaria.util.compile.ModelClassRunner: runs a model class file given at start.
package com.zentaria.util.compile;

import com.zentaria.gui.CsApplication;

public class ModelClassRunner {
	public ModelClassRunner() {
	}

	public static void run(CsApplication instance, String path, Object a2, boolean a3, boolean a4) {
		ClassFileOpener.open(instance, path, a2, false, a4);
	}
}
