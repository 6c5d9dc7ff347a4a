// Stand-in for the platform's com.zentaria.model.util.ModelInputRequestedData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.Selection;

public class ModelInputRequestedData {
	public PrimitiveModelEntity logicalEntity;

	public Selection sel;

	public MaterialModel srcEntity;

	public ModelInputRequestedData() {
	}
}
