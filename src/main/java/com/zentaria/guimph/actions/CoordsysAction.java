/*
 * Creates a coordinate system from one coordinate-system operation. If the target context is a
 * combined or boundary system whose feature allows this operation, the new system is created under
 * that system. Otherwise it is created in the model's coordinate-system list on the current node's
 * geometry. Either way, the result is selected when it has a selection, then added to the node
 * group and focused.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.operations.CoordsysID;
import com.zentaria.model.operations.ICoordsysOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

/**
 * Action for one coordinate system
 */
public class CoordsysAction extends MphContextAction {

  private ICoordsysOperation operation;
  
  public CoordsysAction(IOperation op) {
    super(((ICoordsysOperation)op).getCoordsysID().action(), op.getDescription(), null);
    this.operation = (ICoordsysOperation)op;
    updateIcon();
  }
  
  private void updateIcon() {
    String iconFile = operation.getCoordsysID().getIcon();
    if (iconFile != null) {
      setIcon(new CsIcon(iconFile));
    }
  }
  
  @Override
  public boolean runWithProgressThread() {
    return false;
  }
  
  @Override
  protected void doAction() {
    Coordsys created = null;
    Object context = getTargetContext();
    if (context instanceof Coordsys) {
      Coordsys coordsys = ((Coordsys)context);
      // Two conditions must both hold: the context is a combined or boundary system, and its
      // feature's allowed operations contain this operation's ID. Otherwise created stays null and
      // the fallback below runs.
      if ((coordsys.getOperationID().equals(CoordsysID.Combined.id()) ||
          coordsys.getOperationID().equals(CoordsysID.Boundary.id())) &&
          FlStringUtil.contains(coordsys.feature().getAllowedOperations(),
              operation.getID())) {
        created = coordsys.create(coordsys.feature().uniquetag(operation.getShortName()), 
            operation.getID()); 
      }
    }
    
    if (created == null) {
      IGeomSequence geom = getWindow().getGuiModel().getCurrentModelNode().getGeom();
      if (geom == null) {
        // Without geometry on the current model node there is nothing to attach the system to, so
        // the action fails with this error.
        throw new FlException("No_geometry_specified");
      }
      // The tag is made unique from the operation's short name within the model's
      // coordinate-system list.
      String tag = getModel().coordSystem().uniquetag(operation.getShortName());
      created = getModel().coordSystem().create(tag, geom.tag(), operation.getID());
    }
    if (created.hasSelection()) {
      selectEntity(created, created.selection());
    }
    addEntityToNodeGroup(created);
    getWindow().getModelContext().setContextAndSetFocus(created);
  }
  
  @Override
  protected UndoType updateSequenceState() {
    return UndoType.UNDOABLE;
  }

  @Override
  public CsAction.ActionSize getPreferredSize() {
    return CsAction.ActionSize.SMALL;
  }

  @Override
  public String getTopicResourceKey() {
    // Locale.ENGLISH keeps lower-casing independent of the default locale, so an ID of "AbC" gives
    // the key "coordSystem/abc".
    return "coordSystem/" + operation.getID().toLowerCase(Locale.ENGLISH);
  }


  @Override
  public String getRibbonHelpKey() {
    return "coordsystem_" + operation.getID().toLowerCase(Locale.ENGLISH);
  }

}
