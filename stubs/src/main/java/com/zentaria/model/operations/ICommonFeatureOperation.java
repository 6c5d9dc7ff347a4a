// Stand-in for the platform's com.zentaria.model.operations.ICommonFeatureOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.properties.PropSet;

public class ICommonFeatureOperation extends ICommonFeatureIdOperation {
	public ICommonFeatureOperation() {
	}

	public Object getALEType() {
		return null;
	}

	public IPropBlock[] getBuildingBlocks() {
		return new IPropBlock[0];
	}

	public String getDescription() {
		return null;
	}

	public ICommonFeatureID getOperationID() {
		return super.getOperationID();
	}

	public PropSet getPropSet() {
		return null;
	}

	public boolean hasOverrideFilter() {
		return false;
	}

	public boolean isAnalysisCaseDeactivatable() {
		return false;
	}

	public boolean isSingleton() {
		return false;
	}

	public static class ALEType {
		public static final ICommonFeatureOperation.ALEType NONE = null;

		public ALEType() {
		}
	}
}
