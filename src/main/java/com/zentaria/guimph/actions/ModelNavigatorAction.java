/*
 * Opens the model wizard for adding a model, physics or a study, chosen by Type. For physics it
 * derives the model node and its geometry sequence from the tree selection; the other types pass
 * null for both. The action needs no selection and reports a model-level undo state.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.modnav.ModelNavigatorType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PhysicsList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Map;

public class ModelNavigatorAction extends ModelTreeAction
{
  private Type actionType;
  
  public ModelNavigatorAction(Type type)
  {
    super(type.tag, type.text, type.icon == null ? null : new CsIcon(type.icon));
    actionType = type;
  }
  
  @Override
  protected void doAction()
  {
    ModelNavigatorType navigatorType = null;
    GeomSequence sequence = null;
    ModelNode modelNode = null;
    switch(actionType)
    {
    case MODEL:
      navigatorType = ModelNavigatorType.NEWMODEL;
      break;
    case PHYSICS:
      navigatorType = ModelNavigatorType.PHYSICS;
      Object selectedObject = getSelectedObject();
      // With a physics list selected, the first entry of the model's geometry map supplies the
      // sequence and its parent supplies the model node.
      if(selectedObject instanceof PhysicsList)
      {
        sequence = (GeomSequence)((Map.Entry)getModel().geom().getGeoms().get(0)).getValue();
        modelNode = sequence.getParentModel();
      }
      else if(selectedObject != null)
      {
        // Any other non-null selection must be a ModelNode, or the cast throws ClassCastException;
        // a null selection leaves both node and sequence null.
        modelNode = (ModelNode)selectedObject;
        sequence = modelNode.getGeom();
      }
      break;
    case STUDY:
      navigatorType = ModelNavigatorType.STUDY;
      break;
    }
    getWindow().showModelWizard(navigatorType, modelNode, sequence);
  }
  
  @Override
  public boolean requiresSelection()
  {
    return false;
  }
  
  /**
   * Reports UndoType.MODEL as the sequence state.
   */
  @Override
  public UndoType updateSequenceState()
  {
    return UndoType.MODEL;
  }
  
  public static enum Type
  {
    MODEL("Add_model", "modnav_submodel", "zentaria_small.png"),
    PHYSICS("Add_physics", "modnav_physics", "physics.png"),
    STUDY("Add_study", "modnav_study", "study.png");
    
    String text;
    String tag;
    String icon;
    
    private Type(String text, String tag, String icon)
    {
      this.text = text;
      this.tag = tag;
      this.icon = icon;
    }
  }
}
