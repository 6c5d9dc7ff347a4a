// Stand-in for the platform's com.zentaria.widgets.CsTextField: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.graphics.geom.ScreenPoint;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.ICsTriggerListener;

public class CsTextField extends CsWidget implements CsFormRegistry.Field {
	/** The text shown, and the trigger listeners told when typing is committed. */
	private String text = "";

	private final java.util.List<ICsTriggerListener> triggerListeners = new java.util.ArrayList<>();

	public String getFieldName() {
		return getTag();
	}

	/** The text, with the message (its tool tip) of an error or warning the field is coloured for. */
	public String getFieldText() {
		if (foreground == com.zentaria.util.methods.CsColor.ERRORRED && text != null) {
			return text + " (error: " + toolTip.replaceFirst("^#", "") + ")";
		}
		boolean marked = textColor == com.zentaria.util.methods.CsColor.RED || textColor == com.zentaria.util.methods.CsColor.ORANGERED || textColor == com.zentaria.util.methods.CsColor.ERRORRED;
		return marked && !toolTip.isEmpty() ? text + "  [" + toolTip.replaceFirst("^#", "") + "]" : text;
	}

	/** Typing: the text changes, Enter fires the trigger listeners, and leaving the field the focus listeners. */
	public void typeText(String typed) {
		this.text = typed;
		for (ICsTriggerListener listener : new java.util.ArrayList<>(triggerListeners)) {
			listener.triggerActivated(new com.zentaria.widgets.events.CsTriggerEvent(this));
		}
		fireFocusLost();
	}

	public CsTextField() {
	}

	public CsTextField(String widgetTag, Object c) {
		setWidgetTag(widgetTag);
	}

	public CsTextField(String wname, Object a1, String string) {
		setWidgetTag(wname);
		this.text = string;
	}

	public CsTextField(String a0, Object a1, String a2, boolean a3) {
		setWidgetTag(a0);
		this.text = a2;
	}

	public void U() {
	}

	public void addFocusListener(Object iCsFocusListener) {
		addFocusListenerObject(iCsFocusListener);
	}

	/** The key listeners added: each is told of the key strokes it listens to. */
	private final java.util.List<CsKeyAdapter> keyListeners = new java.util.ArrayList<>();

	public void addKeyListener(CsKeyAdapter csKeyAdapter) {
		keyListeners.add(csKeyAdapter);
	}

	/** A key pressed in the field (its code: the character, plus 1024 with Ctrl held): the listeners of that key stroke are told. */
	public void pressKey(int keyCode) {
		com.zentaria.widgets.events.CsKeyEvent event = new com.zentaria.widgets.events.CsKeyEvent(this, keyCode);
		for (CsKeyAdapter listener : new java.util.ArrayList<>(keyListeners)) {
			int[] strokes = listener.getKeyStrokesToListenTo();
			if (!event.isConsumed() && (strokes == null || java.util.Arrays.stream(strokes).anyMatch(stroke -> stroke == keyCode))) {
				listener.keyPressed(event);
			}
		}
	}

	public void addTriggerListener(ICsTriggerListener iCsTriggerListener) {
		triggerListeners.add(iCsTriggerListener);
	}

	public void b(Object description) {
	}

	public void beginUpdate() {
	}

	public void c(CsKeyAdapter csKeyAdapter) {
	}

	public void endUpdate() {
	}

	public void focusField() {
	}

	public String getCurrentText() {
		return text;
	}

	public String getFocusTag() {
		return null;
	}

	public int getHeight() {
		return 0;
	}

	public ScreenPoint getLocationOnScreen() {
		return null;
	}

	public int[] getSelectionRange() {
		return new int[0];
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return text;
	}

	public String getValueText() {
		return text;
	}

	public int getWidth() {
		return 0;
	}

	public void insertText(String expression, boolean a1) {
	}

	public boolean isFocusedByKeyboard() {
		return false;
	}

	public void p(String a0) {
	}

	public void requestFieldFocus() {
	}

	public void requestFocus() {
	}

	public void resumeEvents() {
	}

	public void select(int a0, int length) {
	}

	public void selectRange(int a0, int length) {
	}

	public void setAccessibilityInfo(Object setName) {
	}

	public void setAccessibleInfo(Object labeledBy) {
	}

	public void setEditable(boolean a0) {
	}

	public void setEnabled(boolean enable) {
	}

	public void setExpandable(boolean a0) {
	}

	public void setExpressionCompletionType(Object a0) {
	}

	public void setFocus() {
	}

	private Object foreground;

	public void setForeground(Object a0) {
		foreground = a0;
	}

	public void setFormLayout(Object setLabel) {
	}

	public void setLabel(Object forTag) {
	}

	public void setPreferredSize(int fieldWidth, int a1) {
	}

	public void setRecordable(boolean a0) {
	}

	public void setSelectAllOnFocus(boolean a0) {
	}

	public void setStyleFlags(int a0) {
	}

	public void setText(Object initialSearchString) {
		this.text = initialSearchString == null ? null : String.valueOf(initialSearchString);
	}

	public void setTextAndNotify(String fldPath, boolean a1) {
		typeText(fldPath);
	}

	private TableColor textColor;

	public void setTextColor(TableColor col) {
		textColor = col;
	}

	private String toolTip = "";

	public void setToolTip(String buildIdentifierText) {
		toolTip = buildIdentifierText == null ? "" : buildIdentifierText;
	}

	public void suspendEvents() {
	}

	/** The typed text. */
	public String v() {
		return text;
	}
	public static class ExpressionCompletionType {
		public static final Object BASIC = null;

		public static final Object FULL = null;

		public static final Object STANDARD = null;

		public ExpressionCompletionType() {
		}
	}

	public static class Width {
		public static final Object EXTRA_LARGE = null;

		public static final Object EXTRA_WIDE = null;

		public static final Object FILL = null;

		public static final Object LARGE = null;

		public static final Object LONG = null;

		public static final Object MEDIUM = null;

		public static final Object NARROW = null;

		public static final Object SMALL = null;

		public static final Object WIDE = null;

		public static final Object XLARGE = null;

		public static Object c;

		public static Object e;

		public Width() {
		}
	}
}
