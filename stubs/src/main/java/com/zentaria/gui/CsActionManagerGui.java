// Stand-in for the platform's com.zentaria.gui.CsActionManagerGui: a window's action manager, filled by the action contributors.
package com.zentaria.gui;

import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.actions.ICsKeyboardAcceleratorHandler;

public class CsActionManagerGui extends CsActionManager {
	private DesktopWindow window;

	/** Actions added before the window's first reset; they are bound to it in initialize. */
	private boolean initialized;

	private final java.util.List<CsAction> unattached = new java.util.ArrayList<>();

	public CsActionManagerGui() {
	}

	/** The contributors add their actions at once, so that the menus built next find them. */
	public CsActionManagerGui(DesktopWindow a0, ICsKeyboardAcceleratorHandler keyboardAcceleratorHandler) {
		for (ActionContributor contributor : contributors()) {
			contributor.addMainActions(this);
			contributor.addActions(this);
			contributor.addDevelActions(this);
		}
		// The geometry plugin's part-library action (a plain stand-in).
		addAction(new UsePartModelAction(), null);
		// The Application Builder plugin's add-in action (a plain stand-in).
		addAction(new RunAddinFeatureAction(), null);
		// The application runtime's About actions, small and medium icon (a plain stand-in).
		addAction(new OpenAboutDialogAction("openaboutdialogactionsmallicon"), null);
		addAction(new OpenAboutDialogAction("openaboutdialogactionmediumicon"), null);
		// The physics plugin's feature actions that a property names (a plain stand-in: the catalogue's actions that run no other action).
		java.util.Set<String> physicsActions = new java.util.HashSet<>();
		for (com.zentaria.model.applapi.ApplModeID physics : com.zentaria.model.applapi.ApplModeCreatorManager.getApplIDs()) {
			for (com.zentaria.model.applapi.PhysicsFeatureID type : physics.getFeatures()) {
				for (org.eclipse.core.runtime.IConfigurationElement action : type.getActions()) {
					if (action.getAttribute("associate") == null && physicsActions.add(action.getAttribute("tag"))) {
						addAction(new com.zentaria.guimph.actions.ActionToolbarWrapper(new com.zentaria.guimph.actions.PropActionToolbarInfo("physics",
								new com.zentaria.model.dbimodel.physics.PhysicsFeatureAction(action, null), a0)), null);
					}
				}
			}
		}
		// The geometry plugin's Build All action (a plain stand-in).
		addAction(new BuildGeometryAction(() -> this.window), null);
		if (com.zentaria.systemutils.SystemUtil.isPreviewModelDatabase()) {
			// The model database plugin's Save of a database model (a plain stand-in).
			addAction(new com.zentaria.gui.database.ModelDatabaseGuiProvider.SaveDraftToDatabaseAction(), null);
		}
		this.window = a0;
	}

	private static ActionContributor[] contributors() {
		return (ActionContributor[]) PluginUtil.getContributions("com.zentaria.gui.actioncontributor", ActionContributor.class);
	}

	@Override
	public void addAction(CsAction action, String parentTag) {
		super.addAction(action, parentTag);
		if (!initialized) {
			unattached.add(action);
		} else if (action instanceof ToggleDesktopAction) {
			((ToggleDesktopAction) action).attach(window);
		} else if (action instanceof DesktopAction) {
			((DesktopAction) action).attach(window);
		}
	}

	@Override
	protected CsAction createAction(CsActionInfo info) {
		for (ActionContributor contributor : contributors()) {
			CsAction action = contributor.getAction(info);
			if (action != null) {
				return action;
			}
		}
		return null;
	}

	/** Called on each reset of the window: binds the actions added before it, then the contributors hook into the new model. */
	public void initialize(DesktopWindow a0) {
		if (initialized) {
			// A later reset: the actions initialize again for the window's new model, command stack and GUI event manager.
			for (CsAction action : getActions()) {
				if (action instanceof ToggleDesktopAction) {
					((ToggleDesktopAction) action).attach(window);
				} else if (action instanceof DesktopAction) {
					((DesktopAction) action).attach(window);
				}
			}
		}
		initialized = true;
		for (CsAction action : unattached) {
			addAction(action, null);
		}
		unattached.clear();
		for (ActionContributor contributor : contributors()) {
			contributor.initialize(a0);
		}
	}
}
