/*
 * Builds the material list context menu. It starts with fixed add and browse entries, then adds
 * actions for the material definition operations sorted by order, and moves layered and
 * link/switch operations into submenus. createDownloadAction chooses the GLOBAL instead of the
 * LOCAL operation ID list and turns off the submenu split. createNewType adds the trailing
 * node-group entries, and the feature-menu method is not supported and throws.
 */
package com.zentaria.guimph.material;

import com.zentaria.core.material.MaterialOperation;
import com.zentaria.guimph.actions.AddMaterialAction;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.guimph.actions.MaterialBrowserAction;
import com.zentaria.guimph.showoptions.ShowMoreOptionsAction;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.operations.IGuiMaterialOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.IMaterialOperationID;
import com.zentaria.model.operations.operationID.MaterialOperationID;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MaterialListMenuOperation implements IGuiMaterialOperation {

	@Override
	public String getIcon() {
		// The list operation supplies no icon.
		return null;
	}

	@Override
	public CsMenuManager createListContextMenu(CsMenuManager menuManager, String menuGroup, boolean createDownloadAction, boolean createNewType) {
		String toolBarID;
		// menuGroup must not be null, since its length is read directly. An empty group gives a
		// top-level "tree" menu; otherwise the menu nests at menuGroup + ".material".
		if (menuGroup.length() == 0) {
			menuManager.addMenu("tree", "Tree", null);
	        toolBarID = "tree";
		} else {
			menuManager.addMenu("material", "Materials", menuGroup);
	        toolBarID= menuGroup + ".material";
		}
		
		menuManager.addAction("open_add_material_view", toolBarID);
		menuManager.addAction(MaterialBrowserAction.Type.BROWSE_MATERIALS.lowerCaseName(), toolBarID);
		menuManager.addSeparator(toolBarID);
		
		//Sort actions by the order for the definition op.
		List<MaterialOperation> allActions = new ArrayList<>();
		List<MaterialOperation> layered = new ArrayList<>();
		List<MaterialOperation> more = new ArrayList<>();

		for (String definitionOpId : (createDownloadAction?IMaterialOperationID.GLOBAL():IMaterialOperationID.LOCAL())) {
			// Each ID is created through OperationManager and cast to MaterialOperation.
			// showInContextMenu is asked with a null feature, and operations that decline are left
			// out of every list.
			MaterialOperation mop = (MaterialOperation) OperationManager.create(OperationType.MATERIAL, definitionOpId);
			if (!mop.showInContextMenu(null))
			{
				continue;
			}
			// The order of checks matters: an ID in the LAYERED list goes to the layered submenu
			// even if it is also a link or switch type. In download mode every shown operation
			// stays in the main list.
			if(!createDownloadAction && ActionUtils.contains(IMaterialOperationID.LAYERED(), definitionOpId) )
			{
				layered.add(mop);
			}
			else 
			if (!createDownloadAction && (MaterialOperationID.LINK.isOfType(definitionOpId) || MaterialOperationID.SWITCH.isOfType(definitionOpId)))
			{
				more.add(mop);
			}
			else
			{
				allActions.add(mop);
			}
		}
		
		// Collections.sort is stable, so operations with equal order keep the order of the ID
		// list.
		Collections.sort(allActions, orderComparator);
		
		//create submenu items for definitions
		for (MaterialOperation mop : allActions) {
			menuManager.addAction(mop.getActionID(AddMaterialAction.Type.ADD_MATERIAL.getTag()), toolBarID);
		}
		if(!layered.isEmpty())
		{
			// The layered submenu is created only when it has entries, and its actions go under
			// the path toolBarID + ".layered".
			menuManager.addMenu("layered","Layers[Materials]", new CsIcon("material_shell.png"), toolBarID);
			Collections.sort(layered, orderComparator);
			layered.forEach(mop -> {
				menuManager.addAction(mop.getActionID(AddMaterialAction.Type.ADD_MATERIAL.getTag()), toolBarID + ".layered");
			});
		}
		if(!more.isEmpty())
		{
			menuManager.addMenu("more", "More", toolBarID);
			Collections.sort(more, orderComparator);
			more.forEach(mop -> {
				menuManager.addAction(mop.getActionID(AddMaterialAction.Type.ADD_MATERIAL.getTag()), toolBarID + ".more");
			});
		}
		
		// Without createNewType the menu ends after the definition actions. In download mode the
		// show-more-options entry and its separator are skipped, and the global-definitions
		// node-group action replaces the material one.
		if (createNewType) { 

			if (!createDownloadAction) {
				menuManager.addSeparator(toolBarID);
				menuManager.addAction(ShowMoreOptionsAction.ID, toolBarID);
			}

			menuManager.addSeparator(toolBarID);

			if (createDownloadAction) {
				String nodeType = AddNodeGroupAction.Type.GLOBALDEFINITIONS.getActionName(); //$NON-NLS-1$
				menuManager.addAction(nodeType, toolBarID);
			} else {
				menuManager.addAction(AddNodeGroupAction.Type.MATERIAL.getActionName(), toolBarID);
			}
		}		
		return menuManager;
	}

    // Sorts operations by descending order value.
    private static Comparator<MaterialOperation> orderComparator = new Comparator<MaterialOperation>() {
        // Returns -1 when the first operation has the larger order, so orders 5 and 2 sort as 5
        // then 2, and equal orders compare as 0.
        public int compareOrder(MaterialOperation one, MaterialOperation two) {
        	if(one.getOrder() > two.getOrder())
        	{
                return -1;        		
        	}
        	else if(one.getOrder() < two.getOrder())
        	{
                return 1;
        	}
        	
            return 0;
        }
        @Override
        public int compare(MaterialOperation one, MaterialOperation two) {
            return compareOrder(one, two);
        }
    };

	@Override
	public CsMenuManager createFeatureContextMenu(PropFeature feature, CsMenuManager menuManager, String menuGroup) {
		// Calling this always throws, so this operation must only be used for list menus.
		throw new RuntimeException("Illegal_function_call.");
	}

}
