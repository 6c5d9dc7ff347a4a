// Stand-in for a physics plug-in's diagram database: the <diagram> entry of an interface in the stand-in physics catalogue
// (stubs/plugin.xml): its unit symbols (name, feature type, label, size, the stream type of each port) and its connection
// kinds (name, feature type, label, stream type). Handed to the renderer as the interface's diagram contribution.
package com.zentaria.model.diagram;

import org.eclipse.core.runtime.IConfigurationElement;

public class DiagramDatabase {
	private final String applmodeID;

	private final IConfigurationElement entry;

	public DiagramDatabase(String applmodeID, IConfigurationElement entry) {
		this.applmodeID = applmodeID;
		this.entry = entry;
	}

	/** The physics interface (catalogue id) the diagram belongs to. */
	public String getApplmodeID() {
		return applmodeID;
	}

	/** The unit symbols, then the connection kinds. */
	public IConfigurationElement[] getEntries() {
		return entry.getChildren();
	}

	/** The unit symbol or connection kind of that name, or null. */
	public IConfigurationElement get(String name) {
		for (IConfigurationElement e : getEntries()) {
			if (e.getAttribute("name").equals(name)) {
				return e;
			}
		}
		return null;
	}

	/** The unit symbol of a feature type, or null. */
	public IConfigurationElement unitOf(String featureType) {
		for (IConfigurationElement e : entry.getChildren("unit")) {
			if (e.getAttribute("feature").equals(featureType)) {
				return e;
			}
		}
		return null;
	}

	/** The stream types of a unit symbol's ports, in port order (none for a connection kind or an unknown name). */
	public String[] getPorts(String name) {
		IConfigurationElement unit = get(name);
		return unit == null || unit.getAttribute("ports") == null ? new String[0] : unit.getAttribute("ports").split(",");
	}
}
