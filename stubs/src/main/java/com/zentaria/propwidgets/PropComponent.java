// Stand-in for the platform's com.zentaria.propwidgets.PropComponent: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsWidget;

public class PropComponent {
	public String name;

	public PropComponent() {
	}

	public PropComponent(String id) {
	}

	public void attach(PropContext pw) {
	}

	public void detach() {
	}

	public void finalSelectionChangedHandled() {
	}

	public String getPropertyName() {
		return null;
	}

	public CsWidget getWidget() {
		return null;
	}

	protected void onReset() {
	}

	public void postSelectionChangedHandled() {
	}

	protected void registerWidgetListener(PropContext pw) {
	}

	protected void unregisterWidgetListener(PropContext pw) {
	}
}
