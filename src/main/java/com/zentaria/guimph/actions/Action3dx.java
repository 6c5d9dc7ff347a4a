/*
 * Enumerates zoom actions, each with a prefixed id, a label and an optional description and icon,
 * and resolves a constant back from its id through a map built on the first lookup.
 */
package com.zentaria.guimph.actions;

import java.util.HashMap;

public enum Action3dx {

	ZoomExtents("zoom_extents", "Zoom_extents"),
	ZoomIn("zoom_in", "Zoom_in");

	private static final String PREFIX = "zentaria";
	private final String id;
	private final String label;
	private final String description;
	private final String icon;

	private Action3dx(String idSuffix, String label, String description, String icon) {
		// Ids carry the prefix and an underscore, for example "zentaria_zoom_in".
		this.id = PREFIX + "_" + idSuffix;
		this.label = label;
		this.description = description;
		this.icon = icon;
	}

	private Action3dx(String idSuffix, String label) {
		this(idSuffix, label, null, null);
	}

	public String getId() {
		return this.id;
	}

	public String getLabel() {
		return this.label;
	}

	public String getDescription() {
		// Both constants use the two-argument constructor, so description is null and the label is
		// returned; their icon is null too, so hasIcon is false for each.
		return this.description != null ? this.description : this.getLabel();
	}

	public boolean hasIcon() {
		return this.icon != null;
	}

	public String getIcon() {
		return this.icon;
	}

	private static HashMap<String, Action3dx> byId = null;

	public static Action3dx fromId(String id) {
		if (byId == null) {
			byId = new HashMap<>();
			for (final Action3dx action3dx : Action3dx.values()) {
				byId.put(action3dx.getId(), action3dx);
			}
		}

		// Unknown ids, null among them, raise IllegalArgumentException instead of returning null.
		if (!byId.containsKey(id)) {
			throw new IllegalArgumentException("Invalid action id of Action3dx.");
		}

		return byId.get(id);
	}

}
