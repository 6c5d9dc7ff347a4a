// Stand-in for the platform's com.zentaria.application.operations.MPhOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.operations;

import com.zentaria.model.dbimodel.PropFeature;

public class MPhOperation extends AddinOperation {
	public MPhOperation() {
	}

	public PropFeature getAddinFeature(PropFeature feature) {
		return null;
	}
}
