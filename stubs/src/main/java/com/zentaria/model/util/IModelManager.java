// Stand-in for the platform's com.zentaria.model.util.IModelManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import java.util.List;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class IModelManager {
	public IModelManager() {
	}

	/** The listeners told of models added and removed. */
	private final java.util.List<IModelManagerListener> listeners = new java.util.ArrayList<>();

	public void addModelManagerListener(Object modelTracker) {
		listeners.add((IModelManagerListener) modelTracker);
	}

	/** Tells the listeners that the model was added or removed. */
	public void fireModelEvent(ModelManagerEvent.Type type, Model model) {
		for (IModelManagerListener listener : new java.util.ArrayList<>(listeners)) {
			listener.handleEvent(new ModelManagerEvent(type, model));
		}
	}

	public void connect(String server, int portI, String username, String password, CDOSession.ExceptionHandler exceptionHandler, ResourceSet resourceSet) {
	}

	public void exportServer(String server, int portI, String username, String password, CDOSession.ExceptionHandler exceptionHandler, ResourceSet resourceSet, String model) {
	}

	/** The models of the session (on an application server: all applications it holds). */
	public List<Model> getAllModels() {
		return ModelInternalUtil.models();
	}

	private final IModelUsageHandler usageHandler = new IModelUsageHandler();

	public IModelUsageHandler getModelUsageHandler() {
		return usageHandler;
	}

	public void importServer(String server, int portI, String username, String password, CDOSession.ExceptionHandler exceptionHandler, ResourceSet resourceSet, String model) {
	}

	public void removeModelManagerListener(Object modelTracker) {
		listeners.remove(modelTracker);
	}

	public void setAllowUnavailableLicensesOnLoad(boolean loadMissingPlugin) {
	}
}
