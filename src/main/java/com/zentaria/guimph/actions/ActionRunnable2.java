/*
 * Adapts an MphBaseAction to the MonitoredTask interface so that its doAction() runs under a
 * RunProgressMonitor. run() finds the monitor, hands it to the action, starts the task with the
 * title given at construction and then calls doAction(). Failures other than cancellation come
 * back wrapped in InvocationTargetException. Whatever the outcome, the monitor is closed and the
 * shared running-action flag is cleared.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.task.MonitoredTask;
import com.zentaria.guimph.progress.RunProgressMonitor;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.exceptions.FlProgressException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

/**
 * Runs an action's doAction() with a progress monitor.
 */
public class ActionRunnable2 implements MonitoredTask {

    private MphBaseAction action;
    private String title;

    /**
     * Instantiates a new action runnable2.
     * 
     * @param act
     * 			the action
     * @param title
     * 			the title
     */
    public ActionRunnable2(MphBaseAction act, String title) {
    	this.title = title;
        this.action = act;
    }

    @Override
    public void run(IProgressMonitor runmonitor) throws InvocationTargetException,
            InterruptedException {
    	RunProgressMonitor monitor  = null;
    	if (runmonitor instanceof RunProgressMonitor) {
    		monitor  = (RunProgressMonitor)runmonitor;
    	} else {
    		// A monitor that is not itself a RunProgressMonitor is expected to be a
    		// ProgressMonitorWrapper around one; any other type fails here with
    		// ClassCastException.
    		monitor  = (RunProgressMonitor) ((ProgressMonitorWrapper)runmonitor).getWrappedProgressMonitor();
    	}
    	try {
    		// The monitor is set before beginTask so that progress reported from doAction()
    		// reaches this task.
    		action.setProgressMonitor(monitor);
            monitor.beginTask(title, RunProgressMonitor.PROGRESSRESOLUTION);
            action.doAction();
        } catch (FlProgressException exc) {
        } catch (FlException e) {
        	// An FlException that marks cancellation ends the run quietly instead of being
        	// wrapped.
        	if ( !e.isCancelException()) {
        		throw new InvocationTargetException(e);
        	}
        } catch (Throwable e) {
            throw new InvocationTargetException(e);
        } finally {
        	monitor.done();
            MphBaseAction.setIsRunningAction(false);
        }
    }

}
