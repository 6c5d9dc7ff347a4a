// Stand-in for the platform physics plug-in's feature entries: a feature type of a physics interface in the physics
// catalogue (stubs/plugin.xml, read by ApplModeCreatorManager): id, description, default tag, entity level, properties, actions.
package com.zentaria.model.applapi;

import org.eclipse.core.runtime.IConfigurationElement;

public class PhysicsFeatureID {
	private final IConfigurationElement entry;

	public PhysicsFeatureID(IConfigurationElement entry) {
		this.entry = entry;
	}

	public String getID() {
		return entry.getAttribute("id");
	}

	public String getDescr() {
		return entry.getAttribute("descr");
	}

	/** The default tag of a new feature of this type. */
	public String getShortName() {
		return entry.getAttribute("tag");
	}

	/** The entity dimension of the feature's selection in a geometry of that space dimension: domains, boundaries; -1 for a global feature. */
	public int getEdim(int sdim) {
		return "domain".equals(entry.getAttribute("edim")) ? sdim : "boundary".equals(entry.getAttribute("edim")) ? sdim - 1 : -1;
	}

	/** The property entries: name, descr, default and optionally quantity, choices, action, modelinput. */
	public IConfigurationElement[] getProperties() {
		return entry.getChildren("property");
	}

	/** The action entries: tag, descr and a question, or the GUI action a button runs (associate). */
	public IConfigurationElement[] getActions() {
		return entry.getChildren("action");
	}

	public IConfigurationElement getProperty(String name) {
		for (IConfigurationElement property : getProperties()) {
			if (property.getAttribute("name").equals(name)) {
				return property;
			}
		}
		return null;
	}
}
