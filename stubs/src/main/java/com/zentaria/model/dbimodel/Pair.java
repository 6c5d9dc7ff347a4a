// Stand-in for the platform's com.zentaria.model.dbimodel.Pair: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativeutil.properties.IEntityProperties;

public class Pair extends SelectionEntity {
	public Pair() {
	}

	/** The pair's destination selection, made on first use. */
	private Selection destination;

	public Selection destination() {
		if (destination == null) {
			destination = new Selection();
		}
		return destination;
	}

	public IEntityProperties getEntityAnnotation() {
		return super.getEntityAnnotation();
	}

	public Model getModel() {
		return super.getModel();
	}


	/** The pair's source selection, made on first use. */
	private Selection source;

	public Selection source() {
		if (source == null) {
			source = new Selection();
		}
		return source;
	}

	public void swap() {
	}

	public String type() {
		return getOperationID();
	}
}
