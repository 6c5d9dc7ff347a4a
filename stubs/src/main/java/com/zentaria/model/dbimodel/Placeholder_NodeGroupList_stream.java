// Placeholder for the unknown type of com.zentaria.model.dbimodel.NodeGroupList.stream(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_NodeGroupList_stream {
	public Placeholder_NodeGroupList_stream() {
	}
}
