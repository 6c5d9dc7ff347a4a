// Stand-in for the platform's com.zentaria.widgets.CsButtonPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsButtonPanel extends CsWidget implements CsFormRegistry.Container {
	/** The panel's buttons, by tag, in order. */
	private final java.util.Map<String, CsPushButton> buttons = new java.util.LinkedHashMap<>();

	public CsButtonPanel() {
	}

	public CsButtonPanel(String a0, CsButtonPanel.OkCancelType a1) {
	}

	/** Buttons with the tags and texts. */
	public CsButtonPanel(String a0, String[] a1, String[] a2) {
		setWidgetTag(a0);
		for (int i = 0; i < a1.length; i++) {
			buttons.put(a1[i], new CsPushButton(a1[i], a2[i]));
		}
	}

	public java.util.List<Object> getFormChildren() {
		return new java.util.ArrayList<>(buttons.values());
	}

	public CsButtonPanel(String a0, String[] array, String[] a2, Object a3) {
	}

	/** The listener hears each of the panel's buttons. */
	public void addTriggerListener(Object okButtonListener) {
		buttons.values().forEach(button -> button.addTriggerListener(okButtonListener));
	}

	public CsPushButton getPushButton(String key) {
		return buttons.get(key);
	}

	public enum OkCancelType {
		OK, OK_CANCEL, OK_CANCEL_APPLY, OK_DISCARD, b;

		/** The tag of the button that cancels (discards): the dialogs' cancel button; none for OK alone. */
		public String getCancelTag() {
			return this == OK ? null : "cancel";
		}
	}

	public static class Orientation {
		public static final Object HORIZONTAL = null;

		public Orientation() {
		}
	}
}
