// Stand-in for the platform's com.zentaria.gui.progress.ProgressRunnable: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.progress;

import java.lang.reflect.InvocationTargetException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ProgressRunnable extends MonitoredTask {
	public default void run(IProgressMonitor monitor) throws InterruptedException, InvocationTargetException {
	}
}
