// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomObjectSelection.getSelType(): replace it with the real type.
package com.zentaria.model.dbimodel;

public enum Placeholder_GeomObjectSelection_getSelType {
	OBJECT, OBJECTDIM;
}
