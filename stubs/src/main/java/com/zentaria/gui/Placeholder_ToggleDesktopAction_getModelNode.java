// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.getModelNode(): replace it with the real type.
package com.zentaria.gui;

/**
 * Makes each part on first call and returns that same object on every later call.
 */
public class Placeholder_ToggleDesktopAction_getModelNode {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_ToggleDesktopAction_getModelNode() {
	}

	public Placeholder_ToggleDesktopAction_getModelNode_reduced reduced() {
		return (Placeholder_ToggleDesktopAction_getModelNode_reduced) parts.computeIfAbsent("reduced", k -> new Placeholder_ToggleDesktopAction_getModelNode_reduced());
	}

	public Placeholder_ToggleDesktopAction_getModelNode_selection selection() {
		return (Placeholder_ToggleDesktopAction_getModelNode_selection) parts.computeIfAbsent("selection", k -> new Placeholder_ToggleDesktopAction_getModelNode_selection());
	}

	public Placeholder_ToggleDesktopAction_getModelNode_view view() {
		return (Placeholder_ToggleDesktopAction_getModelNode_view) parts.computeIfAbsent("view", k -> new Placeholder_ToggleDesktopAction_getModelNode_view());
	}
}
