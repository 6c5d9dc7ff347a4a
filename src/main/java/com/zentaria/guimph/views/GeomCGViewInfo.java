/*
 * Keeps a geometry feature view informed of property changes on its feature. When properties
 * exist, doPreInit takes the GeomFeature from the SelectionEntityProperty and registers this
 * object as a queued property-event handler on it, and doOnHide unregisters it with the same
 * arguments. Each property event received goes to refreshSelection, which asks the desktop for the
 * selection manager of its main target axis. The handler stays registered across undo/redo and
 * also fires during it.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;

public class GeomCGViewInfo extends ModelEntityViewInfo implements IEventHandler {

	protected GeomFeature geomFeature;

	public GeomCGViewInfo(String s1, String s2, FeatureGroup afeaturegroup[], MphDesktopWindow desktopwindow) {
		super(s1, s2, afeaturegroup, desktopwindow);
	}

	/**
	 * Add event handlers.
	 */
	@Override
	public void doPreInit() {
		super.doPreInit();
		if (getProperties() != null) {
			// Requires the properties to be a SelectionEntityProperty holding a GeomFeature; any
			// other type fails the cast.
			geomFeature = (GeomFeature) ((SelectionEntityProperty) getProperties()).getEntity();
			EventManagerWrapper ewrapper = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());
			// The tag, event info and empty attribute array must match those passed to the removal
			// in doOnHide, or the handler stays registered.
			ewrapper.addPropertyQueuedEventHandler(geomFeature, "anyproperty", this,
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
		}
	}

	/**
	 * Remove event handlers.
	 */
	@Override
	public void doOnHide() {
		super.doOnHide();
		// geomFeature is only set when doPreInit found properties, so a view that never registered
		// skips the removal.
		if (geomFeature != null) {
			EventManagerWrapper ewrapper = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());
			ewrapper.removePropertyQueuedEventHandler(geomFeature, "anyproperty", this,
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
		}
		// Clearing the field makes a second hide skip the removal.
		geomFeature = null;
	}

	/**
	 * @return false, the handler is not disposed on undo/redo.
	 */
	@Override
	public boolean disposeOnUndoRedo() {
		return false;
	}

	/**
	 * @return true, the handler is triggered during undo/redo.
	 */
	@Override
	public boolean triggerDuringUndoRedo() {
		return true;
	}
	
	@Override
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	/**
	 * Handles property events only.
	 */
	@Override
	public void handleEvent(NodeEvent nodeevent) {
		// Non-property events, such as other event kinds delivered to the handler, are dropped
		// here.
		if (!nodeevent.isPropertyEvent()) {
			return;
		}
		refreshSelection(new EventWrapper(nodeevent));
	}

	private void refreshSelection(EventWrapper eventwrapper) {
		MphDesktopWindow desktopwindow = (MphDesktopWindow) desktopWindow;
		desktopwindow.getSelectionManager(desktopwindow.getMainAxisTargetAxis());
	}
}
