// Stand-in for the platform's com.zentaria.widgets.events.CsDropTargetEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsDropTargetEvent {
	public CsDropTargetEvent() {
	}

	public CsDND.Detail getDetail() {
		return null;
	}

	public Object getItem() {
		return null;
	}

	public boolean isInsertBefore() {
		return false;
	}

	public boolean isOnItem() {
		return false;
	}

	public void setDetail(CsDND.Detail dropDetail) {
	}

	public void setFeedback(Object a0) {
	}
}
