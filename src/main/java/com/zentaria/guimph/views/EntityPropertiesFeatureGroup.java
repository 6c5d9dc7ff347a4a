/*
 * Builds a property panel for one model entity from a bit-flag set, fills it from the entity's
 * IEntityProperties and writes user edits back as commands. buildPanel creates only the rows the
 * flags ask for and tags each value widget with an annotation key; readValues and focusLost later
 * find widgets by those keys, so a row left out by the flags is skipped or never matched. onShow
 * registers rename, retag and author handlers plus label and identifier bindings, all of which
 * reach handleEvent and trigger a full re-read; onHide removes the same registrations with the
 * same arguments, so the two must be changed together. Edits are compared with the model on focus
 * loss and, when different, run through the desktop command stack and mark the desktop dirty. The
 * two password buttons open a ChangePasswordDialog whose apply step runs a password-change command
 * and then re-reads the panel.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ViewOperation;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.util.classes.AccessibleInfo;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.regex.Pattern;

public class EntityPropertiesFeatureGroup extends EntityFeatureGroup
      implements IEventHandler, ICsFocusListener, ICsTriggerListener {
   /**
    * Bit flags combined with | and passed to the three-argument constructor; buildPanel and
    * readValues test them with literal numbers rather than these names, so a changed value here
    * needs the matching literal changed too.
    */
   public static final int ModelFilePath = 1;
   public static final int Expanded = 2;
   public static final int ShowModified = 4;
   public static final int ShowIdentifier = 8;
   public static final int ShowProtection = 16;
   public static final int ShowRuntimeProtection = 32;
   public static final int ShowBasic = 64;
   public static final int ShowExtended = 128;
   public static final int ShowTag = 256;
   public static final int ShowComments = 512;
   /**
    * Only affects the version row label: with ModelFilePath set and this bit clear the label reads
    * "Application_version", otherwise "Version".
    */
   public static final int PhysicsBuilderModel = 1024;
   public static final int ShowAuthor = 2048;
   public static final int ShowModifiedBy = 4096;
   /**
    * Makes the version field non-editable and leaves it without a focus listener, so focusLost
    * never writes a version from it.
    */
   public static final int ReadOnlyVersion = 8192;
   /**
    * Passed twice to createEditorPanel for the comments area; has no effect unless ShowComments
    * and ShowExtended are also set.
    */
   public static final int FormatComments = 16384;
   public static final int ModelSearchPath = 65536;
   // Combination of the flag constants above that the panel was built with.
   private int propertyFlags = 0;

   /**
    * Maps the three booleans to flags, e.g. showBasic and showTag true with showIdentifier false
    * gives 64 | 256 = 320; the group is not marked expanded.
    */
   public EntityPropertiesFeatureGroup(String id, boolean showBasic, boolean showIdentifier, boolean showTag) {
      super(id);
      this.buildPanel((showBasic ? 64 : 0)
            | (showIdentifier ? 8 : 0)
            | (showTag ? 256 : 0));
   }

   public EntityPropertiesFeatureGroup(String id, String label, int flags) {
      // The expanded state comes from bit 2, e.g. flags 3 gives 3 & 2 = 2 > 0, so expanded.
      super(id, label, (flags & 2) > 0);
      this.buildPanel(flags);
   }

   /**
    * Rows are laid out with one running counter: each section puts its caption in column 0 and its
    * value in column 1 and then advances the row, and only column 1 grows. Value widgets carry
    * annotation-key tags so later lookups can find them.
    */
   private void buildPanel(int flags) {
      this.propertyFlags = flags;
      CsGridPanel mainPanel = new CsGridPanel(this.wizardController, null);
      mainPanel.setGrowColumns(new int[]{1});
      int row = 0;
      boolean showFile = (flags & 1) > 0;
      CsLabel label;
      CsLabel valueLabel;
      // The name value is a CsLabel here, though readValues and focusLost also handle a
      // CsTextField under the same key; focusLost only writes back from text fields and text
      // areas.
      if ((flags & 64) == 64) {
         label = new CsLabel(this.formatLabel("Label"));
         mainPanel.add(label, row, 0);
         valueLabel = new CsLabel(this.getAnnotationKey("name"), "");
         valueLabel.setAccessibleInfo((new AccessibleInfo()).labeledBy(label.getDisplayText()));
         mainPanel.add(valueLabel, row++, 1);
         valueLabel.addFocusListener(this);
      }

      if ((flags & 8) > 0) {
         label = new CsLabel(this.formatLabel("Name"));
         mainPanel.add(label, row, 0);
         valueLabel = new CsLabel(this.getAnnotationKey("identifier"), "");
         valueLabel.setAccessibleInfo((new AccessibleInfo()).labeledBy(label.getDisplayText()));
         mainPanel.add(valueLabel, row++, 1);
      }

      if ((flags & 256) == 256) {
         label = new CsLabel(this.formatLabel("Tag"));
         mainPanel.add(label, row, 0);
         valueLabel = new CsLabel(this.getAnnotationKey("tag"), "");
         valueLabel.setAccessibleInfo((new AccessibleInfo()).labeledBy(label.getDisplayText()));
         mainPanel.add(valueLabel, row++, 1);
      }

      // The path sits in a read-only, non-focusable text area with no scroll bars; anchor 4 is set
      // before the caption and reset after the area, so only this row uses it.
      if (showFile) {
         label = new CsLabel(this.formatLabel("File"));
         mainPanel.setAnchor(4);
         mainPanel.add(label, row, 0);
         CsTextArea textArea = new CsTextArea(this.getAnnotationKey("path"), CsTextArea.Size.WIDE, CsTextArea.Size.SHORT);
         textArea.setScrollBars(false, false);
         textArea.setFocusable(false);
         textArea.setEditable(false);
         textArea.setStyleName("NonEditableTextAreaStyle");
         mainPanel.add(textArea, row++, 1);
         mainPanel.resetAnchor();
         mainPanel.add(new CsLabel(this.formatLabel("Version")), row, 0);
         mainPanel.add(new CsLabel(this.getAnnotationKey("csversion"), ""), row++, 1);
      }

      // The initial "not protected" texts are placeholders that readValues replaces from the
      // model. The buttons use the raw tags "set_password" and "set_runtime_password" rather than
      // annotation keys, because triggerActivated matches those exact tags and readValues fetches
      // the buttons by them.
      if ((flags & 16) > 0) {
         mainPanel.add(new CsLabel(this.getAnnotationKey("password_label"), "Editing_not_protected"), row, 0);
         CsPushButton pushButton = new CsPushButton("set_password", "Set_password");
         CsGridPanel rightPanel = new CsGridPanel();
         rightPanel.setCompact();
         rightPanel.setHorizontalGap(0);
         rightPanel.setFillMode(6);
         rightPanel.add(pushButton, 0, 0);
         mainPanel.add(rightPanel, row++, 1);
         pushButton.addTriggerListener(this);
         // The runtime-password row is only built inside the protection section, so bit 32 has no
         // effect without bit 16.
         if ((flags & 32) > 0) {
            mainPanel.add(new CsLabel(this.getAnnotationKey("runtime_password_label"), "Running_not_protected"), row, 0);
            CsPushButton runtimeButton = new CsPushButton("set_runtime_password", "Set_password");
            CsGridPanel runtimeRightPanel = new CsGridPanel();
            runtimeRightPanel.setCompact();
            runtimeRightPanel.setHorizontalGap(0);
            runtimeRightPanel.setFillMode(6);
            runtimeRightPanel.add(runtimeButton, 0, 0);
            mainPanel.add(runtimeRightPanel, row++, 1);
            runtimeButton.addTriggerListener(this);
         }
      }

      // Everything from here on, including modified, author, license, version, search path and
      // comments, is built only inside this branch, so bits 4, 4096, 2048, 512 and 65536 need bit
      // 128 as well.
      if ((flags & 128) == 128) {
         label = new CsLabel(this.formatLabel("Created"));
         mainPanel.add(label, row, 0);
         valueLabel = new CsLabel(this.getAnnotationKey("creation"), "");
         valueLabel.setAccessibleInfo((new AccessibleInfo()).labeledBy(label.getDisplayText()));
         mainPanel.add(valueLabel, row++, 1);
         CsLabel modifiedLabel;
         CsLabel modifiedValue;
         CsLabel versionLabel;
         if ((flags & 4) > 0) {
            modifiedLabel = new CsLabel(this.formatLabel("Last_modified"));
            mainPanel.add(modifiedLabel, row, 0);
            modifiedValue = new CsLabel(this.getAnnotationKey("lastsaved"), "");
            modifiedValue.setAccessibleInfo((new AccessibleInfo()).labeledBy(modifiedLabel.getDisplayText()));
            mainPanel.add(modifiedValue, row++, 1);
         }

         if ((flags & 4096) > 0) {
            modifiedLabel = new CsLabel(this.formatLabel("Last_modified_by"));
            mainPanel.add(modifiedLabel, row, 0);
            modifiedValue = new CsLabel(this.getAnnotationKey("lastsavedby"), "");
            modifiedValue.setAccessibleInfo((new AccessibleInfo()).labeledBy(modifiedLabel.getDisplayText()));
            mainPanel.add(modifiedValue, row++, 1);
         }

         if ((flags & 2048) > 0) {
            modifiedLabel = new CsLabel(this.formatLabel("Author"));
            mainPanel.add(modifiedLabel, row, 0);
            CsTextField authorEdit = new CsTextField(this.getAnnotationKey("author"), CsTextField.Width.WIDE);
            authorEdit.setAccessibleInfo((new AccessibleInfo()).labeledBy(modifiedLabel.getDisplayText()));
            mainPanel.add(authorEdit, row++, 1);
            authorEdit.addFocusListener(this);
         }

         // The license row also depends on the file flag, since readValues fills it from the
         // owning Model.
         if (showFile) {
            modifiedLabel = new CsLabel("Saved_with_license_x#");
            mainPanel.add(modifiedLabel, row, 0);
            modifiedValue = new CsLabel(this.getAnnotationKey("license"), "");
            modifiedValue.setAccessibleInfo((new AccessibleInfo()).labeledBy(modifiedLabel.getDisplayText()));
            mainPanel.add(modifiedValue, row++, 1);
         }

         String versionLabelKey = "Version";
         // Worked cases: flags 1 gives "Application_version"; flags 1 | 1024 gives "Version"; any
         // flags without bit 1 give "Version".
         if (showFile && (flags & 1024) == 0) {
            versionLabelKey = "Application_version";
         }

         versionLabel = new CsLabel(this.formatLabel(versionLabelKey));
         mainPanel.add(versionLabel, row, 0);
         CsTextField versionEdit = new CsTextField(this.getAnnotationKey("version"), CsTextField.Width.WIDE);
         versionEdit.setAccessibleInfo((new AccessibleInfo()).labeledBy(versionLabel.getDisplayText()));
         // A read-only version field gets no focus listener, so losing focus on it creates no
         // command.
         if ((flags & 8192) > 0) {
            versionEdit.setEditable(false);
         } else {
            versionEdit.addFocusListener(this);
         }

         mainPanel.add(versionEdit, row++, 1);
         // The search path field is editable and written back in focusLost; the Browse button next
         // to it only fills the field.
         if ((flags & 65536) > 0) {
            mainPanel.add(new CsLabel(this.formatLabel("Search_path")), row, 0);
            CsGridPanel sub = new CsGridPanel();
            sub.setCompact();
            CsTextField searchPath = new CsTextField(this.getAnnotationKey("searchpath"), CsTextField.Width.WIDE);
            sub.setHorizontalGap(1);
            sub.setAnchor(4);
            sub.add(searchPath, 0, 0);
            searchPath.addFocusListener(this);
            sub.restoreAnchor();
            CsPushButton button = new CsPushButton(this.getAnnotationKey("searchpathbutton"), "Browse...");
            // The lambda captures the field built just above; a null result from the directory
            // chooser leaves the field unchanged.
            button.addTriggerListener((ICsTriggerListener)((event) -> {
               String fldPath = this.getDesktop().selectFile("Search_path", null, 0, new FlFileTypes.Type[]{FlFileTypes.Type.DIRECTORY});
               if (fldPath != null) {
                  searchPath.setTextAndNotify(fldPath, true);
               }

            }));
            sub.add(button, 0, 1);
            mainPanel.add(sub, row++, 1);
         }

         // Anchor 7 is set for the caption only and reset before the text area is placed.
         if ((flags & 512) > 0) {
            mainPanel.setAnchor(7);
            label = new CsLabel(this.formatLabel("Comments"));
            mainPanel.add(label, row, 0);
            mainPanel.resetAnchor();
            CsTextArea commentsEdit = new CsTextArea(this.getAnnotationKey("comment"), CsTextArea.Size.WIDE, CsTextArea.Size.TALL);
            boolean formatComments = (flags & 16384) > 0;
            // The editor panel wrapping the text area is what goes into the grid; both formatting
            // options come from the same FormatComments bit.
            CsGridPanel testPanelUUU = commentsEdit.createEditorPanel("text", formatComments, formatComments);
            commentsEdit.setAccessibleInfo((new AccessibleInfo()).labeledBy(label.getDisplayText()));
            commentsEdit.setScrollBars(false, true);
            commentsEdit.setWordWrap(true);
            // Comments is the last row built, so the row counter is not advanced after it.
            mainPanel.add(testPanelUUU, row, 1);
            int nextRow = row + testPanelUUU.getRowCount();
            commentsEdit.addFocusListener(this);
         }
      }

      // The finished grid becomes the content panel that readValues and focusLost query by tag.
      this.setContentPanel(mainPanel);
   }

   @Override
   public void onShow() {
      // Rename and retag named events and changes to the "entityAuthor" attribute are queued to
      // this object's handleEvent, and the label and identifier bindings go through the desktop's
      // feature data provider; super.onShow runs only after all of these are in place.
      ModelEntity entity = (ModelEntity)this.getEntity().getModelEntity();
      EventManagerWrapper emw = new EventManagerWrapper(entity);
      emw.addNamedQueuedEventHandler(entity, "rename", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
      emw.addNamedQueuedEventHandler(entity, "retag", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
      emw.addAttributeQueuedEventHandler(entity, "author", this, "entityAuthor", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
      IFeatureDataProvider dp = this.getDesktop().getDesktopDataModel().getFeatureDataProvider(entity);
      dp.addEntityPropertiesDataBinding(emw, entity, this, IFeatureDataProvider.EntityProperties.Label);
      dp.addEntityPropertiesDataBinding(emw, entity, this, IFeatureDataProvider.EntityProperties.Identifier);
      super.onShow();
   }

   @Override
   public void onHide() {
      // Each removal repeats the onShow registration with identical entity, name, event and info
      // arguments; any mismatch would leave a handler calling readValues on a hidden panel.
      ModelEntity entity = (ModelEntity)this.getEntity().getModelEntity();
      EventManagerWrapper emw = new EventManagerWrapper(entity);
      emw.removeNamedQueuedEventHandler(entity, "rename", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
      emw.removeNamedQueuedEventHandler(entity, "retag", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
      emw.removeAttributeQueuedEventHandler(entity, "author", this, "entityAuthor", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
      IFeatureDataProvider dp = this.getDesktop().getDesktopDataModel().getFeatureDataProvider(entity);
      dp.removeEntityPropertiesDataBinding(emw, entity, this, IFeatureDataProvider.EntityProperties.Label);
      dp.removeEntityPropertiesDataBinding(emw, entity, this, IFeatureDataProvider.EntityProperties.Identifier);
      super.onHide();
   }

   public PrimitiveModelEntity getOwner() {
      return null;
   }

   /**
    * Any registered event re-reads every field rather than the one that changed.
    */
   public void handleEvent(NodeEvent event) {
      this.readValues();
   }

   /**
    * Most sections check hasWidget before casting, so rows omitted by the flags are skipped; the
    * file and protection sections test propertyFlags instead and cast the entity to Model. With no
    * entity, only the name widget is updated.
    */
   @Override
   public void readValues() {
      IEntityProperties owner = this.getEntity();
      if (owner != null) {
         if (this.getContentPanel().hasWidget(this.getAnnotationKey("name"))) {
            CsWidget label = this.getContentPanel().getWidget(this.getAnnotationKey("name"));
            String text = owner.getLabel();
            if (text == null) {
               text = "";
            }

            // Every value written to a CsLabel in this method gets a leading "#", while fixed keys
            // such as "Editing_is_protected" are passed without it; a text field receives the raw
            // text.
            if (label instanceof CsLabel) {
               ((CsLabel)label).setText("#" + text);
            } else {
               ((CsTextField)label).setText(text);
            }
         }

         boolean showFile = (this.propertyFlags & 1) > 0;
         if (this.getContentPanel().hasWidget(this.getAnnotationKey("version"))) {
            CsTextField versionEdit = (CsTextField)this.getContentPanel().getWidget(this.getAnnotationKey("version"));
            String version = owner.getVersion();
            versionEdit.setText(version != null ? version : "");
         }

         if (this.getContentPanel().hasWidget(this.getAnnotationKey("comment"))) {
            CsTextArea commentsEdit = (CsTextArea)this.getContentPanel().getWidget(this.getAnnotationKey("comment"));
            String comment = owner.getComment();
            commentsEdit.setContent(comment != null ? comment : "");
         }

         // The file section reads the save location, license and stored version from the owning
         // Model.
         if (showFile) {
            CsTextArea path = (CsTextArea)this.getContentPanel().getWidget(this.getAnnotationKey("path"));
            Model model = (Model)owner.getModelEntity();
            path.setContent(model.getSaveLocation().getPath());
            CsLabel license = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("license"));
            String srl = model.getSrl();
            license.setText("#" + (srl != null ? srl : ""));
            CsLabel licenseVersion = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("csversion"));
            String versionNumber = model.getZentariaVersion();
            licenseVersion.setText("#" + versionNumber);
         }

         // Label and button text follow isPasswordProtected, e.g. a protected model shows
         // "Editing_is_protected" and "Change_password".
         if ((this.propertyFlags & 16) > 0) {
            Model model = (Model)owner.getModelEntity();
            this.getContentPanel().getLabel(this.getAnnotationKey("password_label")).setText(model.isPasswordProtected() ? "Editing_is_protected" : "Editing_not_protected");
            this.getContentPanel().getPushButton("set_password").setText(model.isPasswordProtected() ? "Change_password" : "Set_password");
            // The runtime button is enabled only while an editing password exists. Cases: editing
            // protected and runtime not gives enabled "Set_password"; both protected gives
            // "Change_password"; editing not protected gives disabled "Set_password" whatever the
            // runtime state.
            if ((this.propertyFlags & 32) > 0) {
               this.getContentPanel().getLabel(this.getAnnotationKey("runtime_password_label")).setText(model.isRuntimePasswordProtected() ? "Running_is_protected" : "Running_not_protected");
               CsPushButton button = this.getContentPanel().getPushButton("set_runtime_password");
               button.setEnabled(model.isPasswordProtected());
               if (!model.isPasswordProtected()) {
                  button.setText("Set_password");
               } else {
                  button.setText(model.isRuntimePasswordProtected() ? "Change_password" : "Set_password");
               }
            }
         }

         if (this.getContentPanel().hasWidget(this.getAnnotationKey("author"))) {
            CsTextField authorEdit = (CsTextField)this.getContentPanel().getWidget(this.getAnnotationKey("author"));
            String author = owner.getAuthor();
            authorEdit.setText(author != null ? author : "");
         }

         // Presence of the version field stands in for the creation label, since buildPanel
         // creates both together in the ShowExtended branch.
         if (this.getContentPanel().hasWidget(this.getAnnotationKey("version"))) {
            CsLabel versionTB = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("creation"));
            String created = owner.getCreationDate();
            versionTB.setText(created != null ? "#" + created : "");
         }

         if (this.getContentPanel().hasWidget(this.getAnnotationKey("lastsaved"))) {
            ModelEntity fe = (ModelEntity)owner.getModelEntity();
            CsLabel mptt = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("lastsaved"));
            mptt.setText("#" + fe.dateModified());
         }

         if (this.getContentPanel().hasWidget(this.getAnnotationKey("lastsavedby"))) {
            ModelEntity fe = (ModelEntity)owner.getModelEntity();
            CsLabel mptt = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("lastsavedby"));
            String modifiedBy = fe.lastModifiedBy();
            mptt.setText(modifiedBy != null ? "#" + modifiedBy : "");
         }

         if (this.getContentPanel().hasWidget(this.getAnnotationKey("tag"))) {
            CsLabel tagLabel = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("tag"));
            String tag = owner.getTag();
            tagLabel.setText(tag != null ? "#" + tag : "");
         }

         // The identifier is refreshed only while the entity is in a model; AppBuilderFeature and
         // PhysicsFeature show tag() instead of getIdentifierName().
         if (this.getContentPanel().hasWidget(this.getAnnotationKey("identifier"))) {
            ModelEntity fe = (ModelEntity)owner.getModelEntity();
            if (fe.isInModel()) {
               CsLabel identifierLabel = (CsLabel)this.getContentPanel().getWidget(this.getAnnotationKey("identifier"));
               String identifier = !(fe instanceof AppBuilderFeature) && !(fe instanceof PhysicsFeature) ? fe.getIdentifierName() : fe.tag();
               identifierLabel.setText(identifier != null ? "#" + identifier : "");
            }
         }

         // A null model path is shown as empty; focusLost treats null the same way, so leaving an
         // untouched empty field creates no command.
         if (this.getContentPanel().hasWidget(this.getAnnotationKey("searchpath"))) {
            Model fe = (Model)owner.getModelEntity();
            CsTextField searchPathEdit = this.getContentPanel().getTextField(this.getAnnotationKey("searchpath"));
            String searchPath = fe.modelPath();
            if (searchPath == null) {
               searchPath = "";
            }

            searchPathEdit.setText(searchPath);
         }
      } else {
         // Without an entity, other fields keep whatever they last showed.
         CsWidget nameWidget = this.getContentPanel().getWidget(this.getAnnotationKey("name"));
         if (nameWidget instanceof CsLabel) {
            ((CsLabel)nameWidget).setText("#No databinding");
         } else {
            ((CsTextField)nameWidget).setText("No databinding");
         }
      }

   }

   public void focusGained(CsFocusEvent event) {
   }

   /**
    * At most one command is built per focus loss, chosen by the widget's tag; it captures the
    * final text and runs only if that text differs from the model value. The comparison uses
    * equals, so a null stored value counts as different from any text, including an empty one.
    */
   public void focusLost(CsFocusEvent event) {
      IEntityProperties properties = this.getEntity();
      if (properties != null) {
         CsWidget widget = event.getWidget();
         ModelCommand command = null;
         if (widget instanceof CsTextField) {
            String modelTB = ((CsTextField)widget).getText();
            if (widget.getTag().equals(this.getAnnotationKey("name"))) {
               if (!modelTB.equals(properties.getLabel())) {
                  command = new ModelCommand(this.getDesktop().getModel()) {
                     @Override
                     public void execute() {
                        properties.setLabel(modelTB);
                     }
                  };
               }
            } else if (widget.getTag().equals(this.getAnnotationKey("version"))) {
               if (!modelTB.equals(properties.getVersion())) {
                  command = new ModelCommand(this.getDesktop().getModel()) {
                     @Override
                     public void execute() {
                        properties.setVersion(modelTB);
                     }
                  };
               }
            } else if (widget.getTag().equals(this.getAnnotationKey("author"))) {
               if (!modelTB.equals(properties.getAuthor())) {
                  command = new ModelCommand(this.getDesktop().getModel()) {
                     @Override
                     public void execute() {
                        properties.setAuthor(modelTB);
                     }
                  };
               }
            } else if (widget.getTag().equals(this.getAnnotationKey("tag"))) {
               if (!modelTB.equals(properties.getTag())) {
                  command = new ModelCommand(this.getDesktop().getModel()) {
                     @Override
                     public void execute() {
                        properties.setTag(modelTB);
                     }
                  };
               }
            } else if (widget.getTag().equals(this.getAnnotationKey("searchpath"))) {
               // Unlike the other fields, a null path is normalized to "" before comparing, so an
               // empty field against a null path makes no command.
               Model fModelTB = (Model)properties.getModelEntity();
               String model1 = fModelTB.modelPath();
               if (model1 == null) {
                  model1 = "";
               }

               if (!model1.equals(modelTB)) {
                  command = new ModelCommand(this.getDesktop().getModel()) {
                     @Override
                     public void execute() {
                        fModelTB.modelPath(modelTB);
                     }
                  };
               }
            }
         }

         // Only the comments area writes back here; the path area is neither focusable nor
         // listened to.
         if (widget instanceof CsTextArea) {
            String modelTB1 = ((CsTextArea)widget).getContent();
            if (widget.getTag().equals(this.getAnnotationKey("comment")) && !modelTB1.equals(properties.getComment())) {
               command = new ModelCommand(this.getDesktop().getModel()) {
                  @Override
                  public void execute() {
                     properties.setComment(modelTB1);
                  }
               };
            }
         }

         // The dirty flag is set only when a command was actually built and run.
         if (command != null) {
            this.getDesktop().getCommandStack().execute(command);
            this.getDesktop().setDirty(true);
         }

      }
   }

   public boolean synchronizeWithClient() {
      return false;
   }

   @Override
   public void triggerActivated(CsTriggerEvent event) {
      String compName = event.getSource().getTag();
      if (Pattern.matches("set[_a-z]*_password", compName)) {
         boolean isRuntime = compName.equals("set_runtime_password");
         Model model = (Model)this.getEntity().getModelEntity();
         ChangePasswordDialog dialog = (ChangePasswordDialog)this.getDesktop().getViewManager().getView(ChangePasswordDialog.getID(isRuntime));
         if (dialog == null) {
            dialog = new ChangePasswordDialog(isRuntime);
         }

         dialog.setPasswordStatus(model.isPasswordProtected());
         // The same worker is registered for both apply and discard, and the command operation is
         // added after it; the command reads its result through getState.
         ChangePasswordDialog.PasswordChanger worker = new ChangePasswordDialog.PasswordChanger(dialog);
         dialog.addApplyOperation(worker);
         dialog.addDiscardOperation(worker);
         dialog.addApplyOperation(new ViewOperation() {
            @Override
            public void apply() throws FlException {
               ModelCommand command = new ModelCommand(EntityPropertiesFeatureGroup.this.getDesktop().getModel()) {
                  @Override
                  public void execute() {
                     // Only a state whose third entry is "change" on a model of type MODEL changes
                     // anything; an empty second entry is passed as null. A false result throws
                     // FlException with "Wrong_password" from inside the command.
                     String[] state = worker.getState();
                     if ("change".equals(state[2]) && model.getModelType() == ModelType.MODEL) {
                        if (state[1].length() == 0) {
                           state[1] = null;
                        }

                        int status = 0;
                        boolean success = false;
                        if (isRuntime) {
                           success = model.changeRuntimePassword(state[0], state[1]);
                        } else {
                           success = model.changePassword(state[0], state[1]);
                        }

                        if (!success) {
                           throw new FlException("Wrong_password");
                        }
                     }

                  }
               };
               // The desktop is marked dirty even when the state did not ask for a change, and
               // readValues then refreshes the protection labels and buttons.
               EntityPropertiesFeatureGroup.this.getDesktop().getCommandStack().execute(command);
               EntityPropertiesFeatureGroup.this.getDesktop().setDirty(true);
               EntityPropertiesFeatureGroup.this.readValues();
            }
         });
         // The dialog is shown asynchronously, so this method returns before the user applies or
         // discards.
         this.getDesktop().getViewManager().showDialogAsync(dialog);
      }

   }
}
