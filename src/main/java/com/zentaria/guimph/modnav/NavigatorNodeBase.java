package com.zentaria.guimph.modnav;

/**
 * Base class for nodes that hold a model navigator builder.
 */
public abstract class NavigatorNodeBase implements NodeHolder {

  /**
   * Null until setNode is called.
   */
  protected ModelNavigatorBuilder node;
  
  public void setNode(ModelNavigatorBuilder modelNavigatorNode) {
    this.node = modelNavigatorNode;
  }

  @Override
  public ModelNavigatorBuilder getNode() {
    return this.node;
  }

  /**
   * Does nothing here; subclasses override it to clear their own state.
   */
  public void reset() {
  }
}
