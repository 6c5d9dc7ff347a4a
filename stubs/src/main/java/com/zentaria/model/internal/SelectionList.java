// Stand-in for the platform's com.zentaria.model.internal.SelectionList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import java.util.List;

public class SelectionList extends com.zentaria.model.dbimodel.PropFeatureList<com.zentaria.model.dbimodel.SelectionFeature> {
	public SelectionList() {
	}

	public void all() {
	}

	public void copy(com.zentaria.model.dbimodel.Selection selection, boolean a1) {
	}

	public com.zentaria.model.dbimodel.SelectionFeature create(String uniquetag) {
		return create(uniquetag, null);
	}

	/** A new selection, in the model's first component until model(tag) moves it. */
	public com.zentaria.model.dbimodel.SelectionFeature create(Object tag, Object type) {
		com.zentaria.model.dbimodel.SelectionFeature feature = super.create(tag, type);
		com.zentaria.model.dbimodel.Model model = getModel();
		if (model != null && model.modelNode().size() > 0) {
			feature.model(model.modelNode().get(0).tag());
		}
		return feature.define();
	}

	public int[] dimension() {
		return new int[0];
	}

	public int[] entities(int selDim) {
		return new int[0];
	}

	public int getDim() {
		return 0;
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return null;
	}

	public ISelectionFilter getSelectionFilter() {
		return null;
	}

	public int inputDimension() {
		return 0;
	}

	public boolean isGlobal() {
		return false;
	}

	public void set(int[] a0) {
	}

	public String uniquetag(String sn) {
		return super.uniquetag(sn);
	}
}
