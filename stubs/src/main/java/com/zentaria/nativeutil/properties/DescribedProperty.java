// Stand-in for the platform's com.zentaria.nativeutil.properties.DescribedProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class DescribedProperty extends PropertyBinding {
	public DescribedProperty() {
	}

	public DescribedProperty(String a0, String a1, String selectedRevision, Object revisionChoices) {
	}

	public DescribedProperty(String name, String description, String selectorName, String[] names, String[] descriptions) {
	}

	public void addSideEffect(Object propSideEffect) {
	}

	public String getDescription() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String[] getNames() {
		return new String[0];
	}

	public String[] getNames(Object a0) {
		return new String[0];
	}

	public PropSet getPropSet(String key) {
		return null;
	}

	public void registerProp(String name, Object stopProp) {
	}

	public void set(String a0) {
	}
}
