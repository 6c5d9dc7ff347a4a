// Stand-in for the platform's com.zentaria.widgets.CsFileChooser: the file dialog asks for a path on the text console (DesktopConsole).
package com.zentaria.widgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class CsFileChooser {
	public CsFileChooser() {
	}

	/** The path typed into the last file dialog; null when it was cancelled. */
	private static String selectedFile;

	public static String getSelectedFile() {
		return selectedFile;
	}

	public static boolean isAlwaysOnTop() {
		return false;
	}

	public static void openDirectoryDialog(DesktopWindow a0, WidgetFactory widgetFactory, String title, String a3, String defaultLocation) {
		String answer = com.zentaria.gui.DesktopConsole.ask(title + ": folder" + (defaultLocation != null ? " [" + defaultLocation + "]" : "") + " (or cancel)");
		selectedFile = answer == null || answer.isEmpty() || answer.equals("cancel") ? null : answer;
	}

	public static void openFileDialog(DesktopWindow a0, WidgetFactory widgetFactory, String title, String defaultLocation, int fileAction, FlFileTypes.Type[] filetypes, int fileFlag) {
		String answer = com.zentaria.gui.DesktopConsole.ask(title + ": file name" + (defaultLocation != null ? " [" + defaultLocation + "]" : "") + " (or cancel)");
		selectedFile = answer == null || answer.isEmpty() || answer.equals("cancel") ? null : answer;
	}

	public static void recordFileSelection(int a0, WidgetRecorder recorder, String caption, String a3) {
	}

	public static void setAlwaysOnTop(boolean alwaysOnTop) {
	}
}
