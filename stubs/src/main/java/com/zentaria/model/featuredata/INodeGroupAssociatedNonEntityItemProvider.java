// Stand-in for the platform's com.zentaria.model.featuredata.INodeGroupAssociatedNonEntityItemProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

public class INodeGroupAssociatedNonEntityItemProvider {
	public INodeGroupAssociatedNonEntityItemProvider() {
	}

	public Object getDragAndDropParentIgnoringGroups(Object item) {
		return null;
	}
}
