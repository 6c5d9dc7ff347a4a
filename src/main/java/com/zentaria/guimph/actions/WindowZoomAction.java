/*
 * Zoom actions bound to one MainAxisView, each passing its request to the view's AxisViewActions.
 * ZOOMBOX is the only toggle, and the other three are plain one-shot actions. The action names are
 * the lowercased constant names. "zoombox" is the name WindowViewAction.setLogZoomActionsVisible
 * uses to show or hide the box zoom together with the log-scale actions.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.views.AxisViewActions;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class WindowZoomAction extends CsAction {
    private Type type;
    private MainAxisView axisView;

    public WindowZoomAction(Type type, MainAxisView axisView) {
        // The accelerator is fixed at 0, and the label key is passed as both the text and the
        // tooltip. Every Type has an icon, so a CsIcon is always created.
        super(type.getActionName(),
                getActionType(type),
                type.text,
                type.icon == null ? null : new CsIcon(type.icon),
                0,
                type.text);
        this.type = type;
        this.axisView = axisView;
    }

    /**
     * Only ZOOMBOX is a toggle. No current constant reaches the default branch.
     */
    private static ActionType getActionType(Type type) {
        switch (type){
            case ZOOMEXTENTS:
                return ActionType.NORMAL;
            case ZOOMIN:
                return ActionType.NORMAL;
            case ZOOMOUT:
                return ActionType.NORMAL;
            case ZOOMBOX: {
                return ActionType.TOGGLE;
            }
            default:
                return ActionType.NORMAL;
        }
    }


    public void performAction() {
        AxisViewActions actions = axisView.getAxisViewActions();
        switch (type) {
            case ZOOMEXTENTS:{
                actions.zoomExtents(true);
                break;
            }
            case ZOOMIN:{
                actions.zoomIn();
                break;
            }
            case ZOOMOUT:{
                actions.zoomOut();
                break;
            }
            case ZOOMBOX:{
                // The action passes itself along with its current selected state, so the same call
                // handles both turning box zoom on and turning it off.
                actions.zoomBox(this, isSelected());
                break;
            }
            default:
                break;
        }
    }

    public enum Type {
        ZOOMEXTENTS("Zoom_extents", "zoomextents.png"),
        ZOOMIN("Zoom_in", "zoomin.png"),
        ZOOMOUT("Zoom_out", "zoomout.png"),
        ZOOMBOX("Zoom_box", "zoombox.png");

        private String text;
        private String icon;

        Type(String text, String icon) {
            this.text = text;
            this.icon = icon;
        }

        /**
         * These constants do not override toString, so ZOOMEXTENTS gives "zoomextents".
         */
        public String getActionName() {
            return this.toString().toLowerCase(Locale.ENGLISH);
        }
    }

    public static Type[] getTypes(){
        // All four constants are returned, in declaration order.
        return new Type[]{Type.ZOOMEXTENTS, Type.ZOOMIN, Type.ZOOMOUT, Type.ZOOMBOX};
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
}
