/*
 * Static lookup from a GeomMap object id to the label of the geometry object behind it.
 */
package com.zentaria.guimph.model;

import com.zentaria.guimph.draw.GeomEntityPair;
import com.zentaria.guimph.draw.GeomMap;

/**
 * Helpers for the object ids of a GeomMap.
 */
public class GeomMapUtil {

  /**
   * The label of the geometry object drawn with the id, or null when the map does not know the
   * id.
   */
  public static String getObjectName(GeomMap map, int objectId) {
    GeomEntityPair pair = map.getEntityPair(objectId);
    // Returns null both for an id the map does not know and for a pair that holds no geometry
    // object, so callers cannot tell the two cases apart.
    if (pair == null || pair.getEntity() == null) {
      return null;
    }
    return pair.getEntity().getLabel();
  }
}
