// Stand-in for the platform's com.zentaria.nativeutil.RenderType: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public class RenderType {
	public static final Object BATCH = null;

	public RenderType() {
	}
}
