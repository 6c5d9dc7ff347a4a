// Stand-in for the platform's com.zentaria.nativejni.data.RenderDrawProj2DJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.data;

public class RenderDrawProj2DJNI {
	public RenderDrawProj2DJNI() {
	}
}
