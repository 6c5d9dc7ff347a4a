// Stand-in for the platform's com.zentaria.widgets.recorder.XMLXFileWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.recorder;

public class XMLXFileWriter extends XFileWriter {
	public XMLXFileWriter() {
	}

	public XMLXFileWriter(String filePath, boolean includeSettings) {
		this.filePath = filePath;
	}

	public XMLXFileWriter(String xfileName, boolean saveTest, boolean showAllActions, boolean showSliderError) {
		this.filePath = xfileName;
	}

	/** An xfile element with one command element a recorded command. */
	@Override
	protected java.util.List<String> lines(java.util.List<Object> commands) {
		java.util.List<String> lines = new java.util.ArrayList<>();
		lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		lines.add("<xfile>");
		for (Object command : commands) {
			lines.add("  <command>" + text(command).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</command>");
		}
		lines.add("</xfile>");
		return lines;
	}

	public static void normalize(String xfileName) {
	}
}
