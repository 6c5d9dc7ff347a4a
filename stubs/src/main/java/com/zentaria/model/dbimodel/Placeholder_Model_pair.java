// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.pair(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_pair {
	public Placeholder_Model_pair() {
	}

	public Pair create(Object uniquetag, String a1, String tag) {
		return null;
	}

	public Pair create(Object uniquetag, String a1, String tag, int a3) {
		return null;
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
