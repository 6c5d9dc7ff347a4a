/*
 * Typed view over a Pair: the geometry feature is stored as the first value and the geometry
 * object it drew as the second.
 */
package com.zentaria.guimph.draw;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.util.classes.Pair;

/**
 * The geometry feature that made a drawn object, paired with the geometry object it drew.
 */
public class GeomEntityPair extends Pair<GeomFeature, GeomObject> {

  public GeomEntityPair(GeomFeature feature, GeomObject entity) {
    super(feature, entity);
  }

  public GeomFeature getFeature() {
    return getFirst();
  }

  public GeomObject getEntity() {
    return getSecond();
  }
}
