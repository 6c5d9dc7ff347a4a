/*
 * Builds the matrix-variable menu used to replace or add an expression. populateMenu lists
 * still-valid favorites from ExpressionHistory, then a separator, then the variable tree, where
 * isLeaf decides which variables become entries and addLeaf gives each one its own submenu.
 * vectorMode, fixed at construction, also admits vectors and uses the matrix-or-array history;
 * matrixMode starts true and can be switched with setMatrixMode. Actions carry the info's short
 * matrix expression instead of the scalar short expression.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.applapi.IVariableContainer;
import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.applapi.VariableTreeFilter;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;

public class ReplaceExpressionMenuModifier extends ScalarExpressionMenuModifier {
	
	private final boolean vectorMode;
	private boolean matrixMode;
	
	public ReplaceExpressionMenuModifier(IPropExpressionInfo exprInfo, PropWidgetHost widget, CsActionManager csActionManager, ExprActionType actionType, boolean vectorMode) {
		super(exprInfo, widget, csActionManager, actionType);
		this.vectorMode = vectorMode;
		this.matrixMode = true;
	}
	
	ReplaceExpressionMenuModifier setMatrixMode(boolean mode) {
		this.matrixMode = mode;
		return this;
	}
	
	@Override
	protected void populateMenu(CsMenuItemContainer container) {
		this.prepareMenu(container);
		this.hasItems = false;
		String currMenuPath = container.getFullName();
		CsMenuManager menuManager = (CsMenuManager) this.getMenuManager();
		CsActionManager actionManager = this.getActionManager();
		// Clearing first drops the actions from an earlier population, so the rebuilt menu starts
		// from an empty action set.
		actionManager.clear();
		String scope = this.info.getScope();
		IModel model = this.info.resolveModel();
		int edim = this.info.resolveEdim();
		String[] favorites = new String[0];
		// vectorMode takes precedence over matrixMode; with both false the favorites list is
		// empty.
		if (this.vectorMode) {
			favorites = ExpressionHistory.getMatrixArrayExpressions(edim);
		} else if (this.matrixMode) {
			favorites = ExpressionHistory.getMatrixExpressions(edim);
		}
		IVariableData varData = model.physics().getVarData();
		VariableTreeFilter filter = this.info.getVariableTreeFilter().edim(edim).includeHigherDimensions().allowCaching();
		String[] favoriteList = favorites;
		int favoriteCount = favorites.length;
		for (int i = 0; i < favoriteCount; ++i) {
			String s = favoriteList[i];
			String var = varData.baseNameToKey(s);
			IVariableContainer vc;
			// favorites that no longer resolve to a valid variable are dropped from the history
			if ((vc = varData.getVariable(var)) != null && filter.fulfilled(vc)) {
				// Dots in the tag are replaced by % because dots separate menu path segments; e.g.
				// favorite "a.b" gets the tag "favorite_a%b".
				ScalarExpressionActionBase action = this.createAction("favorite_" + s.replaceAll("\\.", "%"), s, varData.getDescription(var), edim);
				actionManager.addAction(action);
				action.addItem(menuManager.addAction(action.getTag(), currMenuPath));
				action.setMenuToRecord(currMenuPath);
				this.hasItems = true;
			} else {
				ExpressionHistory.removeMatrixExpression(s, edim);
			}
		}
		menuManager.addSeparator(currMenuPath);
		InputTree varTree = varData.getVariableTree(filter, model);
		this.addVariableMenus(varData, scope, model, edim, actionManager, menuManager, currMenuPath, null, varTree);
		// hasItems was reset above; if it is still false after the favorites and variable menus, a
		// placeholder entry keeps the menu from being empty.
		if (!this.hasItems) {
			actionManager.addAction(placeholderAction);
			menuManager.addAction(placeholderAction.getTag(), currMenuPath);
		}
	}
	
	@Override
	protected boolean isLeaf(IVariableData varData, InputTree var) {
		if (this.matrixMode && varData.isMatrix(var.getName())) {
			return true;
		} else {
			// A vector is a leaf only when its base name, with dots turned into underscores, is a
			// valid tag; e.g. "u.x" is checked as "u_x".
			return this.vectorMode && varData.isVector(var.getName()) ? FlStringUtil.checkValidTag(varData.getVariable(var.getName()).getBaseName().replace(".", "_")) : false;
		}
	}
	
	@Override
	protected String getVariableName(InputTree var) {
		String name = var.getName();
		IVariableData varData = this.info.resolveModel().physics().getVarData();
		IVariableContainer vc = varData.getVariable(name);
		// Falls back to the tree name when the variable data has no container for it.
		return vc != null ? vc.getBaseName() : name;
	}
	
	@Override
	protected ScalarExpressionActionBase createAction(String id, String basicName, String desc, String scope, IModel model, int edim, String unit) {
		// scope and model are ignored here; the expression comes from the info's short matrix form
		// of the base name.
		String expr = this.info.getShortMatrixExpr(basicName);
		PropExpressionAction.ExpressionType exprType = this.vectorMode ? PropExpressionAction.ExpressionType.MATRIX_OR_VECTOR : PropExpressionAction.ExpressionType.MATRIX;
		PropExpressionAction action = new PropExpressionAction(id, expr, desc, edim, this.editWidget, this.info, this.actionType, exprType, unit);
		return action;
	}
	
	@Override
	protected void addLeaf(IVariableData varData, InputTree var, String menuPath, String[] pathSegments, String scope, IModel model, int edim, CsActionManager actionManager, ICsMenuManager menuManager) {
		StringBuilder buf = new StringBuilder(menuPath);
		String[] segments = pathSegments;
		int segmentCount = pathSegments.length;
		// Builds the submenu's parent path; e.g. menuPath "m" with segments {"a","b"} gives
		// "m.a.b".
		for (int i = 0; i < segmentCount; ++i) {
			String p = segments[i];
			buf.append(".").append(p);
		}
		String label = var.getAttribute("description");
		String key = var.getName().replaceAll("\\.", "%");
		// each leaf variable gets its own submenu
		menuManager.addMenu(key, label, buf.toString(), 10, false);
		// The leaf's actions go under its own submenu, which is passed as the single path segment.
		super.addLeafActions(varData, var, menuPath, buf.toString(), new String[]{key}, scope, model, edim, actionManager, menuManager);
	}
}
