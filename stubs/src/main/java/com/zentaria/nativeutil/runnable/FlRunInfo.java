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

	/** A solver's convergence report (RunState.reportConvergence): its solver step, whether the run started with it, its points. */
	private String solverTag;

	private boolean runStarted;

	private double[][][] convergence;

	void setConvergence(String solverTag, boolean runStarted, double[][][] convergence) {
		this.solverTag = solverTag;
		this.runStarted = runStarted;
		this.convergence = convergence;
	}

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

	/** A convergence report's names: the x column, the quantity, the plot's y label and title (one quantity, group 0). */
	public String[] getColumnNames() {
		return convergence == null ? new String[0] : new String[] { "Iteration" };
	}

	public double[][][] getConvergenceData() {
		return convergence;
	}

	public String[] getDescriptions() {
		return convergence == null ? new String[0] : new String[] { "Error_estimate" };
	}

	public int[] getGroups() {
		return new int[convergence == null ? 0 : 1];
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
		return solverTag;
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
		return convergence == null ? new String[0] : new String[] { "Convergence" };
	}

	public String[] getYLabels() {
		return convergence == null ? new String[0] : new String[] { "Error" };
	}

	public boolean hasMessages() {
		return messages.length > 0;
	}

	public boolean hasStatus() {
		return table != null;
	}

	/** A convergence report is recorded for the convergence plots. */
	public boolean isRecording() {
		return convergence != null;
	}

	public boolean isRunStarted() {
		return runStarted;
	}

	public enum State {
		BEGIN, BEGIN_CANCELABLE, BEGIN_CANCELABLE_STOPPABLE, BEGIN_STOPPABLE, END, PROGRESS;
	}

	public enum Target {
		PROGRESS, VIEW, WINDOW;
	}
}
