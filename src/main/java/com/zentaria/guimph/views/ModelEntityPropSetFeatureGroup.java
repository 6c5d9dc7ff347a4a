/*
 * Shows or hides a feature group according to a visibility constraint that a model entity's
 * property set holds under the group's tag. setProperties finds that property set, picking it by
 * propSetName out of a MultiPropSet. It then subscribes to change events for the constraint's
 * attributes and to the preferences the set names, and clearProperties removes both subscriptions.
 * Attribute events reach handleEvent and preference changes reach readValues, and both end in
 * updateVisibility. clearProperties removes the attribute handlers only when its context resolves
 * to a ModelEntityWidgetPropSet.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.properties.ModelEntityWidgetPropSet;
import com.zentaria.model.edit.properties.MultiPropSet;
import com.zentaria.model.properties.ModelEntityPropSetVisibilityConstraint;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropertyWidgetContext;
import com.zentaria.widgets.CsWidget;

import java.util.List;

public class ModelEntityPropSetFeatureGroup extends FeatureGroup implements IEventHandler, PreferenceListener {
    /**
     * Preference keys this group listens to; null when there are none or after clearProperties.
     */
    private List<String> preferenceDependencies;
    private String propSetName;
    /**
     * Null when the property set defines no constraint for this tag, in which case visibility is
     * left alone.
     */
    private ModelEntityPropSetVisibilityConstraint visibilityConstraint;

    public ModelEntityPropSetFeatureGroup(String tag, String propSetName, String label, CsWidget csWidget) {
        super(tag, label, csWidget);
        this.propSetName = propSetName;
    }

    public void setProperties(PropertyWidgetContext context) {
        super.setProperties(context);
        PropEditorRegistry propSet = context.getPropertySet();
        if (propSet instanceof MultiPropSet) {
            // Any other kind of property set is used as it is; a result that is not a
            // ModelEntityWidgetPropSet subscribes to nothing.
            propSet = ((MultiPropSet) propSet).getPropSet(this.propSetName);
        }
        if (propSet instanceof ModelEntityWidgetPropSet) {
            ModelEntityWidgetPropSet modelEntityWidgetPropSet = (ModelEntityWidgetPropSet) propSet;
            this.visibilityConstraint = modelEntityWidgetPropSet.getPropSet().getVisibilityConstraint(getTag());
            if (this.visibilityConstraint != null) {
                String[] attributeDependencies = this.visibilityConstraint.attributeDependencies();
                if (attributeDependencies != null) {
                    EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(modelEntityWidgetPropSet.getPropSet().getModelEntity().getModel());
                    ModelEntity modelEntity = modelEntityWidgetPropSet.getPropSet().getModelEntity();
                    for (String attributeName : attributeDependencies) {
                        // One queued handler is added per attribute on the entity's model, passing
                        // the attribute name along.
                        eventManagerWrapper.addAttributeQueuedEventHandler(modelEntity, attributeName, this, attributeName, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                    }
                }
            }
            this.preferenceDependencies = modelEntityWidgetPropSet.getPropSet().getPreferenceDependencies(getTag());
            if (this.preferenceDependencies != null) {
                for (String preference : this.preferenceDependencies) {
                    Preferences.getInstance().getPreferenceChangeManager().addListener(preference, this);
                }
            }
        }
    }

    public void clearProperties(PropertyWidgetContext context) {
        // Attribute handlers are removed only when a constraint was set. Preference listeners are
        // removed regardless, and both fields are cleared before the superclass clears its own
        // state.
        if (this.visibilityConstraint != null) {
            PropEditorRegistry propSet = context.getPropertySet();
            if (propSet instanceof MultiPropSet) {
                propSet = ((MultiPropSet) propSet).getPropSet(this.propSetName);
            }
            if (propSet instanceof ModelEntityWidgetPropSet) {
                ModelEntityWidgetPropSet modelEntityWidgetPropSet = (ModelEntityWidgetPropSet) propSet;
                String[] attributeDependencies = this.visibilityConstraint.attributeDependencies();
                if (attributeDependencies != null) {
                    EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(modelEntityWidgetPropSet.getPropSet().getModelEntity().getModel());
                    ModelEntity modelEntity = modelEntityWidgetPropSet.getPropSet().getModelEntity();
                    for (String attributeName : attributeDependencies) {
                        // Mirrors the registration in setProperties argument for argument.
                        eventManagerWrapper.removeAttributeQueuedEventHandler(modelEntity, attributeName, this, attributeName, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                    }
                }
            }
        }
        this.visibilityConstraint = null;
        if (this.preferenceDependencies != null) {
            for (String preference : this.preferenceDependencies) {
                Preferences.getInstance().getPreferenceChangeManager().removeListener(preference, this);
            }
        }
        this.preferenceDependencies = null;
        super.clearProperties(context);
    }

    public void readValues() {
        super.readValues();
        // Visibility is re-evaluated on every read, so a preference change, which calls
        // readValues, refreshes both values and visibility.
        updateVisibility();
    }

    public void handleEvent(NodeEvent nodeEvent) {
        updateVisibility();
    }

    private void updateVisibility() {
        // Without a constraint, visibility stays unchanged.
        if (this.visibilityConstraint != null) {
            setVisible(this.visibilityConstraint.isVisible());
        }
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    public void preferenceChanged(String key, String value) {
        readValues();
    }
}
