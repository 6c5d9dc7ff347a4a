// Stand-in for the platform's com.zentaria.widgets.PerspectiveObjectGroupContainer: a group of folders and groups in a perspective.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class PerspectiveObjectGroupContainer {
	private final String name;

	/** The folders and groups in the order they were added. */
	private final List<Object> children = new ArrayList<>();

	public PerspectiveObjectGroupContainer() {
		this(null);
	}

	public PerspectiveObjectGroupContainer(String name) {
		this.name = name;
	}

	public PerspectiveObjectGroupContainer addGroupContainer(String name, Object orientation, double[] sizes) {
		PerspectiveObjectGroupContainer group = new PerspectiveObjectGroupContainer(name);
		children.add(group);
		return group;
	}

	public void addViewContainer(String name, PerspectiveObjectView[] views, PerspectiveObjectView editor, double[] sizes) {
		PerspectiveObjectViewContainer folder = addViewContainer(name, sizes);
		for (PerspectiveObjectView view : views) {
			folder.getViews().add(view);
		}
	}

	public PerspectiveObjectViewContainer addViewContainer(String name, double[] sizes) {
		PerspectiveObjectViewContainer folder = new PerspectiveObjectViewContainer(name);
		children.add(folder);
		return folder;
	}

	public PerspectiveObjectViewContainer getViewContainer(String name) {
		for (Object child : children) {
			if (child instanceof PerspectiveObjectViewContainer && name.equals(((PerspectiveObjectViewContainer) child).getName())) {
				return (PerspectiveObjectViewContainer) child;
			}
		}
		return null;
	}

	/** Every view place below this group, folder by folder. */
	public List<PerspectiveObjectView> getAllViews() {
		List<PerspectiveObjectView> all = new ArrayList<>();
		for (Object child : children) {
			all.addAll(child instanceof PerspectiveObjectViewContainer ? ((PerspectiveObjectViewContainer) child).getViews()
					: ((PerspectiveObjectGroupContainer) child).getAllViews());
		}
		return all;
	}
}
