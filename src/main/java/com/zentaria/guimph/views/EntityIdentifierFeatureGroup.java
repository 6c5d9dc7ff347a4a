/*
 * Shows a bound entity's label and identifier in editable text fields. A focus change writes edits
 * back to the model as commands, and a shortcut button's tooltip and icon are kept in step with
 * the model. The rows are laid out once at construction. readValues copies model values into
 * whichever fields exist. onShow registers handlers for rename, retag, identifier validity, label
 * data binding and the shortcut data field, and onHide removes them with the same names, handlers
 * and arguments. Model events lead back to readValues or updateShortcutButton. Only focusLost
 * writes to the model.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.shortcut.ShortcutButtonInfo;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureList;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsLayoutGroup;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.ICsFocusListener;

public class EntityIdentifierFeatureGroup extends EntityFeatureGroup implements IEventHandler, ICsFocusListener {
   
   // Event handler names for notification events.
   private static final String shortcutPropertyEventName = "EntityIdentifierFeatureGroup_shortcut_property_client_event_handler";
   private static final String shortcutListEventName = "EntityIdentifierFeatureGroup_client_shortcut_list_event";
   
   /**
    * Passing a null widget sends buildPanel down its else branch, so the label rows go straight
    * into the top panel with no nested grid.
    */
   public EntityIdentifierFeatureGroup(String tag, ModelEntity.IdentifierType type) {
      this(tag, type, null);
   }
   
   public EntityIdentifierFeatureGroup(String tag, ModelEntity.IdentifierType type, CsWidget widget) {
      super(tag);
      this.buildPanel(tag, type, widget, (CsWidget) null);
   }
   
   public EntityIdentifierFeatureGroup(String tag, ModelEntity.IdentifierType type, CsWidget widget, CsWidget embeddedWidget) {
      super(tag);
      this.buildPanel(tag, type, widget, embeddedWidget);
   }
   
   /**
    * When either extra widget is given, the rows go into a borderless nested grid at row 0, column
    * 0 of the top panel, and only column 0 grows. The widget sits beside it at row 0, column 1. If
    * the widget is a CsGridPanel with a layout group, the nested grid is also added to that group.
    */
   protected void buildPanel(String tag, ModelEntity.IdentifierType type, CsWidget widget, CsWidget embeddedWidget) {
      CsGridPanel topPanel = new CsGridPanel(tag, null);
      if (widget != null || embeddedWidget != null) {
         CsGridPanel inner = new CsGridPanel(tag + "_standard", null);
         inner.setSpacing(4);
         inner.removeBorder();
         if (widget instanceof CsGridPanel) {
            CsLayoutGroup layout = ((CsGridPanel)widget).getLayoutGroup();
            if (layout != null) {
               layout.add(inner);
            }
         }
         
         // addLabelRows resets the nested grid's grow columns to column 1, so the text fields take
         // the spare width inside it.
         this.addLabelRows(type, inner, embeddedWidget);
         topPanel.setGrowColumns(new int[] {0});
         topPanel.add(inner, 0, 0);
         if (widget != null) {
            topPanel.add(widget, 0, 1);  
         }
         
      } else {
         this.addLabelRows(type, topPanel, (CsWidget) null);
      }
      
      this.setPanel(topPanel);
   }
   
   /**
    * Returns how many rows were added: 0, 1 or 2, depending on which labels the type supplies. For
    * example, a type with both a label label and a name label puts the label row at 0 and the
    * identifier row at 1, and returns 2. A type with only a name label puts the identifier at row
    * 0 and returns 1.
    */
   protected int addLabelRows(ModelEntity.IdentifierType type, CsGridPanel panel, CsWidget embeddedWidget) {
      panel.setGrowColumns(new int[] {1});
      int rowIndex = 0;
      
      CsLabel field;
      if (type.getLabelLabel() != null) {
         field = new CsLabel(this.formatLabel(type.getLabelLabel()));
         panel.add(field, rowIndex, 0);
         CsTextField labelField = new CsTextField(this.getSubTag("label"), CsTextField.Width.MEDIUM);
         // The field's accessible name is taken from the caption text just built, so it matches
         // the visible label.
         labelField.setAccessibilityInfo((new AccessibilityInfo()).setName("#" + field.getText()));
         labelField.setStyleFlags(143);
         panel.add(labelField, rowIndex++, 1);
         // The focus listener is how edits reach the model: focusLost compares the text with the
         // entity and commits a command if it changed.
         labelField.addFocusListener(this);
      }

      if (type.getNameLabel() != null) {
         field = new CsLabel(this.formatLabel(type.getNameLabel()));
         panel.add(field, rowIndex, 0);
         // readValues and focusLost cast whatever carries the identifier sub-tag to CsTextField,
         // so an override must still produce a CsTextField under that tag or those casts fail.
         CsWidget identifierField = this.createIdentifierWidget();
         identifierField.setAccessibilityInfo((new AccessibilityInfo()).setName("#" + field.getText()));
         panel.add(identifierField, rowIndex++, 1);
         identifierField.addFocusListener(this);
      }
      
      if (embeddedWidget != null) {
         // The embedded widget always goes at row 0, column 2, beside the first row, however many
         // rows were added.
         panel.add(embeddedWidget, 0, 2);
      }
      return rowIndex;
   }
   
   protected CsWidget createIdentifierWidget() {
      return new CsTextField(this.getSubTag("identifier"), CsTextField.Width.MEDIUM);
   }
   
    @Override
    public void readValues() {
        // Each field is looked up by its sub-tag before use, because a type can omit either row.
        // When no entity is bound, the fields show "No databinding" instead of values.
        IEntityProperties props = this.getEntity();
        CsContentPanel content = this.getContentPanel();
        if (content.hasWidget(this.getSubTag("label"))) {
            CsTextField labelField = (CsTextField) content.getWidget(this.getSubTag("label"));
            if (props != null) {
                String label = props.getLabel();
                if (label == null) {
                    label = "";
                }

                labelField.setText(label);
            } else {
                labelField.setText("No databinding");
            }
        }

        if (content.hasWidget(this.getSubTag("identifier"))) {
            CsTextField identifierField = (CsTextField) content.getWidget(this.getSubTag("identifier"));
            if (props != null) {
                this.updateIdentifierField(props, identifierField);
            } else {
                identifierField.setText("No databinding");
            }
        }
        
        // updateShortcutButton dereferences the entity without a check, so it may only run once an
        // entity is known to be bound.
        if (props != null) {
            updateShortcutButton();
        }
        super.readValues();
   }
    
    /**
     * A property error takes precedence over a check warning. Either one sets hasErrorMsg, so the
     * default black text and path tooltip below do not overwrite the error or warning colour and
     * message.
     */
    private void updateIdentifierField(IEntityProperties props, CsTextField field) {
        String identifier = props.getIdentifier();
        if (identifier == null) {
            identifier = "";
        }

        field.setText(identifier);
        Property identifierProperty = props.getIdentifierProperty();
        boolean hasErrorMsg = false;
        if (identifierProperty != null) {
            String errorMsg = identifierProperty.getPropertyError();
            if (errorMsg != null) {
                field.setToolTip("#" + FlLocale.getErrorString(errorMsg));
                field.setForeground(CsColor.ERRORRED);
                hasErrorMsg = true;
            } else {
                String warningMsg = identifierProperty.getCheckWarning();
                if (warningMsg != null) {
                    hasErrorMsg = true;
                    field.setToolTip("#" + FlLocale.getErrorString(warningMsg));
                    field.setForeground(CsColor.ORANGERED);
                }
            }
        }

        if (!hasErrorMsg) {
            field.setToolTip(this.buildIdentifierText(props, identifier));
            field.setForeground(CsColor.BLACK);
        }
    }
    
    private void updateShortcutButton() {
        CsContentPanel content = getContentPanel();
        // The button is found by a fixed tag rather than a sub-tag of this group. If the content
        // panel has no widget with that tag, nothing changes.
        ModelEntity entity = (ModelEntity) getEntity().getModelEntity();
        if (content.hasWidget("form_object_shortcut_action")) {
            CsPushButton shortcutButton = (CsPushButton) content.getWidget("form_object_shortcut_action");
            shortcutButton.setToolTip(ShortcutButtonInfo.getToolTip(entity));
            shortcutButton.setIcon(new CsIcon(ShortcutButtonInfo.getIcon(entity)));
        }
        
    }
   
   /**
    * For an AppBuilderFeature, the tooltip is the short entity path. Otherwise the identifier is
    * appended to the property path unless the path already ends with it. For example, path
    * "orders.customer" with identifier "customer" gives "#orders.customer", while identifier
    * "client" gives "#orders.customer.client".
    */
   protected String buildIdentifierText(IEntityProperties props, String identifier) {
      String prefix;
      if ((ModelEntity) getEntity().getModelEntity() instanceof AppBuilderFeature) {
          prefix = "#" + ModelEntityUtil.getShortEntityPath((ModelEntity) props.getModelEntity(), false);
      } else {
          prefix = props.getPath();
          if (!prefix.endsWith("." + identifier)) {
              prefix = prefix + "." + identifier;
          }
          prefix = "#" + prefix;
      }

      return prefix;
   }
   
   /**
    * One instance is kept in a field, so onHide passes the same handler object to the remove calls
    * that onShow and handleEvent passed when adding.
    */
   private final ShortcutNodeHandler shortcutNodeHandler = new ShortcutNodeHandler();
   private class ShortcutNodeHandler implements IEventHandler {
       public PrimitiveModelEntity getOwner() {
        return null;
    }

    /**
     * Reacts to changes under the app builder feature list. A newly added shortcut data field gets
     * a name/path property handler under the shared event name. Removals and attribute events
     * refresh the button, and other event types are ignored.
     */
    public void handleEvent(NodeEvent event) {
        if (getEntity() == null) {
            return;
        }
        
        // Returns early when nothing is bound, because the entity's event manager and the button
        // refresh both need the entity.
        ModelEntity entity = (ModelEntity) getEntity().getModelEntity();
        EventManagerWrapper em = new EventManagerWrapper(entity);
        if (event.type == NODE_EVENT_TYPES.ADDCHILD && event.getEntity() instanceof PropFeature && AppOperationID.isOfType((PropFeature) event.getEntity(), new AppOperationID[] {AppOperationID.SHORTCUT_DATA_FIELD})) {
            
            // Start listening to the properties of the newly added shortcut data field.
            em.addPropertyQueuedEventHandler
                (
                        (PropFeature) event.getEntity(), 
                        shortcutPropertyEventName, 
                        this,
                        MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, 
                        new String[] {"name", "path"}
                        );
        } else if (event.type == NODE_EVENT_TYPES.REMOVECHILD || event.type == NODE_EVENT_TYPES.ATTRIBUTE) {
        	updateShortcutButton();
        }
    }
   }
   
   
    @Override
    public void onShow() {
        // The validity handler's name includes the identifier property's name, so onHide can build
        // the same name when it removes the handler. The label data binding is registered with
        // this group as its receiver.
        ModelEntity entity = (ModelEntity) getEntity().getModelEntity();
        EventManagerWrapper em = new EventManagerWrapper(entity);
        em.addNamedQueuedEventHandler(entity, "rename", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
        em.addNamedQueuedEventHandler(entity, "retag", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
        Property identifierProperty = this.getEntity().getIdentifierProperty();
        if (identifierProperty != null) {
            em.addNamedQueuedEventHandler(entity, "id_valid" + identifierProperty.getName(), this, NAMED_EVENT.PROPERTY_VALID_STATE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] {identifierProperty.getName()});
        }

        this.getDesktop().getDesktopDataModel().getFeatureDataProvider(entity).addEntityPropertiesDataBinding(em, entity, this, IFeatureDataProvider.EntityProperties.Label);
        
        // Add event handlers for the shortcut data field property changes and add/remove.
        AppBuilderFeatureList appNode = entity.getModel().appBuilderFeature();
        // The shortcut data field may not exist yet. In that case only the list handler is
        // registered here, and ShortcutNodeHandler subscribes to the field's properties when it is
        // added.
        PropFeature shortcutNode = PropFeatureUtil.findFeature(appNode, new IOperationID[] {AppOperationID.SHORTCUT_DATA_FIELD});
        em.addListQueuedEventHandler(appNode, shortcutListEventName, shortcutNodeHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        if (shortcutNode != null) {
            em.addPropertyQueuedEventHandler(shortcutNode, shortcutPropertyEventName, shortcutNodeHandler, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] {"name", "path"});
        }
        
        super.onShow();
    }

    @Override
    public void onHide() {
        ModelEntity entity = (ModelEntity) this.getEntity().getModelEntity();
        // Entity-level handlers and the label binding are removed only while the entity is still
        // in the model. The shortcut handlers below are removed in either case, through the
        // desktop's model rather than the entity.
        if (entity.isInModel()) {
            EventManagerWrapper em = new EventManagerWrapper(entity);
            em.removeNamedQueuedEventHandler(entity, "rename", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
            em.removeNamedQueuedEventHandler(entity, "retag", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
            this.getDesktop().getDesktopDataModel().getFeatureDataProvider(entity).removeEntityPropertiesDataBinding(em, entity, this, IFeatureDataProvider.EntityProperties.Label);
            Property identifierProperty = this.getEntity().getIdentifierProperty();
            if (identifierProperty != null) {
                em.removeNamedQueuedEventHandler(entity, "id_valid" + identifierProperty.getName(), this, NAMED_EVENT.PROPERTY_VALID_STATE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] {identifierProperty.getName()});
            }
        }
        
        // Stop listening to the shortcut node property changes and add/remove.
        Model model = this.getDesktop().getModel();
        EventManagerWrapper em = new EventManagerWrapper(model);
        AppBuilderFeatureList appNode = model.appBuilderFeature();
        // The shortcut field is looked up again rather than remembered. This also finds a field
        // added after onShow, whose handler ShortcutNodeHandler registered under the same name.
        PropFeature shortcutNode = PropFeatureUtil.findFeature(appNode, new IOperationID[] {AppOperationID.SHORTCUT_DATA_FIELD});
        em.removeListQueuedEventHandler(appNode, shortcutListEventName, shortcutNodeHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        if (shortcutNode != null) {
            em.removePropertyQueuedEventHandler(shortcutNode, shortcutPropertyEventName, shortcutNodeHandler, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[] {"name", "path"});
        }

        super.onHide();
    }

   @Override
    public PrimitiveModelEntity getOwner() {
        return null;
    }

    @Override
    public void handleEvent(NodeEvent event) {
        if (this.getEntity() == null) {
            return;
        }
        
        this.readValues();
    }
    
    public boolean synchronizeWithClient() {
        return false;
    }

    @Override
    public void focusGained(CsFocusEvent event) {
    }

    /**
     * Commits only when an entity is bound and still in the model, and only when the text differs
     * from the model value. Moving focus without editing therefore creates no command. The
     * identifier is compared using getValueText and the label using getText.
     */
    @Override
    public void focusLost(CsFocusEvent event) {
    	final IEntityProperties props = this.getEntity();
        if (props != null) {
            final ModelEntity entity = (ModelEntity) props.getModelEntity();
            if (entity.isInModel()) {
                CsWidget widget = event.getWidget();
                String v;
                if (widget.getTag().equals(this.getSubTag("identifier"))) {
                    v = ((CsTextField)widget).getValueText();
                    if (!v.equals(props.getIdentifier())) {
                        // The text is copied into a final local so the anonymous command can
                        // capture it.
                        final String identifier = v;
                        ModelCommand cmd = new ModelCommand(this.getDesktop().getModel()) {
                            @Override
                            public void execute() {
                                props.setIdentifier(identifier);
                                // After setting the identifier, the entity's tag is looked up
                                // again and made the current node, and the desktop is marked
                                // dirty.
                                String tag = EntityIdentifierFeatureGroup.this.getDesktop().getEntityTag(entity);
                                EntityIdentifierFeatureGroup.this.getDesktop().getGuiModel().setCurrentNode(tag);
                                EntityIdentifierFeatureGroup.this.getDesktop().setDirty(true);
                            }
                        };
                        this.getDesktop().getCommandStack().execute(cmd);
                        // Refreshes the field right after the command, so the error or warning
                        // colour and the tooltip reflect the new identifier without waiting for a
                        // validity event.
                        this.updateIdentifierField(props, (CsTextField)widget);
                    }
                } else if (widget.getTag().equals(this.getSubTag("label"))) {
                    v = ((CsTextField)widget).getText();
                    if (!v.equals(props.getLabel())) {
                        final String label = v;
                        ModelCommand cmd = new ModelCommand(this.getDesktop().getModel()) {
                            @Override
                            public void execute() {
                                props.setLabel(label);
                                EntityIdentifierFeatureGroup.this.getDesktop().setDirty(true);
                            }
                        };
                        // The label change also goes through the desktop's command stack; only the
                        // label and the dirty flag change, and the current node is left as it is.
                        this.getDesktop().getCommandStack().execute(cmd);
                    }
                }
            }
        }
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
}
