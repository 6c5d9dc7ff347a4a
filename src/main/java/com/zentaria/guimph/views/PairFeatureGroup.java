/*
 * Feature group tied to a Pair whose visibility follows the pair's type and the group's wizard
 * controller. setProperties stores the pair from a PairPropWidget. onShow subscribes to the pair's
 * "type" attribute and onHide unsubscribes, so while the group is shown any type change reaches
 * handleEvent. Both readValues and handleEvent recompute visibility.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PairPropWidget;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Pair;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.CsWidget;

/**
 * Superclass for a Feature group that goes with a Pair. Its visibility
 * depends on the type of the pair.
 */
public class PairFeatureGroup extends FeatureGroup implements IEventHandler
{
    private Pair pair;

    public PairFeatureGroup(String key, String label, CsWidget widget) {
        super(key, label, widget);
    }

    @Override
    public MphDesktopWindow getDesktop() {
        return (MphDesktopWindow) super.getDesktop();
    }

    @Override
    public void setProperties(PropWidget properties) {
        PairPropWidget pair = (PairPropWidget) properties;
        // Kept so the event subscription and updateVisibility can reach the pair.
        this.pair = pair.getPair();
        super.setProperties(properties);
    }

    @Override
    public void clearProperties(PropWidget ownerPropWidget) {
        pair = null;
        super.clearProperties(ownerPropWidget);
    }

    @Override
    public void onShow() {
        super.onShow();

        Model model = getDesktop().getModel();

        EventManagerWrapper wrapper = new EventManagerWrapper(model);
        wrapper.addAttributeQueuedEventHandler(pair, "type", this, "type", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);    	
    }

    @Override
    public void onHide() {
        super.onHide();

        Model model = getDesktop().getModel();

        EventManagerWrapper wrapper = new EventManagerWrapper(model);
        // Same arguments as in onShow, so the handler registered there is the one removed.
        wrapper.removeAttributeQueuedEventHandler(pair, "type", this, "type", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);    	
    }

    @Override
    public void readValues() {
        super.readValues();

        updateVisibility();
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    } 

    public void handleEvent(NodeEvent event) {
        updateVisibility();
    }

    /**
     * Rules: controller "frame" shows the group only for type "Identity", "advanced" only for
     * "Contact", and any other controller always shows it; with no pair the group stays visible.
     * Example: "advanced" with an "Identity" pair hides it.
     */
    private void updateVisibility() {
        boolean visible = true;

        if (pair != null) {
            if (wizardController.equals("frame")) {
                visible = pair.type().equals("Identity");
            } else if (wizardController.equals("advanced")) {
                visible = pair.type().equals("Contact");
            }
        }

        setVisible(visible);
    }
}
