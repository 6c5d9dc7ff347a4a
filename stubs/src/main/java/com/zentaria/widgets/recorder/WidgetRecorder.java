// Stand-in for the platform's com.zentaria.widgets.recorder.WidgetRecorder: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

import com.zentaria.model.dbimodel.History;
import com.zentaria.util.interfaces.IWidgetRecorder;
import java.io.IOException;
import java.util.List;

public class WidgetRecorder extends IWidgetRecorder {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public WidgetRecorder() {
	}

	/** The commands recorded, in order: what an X-file replays. */
	private final List<Object> commands = new java.util.ArrayList<>();

	public WidgetRecorder(XRecorder xRecorder) throws IOException {
	}

	public void a(RecorderBoolCommand recorderBoolCommand, boolean a1) {
		commands.add(recorderBoolCommand);
	}

	public void add(Object command) {
		commands.add(command);
	}

	public void addCommand(Object recorderShowHideCommand) {
		commands.add(recorderShowHideCommand);
	}

	public void addCommand(Object lastFormCommand, boolean a1) {
		commands.add(lastFormCommand);
	}

	public static Object getActiveDesktopTag() {
		return null;
	}

	public Object getActiveView() {
		return null;
	}

	public Placeholder_WidgetRecorder_getChangeHandlerFactory getChangeHandlerFactory() {
		return (Placeholder_WidgetRecorder_getChangeHandlerFactory) parts.computeIfAbsent("getChangeHandlerFactory", k -> new Placeholder_WidgetRecorder_getChangeHandlerFactory());
	}

	public int getCommandCount() {
		return commands.size();
	}

	public Object getCurrentTab() {
		return null;
	}

	public History getHistory() {
		return null;
	}

	public List<Object> getRecording() {
		return commands;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isRecording() {
		return recording;
	}

	public void record(Object refreshCommand) {
		commands.add(refreshCommand);
	}

	public void record(Object cmd, boolean a1) {
		commands.add(cmd);
	}

	public void record(Object recorderSelectCommand, boolean suppressDescription, boolean a2) {
		commands.add(recorderSelectCommand);
		if (recorderSelectCommand instanceof RecorderSelectCommand) {
			com.zentaria.gui.DesktopConsole.show("Recorded: " + recorderSelectCommand);
		}
	}

	public void recordCommand(RecorderStateChangeCommand recorderStateChangeCommand, boolean a1) {
		commands.add(recorderStateChangeCommand);
	}

	public void recordDialogCommand(RecorderDialogCommand recorderDialogCommand) {
		commands.add(recorderDialogCommand);
	}

	public void recordTableCommand(Object recorderTableCommand, boolean isUserAction) {
		commands.add(recorderTableCommand);
	}

	public static void setActiveDesktopTag(String newDesktopTag) {
	}

	public void setActiveView(String containerTag, String viewTag) {
	}

	public void setCurrentTab(String toolBarName) {
	}

	public void setEnabled(boolean a0) {
	}

	/** Whether the recorder records (a desktop's recorder does from the start). */
	private boolean recording = true;

	public void setRecording(boolean a0) {
		recording = a0;
	}

	/** Writes the recorded commands with the writer. */
	public void writeTo(XMLXFileWriter xMLXFileWriter) throws IOException {
		xMLXFileWriter.write(commands);
	}

	public void writeXFile(XFileWriter xfileWriter) {
		try {
			xfileWriter.write(commands);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
