/*
 * Runs a monitored task synchronously on the caller's thread, passing the progress monitor through
 * and propagating the task's checked exceptions.
 */
package com.zentaria.guimph.util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

import com.zentaria.gui.progress.MonitoredTask;

public class ProgressTaskRunner {

    public static void runWithMonitor(MonitoredTask runnable, IProgressMonitor monitor) throws InterruptedException,
            InvocationTargetException {
        runnable.run(monitor);
    }
}
