// Stand-in for the platform's com.zentaria.model.dbimodel.StudyFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import java.util.List;

public class StudyFeatureList extends PropFeatureList<StudyFeature> {
	public StudyFeatureList() {
	}

	public String[] getAllowedOperations() {
		return new String[0];
	}

	/** The step kinds that can be added to the study: the physics analyses this stand-in knows (ComAnalysisID), one operation each. */
	@Override
	public List<IOperation> getOperations() {
		List<IOperation> operations = new java.util.ArrayList<>();
		for (com.zentaria.model.analysis.ComAnalysisID id : com.zentaria.model.analysis.ComAnalysisID.values()) {
			operations.add(com.zentaria.model.operations.OperationManager.create(null, id.id()));
		}
		return operations;
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String featureTag) {
		return (String) super.uniquetag(featureTag);
	}
}
