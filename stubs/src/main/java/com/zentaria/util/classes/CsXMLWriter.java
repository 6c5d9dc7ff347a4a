// Stand-in for the platform's com.zentaria.util.classes.CsXMLWriter: writes nested sections and elements as XML text.
package com.zentaria.util.classes;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public class CsXMLWriter {
	private BufferedWriter out;

	/** The names of the open sections, innermost last. */
	private final java.util.Deque<String> open = new java.util.ArrayDeque<>();

	public CsXMLWriter() {
	}

	public CsXMLWriter(BufferedWriter bufferedWriter) {
		this.out = bufferedWriter;
	}

	/** Flushes what was written; the writer stays open for its owner. */
	public void endDocument() {
		try {
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void endSection() {
		write("</" + open.pop() + ">\n");
	}

	public void startDocument() {
		write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	}

	public void startSection(String language) {
		startSection(language, new String[0]);
	}

	/** Opens a section; the array holds attribute names and values in turn. */
	public void startSection(String a0, String[] array) {
		StringBuilder text = new StringBuilder("<").append(a0);
		for (int i = 0; i + 1 < array.length; i += 2) {
			text.append(' ').append(array[i]).append("=\"").append(escape(array[i + 1])).append('"');
		}
		open.push(a0);
		write(text.append(">\n").toString());
	}

	public void writeElement(String a0, String string) {
		write("<" + a0 + ">" + escape(string == null ? "" : string) + "</" + a0 + ">\n");
	}

	private void write(String text) {
		try {
			out.write(text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;");
	}
}
