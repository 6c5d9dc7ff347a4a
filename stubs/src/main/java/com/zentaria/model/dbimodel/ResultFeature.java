// Stand-in for the platform's com.zentaria.model.dbimodel.ResultFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.ILocalPropSideEffect;
import com.zentaria.nativeutil.data.RenderPostData;
import java.util.List;

public class ResultFeature extends ResultBaseFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ResultFeature() {
	}

	public void addSideEffectToLocalProperty(String propName, ILocalPropSideEffect localPropSideEffect) {
	}

	public ResultFeature create(String tag, String type) {
		return null;
	}

	public ResultFeatureList<ResultFeature> feature() {
		return (ResultFeatureList<ResultFeature>) parts.computeIfAbsent("feature", k -> new ResultFeatureList<>());
	}

	public List getAllFeatureContents(boolean a0) {
		return new java.util.ArrayList<>();
	}

	public boolean getBoolean(String signal) {
		return false;
	}

	public RenderPostData[][] getGroupRenderPostData() {
		return null;
	}

	public Model getModel() {
		return null;
	}

	public int getObjectID() {
		return 0;
	}

	public ResultFeature getPlotGroup() {
		return null;
	}

	public int getSDim() {
		return 0;
	}

	public Object getStatus() {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public Object getUniqueName(String a0) {
		return null;
	}

	public boolean hasPropValue(String a0) {
		return false;
	}

	public boolean hasProperty(String propName) {
		return false;
	}

	public boolean isPlotGroup() {
		return false;
	}

	public String label() {
		return null;
	}

	public void label(Object uniqueName) {
	}

	public void removeSideEffectFromLocalProperty(String propName, ILocalPropSideEffect localPropSideEffect) {
	}

	public void run() {
	}

	public void safeSetLocalProperty(String a0, boolean selected) {
	}

	public String tag() {
		return null;
	}
}
