// Stand-in for the platform's com.zentaria.nativeutil.runnable.FlRunInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class FlRunInfo {
	public FlRunInfo() {
	}

	public String getCancelText() {
		return null;
	}

	public String[] getColumnNames() {
		return new String[0];
	}

	public double[][][] getConvergenceData() {
		return null;
	}

	public String[] getDescriptions() {
		return new String[0];
	}

	public int[] getGroups() {
		return new int[0];
	}

	public int[] getMessageLevels() {
		return new int[0];
	}

	public String[] getMessages() {
		return new String[0];
	}

	public double getProgress() {
		return 0;
	}

	public String[][] getProgressMessages() {
		return null;
	}

	public String getSolverTag() {
		return null;
	}

	public FlRunInfo.State getState() {
		return null;
	}

	public boolean[] getStoppable() {
		return new boolean[0];
	}

	public String[][] getTable() {
		return null;
	}

	public FlRunInfo.Target getTarget() {
		return null;
	}

	public String getTaskName() {
		return null;
	}

	public String[] getTitles() {
		return new String[0];
	}

	public String[] getYLabels() {
		return new String[0];
	}

	public boolean hasMessages() {
		return false;
	}

	public boolean hasStatus() {
		return false;
	}

	public boolean isRecording() {
		return false;
	}

	public boolean isRunStarted() {
		return false;
	}

	public enum State {
		BEGIN, BEGIN_CANCELABLE, BEGIN_CANCELABLE_STOPPABLE, BEGIN_STOPPABLE, END, PROGRESS;
	}

	public enum Target {
		PROGRESS, VIEW, WINDOW;
	}
}
