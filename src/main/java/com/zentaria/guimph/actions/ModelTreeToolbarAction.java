/*
 * Defines the model tree toolbar buttons: collapse all, expand all, and back and forward through
 * the tree's selection history. Each Type constant carries the label, button kind, icon and
 * optional keyboard shortcuts used to build the action. doAction dispatches on the type to the
 * window's model tree or to its selection history. updateEnabled lets a caller keep the two
 * history buttons in step with a navigator's back and forward availability.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.views.SelectionHistoryNavigator;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class ModelTreeToolbarAction extends BaseToolbarAction {

    public static final String TOOLBAR_KEY = "model_tree_toolbar";

    public enum Type {
        COLLAPSE_ALL("Collapse_all", CsAction.ActionType.PUSH, "hide_tree.png"),
        EXPAND_ALL("Expand_all", CsAction.ActionType.PUSH, "show_tree.png"),
        /**
         * The history shortcuts are scoped to "modeltreeview"; Linux and Windows use ALT with the
         * arrow key, while Mac uses CTRL.
         */
        PREV_NODE("Previous_node", CsAction.ActionType.PUSH, "moveleft.png", new CsAction.KeyboardAccelerator(SystemUtil.Platform.LINUX, "ALT+ARROW_LEFT", "modeltreeview"),
                                                                 new CsAction.KeyboardAccelerator(SystemUtil.Platform.WINDOWS, "ALT+ARROW_LEFT", "modeltreeview"),
                                                                 new CsAction.KeyboardAccelerator(SystemUtil.Platform.MAC, "CTRL+ARROW_LEFT", "modeltreeview")),
        NEXT_NODE("Next_node", CsAction.ActionType.PUSH, "moveright.png", new CsAction.KeyboardAccelerator(SystemUtil.Platform.LINUX, "ALT+ARROW_RIGHT", "modeltreeview"),
                                                               new CsAction.KeyboardAccelerator(SystemUtil.Platform.WINDOWS, "ALT+ARROW_RIGHT", "modeltreeview"),
                                                               new CsAction.KeyboardAccelerator(SystemUtil.Platform.MAC, "CTRL+ARROW_RIGHT", "modeltreeview"));
    
        private String text, icon;
        private CsAction.ActionType actionType;
        private CsAction.KeyboardAccelerator[] keyboardAccelerators;
        /**
         * Constants given no accelerators get an empty array, not null.
         */
        Type(String text, CsAction.ActionType actionType, String icon, CsAction.KeyboardAccelerator... keyboardAccelerators) {
            this.text = text;
            this.actionType = actionType;
            this.icon = icon;
            this.keyboardAccelerators = keyboardAccelerators;
        }

        /**
         * The key and the lowercase name are joined without a separator, e.g. COLLAPSE_ALL gives
         * "model_tree_toolbarcollapse_all".
         */
        public String getActionId() {
            return TOOLBAR_KEY + toString().toLowerCase(Locale.ENGLISH);
        }

        public CsIcon createIcon() {
            return new CsIcon(icon);
        }

        public String getText() {
            return text;
        }
    }

    private Type type;
    public ModelTreeToolbarAction(Type type) {
        // The type's text fills both text arguments of the superclass constructor.
        super(type.getActionId(), type.actionType, type.text, new CsIcon(type.icon), type.text, type.keyboardAccelerators);
        this.type = type;
    }

    @Override
    protected void doAction() {
        switch(type) {
            case COLLAPSE_ALL:
                getWindow().getModelTree().collapseAll();
                break;
            case EXPAND_ALL:
                getWindow().getModelTree().expandAll();
                break;
            case PREV_NODE:
                getWindow().getModelTreeHistory().goBack();
                break;
            case NEXT_NODE:
                getWindow().getModelTreeHistory().goForward();
                break;
        }
    }

    /**
     * Only PREV_NODE and NEXT_NODE react, and they need a non-null navigator; collapse and expand
     * keep their enabled state unchanged.
     */
    public void updateEnabled(SelectionHistoryNavigator navigator) {
        switch(type) {
            case PREV_NODE:
                setEnabled(navigator.canGoBack());
                break;
            case NEXT_NODE:
                setEnabled(navigator.canGoForward());
                break;
            default:
                return;
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public void updateSavedState() {}

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.TEXT_ONLY;
    }
}
