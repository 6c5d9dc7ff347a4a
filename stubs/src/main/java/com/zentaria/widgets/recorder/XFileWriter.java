// Stand-in for the platform's com.zentaria.widgets.recorder.XFileWriter: writes recorded commands to an X-file, one line a command.
package com.zentaria.widgets.recorder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class XFileWriter {
	/** The X-file written. */
	protected String filePath;

	public XFileWriter() {
	}

	/** The replay text of a recorded command: an X-file command's own, else the kind of command. */
	protected static String text(Object command) {
		return command instanceof XFileCommand ? ((XFileCommand) command).getCommand()
				: command instanceof RecorderCommand || command instanceof RecorderFormEditorCommand ? command.toString() : command.getClass().getSimpleName();
	}

	/** The file's lines for the commands: here their texts. */
	protected List<String> lines(List<Object> commands) {
		List<String> lines = new ArrayList<>();
		for (Object command : commands) {
			lines.add(text(command));
		}
		return lines;
	}

	public void write(List<Object> commands) throws IOException {
		Files.write(Path.of(filePath), lines(commands), StandardCharsets.UTF_8);
	}
}
