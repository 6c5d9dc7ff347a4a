// Stand-in for the platform's com.zentaria.nativeutil.runnable.SilentProgressMonitor: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class SilentProgressMonitor extends ProgressMonitor {
	public SilentProgressMonitor() {
	}
}
