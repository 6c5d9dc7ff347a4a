// Stand-in for the platform's com.zentaria.model.dbimodel.StudyFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IApplPostInfo;
import java.util.List;

public class StudyFeature extends SolverFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public StudyFeature() {
	}

	public boolean activate(Object tag) {
		return false;
	}

	public void activate(String couplingTag, boolean active) {
	}

	/** As the step's operation: a physics analysis solves the physics. */
	public boolean contributesPhysics() {
		return getOperation() instanceof com.zentaria.model.analysis.IAnalysisOperation && ((com.zentaria.model.analysis.IAnalysisOperation) getOperation()).contributesPhysics();
	}

	public String getIdentifierName() {
		return null;
	}

	public String getKey() {
		return null;
	}

	/** The default-plot engine of the step. */
	public IApplPostInfo getPostInfo() {
		return new IApplPostInfo();
	}

	public List getReferenceArray(String propName) {
		return new java.util.ArrayList<>();
	}

	public String[] getStringArray(String a0) {
		return new String[0];
	}

	/** The step's study settings block: the properties set on the step (none: no block). */
	public com.zentaria.model.operations.IPropBlock[] getBuildingBlocks() {
		if (properties().isEmpty()) {
			return new com.zentaria.model.operations.IPropBlock[0];
		}
		return new com.zentaria.model.operations.IPropBlock[] {Material.block("study_prop", getDisplayString(), properties().toArray(new String[0]))};
	}

	public boolean hasError() {
		return false;
	}

	public Placeholder_StudyFeature_mglevel mglevel() {
		return (Placeholder_StudyFeature_mglevel) parts.computeIfAbsent("mglevel", k -> new Placeholder_StudyFeature_mglevel());
	}
}
