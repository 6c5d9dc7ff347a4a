// Stand-in for the platform's com.zentaria.nativeutil.runnable.FlRunInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class FlRunInfo {
	public FlRunInfo() {
	}

	/** What a run reports: its state, task, log lines and the progress table (column-major: descriptions, progress). */
	private State state;

	private String taskName;

	private String[] messages = new String[0];

	private String[][] table;

	private double progress;

	public FlRunInfo(State state, String taskName, String[] messages, String[][] table, double progress) {
		this.state = state;
		this.taskName = taskName;
		this.messages = messages;
		this.table = table;
		this.progress = progress;
	}

	public String getCancelText() {
		return "";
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
		return new int[messages.length];
	}

	public String[] getMessages() {
		return messages;
	}

	public double getProgress() {
		return progress;
	}

	public String[][] getProgressMessages() {
		return null;
	}

	public String getSolverTag() {
		return null;
	}

	public FlRunInfo.State getState() {
		return state;
	}

	/** Every row of the table can be stopped. */
	public boolean[] getStoppable() {
		boolean[] stoppable = new boolean[table == null ? 0 : table[0].length];
		java.util.Arrays.fill(stoppable, true);
		return stoppable;
	}

	public String[][] getTable() {
		return table;
	}

	/** Runs report to the Progress view. */
	public FlRunInfo.Target getTarget() {
		return Target.VIEW;
	}

	public String getTaskName() {
		return taskName;
	}

	public String[] getTitles() {
		return new String[0];
	}

	public String[] getYLabels() {
		return new String[0];
	}

	public boolean hasMessages() {
		return messages.length > 0;
	}

	public boolean hasStatus() {
		return table != null;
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
