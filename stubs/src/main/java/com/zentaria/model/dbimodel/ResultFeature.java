// Stand-in for the platform's com.zentaria.model.dbimodel.ResultFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.ILocalPropSideEffect;
import com.zentaria.nativeutil.data.RenderPostData;
import java.util.List;

public class ResultFeature extends ResultBaseFeature {
	public ResultFeature() {
	}

	public void addSideEffectToLocalProperty(String propName, ILocalPropSideEffect localPropSideEffect) {
	}

	public ResultFeature create(String tag, String type) {
		return feature().create(tag, type);
	}

	public ResultFeatureList<ResultFeature> feature() {
		return part("feature", () -> new ResultFeatureList<>());
	}

	public List getAllFeatureContents(boolean a0) {
		return feature().getListView();
	}

	public RenderPostData[][] getGroupRenderPostData() {
		return null;
	}

	/** The plot group the feature is in: itself for a plot group. */
	public ResultFeature getPlotGroup() {
		return isPlotGroup() || !(container instanceof ModelEntity) ? this : (ResultFeature) ((ModelEntity) container).getContainer();
	}

	/** The space dimension of a plot group type such as PlotGroup3D. */
	public int getSDim() {
		String type = getPlotGroup().getType();
		return type != null && type.matches("PlotGroup\\dD") ? type.charAt(9) - '0' : 0;
	}

	public Object getStatus() {
		return null;
	}

	public String getUniqueName(String a0) {
		return container instanceof ModelEntityList ? ((ModelEntityList<?>) container).getUniqueName(a0) : a0;
	}


	public boolean isPlotGroup() {
		return container instanceof Results;
	}

	public void removeSideEffectFromLocalProperty(String propName, ILocalPropSideEffect localPropSideEffect) {
	}

	public void safeSetLocalProperty(String a0, boolean selected) {
		set(a0, selected);
	}

}
