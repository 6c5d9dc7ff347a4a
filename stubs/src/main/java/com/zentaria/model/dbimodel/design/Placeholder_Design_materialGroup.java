// Placeholder for the unknown type of com.zentaria.model.dbimodel.design.Design.materialGroup(): replace it with the real type.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.PropFeature;
import java.util.Iterator;

public class Placeholder_Design_materialGroup implements Iterable<PropFeature> {
	public Placeholder_Design_materialGroup() {
	}

	public Object getActiveList() {
		return null;
	}

	public Iterator<PropFeature> iterator() {
		return null;
	}
}
