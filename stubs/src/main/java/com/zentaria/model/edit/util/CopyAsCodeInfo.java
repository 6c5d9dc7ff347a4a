// Stand-in for the platform's com.zentaria.model.edit.util.CopyAsCodeInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

public class CopyAsCodeInfo {
	public CopyAsCodeInfo() {
	}
}
