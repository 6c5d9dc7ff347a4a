// Stand-in for the platform's com.zentaria.model.dbimodel.GeomExport: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomExport {
	public GeomExport() {
	}

	public Object getNode() {
		return null;
	}

	public AbstractSelection getSelection() {
		return null;
	}

	public GeomObjectSelection selection() {
		return null;
	}
}
