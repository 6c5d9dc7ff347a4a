/*
 * Base action for mouse behaviors in the desktop window. It takes no part in undo, reads its 3D
 * canvas from the window's main axis view, and deselects itself when the behavior ends.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class MouseBehaviorAction extends MphBaseAction implements IMouseActionGuiContainer{

	public MouseBehaviorAction( String actionKey, ActionType actionType,
			String propertyName, CsIcon icon, String toolTip,
			KeyboardAccelerator... accelerators ) {
		super(actionKey, actionType, propertyName, icon, toolTip, accelerators);
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}

	public ICsOnScreenContext3d getCanvas3d() {
		return this.getWindow().getMainGuiAxisView().getCanvas3d();
	}

	/**
	 * Abort and completion are handled the same way, so the action's selected state is cleared
	 * whichever way the behavior ends.
	 */
	public void mouseBehaviorAborted() {
		this.setSelected(false);
	}

	public void mouseBehaviorCompleted() {
		this.setSelected(false);
	}

	@Override
	public TooltipMode getTooltipMode() {
		return CsAction.TooltipMode.DEFAULT;
	}
}
