// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.setWidgetType(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_setWidgetType {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_PropAnnotationInfo_setWidgetType() {
	}

	public Placeholder_PropAnnotationInfo_setWidgetType_hideLabel hideLabel() {
		return (Placeholder_PropAnnotationInfo_setWidgetType_hideLabel) parts.computeIfAbsent("hideLabel", k -> new Placeholder_PropAnnotationInfo_setWidgetType_hideLabel());
	}

	public void setWidgetSize(IAnnotation.WidgetSize a0) {
	}

	public void setWidgetSizes(IAnnotation.WidgetSize a0, IAnnotation.WidgetSize a1, boolean a2, boolean a3) {
	}
}
