// Stand-in for the platform's com.zentaria.widgets.CsEquationLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsEquationLabel extends CsWidget {
	public CsEquationLabel() {
	}

	public CsEquationLabel(String a0, String a1, boolean a2) {
		setWidgetTag(a0);
	}

	public void setEquation(String a0) {
	}
}
