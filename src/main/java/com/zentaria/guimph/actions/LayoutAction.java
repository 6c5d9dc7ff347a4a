/*
 * Maps a chosen screen layout (settings pane to the right or below) to a perspective for the
 * window's model type, then switches the window to it. For application models the perspective
 * comes from the model's app-builder features rather than from the layout choice, so both layouts
 * give the same result there. doAction calls the static apply for user clicks, and other callers
 * can pass fromUserAction as false. When the perspective really changes, optional views are opened
 * before the switch and a state-change command is recorded after it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.PerspectiveManager.PerspectiveID;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.PerspectiveFactory;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.util.ModelType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsRadioActionGroup;
import com.zentaria.widgets.recorder.RecorderStateChangeCommand;

import java.util.Iterator;
import java.util.Locale;

public class LayoutAction extends BaseToolbarAction {

    public enum Type {
        SETTINGS_RIGHT("Widescreen_layout"),
        SETTINGS_BELOW("Regular_screen_layout");

        private String text;
        Type(String text) { this.text=text;}
        public String lowerCaseName() { return toString().toLowerCase(Locale.ENGLISH); }

        /**
         * Design models get the DESIGN_* pair and every other non-application type falls back to
         * the MODEL_* pair. The final null is reached only by a Type constant not handled in the
         * switch.
         */
        public PerspectiveID perspectiveFor(Model model, ModelType modelType, PerspectiveID pid) {
            switch(this) {
            case SETTINGS_RIGHT:
                switch (modelType) {
                case APPLICATION_MODEL:
                    return resolvePerspective(model, pid);
                case DESIGN:
                    return PerspectiveID.DESIGN_WIDESCREEN;
                default:
                    return PerspectiveID.MODEL_WIDESCREEN;
                }
            case SETTINGS_BELOW:
                switch (modelType) {
                case APPLICATION_MODEL:
                    return resolvePerspective(model, pid);
                case DESIGN:
                    return PerspectiveID.DESIGN_REGULAR;
                default:
                    return PerspectiveID.MODEL_REGULAR;
                }
            }
            return null;
        }

        // Application models take their perspective from the app's main window feature
        private PerspectiveID resolvePerspective(Model model, PerspectiveID pid) {
            if(model == null) {
                if(pid.isApplicationPerspective())
                    return pid;
                return PerspectiveID.APPLICATION_WINDOW;
            }
            for(Iterator<PropFeature> it = model.appBuilderFeature().getActiveList().iterator(); it.hasNext();) {
                PropFeature osf = it.next();
                if(AppOperationID.DESKTOP.isOfType(osf))
                    return PerspectiveID.APPLICATION_DESKTOP;
                if(AppOperationID.SINGLE_WINDOW.isOfType(osf)) {
                    PropFeature window = (PropFeature)osf.getPropertyReference("window");
                    if(window==null)
                        return PerspectiveID.APPLICATION_DESKTOP;
                    return PerspectiveID.APPLICATION_WINDOW;
                }
            }
            return PerspectiveID.APPLICATION_DESKTOP;
        }
    }

    private Type type;
    public LayoutAction(Type type, CsRadioActionGroup group) {
        // The tag is the lowercase constant name, e.g. SETTINGS_RIGHT gives "settings_right", and
        // the enum's text is passed as the label.
        super(type.lowerCaseName(), group, type.text, null, null);
        this.type = type;
    }

    @Override
    public void doAction() {
        // A click always counts as a user action here.
        apply(getWindow(), type, true);
    }
    
    public static void apply(MphDesktopWindow window, Type type, boolean fromUserAction) {
        Model model = window.getModel();
        if(model != null) {
            // apply passes a null pid, which resolvePerspective never reads here because the model
            // is non-null.
            PerspectiveID newPerspective = type.perspectiveFor(model, model.getModelType(), null);
            // The change check is taken before setPerspective, so it compares against the
            // perspective the window had on entry.
            boolean perspectiveChanged = newPerspective != window.getPerspectiveManager().getCurrentPerspective();
            if(perspectiveChanged) {
                PerspectiveFactory.openOptionalViews(window);
            }

            // setPerspective runs even when the perspective is unchanged; only the view opening
            // and the recording are skipped in that case.
            window.getPerspectiveManager().setPerspective(window, newPerspective, fromUserAction);
            if(perspectiveChanged) {
                // The recorded command uses the same "desktopviewtag" string in all three
                // positions, with the default recording type.
                window.getWidgetRecorder().recordCommand(new RecorderStateChangeCommand("desktopviewtag", "desktopviewtag", "desktopviewtag", null, RecorderStateChangeCommand.RecordingType.DEFAULT), false);
            }
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    @Override
    public void updateSavedState() {}

    @Override
    public String getRibbonHelpKey() {
        return "ribbon_reset_layout";
    }
}
