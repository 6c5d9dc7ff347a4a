/*
 * Builds the Functions menus for the model tree. createContextMenu fills a given menu manager with
 * one action per function operation that the supplied list supports, in the fixed menu order,
 * filtered by license and by global or local scope. The static builders ask the desktop window for
 * global and, for a standard current model node, local context menus, then re-parent their items
 * under Global and Local submenus. The toolbar, feature group, icon and unit tag hooks return
 * null, an empty array or an empty string.
 */
package com.zentaria.guimph.functions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.operations.IGuiFunctionOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.FunctionOperationID;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FunctionMenuBuilder implements IGuiFunctionOperation {
	public FunctionMenuBuilder() {
	}

	@Override
	public CsMenuManager createContextMenu(PropFeatureList<? extends PropFeature> operations, PropFeature reference, CsMenuManager menu, String separatorGroup, boolean global, boolean separator) {
		// With a separator group the submenu is nested under it, so actions must target the dotted
		// path; group "edit" gives "edit.func".
		String mainMenu = "func";
		if(separatorGroup != null && separatorGroup.length() != 0) {
			menu.addMenu(mainMenu, "Functions", separatorGroup);
			mainMenu = separatorGroup + ".func";
		} else {
			menu.addMenu(mainMenu, "Functions", null);
		}

		// Indexes the supported operations by id so each menu order entry is a single lookup; a
		// later operation with a duplicate id replaces the earlier one.
		Map<String, IOperation> supportedOperations = new HashMap<>();
		Iterator iterator = operations.getOperations().iterator();

		while(iterator.hasNext()) {
			IOperation operation = (IOperation)iterator.next();
			supportedOperations.put(operation.getID(), operation);
		}

		String[] menuOrder = FunctionOperationID.getMenuOrder();
		int length = menuOrder.length;

		for(int i = 0; i < length; ++i) {
			String func = menuOrder[i];
			// MATLAB entries need the MATLAB license, and a local menu drops both EXTERNAL and
			// MATLAB while a global one keeps them; with global false, MATLAB fails the second
			// clause whatever the license.
			if((!func.equals(FunctionOperationID.MATLAB.toString()) || LicenseChecker.hasLicense(LicenseType.LLMATLAB))
					&& (global || !func.equals(FunctionOperationID.EXTERNAL.toString()) && !func.equals(FunctionOperationID.MATLAB.toString()))) {
				IOperation supportedOperation = supportedOperations.get(func);
				// Menu order entries the list does not support are skipped, so only operations
				// present in both appear.
				if(supportedOperation != null) {
					CsActionContext.Type ct = global ? CsActionContext.Type.GLOBAL : CsActionContext.Type.LOCAL;
					menu.addAction(new CsActionInfo("function_" + func, ct), mainMenu);
				}
			}
		}

		// The add-definitions group action comes after the function actions, choosing the global
		// or local definitions type by scope.
		if(separator) {
			menu.addSeparator(mainMenu);
			if(global) {
				menu.addAction(AddNodeGroupAction.Type.GLOBALDEFINITIONS.getActionName(), mainMenu);
			} else {
				menu.addAction(AddNodeGroupAction.Type.DEFINITIONS.getActionName(), mainMenu);
			}
		}

		return menu;
	}

	@Override
	public CsToolBarManager createContextToolBar(PropFeature reference) {
		return null;
	}

	@Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature reference) {
		return new FeatureGroup[0];
	}

	@Override
	public String getIcon() {
		return null;
	}

	@Override
	public String unitSystemViewTag(FunctionFeature feature) {
		return "";
	}

	public static CsMenuManager createGlobalMenu(DesktopWindow window) {
		CsMenuManager block = new CsMenuManager();
		String func = "func";
		// The top menu tag "func" is what makes the nested tags resolve as "func.global" and
		// "func.local" below.
		block.addMenu(func, "#Unused", null);
		block.addMenu("global", "Global", func);
		MphDesktopWindow main = (MphDesktopWindow)window;
		CsMenuManager global = main.createContextMenu(main.getModel().func(), true);
		// Items from the global context menu's own "func" submenu, the tag used when no separator
		// group is given, are moved under Global.
		mergeMenuItems(block.getMenu("func.global"), global, func);
		ModelNode currentModelNode = main.getGuiModel().getCurrentModelNode();
		// Local is added only when a current node exists and is of standard type; otherwise the
		// result holds Global alone.
		if(currentModelNode != null && currentModelNode.getModelType() == MODEL_NODE_TYPES.STANDARD) {
			block.addMenu("local", "Local[scope]", func);
			CsMenuManager local = main.createContextMenu(main.getModel().func(), false);
			mergeMenuItems(block.getMenu("func.local"), local, func);
		}
		return block;
	}

	public static CsMenuManager createLocalMenu(DesktopWindow window) {
		CsMenuManager block = new CsMenuManager();
		block.addMenu("local", "#Unused", null);
		MphDesktopWindow main = (MphDesktopWindow)window;
		ModelNode current = main.getGuiModel().getCurrentModelNode();
		if(current != null && current.getModelType() == MODEL_NODE_TYPES.STANDARD) {
			CsMenuManager local = main.createContextMenu(main.getModel().func(), false);
			// Here the local items land directly under the "local" top menu rather than a nested
			// submenu.
			mergeMenuItems(block.getMenu("local"), local, "func");
		}
		return block;
	}

	// Moves the items of the source menu under the target menu.
	private static void mergeMenuItems(CsMenu to, CsMenuManager from, String main) {
		// A null main falls back to the target's own tag; if the source has no menu with that tag,
		// nothing moves.
		String realmain = main != null?main:to.getTag();
		CsMenu fromMenu = from.getMenu(realmain);
		if(fromMenu != null) {
			for(CsMenuItem item : fromMenu.getMenuItems()) {
				// Re-parenting is the move itself; the callers do not use the source manager
				// afterwards.
				item.setParent(to);
			}

		}
	}
}
