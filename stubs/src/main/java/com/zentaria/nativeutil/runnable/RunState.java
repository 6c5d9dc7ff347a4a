// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunState: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunState {
	private static RunState instance;

	public RunState() {
	}

	/** The tasks running, outermost first: each the task's name and the text given with it. */
	private static final java.util.Deque<String> tasks = new java.util.ArrayDeque<>();

	/** A task begins: the run reports it (a log line) and the table of the running tasks. */
	private static void beginTask(String name, double progress, String info) {
		String task = (name + " " + (info == null ? "" : info.replace("#", ""))).trim();
		tasks.addLast(task);
		RunManager.getInstance().fire(new FlRunInfo(FlRunInfo.State.BEGIN_CANCELABLE_STOPPABLE, name, new String[] {task}, null, progress));
		String[][] table = {tasks.toArray(new String[0]), new String[tasks.size()]};
		java.util.Arrays.fill(table[1], Math.round(progress * 100) + " %");
		RunManager.getInstance().fire(new FlRunInfo(FlRunInfo.State.PROGRESS, task, new String[0], table, progress));
	}

	/** The innermost task ends. */
	private static void endTask() {
		if (tasks.pollLast() != null) {
			RunManager.getInstance().fire(new FlRunInfo(FlRunInfo.State.END, null, new String[0], null, 1));
		}
	}

	public static void begin(String a0, double progress, double solveProgress, String[] a3, String a4, String a5, double a6, boolean a7) {
		beginTask(a0, progress, a4);
	}

	public static void begin(String a0, double progress, double fraction, String[] a3, String info, String a5, double a6, boolean a7, String a8, boolean a9, boolean a10) {
		beginTask(a0, progress, info);
	}

	public static void beginStep(String a0, double start, double fraction, String[] a3, String a4, String a5, int a6, boolean a7) {
		beginTask(a0, start, a4);
	}

	public static void beginStepWithOptions(String a0, double start, double fraction, String[] a3, String a4, String a5, int a6, boolean a7, String a8, boolean a9, boolean a10) {
		beginTask(a0, start, a4);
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
		return false;
	}

	public static boolean isCompleted() {
		return false;
	}

	public static boolean isProgressEnabled() {
		return false;
	}

	public static boolean isResetRequested() {
		return false;
	}

	public static boolean isRunStarting() {
		return false;
	}

	public static void setNoConvergenceData(boolean a0) {
	}

	public static void setResetRequested(boolean a0) {
	}

	public static void start(String a0, double startFraction, double fraction, String[] a3, String a4, String a5, double a6, boolean a7, String a8, boolean a9, boolean a10) {
		beginTask(a0, startFraction, a4);
	}

	public static void start(String a0, int a1, double progressTime, String[] a3, String a4, String a5, int a6, boolean a7) {
		beginTask(a0, a1, a4);
	}
}
