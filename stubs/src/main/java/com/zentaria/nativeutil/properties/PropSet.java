// Stand-in for the platform's com.zentaria.nativeutil.properties.PropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.properties.ModelEntityPropSetVisibilityConstraint;
import java.util.List;

public class PropSet extends PropEditorRegistry {
	public PropSet() {
	}

	private String setName;

	private String setDescription;

	public PropSet(String buildName, String help) {
		this.setName = buildName;
		this.setDescription = help;
	}

	public PropSet(String a0, String a1, int length) {
	}

	public String[] filterValidProperties(String[] propertyNames) {
		return new String[0];
	}

	public String[] getAllNames() {
		return bindingNames();
	}

	/** The value properties registered, in order. */
	private final java.util.List<Property> registered = new java.util.ArrayList<>();

	public Property[] getAllProperties() {
		return registered.toArray(new Property[0]);
	}

	public boolean getBoolean(String name) {
		return false;
	}

	public String getDescription() {
		return setDescription;
	}

	public ModelEntity getModelEntity() {
		return null;
	}

	public String getName() {
		return setName;
	}

	public String[] getNames() {
		return bindingNames();
	}

	public List<String> getPreferenceDependencies(String tag) {
		return new java.util.ArrayList<>();
	}

	public PropertyBinding getProperty(String name) {
		return super.getProperty(name);
	}

	public String getString(String a0) {
		PropertyBinding binding = getProperty(a0);
		return binding == null ? null : binding.getString();
	}

	public String[] getStringArray(String a0) {
		return new String[0];
	}

	public PropertyBinding getValidProperty(String get) {
		return super.getValidProperty(get);
	}

	public ModelEntityPropSetVisibilityConstraint getVisibilityConstraint(String tag) {
		return null;
	}

	/** Adds a value property (StringProp, BooleanProp): the set's binding reads and writes the property. */
	public void registerProp(Object prop) {
		Property property = (Property) prop;
		property.containingSet = this;
		if (prop instanceof PropertyBinding) {
			// A group property (DescribedProperty) is its own binding.
			add((PropertyBinding) prop);
			registered.add(property);
			return;
		}
		PropertyBinding binding = new PropertyBinding(property.getName(), String.valueOf(property.getDescription()), property.getType(), property.getString())
				.readFrom(() -> property.annotate().getTextSource() instanceof PropAnnotationInfo.StringProvider
						? ((PropAnnotationInfo.StringProvider) property.annotate().getTextSource()).getString(new PropTextSource.Context())
						: property.getType() == Property.PropertyType.STRING_ARRAY ? property.getStringArray() : property.getString())
				.writeTo(property::set);
		if (property.annotate().getWidgetType() != null) {
			binding.annotate(new PropAnnotations(property.annotate().getWidgetType()));
		}
		if (property.getCheck() != null) {
			binding.check(property.getCheck());
		}
		add(binding);
		registered.add(property);
	}

	/** Gives the named property that value (a Boolean as on/off, as preferences keep it). */
	public PropSet set(String name, Object value) {
		PropertyBinding binding = getFromAllProperty(name);
		if (binding instanceof Property) {
			((Property) binding).set(value instanceof Boolean ? ((Boolean) value ? "on" : "off") : (java.io.Serializable) value);
		}
		return this;
	}
}
