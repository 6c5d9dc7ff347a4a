// Stand-in for the platform's com.zentaria.nativeutil.properties.DescribedProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class DescribedProperty extends PropertyBinding {
	/** The keys it takes with their descriptions, and the properties shown for each key. */
	private String[] names = new String[0];

	private final java.util.Map<String, PropSet> sets = new java.util.LinkedHashMap<>();

	public DescribedProperty() {
	}

	public DescribedProperty(String a0, String a1, String selectedRevision, Object revisionChoices) {
	}

	/** A group property: name, description, the key selected, the keys and their descriptions. */
	public DescribedProperty(String name, String description, String selectorName, String[] names, String[] descriptions) {
		super(name, description, Property.PropertyType.GROUP, selectorName);
		this.names = names;
		check(new GroupAllowedValuesCheck(names, descriptions));
	}

	/** The side effects run when another key is set (the shown properties change). */
	private final java.util.List<PropSideEffect> keyEffects = new java.util.ArrayList<>();

	public void addSideEffect(Object propSideEffect) {
		keyEffects.add((PropSideEffect) propSideEffect);
	}

	@Override
	public void set(java.io.Serializable value) {
		super.set(value);
		Object self = this;
		for (PropSideEffect effect : new java.util.ArrayList<>(keyEffects)) {
			effect.activate(self instanceof Property ? (Property) self : null);
		}
	}

	public String[] getNames() {
		return names;
	}

	/** The names of the properties shown for the key. */
	public String[] getNames(Object a0) {
		return getPropSet(String.valueOf(a0)).getNames();
	}

	/** The properties shown for the key. */
	public PropSet getPropSet(String key) {
		return sets.computeIfAbsent(key, k -> new PropSet(k, k));
	}

	/** The sets of all keys. */
	java.util.Collection<PropSet> getPropSets() {
		return sets.values();
	}

	public void registerProp(String name, Object stopProp) {
		getPropSet(name).registerProp(stopProp);
	}

	/** Selects the key; the side effects run. */
	public void set(String a0) {
		super.set(a0);
		((Property) this).fireSideEffects();
	}
}
