/*
 * Builds the tree context menu for a single material feature; the list-menu method is not
 * supported and throws. Every item goes into the fixed "tree" menu, whatever menuGroup is passed.
 * The items are an add-from-library entry, one add action for each allowed sub-operation that asks
 * to be shown, an add-property-group entry, and, when the material can be added to a library, one
 * entry per writable MphMaterialLibrary after a separator. The stored operation ID only supplies
 * the icon.
 */
package com.zentaria.guimph.material;

import com.zentaria.core.material.MaterialOperation;
import com.zentaria.guimph.actions.AddMaterialAction;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.operations.IGuiMaterialOperation;
import com.zentaria.model.edit.util.MaterialToLibraryActionInfo;
import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MphMaterialLibrary;
import com.zentaria.model.operations.IMaterialOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.IMaterialOperationID;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.List;

public class MaterialFeatureMenuOperation implements IGuiMaterialOperation {

	private IMaterialOperationID operationID;

	public MaterialFeatureMenuOperation(final IMaterialOperationID operationID) {
		this.operationID= operationID;
	}

	@Override
	public String getIcon() {
		return operationID.getIcon();
	}

	@Override
	public CsMenuManager createListContextMenu(final CsMenuManager menuManager, final String menuGroup, final boolean createDownloadAction, final boolean createNewType) {
		// Calling this always throws, so this operation must only be used for feature menus.
		throw new RuntimeException("Illegal_function_call.");
	}

	@SuppressWarnings("unused")
	@Override
	public CsMenuManager createFeatureContextMenu(PropFeature feature, final CsMenuManager menuManager, String menuGroup) {
		
		final String treeMenuID = "tree"; //Hardcoded. Always add menu item on tree-menu.

		String treeMenuGroup;
			treeMenuGroup =  treeMenuID; //Hardcoded. Always add menu item on tree-menu.
			menuManager.addMenu(treeMenuID, "Tree", null); //$NON-NLS-1$
		

		String[] addOps = feature.getOperation().getAllowedSubOperations();

		// The add-from-library entry needs at least one allowed sub-operation and an ID that
		// permits it. With no sub-operations it is skipped even when the ID allows it.
		if (addOps.length > 0 && IMaterialOperationID.getID(feature.getOperationID()).allowAddFromMatLib()) {
				menuManager.addAction("open_add_material_view", treeMenuGroup);
		}

		for (String operation : addOps) {
			// Each sub-operation name is created through OperationManager, and the cast requires
			// MATERIAL operations to be MaterialOperation instances. The action ID combines the
			// operation with the add-material tag.
			MaterialOperation mop= (MaterialOperation) OperationManager.create(OperationType.MATERIAL, operation);
			
			//Create Add Submaterial Action for specific operation.
			if (mop.showInContextMenu(feature)) {
				menuManager.addAction(mop.getActionID(AddMaterialAction.Type.ADD_MATERIAL.getTag()), treeMenuGroup);
			}
		}
		// These casts require the feature's operation to be a MaterialOperation that implements
		// IMaterialOperation, and the feature to be a Material.
		if (((IMaterialOperation) feature.getOperation()).allowsPropertyGroups((Material) feature))
			menuManager.addAction("add_newmatmodel", treeMenuGroup);
		
		if(((MaterialOperation) feature.getOperation()).canAddToLib((Material)feature)) {
			List<MaterialLibrary> matLibList=MaterialLibraryManager.getInstance().getLibraries();
			menuManager.addSeparator(treeMenuGroup);
			// Libraries appear in the manager's order, and read-only or non-Mph libraries get no
			// entry. Each action ID appends the library name; for example, library "User" gives
			// "add_material_to_library_User".
			for (MaterialLibrary matLib : matLibList) {
				if (matLib instanceof MphMaterialLibrary && !matLib.isReadOnly()){
					String name=matLib.getName();
					menuManager.addAction(new MaterialToLibraryActionInfo("add_material_to_library_"+name, name, matLib.getDescription()), treeMenuGroup);					
				}
			}		
		}
		
		return menuManager;
	}

}
