// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.sol(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_sol extends ModelEntityList<SolverSequence> {
	public Placeholder_Model_sol() {
	}

	public SolverSequence create(String uniquetag) {
		SolverSequence seq = add(String.valueOf(uniquetag));
		seq.operation = com.zentaria.model.operations.OperationManager.create(null, "Solution");
		return seq;
	}

	public Object getSolutions() {
		return null;
	}

	public boolean hasTag(String storeSolTag) {
		return super.hasTag(storeSolTag);
	}

	public int index(String a0) {
		return super.index(a0);
	}

	public void remove(String next) {
		super.remove(next);
	}

	public String uniquetag(String a0) {
		return (String) super.uniquetag(a0);
	}
}
