// Stand-in for the platform's com.zentaria.util.classes.FlStringList: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.util.Iterator;
import java.util.function.Consumer;

public class FlStringList implements Iterable<String> {
	public FlStringList() {
	}

	public FlStringList(String[] a0) {
	}

	public void add(Object string) {
	}

	public void clear() {
	}

	public boolean contains(Object name) {
		return false;
	}

	public void forEach(Consumer<? super String> a0) {
	}

	public String get(int i) {
		return null;
	}

	public Iterator<String> iterator() {
		return java.util.Collections.emptyIterator();
	}

	public void remove(int index) {
	}

	public int size() {
		return 0;
	}

	public void sort() {
	}

	public String[] toArray() {
		return new String[0];
	}
}
