// Stand-in for the platform's com.zentaria.model.dbimodel.GeomFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IVariableData;
import java.util.Iterator;

public class GeomFeatureList extends PropFeatureList<GeomFeature> {
	public GeomFeatureList() {
	}

	/** A renamed feature's object stays in the inputs of the sequence's features: they name it by its new tag. */
	@Override
	public void retag(String tag, String newTag) {
		super.retag(tag, newTag);
		for (GeomFeature feature : getListView()) {
			feature.retagObject(tag, newTag);
		}
	}

	public boolean containsName(String label) {
		return false;
	}

	public GeomSequence getSequence() {
		return null;
	}

	public IVariableData getVarData() {
		return null;
	}

	public boolean hasTag(String tag) {
		return super.hasTag(tag);
	}

	public int index(String selectedFeature) {
		return super.index(selectedFeature);
	}

	public void initLocalProperties() {
	}

	public Iterator iterator() {
		return super.iterator();
	}

	public void remove(String tag) {
		super.remove(tag);
	}

	public void removeCurveComponents(String[] names) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String stripNumberSuffix) {
		return (String) super.uniquetag(stripNumberSuffix);
	}
}
