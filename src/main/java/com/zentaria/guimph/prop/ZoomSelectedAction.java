/*
 * A toolbar action that zooms the graphics view to the current selection by triggering a named
 * zoom action from the owner's window. It does nothing while the owning selection property is
 * inactive. In by-level selection mode, the owner's selection type picks one of four
 * level-specific zoom actions. Every other case uses the general zoom-selected action.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

class ZoomSelectedAction
        extends CsAction {
    /**
     * Supplies the active state, the graphics selection mode, the selection type and the window
     * whose action manager runs the zoom.
     */
    final GeomSelectionPropertyBase owner;

    ZoomSelectedAction(GeomSelectionPropertyBase owner, String name, String text, CsIcon icon) {
        super(name, text, icon);
        this.owner = owner;
    }

    protected void performAction() {
        if (!this.owner.isActive()) {
            return;
        }
        String zoomActionName = ZoomAction.Type.ZOOMSELECTED.getLowerCaseName();
        // In per-level mode the zoom action depends on the current selection type.
        if (this.owner.getGraphicsSelection().getSelectionState().getMode() == SelectionMode.BY_LEVEL) {
            // Only the four level types change the name. Any other selection type keeps the
            // general ZOOMSELECTED name even in by-level mode.
            switch (this.owner.selectionType) {
                case FIRST_LEVEL:
                    zoomActionName = ZoomAction.Type.ZOOMSELECTED1.getLowerCaseName();
                    break;
                case SECOND_LEVEL:
                    zoomActionName = ZoomAction.Type.ZOOMSELECTED2.getLowerCaseName();
                    break;
                case THIRD_LEVEL:
                    zoomActionName = ZoomAction.Type.ZOOMSELECTED3.getLowerCaseName();
                    break;
                case FOURTH_LEVEL:
                    zoomActionName = ZoomAction.Type.ZOOMSELECTED4.getLowerCaseName();
                    break;
            }

        }

        // The action is looked up by its lower-case name. A name the manager does not know leads
        // to a call on whatever getAction returns.
        this.owner.window.getActionManager().getAction(new CsActionInfo(zoomActionName)).triggerAction();
    }

    /**
     * Reports UndoType.NONE for this view-only zoom.
     */
    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
}
