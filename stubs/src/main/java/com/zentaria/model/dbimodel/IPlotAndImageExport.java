// Stand-in for the platform's com.zentaria.model.dbimodel.IPlotAndImageExport: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class IPlotAndImageExport {
	public IPlotAndImageExport() {
	}

	public int getEntityImageOperationID() {
		return 0;
	}
}
