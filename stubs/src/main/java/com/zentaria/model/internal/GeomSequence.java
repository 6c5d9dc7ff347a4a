// Stand-in for the platform's com.zentaria.model.internal.GeomSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;

public class GeomSequence extends ReducedModel {
	public GeomSequence() {
	}

	public Placeholder_GeomSequence_axisymmetric axisymmetric(boolean a0) {
		return null;
	}

	public Object feature(String workPlaneName) {
		return null;
	}

	public GeomFeature getFeatureOfObject(Object tag) {
		return null;
	}

	public int[] getNEntities() {
		return null;
	}

	public ModelNode getParentModel() {
		return null;
	}

	public RenderDrawEdit2D getRenderDrawEditObject(String tag, Object renderLevel) {
		return null;
	}

	public int[][] getRenderElements(String a0) {
		return null;
	}

	public int getSDim() {
		return 0;
	}

	public int getSdim() {
		return 0;
	}

	public Placeholder_GeomSequence_getSpatialFrame getSpatialFrame() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isAxisymmetric() {
		return false;
	}

	public String model() {
		return null;
	}

	public void runCurrent() {
	}

	public String uniquetag(String stripNumberSuffix) {
		return null;
	}
}
