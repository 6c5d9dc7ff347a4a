/*
 * Creates a new geometry part sequence in the model. The space dimension is either fixed at
 * construction or, in the no-argument form, taken from the geometry sequence that is the target
 * context. The part gets a unique tag based on "part", is added to the node group and receives
 * focus.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.GeomList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class CreatePartAction extends MphContextAction {

  /**
   * -1 means the dimension comes from the context at run time. The sdim constructor with 3 builds
   * the key create_part3 and the icon geometry_part3.png.
   */
  private int partDimension = -1;

  public CreatePartAction() {
    super("create_part", "Create_part", new CsIcon("geometry_part.png"));
    this.setContextType(ContextType.GEOMSEQUENCE);
  }

  public CreatePartAction(int sdim) {
    super("create_part" + sdim, String.valueOf(sdim) + "D_part",
        new CsIcon("geometry_part" + sdim + ".png"));
    this.partDimension = sdim;
    this.setContextType(ContextType.GEOMSEQUENCE);
  }

  @Override
  public boolean runWithProgressThread() {
    return false;
  }

  @Override
  protected void doAction() {
    int sdim = partDimension;
    if (partDimension == -1) {
      GeomSequence current = (GeomSequence) getTargetContext();
      sdim = current.getSDim();
    }
    final GeomList list = getModel().geom();
    String tag = list.uniquetag("part");
    GeomSequence sequence = list.create(tag, "Part", sdim);
    addEntityToNodeGroup(sequence);
    getWindow().getModelContext().setContextAndSetFocus(sequence);
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.UNDOABLE;
  }

  @Override
  public String getRibbonHelpKey() {
    return "geom_create_part";
  }

}
