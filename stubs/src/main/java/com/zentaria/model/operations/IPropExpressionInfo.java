// Stand-in for the platform's com.zentaria.model.operations.IPropExpressionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.applapi.IApplPostInfo;
import com.zentaria.model.applapi.VariableTreeFilter;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.util.classes.FlHashMap;
import java.io.Serializable;

public class IPropExpressionInfo extends EntityExpressionInfo {
	public IPropExpressionInfo() {
	}

	public boolean allowFunctions() {
		return false;
	}

	public boolean allowPropFunctions() {
		return false;
	}

	public String getDescription() {
		return null;
	}

	public ExpressionInfo.ExprType getExprType() {
		return null;
	}

	public PropFeature getFeature() {
		return null;
	}

	public String[] getMultipleDescription() {
		return new String[0];
	}

	public int getNArrayComponents() {
		return 0;
	}

	public FlHashMap<String, IApplPostInfo.ParticleForce[]> getParticleForces() {
		return null;
	}

	public String getScope() {
		return null;
	}

	public String getScopedExpr(String expr) {
		return null;
	}

	public String[] getScopedExprs(String[] expressions) {
		return new String[0];
	}

	public String getScopedMatrixExpr(String expr) {
		return null;
	}

	public String getShortExpr(String fPath) {
		return null;
	}

	public String getShortExpr(String basicName, String scope, IModel model) {
		return null;
	}

	public String[] getShortExprs(String[] tempAA) {
		return new String[0];
	}

	public String getShortMatrixExpr(String basicName) {
		return null;
	}

	public String[] getUnit() {
		return new String[0];
	}

	public VariableTreeFilter getVariableTreeFilter() {
		return null;
	}

	public boolean hasInputAndLocalParams() {
		return false;
	}

	public boolean includeSectionToolBar() {
		return false;
	}

	public boolean isAddAutoCompleteOnly() {
		return false;
	}

	public boolean isAutoCompleteAllowed() {
		return false;
	}

	public boolean isButton() {
		return false;
	}

	public boolean isExpressionVisible() {
		return false;
	}

	public boolean isIncludeResultParameters() {
		return false;
	}

	public int resolveEdim() {
		return 0;
	}

	public Object resolveGeom() {
		return null;
	}

	public IModel resolveModel() {
		return null;
	}

	public void setDescription(Serializable descs) {
	}

	public void setFeature(PropFeature entity) {
	}

	public void setUnit(String[] a0) {
	}
}
