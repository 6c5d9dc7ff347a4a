/*
 * Acts as an Eclipse progress monitor whose task calls go to a ProgressView, and as a RunListener
 * that passes each run event's FlRunInfo to the same view. Listening starts with enable and stops
 * with disable; a disable made while RunManager reports a run is deferred to a daemon thread that
 * waits for the run and then unregisters, unless enable was called meanwhile.
 */
package com.zentaria.guimph.progress;

import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.nativeutil.runnable.RunEvent;
import com.zentaria.nativeutil.runnable.RunListener;
import com.zentaria.nativeutil.runnable.RunManager;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Progress monitor that forwards task updates and run events to a ProgressView.
 */
public class RunProgressMonitor extends NullProgressMonitor implements RunListener {

    public static final int PROGRESSRESOLUTION = 100;
    private ProgressView view;
    private Thread worker = null;
    /**
     * Set by a deferred disable and cleared by enable, so an enable made while the worker waits
     * keeps the listener registered.
     */
    private volatile boolean pendingDisable;

    protected RunProgressMonitor() {}

    public RunProgressMonitor(ProgressView view) {
        this.view = view;
    }

    public synchronized void enable() {
        pendingDisable = false;
        RunManager.getInstance().addListener(this);
    }

    public synchronized void disable() {
        if (RunManager.getInstance().isRunning()) {
            // Defer removal until the current run has finished.
            pendingDisable = true;
            // At most one waiting thread exists; a second disable during the same run only sets
            // the flag again.
            if (worker == null) {
                worker = new Thread(this::runPendingDisable);
                worker.setDaemon(true);
                worker.start();
            }
        } else {
            RunManager.getInstance().removeListener(this);
        }
    }

    private void runPendingDisable() {
        RunManager.getInstance().waitForRun();
        synchronized (this) {
            if (pendingDisable) {
                pendingDisable = false;
                RunManager.getInstance().removeListener(this);
            }
            // Cleared under the same lock disable takes, so a later disable can start a new
            // waiter.
            worker = null;
        }
    }

    /**
     * totalWork is ignored; the view receives only the name.
     */
    @Override
    public void beginTask(String name, int totalWork) {
        this.view.begin(name);
    }

    @Override
    public void setTaskName(String taskName) {
        this.view.setProgressMessage(taskName);
    }

    @Override
    public void done() {
        // A canceled or stopped run keeps the progress it reached instead of being pushed to 100.
        if (!this.view.isCanceled() && !this.view.isStopped()) {
            this.view.setTotalProgress(100);
        }
        this.view.finished();
    }

    public void setStoppable(boolean stoppable) {
        this.view.setStoppable(stoppable);
    }

    public void setCancelable(boolean cancelable) {
        this.view.setCancelable(cancelable);
    }

    public void handleEvent(RunEvent event) {
        FlRunInfo ri = event.getRunInfo();
        this.view.updateProgress(ri);
    }
}
