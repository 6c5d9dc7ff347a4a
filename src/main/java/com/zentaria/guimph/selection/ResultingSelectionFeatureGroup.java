/*
 * Repopulates the contributeto combo of a geometry selection feature when the feature's
 * output-dimension, entitydim or selection properties change. The constructor finds the combo by
 * tag and setProperties stores the feature. onShow subscribes to the feature's property events and
 * onHide unsubscribes, so setProperties must come first. Events pass from handleEvent to
 * handlePropertyEvent, which filters them by property name.
 */
package com.zentaria.guimph.selection;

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
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidgetGroup;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.propwidgets.PropertySet;

import java.util.Collection;

public class ResultingSelectionFeatureGroup extends FeatureGroup implements IEventHandler {

	private GeomFeature feature = null;
	/**
	 * Combo tagged contributeto, or null when the panel has none. In that case events are received
	 * but nothing is repopulated.
	 */
	private PropCombo combo;

	public ResultingSelectionFeatureGroup(String id, String label, PropPanel root, boolean withtitle, boolean withboarder) {
		super(id, label, root, withtitle, withboarder);
		
		PropCombo w_combo = null;		
		String tag = "contributeto";
		Collection<PropWidgetGroup> groupWidgets = (Collection<PropWidgetGroup>) (Collection) root.getGroups();
		for (PropWidgetGroup groupWidget : groupWidgets) {
			Collection<PropWidgetHost> wList = (Collection<PropWidgetHost>) (Collection) groupWidget.getWidgets();
			for (PropWidgetHost w : wList) {
				// The break only leaves the inner loop, so the last group holding a contributeto
				// widget supplies the combo.
				if (tag.equals(w.getTag())) {
					w_combo = (PropCombo)w;
					break;
				}
			}
		}
		combo = w_combo;
	}

	@Override
	public void onShow() {
		super.onShow();
		EventManagerWrapper eventManager = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());
		
		// The output-dimension property name depends on the operation. onHide must derive the same
		// names to remove the same handler.
		String prop = feature.getOperation().getOutputSelectionDimProp();
		// The handler key is the operation's output-dimension property name, and the watched
		// properties are that name plus entitydim and selection.
		eventManager.addPropertyQueuedEventHandler(feature, prop, this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {prop, "entitydim", "selection"});
	}

	@Override
	public void onHide() {
		EventManagerWrapper eventManager = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());
		
		String prop = feature.getOperation().getOutputSelectionDimProp();
		eventManager.removePropertyQueuedEventHandler(feature, prop, this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {prop, "entitydim", "selection"});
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
		// Events that are not property events are ignored.
		if(e.isPropertyEvent()) {
			handlePropertyEvent(new EventWrapper(e));
		}
	}	

	private void handlePropertyEvent(EventWrapper wrapper) {		
		// Check that feature exists
		if(!feature.isInModel()){return;}
		String propertyName = wrapper.getPropName();
		// Only entitydim, selection and the literal name outputdim cause a repopulate. An
		// output-dimension property under any other name still delivers events here, but they
		// change nothing.
		if("entitydim".equals(propertyName) || "selection".equals(propertyName)
				|| "outputdim".equals(propertyName)) {
			if(combo != null){
				combo.repopulate();
			}			
		} 
		
	}
}
