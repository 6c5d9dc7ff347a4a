// Stand-in for the platform's com.zentaria.nativeutil.data.SubModelData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class SubModelData {
	public SubModelData() {
	}
}
