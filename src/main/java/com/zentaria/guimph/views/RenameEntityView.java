/*
 * Dialog that renames one model entity. initData stores the entity and sets the title. preInit
 * builds a single string property, "name", whose label and starting value come from the entity's
 * identifier type, and fillPanel shows it. apply reads the edited value and runs the rename as a
 * ModelCommand through the desktop's command stack, then refreshes the model tree. onHide drops
 * the entity, so initData must be called before each showing; with no entity the field gets a
 * generic label and apply changes nothing.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.IModelDialog;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetModel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;

/**
 * Rename entity view.
 */
public class RenameEntityView extends DialogViewInfo implements IModelDialog {

  /** View ID. */
  public static final String ID = "renameentity";
  
  private ModelEntity entity;
  private PropPanel    innerPanel;
  
  
  /**
   * Constructor.
   */
  public RenameEntityView() {    
    super(ID, "Rename", CsButtonPanel.OkCancelType.OK_CANCEL);
  }
  
  /**
   * Nests a borderless, margin-free inner panel and lets PropWidgetFactory build the widget for
   * the "name" property from the registry that preInit installed.
   */
  protected void fillPanel(PropPanel panel) {
    PropEditorRegistry registry = getProperties().getRegistry();
    panel.removeMargins();
    panel.removeBorder();
    innerPanel = new PropPanel("inner");
    innerPanel.removeBorder();
    innerPanel.removeMargins();
    panel.add(innerPanel, 0, 0);
    PropWidgetFactory.addProperties(getDesktop(), innerPanel, registry, new String[] { "name" });
  }  
  
  @Override
  public void preInit() {
    String label = "New_label";
    if (entity != null) {
      label = entity.getIdentifierType().getChangeLabelLabel();
    }
    // The property set is rebuilt on every preInit, so the field label follows the current
    // entity's identifier type; the current label is written into it only after super.preInit has
    // run.
    PropSet props = new PropSet(ID, "x");
    StringProp p = new StringProp("name", label, "");
    props.registerProp(p);
    p.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE).setResizable(false);
    setProperties(new PropSetModel(props));
    super.preInit();
    if (entity != null) {
      String value = entity.getIdentifierType().getLabel(entity);
      getProperties().getProp("name").set(value);
    }
  }

  @Override
  public void preShow() {
    super.preShow();
    getTextField("name").setFocus();
  }
  
  @Override
  public void apply() throws FlException {
    final String label = getProperties().getRegistry().getProperty("name").getString();
    if (entity != null) {
	    // The rename goes through the desktop's command stack instead of calling setLabel
	    // directly; label is a final local so the anonymous command uses the value read when apply
	    // ran.
	    ModelCommand cmd = new ModelCommand(((MphDesktopWindow) getDesktop()).getModel()) {
	      @Override
        public void execute() {
	        entity.getIdentifierType().setLabel(entity, label);
	      }
	    };
	    ((MphDesktopWindow) getDesktop()).getCommandStack().execute(cmd);
      ((MphDesktopWindow) getDesktop()).getModelTree().refresh();
	  }
  }

  /**
   * Initializes the view with data.
   * 
   * @param entity The entity to rename.
   */
  public void initData(ModelEntity entity) {
    this.entity = entity;
    setDescription("Rename_X#" + FlLocale.getString(this.entity.getDefaultName(), true));    
  }
  
  @Override
  public void onHide(){
    // Clearing the entity keeps a later showing from acting on a stale entity when initData was
    // not called first.
    entity = null;
    super.onHide();    
  }
}
