// Stand-in for the platform's com.zentaria.nativeutil.properties.TreeNodeData: what a tree node stands for.
package com.zentaria.nativeutil.properties;

public interface TreeNodeData {
	public default Object getData() {
		return null;
	}

	/** The object the node stands for: its data. */
	public default Object getValue() {
		return getData();
	}
}
