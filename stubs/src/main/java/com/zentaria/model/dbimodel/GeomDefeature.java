// Stand-in for the platform's com.zentaria.model.dbimodel.GeomDefeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomDefeature extends GeomFeature {
	public GeomDefeature() {
	}
}
