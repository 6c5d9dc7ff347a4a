// Stand-in for the platform's com.zentaria.model.util.ReducedModelCandidate: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class ReducedModelCandidate {
	public ReducedModelCandidate() {
	}

	public ReducedModelCandidate(Object defaultConfiguration) {
	}
}
