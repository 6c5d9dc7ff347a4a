// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunState: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunState {
	private static RunState instance;

	public RunState() {
	}

	public static void begin(String a0, double progress, double solveProgress, String[] a3, String a4, String a5, double a6, boolean a7) {
	}

	public static void begin(String a0, double progress, double fraction, String[] a3, String info, String a5, double a6, boolean a7, String a8, boolean a9, boolean a10) {
	}

	public static void beginStep(String a0, double start, double fraction, String[] a3, String a4, String a5, int a6, boolean a7) {
	}

	public static void beginStepWithOptions(String a0, double start, double fraction, String[] a3, String a4, String a5, int a6, boolean a7, String a8, boolean a9, boolean a10) {
	}

	public static RunState end() {
		if (instance == null) {
			instance = new RunState();
		}
		return instance;
	}

	public static void endStep() {
	}

	public static void finish() {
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
	}

	public static void start(String a0, int a1, double progressTime, String[] a3, String a4, String a5, int a6, boolean a7) {
	}
}
