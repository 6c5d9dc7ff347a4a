// Stand-in for the platform's com.zentaria.model.functions.FunctionPlotData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.functions;

public class FunctionPlotData {
	public FunctionPlotData() {
	}

	public String[] getLower() {
		return new String[0];
	}

	public String[] getName() {
		return new String[0];
	}

	public String[] getUpper() {
		return new String[0];
	}
}
