// Stand-in for the platform's com.zentaria.widgets.recorder.JavaXFileWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class JavaXFileWriter extends XFileWriter {
	public JavaXFileWriter() {
	}

	public JavaXFileWriter(String xfileName) {
		this.filePath = xfileName;
	}

	/** One replay call a recorded command. */
	@Override
	protected java.util.List<String> lines(java.util.List<Object> commands) {
		java.util.List<String> lines = new java.util.ArrayList<>();
		for (Object command : commands) {
			lines.add("run(\"" + text(command).replace("\\", "\\\\").replace("\"", "\\\"") + "\");");
		}
		return lines;
	}
}
