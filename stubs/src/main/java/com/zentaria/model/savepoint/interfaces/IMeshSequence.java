// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IMeshSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.dbimodel.MeshSequence;

public class IMeshSequence extends MeshSequence {
	public IMeshSequence() {
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeom() {
		return null;
	}
}
