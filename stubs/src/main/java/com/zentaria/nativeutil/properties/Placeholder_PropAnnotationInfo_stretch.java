// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.stretch(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_stretch {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_PropAnnotationInfo_stretch() {
	}

	public Placeholder_PropAnnotationInfo_stretch_hideLabel hideLabel() {
		return (Placeholder_PropAnnotationInfo_stretch_hideLabel) parts.computeIfAbsent("hideLabel", k -> new Placeholder_PropAnnotationInfo_stretch_hideLabel());
	}
}
