/*
 * Exports the reduced model in the context to a file the user picks. prepareAction asks for the
 * path, checks its extension and keeps it in exportPath. doAction then passes the reduced model's
 * tag and that path to the model's reduced-model list. A cancelled dialog leaves exportPath null,
 * and doAction then returns without exporting.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.widgets.CsIcon;

import javax.swing.JFileChooser;
import java.io.IOException;

/**
 * Action for exporting reduced model.
 */
public class ExportReducedModelAction extends MphContextAction {
  /** Tag. */
  public final static String TAG = "reduced_model_export";
  /**
   * Set in prepareAction and read in doAction, so prepareAction must run first.
   */
  private String exportPath = "";

  /**
   * Standard constructor.
   */
  public ExportReducedModelAction() {
    super(TAG, "Export_reduced_model", new CsIcon("save_as.png"));
    setContextType(ContextType.TREE);
  }

  @Override
  protected ProgressType getProgressType() {
    return ProgressType.PROGRESSVIEW;
  }

  @Override
  protected void prepareAction() {
    super.prepareAction();
    FlFileTypes.Type[] fileTypes = new FlFileTypes.Type[] {FlFileTypes.Type.REDUCED_MODEL};
    // Prompt for file name
    exportPath = this.getWindow().selectFile("Export[verb]", null, JFileChooser.SAVE_DIALOG, fileTypes);
    if (exportPath == null) {
      return; // Dialog cancelled
    }
    String fileSuffix = FlFileUtil.getExtension(exportPath);
    // A path with an empty extension is accepted as it is; any extension other than .mphrom raises
    // Invalid_extension.
    if (".mphrom".equals(fileSuffix)) {
      return; //Valid extension
    } else if (!fileSuffix.isEmpty()) {
      throw new FlException("Invalid_extension");
    }
  }

  @Override
  protected void doAction() {
    if (exportPath == null) {
      return; // Dialog cancelled
    }
    try {
      getModel().reduced().exportReducedModel(((ReducedModel) getTargetContext()).getTag(), exportPath);
    } catch (IOException ex) {
      // The checked IOException is rethrown wrapped in FlException.
      throw new FlException(ex);
    }
  }

  @Override
  public boolean runWithProgressThread() {
    return false;
  }

  @Override
  public UndoType updateSequenceState() {
    return UndoType.NOT_UNDOABLE;
  }

  @Override
  public ActionSize getPreferredSize() {
    return ActionSize.SMALL;
  }
}
