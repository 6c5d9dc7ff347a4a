// Placeholder for the unknown type of com.zentaria.nativeutil.data.RenderDataEvent.getDrawProjObject2D(): replace it with the real type.
package com.zentaria.nativeutil.data;

public class Placeholder_RenderDataEvent_getDrawProjObject2D {
	public Placeholder_RenderDataEvent_getDrawProjObject2D() {
	}

	public Object getNativeObject() {
		return null;
	}
}
