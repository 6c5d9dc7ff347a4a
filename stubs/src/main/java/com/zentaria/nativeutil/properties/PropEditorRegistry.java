// Stand-in for the platform's com.zentaria.nativeutil.properties.PropEditorRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.properties.ModelEntityPropSetVisibilityConstraint;
import java.util.List;

public class PropEditorRegistry extends PropAnnotationInfo.TableInfo.NewRowSource {
	/** The properties the model gives, by name, in order. */
	private final java.util.Map<String, PropertyBinding> bindings = new java.util.LinkedHashMap<>();

	public PropEditorRegistry() {
	}

	/** Adds a property the model gives. */
	public PropEditorRegistry add(PropertyBinding binding) {
		bindings.put(binding.getName(), binding);
		if (this instanceof PropSet) {
			binding.setContainingPropSet((PropSet) this);
		}
		return this;
	}

	/** A set of properties has no annotations of its own (the chain of stand-ins makes it a Property). */
	public PropAnnotations getAnnotations() {
		return new PropAnnotations();
	}

	protected String[] bindingNames() {
		return bindings.keySet().toArray(new String[0]);
	}

	/** The property with that name, also among those a group property shows for its keys. */
	public PropertyBinding getFromAllProperty(Object name) {
		PropertyBinding found = bindings.get(String.valueOf(name));
		for (PropertyBinding binding : bindings.values()) {
			if (found == null && binding instanceof DescribedProperty) {
				for (PropSet set : ((DescribedProperty) binding).getPropSets()) {
					found = found == null ? set.getFromAllProperty(name) : found;
				}
			}
		}
		return found;
	}

	public ModelEntity getModelEntity() {
		return null;
	}

	public Object getNames() {
		return null;
	}

	public List<String> getPreferenceDependencies(String tag) {
		return new java.util.ArrayList<>();
	}

	public PropertyBinding getProperty(String name) {
		return bindings.get(name);
	}

	public PropertyBinding getValidProperty(String prop) {
		return bindings.get(prop);
	}

	public ModelEntityPropSetVisibilityConstraint getVisibilityConstraint(String tag) {
		return null;
	}
}
