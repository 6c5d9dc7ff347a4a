// Stand-in for the platform's com.zentaria.model.dbimodel.StudyFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IApplPostInfo;
import java.util.List;

public class StudyFeature extends SolverFeature {
	public StudyFeature() {
	}

	public boolean activate(Object tag) {
		return false;
	}

	public void activate(String couplingTag, boolean active) {
	}

	public boolean contributesPhysics() {
		return false;
	}

	public String getIdentifierName() {
		return null;
	}

	public String getKey() {
		return null;
	}

	public IApplPostInfo getPostInfo() {
		return null;
	}

	public List getReferenceArray(String propName) {
		return null;
	}

	public String[] getStringArray(String a0) {
		return null;
	}

	public boolean hasError() {
		return false;
	}

	public Placeholder_StudyFeature_mglevel mglevel() {
		return null;
	}
}
