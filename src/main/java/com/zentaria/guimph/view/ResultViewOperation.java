package com.zentaria.guimph.view;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.edit.operations.IGuiViewOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

/**
 * Result views have a tree menu of view types, no feature groups, no icon and an empty toolbar.
 * Main toolbar hooks do nothing.
 */
public class ResultViewOperation implements IGuiViewOperation
{
	/**
	 * Build the context menu.
	 * 
	 * @param allowNodeGroups when true users will be able to add node groups
	 */
	public CsMenuManager createContextMenu(View view, DesktopWindow dw, boolean allowNodeGroups )
	{
		CsMenuManager manager = new CsMenuManager();
		manager.addMenu("tree", "Tree", null);
	      
		for (String viewOp : ViewOperationID.RESULTVIEWS) {
	    	// Action ids are "view_" followed by each RESULTVIEWS entry.
	    	manager.addAction("view_" + viewOp, "tree");
	    }
		// The separator is added only with the node group action, so the menu never ends in a
		// separator.
		if (allowNodeGroups) {
			manager.addSeparator("tree");
        	manager.addAction(AddNodeGroupAction.Type.RESULTS.getActionName(), "tree");
		}
	      
	    return manager;
	}
	
	/**
	 * Build the context menu that shows up for a view feature.
	 * 
	 * @return always null, result views have no view feature menu.
	 */
	public CsMenuManager createContextMenu(ViewFeature feature, DesktopWindow w) {
		return null; 
	}
	
    @Override
	public FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature feature) {
    	// Returns null, not an empty array; callers must handle null.
    	return null;
    }
    
    /**
     * Create a context/top toolbar for current feature.
     * Return empty manager if no toolbar to be created.
     */
    @Override
    public CsToolBarManager createContextToolBar( PropFeature pFeature, ContextInfo contextInfo)
    {
        return new CsToolBarManager();
    }
    
    @Override
	public String getIcon()
	{
		return null;
	}

	/**
	 * Result views change nothing on the main toolbar, on update or on cleanup.
	 */
	@Override
	public void updateMainToolbar(ContextInfo contextInfo, DesktopWindow window) {
	}
	
	@Override
	public void cleanupMainToolbar(Object window, DesktopWindow carrier) {
	}

}
