// Placeholder for the unknown type of com.zentaria.nativeutil.data.RenderDataEvent.getDrawObject1D(): replace it with the real type.
package com.zentaria.nativeutil.data;

public class Placeholder_RenderDataEvent_getDrawObject1D {
	public Placeholder_RenderDataEvent_getDrawObject1D() {
	}

	public Object getNativeObject() {
		return null;
	}
}
