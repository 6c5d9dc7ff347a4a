// Stand-in for the platform's com.zentaria.model.featuredata.SubFunctionListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

public class SubFunctionListFeatureData {
	public SubFunctionListFeatureData() {
	}
}
