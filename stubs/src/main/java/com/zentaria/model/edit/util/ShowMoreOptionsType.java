// Stand-in for the platform's com.zentaria.model.edit.util.ShowMoreOptionsType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

public enum ShowMoreOptionsType {
	SHOW_ADVANCED_PHYSICS, SHOW_ADVANCED_RESULTS, SHOW_BATCH_AND_CLUSTER, SHOW_EQUATIONS, SHOW_EQUATION_BASED, SHOW_EQUATION_VIEW, SHOW_EXTRA_DIMENSIONS, SHOW_MULTIGRID_LEVEL, SHOW_OVERRIDE_AND_CONTRIBUTION, SHOW_REDUCED_MODELING, SHOW_SENSITIVITY, SHOW_SOLVER_AND_JOB, SHOW_STABILIZATION, SHOW_VARIABLE_UTILITIES;

	public ShowMoreOptionsType.Branch[] getBranches() {
		return null;
	}

	public Object getDocumentation() {
		return null;
	}

	public Object getIcon() {
		return null;
	}

	public String getPreference() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public String getText() {
		return null;
	}

	public boolean getValue() {
		return false;
	}

	public boolean requireModelBuilderRefresh() {
		return false;
	}

	public static class Branch {
		public Branch() {
		}

		public String getDescr() {
			return null;
		}

		public boolean isPlural() {
			return false;
		}
	}
}
