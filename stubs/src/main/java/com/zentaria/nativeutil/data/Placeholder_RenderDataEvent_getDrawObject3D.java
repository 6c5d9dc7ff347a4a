// Placeholder for the unknown type of com.zentaria.nativeutil.data.RenderDataEvent.getDrawObject3D(): replace it with the real type.
package com.zentaria.nativeutil.data;

public class Placeholder_RenderDataEvent_getDrawObject3D {
	public Placeholder_RenderDataEvent_getDrawObject3D() {
	}

	public Object getNativeObject() {
		return null;
	}
}
