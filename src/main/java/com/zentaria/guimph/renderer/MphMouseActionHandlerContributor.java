/*
 * Chooses the mouse handler the renderer should use for a given mouse behavior type. Each call
 * creates a new handler instance, so no handler state is shared between keys. Selection, hover,
 * diagram and object-editing behaviors each get a dedicated handler, and the two geometry
 * selection types share one handler class. Box selection and both probe-point types are rejected
 * with an exception. Any type not listed in the switch yields null.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.diagram.ConnectBehavior;
import com.zentaria.guimph.diagram.ConnectionPathMouseBehavior;
import com.zentaria.guimph.diagram.EditRoutingBehavior;
import com.zentaria.guimph.diagram.MoveObjectBehavior;
import com.zentaria.guimph.diagram.PlaceObjectBehavior;
import com.zentaria.guimph.selection.DiagramMouseActionHandler;
import com.zentaria.guimph.selection.HoverSelectionHandler;
import com.zentaria.guimph.selection.SelectionMouseDispatcher;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.interfaces.MouseActionHandlerContributor;
import com.zentaria.renderer.server.mouse.MouseActionKey;

public class MphMouseActionHandlerContributor
        implements MouseActionHandlerContributor {
    /**
     * Reads only the behavior type from the key. Callers must handle a null result for types the
     * switch does not list.
     */
    @Override
    public IMouseHandler createMouseHandler(MouseActionKey key) {
        IMouseHandler handler = null;
        switch (key.getMouseBehaviorType()) {
            case SelectionInteractiveDraw: {
                handler = new SelectionMouseDispatcher();
                break;
            }
            // Both geometry selection types map to the same hover handler class, so plain and
            // hover geometry selection use the same mouse handling.
            case SelectionGeometry:
            case HoverSelectionGeometry: {
                handler = new HoverSelectionHandler();
                break;
            }
            case SelectionDiagram: {
                handler = new DiagramMouseActionHandler();
                break;
            }
            case Diag: {
                handler = new ConnectionPathMouseBehavior();
                break;
            }
            // These three types are refused with IllegalArgumentException instead of getting a
            // handler. The message names the type that was refused.
            case BoxSelect:
            case ProbePoint2D:
            case ProbePoint3D: {
                throw new IllegalArgumentException(key.getMouseBehaviorType().toString() + " data is handled in-house.");
            }
            // BoxZoom gets a NoOpMouseBehavior rather than null or an exception, so callers always
            // receive a handler object for it.
            case BoxZoom: {
                handler = new NoOpMouseBehavior();
                break;
            }
            case DiagramCreateConnection: {
                handler = new ConnectBehavior();
                break;
            }
            case DiagramCreateObject: {
                handler = new PlaceObjectBehavior();
                break;
            }
            case DiagramModifyConnection: {
                handler = new EditRoutingBehavior();
                break;
            }
            case DiagramObjectMove: {
                handler = new MoveObjectBehavior();
                break;
            }
            case EditObject: {
                handler = new EditObjectBehavior();
                break;
            }
            case EditObjectSelection: {
                handler = new SelectionMouseBehavior();
                break;
            }
        }
        // This is still null when the behavior type matched none of the cases.
        return handler;
    }
}
