// Stand-in for the platform's com.zentaria.model.internal.ModelNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class ModelNode extends com.zentaria.model.dbimodel.ModelNode {
	public ModelNode() {
	}

	public String tag() {
		return null;
	}
}
