// Stand-in for the platform's com.zentaria.model.analysis.ComAnalysisID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

public enum ComAnalysisID implements AnalysisID {
	;

	public String descr() {
		return name();
	}

	public String getIcon() {
		return null;
	}

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String shortName() {
		return null;
	}

	public static class Eigenvalue {
		public Eigenvalue() {
		}

		public static Object id() {
			return null;
		}
	}

	public static class Stationary {
		public Stationary() {
		}

		public static Object id() {
			return null;
		}
	}

	public static class Transient {
		public Transient() {
		}

		public static Object id() {
			return null;
		}
	}
}
