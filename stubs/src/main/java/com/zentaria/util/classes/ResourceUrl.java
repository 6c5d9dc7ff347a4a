// Stand-in for the platform's com.zentaria.util.classes.ResourceUrl: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import com.zentaria.model.util.BuilderUtil;

public class ResourceUrl {
	public ResourceUrl() {
	}

	public static ResourceUrl create(String string) {
		return null;
	}

	public BuilderUtil.Path getPath() {
		return null;
	}
}
