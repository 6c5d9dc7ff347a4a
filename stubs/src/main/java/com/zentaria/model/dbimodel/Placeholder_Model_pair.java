// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.pair(): replace it with the real type.
package com.zentaria.model.dbimodel;

/** The model's pairs by tag; a pair's type is its operation. */
public class Placeholder_Model_pair extends PropFeatureList<Pair> {
	public Placeholder_Model_pair() {
	}

	/** A pair on the geometry: in the geometry's component. */
	public Pair create(String uniquetag, String a1, String tag) {
		Pair pair = create(uniquetag, a1);
		pair.model(getModel().geom(tag).model());
		return pair;
	}

	public Pair create(String uniquetag, String a1, String tag, int a3) {
		return create(uniquetag, a1, tag);
	}
}
