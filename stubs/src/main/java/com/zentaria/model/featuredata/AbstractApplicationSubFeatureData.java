// Stand-in for the platform's com.zentaria.model.featuredata.AbstractApplicationSubFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

public class AbstractApplicationSubFeatureData {
	public AbstractApplicationSubFeatureData() {
	}
}
