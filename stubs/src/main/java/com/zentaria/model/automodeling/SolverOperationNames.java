// Stand-in for the platform's com.zentaria.model.automodeling.SolverOperationNames: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.automodeling;

public class SolverOperationNames {
	public SolverOperationNames() {
	}

	public enum Names {
		ADAPTION, AUTOREMESH, COMBINESOL, COPY, ENDFOR, FOR, SOLUTION, STUDYSTEP, TIMEADAPTION, VARS;

		public Object getPrimaryName() {
			return null;
		}
	}
}
