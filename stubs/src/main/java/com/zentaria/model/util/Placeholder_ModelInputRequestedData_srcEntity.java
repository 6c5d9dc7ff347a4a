// Placeholder for the unknown type of com.zentaria.model.util.ModelInputRequestedData.srcEntity: replace it with the real type.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.MaterialModel;

public class Placeholder_ModelInputRequestedData_srcEntity extends MaterialModel {
	public Placeholder_ModelInputRequestedData_srcEntity() {
	}

	public String getDisplayString() {
		return null;
	}
}
