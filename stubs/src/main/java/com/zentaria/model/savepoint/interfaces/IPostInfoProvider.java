// Stand-in for the platform's com.zentaria.model.savepoint.interfaces.IPostInfoProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.applapi.IApplPostInfo;

public interface IPostInfoProvider {
	public default com.zentaria.model.dbimodel.GeomSequence getGeom() {
		return null;
	}

	public default IApplPostInfo getPostInfo() {
		return null;
	}
}
