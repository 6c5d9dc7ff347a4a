// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.SymbolInfo.getSymbol(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_SymbolInfo_getSymbol {
	public Placeholder_SymbolInfo_getSymbol() {
	}

	public boolean useLaTex() {
		return false;
	}
}
