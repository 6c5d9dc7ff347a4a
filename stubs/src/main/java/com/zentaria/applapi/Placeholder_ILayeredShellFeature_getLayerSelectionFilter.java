// Placeholder for the unknown type of com.zentaria.applapi.ILayeredShellFeature.getLayerSelectionFilter(): replace it with the real type.
package com.zentaria.applapi;

import com.zentaria.model.dbimodel.ParameterEntity;
import com.zentaria.model.selections.ILayerSelectionFilter;

public class Placeholder_ILayeredShellFeature_getLayerSelectionFilter {
	public Placeholder_ILayeredShellFeature_getLayerSelectionFilter() {
	}

	public ILayerSelectionFilter.ProductSelection[] getProductSelections(ParameterEntity item) {
		return new ILayerSelectionFilter.ProductSelection[0];
	}
}
