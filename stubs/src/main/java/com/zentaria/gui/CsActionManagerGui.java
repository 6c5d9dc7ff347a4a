// Stand-in for the platform's com.zentaria.gui.CsActionManagerGui: a window's action manager, filled by the action contributors.
package com.zentaria.gui;

import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.actions.ICsKeyboardAcceleratorHandler;

public class CsActionManagerGui extends CsActionManager {
	private DesktopWindow window;

	private boolean contributed;

	public CsActionManagerGui() {
	}

	public CsActionManagerGui(DesktopWindow a0, ICsKeyboardAcceleratorHandler keyboardAcceleratorHandler) {
		this.window = a0;
	}

	private static ActionContributor[] contributors() {
		return (ActionContributor[]) PluginUtil.getContributions("com.zentaria.gui.actioncontributor", ActionContributor.class);
	}

	@Override
	public void addAction(CsAction action, String parentTag) {
		super.addAction(action, parentTag);
		if (action instanceof ToggleDesktopAction) {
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

	/** Called on each reset of the window: the contributors add their actions once, then hook into the new model. */
	public void initialize(DesktopWindow a0) {
		for (ActionContributor contributor : contributors()) {
			if (!contributed) {
				contributor.addMainActions(this);
				contributor.addActions(this);
				contributor.addDevelActions(this);
			}
			contributor.initialize(a0);
		}
		contributed = true;
	}
}
