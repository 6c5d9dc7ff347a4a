// Stand-in for the platform's com.zentaria.model.dbimodel.physics.MultiphysicsCouplingList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.ModelEntityList;

public class MultiphysicsCouplingList extends ModelEntityList<MultiphysicsCoupling> {
	public MultiphysicsCouplingList() {
	}

	/** A coupling of the catalogue's id on the geometry with that tag, on entities of dimension edim. */
	public MultiphysicsCoupling create(Object tag, String id, String a2, int edim) {
		MultiphysicsCoupling coupling = add(String.valueOf(tag));
		coupling.init(id, a2, edim);
		return coupling;
	}

	/** On the geometry's domains (its space dimension), or on none (0D). */
	public MultiphysicsCoupling create(String tag, String id, String a2) {
		com.zentaria.model.dbimodel.GeomSequence geom = a2 == null || getModel() == null || !getModel().geom().hasTag(a2) ? null : getModel().geom(a2);
		return create((Object) tag, id, a2, geom == null ? 0 : geom.getSDim());
	}

	public Object get(Object row) {
		return row instanceof Integer ? super.get((Integer) row) : super.get(String.valueOf(row));
	}

	public boolean hasTag(String currentTag) {
		return super.hasTag(currentTag);
	}

	public void remove(String tag) {
		super.remove(tag);
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String optionName) {
		return (String) super.uniquetag(optionName);
	}
}
