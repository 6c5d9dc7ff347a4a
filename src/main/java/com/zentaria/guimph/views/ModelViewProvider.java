package com.zentaria.guimph.views;

import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guigraphics.renderer.GraphicsViewProvider;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.util.exceptions.FlException;

import java.util.HashMap;

/** Provides the models and their views for graphics renderers */
public class ModelViewProvider extends GraphicsViewProvider
{
	private MphDesktopWindow desktop;

	private HashMap<String, Model> modelsByTag;

	public ModelViewProvider(MphDesktopWindow desktop)
	{
		this.desktop = desktop;
		this.modelsByTag = new HashMap<String, Model>();
	}

	/**
	 * All access to the map is synchronized on this provider, so registering and lookups from
	 * other threads do not interleave.
	 */
	public synchronized void putModel(Model model, String modelTag)
	{
		modelsByTag.put(modelTag, model);
	}

	public synchronized void removeModel(String modelTag)
	{
		modelsByTag.remove(modelTag);
	}

	/**
	 * Returns the model registered for the given tag, or otherwise the model of the desktop.
	 */
	protected synchronized Model getModelByTag(String modelTag)
	{
		// A null or unregistered tag falls back to the desktop model.
		if (modelTag != null && modelsByTag.containsKey(modelTag)) {
			return modelsByTag.get(modelTag);
		} else {
			return desktop.getModel();
		}
	}

	@Override
	public ViewBase getView(String viewTag, String modelTag, boolean allowDeleted,
			boolean triggerGUI)
	{
		// Builds a new context for every call.
		DesktopGuiContext context = new DesktopGuiContext(desktop);
		return resolveView(context, viewTag, modelTag, allowDeleted, triggerGUI);
	}

	/**
	 * Shows the view with the given tag of the desktop model in the connected axis.
	 */
	public void goToView(String tag)
	{
		ViewBase view = getView(tag, null, false, true);
		if (view == null) {
			throw new FlException("View_not_found#" + tag);
		}
		setCurrentView(view, false);
		updateMainAxis();
		refreshViewState();
	}

	/**
	 * Returns the view to the default camera and settings of its dimension: a view marked as new
	 * is set up from the defaults when it becomes current again.
	 */
	public void resetViewToDefault(ViewBase view)
	{
		view.setIsNew(true);
		setCurrentView(view, false);
		updateMainAxis();
		refreshViewState();
	}

	/**
	 * Refreshes the view controls of the main axis after the current view or its setup changed.
	 */
	public void refreshViewState()
	{
		if (desktop.getMainAxis() != null) {
			desktop.getMainAxis().refreshToolbar();
		}
	}

	protected ViewBase getDiagramView(GraphicsPickContext context, String modelTag,
			boolean local)
	{
		/* check if the current active view is a diagram */
		ViewBase activeDiagView = null;
		// Returns null for local models, for non-local requests, when the context is null, or when
		// no diagram is shown.
		if (!getModelByTag(modelTag).isLocalModel() && local && context != null) {
			GuiInfo.GuiViewType currentViewType = context.getViewState(modelTag).getViewType();
			if (currentViewType == GuiInfo.GuiViewType.DIAG) { // Diagram view is open
				Physics currentPhysics = ((GuiModel) context.getGuiModel()).getCurrentPhysics();
				if (currentPhysics != null && currentPhysics.diagram() != null) {
					activeDiagView = currentPhysics.diagram().getView();
				}
			}
		}
		return activeDiagView;
	}

	protected String getDiagramTag(GraphicsPickContext context, String modelTag,
			boolean local, GuiInfo.GuiViewType currentViewType)
	{
		String activeDiagView = null;
		// Unlike getDiagramView, the view type is passed in and the context is not null-checked,
		// so it must be non-null when this holds.
		if (!getModelByTag(modelTag).isLocalModel() && local && currentViewType == GuiInfo.GuiViewType.DIAG) {
			// Diagram view is open
			Physics currentPhysics = ((GuiModel) context.getGuiModel()).getCurrentPhysics();
			if (currentPhysics != null && currentPhysics.diagram() != null) {
				activeDiagView = currentPhysics.diagram().getView().getTag();
			}
		}
		return activeDiagView;
	}
}
