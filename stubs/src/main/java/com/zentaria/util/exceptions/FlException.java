// Stand-in for the platform's com.zentaria.util.exceptions.FlException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

import com.zentaria.util.classes.FlStringList;
import java.util.ArrayList;

public class FlException extends RuntimeException {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public FlException() {
	}

	public FlException(Object e) {
	}

	public FlException(String a0, Throwable e) {
	}

	public void addParameterPair(Object a0, Object message) {
	}

	public void appendMessage(String message) {
	}

	public void appendMessage(String get, String[][] a1) {
	}

	public String getMessage() {
		return null;
	}

	public FlStringList getMessages() {
		return (FlStringList) parts.computeIfAbsent("getMessages", k -> new FlStringList());
	}

	public ArrayList<String[][]> getParameterPairs() {
		return null;
	}

	public boolean isCancelException() {
		return false;
	}

	public String niceString() {
		return null;
	}

	public String niceString(boolean a0, boolean a1) {
		return null;
	}

	public void prependMessage(String prepend) {
	}
}
