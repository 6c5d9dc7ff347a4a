// Stand-in for the platform's com.zentaria.util.classes.ModelUri: the URI of a model file.
package com.zentaria.util.classes;

public class ModelUri extends FlUri {
	public ModelUri() {
	}

	/** The URI of the model file at the path. */
	public static Object fromString(String normalizePath) {
		CsUri uri = new CsUri();
		uri.path = normalizePath;
		return uri;
	}
}
