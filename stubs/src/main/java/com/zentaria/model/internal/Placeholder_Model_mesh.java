// Placeholder for the unknown type of com.zentaria.model.internal.Model.mesh(): replace it with the real type.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.MeshList;
import java.util.Iterator;

public class Placeholder_Model_mesh extends MeshList {
	public Placeholder_Model_mesh() {
	}

	public void clearMeshes() {
	}

	public boolean hasTag(String meshTag) {
		return false;
	}

	public Iterator iterator() {
		return null;
	}

	public void remove(String s2) {
	}
}
