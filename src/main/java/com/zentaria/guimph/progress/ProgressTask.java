/*
 * Runs another MonitoredTask under a monitor wrapper that looks up strings through FlLocale,
 * starting it with the given title and PROGRESS_RESOLUTION work units. Failures become user
 * feedback instead of being rethrown: progress exceptions are dropped silently, FlExceptions show
 * an error dialog unless they mark a cancel, and anything else is logged and shown. However the
 * inner task ends, the monitor is closed and the global running-action flag is cleared.
 */
package com.zentaria.guimph.progress;

import com.zentaria.gui.progress.MonitoredTask;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.exceptions.FlProgressException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public class ProgressTask implements MonitoredTask {

    private MphDesktopWindow window;
    private MonitoredTask task;
    private String title;
    /**
     * Total work units given to beginTask, so the inner task reports its progress in parts of 100.
     */
    public static final int PROGRESS_RESOLUTION = 100;

    public ProgressTask(MphDesktopWindow window, MonitoredTask task, String title) {
        this.window = window;
        this.task = task;
        this.title = title;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor)
            throws InvocationTargetException, InterruptedException {
        WrappedProgressMonitor monitor = new WrappedProgressMonitor(progressMonitor);
        monitor.beginTask(this.title, PROGRESS_RESOLUTION);
        try {
            this.task.execute(monitor);
        } catch (FlProgressException e) {
            // Do nothing.
        } catch (FlException e) {
            if (!e.isCancelException()) {
                this.window.getViewManager().showErrorDialog(e);
            }
        } catch (Throwable e) {
            // Catching Throwable means InterruptedException and InvocationTargetException from the
            // inner task also end here and are shown as errors, so execute does not rethrow what
            // the inner task throws.
            CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Unexpected error during progress task", e);
            this.window.getViewManager().showErrorDialog(e);
        } finally {
            monitor.done();
            MphBaseAction.setIsRunningAction(false);
        }
    }

}
