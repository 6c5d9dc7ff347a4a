// Stand-in for the platform's com.zentaria.gui.task.MonitoredTask: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.task;

import java.lang.reflect.InvocationTargetException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface MonitoredTask extends com.zentaria.gui.progress.MonitoredTask {
	public default void run(IProgressMonitor runmonitor) throws InterruptedException, InvocationTargetException {
		execute(runmonitor);
	}
}
