// Stand-in for the platform's com.zentaria.model.operations.IProbeOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.PropFeature;

public class IProbeOperation extends ISelectionOperation {
	public IProbeOperation() {
	}

	public void postCreateInitGUI(PropFeature probe) {
	}
}
