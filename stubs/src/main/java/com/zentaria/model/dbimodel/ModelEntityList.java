// Stand-in for the platform's com.zentaria.model.dbimodel.ModelEntityList: a model's list of entities by tag, in order.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class ModelEntityList<T extends ModelEntity> extends ModelEntity implements Iterable<T>, IListMove {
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

	/** Puts a copy of the entity at the path (ModelEntityUtil.getEntityPath) under the tag, at the end of this list. */
	public ModelEntity copy(String copyTag, String errorManagerName) {
		ModelEntity source = com.zentaria.model.util.ModelEntityUtil.findEntity(getModel(), errorManagerName);
		if (source == null) {
			throw new com.zentaria.util.exceptions.FlException("Cannot_copy_X#" + errorManagerName);
		}
		@SuppressWarnings("unchecked")
		T copy = (T) copyOf(source, copyTag, this);
		entities.put(copyTag, copy);
		return copy;
	}

	/** Puts a copy of the entity (of any model) under the tag, at the end of this list. */
	@SuppressWarnings("unchecked")
	public T copyFrom(ModelEntity source, String tag) {
		T copy = (T) copyOf(source, tag, this);
		entities.put(tag, copy);
		return copy;
	}

	public ModelEntity copy(String copyTag, String errorManagerName, String nodeGroupContext) {
		return null;
	}

	/** Puts a copy of the entity at the path under the tag right after the anchor (at the end when the list has no such tag). */
	public ModelEntity copyTo(String copyTag, String errorManagerName, String modelPanelAnchor) {
		ModelEntity copy = copy(copyTag, errorManagerName);
		placeAfter(copyTag, modelPanelAnchor);
		return copy;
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

	/** Puts a copy of the entity under copyTag right after it, under the tag. */
	public T duplicate(String tag, String copyTag) {
		T source = entities.get(copyTag);
		if (source == null) {
			throw new com.zentaria.util.exceptions.FlException("Cannot_copy_X#" + copyTag);
		}
		@SuppressWarnings("unchecked")
		T copy = (T) copyOf(source, tag, this);
		entities.put(tag, copy);
		move(tag, index(copyTag) + 1);
		return copy;
	}

	/** Moves the entity to the position in the list. */
	@Override
	public void move(String tag, int nextPos) {
		T entity = entities.remove(tag);
		if (entity == null) {
			return;
		}
		List<Map.Entry<String, T>> order = new ArrayList<>(entities.entrySet());
		order.add(Math.max(0, Math.min(nextPos, order.size())), new java.util.AbstractMap.SimpleEntry<>(tag, entity));
		entities.clear();
		order.forEach(e -> entities.put(e.getKey(), e.getValue()));
	}

	/** A copy of the entity under the tag in the container: its fields, with the entities it holds copied too. */
	@SuppressWarnings("unchecked")
	private static ModelEntity copyOf(ModelEntity source, String tag, PrimitiveModelEntity container) {
		try {
			java.lang.reflect.Constructor<? extends ModelEntity> constructor = source.getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			ModelEntity copy = constructor.newInstance();
			for (Class<?> c = source.getClass(); c != null && c.getName().startsWith("com.zentaria.model."); c = c.getSuperclass()) {
				for (java.lang.reflect.Field field : c.getDeclaredFields()) {
					if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(source);
					if (value instanceof Map && field.get(copy) instanceof Map) {
						Map<Object, Object> target = (Map<Object, Object>) field.get(copy);
						target.clear();
						for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
							target.put(e.getKey(), copyIfHeld(e.getValue(), source, copy));
						}
					} else if (!java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
						field.set(copy, copyIfHeld(value, source, copy));
					}
				}
			}
			copy.tag = tag;
			copy.container = container;
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A copy of an entity that the source holds (its lists and their entities), else the value itself. */
	private static Object copyIfHeld(Object value, ModelEntity source, ModelEntity copy) {
		if (value instanceof ModelEntity && ((ModelEntity) value).container == source) {
			return copyOf((ModelEntity) value, ((ModelEntity) value).tag, copy);
		}
		return value;
	}

	/** Puts a copy of the entity under tag under the unique tag right after the anchor (at the end when the list has no such tag). */
	public ModelEntity duplicateTo(String uniqueTag, String tag, String modelPanelAnchor) {
		T copy = duplicate(uniqueTag, tag);
		placeAfter(uniqueTag, modelPanelAnchor);
		return copy;
	}

	/** Moves the entity right after the anchor, or to the end when the list has no such tag. */
	private void placeAfter(String tag, String anchor) {
		int at = index(anchor);
		move(tag, !hasTag(anchor) ? size() : at > index(tag) ? at : at + 1);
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

	/** Copies can be placed after an anchor (copyTo, duplicateTo). */
	public boolean hasCopyTo() {
		return true;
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
			entity.removedFrom = getModel();
			entity.container = null;
		}
	}

	public int size() {
		return entities.size();
	}

	/** The entity under the tag goes under the new tag, in the same place (a renamed entity). */
	public void retag(String tag, String newTag) {
		List<Map.Entry<String, T>> order = new ArrayList<>(entities.entrySet());
		entities.clear();
		for (Map.Entry<String, T> e : order) {
			entities.put(e.getKey().equals(tag) ? newTag : e.getKey(), e.getValue());
		}
		if (entities.get(newTag) != null) {
			entities.get(newTag).tag = newTag;
		}
	}

	public Stream<T> stream() {
		return getListView().stream();
	}

	public String[] tags() {
		return entities.keySet().toArray(new String[0]);
	}

	/** The prefix numbered one above the highest number that a tag of the list has after it (a list holding x and x2 gives x3). */
	public String uniquetag(String prefix) {
		int highest = 0;
		for (String tag : entities.keySet()) {
			if (tag.startsWith(prefix) && tag.substring(prefix.length()).matches("\\d{1,9}")) {
				highest = Math.max(highest, Integer.parseInt(tag.substring(prefix.length())));
			}
		}
		return prefix + (highest + 1);
	}
}
