/*
 * Each WindowViewAction is bound to one MainAxisView and one Type. The toggle types pass the
 * current selected state to the view or to its AxisViewActions. The normal types make one call to
 * jump to a standard view or to open the image snapshot view. getActionType decides which kind
 * each Type is, and the constructor sets the starting selection for the log-scale and scene-light
 * toggles. setLogZoomActionsVisible finds actions in a CsActionManager by name, so it depends on
 * the lowercased enum names matching the names the actions were registered under.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.guigraphics.views.AxisViewActions;
import com.zentaria.guimph.views.ImageSnapshotView;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

/**
 * View actions for a main axis window: transparency, lock, log scales,
 * image snapshot, standard view directions and scene light.
 */
public class WindowViewAction extends CsAction {
    private Type type;
    private MainAxisView axisView;

    public WindowViewAction(Type type, MainAxisView axisView) {
        // The label key is passed as both the text and the tooltip. Every Type has an icon file,
        // so a CsIcon is always created.
        super(type.getActionName(),
                getActionType(type),
                type.text,
                type.icon == null ? null : new CsIcon(type.icon),
                type.keyAccelerator,
                type.text);
        this.type = type;
        this.axisView = axisView;
        // Only XLOG, YLOG and SCENELIGHT get a starting state here: both log scales start off and
        // the scene light starts on. The other cases keep whatever CsAction's constructor set.
        switch (type){
            case TRANSPARENCY:
                break;
            case LOCK:
                break;
            case XLOG:
                setSelected(false);
                break;
            case YLOG:
                setSelected(false);
                break;
            case IMAGESNAPSHOT:
                break;
            case VIEWXY:
                break;
            case VIEWYZ:
                break;
            case VIEWZX:
                break;
            case VIEW3D:
                break;
            case SCENELIGHT:
                setSelected(true);
        }
    }

    /**
     * TRANSPARENCY, LOCK, XLOG, YLOG and SCENELIGHT are toggles, and the rest are plain actions.
     * No current constant reaches the default branch.
     */
    private static ActionType getActionType(Type type) {
        switch (type){
            case TRANSPARENCY:
                return ActionType.TOGGLE;
            case LOCK:
                return ActionType.TOGGLE;
            case XLOG:
                return ActionType.TOGGLE;
            case YLOG:
                return ActionType.TOGGLE;
            case IMAGESNAPSHOT:
                return ActionType.NORMAL;
            case VIEWXY:
                return ActionType.NORMAL;
            case VIEWYZ:
                return ActionType.NORMAL;
            case VIEWZX:
                return ActionType.NORMAL;
            case VIEW3D:
                return ActionType.NORMAL;
            case SCENELIGHT:
                return ActionType.TOGGLE;
            default:
                return ActionType.NORMAL;
        }
    }


    /**
     * Each toggle case reads isSelected() at the time of the call, so the view follows whatever
     * state the action holds when it runs.
     */
    public void performAction() {
        AxisViewActions actions = axisView.getAxisViewActions();
        switch (type) {
            case TRANSPARENCY:{
                // Transparency and scene light redraw the canvas right away. The log-scale and
                // view-direction cases go through AxisViewActions and do not call renderCanvas
                // here.
                axisView.setTransparency(isSelected());
                axisView.renderCanvas();
                break;
            }
            case LOCK:{
                if (isSelected()){
                    axisView.lock();
                } else {
                    axisView.unlock();
                }
                break;
            }
            case XLOG:{
                actions.setXLogScale(isSelected());
                break;
            }
            case YLOG:{
                actions.setYLogScale(isSelected());
                break;
            }
            case IMAGESNAPSHOT:{
                // With no desktop, the snapshot request does nothing.
                DesktopWindow window = this.axisView.getDesktop();
                if (window != null) {
                    ViewManager viewManager = window.getViewManager();
                    // An existing view registered under the id "imagesnapshow" is reused, and a
                    // new ImageSnapshotView is created only when none is found. The cast requires
                    // the registered view to be an ImageSnapshotView.
                    ImageSnapshotView view = (ImageSnapshotView) viewManager.getView("imagesnapshow");
                    if(view == null){
                        view = new ImageSnapshotView();
                    }
                    view.addApplyOperation(view);
                    view.setMainAxis(axisView);
                    viewManager.showView(view);
                }
                break;
            }
            case VIEWXY:{
                actions.goToXyView();
                break;
            }
            case VIEWYZ:{
                actions.goToYzView();
                break;
            }
            case VIEWZX:{
                actions.goToZxView();
                break;
            }
            case VIEW3D:{
                actions.goTo3DView();
                break;
            }
            case SCENELIGHT:{
                axisView.setSceneLight(isSelected());
                axisView.renderCanvas();
                break;
            }
            default:
                break;
        }

    }

    public static void setLogZoomActionsVisible(CsActionManager actionManager, boolean visible) {
        // The names resolve to "xlog", "ylog" and "zoombox", the last one taken from
        // WindowZoomAction. Log scaling and box zoom are therefore shown or hidden together.
        String[] actions = new String[]{Type.XLOG.getActionName(), Type.YLOG.getActionName(), WindowZoomAction.Type.ZOOMBOX.getActionName()};
        String[] names = actions;
        int length = actions.length;

        for(int i = 0; i < length; ++i) {
            String actionName = names[i];
            // Names the manager does not have are skipped silently, and a null result is also
            // skipped. The visibility of any other action is left unchanged.
            if (actionManager.hasAction(new CsActionInfo(actionName))) {
                CsAction action = actionManager.getAction(new CsActionInfo(actionName));
                if (action != null) {
                    action.setVisible(visible);
                }
            }
        }

    }

    /**
     * Every constant has accelerator 0. The text is a label key that the constructor also uses as
     * the tooltip.
     */
    public enum Type {
        TRANSPARENCY("Transparency", "transparency.png", 0),
        LOCK("Lock", "lock_window.png", 0),
        XLOG("x-axis_log_scale", "log_scale_x.png", 0),
        YLOG("y-axis_log_scale", "log_scale_y.png", 0),
        IMAGESNAPSHOT("Image_snapshot", "image_snapshot.png", 0),
        VIEWXY("Go_to_xy_view", "viewxy.png", 0),
        VIEWYZ("Go_to_yz_view", "viewyz.png", 0),
        VIEWZX("Go_to_zx_view", "viewzx.png", 0),
        VIEW3D("Go_to_default_3D_view", "view3d.png", 0),
        SCENELIGHT("Scene_light", "torch-light.png", 0);

        private String text;
        private String icon;
        private int keyAccelerator;

        Type(String text, String icon, int keyAccelerator) {
            this.text = text;
            this.icon = icon;
            this.keyAccelerator = keyAccelerator;
        }

        public String getActionName() {
            // These constants do not override toString, so this equals the lowercased name():
            // VIEW3D gives "view3d".
            return this.toString().toLowerCase(Locale.ENGLISH);
        }
    }

    public static Type[] getTypes(){
        // Nine of the ten constants are returned, with IMAGESNAPSHOT left out, in an order that
        // differs from declaration order: LOCK first and TRANSPARENCY last.
        return new Type[]{Type.LOCK, Type.XLOG, Type.YLOG, Type.VIEWXY, Type.VIEWYZ, Type.VIEWZX, Type.VIEW3D, Type.SCENELIGHT, Type.TRANSPARENCY};
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }
}
