// Stand-in for the platform's com.zentaria.util.classes.FlHashMap: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class FlHashMap<T, U> extends LinkedHashMap<T, U> implements Iterable<T> {
	public FlHashMap() {
	}

	public String[] getKeys(boolean a0) {
		String[] keys = new String[size()];
		int i = 0;
		for (T key : keySet()) {
			keys[i++] = String.valueOf(key);
		}
		if (a0) {
			Arrays.sort(keys);
		}
		return keys;
	}

	public Iterator<T> iterator() {
		return keySet().iterator();
	}
}
