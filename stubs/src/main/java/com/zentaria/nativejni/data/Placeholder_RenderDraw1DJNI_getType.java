// Placeholder for the unknown type of com.zentaria.nativejni.data.RenderDraw1DJNI.getType(): replace it with the real type.
package com.zentaria.nativejni.data;

public enum Placeholder_RenderDraw1DJNI_getType {
	Curve1D, Point1D;
}
