// Stand-in for the platform's com.zentaria.model.dbimodel.ResultBaseFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ResultBaseFeature extends SelectionEntity {
	public ResultBaseFeature() {
	}

	public void run() {
	}
}
