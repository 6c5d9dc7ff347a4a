// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyBinding: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.PropValue;
import java.io.Serializable;

public class PropertyBinding extends PropertyDef {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** What the model gives: the property's name, description, value, type, annotations and check, and where set values go. */
	private String bindingName;

	private String bindingDescription;

	private Serializable value;

	private Property.PropertyType bindingType = Property.PropertyType.STRING;

	private PropAnnotations annotations = new PropAnnotations();

	private PropCheck check = new PropCheck();

	private PropSet containingPropSet;

	private java.util.function.Consumer<Serializable> writer;

	public PropertyBinding() {
	}

	public PropertyBinding(String name, String description, Property.PropertyType type, Serializable value) {
		this.bindingName = name;
		this.bindingDescription = description;
		this.bindingType = type;
		this.value = value;
	}

	private java.util.function.Supplier<Serializable> reader;

	/** The model entity's getter the value is read from. */
	public PropertyBinding readFrom(java.util.function.Supplier<Serializable> reader) {
		this.reader = reader;
		return this;
	}

	private Serializable value() {
		return reader != null ? reader.get() : value;
	}

	/** The model entity's setter the values set go to. */
	public PropertyBinding writeTo(java.util.function.Consumer<Serializable> writer) {
		this.writer = writer;
		return this;
	}

	public PropertyBinding annotate(PropAnnotations annotations) {
		this.annotations = annotations;
		return this;
	}

	/** The property's side effects (action buttons). */
	private final java.util.List<PropSideEffect> sideEffects = new java.util.ArrayList<>();

	public PropertyBinding sideEffect(PropSideEffect sideEffect) {
		sideEffects.add(sideEffect);
		return this;
	}

	public java.util.List<PropSideEffect> getSideEffects() {
		return sideEffects;
	}

	public PropertyBinding check(PropCheck check) {
		this.check = check;
		return this;
	}

	void setContainingPropSet(PropSet propSet) {
		this.containingPropSet = propSet;
	}

	public PropAnnotations getAnnotations() {
		return annotations;
	}

	public PropCheck getCheck() {
		return check;
	}

	/** The value of the expression in the property's context: a number here (the stand-in has no expression engine). */
	public PropValue evaluate(String sStop) {
		return new PropValue(Double.parseDouble(com.zentaria.nativeutil.parser.ParseUtil.parseReal(sStop)));
	}

	public String getCheckWarning(int row, int column) {
		return null;
	}

	/** The entity the property is a property of, once given. */
	private PropertyHolder.Container container;

	public PropertyBinding container(PropertyHolder.Container container) {
		this.container = container;
		return this;
	}

	public PropertyHolder.Container getContainer() {
		return container;
	}

	public PropSet getContainingPropSet() {
		return containingPropSet;
	}

	public String getDefault() {
		return null;
	}

	public String getDescription() {
		return bindingDescription;
	}

	/** The value as a number (FlException when it is no number). */
	public float getDouble() {
		return Float.parseFloat(com.zentaria.nativeutil.parser.ParseUtil.parseReal(getString()));
	}

	/** The value at the index of the list as a number (FlException when it is no number or there is none). */
	public float getDouble(int index) {
		String[] values = getStringArray();
		return Float.parseFloat(com.zentaria.nativeutil.parser.ParseUtil.parseReal(index < values.length ? values[index] : null));
	}

	public Object getDoubleArray() {
		return null;
	}

	public Placeholder_PropertyBinding_getExternalCheck getExternalCheck() {
		return (Placeholder_PropertyBinding_getExternalCheck) parts.computeIfAbsent("getExternalCheck", k -> new Placeholder_PropertyBinding_getExternalCheck());
	}

	public String getName() {
		return bindingName;
	}

	public String getPropertyError(int row, int column) {
		return null;
	}

	public String getStoredUnitError(int row, int column) {
		return null;
	}

	public String getString() {
		Serializable value = value();
		if (value instanceof String[]) {
			return String.join(", ", (String[]) value);
		}
		return value == null ? null : String.valueOf(value);
	}

	public boolean getBoolean() {
		Serializable value = value();
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString()) || "on".equals(getString());
	}

	public String[] getStringArray() {
		Serializable value = value();
		if (value instanceof String[]) {
			return (String[]) value;
		}
		return value == null ? new String[0] : new String[] {getString()};
	}

	public String[][] getStringMatrix() {
		Serializable value = value();
		return value instanceof String[][] ? (String[][]) value : null;
	}

	public Property.PropertyType getType() {
		return bindingType;
	}

	public boolean isComposite() {
		return false;
	}

	public void move(int start, int count, int destination) {
	}

	/** Moves the table rows at the indices so that the first of them is at newOrder. */
	public void move(int[] indices, int newOrder) {
		String[][] rows = getStringMatrix();
		if (rows == null) {
			return;
		}
		java.util.List<String[]> moved = new java.util.ArrayList<>();
		java.util.List<String[]> kept = new java.util.ArrayList<>(java.util.Arrays.asList(rows));
		java.util.Arrays.stream(indices).sorted().forEach(index -> moved.add(rows[index]));
		kept.removeAll(moved);
		kept.addAll(Math.max(0, Math.min(newOrder, kept.size())), moved);
		set(kept.toArray(new String[0][]));
	}

	public void performAction(String actionName, int idx) {
	}

	/** Removes the table rows at the index or indices. */
	public void remove(Serializable deleteIdx) {
		String[][] rows = getStringMatrix();
		if (rows == null) {
			return;
		}
		java.util.Set<Integer> drop = new java.util.HashSet<>();
		if (deleteIdx instanceof int[]) {
			for (int index : (int[]) deleteIdx) {
				drop.add(index);
			}
		} else {
			drop.add((Integer) deleteIdx);
		}
		java.util.List<String[]> kept = new java.util.ArrayList<>();
		for (int row = 0; row < rows.length; row++) {
			if (!drop.contains(row)) {
				kept.add(rows[row]);
			}
		}
		set(kept.toArray(new String[0][]));
	}

	public void set(String value) {
		set((Serializable) value);
	}

	public void set(Serializable value) {
		if (bindingType == Property.PropertyType.BOOLEAN && value instanceof String) {
			value = Boolean.valueOf((String) value);
		}
		this.value = value;
		if (writer != null) {
			writer.accept(value);
		}
	}

	public void setIndex(Object propertyName, int index) {
	}

	/** Sets a table cell (row index, column subIndex); the row after the last adds a row. */
	public void setIndex(String propertyName, int index, int subIndex) {
		String[][] rows = getStringMatrix();
		if (rows == null) {
			rows = new String[0][];
		}
		String[][] changed = java.util.Arrays.copyOf(rows, Math.max(rows.length, index + 1));
		for (int row = rows.length; row < changed.length; row++) {
			changed[row] = new String[0];
		}
		String[] cells = java.util.Arrays.copyOf(changed[index], Math.max(changed[index].length, subIndex + 1));
		for (int column = 0; column < cells.length; column++) {
			cells[column] = column == subIndex ? propertyName : cells[column] == null ? "" : cells[column];
		}
		changed[index] = cells;
		set(changed);
	}
}
