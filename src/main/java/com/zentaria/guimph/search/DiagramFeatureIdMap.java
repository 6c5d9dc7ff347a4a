/*
 * Assigns integer ids to diagram features and looks them up in both directions through two hash
 * maps kept in step, so each feature entry has a matching id entry. Ids start at 1 and grow by one
 * for each new feature, and a feature that already has an id gets the same id back. Looking up an
 * unknown id or feature throws instead of returning null, so callers check with containsFeature or
 * containsId first.
 */
package com.zentaria.guimph.search;

import com.zentaria.model.dbimodel.DiagramFeature;

import java.util.HashMap;
import java.util.Map;

public class DiagramFeatureIdMap {

	/**
	 * Next id to hand out; neither removal nor clear resets it, so ids are not handed out twice.
	 */
	private int nextId;
	private Map<DiagramFeature, Integer> featureToId;
	private Map<Integer, DiagramFeature> idToFeature;

	public DiagramFeatureIdMap() {
		nextId = 1;
		featureToId = new HashMap<DiagramFeature, Integer>();
		idToFeature = new HashMap<Integer, DiagramFeature>();
	}
	
	public int assignId(DiagramFeature feature) {
		if (feature == null) {
			throw new NullPointerException("The diagram feature must not be null.");
		}
		if (containsFeature(feature)) {
			return getId(feature);
		}
		else {
			featureToId.put(feature, nextId);
			idToFeature.put(nextId, feature);
			// Returns the current value and then advances it, so the first two new features get 1
			// and 2.
			return nextId++;
		}
	}
	
	public void removeById(int id) {
		DiagramFeature feature = idToFeature.remove(id);
		if (feature != null) {
			featureToId.remove(feature);
		}
	}
	
	public void removeFeature(DiagramFeature feature) {
		if (feature == null) {
			throw new NullPointerException("The diagram feature must not be null.");
		}
		Integer id = featureToId.remove(feature);
		if (id != null) {
			idToFeature.remove(id);
		}
	}
	
	public void clear() {
		featureToId.clear();
		idToFeature.clear();
	}
	
	public DiagramFeature getFeature(int id) {
		if (! idToFeature.containsKey(id)) {
			throw new IllegalArgumentException("No diagram feature for id '" + id + "'");
		}
		return idToFeature.get(id);
	}
	
	public int getId(DiagramFeature feature) {
		if (feature == null) {
			throw new NullPointerException("The diagram feature must not be null.");
		}
		if (! featureToId.containsKey(feature)) {
			throw new IllegalArgumentException("No ID for diagram feature '" + feature.tag() + "'.");
		}
		return featureToId.get(feature);
	}
	
	public boolean containsFeature(DiagramFeature feature) {
		return featureToId.containsKey(feature);
	}
	
	public boolean containsId(int id) {
		return idToFeature.containsKey(id);
	}
}
