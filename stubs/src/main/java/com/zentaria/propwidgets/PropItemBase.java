// Stand-in for the platform's com.zentaria.propwidgets.PropItemBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class PropItemBase extends PropertyBinding implements PropWidgetHost {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PropertyBinding property;

	public PropItemBase() {
	}

	private String propTag;

	public PropItemBase(PropertyBinding prop, String propTag) {
		this.property = prop;
		this.propTag = propTag;
	}

	public String getName() {
		return property == null ? null : property.getName();
	}

	/** The side effects of the item's property. */
	public java.util.List<com.zentaria.nativeutil.properties.PropSideEffect> getSideEffects() {
		return property == null ? super.getSideEffects() : property.getSideEffects();
	}

	/** The annotations of the item's property. */
	public com.zentaria.nativeutil.properties.PropAnnotations getAnnotations() {
		return property == null ? super.getAnnotations() : property.getAnnotations();
	}

	public String getString() {
		return property == null ? null : property.getString();
	}

	/** The entity of the item's property. */
	public com.zentaria.nativeutil.properties.PropertyHolder.Container getContainer() {
		return property == null ? super.getContainer() : property.getContainer();
	}

	/** The values of the item's property. */
	public String[] getStringArray() {
		return property == null ? super.getStringArray() : property.getStringArray();
	}

	/** Opens the vector input dialog for the value list (a table's cell): the module's items do. */
	public void showVectorInputDialog(PropArrayEdit vector) {
	}

	/** The set that holds the item's property. */
	public com.zentaria.nativeutil.properties.PropSet getContainingPropSet() {
		return property == null ? super.getContainingPropSet() : property.getContainingPropSet();
	}

	/** The allowed values of the item's property. */
	public com.zentaria.nativeutil.properties.PropCheck getCheck() {
		return property == null ? super.getCheck() : property.getCheck();
	}

	/** A list of strings set on the item goes through its string array setter. */
	public void set(java.io.Serializable value) {
		if (value instanceof String[]) {
			set((String[]) value);
		} else {
			super.set(value);
		}
	}

	/** Called after a widget committed a change through this item. */
	public void setDirty() {
	}

	public <R> R getDesktop() {
		return null;
	}

	public <R> R getDesktopWindow() {
		return null;
	}

	public Object getEntryValue() {
		return null;
	}

	public Placeholder_PropItemBase_getFeature getFeature() {
		return (Placeholder_PropItemBase_getFeature) parts.computeIfAbsent("getFeature", k -> new Placeholder_PropItemBase_getFeature());
	}

	protected Model getOwningModel() {
		return null;
	}

	protected Model getTargetModel() {
		return null;
	}

	public void move(int rowIndex, int offset, int newIndex) {
	}

	public void move(int[] fromIndexes, int toIndex) {
	}

	public void performAction(String action, int index) {
	}

	public void remove(int index) {
	}

	public void remove(int[] indices) {
	}

	public void set(boolean value) {
		property.set(value);
	}

	public void set(double value) {
	}

	public void set(double[] value) {
	}

	public void set(int[] value) {
	}

	public void set(String value) {
		property.set(value);
	}

	public void set(String[] value) {
		property.set(value);
	}

	public void set(String[][] value) {
	}

	public void setIndex(String value, int rowIndex) {
	}

	/** A table's file import/export (true: the file is read into the table, false: the table is written to it), done by the item hosting the table. */
	public void importFile(String path, boolean excel, PropTable table, int axis) {
	}

	/** The rows of a text table file, read by the item hosting the table. */
	public String[][] loadTable(String path, int importType, char[] delimiters, String[] columnNames) {
		return new String[0][];
	}

	/** A table's rows written to a text file by the item hosting the table. */
	public void saveTable(String path, String[][] data, String[] headers) {
	}

	public void setIndex(String value, int rowIndex, int colIndex) {
	}
}
