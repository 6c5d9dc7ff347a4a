// Stand-in for the platform's com.zentaria.model.edit.util.ShowMoreOptionsType: the Show More Options kinds, each kept under a preference.
package com.zentaria.model.edit.util;

public enum ShowMoreOptionsType {
	SHOW_ADVANCED_PHYSICS, SHOW_ADVANCED_RESULTS, SHOW_BATCH_AND_CLUSTER, SHOW_EQUATIONS, SHOW_EQUATION_BASED, SHOW_EQUATION_VIEW, SHOW_EXTRA_DIMENSIONS, SHOW_MULTIGRID_LEVEL, SHOW_OVERRIDE_AND_CONTRIBUTION, SHOW_REDUCED_MODELING, SHOW_SENSITIVITY, SHOW_SOLVER_AND_JOB, SHOW_STABILIZATION, SHOW_VARIABLE_UTILITIES;

	public ShowMoreOptionsType.Branch[] getBranches() {
		return new ShowMoreOptionsType.Branch[0];
	}

	public Object getDocumentation() {
		return null;
	}

	public Object getIcon() {
		return null;
	}

	public String getPreference() {
		return "general.showmoreoptions." + getTag();
	}

	public String getTag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getText() {
		return name();
	}

	/** Whether the option is on: its preference. */
	public boolean getValue() {
		return com.zentaria.nativeutil.preferences.Preferences.getInstance().getBooleanPreference(getPreference());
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
