/*
 * Geometry selection view that keeps a feature's first output selection shown without explicit
 * user selection. doPreInit registers queued handlers for selection events on that output
 * selection and for changes to the feature's "outputSelection" attribute; doOnHide removes both.
 * When the list changes to a different first selection, the selection handler moves to the new
 * object. After any event, and after each DRAWREBUILT GUI event, the selection is applied silently
 * if the feature is in the model and in a valid state. As a registered feature selection refresher
 * it reports itself active under that same condition and handles one selection.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.MetaModelUtil;

public class GeomNonExplicitSelectionViewInfo extends GeomSelectionViewInfo
        implements IGuiEventListener, FeatureSelectionRefresher, IEventHandler {

    /**
     * First entry of the feature's output selection list, kept so the selection handler can be
     * moved when the list changes.
     */
    protected GeomObjectSelection outputSelection;

    public GeomNonExplicitSelectionViewInfo(String s1, String s2,
            FeatureGroup afeaturegroup[], MphDesktopWindow desktopwindow) {
        super(s1, s2, afeaturegroup, desktopwindow);
        // Adds itself to the inherited refresher list so isRefresherActive and
        // showFeatureSelection are consulted.
        this.featureSelectionRefreshers.add(this);
    }

    @Override
    public void doPreInit() {
        super.doPreInit();

        if (getProperties() != null) {
            // Assumes the feature's output selection list is non-empty; only its first entry is
            // watched.
            outputSelection = (GeomObjectSelection) feature.getOutputSelection().get(0);
            MphDesktopWindow desktopwindow = (MphDesktopWindow) desktopWindow;
            EventManagerWrapper em = new EventManagerWrapper(desktopwindow.getModel());
            em.addSelectionQueuedEventHandler(outputSelection, "selection", this,
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            em.addAttributeQueuedEventHandler(feature, "listChanged", this, "outputSelection",
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        }
    }

    @Override
    public void doOnHide() {
        if (feature != null) {
            MphDesktopWindow desktopwindow = (MphDesktopWindow) desktopWindow;
            EventManagerWrapper em = new EventManagerWrapper(desktopwindow.getModel());
            // Tags, attribute name and event info match doPreInit; outputSelection may by now be
            // the replacement chosen in handleEvent.
            em.removeSelectionQueuedEventHandler(outputSelection, "selection", this,
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            em.removeAttributeQueuedEventHandler(feature, "listChanged", this, "outputSelection",
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            outputSelection = null;
        }
        super.doOnHide();
    }

	@Override
	public PrimitiveModelEntity getOwner() {
		return null;
	}

    @Override
    public void handleEvent(NodeEvent nodeevent) {
        if (feature != null && feature.isInModel()) {

            // "listChanged" is the tag of the attribute handler, so this branch runs only when the
            // output selection list changed.
            if (nodeevent.tag().equals("listChanged")) {
                GeomObjectSelection selection = (GeomObjectSelection) feature.getOutputSelection().get(0);
                // Compared by identity; the handler moves only when the first entry is a different
                // object, never twice onto the same one.
                if (selection != outputSelection) {
                    MphDesktopWindow desktopwindow = (MphDesktopWindow) desktopWindow;
                    EventManagerWrapper em = new EventManagerWrapper(desktopwindow.getModel());
                    em.removeSelectionQueuedEventHandler(outputSelection, "selection", this,
                            MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                    outputSelection = selection;
                    em.addSelectionQueuedEventHandler(outputSelection, "selection", this,
                            MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                }
            }

            // Runs for both selection and list events, after any handler swap above, so the newest
            // selection is the one applied.
            if(GeomSequenceUtil.isInValidState(feature)) {
            	applySelectionSilently(true);
            }
        }
    }

    @Override
    public void handleGuiEvent(final GuiEvent guievent) {
    	super.handleGuiEvent(guievent);
    	
    	// Only draw rebuilds trigger the reapply; every other GUI event goes to the superclass
    	// alone.
    	if(guievent.getType()==GuiEvent.Type.DRAWREBUILT) {
            if (feature != null && feature.isInModel()) {
                if ((GeomSequenceUtil.isInValidState(feature))){
                	applySelectionSilently(true);
                }
            }
            // notify the current view that the refresher state may have changed
            FeatureViewInfo view = ((MphDesktopWindow)desktopWindow).getFeatureViewManager().getCurrentView();
			// Validity can change with a rebuild, which changes isRefresherActive, so the current
			// view is told to requery its refreshers.
			if(view instanceof FeatureSelectionHost) {
				((FeatureSelectionHost)view).refresherStateChanged();
            }
    	}
    }

    @Override
    public boolean isRefresherActive() {
        if (feature != null && feature.isInModel()) {
            if ((GeomSequenceUtil.isInValidState(feature)))
                return true;
        }
        return false;
    }

    @Override
    public int getNumberOfHandledActiveSelections() {
        return 1;
    }

    @Override
    public void showFeatureSelection(boolean flag) {
        // The flag is passed through only while the feature is valid; otherwise the call does
        // nothing.
        if ((GeomSequenceUtil.isInValidState(feature)))
            applySelectionSilently(flag);
    }
}
