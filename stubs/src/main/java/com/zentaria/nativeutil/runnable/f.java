// Stand-in for the platform's com.zentaria.nativeutil.runnable.f: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class f extends k {
	public f() {
	}
}
