package com.zentaria.guimph.diagram;

import java.util.HashMap;

public class ConnectionInfoCache
{
  /**
   * Keyed by application mode ID, then by connection name. The maps are static, shared and not
   * synchronized.
   */
  private static HashMap<String, HashMap<String, ConnectionInfo>> infosByApplMode = new HashMap();
  
  /**
   * Empties the mode's map, or creates one if missing. registerInfo stores entries only for modes
   * reset at least once.
   */
  public static void resetModeCache(String paramString)
  {
    HashMap localHashMap = (HashMap)infosByApplMode.get(paramString);
    if (localHashMap != null)
    {
      localHashMap.clear();
    }
    else
    {
      infosByApplMode.put(paramString, new HashMap());
    }
  }
  
  /**
   * Dropped silently if the mode was never reset. A repeated name replaces the earlier info.
   */
  public static void registerInfo(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    HashMap localHashMap = (HashMap)infosByApplMode.get(paramString1);
    if (localHashMap != null) {
      localHashMap.put(paramString2, new ConnectionInfo(paramString3, paramString4, paramString5));
    }
  }
  
  /**
   * Returns null for an unknown mode or name.
   */
  public static ConnectionInfo getInfo(String paramString1, String paramString2)
  {
    HashMap localHashMap = (HashMap)infosByApplMode.get(paramString1);
    if (localHashMap != null) {
      return (ConnectionInfo)localHashMap.get(paramString2);
    }
    return null;
  }
}
