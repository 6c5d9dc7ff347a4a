/*
 * Camera actions for the main graphics canvas, such as jumping to axis-aligned views, rolling 90
 * degrees or aligning with the work plane. Each Type constant carries a text key and an icon file.
 * doAction looks up the "canvasview" view, casts it to MainAxisView and forwards to the matching
 * AxisViewActions method. The actions record no undo step, do not block, and show a simple
 * tooltip.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.views.AxisViewActions;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class CanvasViewAction extends MphBaseAction {

    public enum Type {
        VIEW3D("Go_to_default_view", "view3d.png"),
        VIEWXY("Go_to_xy_view", "viewxy.png"),
        VIEWYZ("Go_to_yz_view", "viewyz.png"),
        VIEWZX("Go_to_zx_view", "viewzx.png"),
        VIEWXZ("Go_to_xz_view", "viewxz.png"),
        ROLLCW("Rotate_right_90_degrees", "rollcw.png"),
        ROLLCCW("Rotate_left_90_degrees", "rollccw.png"),
        ALIGNWORKPLANE("Align_with_work_plane", "align_with_workplane.png");

        String text;
        String icon;

        private Type(String text, String iconLabel) {
            this.text = text;
            this.icon = iconLabel;
        }

        /**
         * The enum does not override toString, so this is the lower-cased constant name, e.g.
         * VIEWXY gives "viewxy".
         */
        public String getKeyName() {
            return toString().toLowerCase(Locale.ENGLISH);
        }

        public String getIcon() {
            return icon;
        }
    }

    private Type type;

    public CanvasViewAction(Type type) {
        // The key name becomes the action tag, text is the label key, and icon is an image file
        // name.
        super(type.getKeyName(), type.text, new CsIcon(type.icon));
        this.type = type;
    }


    @Override
    public void doAction() {
        // The view registered as "canvasview" must be a MainAxisView; if no such view exists, the
        // next line throws a NullPointerException.
        MainAxisView graphicsView =  (MainAxisView)this.getWindow().getViewManager().getView("canvasview");
        AxisViewActions axisViewActions = graphicsView.getAxisViewActions();
        switch (type) {
            case VIEW3D:
                axisViewActions.goToDefaultView();
                break;
            case VIEWXY:
                axisViewActions.goToXyView();
                break;
            case VIEWYZ:
                axisViewActions.goToYzView();
                break;
            case VIEWZX:
                axisViewActions.goToZxView();
                break;
            case VIEWXZ:
                axisViewActions.goToXzView();
                break;
            case ROLLCW:
                axisViewActions.rotateRight90();
                break;
            case ROLLCCW:
                axisViewActions.rotateLeft90();
                break;
            case ALIGNWORKPLANE:
                axisViewActions.alignWithWorkPlane();
                break;
            // Every constant has its own case above, so this branch is not reached with the
            // current constants.
            default:
                break;
        }
    }

    @Override
    public UndoType getUndoType() { return UndoType.NONE; }

    @Override
    public CsAction.BlockingType getBlockingType() { return CsAction.BlockingType.NON_BLOCKING; }

    @Override
    public CsAction.TooltipMode getTooltipMode() { return CsAction.TooltipMode.SIMPLE; }
}
