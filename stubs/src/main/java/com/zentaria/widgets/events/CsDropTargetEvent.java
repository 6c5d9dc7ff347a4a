// Stand-in for the platform's com.zentaria.widgets.events.CsDropTargetEvent: a drop on a tree node (before it, after it or on it), as copy or move; the target answers with the operation it takes.
package com.zentaria.widgets.events;

public class CsDropTargetEvent {
	public CsDropTargetEvent() {
	}

	/** The node the pointer is on, where on it, and the operation (the target may change it, NONE refusing the drop). */
	private Object item;

	private boolean insertBefore;

	private boolean onItem;

	private CsDND.Detail detail = CsDND.Detail.NONE;

	public CsDropTargetEvent(Object item, boolean insertBefore, boolean onItem, CsDND.Detail detail) {
		this.item = item;
		this.insertBefore = insertBefore;
		this.onItem = onItem;
		this.detail = detail;
	}

	public CsDND.Detail getDetail() {
		return detail;
	}

	public Object getItem() {
		return item;
	}

	public boolean isInsertBefore() {
		return insertBefore;
	}

	public boolean isOnItem() {
		return onItem;
	}

	public void setDetail(CsDND.Detail dropDetail) {
		detail = dropDetail;
	}

	public void setFeedback(Object a0) {
	}
}
