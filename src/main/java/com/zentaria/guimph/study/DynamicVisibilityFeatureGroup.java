/*
 * Feature group whose visibility and layout come from a DynamicVisibilityBlock. The constructor
 * takes the name, title, expand state, shared size group and position weight from the block.
 * setProperties rebinds the feature, subscribes to queued changes of the block's visibility
 * property and recomputes visibility. Each event asks the block again. clearProperties
 * unsubscribes using the current feature, so it must follow setProperties.
 */
package com.zentaria.guimph.study;

import com.zentaria.core.analysis.DynamicVisibilityBlock;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.widgets.CsWidget;

public class DynamicVisibilityFeatureGroup extends FeatureGroup implements IEventHandler {

	private PropFeature feature;
	/**
	 * The block and its property name are fixed at construction and used for every feature bound
	 * later.
	 */
	private final IPropBlock visibility;
	private final String propertyName;

	public DynamicVisibilityFeatureGroup(final DynamicVisibilityBlock visibility, final CsWidget widget, PropFeature prop) {
		super(visibility.getName(), visibility.getTitle(), widget, visibility.isExpandable(),
				visibility.isDefaultExpanded(prop));
		this.feature = prop;
		this.visibility = visibility;
		propertyName = visibility.getVisibilityProperty();
		setUseSharedSizeGroupInWPF(this.visibility.useSharedSizeGroupInWPF());
		setPositionWeight(this.visibility.getPositionWeight());
	}

	@Override
	public void setProperties(PropertySource properties) {
		super.setProperties(properties);
		this.feature = (PropFeature) ((SelectionEntityProperty) properties).getEntity();
		// Subscribes only when the feature is in the model and has the property.
		if (feature.isInModel() && feature.hasProperty(propertyName)) {
			final EventManagerWrapper eventManager = new EventManagerWrapper(feature.getModel());
			eventManager.addPropertyQueuedEventHandler(feature, "property", this,
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propertyName });
		}
		// Runs even when no subscription was made, so the starting state still comes from the
		// block.
		updateVisibility();
	}

	@Override
	public void clearProperties(PropertySource properties) {
		// Uses the bound feature before clearing it; calling this while feature is null would
		// fail.
		final EventManagerWrapper eventManager = new EventManagerWrapper(feature.getModel());
		eventManager.removePropertyQueuedEventHandler(feature, "property", this,
				MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propertyName });
		this.feature = null;
		super.clearProperties(properties);
	}

	@Override
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	@Override
	public void handleEvent(final NodeEvent event) {
		updateVisibility();
	}

	private void updateVisibility() {
		// Features not in the model keep their current visibility.
		if (feature.isInModel()) {
			setVisible(visibility.isVisible(feature));
		}
	}
}
