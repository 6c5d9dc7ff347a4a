// Stand-in for the platform's com.zentaria.util.classes.CsXMLWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.io.BufferedWriter;

public class CsXMLWriter {
	public CsXMLWriter() {
	}

	public CsXMLWriter(BufferedWriter bufferedWriter) {
	}

	public void endDocument() {
	}

	public void endSection() {
	}

	public void startDocument() {
	}

	public void startSection(String language) {
	}

	public void startSection(String a0, String[] array) {
	}

	public void writeElement(String a0, String string) {
	}
}
