package com.zentaria.guimph;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.IntList;

import java.util.HashMap;
import java.util.Map;

/**
 * Geometry feature ID bookkeeping registry (based on SelectionModelIndex).
 */
public class GeomFeatureIdRegistry extends com.zentaria.guigraphics.SelectionModelIndex {
    
    /**
     * The two maps are inverses of each other, and every change here updates both.
     */
    private HashMap<Integer, GeomFeature> idToFeature = new HashMap<>();
    private HashMap<GeomFeature, Integer> featureToId = new HashMap<>();
    
    public GeomFeatureIdRegistry() {
    }
    
    @Override
    public void setGeomSequence(final IGeomSequence geomSequence) {
        super.setGeomSequence(geomSequence);
        // A new geometry sequence drops every id, so ids are valid only for the current sequence.
        removeIds(getIds());
    }
    
    /**
     * Find a free id, attach this to the feature, and return the id.
     */
    public int allocateId(GeomFeature feature) {
        // Just brute force
        int id = 1;
        // Picks the smallest free id from 1 upward, so freed ids are reused; with 1 and 3 taken
        // the next is 2.
        while (idToFeature.keySet().contains(id)) {
            ++id;
        }
        
        featureToId.put(feature, id);
        idToFeature.put(id, feature);
        return id;
    }
    
    /**
     * Test if a feature is bound to some id.
     */
    public boolean containsFeature(GeomFeature feature) {
        return featureToId.containsKey(feature);
    }
    
    public int getId(GeomFeature feature) {
        // Unboxing throws NullPointerException when the feature has no id, so check
        // containsFeature first.
        return featureToId.get(feature);
    }

    /**
     * Remove all provided ids.
     */
    public void removeIds(int[] ids) {
        for (int id: ids) {
            // An id not in the registry gives null here, and removing null from featureToId
            // changes nothing.
            GeomFeature feature = idToFeature.remove(id);
            featureToId.remove(feature);
        }
    }

    /**
     * Get all ids.
     */
    public int[] getIds() {
        IntList ids = new IntList();
        // The ids come out in HashMap iteration order, which has no defined order.
        for (Map.Entry<GeomFeature,Integer> entry: featureToId.entrySet()) {
            ids.add(entry.getValue());
        }
        return ids.toArray();
    }
    
    /**
     * @return true if the id exists in the mapping.
     */
    public boolean containsId(int id) {
        return idToFeature.containsKey(id);
    }
    
    public GeomFeature getFeature(int id) {
        return idToFeature.get(id);
    }
}
