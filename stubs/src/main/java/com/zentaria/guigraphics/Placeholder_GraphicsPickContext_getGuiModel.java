// Placeholder for the unknown type of com.zentaria.guigraphics.GraphicsPickContext.getGuiModel(): replace it with the real type.
package com.zentaria.guigraphics;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.model.dbimodel.GeomSequence;

public class Placeholder_GraphicsPickContext_getGuiModel {
	public Placeholder_GraphicsPickContext_getGuiModel() {
	}

	public void addShowExpandListener(FeatureGroup a0) {
	}

	public SubModel getCreateSubModel(GeomSequence sequence) {
		return null;
	}

	public void removeShowExpandListener(FeatureGroup a0) {
	}
}
