// Stand-in for the platform's com.zentaria.model.applapi.ILocalLayeredShell: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;

public class ILocalLayeredShell extends ILayeredShell {
	public ILocalLayeredShell() {
	}

	public LayeredShellData getLayers(Material mat) {
		return null;
	}

	public String getXDimTag(Material mat) {
		return null;
	}
}
