// Stand-in for the platform's com.zentaria.gui.progress.MonitoredTask: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.progress;

import java.lang.reflect.InvocationTargetException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

public interface MonitoredTask {
	public default void execute(IProgressMonitor monitor) throws InterruptedException, InvocationTargetException {
	}

	public default void execute(ProgressMonitorWrapper monitor) {
	}

	/** Runs the task's work (execute) with the monitor. */
	public default void run(IProgressMonitor monitor) throws InterruptedException, InvocationTargetException {
		execute(monitor);
	}
}
