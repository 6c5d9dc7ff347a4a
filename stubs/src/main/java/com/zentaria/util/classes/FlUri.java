// Stand-in for the platform's com.zentaria.util.classes.FlUri: a URI naming a path.
package com.zentaria.util.classes;

public class FlUri {
	/** The path the URI names; null for none. */
	protected String path;

	public FlUri() {
	}

	public String getPath() {
		return path;
	}

	/** The URI as text: a file URI of the path. */
	public String toString() {
		return path == null ? super.toString() : new java.io.File(path).toURI().toString();
	}
}
