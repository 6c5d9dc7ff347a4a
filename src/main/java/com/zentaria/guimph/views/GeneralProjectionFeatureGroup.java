/*
 * A feature group bound to one selection entity that re-reads its values when the selection's
 * dimension changes. setProperties stores the entity and its current dimension and subscribes to
 * queued "selectionChanged" events, and clearProperties unsubscribes and drops the entity. The
 * properties passed in must be a SelectionEntityProperty.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.WidgetProperties;
import com.zentaria.widgets.CsWidget;

public class GeneralProjectionFeatureGroup extends FeatureGroup implements IEventHandler {
	private SelectionEntity selectionEntity;
	/**
	 * The dimension seen when the group was bound or last updated. handleEvent compares against
	 * it.
	 */
	private int selectionDim;

	public GeneralProjectionFeatureGroup(String id, String title, CsWidget widget, boolean removable, boolean advanced) {
		super(id, title, widget, removable, advanced);
	}

	@Override
	public void setProperties(WidgetProperties properties) {
		super.setProperties(properties);
		this.selectionEntity = ((SelectionEntityProperty) properties).getEntity();
		this.selectionDim = this.selectionEntity.selection().getDim();
		MphDesktopWindow w = (MphDesktopWindow) this.getDesktop();
		EventManagerWrapper eventManager = new EventManagerWrapper(w.getModel());
		eventManager.addSelectionQueuedEventHandler(this.selectionEntity, "selectionChanged", this,
				MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}

	@Override
	public void clearProperties(WidgetProperties properties) {
		super.clearProperties(properties);
		if (this.selectionEntity != null) {
			MphDesktopWindow w = (MphDesktopWindow) this.getDesktop();
			EventManagerWrapper eventManager = new EventManagerWrapper(w.getModel());
			// Removal uses the same entity, event name, handler and META_EVENT_INFO as
			// setProperties did when it subscribed.
			eventManager.removeSelectionQueuedEventHandler(this.selectionEntity, "selectionChanged", this,
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}

		this.selectionEntity = null;
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public void handleEvent(NodeEvent event) {
		int selectionDimOld = this.selectionDim;
		// Events are ignored once the entity has left the model. Example: a dimension going from 2
		// to 3 re-reads the values, while 2 to 2 only keeps the stored value.
		if (this.selectionEntity.isInModel()) {
			this.selectionDim = this.selectionEntity.selection().getDim();
			if (this.selectionDim != selectionDimOld) {
				this.readValues();
			}

		}
	}
}
