// Stand-in for the platform's com.zentaria.util.exceptions.FlException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

import com.zentaria.util.classes.FlStringList;
import java.util.ArrayList;

public class FlException extends RuntimeException {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public FlException() {
	}

	/** The message keys, first the main one, and the name-value pairs that go with them. */
	private final ArrayList<String> keys = new ArrayList<>();

	private final ArrayList<String[][]> pairs = new ArrayList<>();

	public FlException(Object e) {
		super(e instanceof Throwable ? (Throwable) e : null);
		keys.add(e instanceof Throwable ? String.valueOf(((Throwable) e).getMessage()) : String.valueOf(e));
	}

	public FlException(String a0, Throwable e) {
		super(e);
		keys.add(a0);
	}

	public void addParameterPair(Object a0, Object message) {
		pairs.add(new String[][] {{String.valueOf(a0), String.valueOf(message)}});
	}

	public void appendMessage(String message) {
		keys.add(message);
	}

	public void appendMessage(String get, String[][] a1) {
	}

	public String getMessage() {
		return keys.isEmpty() ? null : com.zentaria.util.methods.FlLocale.getString(keys.get(0));
	}

	public FlStringList getMessages() {
		return (FlStringList) parts.computeIfAbsent("getMessages", k -> new FlStringList());
	}

	public ArrayList<String[][]> getParameterPairs() {
		return pairs;
	}

	/** Whether the exception ends a canceled run. */
	private boolean cancel;

	/** The exception a run ends with when it is canceled (the Progress window's Cancel). */
	public static FlException canceled() {
		FlException e = new FlException("Canceled");
		e.cancel = true;
		return e;
	}

	public boolean isCancelException() {
		return cancel;
	}

	/** The messages, one a line, then the name-value pairs. */
	public String niceString() {
		StringBuilder text = new StringBuilder();
		for (String key : keys) {
			text.append(text.length() > 0 ? "\n" : "").append(com.zentaria.util.methods.FlLocale.getString(key));
		}
		for (String[][] pair : pairs) {
			text.append("\n").append(pair[0][0]).append(": ").append(pair[0][1]);
		}
		return text.toString();
	}

	public String niceString(boolean a0, boolean a1) {
		return niceString();
	}

	public void prependMessage(String prepend) {
	}
}
