/*
 * Builds the context menus and context toolbar for a view operation chosen by its operation ID.
 * The view-level menu is null, while the feature-level menu is a "Tree" menu that gains a
 * headlight conversion action only for headlight features. The toolbar holds a settings toolbar
 * with an apply action for the three axis IDs and the camera ID, and is empty for any other ID.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class AxisViewOperation extends ViewToolbarController
{
	public AxisViewOperation( ViewOperationID operationID ) {
		super(operationID);
	}
	
	public CsMenuManager createContextMenu(View view, DesktopWindow dw, boolean childFeature )
	{
		// Returns null rather than an empty manager, so this operation offers no view-level menu.
		return null;
	}
	
	public CsMenuManager createContextMenu(ViewFeature feature, DesktopWindow w)
	{
		CsMenuManager manager = new CsMenuManager();
		// The "tree" menu must exist before any action is added under that id.
		manager.addMenu("tree", "Tree", null);
		
		// Offer converting the headlight to a directional light
		if (ViewOperationID.HEADLIGHT.toString().equals(feature.getType())) {
			manager.addAction("headlighttodirectional", "tree");
		}
		

		return manager;
	}

	@Override
	public CsToolBarManager createContextToolBar( PropFeature pFeature, ContextInfo contextInfo) {
		// Only AXIS1D, AXIS2D, AXIS3D and CAMERA get the settings toolbar. Any other ID, such as
		// HEADLIGHT, falls through to the empty manager.
		if (getOperationId() == ViewOperationID.AXIS1D || getOperationId() == ViewOperationID.AXIS2D
				|| getOperationId() == ViewOperationID.AXIS3D || getOperationId() == ViewOperationID.CAMERA) {
			CsToolBarManager manager = new CsToolBarManager();
			manager.addToolBar("settingstoolbar");
			manager.addAction("applyviewaction", "settingstoolbar");
			return manager;
		}
		// An empty manager, not null, signals that no toolbar is wanted.
		return new CsToolBarManager();
	}
}
