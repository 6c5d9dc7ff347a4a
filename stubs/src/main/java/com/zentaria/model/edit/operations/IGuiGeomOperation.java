// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiGeomOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.design.edit.operations.IGuiAppModelOperation;

public class IGuiGeomOperation extends IGuiAppModelOperation {
	public IGuiGeomOperation() {
	}

	public boolean hasHighlightResultButtonInSettings(GeomSequence geomSequence, GeomFeature feat) {
		return false;
	}
}
