// Stand-in for the platform's com.zentaria.model.dbimodel.EvaluationGroupFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class EvaluationGroupFeature extends TableBaseFeature {
	public EvaluationGroupFeature() {
	}

	public void run() {
	}
}
