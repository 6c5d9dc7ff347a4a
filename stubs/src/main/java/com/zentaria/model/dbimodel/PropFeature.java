// Stand-in for the platform's com.zentaria.model.dbimodel.PropFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;
import com.zentaria.model.operations.IOperation;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.interfaces.IUnitConverter;

public class PropFeature extends ModelEntity implements com.zentaria.util.interfaces.IStringProperties, com.zentaria.nativeutil.properties.PropertyHolder.Container {
	/** The feature's property values by name, as set. */
	private final java.util.Map<String, Object> props = new java.util.LinkedHashMap<>();

	/** The operation (feature type) the feature was created with; null when created without one. */
	IOperation operation;

	public PropFeature() {
	}

	/** The feature's comments: none unless set. */
	public String comments() {
		return "";
	}

	public PropFeature create(String tag, String type) {
		return null;
	}

	public PropFeatureList<? extends PropFeature> feature() {
		return part("feature", () -> new PropFeatureList<PropFeature>() {
		});
	}

	public PropFeature feature(String tag) {
		return feature().get(tag);
	}

	public boolean getBoolean(String property) {
		Object value = props.get(property);
		return Boolean.TRUE.equals(value) || "true".equals(value) || "on".equals(value);
	}

	/** The model's unit converter. */
	public IUnitConverter getConverter() {
		return getModel() == null ? null : getModel().getConverter();
	}

	public double getDouble(String name) {
		Object value = props.get(name);
		return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
	}

	/** Numbers as set (an array of numbers or of strings of numbers). */
	public double[] getDoubleArray(String risolevels) {
		Object value = props.get(risolevels);
		if (value instanceof String && !((String) value).isBlank()) {
			return java.util.Arrays.stream(((String) value).split(",")).mapToDouble(v -> Double.parseDouble(v.trim())).toArray();
		}
		return value instanceof double[] ? ((double[]) value).clone()
				: value instanceof String[] ? java.util.Arrays.stream((String[]) value).mapToDouble(Double::parseDouble).toArray() : new double[0];
	}

	/** A matrix value as set (point data of a plot); null for another value. */
	public double[][] getDoubleMatrix(String coordsProp) {
		return props.get(coordsProp) instanceof double[][] ? ((double[][]) props.get(coordsProp)).clone() : null;
	}

	/** The value as set. */
	public Object getValue(String name) {
		return props.get(name);
	}

	public PropFeatureList<? extends PropFeature> getFeature() {
		return feature();
	}

	public int getInt(String a0) {
		return (int) getDouble(a0);
	}

	public IOperation getOperation() {
		return operation == null ? null : operation.of(this);
	}

	public String getOperationID() {
		return operation == null ? null : operation.getID();
	}

	/** A feature is named by its operation (Stationary, Analytic, ...). */
	@Override
	public String getDefaultName() {
		return getOperationID() != null ? getOperationID() : super.getDefaultName();
	}

	/** The model's solver sequence or batch job whose tag the property holds; null when none has it. */
	public ModelEntity getPropertyReference(String a0) {
		String tag = getString(a0);
		return getModel().sol().hasTag(tag) ? getModel().sol(tag) : getModel().batch(tag);
	}

	/** The feature's properties as set, in one group titled by the feature. */
	public com.zentaria.model.properties.ModelEntityPropSet createPropSet() {
		com.zentaria.model.properties.ModelEntityPropSet set = new com.zentaria.model.properties.ModelEntityPropSet(getTag());
		PropSet properties = getPropSet();
		for (String name : properties.getNames()) {
			set.add(properties.getProperty(name));
		}
		if (properties.getNames().length > 0) {
			set.addGroup("settings", getDisplayString(), properties.getNames());
		}
		return set;
	}

	/** The feature's properties as set, each read from and set on the feature. */
	public PropSet getPropSet() {
		PropSet set = new PropSet(getOperationID(), getDisplayString());
		for (String name : props.keySet()) {
			set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(name, name,
					props.get(name) instanceof Boolean ? com.zentaria.nativeutil.properties.Property.PropertyType.BOOLEAN : com.zentaria.nativeutil.properties.Property.PropertyType.STRING,
					() -> props.get(name) != null && props.get(name).getClass().isArray() && !(props.get(name) instanceof Object[]) ? getString(name) : props.get(name) instanceof java.io.Serializable ? (java.io.Serializable) props.get(name) : props.get(name) == null ? null : String.valueOf(props.get(name)),
					value -> set(name, value)));
		}
		return set;
	}

	public PropValue getPropValueInternal(String name) {
		return null;
	}

	public String[] getSelPropNames() {
		return new String[0];
	}

	public Object getSelectionGen(String selectionName) {
		return null;
	}

	/** The value as text; an array's elements joined by ", ". */
	public String getString(String tmp) {
		Object value = props.get(tmp);
		if (value != null && value.getClass().isArray()) {
			java.util.StringJoiner joined = new java.util.StringJoiner(", ");
			for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
				Object element = java.lang.reflect.Array.get(value, i);
				joined.add(String.valueOf(element instanceof Double ? (Double) element + 0.0 : element));
			}
			return joined.toString();
		}
		return value == null ? "" : value.toString();
	}

	public String[] getStringArray(String a0) {
		return props.get(a0) instanceof String[] ? ((String[]) props.get(a0)).clone() : new String[0];
	}

	public String getType() {
		return getOperationID();
	}

	public Object getValueType(String a0) {
		return null;
	}

	public boolean hasPropValue(String a0) {
		return props.containsKey(a0);
	}

	public boolean hasProperty(String adaptationProperty) {
		return props.containsKey(adaptationProperty);
	}

	public boolean hasSelection() {
		return false;
	}

	public boolean isDeactivatable() {
		return false;
	}

	public boolean isStateKeyChanged() {
		return false;
	}

	/** The component the feature belongs to: one given by model(tag), else the one that holds it. */
	private String modelTag;

	public String model() {
		for (PrimitiveModelEntity c = getContainer(); modelTag == null && c != null; c = c.getContainer()) {
			if (c instanceof ModelNode) {
				return ((ModelNode) c).tag();
			}
		}
		return modelTag;
	}

	public void model(String geomTag) {
		modelTag = geomTag;
	}

	public List<String> properties() {
		return new java.util.ArrayList<>(props.keySet());
	}

	public void saveStateKey() {
	}

	public LocalSelection selection() {
		return null;
	}

	public LocalSelection selection(String name) {
		return null;
	}

	public PropFeature set(String name, Object value) {
		props.put(name, value);
		return this;
	}

	public void setIndex(String a0, String path, int idx) {
	}

	/** Removes the property's value. */
	void unset(String name) {
		props.remove(name);
	}

	public PropFeature setWithoutLogging(String a0, Object a1) {
		props.put(a0, a1);
		return this;
	}
}
