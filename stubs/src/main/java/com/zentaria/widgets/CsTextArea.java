// Stand-in for the platform's com.zentaria.widgets.CsTextArea: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.recorder.RecorderCommand;

/**
 * In this stub the area holds its tag and plain text. Typing replaces the text and fires
 * focus-lost, appending echoes lines to the console, and most setters do nothing.
 */
public class CsTextArea extends CsWidget implements CsFormRegistry.Field {
	public String getFieldName() {
		return areaTag;
	}

	public String getFieldText() {
		return text;
	}

	/** Typing: the text changes, and leaving the area tells the focus listeners. */
	public void typeText(String typed) {
		this.text = typed;
		fireFocusLost();
	}

	public String getTag() {
		return areaTag;
	}

	private String areaTag;

	private String text = "";

	public CsTextArea() {
	}

	public CsTextArea(String a0) {
		this.areaTag = a0;
	}

	public CsTextArea(String a0, CsTextArea.Size size, CsTextArea.Size a2) {
		this.areaTag = a0;
	}

	public CsTextArea(String a0, Object a1, Object a2, String pendingLogText) {
		this.areaTag = a0;
		this.text = pendingLogText == null ? "" : pendingLogText;
	}

	public void a(CsTextArea.ResizerUse a0) {
	}
	public void addFocusListener(Object iCsFocusListener) {
		addFocusListenerObject(iCsFocusListener);
	}

	/** Appends the text; what is appended shows on the console, each line after the area's tag. */
	public void appendText(String expression) {
		text += expression;
		// split("\n") drops trailing empty pieces and empty lines are skipped, so "a\n\nb\n" shows
		// two lines.
		for (String line : expression.split("\n")) {
			if (!line.isEmpty()) {
				com.zentaria.gui.DesktopConsole.show(areaTag + ": " + line);
			}
		}
	}

	public void appendText(String line, boolean htmlEnabled) {
		appendText(line);
	}

	public CsWidget c(String string) {
		return null;
	}

	public void clearText() {
		text = "";
	}

	/** The editor panel holding this area (with its formatting tools). */
	public CsGridPanel createEditorPanel(String a0, boolean formatComments, boolean a2) {
		CsGridPanel panel = new CsGridPanel(a0);
		// The panel holds only this area, at cell 0,0; the other arguments are ignored.
		panel.add(this, 0, 0);
		return panel;
	}

	public void d(boolean a0) {
	}

	public CsTreeNode e(String string) {
		return null;
	}

	public void f(boolean a0) {
	}

	public String getContent() {
		return text;
	}

	/** The text to export: the area's text. */
	public CharSequence getExportText() {
		return text;
	}

	public int getFormatting() {
		return 0;
	}

	public int getMaxCharacters() {
		return 0;
	}

	public RecorderCommand getRecorderCommand() {
		return null;
	}

	public String getText() {
		return text;
	}

	public void h(int a0, int a1) {
	}

	public void q(String a0) {
	}

	public void resumeEvents() {
	}

	public void setAccessibleInfo(Object labeledBy) {
	}

	public void setBorder(int a0, int a1, CsColor a2) {
	}

	public void setContent(Object string) {
		text = string == null ? "" : String.valueOf(string);
	}

	public void setEditable(boolean a0) {
	}

	public void setFixedSize(boolean a0) {
	}

	public void setFocusable(boolean a0) {
	}

	public void setFormLayout(Object setLabel) {
	}

	public void setFormatSupport(Object formatSupport) {
	}

	public void setHelpId(String a0) {
	}

	public void setLineWrap(boolean a0) {
	}

	public void setMaxLines(int parseInt) {
	}

	public void setPreferredSize(int a0, int a1) {
	}

	public void setRecordable(boolean a0) {
	}

	public void setResizerUse(Object a0) {
	}

	public void setScrollBars(boolean a0, boolean a1) {
	}

	public void setScrollable(boolean a0, boolean a1) {
	}

	public void setScrollbars(boolean a0, boolean a1) {
	}

	public void setSizeHint(int a0, int a1) {
	}

	public void setStyle(String a0) {
	}

	public void setStyleClass(String a0) {
	}

	public void setStyleName(String a0) {
	}

	public void setText(String lastTime) {
		text = lastTime == null ? "" : lastTime;
	}

	public void setToolTip(String a0) {
	}

	public void setWordWrap(boolean a0) {
	}

	public void suspendEvents() {
	}

	public static class ResizerUse {
		public static final Object NONE = null;

		public static CsTextArea.ResizerUse a;

		public ResizerUse() {
		}
	}

	public enum Size {
		DEFAULT, LARGE, MEDIUM, SHORT, SMALL, TALL, WIDE, c;

		public static final AbstractCsListBox.Size AUTO = null;
	}
}
