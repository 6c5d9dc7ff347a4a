/*
 * Runs the multiphysics desktop application. On start it registers the model load/save manager as
 * model services, and it builds menus and toolbars for each desktop. On request it resets the
 * primary desktop to a new model. Running an external class in the calling thread tracks every
 * model added meanwhile through a listener. Afterwards it opens the last such model still present
 * on the primary desktop and then rethrows any FlException.
 */
package com.zentaria.guimph;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.PerspectiveManager;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.IModelManagerListener;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelManagerEvent;
import com.zentaria.util.exceptions.FatalReInitializeException;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.ILocalModelService;
import com.zentaria.util.interfaces.IModelService;
import com.zentaria.util.interfaces.ServiceRegistry;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class MphApplication extends CsApplication {

	/**
	 * Holds the request only while startApplication resets the primary desktop; it is null at all
	 * other times.
	 */
	protected static ModelFactory startupRequest = null;

	@Override
	public String getProductName() {
		return "ZENTARIA Multiphysics";
	}

	public CsRibbonAndMainMenuManager createRibbonAndMenuManager(DesktopWindow window) {
		return new MphMenuManager(window).getRibbonManager();
	}

	@Override
	public CsToolBarManager createToolbarManager(DesktopWindow window) {
		return new MphToolBarManager((MphDesktopWindow) window);
	}

	public void doDisplayVersion(StringWriter version) {
		System.out.println(version.toString());
	}

	public static MphDesktopWindow startApplication(ModelFactory request)
	{
		MphApplication.startupRequest = request;

		MphDesktopWindow primaryDest = null;

		CsApplication app = CsApplication.getInstance();

		try
		{
			primaryDest = (MphDesktopWindow)app.getActiveDesktop();
			primaryDest = (MphDesktopWindow)primaryDest.getPrimaryDesktop();
			// The reset is done on the primary desktop, even when another desktop is active.
			primaryDest.reset(MphDesktopWindow.ResetType.NEW, MphApplication.startupRequest);
		}
		finally
		{
			// Cleared in finally so that a failed reset leaves no stale request behind.
			MphApplication.startupRequest = null;
		}

		// Make sure a perspective is active on the current desktop
		MphDesktopWindow curDesk = (MphDesktopWindow) primaryDest.getApplication().getActiveDesktop();
		if (curDesk.getPerspectiveManager().getCurrentPerspective() == PerspectiveManager.PerspectiveID.NONE)
		{
			curDesk.getPerspectiveManager().switchToDefaultPerspective(curDesk);
		}

		// Updates resume only after the reset and the perspective check.
		primaryDest.getGuiUpdateManager().setSuspended(false);
		// As after every other reset: the title and the saved GUI state (current node, views) follow the new model.
		primaryDest.getGuiUpdateManager().restoreGuiState(true);

		return primaryDest;
	}

	@Override
	public void runExternalClass(ClassLoader classLoader, String mainClassName, String[] args, boolean useThread) {
		// Threaded runs go straight to the base class, without model tracking or the cs.runclass
		// property.
		if (useThread) {
			super.runExternalClass(classLoader, mainClassName, args, useThread);
			return;
		}
		// Track the models added while the class runs.
		IModelManager modelManager = ModelInternalUtil.getModelManager();
		ModelTracker modelTracker = new ModelTracker();
		modelManager.addModelManagerListener(modelTracker);
		FlException fle = null;
		// Set for the duration of the run and cleared in finally, whether or not the run fails.
		System.setProperty("cs.runclass", "on");
		try {
			if (mainClassName != null) {
				super.runExternalClass(classLoader, mainClassName, args, useThread);
			} else {
				runDefault();
			}
		} catch (FlException fli) {
			fle = fli;
		} finally {
			System.clearProperty("cs.runclass");
			// detach modeltracker.
			modelManager.removeModelManagerListener(modelTracker);
		}

		Model lastAddedModel = null;
		// A null fle passes this test too; only a FatalReInitializeException skips opening the
		// model.
		if (!((Object) fle instanceof FatalReInitializeException)) {
			// Models that were added and then removed are no longer in the list, so adding A and B
			// and then removing B opens A.
			lastAddedModel = modelTracker.models.size() > 0 ? modelTracker.models.get(modelTracker.models.size() - 1)
					: null;
		}
		modelTracker.models.clear();
		if (lastAddedModel != null) {
			ModelFactory mr = new ModelFactory();
			mr.setModel(lastAddedModel);
			startApplication(mr);
		}
		if (fle != null) {
			// Rethrown after the model is opened, so the caller still sees the failure.
			throw fle;
		}
	}

	/**
	 * This class will check when a new model has been added or removed.
	 */
	private class ModelTracker implements IModelManagerListener {

		/**
		 * Kept in the order models were added; a removal takes out the first equal element.
		 */
		private final List<Model> models = new ArrayList<Model>();

		public void handleEvent(ModelManagerEvent e) {
			if (e.getEventType() == ModelManagerEvent.Type.MODELADDED) {
				models.add(e.getModel());
			} else {
				models.remove(e.getModel());
			}
		}
	}

	private void runDefault() {
	}

	@Override
	public Object doStart(String[] args) throws Exception {
		// Register services
		ModelLoadSaveManager mgr = new ModelLoadSaveManager();
		ServiceRegistry.INSTANCE.register(IModelManager.class, mgr);
		ServiceRegistry.INSTANCE.register(IModelService.class, mgr);
		// Must run after the two registrations, since it fetches the model manager and casts it to
		// ModelLoadSaveManager.
		registerServices();

		return super.doStart(args);
	}

	// Registers the model manager services
	protected void registerServices() {
		// The model manager must be a ModelLoadSaveManager here
		ModelLoadSaveManager modelManager = (ModelLoadSaveManager) ModelInternalUtil.getModelManager();
		ServiceRegistry.INSTANCE.register(ILocalModelService.class, modelManager);
	}

	public DesktopWindow startNewWindow() {
		throw new RuntimeException("Unsupported operation");
	}
}
