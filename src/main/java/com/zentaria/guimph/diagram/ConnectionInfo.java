package com.zentaria.guimph.diagram;

/**
 * Immutable record. actionName is looked up in the window's action manager when a create mode
 * stops.
 */
public class ConnectionInfo
{
  public final String typeName;
  public final String label;
  public final String actionName;
  
  public ConnectionInfo(String paramString1, String paramString2, String paramString3)
  {
    this.typeName = paramString1;
    this.label = paramString2;
    this.actionName = paramString3;
  }
}
