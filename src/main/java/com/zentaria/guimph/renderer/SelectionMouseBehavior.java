/*
 * Turns a renderer pick into a selection: in entity mode, a single picked entity replaces the
 * current selection in its dimension.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.renderer.RenderManager;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.selection2.WindowMouseHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

public class SelectionMouseBehavior extends WindowMouseHandler {
   
	public void handleMouseActionData(MouseBehaviorData mouseBehaviorData) {		
		MouseBehaviorParameterData guiData = (MouseBehaviorParameterData)mouseBehaviorData;
		int nSelected = guiData.getInt("nselected");
		int selDim    = guiData.getInt("seldim");
		int index     = guiData.getInt("selectedid");
		
		// A dimension of -1 is skipped entirely.
		if(selDim != -1) {
			SelectionModel selectionModel = RenderManager.getInstance().getSelectionModel();
			SelectionManager selManager = this.getWindow().getSelectionManager(this.getTargetAxis());
			// Other selection modes, and picks of more than one entity, leave the selection
			// unchanged.
			switch (selManager.getModeHandler().getMode()) {
			case ENTITY:
				if(nSelected == 1) {
					// The dimension is cleared first, so the picked entity becomes the only one
					// selected there.
					selectionModel.clearSelection(selDim, false);
					selectionModel.select(selDim, index, true, true);
				}
				break;
			default:
			}
		}
	}	
}
