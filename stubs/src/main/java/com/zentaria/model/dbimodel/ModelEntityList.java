// Stand-in for the platform's com.zentaria.model.dbimodel.ModelEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class ModelEntityList<T extends ModelEntity> extends ModelEntity implements Iterable<T> {
	public ModelEntityList() {
	}

	public Stream<T> activeStream() {
		return Stream.empty();
	}

	public ModelEntity copy(String copyTag, String errorManagerName) {
		return null;
	}

	public ModelEntity copy(String copyTag, String errorManagerName, String nodeGroupContext) {
		return null;
	}

	public ModelEntity copyTo(String copyTag, String errorManagerName, String modelPanelAnchor) {
		return null;
	}

	public T create(Object uniquetag, Object defineAllFrames) {
		return null;
	}

	public T create(String tag) {
		return null;
	}

	public T create(String tag, String type, String context) {
		return null;
	}

	public T duplicate(String tag, String copyTag) {
		return null;
	}

	public ModelEntity duplicateTo(String uniqueTag, String tag, String modelPanelAnchor) {
		return null;
	}

	public List<T> getActiveList() {
		return Collections.emptyList();
	}

	public PrimitiveModelEntity getContainer() {
		return null;
	}

	public T get(int index) {
		return null;
	}

	public T get(String tag) {
		return null;
	}

	public List<T> getListView() {
		return Collections.emptyList();
	}

	public Model getModel() {
		return null;
	}

	public String getUniqueName(String label) {
		return null;
	}

	public boolean hasCopyTo() {
		return false;
	}

	public boolean hasTag(String tag) {
		return false;
	}

	public int index(String tag) {
		return -1;
	}

	public void initLocalProperties() {
	}

	public Iterator<T> iterator() {
		return Collections.emptyIterator();
	}

	public boolean isInModel() {
		return false;
	}

	public boolean moveRequiresNewView(Object get, int targetIndex) {
		return false;
	}

	public void remove(String tag) {
	}

	public int size() {
		return 0;
	}

	public Stream<T> stream() {
		return Stream.empty();
	}

	public String[] tags() {
		return new String[0];
	}

	public String uniquetag(String prefix) {
		return prefix;
	}
}
