/*
 * Pairs a diagram feature with the operation performed on it, as an immutable event object; Select
 * is the only operation defined.
 */
package com.zentaria.guimph.diagram;

import com.zentaria.model.dbimodel.DiagramFeature;

public class DiagramEntityEvent
{
  public static enum Operation
  {
    Select;
  }
  
  private final DiagramFeature feature;
  private final Operation operation;
  
  public DiagramEntityEvent(DiagramFeature feature, Operation operation)
  {
    this.feature = feature;
    this.operation = operation;
  }
  
  public DiagramFeature getFeature()
  {
    return this.feature;
  }
  
  public Operation getOperation()
  {
    return this.operation;
  }
}
