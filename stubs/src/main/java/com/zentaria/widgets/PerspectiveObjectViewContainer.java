// Stand-in for the platform's com.zentaria.widgets.PerspectiveObjectViewContainer: a folder of view places in a perspective.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.List;

public class PerspectiveObjectViewContainer {
	private final String name;

	private final List<PerspectiveObjectView> views = new ArrayList<>();

	public PerspectiveObjectViewContainer() {
		this(null);
	}

	public PerspectiveObjectViewContainer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PerspectiveObjectView addView(String id) {
		PerspectiveObjectView view = new PerspectiveObjectView(id);
		views.add(view);
		return view;
	}

	public PerspectiveObjectView getView(String id) {
		return views.stream().filter(v -> v.getId().equals(id)).findFirst().orElse(null);
	}

	public List<PerspectiveObjectView> getViews() {
		return views;
	}

	public void setPreferredSize(int size, Object gui) {
	}
}
