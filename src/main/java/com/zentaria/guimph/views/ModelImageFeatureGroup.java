/*
 * A "Presentation" feature group for a model, showing title, description, author, expected and
 * last computation time, a thumbnail, and buttons to save, import or clear the thumbnail.
 * readValues fills the fields from the model's comments or, for library models, from the library
 * description, and then refreshes the thumbnail. It runs again on model rename events, whose
 * handler is added in onShow and removed in onHide with the same arguments. Edits are written back
 * when a field loses focus, through a ModelCommand executed on the desktop's command stack, after
 * which the desktop is marked dirty. Title and description both live in the model's single
 * comments string.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.WindowType;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.LibraryFileUtil;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsFormLayout;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.ICsFocusListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ModelImageFeatureGroup extends EntityFeatureGroup
  implements IEventHandler, ICsFocusListener
{
  /**
   * Model ID from the previous readValues, set in a finally block; populateFields compares against
   * it so the library description is re-read only after switching to another model.
   */
  private int lastModelId;
  /**
   * Tracks whether the placeholder icon is on display, so updateThumbnail does not replace it with
   * an identical one.
   */
  boolean showingPlaceholder = false;
  
  private CsLabel thumbnailLabel;
  private CsTextField titleField;
  private CsTextField authorField;
  private CsTextArea descriptionArea;
  private FileAction saveAction;
  private FileAction importAction;
  private FileAction clearAction;
  private CsTextField expectedTimeField;
  private CsTextArea lastTimeArea;
  private CsPushButton saveButton;
  private CsPushButton clearButton;
  
  public ModelImageFeatureGroup(String tag)
  {
    super(tag, "Presentation", true);
    
    CsGridPanel panel = new CsGridPanel(tag, null);
    panel.setColumnWeights(new int[] { 1 });
    int panelRow = 0;
    
    CsGridPanel detailedPanel = new CsGridPanel("text_panel", null);
    int fieldsrow = 0;
    detailedPanel.setColumnWeights(new int[] { 1 });
    

    // Each label goes in column 0 and its field in column 1 of the same row; fieldsrow advances
    // only after the field is added.
    CsLabel nameLabel = new CsLabel(labelText("Title"));
    detailedPanel.add(nameLabel, fieldsrow, 0);
    this.titleField = new CsTextField(widgetTag("title"), CsTextField.Width.WIDE);
    this.titleField.setFormLayout(new CsFormLayout().setLabel(nameLabel.getText()));
    this.titleField.addFocusListener(this);
    detailedPanel.add(this.titleField, fieldsrow++, 1);
    
    detailedPanel.setRowGap(7);
    CsLabel descriptionLabel = new CsLabel(labelText("Description"));
    detailedPanel.add(descriptionLabel, fieldsrow, 0);
    
    detailedPanel.alignLabelTop();
    this.descriptionArea = new CsTextArea(widgetTag("description"), CsTextArea.Size.LARGE, CsTextArea.Size.MEDIUM);
    this.descriptionArea.setFormLayout(new CsFormLayout().setLabel(descriptionLabel.getText()));
    this.descriptionArea.setScrollbars(false, true);
    this.descriptionArea.setLineWrap(true);
    detailedPanel.add(this.descriptionArea, fieldsrow++, 1);
    this.descriptionArea.addFocusListener(this);
    
    CsLabel authorLabel = new CsLabel(labelText("Author"));
    detailedPanel.add(authorLabel, fieldsrow, 0);
    this.authorField = new CsTextField(widgetTag("author"), CsTextField.Width.WIDE);
    this.authorField.setFormLayout(new CsFormLayout().setLabel(authorLabel.getText()));
    this.authorField.addFocusListener(this);
    detailedPanel.add(this.authorField, fieldsrow++, 1);
    
    CsDivider computationTimeDivider = new CsDivider("Computation_time");
    detailedPanel.addSpanning(computationTimeDivider, fieldsrow++, 0, 1, 2);
    CsLabel expectedTimeLabel = new CsLabel(labelText("Expected"));
    detailedPanel.add(expectedTimeLabel, fieldsrow, 0);
    this.expectedTimeField = new CsTextField(widgetTag("expected_time"), CsTextField.Width.WIDE);
    this.expectedTimeField.setFormLayout(new CsFormLayout().setLabel(expectedTimeLabel.getText()));
    this.expectedTimeField.addFocusListener(this);
    detailedPanel.add(this.expectedTimeField, fieldsrow++, 1);
    
    detailedPanel.setRowGap(7);
    CsLabel lastTimeLabel = new CsLabel(labelText("Last[measured]"));
    detailedPanel.add(lastTimeLabel, fieldsrow, 0);
    detailedPanel.alignLabelTop();
    // Read-only and not focusable, with no focus listener, so focusLost never writes the last
    // computation time back.
    this.lastTimeArea = new CsTextArea(widgetTag("last_time"), CsTextArea.Size.LARGE, CsTextArea.Size.SMALL);
    this.lastTimeArea.setScrollbars(false, false);
    this.lastTimeArea.setEditable(false);
    this.lastTimeArea.setFocusable(false);
    this.lastTimeArea.setStyleName("NonEditableTextAreaStyle");
    this.lastTimeArea.setFormLayout(new CsFormLayout().setLabel(lastTimeLabel.getText()));
    detailedPanel.add(this.lastTimeArea, fieldsrow++, 1);
    
    panel.addSpanning(detailedPanel, panelRow++, 0, 1, 2);
    
    CsDivider thumbnailDivider = new CsDivider("Thumbnail");
    panel.addSpanning(thumbnailDivider, panelRow++, 0, 1, 2);
    
    CsGridPanel imagePanel = new CsGridPanel("imagePanel", null);
    imagePanel.setOpaque(true);
    imagePanel.setBackground(CsColor.WHITE);
    imagePanel.addBorder();
    imagePanel.centerContent();
    

    // The placeholder is shown until readValues finds a valid thumbnail.
    CsIcon ci = new CsIcon("modlib_empty.png");
    this.showingPlaceholder = true;
    this.thumbnailLabel = new CsLabel(ci);
    this.thumbnailLabel.setBackground(CsColor.WHITE);
    this.thumbnailLabel.setToolTip("Thumbnail");
    imagePanel.setRowGap(4);
    imagePanel.setColumnGap(4);
    // Fillers in columns 0 and 2 flank the thumbnail in column 1.
    imagePanel.setColumnWeights(new int[] { 0, 2 });
    imagePanel.add(new CsFiller(1, 1), 0, 0);
    imagePanel.add(this.thumbnailLabel, 0, 1);
    imagePanel.add(new CsFiller(1, 1), 0, 2);
    int widthThumbnail = 370;
    imagePanel.setPreferredSize(widthThumbnail, 220);
    panel.setInset(0);
    panel.setFillRow(1);
    panel.setColumnGap(4);
    panel.addSpanning(imagePanel, panelRow++, 0, 1, 2);
    
    CsGridPanel buttonLayout = new CsGridPanel("button_panel", null);
    buttonLayout.setInset(0);
    this.saveAction = new FileAction(FileAction.Type.SAVEMODELIMAGE);
    this.saveButton = new CsPushButton("save_model_image", this.saveAction);
    buttonLayout.add(this.saveButton, 0, 0);
    this.importAction = new FileAction(FileAction.Type.IMPORTMODELIMAGE);
    CsPushButton button = new CsPushButton("import_thumbnail", this.importAction);
    buttonLayout.add(button, 0, 1);
    this.clearAction = new FileAction(FileAction.Type.CLEARMODELIMAGE);
    this.clearButton = new CsPushButton("clear_thumbnail", this.clearAction);
    buttonLayout.add(this.clearButton, 0, 2);
    // The button row spans three columns while the rows above span two.
    panel.addSpanning(buttonLayout, panelRow++, 0, 1, 3);
    panel.setFillRow(0);
    panel.addBottomFiller();
    panel.setColumnGap(5);
    setContent(panel);
  }
  
  public void setDesktop(DesktopWindow desktop)
  {
    super.setDesktop(desktop);
    // The file actions get the same desktop as the group so they operate on its model.
    this.saveAction.setDesktop(desktop);
    this.importAction.setDesktop(desktop);
    this.clearAction.setDesktop(desktop);
  }
  
  public void onShow()
  {
    LibraryFileUtil.updateModelResources();
    // Saving a thumbnail is only enabled on the Model Builder desktop; elsewhere the tooltip says
    // why, and it is blank when enabled.
    boolean modelWindow = getDesktop().getWindowType() == WindowType.MODEL_BUILDER;
    this.saveButton.setEnabled(modelWindow);
    this.saveButton.setToolTip(modelWindow ? "" : "Switch_to_the_Model_Builder_desktop_to_enable[save_thumbnail_from_Graphics_window]");
    

    ModelEntity entity = (ModelEntity)getEntity().getObject();
    // The rename handler is registered only for Model entities, and onHide removes it with
    // identical arguments.
    if ((entity instanceof Model)) {
      new EventManagerWrapper(entity).addNamedQueuedEventHandler(
        entity, "rename", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
    }
    super.onShow();
  }
  
  public void onHide()
  {
    ModelEntity entity = (ModelEntity)getEntity().getObject();
    if ((entity instanceof Model)) {
      new EventManagerWrapper(entity).removeNamedQueuedEventHandler(
        entity, "rename", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
    }
    super.onHide();
  }
  
  public PrimitiveModelEntity getOwner()
  {
    // This group reports no owner.
    return null;
  }
  
  public void handleEvent(NodeEvent event)
  {
    readValues();
  }
  
  public void readValues()
  {
    // Assumes the entity is a Model. lastModelId is updated in finally, so it moves on even if
    // populating fields or the thumbnail throws.
    Model model = (Model)getEntity().getObject();
    try
    {
      populateFields(model);
      updateThumbnail(model);
    }
    finally
    {
      this.lastModelId = model.getModelID();
    }
  }
  
  private void populateFields(Model model)
  {
    // The current widget text is the default title; it is kept when no branch below replaces it.
    String title = this.titleField.getText().trim();
    
    boolean libPath = FileManagerUtil.isLibraryPath(model.commentsNoTranslation());
    boolean libDesc = FileManagerUtil.isLibraryDescription(model.commentsNoTranslation());
    

    String modelPath = SystemUtil.standardizeClientPath(model.getFilePath());
    String description = this.descriptionArea.getText().trim();
    // The library description is read only when the model differs from the last one read and its
    // comments are a library path.
    if ((model.getModelID() != this.lastModelId) && (libPath))
    {
      String[] descArr = readDescriptionFromLibrary(model, modelPath);
      title = descArr[0];
      description = descArr[1];
    }
    // Comments are parsed when the description is empty or the comments are neither a library path
    // nor a library description. For "Beam\n\nA bending test" the blank line is at index 4, below
    // 120, giving title "Beam" and description "A bending test". If there is no blank line or it
    // comes at 120 or later, the title is empty and all of the comments become the description,
    // unless the comments are empty and the model has a library path.
    if ((description.length() == 0) || ((!libPath) && (!libDesc)))
    {
      // Title and description are separated by the first blank line
      String comments = model.comments();
      int descIndex = comments.indexOf("\n\n");
      if ((descIndex > -1) && (descIndex < 120))
      {
        title = comments.substring(0, descIndex);
        description = comments.substring(descIndex + "\n\n".length());
      }
      else
      {
        if ((comments.length() == 0) && (libPath))
        {
          String[] descArr = readDescriptionFromLibrary(model, modelPath);
          title = descArr[0];
          description = descArr[1];
        }
        else
        {
          title = "";
          description = comments;
        }
      }
    }
    String expectedTime = model.getExpectedComputationTime();
    String lastTime = model.getLastComputationTime("h:min:s");
    
    // Events are suspended so the setText calls below do not trigger widget event handling; the
    // read-only last-time area is not suspended.
    this.titleField.suspendEvents();
    this.descriptionArea.suspendEvents();
    this.authorField.suspendEvents();
    this.expectedTimeField.suspendEvents();
    try
    {
      this.titleField.setText(title);
      this.descriptionArea.setText(description);
      this.authorField.setText(model.author());
      this.expectedTimeField.setText(expectedTime);
      this.lastTimeArea.setText(lastTime);
    }
    finally
    {
      this.titleField.resumeEvents();
      this.descriptionArea.resumeEvents();
      this.authorField.resumeEvents();
      this.expectedTimeField.resumeEvents();
    }
  }
  
  private String[] readDescriptionFromLibrary(Model model, String modelPath)
  {
    // Both parts stay empty when the library text has no blank line within its first 120
    // characters.
    String[] descArr = { "", "" };
    // The resource is read as an application when the file name ends with the application
    // extension and as a model otherwise; the second argument says whether the path lies under the
    // "applications" library root.
    String descr = LibraryResourceUtil.readDescription(
      modelPath, 
      modelPath.startsWith(Preferences.getInstance().getLibraryRoot("applications")), 
      FileManagerUtil.getFileName(modelPath, model.getTag()).endsWith(LibraryResourceUtil.getApplicationExtension()) ? 
      FileManagerUtil.DescriptionResource.APPLICATION : FileManagerUtil.DescriptionResource.MODEL);
    int descIndex = descr.indexOf("\n\n");
    if ((descIndex > -1) && (descIndex < 120))
    {
      descArr[0] = descr.substring(0, descIndex);
      descArr[1] = descr.substring(descIndex + "\n\n".length());
    }
    return descArr;
  }
  
  private void updateThumbnail(Model cModel)
  {
    if (this.thumbnailLabel == null) {
      return;
    }
    String localImagePath = cModel.getModelThumbNailPathClient(false);
    URL validIconURL = null;
    // Only a non-null path that passes isThumbnailValid becomes an icon; a malformed URL leaves
    // validIconURL null, so the placeholder is used.
    if ((localImagePath != null) && (FileManagerUtil.isThumbnailValid(localImagePath, cModel.tag())))
    {
      try
      {
        String URL = FileManagerUtil.toFileUrl(localImagePath);
        validIconURL = new URL(URL);
      }
      catch (MalformedURLException ex) {}
    }
    if (validIconURL != null)
    {
      this.showingPlaceholder = false;
      this.thumbnailLabel.setIcon(new CsIcon(validIconURL));
    }
    else if (!this.showingPlaceholder)
    {
      this.thumbnailLabel.setIcon(new CsIcon("modlib_empty.png"));
      this.showingPlaceholder = true;
    }
    // Clearing is enabled only while a real thumbnail is shown.
    if (this.clearButton != null) {
      this.clearButton.setEnabled(validIconURL != null);
    }
  }
  
  private void setModelComments(Model model, String title, String comments)
  {
    // The title and description are merged into the existing comments rather than replacing them
    // outright.
    String newComments = FileManagerUtil.mergeTitleAndDescription(model.comments(), title, comments);
    model.comments(newComments);
  }
  
  public void focusGained(CsFocusEvent event) {}
  
  public void focusLost(CsFocusEvent event)
  {
    // Focus changes are ignored when no entity is bound.
    if (getEntity() == null) {
      return;
    }
    CsWidget widget = event.getWidget();
    ModelCommand command = null;
    String descr;
    if (widget == this.titleField)
    {
      final String title = this.titleField.getText().trim();
      final boolean isLibraryPath = FileManagerUtil.isLibraryReference(title);
      // A library reference in the title is resolved and split into title and description; plain
      // text gives {title, null}.
      final String[] titleComments = splitDescription(title, true);
      String[] commentStr = FileManagerUtil.splitTitleAndDescription(getDesktop().getModel().comments());
      // A command is built only for a non-null title that differs from the stored title or from
      // the typed text. When a resolved reference differs from the text, the widgets are updated
      // to show the resolved title and description.
      if ((titleComments[0] != null) && (
        (!titleComments[0].equals(commentStr[0])) || (!titleComments[0].equals(title))))
      {
        if (!titleComments[0].equals(title)) {
          updateTextWidgets(titleComments);
        }
        command = new ModelCommand(getDesktop().getModel())
        {
          @Override
          public void execute()
          {
            // A library reference is stored verbatim as the whole comments; otherwise the title
            // and description are merged into the existing comments.
            if (isLibraryPath) {
              ModelImageFeatureGroup.this.getDesktop().getModel().comments(title);
            } else {
              ModelImageFeatureGroup.this.setModelComments(ModelImageFeatureGroup.this.getDesktop().getModel(), titleComments[0], titleComments[1]);
            }
          }
        };
      }
    }
    else if (widget == this.descriptionArea)
    {
      descr = this.descriptionArea.getText().trim();
      final boolean libraryPath = FileManagerUtil.isLibraryPath(descr);
      final String[] titleComments = splitDescription(descr, false);
      String[] commentStr = FileManagerUtil.splitTitleAndDescription(getDesktop().getModel().comments());
      // Nothing is written when the description matches the stored one and needed no resolving.
      if ((titleComments[1].equals(commentStr[1])) && (titleComments[1].equals(descr))) {
        return;
      }
      if (!titleComments[1].equals(descr)) {
        updateTextWidgets(titleComments);
      }
      command = new ModelCommand(getDesktop().getModel())
      {
        @Override
        public void execute()
        {
          if (libraryPath) {
            ModelImageFeatureGroup.this.getDesktop().getModel().comments(descr);
          } else {
            ModelImageFeatureGroup.this.setModelComments(ModelImageFeatureGroup.this.getDesktop().getModel(), titleComments[0], titleComments[1]);
          }
        }
      };
    }
    else if (widget == this.authorField)
    {
      final String author = this.authorField.getText().trim();
      // An unchanged author creates no command.
      if (author.equals(getDesktop().getModel().author())) {
        return;
      }
      command = new ModelCommand(getDesktop().getModel())
      {
        @Override
        public void execute()
        {
          ModelImageFeatureGroup.this.getDesktop().getModel().author(author);
        }
      };
    }
    else if (widget == this.expectedTimeField)
    {
      // The expected time always produces a command, and it reads the untrimmed field text when
      // the command runs.
      command = new ModelCommand(getDesktop().getModel())
      {
        @Override
        public void execute()
        {
          ModelImageFeatureGroup.this.getDesktop().getModel().setExpectedComputationTime(ModelImageFeatureGroup.this.expectedTimeField.getText());
        }
      };
    }
    if (command != null)
    {
      // Only the branches that built a command reach here; returning early skips both executing a
      // command and marking the desktop dirty.
      getDesktop().getCommandStack().execute(command);
      getDesktop().setDirty(true);
    }
  }
  
  public void updateTextWidgets(String[] titleAndDescr)
  {
    try
    {
      this.titleField.suspendEvents();
      this.descriptionArea.suspendEvents();
      // A null title, as from a description-only split, is shown as empty text.
      this.titleField.setText(titleAndDescr[0] != null ? titleAndDescr[0] : "");
      this.descriptionArea.setText(titleAndDescr[1]);
    }
    finally
    {
      this.titleField.resumeEvents();
      this.descriptionArea.resumeEvents();
    }
  }
  
  private static String[] splitDescription(String text, boolean isTitle)
  {
    if (FileManagerUtil.isLibraryReference(text))
    {
      String descr = FileManagerUtil.resolveLibraryReference(text);
      return FileManagerUtil.splitTitleAndDescription(descr);
    }
    // Plain text fills the title slot or the description slot depending on isTitle, and the other
    // slot is null.
    return isTitle ? new String[] { text, null } : new String[] { null, text };
  }
  
  public boolean synchronizeWithClient()
  {
    // Always false for this group.
    return false;
  }

}
