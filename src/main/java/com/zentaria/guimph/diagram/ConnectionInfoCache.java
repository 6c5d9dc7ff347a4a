/*
 * Keeps a static table of ConnectionInfo records for each application mode, keyed by name.
 * resetModeCache must run for a mode before registerInfo stores anything for it, because
 * registerInfo silently skips unknown modes. getInfo returns null for an unknown mode or name.
 */
package com.zentaria.guimph.diagram;

import java.util.HashMap;

public class ConnectionInfoCache
{
  /**
   * The outer key is the application mode ID; a reset clears the inner map in place rather than
   * replacing it.
   */
  private static HashMap<String, HashMap<String, ConnectionInfo>> infosByApplMode = new HashMap();
  
  public static void resetModeCache(String applModeId)
  {
    HashMap infosByName = infosByApplMode.get(applModeId);
    if (infosByName != null)
    {
      infosByName.clear();
    }
    else
    {
      infosByApplMode.put(applModeId, new HashMap());
    }
  }
  
  public static void registerInfo(String applModeId, String name, String typeName, String label, String actionName)
  {
    HashMap infosByName = infosByApplMode.get(applModeId);
    if (infosByName != null) {
      infosByName.put(name, new ConnectionInfo(typeName, label, actionName));
    }
  }
  
  public static ConnectionInfo getInfo(String applModeId, String name)
  {
    HashMap infosByName = infosByApplMode.get(applModeId);
    if (infosByName != null) {
      return (ConnectionInfo)infosByName.get(name);
    }
    return null;
  }
}
