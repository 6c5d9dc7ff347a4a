// Stand-in for the platform's com.zentaria.model.dbimodel.ModelEntityList: a model's list of entities by tag, in order.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class ModelEntityList<T extends ModelEntity> extends ModelEntity implements Iterable<T> {
	private final Map<String, T> entities = new LinkedHashMap<>();

	public ModelEntityList() {
	}

	public Stream<T> activeStream() {
		return stream();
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
		return getListView();
	}

	public PrimitiveModelEntity getContainer() {
		return null;
	}

	public T get(int index) {
		return getListView().get(index);
	}

	public T get(String tag) {
		return entities.get(tag);
	}

	public List<T> getListView() {
		return new ArrayList<>(entities.values());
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
		return entities.containsKey(tag);
	}

	public int index(String tag) {
		return new ArrayList<>(entities.keySet()).indexOf(tag);
	}

	public void initLocalProperties() {
	}

	public Iterator<T> iterator() {
		return getListView().iterator();
	}

	public boolean isInModel() {
		return false;
	}

	public boolean moveRequiresNewView(Object get, int targetIndex) {
		return false;
	}

	public void remove(String tag) {
		entities.remove(tag);
	}

	public int size() {
		return entities.size();
	}

	public Stream<T> stream() {
		return getListView().stream();
	}

	public String[] tags() {
		return entities.keySet().toArray(new String[0]);
	}

	public String uniquetag(String prefix) {
		int i = 1;
		while (entities.containsKey(prefix + i)) {
			i++;
		}
		return prefix + i;
	}
}
