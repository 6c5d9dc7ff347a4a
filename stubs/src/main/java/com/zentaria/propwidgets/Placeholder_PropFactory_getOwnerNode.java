// Placeholder for the unknown type of com.zentaria.propwidgets.PropFactory.getOwnerNode(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropFactory_getOwnerNode {
	public Placeholder_PropFactory_getOwnerNode() {
	}

	public Object getModelObject() {
		return null;
	}
}
