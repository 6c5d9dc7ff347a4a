// Stand-in for the platform's com.zentaria.widgets.CsFileChooser: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsFileChooser {
	public CsFileChooser() {
	}

	public static String getSelectedFile() {
		return null;
	}

	public static boolean isAlwaysOnTop() {
		return false;
	}

	public static void openDirectoryDialog(DesktopWindow a0, WidgetFactory widgetFactory, String title, String a3, String defaultLocation) {
	}

	public static void openFileDialog(DesktopWindow a0, WidgetFactory widgetFactory, String title, String defaultLocation, int fileAction, FlFileTypes.Type[] filetypes, int fileFlag) {
	}

	public static void recordFileSelection(int a0, WidgetRecorder recorder, String caption, String a3) {
	}

	public static void setAlwaysOnTop(boolean alwaysOnTop) {
	}
}
