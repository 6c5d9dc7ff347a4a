// Stand-in for the platform's com.zentaria.widgets.CsButtonPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsButtonPanel extends CsWidget {
	public CsButtonPanel() {
	}

	public CsButtonPanel(String a0, CsButtonPanel.OkCancelType a1) {
	}

	public CsButtonPanel(String a0, String[] a1, String[] a2) {
	}

	public CsButtonPanel(String a0, String[] array, String[] a2, Object a3) {
	}

	public void addTriggerListener(Object okButtonListener) {
	}

	public CsPushButton getPushButton(String key) {
		return null;
	}

	public enum OkCancelType {
		OK, OK_CANCEL, OK_CANCEL_APPLY, OK_DISCARD, b;

		public String getCancelTag() {
			return null;
		}
	}

	public static class Orientation {
		public static final Object HORIZONTAL = null;

		public Orientation() {
		}
	}
}
