// Stand-in for the platform's com.zentaria.widgets.events.CsMouseAdapter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import java.util.function.Consumer;

public class CsMouseAdapter implements ICsMouseListener {
	public CsMouseAdapter() {
	}

	public ICsMouseListener.EventTypes[] getMouseEventsToListenTo() {
		return ICsMouseListener.EventTypes.values();
	}

	public static Object createMouseDoubleClickListener(Consumer<CsWidgetEvent> a0) {
		return null;
	}

	public String getToolTip(CsMouseEvent csMouseEvent) {
		return null;
	}

	public void mouseDoubleClicked(CsMouseEvent e) {
	}
}
