// Stand-in for the platform's com.zentaria.model.results.IResultsBackEnd: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.results;

public interface IResultsBackEnd {
	public default boolean isMute() {
		return false;
	}

	public default void setMute(boolean wasMute) {
	}

	public static class IResultsWriteInfo {
		public IResultsWriteInfo() {
		}
	}
}
