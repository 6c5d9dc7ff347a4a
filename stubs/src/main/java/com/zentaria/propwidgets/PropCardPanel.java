// Stand-in for the platform's com.zentaria.propwidgets.PropCardPanel: a card panel (its cards' widgets are found in the view) whose cards are property panels.
package com.zentaria.propwidgets;

public class PropCardPanel extends com.zentaria.widgets.CsCardPanel {
	public PropCardPanel() {
	}

	public PropCardPanel(String a0) {
		super(a0);
	}

	public void addCard(String id, PropPanel featurePropsCard) {
		super.addCard(id, featurePropsCard);
	}
}
