// Stand-in for the platform's com.zentaria.model.applapi.ILayeredShell: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;

public class ILayeredShell extends ICompositeShell {
	public ILayeredShell() {
	}

	public double[] evaluateLayerThickness(Material mat) {
		return new double[0];
	}

	public String[] getLabels(Material mat, int a1, boolean a2) {
		return new String[0];
	}

	public Object getRotations(Material mat) {
		return null;
	}

	public Object[] getTags(Material mat, boolean a1) {
		return new Object[0];
	}
}
