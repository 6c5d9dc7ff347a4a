// Stand-in for the platform's com.zentaria.nativejni.data.RenderDrawGeomJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.data;

public class RenderDrawGeomJNI {
	public RenderDrawGeomJNI() {
	}
}
