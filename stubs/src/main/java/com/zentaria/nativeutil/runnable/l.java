// Stand-in for the platform's com.zentaria.nativeutil.runnable.l: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public abstract class l implements Runnable {
	protected final k monitor;

	public l(k monitor) {
		this.monitor = monitor;
	}

	public abstract void e();

	public boolean c() {
		return false;
	}

	protected String f() {
		return null;
	}

	public void run() {
		e();
	}
}
