// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import java.util.List;

public class PropWidgetGroup {
	public PropWidgetGroup() {
	}

	public List<Object> getWidgets() {
		return new java.util.ArrayList<>();
	}

	public static class PropWidgetItem {
		public PropWidgetItem() {
		}

		public void refresh(Object a0) {
		}
	}
}
