// Stand-in for the platform's com.zentaria.model.dbmodel.PrimitiveModelEntityDb: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbmodel;

import com.zentaria.model.dbimodel.ModelEntity;

public class PrimitiveModelEntityDb extends ModelEntity {
	public PrimitiveModelEntityDb() {
	}
}
