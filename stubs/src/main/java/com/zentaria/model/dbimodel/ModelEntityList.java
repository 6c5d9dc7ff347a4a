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

	/** Makes the entities that create puts into the list; by default the list's element class, by its no-argument constructor. */
	private java.util.function.Supplier<? extends ModelEntity> factory;

	public ModelEntityList() {
	}

	/** Sets what the list's create makes; returns the list. */
	public <L extends ModelEntityList<T>> L of(java.util.function.Supplier<? extends T> factory) {
		this.factory = factory;
		@SuppressWarnings("unchecked")
		L list = (L) this;
		return list;
	}

	/** Puts a new entity under the tag (replacing one there), held by this list. */
	@SuppressWarnings("unchecked")
	protected T add(String tag) {
		if (factory == null) {
			Class<?> element = elementClass(getClass());
			factory = () -> {
				try {
					return (ModelEntity) element.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			};
		}
		T entity = (T) factory.get();
		entity.tag = tag;
		entity.container = this;
		entities.put(tag, entity);
		return entity;
	}

	/** The class that the list's subclass gives as its element type (or the bound of its type variable). */
	private static Class<?> elementClass(Class<?> listClass) {
		for (Class<?> c = listClass; c != ModelEntityList.class; c = c.getSuperclass()) {
			java.lang.reflect.Type type = c.getGenericSuperclass();
			if (type instanceof java.lang.reflect.ParameterizedType) {
				java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
				if (arg instanceof java.lang.reflect.TypeVariable) {
					arg = ((java.lang.reflect.TypeVariable<?>) arg).getBounds()[0];
				}
				if (arg instanceof java.lang.reflect.ParameterizedType) {
					arg = ((java.lang.reflect.ParameterizedType) arg).getRawType();
				}
				if (arg instanceof Class && ModelEntity.class.isAssignableFrom((Class<?>) arg)) {
					return (Class<?>) arg;
				}
			}
		}
		return ModelEntity.class;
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
		return add(String.valueOf(uniquetag));
	}

	public T create(String tag) {
		return add(tag);
	}

	public T create(String tag, String type, String context) {
		return add(tag);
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

	public T get(int index) {
		return getListView().get(index);
	}

	public T get(String tag) {
		return entities.get(tag);
	}

	public List<T> getListView() {
		return new ArrayList<>(entities.values());
	}

	public String getUniqueName(String label) {
		java.util.Set<String> labels = new java.util.HashSet<>();
		entities.values().forEach(e -> labels.add(e.label()));
		String name = label;
		for (int i = 1; labels.contains(name); i++) {
			name = label + " " + i;
		}
		return name;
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

	public boolean moveRequiresNewView(Object get, int targetIndex) {
		return false;
	}

	public void remove(String tag) {
		T entity = entities.remove(tag);
		if (entity != null) {
			entity.container = null;
		}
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
