// Stand-in for the platform's com.zentaria.propwidgets.PropTextWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;

/**
 * Each constructor ignores its arguments and none sets textComponent; getTag and getWidget return
 * null.
 */
public class PropTextWidget implements PropWidgetHost {
	public CsWidget textComponent;

	public PropTextWidget() {
	}

	public PropTextWidget(String propertyName, IAnnotation.WidgetSize labelSize, IAnnotation.WidgetSize widgetSize, boolean a3) {
	}

	public PropTextWidget(String label, IAnnotation.WidgetSize widgetSize, IAnnotation.WidgetSize a2, boolean a3, boolean a4, boolean a5, boolean autoCompleteOnly, Object a7, Object hint, Object suggestions) {
	}

	public PropTextWidget(String label, IAnnotation.WidgetSize width, IAnnotation.WidgetSize height, boolean multiline, boolean wrapped, boolean a5, boolean autoCompleteOnly, Object a7) {
	}

	public String getTag() {
		return null;
	}

	public CsWidget getWidget() {
		return null;
	}

	public void setAccessibility(Object copy) {
	}

	public void setTextFormat(Object textFormat) {
	}

	public void setTextStyle(Object textStyle) {
	}
}
