// Stand-in for the platform's com.zentaria.model.operations.IGeomOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.design.util.PropBlockOperation;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.nativeutil.data.RenderWorkPlane;

public class IGeomOperation extends PropBlockOperation {
	public IGeomOperation() {
	}

	public boolean affectsColoring(String propName) {
		return false;
	}

	public boolean cgHandlerMissingAfterBuildData() {
		return false;
	}

	public String getDynamicDefaultFocusSelection() {
		return null;
	}

	public Object[] getFunctionUnits(PropFeature get) {
		return new Object[0];
	}

	public IOperationID getIOperationID() {
		return null;
	}

	public String getOutputSelectionDimProp() {
		return null;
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

	public String[] getSelectionInputProperties() {
		return new String[0];
	}

	public String getShortName() {
		return null;
	}

	public Object getUsedDim() {
		return null;
	}

	public boolean hasDefeaturingDetail() {
		return false;
	}

	public boolean isConstraintFeature() {
		return false;
	}

	public boolean isGeomCoordinateSelection() {
		return false;
	}

	public boolean isGeomNonExplicitSelection() {
		return false;
	}

	public boolean isGeomSelection() {
		return false;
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
