/*
 * Adds hide entries to a view. Three Type constants each create a hide entity of their own kind
 * and select it. HIDE creates nothing itself: it asks the view's toolbar controller which of those
 * kinds fits the view's geometry sequence, then triggers that action, found through the window's
 * action manager by the id that getActionId builds. The action is bound to the view context, so
 * the target context is cast to View.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.view.ViewToolbarController;
import com.zentaria.model.dbimodel.HideDraw;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.HideMesh;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class AddHideAction extends MphContextAction {
  final private Type type;

  public enum Type {
    HIDE("Hide", "hideselected.png"),
    DRAWHIDE("Hide_for_geometry", "hideselected.png"),
    MESHHIDE("Hide_for_mesh_import", "hideselected.png"),
    GEOMHIDE("Hide_for_physics", "hideselected.png");

    public String text;
    public String icon;

    private Type(String text, String icon) {
	    this.text = text;
	    this.icon = icon;
    }

    public String getActionId() {
      // The enum name is lower-cased with a fixed locale, so DRAWHIDE gives "add_drawhide"; HIDE
      // looks up the other actions by these ids.
      return "add_" + this.toString().toLowerCase(Locale.ENGLISH);
    }
  }


  public AddHideAction(Type type) {
    super(type.getActionId(), type.text, type.icon == null ? null : new CsIcon(type.icon));
    this.type = type;
    setContextType(ContextType.VIEW);
  }

  @Override
  protected void doAction() {
    View view = (View) this.getTargetContext();
    switch (type) {
    case HIDE:
      ViewToolbarController controller = (ViewToolbarController) GuiOperationManager.createFeatureData(OperationType.VIEW, view.getOperationID());
      if(controller != null){
        Type shapeType = controller.getHideActionType(this.getWindow(), view.getGeomSequence());
        // If there is no controller, or it returns no type, the action does nothing.
        if(shapeType != null){
          getWindow().getActionManager().getAction(shapeType.getActionId()).triggerAction();
        }
      }
      break;

    case DRAWHIDE:
      HideDraw drawHide = view.hideObjects().create(view.hideObjects().uniquetag("hide"));
      this.selectEntity(drawHide, drawHide);
      break;

    case MESHHIDE:
      HideMesh meshHide = view.hideMesh().create(view.hideMesh().uniquetag("hide"));
      this.selectEntity(meshHide, meshHide);
      break;

    case GEOMHIDE:
      HideGeom geomHide = view.hideEntities().create(view.hideEntities().uniquetag("hide"));
      this.selectEntity(geomHide, geomHide);
      break;
    }
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.DEFAULT;
  }
}
