// Stand-in for the platform's com.zentaria.util.classes.FlStringList: a growing list of strings.
package com.zentaria.util.classes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public class FlStringList implements Iterable<String> {
	private final List<String> strings = new ArrayList<>();

	public FlStringList() {
	}

	public FlStringList(String[] a0) {
		add(a0);
	}

	/** Adds a string, or each string of an array or list. */
	public void add(Object string) {
		if (string instanceof String[]) {
			strings.addAll(Arrays.asList((String[]) string));
		} else if (string instanceof FlStringList) {
			strings.addAll(((FlStringList) string).strings);
		} else {
			strings.add((String) string);
		}
	}

	public void clear() {
		strings.clear();
	}

	public boolean contains(Object name) {
		return strings.contains(name);
	}

	public void forEach(Consumer<? super String> a0) {
		strings.forEach(a0);
	}

	public String get(int i) {
		return strings.get(i);
	}

	public Iterator<String> iterator() {
		return strings.iterator();
	}

	public void remove(int index) {
		strings.remove(index);
	}

	public int size() {
		return strings.size();
	}

	public void sort() {
		strings.sort(null);
	}

	public String[] toArray() {
		return strings.toArray(new String[0]);
	}
}
