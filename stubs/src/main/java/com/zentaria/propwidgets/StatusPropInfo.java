// Stand-in for the platform's com.zentaria.propwidgets.StatusPropInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class StatusPropInfo {
	public StatusPropInfo() {
	}

	public static class Entry {
		public Entry() {
		}
	}
}
