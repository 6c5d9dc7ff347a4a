// Placeholder for the unknown type of com.zentaria.widgets.CsToolBar.getDeferredSection(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsAction;

public class Placeholder_CsToolBar_getDeferredSection {
	public Placeholder_CsToolBar_getDeferredSection() {
	}

	public void addAction(CsAction action) {
	}
}
