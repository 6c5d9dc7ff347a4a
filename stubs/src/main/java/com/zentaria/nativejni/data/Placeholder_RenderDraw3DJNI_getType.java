// Placeholder for the unknown type of com.zentaria.nativejni.data.RenderDraw3DJNI.getType(): replace it with the real type.
package com.zentaria.nativejni.data;

public enum Placeholder_RenderDraw3DJNI_getType {
	Curve3D, Face3D, Point3D, Solid3D;
}
