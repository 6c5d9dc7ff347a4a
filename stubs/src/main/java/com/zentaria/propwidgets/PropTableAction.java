// Stand-in for the platform's com.zentaria.propwidgets.PropTableAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsAction;
import java.io.FileFilter;

public class PropTableAction extends CsAction {
	public static final Object SELECTABLE_ACTIONS = null;

	public PropTableAction() {
	}

	public PropTableAction(PropTableAction.Type coreAppTableActionType, PropTable multipleEditTable) {
	}

	public PropTableAction(Object a0, PropTable multipleEditTable, PropAnnotationInfo.TableInfo tableInfo) {
	}

	public void setFileFilter(FileFilter fileFilter) {
	}

	public void setWindow(DesktopWindow window, WidgetFactory widgetFactory) {
	}

	public enum Type {
		ADD_CHILD, CLEAR, COPY, DUPLICATE, FILTER, IMPORT, LOAD, MOVE_DOWN, MOVE_UP, PASTE, SAVE;

		public static final Object ADD = null;

		public static final Object DELETE = null;

		public static PropTableAction.Type fromName(String actionString) {
			return null;
		}
	}
}
