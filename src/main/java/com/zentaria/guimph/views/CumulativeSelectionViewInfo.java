/*
 * Keeps a cumulative selection drawn in the graphics while its view is shown. doPreInit takes the
 * selection from the property widget, draws it, and subscribes to that selection's model events
 * and to GUI events. Each such event redraws it, as does showFeatureSelection, called through the
 * refresher registration made in the constructor. doOnHide clears the graphics selection,
 * unsubscribes with the same arguments and drops the reference.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.GeomObjectPropWidget;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.CumulativeSelection;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.SEL_TYPES;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;

import java.util.ArrayList;
import java.util.List;

public class CumulativeSelectionViewInfo extends ModelEntityViewInfo implements IGuiEventListener, FeatureSelectionRefresher, IEventHandler
{
	protected CumulativeSelection selection;
	
		
	public CumulativeSelectionViewInfo(String viewTag, String title, FeatureGroup[] features, MphDesktopWindow desktopWindow)
	{
		super(viewTag, title, features, desktopWindow);
		
		// Adds this view to the inherited featureSelectionRefreshers list so feature-selection
		// code can call showFeatureSelection.
		featureSelectionRefreshers.add(this);
	}

	
	@Override
	public void doPreInit()
	{
		super.doPreInit();
		// Without properties, selection stays null and no listeners are added, so neither events
		// nor doOnHide reach the selection code.
		if (getProperties() != null)
		{
			// Assumes the properties object is a GeomObjectPropWidget holding a
			// CumulativeSelection; otherwise the casts throw.
			selection = (CumulativeSelection)((GeomObjectPropWidget)getProperties()).getSelection();
			refreshSelection(true);
			MphDesktopWindow d = ((MphDesktopWindow)desktopWindow);
			// The handler arguments must match the removal in doOnHide exactly for the
			// unsubscription to find this registration.
			new EventManagerWrapper(d.getModel()).addSelectionQueuedEventHandler(selection, "selection", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			d.getGuiEventManager().addListener(this);
		}
	}

	
	@Override
	public void doOnHide()
	{
		super.doOnHide();
		if (selection != null)
		{
			resetSelection();
			MphDesktopWindow d = ((MphDesktopWindow)desktopWindow);
			new EventManagerWrapper(d.getModel()).removeSelectionQueuedEventHandler(selection, "selection", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			d.getGuiEventManager().removeListener(this);
			// Cleared after unsubscribing so a repeated hide does nothing.
			selection = null;
		}
	}

	public PrimitiveModelEntity getOwner()
	{
		return null;
	}

	public void handleEvent(NodeEvent event)
	{
		refreshSelection(true); 
	}
	
	public void handleGuiEvent(GuiEvent event)
	{
		if (event.getType() == GuiEvent.Type.DRAWREBUILT)
		{
			refreshSelection(true);
		}
	}

	private void refreshSelection(boolean setPartner)
	{
		// Selections no longer in the model are not drawn.
		if (!selection.isInModel())
			return;
		MphDesktopWindow window = (MphDesktopWindow)this.desktopWindow;
		String targetAxis = window.getMainAxisTargetAxis();
		SelectionManager manager = window.getSelectionManager(targetAxis);
		SelectionState2 state = manager.getState();
		// Only a NONE mode is switched to DEFAULT; any other mode is left as it is.
		if (state.getMode() == SelectionMode.NONE)
			state.setMode(SelectionMode.DEFAULT);
		// The draw level follows the selection's dimension.
		window.getGuiModel().setDrawSelectionLevel(SelectionLevel.fromDimension(selection.getDim()));
		List l = new ArrayList();
		l.add(selection);
		// OBJECTDIM selections go through the mapped variant, which also needs the manager's model
		// index. setPartner is passed through: true from event handlers, the caller's flag from
		// showFeatureSelection.
		if(selection.getSelType() == SEL_TYPES.OBJECTDIM)
		{
			SelectionUtils.applyMappedGeomSelection(new DesktopGuiContext(window), l, manager.getModelIndex(), true, setPartner, SelectionModel.SelectionType.CUMULATIVE, targetAxis);
		}
		else
		{
			SelectionUtils.applyGeomSelection(new DesktopGuiContext(window), l, true, setPartner, SelectionModel.SelectionType.CUMULATIVE, targetAxis);
		}
	}
	
	private void resetSelection()
	{
		// Same model check as refreshSelection. It sets the same draw level, then clears the main
		// axis selection manager.
		if (!selection.isInModel())
			return;
		MphDesktopWindow window = (MphDesktopWindow)desktopWindow;
		window.getGuiModel().setDrawSelectionLevel(SelectionLevel.fromDimension(selection.getDim()));
		SelectionManager manager = window.getSelectionManager(window.getMainAxisTargetAxis());
		manager.clearSelection(true);
	}
	
	
	/**
	 * Always active, and reports exactly one handled selection: the one this view draws.
	 */
	public boolean isRefresherActive()
	{
		return true;
	}
	
	
	public int getNumberOfHandledActiveSelections()
	{
		return 1;
	}
	
	public void showFeatureSelection(boolean save)
	{
		refreshSelection(save);
	}
}
