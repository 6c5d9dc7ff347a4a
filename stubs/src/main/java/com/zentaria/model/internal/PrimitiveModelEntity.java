// Stand-in for the platform's com.zentaria.model.internal.PrimitiveModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class PrimitiveModelEntity extends com.zentaria.model.dbimodel.PrimitiveModelEntity {
	public PrimitiveModelEntity() {
	}
}
