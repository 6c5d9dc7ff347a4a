// Stand-in for the platform's com.zentaria.nativemph.util.loading.MpbLoadOptions: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.util.loading;

public class MpbLoadOptions {
	public MpbLoadOptions() {
	}
}
