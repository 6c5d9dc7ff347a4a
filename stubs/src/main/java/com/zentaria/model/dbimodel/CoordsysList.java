// Stand-in for the platform's com.zentaria.model.dbimodel.CoordsysList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.definitions.IDefinitionsList;

public class CoordsysList<T extends Coordsys> extends IDefinitionsList<T> {
	public CoordsysList() {
	}

	/** The coordinate systems of the catalogue (CoordsysID). */
	public String[] getAllowedOperations() {
		return java.util.Arrays.stream(com.zentaria.model.operations.CoordsysID.values()).map(com.zentaria.model.operations.CoordsysID::id).toArray(String[]::new);
	}

	/** A new coordinate system of the operation, in the component of the geometry. */
	public T create(String tag, String geom, String operation) {
		T coordsys = create((Object) tag, (Object) operation);
		GeomSequence sequence = getModel() == null ? null : getModel().geom().get(geom);
		if (sequence != null && sequence.model() != null) {
			coordsys.model(sequence.model());
		}
		return coordsys;
	}
}
