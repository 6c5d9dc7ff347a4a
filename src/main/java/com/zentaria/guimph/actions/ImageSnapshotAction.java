/*
 * Exports a graphics image in up to three chained steps, each a separate action instance keyed by
 * ACTION_PREFIX plus its lowercased type. PROGRESS opens a progress window and runs the EXPORT
 * action. EXPORT writes the file, passes its settings to the CLIPBOARD instance with setters, and
 * runs it. CLIPBOARD copies the file to the clipboard if asked, downloads queued exports on RWT
 * and logs the outcome. CLIPBOARD_NO_PROGRESS only does the copy. Callers must set the file name,
 * graphics and axis view (or linked data) on the EXPORT instance before it runs.
 */
package com.zentaria.guimph.actions;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.Locale;

public class ImageSnapshotAction extends MphContextAction
{
  public static enum Type
  {
    PROGRESS,
    EXPORT,
    CLIPBOARD,
    CLIPBOARD_NO_PROGRESS;
  }
  /**
   * Action ids are this prefix plus the lowercased type, e.g. "imagesnapshotexport" or
   * "imagesnapshotclipboard_no_progress".
   */
  public static final String ACTION_PREFIX = "imagesnapshot";
  
  private String fileName;
  /**
   * When true the file is copied to the clipboard; when false the step only reports the export.
   */
  private boolean clipboard;

  private Type type;
  /**
   * When set, the image is exported and copied as linked, presentation data instead of from the
   * axis view.
   */
  private PropSet linkedData;
  private ImageSize graphics;
  private MainAxisView axisView;
  
  public ImageSnapshotAction(Type type)
  {
    super(ACTION_PREFIX + type.toString().toLowerCase(Locale.ENGLISH),  "Image_snapshot", null);
    setRecording(false);
    this.type = type;
  }
  
  public void setExportOptions(String fileName, boolean clipboard)
  {
    this.fileName = fileName;
    this.clipboard = clipboard;
  }

  public void setLinkedData(PropSet linkedData)
  {
    this.linkedData = linkedData;
  }
  
  public void setGraphics(ImageSize graphics)
  {
    this.graphics = graphics;
  }
  
  public void setAxisView(MainAxisView axisView)
  {
    this.axisView = axisView;
  }
  
  /** Runs the action. */
  @Override
  protected void doAction()
  {
    switch (type)
    {
      case PROGRESS:
        {
          LibraryFileService.getInstance().openProgressWindow(getWindow().getTag(),
              FlLocale.getString("Generating_image"), -1);

          // let the progress window open, then export.
          LibraryFileService.getInstance().runAction(getWindow().getTag(), ACTION_PREFIX + "export");
          break;
        }

      case EXPORT:
        {
          // close the progress window
          LibraryFileService.getInstance().runAction(getWindow().getTag(), "closeprogresswindow");

          // Linked data takes precedence; otherwise axisView must have been set, or this line
          // throws.
          if ( linkedData != null )
          {
            getWindow().getExternalUtil().exportLinkedImage(fileName, (ModelEntity)getWindow().getModelContext().getContext(), linkedData);
          }
          else
          {
            axisView.exportImage(fileName, getWindow().getModel().tag(), graphics, false, true);
          }
          // Cleared so a later run on this instance needs a fresh axis view.
          axisView = null;

          // continue with the clipboard / write operation
          String dest = ACTION_PREFIX + "clipboard";
          // The CLIPBOARD instance is fetched from the action manager and given this run's file
          // name, flag, linked data and graphics.
          ImageSnapshotAction clipboardAction = (ImageSnapshotAction) getWindow().getActionManager().getAction(new CsActionInfo(dest));
          clipboardAction.setExportOptions(fileName, clipboard);
          clipboardAction.setLinkedData(linkedData);
          clipboardAction.setGraphics(graphics);
          // Cleared after being handed on, so the next export uses the axis view unless linked
          // data is set again.
          linkedData = null;
          LibraryFileService.getInstance().runAction(getWindow().getTag(), dest);
          break;
        }

      case CLIPBOARD:
        {
          LibraryFileService.getInstance().runAction(getWindow().getTag(), "closeprogresswindow");
          // Read before linkedData is cleared so the log message can still tell the two cases
          // apart.
          boolean isExternalData = (linkedData != null) ? true : false;

          if (clipboard)
          {
            // copy file to clipboard
            String txt = (isExternalData) ?
                getWindow().getExternalUtil().getExtraDataForGraphicsCopy((ModelEntity)getWindow().getModelContext().getContext(), linkedData) :
                null;
            LibraryFileService.getInstance().copyToClipboard(fileName, txt);
          }
          linkedData = null;

          // download file 
          if (SystemUtil.isRWT())
          {
            // On RWT, only exports reported as queued are downloaded to the client.
            if ( ApplicationUtil.isQueuedExport(fileName) )
              DesktopWindowUtil.downloadFileToClient(getWindow(), fileName, "");
          }

          if (clipboard)
          {
            if (isExternalData)
              getWindow().appendLogMessage("Presentation_image_copied_to_clipboard");
            else
              getWindow().appendLogMessage("Image_copied_to_clipboard");
          }
          else
          {
            // The file name follows the '#' in the message key.
            getWindow().appendLogMessage("Exported_image_x#" + fileName);
          }
          break;
        }
        
      case CLIPBOARD_NO_PROGRESS:
        if (clipboard)
        {
          String txt = null;
          // Extra copy data is fetched only for linked exports; otherwise null is passed.
          if (linkedData != null)
          { // Extra data required when copying
            txt = getWindow().getExternalUtil().getExtraDataForGraphicsCopy((ModelEntity)getWindow().getModelContext().getContext(), linkedData);
          }
          LibraryFileService.getInstance().copyToClipboard(fileName, txt);
          getWindow().appendLogMessage("Image_copied_to_clipboard");
        }
        linkedData = null;
        break;
    }
  }
  
  
  @Override
  protected UndoType updateSequenceState()
  {
    // Image export is never undoable.
    return UndoType.NOT_UNDOABLE;
  }
}
