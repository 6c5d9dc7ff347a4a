/*
 * Exports a snapshot image of a main axis view using the image size preset stored in the
 * "general.custom.image.size" preference. A keyboard trigger naming another graphics window is
 * forwarded to the "imagefrompreset" action of that window's first main axis view. Otherwise
 * exportImage builds a temporary local image model, applies the preset to its "img1" export node
 * and hands it to a FilenameClearingSnapshotGenerator. The nested menu lists every allowed image
 * size as a selectable action; choosing one writes the preference first and then triggers the
 * view's export, so the export reads the new preset. MainAxisViewImageAction ties the export to
 * one fixed view.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.DesktopMenuModifier;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.FilenameClearingSnapshotGenerator;
import com.zentaria.guimph.views.ImageExportController;
import com.zentaria.guimph.views.ImageExportPresetLoader;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.model.util.LocalModel;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.post.image.ImagePresetUtil;
import com.zentaria.post.image.ImageSizeProperty;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.menus.CsMenuItemContainer;

import java.util.Objects;

public class ImageFromPresetAction extends MphBaseAction {

    public static final String QUICK_SNAPSHOT_LABEL = "Quick_snapshot";
    public static final String ACTION_NAME = "imagefrompreset";
    private String presetName;

    public ImageFromPresetAction() {
        super(ACTION_NAME, CsAction.ActionType.COMMAND, QUICK_SNAPSHOT_LABEL, new CsIcon("quick_snapshot.png"), 
                null, new CsAction.KeyboardAccelerator("ACCEL+L", "canvasview", true));
        this.requestedArguments = 2;

    }

    @Override
    protected void doAction() {
        // "canvasview" is the accelerator's own context, so only a different window name is
        // forwarded, letting the image come from that window instead of the main view; an unknown
        // window or one without main axis views falls through to the main view.
        if (this.isTriggeredByKeyboardAccelerator() && this.arguments != null && this.arguments.length > 0 && !"canvasview".equals(this.arguments[0])) {
            GraphicsWindow graphicsWindow = this.getWindow().getGraphicsWindowManager().getWindow(this.arguments[0]);
            if (graphicsWindow != null && graphicsWindow.getMainAxisViews().length > 0) {
                graphicsWindow.getMainAxisViews()[0].getActionManager().getAction("imagefrompreset").triggerAction();
                return;
            }
        }
        this.exportImage(this.getWindow().getMainGuiAxisView());
    }

    /**
     * Only read by exportImage: when it equals the stored preference, the target lookup is skipped
     * and the snapshot is not sent to a file.
     */
    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    protected void exportImage(MainAxisView view) {
        try {
            // Read on every call, so a preset chosen in the menu just before the export is picked
            // up.
            String preference = Preferences.getInstance().getPreference("general.custom.image.size");
            boolean toFile = false;
            // toFile stays false when presetName equals the preference, both null included;
            // otherwise the preset's "target", or the "general.custom.image.target" preference
            // when the preset has none, must be exactly "file". Example: a preset without a target
            // and a target preference of "file" gives true.
            if (!Objects.equals(this.presetName, preference)) {
                ImagePresets presets = ImagePresets.getInstance();
                ImagePresets.Preset preset = presets.getPreset(preference);
                if (preset != null) {
                    String target = preset.getString("target");
                    if (target == null) {
                        target = Preferences.getInstance().getPreference("general.custom.image.target");
                    }

                    toFile = "file".equals(target);
                }
            }

            MphDesktopWindow window = this.getWindow();
            ImageExportPresetLoader loader = new ImageExportPresetLoader();

            // try-with-resources closes the temporary model after the export, including when the
            // export throws.
            try (LocalModel localModel = loader.createImageModel(window, view)) {
                ImagePresetUtil.applyPreset(preference, localModel.getModel().result().export("img1"), ImagePresets.getInstance(), false);
                ((ImageExportController)(new FilenameClearingSnapshotGenerator(window, toFile))).export(loader.getPropSet(), view, ImagePresets.getInstance());
            }
        } catch (Throwable e) {
            // Rethrows any Throwable, checked ones included, unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }

    /**
     * The cast is unchecked and T is inferred as RuntimeException at the call site, so checked
     * exceptions pass without a throws clause; the return type lets callers write "throw
     * sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ImagePresetMenu extends DesktopMenuModifier {
        public ImagePresetMenu() {
        }

        /**
         * Rebuilt on each call: after clearing, one selectable action per allowed size, pairing
         * allowedValues[i] with descriptions[i] by index, so descriptions needs at least as many
         * entries.
         */
        protected void populateMenu(CsMenuItemContainer container) {
            this.clearMenu(container);
            String fullName = container.getFullName();
            ImageSizeProperty sizeProperty = new ImageSizeProperty(null);
            String[] allowedValues = sizeProperty.getAllowedValues();
            String[] descriptions = sizeProperty.getDescriptions();
            String preference = Preferences.getInstance().getPreference("general.custom.image.size");
            MainAxisView view = this.getMainView();

            for(int i = 0; i < allowedValues.length; ++i) {
                ImagePresetAction presetAction = new ImagePresetAction(allowedValues[i], descriptions[i], view);
                presetAction.setDesktop(this.getDesktop());
                // Only the entry equal to the current preference shows as selected; none does if
                // the preference matches no allowed value.
                presetAction.setSelected(allowedValues[i].equals(preference));
                this.addAction(presetAction, fullName);
            }

        }

        /**
         * Hook overridden by FixedViewImagePresetMenu to target a given view instead of the
         * desktop's main view.
         */
        protected MainAxisView getMainView() {
            return this.getDesktop().getMainGuiAxisView();
        }
    }

    public static class FixedViewImagePresetMenu extends ImagePresetMenu {
        private final MainAxisView _view;

        public FixedViewImagePresetMenu(MainAxisView view) {
            this._view = view;
        }

        @Override
        protected MainAxisView getMainView() {
            return this._view;
        }
    }

    public static class ImagePresetAction extends MphBaseAction {
        private final String _presetName;
        private final MainAxisView _view;

        public ImagePresetAction(String presetName, String description, MainAxisView view) {
            // The action name replaces each "@" with a full-width at sign and each "." with a
            // one-dot leader; the label gets only the "@" replacement. Example: "a.b@c" gives
            // "imagefrompreset_a․b＠c".
            super("imagefrompreset_" + presetName.replaceAll("@", "\uff20").replaceAll("\\.", "\u2024"), CsAction.ActionType.SELECTABLE, description.replaceAll("@", "\uff20"), null, null);
            this._presetName = presetName;
            this._view = view;
        }

        @Override
        protected void doAction() {
            // Written before triggering, because exportImage reads the preference rather than this
            // field.
            Preferences.getInstance().setPreference("general.custom.image.size", this._presetName);
            this._view.getActionManager().getAction("imagefrompreset").triggerAction();
        }

        @Override
        public UndoType getUndoType() {
            return UndoType.NONE;
        }
    }

    /**
     * Skips the forwarding in the outer doAction and always exports the view given at
     * construction.
     */
    public static class MainAxisViewImageAction extends ImageFromPresetAction {
        private final MainAxisView view;

        public MainAxisViewImageAction(MainAxisView view) {
            this.view = view;
        }

        @Override
        protected void doAction() {
            this.exportImage(this.view);
        }
    }
}
