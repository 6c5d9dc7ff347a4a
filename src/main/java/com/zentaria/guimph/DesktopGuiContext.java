/*
 * Adapter that gives graphics code access to desktop services through the GraphicsPickContext
 * interface. The accessors forward to the wrapped MphDesktopWindow at call time, so they reflect
 * its current state. The exceptions are createCanvas3d, which builds a new canvas on each call,
 * isSingleAxis, which always returns false, and getBaseGuiModel, which delegates to getGuiModel.
 */
package com.zentaria.guimph;

import com.zentaria.guigraphics.AbstractGuiUpdateManager;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.model.GuiModelBase;
import com.zentaria.guimph.events.GuiEventManager;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.renderer.interfaces.IRenderer;
import com.zentaria.widgets.CsCanvas3d;

public class DesktopGuiContext implements GraphicsPickContext {
	/**
	 * Set once in the constructor with no null check, so a null desktop only fails when an
	 * accessor is first used.
	 */
	private final MphDesktopWindow desktop;

	public DesktopGuiContext(final MphDesktopWindow desktop) {
		this.desktop = desktop;
	}

	public MphDesktopWindow getDesktop() {
		return desktop;
	}

	@Override
	public AbstractGuiUpdateManager getGuiUpdateManager() {
		return desktop.getGuiUpdateManager();
	}

	public Object getContextObject() {
		// Reads the desktop's current model context each call; nothing is cached.
		return desktop.getModelContext().getContext();
	}

	public GuiModel getGuiModel() {
		return desktop.getGuiModel();
	}
	
	@Override
	public GuiModelInfo getGuiModelInfo(final String selectionManagerId) {
		return desktop.getGuiModelInfo(selectionManagerId);
	}

	@Override
	public GuiEventManager getGuiEventManager() {
		return desktop.getGuiEventManager();
	}

	@Override
	public SelectionManager getSelectionManager(final String selectionManagerId) {
		return desktop.getSelectionManager(selectionManagerId);
	}
	
	public MainAxisView getMainAxisView(String axisString) {
	  // Resolves the main axis view from a target axis name through the desktop.
	  return desktop.getMainAxisViewFromTargetAxis(axisString);
	}

	@Override
	public RenderDataEventManager getRenderingDataEventManager() {
		return desktop.getRenderingDataEventManager();
	}
	
	public IModelDesktopDataModel getDesktopDataModel() {
		return desktop.getDesktopDataModel();
	}

	public IRenderer getRenderer() {
		return desktop.getRenderer();
	}
	
	public CsCanvas3d createCanvas3d(final String id, final String resId) {
		return new CsCanvas3d(id, resId);
	}

	public boolean isSingleAxis() {
		return false;
	}
	
  @Override
  public GuiModelBase getBaseGuiModel() {
    return getGuiModel();
  }
}
