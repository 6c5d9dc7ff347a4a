// Placeholder for the unknown type of com.zentaria.model.dbimodel.ViewFeature.getOperation(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.design.util.PropBlockOperation;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.properties.PropSet;

public class Placeholder_ViewFeature_getOperation extends PropBlockOperation {
	public Placeholder_ViewFeature_getOperation() {
	}

	public boolean accept(NodeGroup group, ModelEntity entity) {
		return false;
	}

	public boolean areSiblings(NodeGroup anchor, NodeGroup get) {
		return false;
	}

	public void ensureFirstInNodeGroup(NodeGroup group, ModelEntity entity) {
	}

	public String[] getAllowedSubOperations() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public String getDynamicDefaultFocusSelection() {
		return null;
	}

	public String[][] getFunctionArguments(FunctionFeature f) {
		return null;
	}

	public String[] getFunctionNames(FunctionFeature f) {
		return null;
	}

	public String getID() {
		return null;
	}

	public ModelEntity getNewPlaceAfter(NodeGroup node, ModelEntityList container, ModelEntity ctx, int index) {
		return null;
	}

	public String getOutputSelectionDimProp() {
		return null;
	}

	public PropSet getPropSet() {
		return null;
	}

	public String[] getPropertiesDisplayedInSelectionFeatureGroup() {
		return null;
	}

	public String[] getPropsAffectingRenderWorkPlane() {
		return null;
	}

	public RenderWorkPlane getRenderWorkPlane() {
		return null;
	}

	public GeomFeature getSelectionEnd() {
		return null;
	}

	public String getTypeForEntity(ModelEntity ctx) {
		return null;
	}

	public Object getUsedDim() {
		return null;
	}

	public boolean hasDefeaturingDetail() {
		return false;
	}

	public void importData(Material mat, String suffix) {
	}

	public boolean isAnalysisCaseDeactivatable() {
		return false;
	}

	public boolean isGeomNonExplicitSelection() {
		return false;
	}

	public boolean isGeomSelection() {
		return false;
	}

	public boolean isSingleton() {
		return false;
	}

	public void reInitializeSelection(Material mat) {
	}

	public boolean requireCad() {
		return false;
	}

	public void setUsedSelectionDimCache(Object a0) {
	}

	public boolean showConstrDimSymbol(int prefinIndex) {
		return false;
	}

	public boolean supportsColor(boolean a0) {
		return false;
	}

	public void updateFromRenderFeatureData(int[] intData, double[] doubleData) {
	}
}
