// Stand-in for the platform's com.zentaria.model.results.IResultsBackEnd: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.results;

public interface IResultsBackEnd {
	public default boolean isMute() {
		return false;
	}

	public default void setMute(boolean wasMute) {
	}

	/** Runs the results node in the desktop. */
	public default void run(com.zentaria.model.dbimodel.ResultBaseFeature feature) {
	}

	public static class IResultsWriteInfo {
		public IResultsWriteInfo() {
		}
	}
}
