// Stand-in for the platform's com.zentaria.model.dbimodel.CplList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class CplList extends PropFeatureList<Cpl> {
	public CplList() {
	}

	/** A new coupling of the operation, on the geometry's entities: in the geometry's component. */
	public Cpl create(String tag, String operationName, String geomTag) {
		Cpl cpl = create(tag, operationName);
		cpl.model(getModel().geom(geomTag).model());
		return cpl;
	}
}
