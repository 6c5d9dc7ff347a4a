/*
 * Base for feature groups that run doAction whenever the bound PropFeature raises one of the
 * listed events, and optionally when values are read. setProperties captures the feature from the
 * property set. onShow registers this group as a queued "propChange" handler on that feature for
 * the given event names, and onHide removes it with the same arguments. Properties must therefore
 * be set before the group is shown.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropSetContainer;
import com.zentaria.propwidgets.PropertyContainer;
import com.zentaria.widgets.CsWidget;

public abstract class ChangeableFeatureGroup extends FeatureGroup implements IEventHandler {

    /**
     * Set from the property set and cleared by clearProperties; the onShow and onHide
     * registrations are tied to this object.
     */
    protected PropFeature feature;
    protected final String[] eventNames;
    private final boolean runOnRead;

    public ChangeableFeatureGroup(String tag, String groupLabel, 
    		CsWidget treeNodeSource, boolean initiallyVisible, boolean initiallyExpanded, 
    		String... eventNamesToListenTo) {
        // This shorter constructor defaults to running doAction whenever values are read.
        this(tag, groupLabel, treeNodeSource, initiallyVisible, initiallyExpanded, true, eventNamesToListenTo);
    }

    public ChangeableFeatureGroup(String tag, String groupLabel, 
    		CsWidget treeNodeSource, boolean initiallyVisible, boolean initiallyExpanded, 
    		boolean runAtReadValue, String... eventNamesToListenTo) {
        super(tag, groupLabel, treeNodeSource, initiallyVisible, initiallyExpanded);
        this.eventNames = eventNamesToListenTo;
        this.runOnRead = runAtReadValue;
    }

    public PropFeature getFeature() {
        return feature;
    }

    @Override 
    public MphDesktopWindow getDesktop() {
        return (MphDesktopWindow) super.getDesktop();
    }

    @Override
    public void setProperties(PropertyContainer props) {
        // Requires the container to be a PropSetContainer whose property set wraps a PropFeature.
        feature = (PropFeature) ((PropSetContainer) props).getPropSet().getObject();
        super.setProperties(props);
    }
    
    @Override
    public void clearProperties(PropertyContainer props) {
        feature = null;
        super.clearProperties(props);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Registration and removal use the same feature, tag, event info and names, so that
        // removal matches the handler added here.
        new EventManagerWrapper(getDesktop().getModel()).addPropertyQueuedEventHandler(this.feature,
            "propChange", this, getEventInfo(), this.eventNames);
    }

    @Override
    public void onHide() {
        super.onHide();
        new EventManagerWrapper(getDesktop().getModel()).removePropertyQueuedEventHandler(this.feature,
            "propChange", this, getEventInfo(), this.eventNames);
    }
    
    @Override
    public void readValues() {
    	super.readValues();
    	// doAction runs after the base has read values, so subclasses see the updated state.
    	if(this.runOnRead) {
    		doAction();
    	}
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    public void handleEvent(NodeEvent event) {
        // Only events tagged "propChange", the tag used at registration, trigger doAction.
        if (event.getTag().equals("propChange")) {
            doAction();
        }
    }

    public abstract void doAction();

    protected MetaModelUtil.META_EVENT_INFO getEventInfo() {
        // Subclasses can override this to register with different event info.
        return MetaModelUtil.META_EVENT_INFO.READ_PERMANENT;
    }
}
