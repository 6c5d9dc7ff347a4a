// Stand-in for the platform's com.zentaria.model.dbimodel.BatchFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

/** The batch features, also read as a java.util.List (the module reads a batch's features so); changed only through its create and remove. */
public class BatchFeatureList extends PropFeatureList<BatchFeature> implements List<BatchFeature> {
	public BatchFeatureList() {
	}

	public Object get(Object j) {
		return j instanceof Integer ? super.get((Integer) j) : super.get(String.valueOf(j));
	}

	public List getActiveList() {
		return (List) super.getActiveList();
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public int size() {
		return super.size();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public boolean contains(Object o) {
		return getListView().contains(o);
	}

	public Object[] toArray() {
		return getListView().toArray();
	}

	public <A> A[] toArray(A[] a) {
		return getListView().toArray(a);
	}

	public boolean containsAll(java.util.Collection<?> c) {
		return getListView().containsAll(c);
	}

	public int indexOf(Object o) {
		return getListView().indexOf(o);
	}

	public int lastIndexOf(Object o) {
		return getListView().lastIndexOf(o);
	}

	public java.util.ListIterator<BatchFeature> listIterator() {
		return java.util.Collections.unmodifiableList(getListView()).listIterator();
	}

	public java.util.ListIterator<BatchFeature> listIterator(int index) {
		return java.util.Collections.unmodifiableList(getListView()).listIterator(index);
	}

	public List<BatchFeature> subList(int fromIndex, int toIndex) {
		return java.util.Collections.unmodifiableList(getListView()).subList(fromIndex, toIndex);
	}

	public boolean add(BatchFeature e) {
		throw new UnsupportedOperationException();
	}

	public void add(int index, BatchFeature element) {
		throw new UnsupportedOperationException();
	}

	public BatchFeature set(int index, BatchFeature element) {
		throw new UnsupportedOperationException();
	}

	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}

	public BatchFeature remove(int index) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(java.util.Collection<? extends BatchFeature> c) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(int index, java.util.Collection<? extends BatchFeature> c) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(java.util.Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(java.util.Collection<?> c) {
		throw new UnsupportedOperationException();
	}
}
