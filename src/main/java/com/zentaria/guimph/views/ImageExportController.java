/*
 * Runs the image export for a snapshot view: executeExport checks the chosen target, configures
 * the desktop's "imagesnapshotexport" action and saves the presets. resolveExistingFile decides
 * whether an existing file may be written, and exportImageFile writes the image and stores the
 * file name used. The fileName, rwtMode and hideAfterExport fields come from ImageExportBase and
 * are set or read by both export paths. The desktop window and model are always reached through
 * the snapshot view given to the constructor.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.ImageExportBase;
import com.zentaria.guigraphics.SnapshotGenerator;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ImageFromPresetAction;
import com.zentaria.guimph.actions.ImageSnapshotAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

public class ImageExportController extends ImageExportBase {
    private final ImageSnapshotView snapshotView;

    public ImageExportController(ImageSnapshotView snapshotView) {
        this.snapshotView = snapshotView;
    }

    protected void executeExport(ImageSize imageSize, PropSet properties, MainAxisView axisView, ImagePresets presets) {
        // In RWT mode the target is always "file", whatever the "target" property holds.
        String target = this.rwtMode ? "file" : properties.getFromAllProperty("target").getString();
        boolean linked = "linked".equals(target);

        // A linked export needs the "linkpossible" flag, which is set when the export view is
        // configured; without it the export is refused.
        if (linked && !properties.getFromAllProperty("linkpossible").getBoolean()) {
            FlException exception = new SnapshotGenerator.InvalidExportTargetException("The_selected_node_is_not_applicable_for_the_preset_target");
            exception.appendMessage("Select_for_example_a_geometry_mesh_or_plot_group");
            // Presets are updated before the throw, so the user's choices are still saved when the
            // target is rejected.
            this.updatePresets(properties, presets);
            throw exception;
        } else {
            ImageSnapshotAction action = (ImageSnapshotAction)this.getDesktopWindow().getActionManager().getAction(new CsActionInfo("imagesnapshotexport"));
            action.setAxisView(axisView);
            action.setGraphics(imageSize);
            action.setExportOptions(this.fileName, this.hideAfterExport);
            // Linked data is cleared explicitly for other targets, so a shared action doesn't keep
            // the data from an earlier linked export.
            if (linked) {
                action.setLinkedData(properties);
            } else {
                action.setLinkedData((PropSet)null);
            }

            LibraryFileService.getInstance().showProgress(this.getDesktopWindow().getTag(), "imagesnapshotprogress");
            this.updatePresets(properties, presets);
            // For file exports, the axis view's "imagefrompreset" action, when present, is told
            // the name of the size preset that was used.
            if ("file".equals(target)) {
                CsActionManager actionManager = axisView.getActionManager();
                if (actionManager.hasAction("imagefrompreset")) {
                    ImageFromPresetAction presetAction = (ImageFromPresetAction)actionManager.getAction("imagefrompreset");
                    presetAction.setPresetName(properties.getFromAllProperty("size").getString());
                }
            }

        }
    }

    protected Model getModel() {
        return this.getDesktopWindow().getModel();
    }

    protected MphDesktopWindow getDesktopWindow() {
        // The snapshot view's desktop must be an MphDesktopWindow, or this cast throws
        // ClassCastException.
        return (MphDesktopWindow)this.snapshotView.getDesktop();
    }

    protected void keepWindowVisible() {
        if (this.snapshotView != null) {
            this.snapshotView.setHideAfterApply(false);
        }

    }

    /**
     * Returns true when the export may go ahead; fileName may have been changed to a free numbered
     * name.
     */
    protected boolean resolveExistingFile(PropSet properties, boolean silent) {
        String modelTag = this.getModel().tag();
        if (FileManagerUtil.fileExists(this.fileName, modelTag)) {
            if (properties.getFromAllProperty("addsuffix").getBoolean()) {
                String extension = FileManagerUtil.getExtension(this.fileName, modelTag);
                // Without an extension the suffix is empty, so the number is appended to the end
                // of the whole name.
                String suffix = extension == null ? "" : "." + extension;

                // Find the first free numbered file name, starting at 2
                int index;
                // Example: "plot.png" when plot.png and plot2.png exist gives suffix ".png";
                // plot2.png is taken, plot3.png is free, so index ends at 3.
                for(index = 2; FileManagerUtil.fileExists(this.fileName.substring(0, this.fileName.length() - suffix.length()) + index + suffix, modelTag); ++index) {
                }

                this.fileName = this.fileName.substring(0, this.fileName.length() - suffix.length()) + index + suffix;
                return true;
            } else if (!silent) {
                ViewManager viewManager = this.getDesktopWindow().getViewManager();
                String message = "X_already_exists_do_you_want_to_replace_it#" + this.fileName;
                if (viewManager.showQuestionDialog(QuestionView.Type.YES_NO, "Export_image", message) == QuestionView.Answer.NO) {
                    // Declining the overwrite keeps the snapshot view open so the user can choose
                    // another name.
                    if (this.snapshotView != null) {
                        this.snapshotView.setHideAfterApply(false);
                    }

                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    protected void exportImageFile(ImageSize imageSize, PropSet properties, MainAxisView axisView, boolean fromPreset, boolean skipFileNameUpdate) {
        axisView.exportImage(this.fileName, this.getModel().tag(), imageSize, true, false);
        // The written name is stored back under "<imagetype>filename" (for example "pngfilename"
        // for type "png"), unless in RWT mode or when asked to skip.
        if (!this.rwtMode && !skipFileNameUpdate) {
            String imageType;
            if (fromPreset) {
                imageType = properties.getFromAllProperty("imagetype").getString();
            } else {
                imageType = properties.getFromAllProperty("imagetype").getString();
            }

            properties.getFromAllProperty(imageType + "filename").set(this.fileName);
        }

    }
}
