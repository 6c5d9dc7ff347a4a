// Placeholder for the unknown type of com.zentaria.propwidgets.PropSetContainer.getPropSet(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropSetContainer_getPropSet {
	public Placeholder_PropSetContainer_getPropSet() {
	}

	public Object getObject() {
		return null;
	}
}
