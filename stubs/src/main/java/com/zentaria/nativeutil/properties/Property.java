// Stand-in for the platform's com.zentaria.nativeutil.properties.Property: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.edit.properties.MultiPropSet;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public class Property extends MultiPropSet {
	/** A value property's name, description, type and value, as made (StringProp, BooleanProp); null for others. */
	private String propName;

	private Serializable propDescription;

	private Property.PropertyType propType;

	private Serializable propValue;

	public Property() {
	}

	Property(String name, Serializable description, Property.PropertyType type, Serializable value) {
		this.propName = name;
		this.propDescription = description;
		this.propType = type;
		this.propValue = value;
	}

	/** What runs when the value is set (not while muted). */
	private final java.util.List<SideEffect> effects = new java.util.ArrayList<>();

	private boolean muted;

	public void addSideEffect(SideEffect settings) {
		effects.add(settings);
	}

	/** How the property is shown (widget type, size), as set by the module. */
	private PropAnnotationInfo annotation;

	public PropAnnotationInfo annotate() {
		if (annotation == null) {
			annotation = new PropAnnotationInfo();
		}
		return annotation;
	}

	/** How the property is shown, as annotated. */
	public PropAnnotations getAnnotations() {
		return annotation == null || annotation.getWidgetType() == null ? new PropAnnotations() : new PropAnnotations(annotation.getWidgetType());
	}

	public boolean getBoolean() {
		return Boolean.TRUE.equals(propValue) || "on".equals(propValue) || "true".equals(propValue);
	}

	public PropCheck getCheck() {
		return null;
	}

	public String getCheckWarning() {
		return null;
	}

	/** The set the property is registered in. */
	PropSet containingSet;

	public PropSet getContainingPropSet() {
		return containingSet;
	}

	public String getCurrentGroupDescription() {
		return null;
	}

	public Serializable getDescription() {
		return propDescription;
	}

	public String getElemDefault() {
		return null;
	}

	public int getInt() {
		return 0;
	}

	public String getName() {
		return propName;
	}

	/** Why the value last given was refused, or null. */
	String propertyError;

	public String getPropertyError() {
		return propertyError;
	}

	public List<PropSideEffect> getSideEffects() {
		return new java.util.ArrayList<>();
	}

	public String getString() {
		return propValue == null ? null : propValue instanceof Boolean ? ((Boolean) propValue ? "on" : "off") : String.valueOf(propValue);
	}

	public String[] getStringArray() {
		return propValue instanceof String[] ? (String[]) propValue : new String[0];
	}

	public Property.PropertyType getType() {
		return propType;
	}

	public boolean isMatrixType() {
		return false;
	}

	public void mute() {
		muted = true;
	}

	public void removeSideEffect(SideEffect se) {
		effects.remove(se);
	}

	public void set(Serializable value) {
		propValue = value;
		fireSideEffects();
	}

	/** Runs the side effects (not while muted). */
	void fireSideEffects() {
		if (!muted) {
			for (SideEffect effect : new java.util.ArrayList<>(effects)) {
				effect.activate(this);
			}
		}
	}

	public void unmute() {
		muted = false;
	}

	public enum PropertyType {
		ACTION, BOOLEAN, CHOICE, DEFAULT, DOUBLE, DOUBLE_ARRAY, DOUBLE_MATRIX, GROUP, INT, INTEGER, INTEGER_ARRAY, INT_ARRAY, LIST, MATRIX, REFERENCE, SELECTION, STRING, STRING_ARRAY, STRING_LIST, STRING_MATRIX, TABLE, TEXT, d, e, k;

		public static final Object ARRAY = null;

		public static final Object DESCRIBED = null;

		public static final Object PROPERTY_SET = null;

		public static final Object TRANSIENT = null;

		public static final Object VECTOR = null;

		public String toUpperCase(Locale a0) {
			return null;
		}
	}
}
