/*
 * Enables or disables the groupcontang check box and the angletol edit of an explicit geometry
 * selection. The state depends on whether the geometry sequence's current state is correct at the
 * feature preceding this one. The constructor looks up both widgets by tag and setProperties
 * stores the feature. onShow applies the state and subscribes to the sequence's current attribute,
 * so each later change re-runs updateEnabledStatus through handleEvent. onHide removes that
 * subscription, and both methods need the feature to be set first.
 */
package com.zentaria.guimph.selection;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropCheckBox;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidgetGroup;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.propwidgets.PropertySet;

import java.util.Collection;

public class ExplicitSelectionFeatureGroup extends FeatureGroup implements IEventHandler {
	
	private GeomFeature feature = null;
	
	/**
	 * Each widget stays null when no widget carries its tag, and updateEnabledStatus then skips
	 * it.
	 */
	private PropCheckBox groupContangWidget;
	private PropEdit angleTolEdit;

	public ExplicitSelectionFeatureGroup(String id, String label, PropPanel root, 
			boolean withtitle, boolean withboarder) {		
		super(id, label, root, withtitle, withboarder);	
		

		PropCheckBox w_groupContangWidget = null;
		Collection<PropWidgetGroup> groupWidgets = (Collection<PropWidgetGroup>) (Collection) root.getGroups();
		for (PropWidgetGroup groupWidget : groupWidgets) {
			Collection<PropWidgetHost> wList = (Collection<PropWidgetHost>) (Collection) groupWidget.getWidgets();
			for (PropWidgetHost w : wList) {
				// The break only leaves one group, so the last matching widget across all groups
				// is kept.
				if ("groupcontang".equals(w.getTag())) {
					w_groupContangWidget = (PropCheckBox)w;
					break;
				}
			}
		}
		groupContangWidget = w_groupContangWidget;			
		
		PropEdit e_angleTolEdit = null;
		// A second pass over the same groups finds the angle tolerance editor in the same way.
		groupWidgets = (Collection<PropWidgetGroup>) (Collection) root.getGroups();
		for (PropWidgetGroup groupWidget : groupWidgets) {
			Collection<PropWidgetHost> wList = (Collection<PropWidgetHost>) (Collection) groupWidget.getWidgets();
			for (PropWidgetHost w : wList) {
				if ("angletol".equals(w.getTag())) {
					e_angleTolEdit = (PropEdit)w;
					break;
				}
			}
		}
		angleTolEdit = e_angleTolEdit;			
	}

	@Override
	public void onShow() {		
		super.onShow();	
		// Applies the state once on show, because the subscription below reacts only to later
		// changes.
		updateEnabledStatus();
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());

		GeomSequence sequence = feature.getSequence();
		// Subscribes to the sequence rather than the feature, so any change to the sequence's
		// current attribute re-evaluates the widgets. onHide removes the handler with the same
		// arguments.
		eventManagerWrapper.addAttributeQueuedEventHandler(sequence, "current", this,
				"current", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);						
	}

	@Override
	public void onHide() {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(((MphDesktopWindow) getDesktop()).getModel());

		GeomSequence sequence = feature.getSequence();
		eventManagerWrapper.removeAttributeQueuedEventHandler(sequence, "current", this,
				"current", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		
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
		updateEnabledStatus();
	}
	
	/**
	 * Asks the sequence whether its current state is correct for the tag preceding this feature,
	 * and enables or disables both widgets with that single result. Nothing changes while the
	 * feature is unset or out of the model.
	 */
	public void updateEnabledStatus(){
		if ((feature != null) && feature.isInModel()) {
			GeomSequence sequence = feature.getSequence();
			String previousFeature = sequence.getPreceding(feature.tag());
			boolean enabled = sequence.isCurrentStateCorrect(previousFeature);
			if(groupContangWidget!=null){
				groupContangWidget.getComponent().setEnabled(enabled);			
			}
			if(angleTolEdit!=null){
				angleTolEdit.getComponent().setEnabled(enabled);			
			}			
		} 
	}
}
