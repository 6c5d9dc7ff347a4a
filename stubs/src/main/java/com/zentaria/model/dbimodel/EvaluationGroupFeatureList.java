// Stand-in for the platform's com.zentaria.model.dbimodel.EvaluationGroupFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class EvaluationGroupFeatureList<T extends PropFeature> extends PropFeatureList<T> {
	public EvaluationGroupFeatureList() {
	}
}
