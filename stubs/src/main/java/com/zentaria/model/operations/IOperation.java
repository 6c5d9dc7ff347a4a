// Stand-in for the platform's com.zentaria.model.operations.IOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.analysis.IAnalysisOperation;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.nativeutil.properties.PropSet;

public class IOperation extends IAnalysisOperation {
	private String id;

	public IOperation() {
	}

	IOperation(String id) {
		this.id = id;
	}

	/** The feature made with this operation: the one whose properties the operation's set shows. */
	private PropFeature feature;

	public IOperation of(PropFeature feature) {
		this.feature = feature;
		return this;
	}

	public String[] getAllowedSubOperations() {
		return new String[0];
	}

	public String getDescription() {
		return id;
	}

	public Object[] getFunctionUnits(PropFeature get) {
		return new Object[0];
	}

	public String getID() {
		return id;
	}

	/** An add-in import's scope: its feature's scope property. */
	public String getScope() {
		return feature == null ? null : feature.getString(com.zentaria.application.util.AppPropertyID.SCOPE.getId());
	}

	public IOperationID getIOperationID() {
		return null;
	}

	public PropSet getPropSet() {
		return feature == null ? null : feature.getPropSet();
	}

	/** A material's and a study step's blocks are theirs; other operations have none here. */
	public IPropBlock[] getBuildingBlocks() {
		if (feature instanceof com.zentaria.model.dbimodel.physics.PhysicsFeature) {
			return ((com.zentaria.model.dbimodel.physics.PhysicsFeature) feature).getBuildingBlocks();
		}
		if (feature instanceof com.zentaria.model.dbimodel.StudyFeature) {
			return ((com.zentaria.model.dbimodel.StudyFeature) feature).getBuildingBlocks();
		}
		return feature instanceof com.zentaria.model.dbimodel.Material ? ((com.zentaria.model.dbimodel.Material) feature).getBuildingBlocks() : super.getBuildingBlocks();
	}

	public boolean isAttributeOperation() {
		return false;
	}

	public boolean isSingleton() {
		return false;
	}
}
