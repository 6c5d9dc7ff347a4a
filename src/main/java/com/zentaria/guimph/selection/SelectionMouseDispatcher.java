/*
 * Routes mouse data by its runtime type: picked-object data goes to a DrawSelectionHandler and
 * parameter data to a TransformMouseHandler. Any other data is ignored. Both handlers get this
 * dispatcher as their context, so they act on the dispatcher's window and target axis.
 */
package com.zentaria.guimph.selection;

import com.zentaria.guimph.renderer.TransformMouseHandler;
import com.zentaria.guimph.selection2.WindowMouseHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;

/**
 * A mouse handler that passes picked-object data to the draw selection
 * handler and parameter data to the transform handler.
 */
public class SelectionMouseDispatcher extends WindowMouseHandler {

    /**
     * Each dispatcher owns one instance of each handler, created with the dispatcher itself as the
     * context.
     */
    private final DrawSelectionHandler drawSelectionHandler = new DrawSelectionHandler(this);
    private final TransformMouseHandler parameterHandler = new TransformMouseHandler(this);


    public SelectionMouseDispatcher() {
        super();
    }

    @Override
    public void handleMouseActionData(MouseBehaviorData mouseData) {
        // Picked-object data is tested first. The data reaches DrawSelectionHandler only after
        // passing this check, so its cast there succeeds.
        if ((Object) mouseData instanceof MouseBehaviorPickedObjectsData) {
            drawSelectionHandler.handleMouseActionData(mouseData);
        } else if (mouseData instanceof MouseBehaviorParameterData) {
            parameterHandler.handleMouseActionData(mouseData);
        }
    }

}
