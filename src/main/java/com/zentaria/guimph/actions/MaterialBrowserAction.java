/*
 * A push action that opens the "material_manager" optional view, in four variants that differ in
 * tag, title and size but share one icon. When initialised for a model window, it is hidden for
 * application models and shown for every other model type.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.util.ModelType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class MaterialBrowserAction extends BaseToolbarAction {

    public enum Type {
        MATERIAL_BROWSER("Material_browser"),
        BROWSE_MATERIALS("Browse_materials"),
        BROWSE_MATERIALS_LARGE("Browse_materials"),
        SHOW_MATERIAL_BROWSER("Open_material_browser");

        public String title;
        Type(String title) { this.title = title; }
        public String lowerCaseName() { return name().toLowerCase(Locale.ENGLISH); }
    }

    private MaterialBrowserAction(String tag, String text, CsIcon icon) {
        super(tag, CsAction.ActionType.PUSH, text, icon, null);
    }

    /**
     * The two browse variants force their text to show next to the icon.
     */
    public MaterialBrowserAction(Type type) {
        this(type.lowerCaseName(), type.title, new CsIcon("material_browser.png"));
        if (type==MaterialBrowserAction.Type.BROWSE_MATERIALS || type==MaterialBrowserAction.Type.BROWSE_MATERIALS_LARGE)
            setForceUseOfText(true);
    }

    @Override
    protected void initialize(DesktopWindow window) {
        if (window instanceof MphDesktopWindow) {
            MphDesktopWindow mphWindow = (MphDesktopWindow) window;
            // Assumes the window has a model; setVisible is called only when the visibility
            // actually has to change.
            boolean notApp = (mphWindow.getModel().getModelType() != ModelType.APPLICATION_MODEL);
            if(notApp != isVisible()) {
                setVisible(notApp);
            }
        }
    }

    @Override
    protected void doAction() {
        OptionalViewFactory.showView("material_manager", getWindow());
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public void updateSavedState() {
    }

    @Override
    public CsAction.ActionSize getPreferredSize() {
        // Matching on the tag gives SMALL only to BROWSE_MATERIALS. BROWSE_MATERIALS_LARGE has the
        // tag "browse_materials_large" and keeps the inherited size.
        if (Type.BROWSE_MATERIALS.lowerCaseName().equals(getTag()))
            return CsAction.ActionSize.SMALL;
        return super.getPreferredSize();
    }

    @Override
    public String getRibbonHelpKey() {
        return "view_material_browser";
    }
}
