// Stand-in for the platform's com.zentaria.model.internal.Material: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class Material extends com.zentaria.model.dbimodel.Material {
	public Material() {
	}
}
