/*
 * Supplies the GUI side of a common-feature operation: its icon, a context menu listing add
 * actions, and view info. The icon comes from the operation ID passed to the constructor. The menu
 * is built from the operation IDs of the feature's own operations, not from that stored ID.
 */
package com.zentaria.guimph.common;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.edit.operations.IGuiCommonFeatureOperation;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.ComponentUtil;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Collection;
import java.util.List;

public class CommonFeatureGuiOperation implements IGuiCommonFeatureOperation {

	ICommonFeatureID operationID;
	
	public CommonFeatureGuiOperation(final ICommonFeatureID operationID)
	{
		super();
		this.operationID= operationID;
	}
	
	@Override
	public String getIcon() {
		return operationID.getIcon();
	}

	@Override
	public CsMenuManager createContextMenu(CommonFeature feature, CsMenuManager menuManager, String menuGroup) {

		String toolBarID;
		// For example, menuGroup "model" gives the toolbar ID "model.common". A null or empty
		// group gives a top-level menu with the ID "common".
		if (menuGroup != null && menuGroup.length() != 0) { // if menuGroup is passed, create menu group "common" under it
			menuManager.addMenu("common", "Common_definitions", menuGroup);
			toolBarID= menuGroup + ".common";
		} else {
			toolBarID= "common";
			menuManager.addMenu(toolBarID, "Common_definitions", null);
		}
		
		// With no feature, or when the operation allows no sub-operations, only the empty common
		// menu is added. Each of the feature's operations is cast to ICommonFeatureOperation, so
		// any other operation type throws ClassCastException.
		if (feature != null && feature.getOperation().getAllowedSubOperations().length > 0) {

			List<IOperation> operations= feature.feature().getOperations();
			SDimType sDimType= ComponentUtil.getSDimType(feature.getParentModel());
			
			for (IOperation operation : operations) {
				
				ICommonFeatureOperation commonFeatureOperation= (ICommonFeatureOperation) operation;
				// This local shadows the field, so each add action comes from the listed
				// operation, not from the one this object was built with.
				ICommonFeatureID operationID= commonFeatureOperation.getOperationID();
				
				// The cast through raw Collection only changes the static element type. The tag
				// that is added for each action depends on the spatial dimension type of the
				// parent model.
				Collection<ICommonFeatureID.IAddCommonFeatureAction> addActions= (Collection<ICommonFeatureID.IAddCommonFeatureAction>) (Collection) operationID.getAddActions();
				
				for (ICommonFeatureID.IAddCommonFeatureAction action : addActions) {
					menuManager.addAction(action.getTag(sDimType), toolBarID); // add the actions to the toolbar
				}
				
			}
		}

		return menuManager;
	}

	@Override
	public GuiInfo getGuiInfo(final CommonFeature feature, final IGeomSequence geomSequence) {
		GuiInfo info= new GuiInfo();
		// Without a parent model the info keeps its default view type and has no geometry. The
		// desktop toolbar name is set in both cases.
		if (feature.getParentModel() != null) {
			info.setGuiViewType(GuiInfo.GuiViewType.GEOM);
			info.setGeometry(feature.getParentModel().getGeom());
		}
		info.setDesktopToolBarName("definitions_tab");

		return info;
	}



	/**
	 * Returns null, so this operation supplies no context toolbar.
	 */
	public CsToolBarManager createContextToolBar(CommonFeature feature, FeatureViewInfo viewInfo) {
		return null;
	}
}
