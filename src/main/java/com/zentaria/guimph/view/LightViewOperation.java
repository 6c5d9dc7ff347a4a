/*
 * Builds the context menus for a light view. The view-level menu offers one add action per known
 * light type for 3D views holding fewer than eight lights, plus an add or hide action when the
 * inherited helper yields one, and ends with a separator and a reset action. The feature-level
 * menu is null and the toolbar is empty.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.actions.AddHideAction;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class LightViewOperation extends ViewToolbarController
{
    public LightViewOperation( ViewOperationID operationID ) {
        super(operationID);
    }
    
    public CsMenuManager createContextMenu(View view, DesktopWindow dw, boolean bGeomChildActive)
    {
        CsMenuManager cmm = new CsMenuManager();
        cmm.addMenu("tree", "Tree", null);
        
		// The view ID must end in "3D" and hold fewer than 8 lights. For example, a 3D view with 7
		// lights lists every light action, while one with 8, or any 2D view, lists none.
		if (view.getOperationID().endsWith("3D") && view.light().size() < 8) {
			for (String light : ViewOperationID.LIGHTS) {
				// Action ids are "light_" followed by each entry of ViewOperationID.LIGHTS.
				cmm.addAction("light_" + light, "tree");
			}
		}
		
		AddHideAction.Type addNodeType = getHideActionType(dw, view.getGeomSequence());
				
		// A null type means no add or hide action applies to the geometry sequence.
		if (addNodeType != null) {
			cmm.addAction(addNodeType.getActionId(), "tree");
		}
		
		// The separator and reset action are added unconditionally, so the menu is never empty.
		cmm.addSeparator("tree");
        cmm.addAction("resetviewaction", "tree");
        
        return cmm;
    }
    
    @Override
    public CsMenuManager createContextMenu(ViewFeature feature, DesktopWindow w)
    {
        // Light features get no feature-level menu.
        return null;
    }

    /**
     * Create a context/top toolbar for current feature.
     * Return empty manager if no toolbar to be created.
     */
    @Override
    public CsToolBarManager createContextToolBar( PropFeature pFeature, ContextInfo contextInfo)
    {
        // An empty manager means no toolbar for this operation.
        return new CsToolBarManager();
    }
}
