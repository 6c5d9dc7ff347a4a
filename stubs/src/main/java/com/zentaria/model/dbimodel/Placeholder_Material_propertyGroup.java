// Placeholder for the unknown type of com.zentaria.model.dbimodel.Material.propertyGroup(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class Placeholder_Material_propertyGroup {
	public Placeholder_Material_propertyGroup() {
	}

	public MaterialModel create(Object uniquetag, String descr) {
		return null;
	}

	public boolean hasTag(String propertyGroup) {
		return false;
	}

	public Iterator<?> iterator() {
		return null;
	}

	public Object uniquetag(String a0) {
		return null;
	}
}
