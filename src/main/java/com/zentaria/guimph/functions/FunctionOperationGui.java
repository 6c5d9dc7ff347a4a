/*
 * Supplies the context menu, toolbar, feature groups, icon and unit tag for one function operation
 * id. The menu lists actions for the sub-operations held by a function feature, the toolbar offers
 * plot actions for every kind except function switches, and feature groups are built from the
 * blocks of the feature's operation through FunctionFeatureGroups.
 */
package com.zentaria.guimph.functions;

import com.zentaria.core.function.FunctionBlockOperation;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.operations.IGuiFunctionOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.FunctionOperationID;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.List;

public class FunctionOperationGui implements IGuiFunctionOperation {
	/**
	 * Fixed at construction; selects the icon and the unit system tag.
	 */
	private FunctionOperationID operationId;

	public FunctionOperationGui(FunctionOperationID operationId) {
		this.operationId = operationId;
	}

	public CsMenuManager createContextMenu(PropFeatureList<? extends PropFeature> operations, PropFeature feature, CsMenuManager menu, String separatorGroup, boolean global, boolean separator) {
		String mainMenu = "func";
		// The separator group's length is read directly, so it must not be null; an empty one
		// places Functions at the top level.
		if(separatorGroup.length() == 0) {
			menu.addMenu(mainMenu, "Functions", null);
		} else {
			menu.addMenu(mainMenu, "Functions", separatorGroup);
			mainMenu = separatorGroup + ".func";
		}
		// Sub-operation actions are added only when the operation allows sub-operations, and the
		// feature is then cast to FunctionFeature.
		if(feature != null && feature.getOperation().getAllowedSubOperations().length > 0) {
			List subMenuOperations = ((FunctionFeature)feature).feature().getOperations();
			CsActionContext.Type type = CsActionContext.Type.LOCAL;
			// A switch feature gets SWITCH actions even in a global menu; otherwise global picks
			// GLOBAL and local stays LOCAL.
			if(FunctionOperationID.FUNCTIONSWITCH.isOfType(feature)) {
				type = CsActionContext.Type.SWITCH;
			} else if(global) {
				type = CsActionContext.Type.GLOBAL;
			}

			for (IOperation subOp : (List<IOperation>) subMenuOperations) {
				String name = subOp.getID();
				menu.addAction(new CsActionInfo("function_" + name, type), mainMenu);
			}
		}
		return menu;
	}

	public CsToolBarManager createContextToolBar(PropFeature feature) {
		CsToolBarManager toolBar = null;
		// A function switch gets no toolbar, so null is returned for it.
		if(!FunctionOperationID.FUNCTIONSWITCH.getID().equals(feature.getOperationID())) {
			toolBar = new CsToolBarManager();
			toolBar.addToolBar("settingstoolbar");
			toolBar.addAction("function_plot", "settingstoolbar");
			toolBar.addAction("function_create_plot", "settingstoolbar");
			ModelNode node = feature.getParentModel();
			if(FunctionOperationID.ELEVATION.toString().equals(feature.getOperationID()) && node != null) {
				String[] geoms = node.getAllGeom();
				// Only the first geometry of the parent node is checked; the elevation geometry
				// action appears when it is three-dimensional, and a node with no geometries never
				// gets it.
				if(geoms.length > 0 && feature.getModel().geom(geoms[0]).getSDim() == 3) {
					toolBar.addAction("function_elevation_geom", "settingstoolbar");
				}
			}
		}
		return toolBar;
	}

	public FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature feature) {
		return FunctionFeatureGroups.createFeatureGroups(window, ((FunctionBlockOperation) feature.getOperation()).getBlocks(), feature);
	}

	@Override
	public final String getIcon() {
		return operationId.getIcon();
	}

	@Override
	public String unitSystemViewTag(FunctionFeature feature) {
		switch (operationId) {
			case IMAGE:
			case ELEVATION:
				// Image and elevation functions use the "_nu" view tag when their converter does
				// not use unit systems; every other case uses the plain tag.
				return feature.getConverter().useUnitSystems() ? "" : "_nu";
			default:
				return "";
		}
	}
}
