// Stand-in for the platform's com.zentaria.widgets.events.CsKeyAdapter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsComboBox;
import java.util.function.Consumer;

public class CsKeyAdapter {
	public CsKeyAdapter() {
	}

	public static CsKeyAdapter createEnterKeyListener(Consumer<CsWidgetEvent> a0) {
		return null;
	}

	public CsComboBox getTextField(String a0) {
		return null;
	}

	public void keyPressed(CsKeyEvent event) {
	}

	/** The key strokes the listener is told of; null: all. */
	public int[] getKeyStrokesToListenTo() {
		return null;
	}
}
