// Stand-in for the platform's com.zentaria.propwidgets.PropLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.operations.IPropExpressionInfo;

public class PropLabel extends PropComponent implements PropWidgetHost {
	public PropLabel() {
	}

	public PropLabel(String label) {
	}

	public PropLabel(String propName, boolean a1, boolean a2) {
	}

	public PropLabel(String label, int itemIndex) {
	}

	public String getTag() {
		return null;
	}

	public void setExpressionInfo(IPropExpressionInfo buttonInfo) {
	}

	public void setInputPanel(Object expressionInputPanel) {
	}

	public void setTag(String a0) {
	}
}
