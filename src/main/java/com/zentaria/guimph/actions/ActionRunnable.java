package com.zentaria.guimph.actions;

import com.zentaria.gui.progress.ProgressRunnable;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.exceptions.FlProgressException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Wraps the execution of an action to handle the various exceptions that
 * we might need.
 */
public class ActionRunnable implements ProgressRunnable {

   private MphBaseAction action;

   public ActionRunnable(MphBaseAction action) {
      this.action = action;
   }

@Override
public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
	try {
		// Progress exceptions and cancellations are swallowed; any other failure is wrapped in
		// InvocationTargetException.
		action.doAction();

	} catch (FlProgressException e) {
		// catch-pass: FlProgressException is ignored

	} catch (FlException e) {
		// Only rethrow errors that are not cancellations
		if (!e.isCancelException()) {
			throw new InvocationTargetException(e);
		}
	} catch (Throwable e) {
		throw new InvocationTargetException(e);

	} finally {
		// The running flag is cleared on every exit path, including thrown ones.
		MphBaseAction.setIsRunningAction(false);
	}
}
}
