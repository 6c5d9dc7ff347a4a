// Stand-in for the platform's com.zentaria.model.featuredata.SubViewListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.GeomSequence;

public class SubViewListFeatureData {
	public SubViewListFeatureData() {
	}

	public GeomSequence getGeomSequence() {
		return null;
	}
}
