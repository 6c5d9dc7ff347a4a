// Stand-in for the platform's com.zentaria.nativeutil.runnable.k: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class k {
	private String taskName;

	public k() {
	}

	public k(String taskName, int totalWork, boolean cancelable) {
		this.taskName = taskName;
	}

	public String a() {
		return taskName;
	}

	public void a(double work) {
	}

	public void a(String subTask) {
	}

	public void e() {
	}

	public boolean k() {
		return false;
	}
}
