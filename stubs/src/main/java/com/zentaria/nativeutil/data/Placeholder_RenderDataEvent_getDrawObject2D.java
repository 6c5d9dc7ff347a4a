// Placeholder for the unknown type of com.zentaria.nativeutil.data.RenderDataEvent.getDrawObject2D(): replace it with the real type.
package com.zentaria.nativeutil.data;

public class Placeholder_RenderDataEvent_getDrawObject2D {
	public Placeholder_RenderDataEvent_getDrawObject2D() {
	}

	public Object getNativeObject() {
		return null;
	}
}
