// Placeholder for the unknown type of com.zentaria.nativejni.data.RenderDraw2DJNI.getType(): replace it with the real type.
package com.zentaria.nativejni.data;

public enum Placeholder_RenderDraw2DJNI_getType {
	Curve2D, Face2D, Point2D;
}
