// Stand-in for the platform's com.zentaria.guigraphics.GraphicsPickContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guimph.events.GuiEventManager;
import com.zentaria.guigraphics.model.GuiModelBase;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.util.RenderDataEventManager;

public interface GraphicsPickContext extends GraphicsView {
	public default com.zentaria.gui.DesktopWindow getDesktop() {
		return null;
	}

	public default GuiModelBase getBaseGuiModel() {
		return null;
	}

	public default RenderDataEventManager getCanvas3d() {
		return null;
	}

	public default GuiEventManager getGuiEventManager() {
		return null;
	}

	public default GuiModel getGuiModel() {
		return null;
	}

	public default GuiModelInfo getGuiModelInfo(String selectionManagerId) {
		return null;
	}

	public default AbstractGuiUpdateManager getGuiUpdateManager() {
		return null;
	}

	public default Object getHandler() {
		return null;
	}

	/** The GUI model information of the target (getGuiModelInfo). */
	public default GuiModelInfo getModelInfo(String target) {
		return getGuiModelInfo(target);
	}

	public default RenderDataEventManager getRenderingDataEventManager() {
		return null;
	}

	/** The events of selections shown go out through the context's GUI event manager. */
	public default GuiEventManager getSelectionEvents() {
		return getGuiEventManager();
	}

	public default SelectionManager getSelectionManager(String target) {
		return null;
	}

	public default Placeholder_GraphicsPickContext_getViewState getViewState(String modelTag) {
		return null;
	}
}
