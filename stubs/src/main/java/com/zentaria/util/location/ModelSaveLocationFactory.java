// Stand-in for the platform's com.zentaria.util.location.ModelSaveLocationFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.location;

public class ModelSaveLocationFactory {
	public ModelSaveLocationFactory() {
	}

	public static IModelSaveLocation create(Object a0) {
		return null;
	}
}
