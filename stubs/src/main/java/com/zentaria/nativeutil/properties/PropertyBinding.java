// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyBinding: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.PropValue;
import java.io.Serializable;

public class PropertyBinding extends PropertyDef {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PropertyBinding() {
	}

	public PropValue evaluate(String sStop) {
		return null;
	}

	public String getCheckWarning(int row, int column) {
		return null;
	}

	public PropertyHolder.Container getContainer() {
		return null;
	}

	public PropSet getContainingPropSet() {
		return null;
	}

	public String getDefault() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public float getDouble() {
		return 0;
	}

	public float getDouble(int index) {
		return 0;
	}

	public Object getDoubleArray() {
		return null;
	}

	public Placeholder_PropertyBinding_getExternalCheck getExternalCheck() {
		return (Placeholder_PropertyBinding_getExternalCheck) parts.computeIfAbsent("getExternalCheck", k -> new Placeholder_PropertyBinding_getExternalCheck());
	}

	public String getName() {
		return null;
	}

	public String getPropertyError(int row, int column) {
		return null;
	}

	public String getStoredUnitError(int row, int column) {
		return null;
	}

	public String getString() {
		return null;
	}

	public String[] getStringArray() {
		return new String[0];
	}

	public String[][] getStringMatrix() {
		return null;
	}

	public Property.PropertyType getType() {
		return null;
	}

	public boolean isComposite() {
		return false;
	}

	public void move(int start, int count, int destination) {
	}

	public void move(int[] indices, int newOrder) {
	}

	public void performAction(String actionName, int idx) {
	}

	public void remove(Serializable deleteIdx) {
	}

	public void set(Serializable value) {
	}

	public void setIndex(Object propertyName, int index) {
	}

	public void setIndex(String propertyName, int index, int subIndex) {
	}
}
