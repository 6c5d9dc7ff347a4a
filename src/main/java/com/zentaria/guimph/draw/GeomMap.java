/*
 * Answers lookups from geometry sequences to drawn object ids, and from an object id back to its
 * feature and geometry object. A sequence counts as known when it appears in either the
 * current-object map or the feature-object map, so contains can be true while getObjectId still
 * returns -1. The three maps are independent: nothing here checks that an id listed for a sequence
 * also has an entry in entityPairs.
 */
package com.zentaria.guimph.draw;

import com.zentaria.model.dbimodel.GeomSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the drawn objects of geometry sequences to object ids. Each sequence has a current object,
 * the object of its current state, besides the objects of its features, and every object id
 * knows the feature and geometry object it was drawn from.
 */
public class GeomMap {

  private final Map<GeomSequence, Integer> currentObjectIds = new HashMap<GeomSequence, Integer>();
  private final Map<GeomSequence, List<Integer>> objectIds = new HashMap<GeomSequence, List<Integer>>();
  /**
   * Reverse index from object id to the feature and geometry object behind it; getEntityPair and
   * GeomMapUtil read it.
   */
  private final Map<Integer, GeomEntityPair> entityPairs = new HashMap<Integer, GeomEntityPair>();

  public boolean contains(GeomSequence sequence) {
    return currentObjectIds.containsKey(sequence) || objectIds.containsKey(sequence);
  }

  /**
   * The id of the sequence's current object, or -1 when the sequence has none.
   */
  public int getObjectId(GeomSequence sequence) {
    // The check comes first because getCurrentObjectId unboxes the stored Integer, and unboxing a
    // missing entry throws NullPointerException.
    return hasCurrentObject(sequence) ? getCurrentObjectId(sequence) : -1;
  }

  /**
   * The ids of the objects drawn for the features of the sequence, not counting its current
   * object. An unknown sequence gives an empty array.
   */
  public int[] getObjectIds(GeomSequence sequence) {
    List<Integer> ids = objectIds.get(sequence);
    if (ids == null) {
      return new int[0];
    }
    // Copies into a new primitive array on every call, so callers can change the result without
    // touching the stored list.
    int[] result = new int[ids.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ids.get(i);
    }
    return result;
  }

  public boolean hasCurrentObject(GeomSequence sequence) {
    return currentObjectIds.containsKey(sequence);
  }

  /**
   * Only valid when hasCurrentObject is true.
   */
  public int getCurrentObjectId(GeomSequence sequence) {
    // Auto-unboxing of the map value; an absent sequence throws NullPointerException instead of
    // returning a value.
    return currentObjectIds.get(sequence);
  }

  /**
   * The feature and geometry object behind an object id, or null for an unknown id.
   */
  public GeomEntityPair getEntityPair(int objectId) {
    return entityPairs.get(objectId);
  }
}
