/*
 * Cycles through every hide action type, using the dont-show-hidden icon and text, and keeps its
 * own visibility flag. Once initialized with a window, it listens for GUI events. It recomputes
 * its enabled and visible state when the current geometry changes, or when the view switches to
 * the draw view or to a geometry mesh view. It passes false, so a draw-sketch view disables it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.List;

public class DontShowHiddenArrowAction extends CyclingAction implements GuiEnablementControl {

	public final static String ID = HideAction.Type.DONTSHOWHIDDEN.getKey() + "_arrow";
	private boolean visible = true;
	
	
	public DontShowHiddenArrowAction() {
		super(ID, createActionIds(), new CsIcon(HideAction.Type.DONTSHOWHIDDEN.icon), HideAction.Type.DONTSHOWHIDDEN.text);
	}

	@Override
	public void initialize(DesktopWindow desktopWindow) {
		((MphDesktopWindow)desktopWindow).getGuiEventManager().addListener(
				(GuiEvent event) -> {
					if ((event.getType() == GuiEvent.Type.CURRENTGEOMCHANGED) ||
							((event.getType() == GuiEvent.Type.GUIVIEWCHANGED) && ((event.getGuiView() == GuiInfo.GuiViewType.DRAW)||(event.getGuiView().isGeomMesh())))) {
						updateEnabledState(getWindow(), false);
					}
				}
		);
	}

	/**
	 * Lists the ids of all hide action types, which form the cycle
	 */
	private static List<String> createActionIds() {
		List<String> actionIds = new ArrayList<String>();
		// The cycle order is the declaration order of HideAction.Type.
		for (HideAction.Type type: HideAction.Type.values()) {
			actionIds.add(type.getKey());
		}
		return actionIds;
	}



	@Override
	public void setVisible(boolean newVal) {
		visible = newVal;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
	
}
