// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotations.getDeclarationInfo(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotations_getDeclarationInfo {
	public Placeholder_PropAnnotations_getDeclarationInfo() {
	}

	public DescribedProperty getColumns() {
		return null;
	}
}
