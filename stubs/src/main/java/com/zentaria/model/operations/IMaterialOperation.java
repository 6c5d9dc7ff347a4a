// Stand-in for the platform's com.zentaria.model.operations.IMaterialOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.applapi.ILocalLayeredShell;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.properties.ModelEntityPropSet;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.properties.PropSet;

public class IMaterialOperation extends ILocalLayeredShell {
	public IMaterialOperation() {
	}

	public boolean accept(NodeGroup group, ModelEntity entity) {
		return false;
	}

	/** A common material holds property groups; links and switches do not. */
	public boolean allowsPropertyGroups(Material feature) {
		return com.zentaria.model.operations.operationID.MaterialOperationID.COMMON.isOfType(feature.getOperationID());
	}

	public boolean areSiblings(NodeGroup anchor, NodeGroup get) {
		return false;
	}

	public void ensureFirstInNodeGroup(NodeGroup group, ModelEntity entity) {
	}

	public String[] getAllowedSubOperations() {
		return new String[0];
	}

	public IPropBlock[] getBuildingBlocks() {
		return new IPropBlock[0];
	}

	public String getDynamicDefaultFocusSelection() {
		return null;
	}

	/** The properties of the material entity. */
	public ModelEntityPropSet getEntityPropSet(Material material) {
		return material.createPropSet();
	}

	/** A layered material whose layers are none, or one of whose thicknesses is no positive value, has an error. */
	public Object getErrorMessage(Material mat) {
		if (!isLayeredMaterial(mat)) {
			return null;
		}
		double[] thicknesses = ((com.zentaria.model.applapi.ILayeredShell) this).evaluateLayerThickness(mat);
		for (int i = 0; i < thicknesses.length; i++) {
			if (!(thicknesses[i] > 0)) {
				return "Layer " + (i + 1) + ": thickness is no positive value";
			}
		}
		return thicknesses.length == 0 ? "No layers" : null;
	}

	public String[][] getFunctionArguments(FunctionFeature f) {
		return null;
	}

	public String[] getFunctionNames(FunctionFeature f) {
		return new String[0];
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
		return new String[0];
	}

	public String[] getPropsAffectingRenderWorkPlane() {
		return new String[0];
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

	public void initializeEntityPropSet(Material material, boolean a1) {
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

	public boolean isLayeredMaterial(Material mat) {
		return com.zentaria.model.operations.operationID.MaterialOperationID.LAYERED.isOfType(mat.getOperationID());
	}

	public boolean isLocalLayeredMaterial(Material mat) {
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
