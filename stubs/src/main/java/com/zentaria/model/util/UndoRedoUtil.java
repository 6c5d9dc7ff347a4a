// Stand-in for the platform's com.zentaria.model.util.UndoRedoUtil: a model's undo transactions, as records of its entities' fields that undo and redo put back.
package com.zentaria.model.util;

import com.zentaria.model.data.IUndoRedoStackListener;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UndoRedoUtil {
	/** A model's undo and redo stacks (states before each transaction) and its listeners. */
	private static class Stacks {
		final Deque<Map<PrimitiveModelEntity, Map<Field, Object>>> undo = new ArrayDeque<>();

		final Deque<Map<PrimitiveModelEntity, Map<Field, Object>>> redo = new ArrayDeque<>();

		final List<IUndoRedoStackListener> listeners = new ArrayList<>();

		/** A transaction was started and not ended yet. */
		boolean open;
	}

	private static final Map<Model, Stacks> stacks = new WeakHashMap<>();

	public UndoRedoUtil() {
	}

	private static Stacks of(Model model) {
		return stacks.computeIfAbsent(model, m -> new Stacks());
	}

	public static void addUndoRedoListener(Model model, IUndoRedoStackListener listener) {
		of(model).listeners.add(listener);
	}

	public static void removeUndoRedoListener(Model model, IUndoRedoStackListener listener) {
		of(model).listeners.remove(listener);
	}

	/** True when a transaction changed the model: transactions that changed nothing are dropped. */
	public static boolean canUndoTransaction(Model model) {
		Stacks s = of(model);
		Map<PrimitiveModelEntity, Map<Field, Object>> now = record(model);
		while (!s.undo.isEmpty() && s.undo.peek().equals(now)) {
			s.undo.pop();
		}
		return !s.undo.isEmpty();
	}

	public static boolean canRedoTransaction(Model model) {
		return !of(model).redo.isEmpty();
	}

	public static void clearRedoStack(Model model) {
		of(model).redo.clear();
		fireChanged(model);
	}

	public static void clearUndoStack(Model model) {
		of(model).undo.clear();
		of(model).redo.clear();
		fireChanged(model);
	}

	/** Starts a transaction: the model's state now is what undoing it gives back. */
	public static void startUndoTransaction(Model model) {
		Stacks s = of(model);
		Map<PrimitiveModelEntity, Map<Field, Object>> now = record(model);
		if (s.undo.isEmpty() || !s.undo.peek().equals(now)) {
			s.undo.push(now);
		}
		s.redo.clear();
		s.open = true;
	}

	/**
	 * Ends the transaction started last, if it is still open (the platform calls it when the command has run, the desktop when
	 * the event that ran it has been handled): the listeners learn the new stack state.
	 */
	public static void endUndoTransaction(Model model) {
		Stacks s = of(model);
		if (!s.open) {
			return;
		}
		s.open = false;
		fireChanged(model);
		// A model that the transaction changed (its state differs from the one at the start) gets its recovery written.
		if (!s.undo.isEmpty() && !s.undo.peek().equals(record(model))) {
			ModelInternalUtil.autosaveRecovery(model);
		}
	}

	public static void undoTransaction(Model model) {
		Stacks s = of(model);
		if (canUndoTransaction(model)) {
			new ArrayList<>(s.listeners).forEach(IUndoRedoStackListener::preUndoRedo);
			s.redo.push(record(model));
			restore(model, s.undo.pop());
			new ArrayList<>(s.listeners).forEach(IUndoRedoStackListener::postUndoRedo);
		}
		fireChanged(model);
	}

	public static void redoTransaction(Model model) {
		Stacks s = of(model);
		if (!s.redo.isEmpty()) {
			new ArrayList<>(s.listeners).forEach(IUndoRedoStackListener::preUndoRedo);
			s.undo.push(record(model));
			restore(model, s.redo.pop());
			new ArrayList<>(s.listeners).forEach(IUndoRedoStackListener::postUndoRedo);
		}
		fireChanged(model);
	}

	private static void fireChanged(Model model) {
		for (IUndoRedoStackListener listener : new ArrayList<>(of(model).listeners)) {
			listener.undoRedoStackChanged();
		}
	}

	/** The fields of the model's entities (the model and all it holds), maps and collections copied in order. */
	private static Map<PrimitiveModelEntity, Map<Field, Object>> record(Model model) {
		Map<PrimitiveModelEntity, Map<Field, Object>> state = new IdentityHashMap<>();
		Deque<PrimitiveModelEntity> todo = new ArrayDeque<>();
		todo.push(model);
		while (!todo.isEmpty()) {
			PrimitiveModelEntity entity = todo.pop();
			if (state.containsKey(entity)) {
				continue;
			}
			Map<Field, Object> fields = new LinkedHashMap<>();
			for (Field field : fields(entity.getClass())) {
				Object value = get(field, entity);
				boolean data = true;
				if (value instanceof Map) {
					List<Map.Entry<Object, Object>> entries = new ArrayList<>();
					for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
						entries.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
						follow(e.getValue(), todo);
						data &= isData(e.getKey()) && isData(e.getValue());
					}
					value = entries;
				} else if (value instanceof Collection && !(value instanceof PrimitiveModelEntity)) {
					value = new ArrayList<>((Collection<?>) value);
					for (Object v : (List<?>) value) {
						follow(v, todo);
						data &= isData(v);
					}
				} else {
					follow(value, todo);
					data = isData(value);
					if (value instanceof Object[]) {
						value = ((Object[]) value).clone();
					}
				}
				// Fields holding other things (listeners, caches, parts made on first use) are left as they are.
				if (data) {
					fields.put(field, value);
				}
			}
			state.put(entity, fields);
		}
		return new StateMap(state);
	}

	/** Model data: entities, plain values and arrays of them. */
	private static boolean isData(Object value) {
		if (value instanceof Object[]) {
			for (Object v : (Object[]) value) {
				if (!isData(v)) {
					return false;
				}
			}
			return true;
		}
		return value == null || value instanceof PrimitiveModelEntity || value instanceof String || value instanceof Number
				|| value instanceof Boolean || value instanceof Character || value instanceof Enum || value.getClass().isArray();
	}

	private static void follow(Object value, Deque<PrimitiveModelEntity> todo) {
		if (value instanceof PrimitiveModelEntity) {
			todo.push((PrimitiveModelEntity) value);
		}
	}

	/** Puts the recorded fields back; entities made since then are no longer in the model. */
	@SuppressWarnings("unchecked")
	private static void restore(Model model, Map<PrimitiveModelEntity, Map<Field, Object>> state) {
		for (PrimitiveModelEntity entity : record(model).keySet()) {
			if (!state.containsKey(entity)) {
				for (Field field : fields(entity.getClass())) {
					if (field.getName().equals("container")) {
						set(field, entity, null);
					}
				}
			}
		}
		for (Map.Entry<PrimitiveModelEntity, Map<Field, Object>> e : state.entrySet()) {
			for (Map.Entry<Field, Object> f : e.getValue().entrySet()) {
				Object current = get(f.getKey(), e.getKey());
				if (current instanceof Map) {
					Map<Object, Object> map = (Map<Object, Object>) current;
					map.clear();
					for (Map.Entry<Object, Object> entry : (List<Map.Entry<Object, Object>>) f.getValue()) {
						map.put(entry.getKey(), entry.getValue());
					}
				} else if (current instanceof Collection && !(current instanceof PrimitiveModelEntity)) {
					Collection<Object> collection = (Collection<Object>) current;
					collection.clear();
					collection.addAll((Collection<Object>) f.getValue());
				} else {
					set(f.getKey(), e.getKey(), f.getValue() instanceof Object[] ? ((Object[]) f.getValue()).clone() : f.getValue());
				}
			}
		}
	}

	/** The instance fields the stand-in model classes declare (not the tree's view attachment flag). */
	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = type; c != null && c.getName().startsWith("com.zentaria.model."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !field.getName().equals("modelViewAttached")) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Object get(Field field, Object owner) {
		try {
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field field, Object owner, Object value) {
		try {
			if (!Modifier.isFinal(field.getModifiers())) {
				field.set(owner, value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A recorded state; two are equal when every entity's fields hold the same values. */
	private static class StateMap extends IdentityHashMap<PrimitiveModelEntity, Map<Field, Object>> {
		StateMap(Map<PrimitiveModelEntity, Map<Field, Object>> state) {
			super(state);
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof StateMap) || ((StateMap) o).size() != size()) {
				return false;
			}
			for (Map.Entry<PrimitiveModelEntity, Map<Field, Object>> e : entrySet()) {
				Map<Field, Object> other = ((StateMap) o).get(e.getKey());
				if (other == null || !same(e.getValue(), other)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public int hashCode() {
			return size();
		}

		private static boolean same(Map<Field, Object> a, Map<Field, Object> b) {
			for (Map.Entry<Field, Object> f : a.entrySet()) {
				Object x = f.getValue();
				Object y = b.get(f.getKey());
				if (x instanceof Object[] && y instanceof Object[] ? !java.util.Arrays.equals((Object[]) x, (Object[]) y) : !java.util.Objects.equals(x, y)) {
					return false;
				}
			}
			return true;
		}
	}
}
