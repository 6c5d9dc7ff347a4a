/*
 * Supplies the 3D-mouse actions offered for each view category and writes a message to the desktop
 * window when one runs.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Action3dxHandler {
	private final MphDesktopWindow window;

	private Action3dxHandler(MphDesktopWindow window) {
		this.window = window;
	}

	/**
	 * Builds a new map on every call; both categories get the same two actions, zoom extents and
	 * zoom in.
	 */
	public Map<Action3dxCategory, List<Action3dx>> getCategoryActions() {
		Map<Action3dxCategory, List<Action3dx>> map = new HashMap<>();
		map.put(Action3dxCategory.Category2d, Arrays.asList(Action3dx.ZoomExtents, Action3dx.ZoomIn));
		map.put(Action3dxCategory.Category3d, Arrays.asList(Action3dx.ZoomExtents, Action3dx.ZoomIn));
		return map;
	}

	public void onCategorySelected(Action3dxCategory category) {
	}

	public void logAction(Action3dx actionId) {
		// The message carries both the action's id and its label.
		window.appendMessage("Run Mouse Action3dx: " + actionId.getId() + ", " + actionId.getLabel());
	}
}
