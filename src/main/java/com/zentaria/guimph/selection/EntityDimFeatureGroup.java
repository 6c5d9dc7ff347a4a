/*
 * Keeps a property-panel combo box in step with a geometry feature by repopulating it after
 * relevant property changes. Those are the feature's contributeto property and, for non-explicit
 * selection operations, the operation's selection input properties. The constructor finds the
 * combo by tag, while setProperties and clearProperties store and drop the feature. onShow and
 * onHide add and remove the queued event handlers. setProperties has to run before onShow and
 * onHide, which read the feature and its operation.
 */
package com.zentaria.guimph.selection;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidgetGroup;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.propwidgets.PropertySet;

import java.util.Collection;

public class EntityDimFeatureGroup extends FeatureGroup implements IEventHandler {

	/**
	 * Widget whose tag equals the constructor's tag. It stays null when no widget matches, and
	 * handleEvent then does nothing.
	 */
	private PropCombo combo;
	private GeomFeature feature = null;

	public EntityDimFeatureGroup(String id, String label, PropPanel root, 
			boolean withtitle, boolean withboarder, String tag) {		
		super(id, label, root, withtitle, withboarder);
		
		Collection<PropWidgetGroup> groupWidgets = (Collection<PropWidgetGroup>) (Collection) root.getGroups();
		for (PropWidgetGroup groupWidget : groupWidgets) {
			Collection<PropWidgetHost> wList = (Collection<PropWidgetHost>) (Collection) groupWidget.getWidgets();
			for (PropWidgetHost w : wList) {
				// The break only leaves the inner loop, so when several groups hold a widget with
				// this tag, the one in the last group is kept.
				if (tag.equals(w.getTag())) {
					combo = (PropCombo)w;
					break;
				}
			}
		}
	}

	@Override
	public void onShow() {		
		super.onShow();	
		EventManagerWrapper manager = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());
		// Registered under the key contributeto. onHide removes it with identical arguments.
		manager.addPropertyQueuedEventHandler(feature, "contributeto", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {"contributeto"});
		IGeomOperation operation = feature.getOperation();
		// Only non-explicit selections with at least one input property add this second handler,
		// under the key inputProps. onHide repeats the same checks so it removes exactly what was
		// added.
		if (operation.isGeomNonExplicitSelection()) {
			String[] inputProps = operation.getSelectionInputProperties();
			if (inputProps.length > 0) {
				manager.addPropertyQueuedEventHandler(feature, "inputProps", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, inputProps);
			}
		}
	}

	@Override
	public void onHide() {
		EventManagerWrapper manager = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());
		manager.removePropertyQueuedEventHandler(feature, "contributeto", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {"contributeto"});
		IGeomOperation operation = feature.getOperation();
		if (operation.isGeomNonExplicitSelection()) {
			String[] inputProps = operation.getSelectionInputProperties();
			if (inputProps.length > 0) {
				manager.removePropertyQueuedEventHandler(feature, "inputProps", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
						inputProps);
			}
		}
		// super.onHide runs only after both handlers are gone, the reverse of onShow, which calls
		// super first.
		super.onHide();
	}

	@Override
	public void setProperties(PropertySet props) {
		feature = (GeomFeature) ((SelectionEntityProperty) props).getEntity();
		super.setProperties(props);
	}

	@Override
	public void clearProperties(PropertySet props) {
		feature = null;
		super.clearProperties(props);
	}
	
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public void handleEvent(NodeEvent e) {
		// Require a full population of combo box
		if ((combo != null) && (feature != null) && feature.isInModel()) {
			// The combo is repopulated only when it was found and the feature is still set and in
			// the model.
			combo.repopulate();
		}
	}
}
