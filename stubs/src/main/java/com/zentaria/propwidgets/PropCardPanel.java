// Stand-in for the platform's com.zentaria.propwidgets.PropCardPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropCardPanel {
	public PropCardPanel() {
	}

	public PropCardPanel(String a0) {
	}

	public void addCard(String id, PropPanel featurePropsCard) {
	}
}
