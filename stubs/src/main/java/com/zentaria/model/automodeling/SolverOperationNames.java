// Stand-in for the platform's com.zentaria.model.automodeling.SolverOperationNames: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.automodeling;

public class SolverOperationNames {
	public SolverOperationNames() {
	}

	public enum Names {
		ADAPTION, AUTOREMESH, COMBINESOL, COPY, ENDFOR, FOR, SOLUTION, STUDYSTEP, TIMEADAPTION, VARS;

		/** The operation id of the solver features of this kind. */
		public String getPrimaryName() {
			switch (this) {
			case COMBINESOL:
				return "CombineSolution";
			case ENDFOR:
				return "EndFor";
			case VARS:
				return "Variables";
			case AUTOREMESH:
				return "AutoRemesh";
			case TIMEADAPTION:
				return "TimeAdaption";
			default:
				return name().charAt(0) + name().substring(1).toLowerCase().replace("step", "Step");
			}
		}
	}
}
