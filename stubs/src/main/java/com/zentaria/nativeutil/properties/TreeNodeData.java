// Stand-in for the platform's com.zentaria.nativeutil.properties.TreeNodeData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public interface TreeNodeData {
	public default Object getData() {
		return null;
	}

	public default Object getValue() {
		return null;
	}
}
