// Placeholder for the unknown type of com.zentaria.model.internal.Model.geom(): replace it with the real type.
package com.zentaria.model.internal;

import java.util.Iterator;

public class Placeholder_Model_geom extends com.zentaria.model.dbimodel.ModelEntityList {
	public Placeholder_Model_geom() {
	}

	public com.zentaria.model.dbimodel.GeomSequence create(String tag, int sDim) {
		return null;
	}

	public com.zentaria.model.dbimodel.GeomSequence get(int a0) {
		return null;
	}

	public Object getAllGeomSequences() {
		return null;
	}

	public String getReferenceTag() {
		return null;
	}

	public boolean hasTag(String geomSequenceName) {
		return false;
	}

	public Iterator iterator() {
		return null;
	}

	public int length() {
		return 0;
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String a0) {
		return null;
	}
}
