// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuModifier: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.guimph.prop.PropExpressionScalarMenuModifier;
import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import java.util.Comparator;

public class CsMenuModifier {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public IPropExpressionInfo exprInfo;

	public PropExpressionScalarMenuModifier.ExprActionType propActionType;

	public CsMenuModifier() {
	}

	public void activateModifier(CsMenuItemContainer menu) {
	}

	protected void addLeaf(IVariableData varData, InputTree var, String menuPath, String[] pathSegments, String scope, IModel model, int edim, CsActionManager actionManager, ICsMenuManager menuManager) {
	}

	public void addLeafActions(IVariableData varData, InputTree var, String menuPath, String string, String[] a4, String scope, IModel model, int edim, CsActionManager actionManager, ICsMenuManager menuManager) {
	}

	public void addStandardItems(CsMenuItemContainer csMenuItemContainer) {
	}

	public void addVariableTree(IVariableData varData, String scope, IModel model, int edim, CsActionManager actionManager, ICsMenuManager menuManager, String currMenuPath, Object a7, InputTree varTree) {
	}

	protected void buildMenu(CsMenuItemContainer parent) {
	}

	public void clearContainer(CsMenuItemContainer paramCsMenuItemContainer) {
	}

	public <R> R createAction(String buildActionKey, Object text, Object description, int a3) {
		return null;
	}

	/** The actions of the menu's items and the menu manager holding the menu, as given. */
	private CsActionManager actionManager;

	private CsMenuManager menuManager;

	public CsActionManager getActionManager() {
		return actionManager;
	}

	protected ICsMenuManager getBaseMenuManager() {
		return null;
	}

	protected CsMenuManager getMenuManager() {
		return menuManager;
	}

	public Placeholder_CsMenuModifier_getMenuStructure getMenuStructure() {
		return (Placeholder_CsMenuModifier_getMenuStructure) parts.computeIfAbsent("getMenuStructure", k -> new Placeholder_CsMenuModifier_getMenuStructure());
	}

	public void initMenu(CsMenuItemContainer parent) {
	}

	public void onBeforePopulate(CsMenuItemContainer item) {
	}

	protected void populateMenu(CsMenuItemContainer itemContainer) {
	}

	public void resetContainer(CsMenuItemContainer item) {
	}

	public void resetMenu(CsMenuItemContainer itemContainer) {
	}

	public void setActionManager(CsActionManager actionManager) {
		this.actionManager = actionManager;
	}

	public void setMenuManager(Object menuManager) {
		this.menuManager = menuManager instanceof CsMenuManager ? (CsMenuManager) menuManager : null;
	}

	public void sortContainer(CsMenuItemContainer paramCsMenuItemContainer, Comparator localComparator) {
	}
}
