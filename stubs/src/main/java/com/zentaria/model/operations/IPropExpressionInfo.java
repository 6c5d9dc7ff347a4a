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

	/** The feature the expression belongs to (given by the widget showing it), and whether its field offers completion and the expression menu. */
	private PropFeature feature;

	private boolean autoComplete;

	/** The description and units of the expression as last given. */
	private Serializable description;

	private String[] unit = new String[0];

	/** Whether the expression shows in its widget (a table cell), where a chosen expression is inserted. */
	private boolean expressionVisible;

	public IPropExpressionInfo expressionVisible() {
		expressionVisible = true;
		return this;
	}

	/** Marks the expression as one whose field offers completion and the expression menu; returns this info. */
	public IPropExpressionInfo autoComplete() {
		autoComplete = true;
		return this;
	}

	public boolean allowFunctions() {
		return false;
	}

	public boolean allowPropFunctions() {
		return false;
	}

	public String getDescription() {
		return description instanceof String[] ? String.join(" ", (String[]) description) : description == null ? "" : String.valueOf(description);
	}

	public ExpressionInfo.ExprType getExprType() {
		return null;
	}

	public PropFeature getFeature() {
		return feature;
	}

	public String[] getMultipleDescription() {
		return description instanceof String[] ? (String[]) description : new String[0];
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

	/** The expression as held in the model: no scope is kept here, so the expression itself. */
	public String getScopedExpr(String expr) {
		return expr;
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

	/** The variable's name as typed in the field: no scope is kept here, so the name itself. */
	public String getShortExpr(String basicName, String scope, IModel model) {
		return basicName;
	}

	public String[] getShortExprs(String[] tempAA) {
		return new String[0];
	}

	public String getShortMatrixExpr(String basicName) {
		return null;
	}

	public String[] getUnit() {
		return unit;
	}

	public VariableTreeFilter getVariableTreeFilter() {
		return new VariableTreeFilter();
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
		return autoComplete;
	}

	public boolean isButton() {
		return false;
	}

	public boolean isExpressionVisible() {
		return expressionVisible;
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

	/** The model of the feature, or of the entity, the expression belongs to. */
	public IModel resolveModel() {
		return feature != null ? feature.getModel() : getEntity() != null ? getEntity().getModel() : null;
	}

	public void setDescription(Serializable descs) {
		description = descs;
	}

	public void setFeature(PropFeature entity) {
		feature = entity;
	}

	public void setUnit(String[] a0) {
		unit = a0;
	}
}
