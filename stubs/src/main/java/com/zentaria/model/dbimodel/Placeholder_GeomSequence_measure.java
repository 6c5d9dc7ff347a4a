// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomSequence.measure(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomSequence_measure {
	public Placeholder_GeomSequence_measure() {
	}

	/** The selection measured: objects of the geometry. */
	final LocalSelection selection = new LocalSelection();

	public AbstractSelection getSelection() {
		return selection;
	}
}
