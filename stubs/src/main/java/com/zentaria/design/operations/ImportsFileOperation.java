// Stand-in for the platform's com.zentaria.design.operations.ImportsFileOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.operations;

import com.zentaria.core.selection.SelectionOperation;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.design.Design;

public class ImportsFileOperation extends SelectionOperation {
	public ImportsFileOperation() {
	}

	public Design getImportedDesign(PropFeature feature) {
		return null;
	}
}
