// Stand-in for the platform's com.zentaria.util.classes.FlHashMap: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.util.Iterator;
import java.util.List;

public class FlHashMap<T, U> {
	public FlHashMap() {
	}

	public void clear() {
	}

	public U get(Object selectedKey) {
		return null;
	}

	public String[] getKeys(boolean a0) {
		return null;
	}

	public Iterator iterator() {
		return null;
	}

	public void put(Object tag, Object time) {
	}

	public void remove(String a0) {
	}

	public int size() {
		return 0;
	}

	public List<U> values() {
		return null;
	}
}
