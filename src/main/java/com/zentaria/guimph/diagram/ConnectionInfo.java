/*
 * Immutable record of a connection's type name, label and the name of its GUI action.
 */
package com.zentaria.guimph.diagram;

public class ConnectionInfo
{
  public final String typeName;
  public final String label;
  public final String actionName;
  
  public ConnectionInfo(String typeName, String label, String actionName)
  {
    this.typeName = typeName;
    this.label = label;
    this.actionName = actionName;
  }
}
