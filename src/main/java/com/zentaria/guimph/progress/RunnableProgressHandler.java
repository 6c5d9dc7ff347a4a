package com.zentaria.guimph.progress;

import com.zentaria.gui.task.MonitoredTask;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.nativeutil.runnable.RunEvent;
import com.zentaria.nativeutil.runnable.RunListener;
import com.zentaria.nativeutil.runnable.RunManager;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Shows progress for a runnable block of code using a progress monitor.<br>
 * Progress is taken from the run events emitted while the code runs.
 */
public class RunnableProgressHandler implements RunListener {

    private final IProgressMonitor monitor;
    /** Amount of work reported to the monitor so far. */
    private int worked;
    /**
     * Progress fractions are scaled by this: 0.374 becomes 37 units.
     */
    private static final int PROGRESS_SCALE = 100;

    private RunnableProgressHandler(IProgressMonitor monitor) {
        this.monitor = monitor;
        this.worked = 0;
    }

    /**
     * Runs code in a progress monitor.
     * 
     * @param win     The current window.
     * @param runnable  The runnable to run.
     * @param progressName  The name of the activity as shown to the user.
     */
    public static void runWithProgress(MphDesktopWindow win, Runnable runnable, String progressName) {
        win.run(false, new MonitoredTask() {
            @Override
            public void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                RunnableProgressHandler handler = new RunnableProgressHandler(monitor);
                RunManager.getInstance().addListener(handler);
                try {
                    runnable.run();
                } catch (Throwable t) {
                    // Any throwable, including errors, is wrapped. The finally block still runs
                    // first.
                    throw new InvocationTargetException(t);
                } finally {
                    // The listener is removed and done() called on every path. The running-action
                    // flag is reset even when the runnable fails.
                    RunManager.getInstance().removeListener(handler);
                    monitor.done();
                    MphBaseAction.setIsRunningAction(false);
                }
            }
        }, progressName);
    }

    /**
     * Same as runWithProgress, but calls done on the progress monitor only when the
     * runnable completes normally, and does not reset the running-action flag.
     */
    public static void runWithProgressAndDone(final MphDesktopWindow win, final Runnable runnable, String progressName) {
        win.run(false, new MonitoredTask() {
            @Override
            public void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                RunnableProgressHandler handler = new RunnableProgressHandler(monitor);
                RunManager.getInstance().addListener(handler);
                try {
                    runnable.run();
                } catch (Throwable t) {
                    throw new InvocationTargetException(t);
                } finally {
                    RunManager.getInstance().removeListener(handler);
                }
                // Skipped when the runnable throws. The listener is still removed.
                monitor.done();
            }
        }, progressName);
    }

    // run listener implementation

    @Override
    public void handleEvent(RunEvent event) {
        FlRunInfo ri = event.getRunInfo();
        if (FlRunInfo.Target.PROGRESS.equals(ri.getTarget())) {
            String [][] msgs = ri.getProgressMessages();
            // Assumes at least one row. Only the first message of the first row becomes the task
            // name.
            if (msgs[0].length > 0) {
                this.monitor.setTaskName(msgs[0][0]);
            }
            // Only the increase is reported. With worked 30 and progress 0.374, 7 is reported and
            // worked becomes 37. A drop in progress is ignored, so the monitor never goes
            // backwards.
            int pct = (int) Math.round(PROGRESS_SCALE * ri.getProgress()) - this.worked;
            if (pct > 0) {
                this.worked += pct;
                this.monitor.worked(pct);
            }
        }
    }
}
