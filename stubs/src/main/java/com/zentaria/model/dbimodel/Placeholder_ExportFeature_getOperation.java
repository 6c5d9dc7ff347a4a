// Placeholder for the unknown type of com.zentaria.model.dbimodel.ExportFeature.getOperation(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.PropSet;

public class Placeholder_ExportFeature_getOperation {
	public Placeholder_ExportFeature_getOperation() {
	}

	public PropSet getPropSet() {
		return null;
	}
}
