// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunState: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunState {
	private static RunState instance;

	public RunState() {
	}

	/** The tasks running, outermost first: each the task's name and the text given with it. */
	private static final java.util.Deque<String> tasks = new java.util.ArrayDeque<>();

	/** The part of the whole run each running task covers: its start and its share (a task's start and share are within its enclosing task's). */
	private static final java.util.Deque<double[]> ranges = new java.util.ArrayDeque<>();

	/** A task begins: the run reports it (a log line) and the table of the running tasks. */
	private static void beginTask(String name, double progress, double fraction, String info) {
		String task = (name + " " + (info == null ? "" : info.replace("#", ""))).trim();
		double[] outer = ranges.isEmpty() ? new double[] {0, 1} : ranges.peekLast();
		double start = outer[0] + outer[1] * progress;
		tasks.addLast(task);
		ranges.addLast(new double[] {start, outer[1] * fraction});
		RunManager.getInstance().fire(new FlRunInfo(FlRunInfo.State.BEGIN_CANCELABLE_STOPPABLE, name, new String[] {task}, null, start));
		reportProgress(start);
	}

	/** The table of the running tasks at that progress of the whole run. */
	private static void reportProgress(double progress) {
		String[][] table = {tasks.toArray(new String[0]), new String[tasks.size()]};
		java.util.Arrays.fill(table[1], Math.round(progress * 100) + " %");
		RunManager.getInstance().fire(new FlRunInfo(FlRunInfo.State.PROGRESS, tasks.peekLast(), new String[0], table, progress));
	}

	/**
	 * The solver's convergence report while its innermost task (a solver step) runs: a point (iteration, error estimate) of the
	 * step solverTag ("sol1/s1") at that part of the step done, with the progress table. The first of a run asks for new plots.
	 */
	public static void reportConvergence(String solverTag, boolean runStarted, double iteration, double error, double done) {
		double[] range = ranges.isEmpty() ? new double[] {0, 1} : ranges.peekLast();
		double progress = range[0] + range[1] * done;
		String[][] table = {tasks.toArray(new String[0]), new String[tasks.size()]};
		java.util.Arrays.fill(table[1], Math.round(progress * 100) + " %");
		FlRunInfo info = new FlRunInfo(FlRunInfo.State.PROGRESS, tasks.peekLast(), new String[0], table, progress);
		info.setConvergence(solverTag, runStarted, new double[][][] {{{iteration}, {error}}});
		resetRequested |= runStarted;
		RunManager.getInstance().fire(info);
	}

	/** Whether new convergence plots were asked for (a solver run started) and not yet made. */
	private static boolean resetRequested;

	/** The innermost task ends: its part of the run is done. The run's Cancel and Stop hold until its outermost task ends. */
	private static void endTask() {
		double[] range = ranges.peekLast();
		if (range != null) {
			reportProgress(Math.min(1, range[0] + range[1]));
			tasks.pollLast();
			ranges.pollLast();
			RunManager.getInstance().fire(new FlRunInfo(FlRunInfo.State.END, null, new String[0], null, 1));
			canceled = RunManager.getInstance().isCancelRequested();
			if (tasks.isEmpty()) {
				RunManager.getInstance().prepare();
			}
		}
	}

	/** Whether the task that ended last was canceled. */
	private static boolean canceled;

	/** Whether a task of a run is open. */
	static boolean isRunning() {
		return !tasks.isEmpty();
	}

	public static void begin(String a0, double progress, double solveProgress, String[] a3, String a4, String a5, double a6, boolean a7) {
		beginTask(a0, progress, solveProgress, a4);
	}

	public static void begin(String a0, double progress, double fraction, String[] a3, String info, String a5, double a6, boolean a7, String a8, boolean a9, boolean a10) {
		beginTask(a0, progress, fraction, info);
	}

	public static void beginStep(String a0, double start, double fraction, String[] a3, String a4, String a5, int a6, boolean a7) {
		beginTask(a0, start, fraction, a4);
	}

	public static void beginStepWithOptions(String a0, double start, double fraction, String[] a3, String a4, String a5, int a6, boolean a7, String a8, boolean a9, boolean a10) {
		beginTask(a0, start, fraction, a4);
	}

	public static RunState end() {
		endTask();
		if (instance == null) {
			instance = new RunState();
		}
		return instance;
	}

	public static void endStep() {
		endTask();
	}

	public static void finish() {
		endTask();
	}

	public boolean isCanceled() {
		return canceled;
	}

	public static boolean isCompleted() {
		return false;
	}

	public static boolean isProgressEnabled() {
		return false;
	}

	public static boolean isResetRequested() {
		return resetRequested;
	}

	public static boolean isRunStarting() {
		return false;
	}

	public static void setNoConvergenceData(boolean a0) {
	}

	public static void setResetRequested(boolean a0) {
		resetRequested = a0;
	}

	public static void start(String a0, double startFraction, double fraction, String[] a3, String a4, String a5, double a6, boolean a7, String a8, boolean a9, boolean a10) {
		beginTask(a0, startFraction, fraction, a4);
	}

	public static void start(String a0, int a1, double progressTime, String[] a3, String a4, String a5, int a6, boolean a7) {
		beginTask(a0, a1, progressTime, a4);
	}
}
