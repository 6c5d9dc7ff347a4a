// Stand-in for the platform's com.zentaria.model.dbimodel.XmeshInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class XmeshInfo {
	public XmeshInfo() {
	}

	public int[] fieldNDofs(boolean a0) {
		return new int[0];
	}

	public String[] fieldNames() {
		return new String[0];
	}

	public String[][] getFieldCompNames(boolean a0) {
		return new String[0][];
	}
}
