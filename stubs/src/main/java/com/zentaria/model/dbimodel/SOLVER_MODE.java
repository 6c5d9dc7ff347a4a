// Stand-in for the platform's com.zentaria.model.dbimodel.SOLVER_MODE: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SOLVER_MODE {
	public static final Object RUNNING = null;

	public SOLVER_MODE() {
	}
}
