/*
 * Context info of type MODELNAVIGATOR that also carries the navigator type, a geometry sequence
 * and a model node, all fixed at construction.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.edit.util.ContextInfo;

public class ModelNavigatorContext extends ContextInfo {

  
  private ModelNavigatorType type;
  private GeomSequence geomSequence;

  private ModelNode node;
  
  public ModelNavigatorContext(ModelEntity entity, ModelNavigatorType type, ModelNode node, GeomSequence gs, MphDesktopWindow w) {
    // The desktop data model is read from the window here, so w must be non-null.
    super(entity, ContextInfo.Type.MODELNAVIGATOR, w, w.getDesktopDataModel());
    this.type = type;
    this.geomSequence = gs;
    this.node = node;
  }

  public ModelNavigatorType getNavigatorType() {
    return type;
  }

  public GeomSequence getGeomSequence() {
    return geomSequence;
  }


  public ModelNode getNode() {
    return node;
  }
}
