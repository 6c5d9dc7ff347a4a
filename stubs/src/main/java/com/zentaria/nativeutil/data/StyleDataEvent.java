// Stand-in for the platform's com.zentaria.nativeutil.data.StyleDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

import java.util.List;

public class StyleDataEvent {
	public StyleDataEvent() {
	}

	public StyleDataEvent(int a0, int a1, Object a2) {
	}

	public StyleDataEvent(Object a0) {
	}

	public void addStyleData(StyleData updateGraphicsFlag) {
	}

	public void addTargetAxis(String targetAxis) {
	}

	public List<StyleData> getStyleData() {
		return new java.util.ArrayList<>();
	}

	public StyleDataEvent.StyleEventType getStyleEventType() {
		return null;
	}

	public Object getTargetAxis() {
		return null;
	}

	public enum StyleEventType {
		GEOM, MESH, POST, SELECTION;

		public static final Object REFRESH = null;

		public static final Object UPDATE = null;
	}
}
