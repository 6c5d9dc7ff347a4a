/*
 * Only the two task-name calls are looked up through FlLocale.getString; ProgressMonitorWrapper
 * passes every other call, subTask included, to the wrapped monitor as given.
 */
package com.zentaria.guimph.progress;

import com.zentaria.util.methods.FlLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

/** Translates strings before sending them to another progress monitor. */
public class WrappedProgressMonitor extends ProgressMonitorWrapper {

    public WrappedProgressMonitor(IProgressMonitor monitor) {
        super(monitor);
    }

    @Override
    public void beginTask(String name, int totalWork) {
        getWrappedProgressMonitor().beginTask(FlLocale.getString(name), totalWork);
    }

    @Override
    public void setTaskName(String name) {
        getWrappedProgressMonitor().setTaskName(FlLocale.getString(name));
    }

}
