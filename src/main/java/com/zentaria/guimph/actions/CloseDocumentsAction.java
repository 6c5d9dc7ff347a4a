/*
 * Closes editor documents one at a time or all at once. CURRENT hides the editor view the window
 * reports as current and does nothing when there is none or no view matches that tag. ALL hides by
 * the view tag passed at construction. Each type brings a text key, an icon and a keyboard
 * accelerator, and the context type is always TREE. No undo entry is recorded.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class CloseDocumentsAction extends MphContextAction {
    
    public enum Type {
        CURRENT("#Close_current_document", "hideselected.png", new CsAction.KeyboardAccelerator("CTRL+F4")),
        ALL("#Close_all_documents", "hideselected.png", new CsAction.KeyboardAccelerator("CTRL+SHIFT+F4"));
        
        public String text;
        public String icon;
        private CsAction.KeyboardAccelerator[] keyboardAccelerators;
        
        private Type(String text, String iconLabel, CsAction.KeyboardAccelerator... keyboardAccelerators) {
            this.text = text;
            this.icon = iconLabel;
            this.keyboardAccelerators = keyboardAccelerators;
        }
        
        public String getCommandName() {
            // Adds the plural "s" only for ALL: CURRENT gives "close_current_document" and ALL
            // gives "close_all_documents".
            return "close_" + toString().toLowerCase(Locale.ENGLISH) + "_document" + (this == CURRENT ? "" : "s");
        }
    }
    
    private Type type;
    private String viewTag;
    
    public CloseDocumentsAction(Type type, String viewTag) {
        // A null icon name yields no icon instead of an icon built from null.
        super(type.getCommandName(), type.text, type.icon == null ? null : new CsIcon(type.icon), type.keyboardAccelerators);
        this.type = type;
        this.viewTag = viewTag;
        setContextType(MphContextAction.ContextType.TREE);
    }
    
    @Override
    protected void doAction() {
        ViewManager viewManager = getWindow().getViewManager();
        switch (type) {
            case CURRENT:
                // The tag is read when the action runs, so it follows whichever editor is current
                // at that moment.
                String currentViewTag = getWindow().getCurrentEditorViewTag();
                if (currentViewTag != null) {
                    AbstractView view = viewManager.getView(currentViewTag);
                    if (view != null) {
                        viewManager.hideView(view, true);
                    }
                }
                break;
            case ALL:
                // Only ALL uses the constructor's viewTag; CURRENT ignores it.
                viewManager.hideView(this.viewTag);
                break;
        }
    }
    
    @Override
    protected UndoType updateSequenceState() { return UndoType.NONE; }
}
