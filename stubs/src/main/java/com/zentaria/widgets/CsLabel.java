// Stand-in for the platform's com.zentaria.widgets.CsLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.util.methods.TableColor;

public class CsLabel extends CsWidget implements CsFormRegistry.Field {
	public String getFieldName() {
		return getTag();
	}

	public String getFieldText() {
		return getText();
	}

	/** A label shows a value; it takes no typing. */
	public void typeText(String typed) {
		throw new IllegalStateException(getTag() + " is read-only");
	}

	/** The text shown. */
	private String text;

	public CsLabel() {
	}

	public CsLabel(Object formatLabel) {
		text = formatLabel == null ? null : String.valueOf(formatLabel);
	}

	public CsLabel(String annotationKey, Object question) {
		setWidgetTag(annotationKey);
		text = question == null ? null : String.valueOf(question);
	}

	public CsLabel(String a0, Object a1, boolean a2) {
		this(a0, a1);
	}

	public void a(int a0) {
	}

	public void a(CsIcon a0) {
	}
	public void addFocusListener(FeatureGroup a0) {
	}

	public void b(String a0) {
	}

	public Object getDisplayText() {
		return null;
	}

	public String getText() {
		return text == null ? null : com.zentaria.util.methods.FlLocale.getString(text);
	}

	public void q(String a0) {
	}

	public String s() {
		return null;
	}

	public void setAccessibleInfo(Object labeledBy) {
	}

	public void setBackground(TableColor a0) {
	}

	public void setBold(boolean a0) {
	}

	public void setEnabled(boolean isSetting) {
	}

	public void setFontSize(Object a0) {
	}

	public void setFontStyle(int a0) {
	}

	public void setForeground(Object a0) {
	}

	public void setIcon(CsIcon csIcon) {
	}

	public void setLabelStyle(String a0) {
	}

	public void setStyle(String a0) {
	}

	public void setStyleClass(String a0) {
	}

	public void setStyleName(String a0) {
	}

	public void setTargetGui(Object a0) {
	}

	public void setTargetGuiType(Object a0) {
	}

	public void setText(Object errorText) {
		text = errorText == null ? null : String.valueOf(errorText);
	}

	public void setToolTip(String a0) {
	}

	public void setVisible(boolean a0) {
	}

	public void setVisibleState(boolean enable, boolean a1) {
	}

	public static class FontSize {
		public static final Object LARGE = null;

		public static int a;

		public FontSize() {
		}
	}
}
