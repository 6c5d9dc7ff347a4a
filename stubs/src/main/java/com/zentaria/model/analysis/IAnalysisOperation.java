// Stand-in for the platform's com.zentaria.model.analysis.IAnalysisOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.operations.ICoordsysOperation;
import com.zentaria.model.operations.IPropBlock;

public class IAnalysisOperation extends ICoordsysOperation {
	public IAnalysisOperation() {
	}

	/** The physics analyses (stationary, time dependent, eigenvalue) solve the physics; sweeps and jobs do not. */
	public boolean contributesPhysics() {
		return getAnalysisID() instanceof ComAnalysisID;
	}

	public AnalysisID getAnalysisID() {
		for (ComAnalysisID id : ComAnalysisID.values()) {
			if (id.id().equals(getID())) {
				return id;
			}
		}
		for (StudyFeatureID id : StudyFeatureID.values()) {
			if (id.id().equals(getID())) {
				return id;
			}
		}
		for (StudyReferenceAnalysisID id : StudyReferenceAnalysisID.values()) {
			if (id.id().equals(getID())) {
				return id;
			}
		}
		return null;
	}

	public IPropBlock[] getBuildingBlocks() {
		return new IPropBlock[0];
	}

	public String getDescription() {
		return null;
	}

	public String getID() {
		return null;
	}

	public boolean hasWarning(StudyFeature operation) {
		return false;
	}
}
