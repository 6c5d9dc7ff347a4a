/*
 * Keeps a property block's feature group in step with the model entity it displays. setProperties
 * finds that entity, from a selection property or from a Physics owner node. It then registers
 * handlers for redraw requests, for the properties that control visibility and for the section
 * properties the widgets depend on; clearProperties removes the same set. handleEvent dispatches
 * on the event tag: a redraw rereads all values, a visibility trigger recomputes visibility, and a
 * section dependency refreshes every widget and retargets action menus.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.widgets.CsWidget;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Feature group for a property block. Listens to the owning entity to update
 * the visibility of the group and the widgets that depend on section properties.
 */
public class PropBlockFeatureGroup extends FeatureGroup implements IEventHandler {
	protected final IPropBlock propBlock;
	private SelectionEntity selectionEntity;
	private final Collection<PropWidget.PropWidgetItem> propWidgets;
	/**
	 * Only the first name is used, to derive a section tag in applyToContainer.
	 */
	private final String[] propNames;
	/**
	 * Pairs of a section property (first) and a dependent property name (second) gathered from the
	 * widgets; an empty first is resolved by applyToContainer from the entity itself.
	 */
	private final Collection<StringStringPair> sectionPairs;

	public PropBlockFeatureGroup(IPropBlock propBlock, PropFeature feature, CsWidget parent,
			Collection<PropWidget.PropWidgetItem> propWidgets) {
		super(propBlock.getName(), propBlock.getTitle(), parent, propBlock.isExpandable(),
				propBlock.isDefaultExpanded(feature));

		this.propBlock = propBlock;
		this.propWidgets = propWidgets;
		this.propNames = propBlock.getPropNames(feature);
		this.sectionPairs = ModelTreeUtil.getPropertyDependencies(propWidgets);
	}

	@Override
	public void setProperties(PropertySet propWidget) {
		super.setProperties(propWidget);

		MphDesktopWindow window = getDesktop();

		if (propWidget instanceof SelectionEntityProperty) {
			selectionEntity = ((SelectionEntityProperty) propWidget).getEntity();
		} else if (propWidget instanceof PropWidgetBase && ((PropWidgetBase) propWidget).getOwnerNode() != null) {
			Object parent = ((PropWidgetBase) propWidget).getOwnerNode().getModelObject();
			if (parent instanceof Physics) {
				selectionEntity = (Physics) parent;
			}
		}

		if (selectionEntity != null) {
			EventManagerWrapper manager = new EventManagerWrapper(window.getModel());
			manager.addNamedQueuedEventHandler(selectionEntity, "redraw_requested", this,
					NAMED_EVENT.REDRAW_REQUESTED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
			// For a PropFeature the handlers listen to the feature's own properties. Each handler
			// tag carries the property name after a %, so handleEvent can recover it. Visibility
			// is set once here when any property controls it.
			if (selectionEntity instanceof PropFeature) {
				PropFeature feature = (PropFeature) selectionEntity;
				for (String propName : propBlock.getPropertiesControllingVisibility()) {
					manager.addPropertyQueuedEventHandler(feature,
							"visibility_trigger%" + propName,
							this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{propName});
				}
				if (!propBlock.getPropertiesControllingVisibility().isEmpty()) {
					setVisible(!propBlock.isHidden(feature));
				}
				sectionPairs.forEach(pair -> manager.addPropertyQueuedEventHandler(feature,
						"section_property_dependency%" + pair.second, this,
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{pair.second}));

			} else {
				// For other entities the section handlers listen to parameters of whatever
				// container applyToContainer resolves for each pair; a pair without a container
				// registers nothing.
				sectionPairs.forEach(pair -> applyToContainer(pair.first,
						container -> manager.addParameterQueuedEventHandler(container,
								"section_property_dependency%" + pair.second, this,
								MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{pair.second})));
			}
		}
	}

	/**
	 * Passes the parameter container for a section property to f. An empty name means the entity
	 * itself when it is a ParameterContainer. For a Physics it means the section named by the text
	 * before the first dot of the first property name, e.g. sec1 for sec1.value. A non-empty name
	 * is looked up in the containing Physics. When no container is found, f is not called.
	 */
	private void applyToContainer(String sectionProp, Consumer<ParameterContainer> f) {
		String sectionTag;
		if ("".equals(sectionProp)) {
			if (selectionEntity instanceof ParameterContainer) {
				f.accept((ParameterContainer) selectionEntity);
				return;
			} else if (selectionEntity instanceof Physics && propNames.length > 0) {
				// use the first prop name to determine the tag
				sectionTag = propNames[0].substring(0, propNames[0].indexOf("."));
				if (((Physics) selectionEntity).prop().hasTag(sectionTag)) {
					f.accept(((Physics) selectionEntity).prop(sectionTag));
				}
				return;
			}
		} else {
			Physics parentPhysics = MultiphysicsUtil.getContainingPhysics(selectionEntity);
			if (parentPhysics != null) {
				sectionTag = sectionProp;
				if (parentPhysics.prop().hasTag(sectionTag)) {
					f.accept(parentPhysics.prop(sectionTag));
				}
				return;
			}
		}
	};

	@Override
	public void clearProperties(PropertySet propWidget) {
		MphDesktopWindow window = getDesktop();
		// Uses the same keys, tags and event infos as setProperties, so each registration is
		// paired with a removal before the base teardown.
		if (selectionEntity != null) {
			EventManagerWrapper manager = new EventManagerWrapper(window.getModel());
			manager.removeNamedQueuedEventHandler(selectionEntity, "redraw_requested",
					this, NAMED_EVENT.REDRAW_REQUESTED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
			if (selectionEntity instanceof PropFeature) {
				PropFeature feature = (PropFeature) selectionEntity;
				for (String propName : propBlock.getPropertiesControllingVisibility()) {
					manager.removePropertyQueuedEventHandler(feature,
							"visibility_trigger%" + propName,
							this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{propName});
				}
				sectionPairs.forEach(pair -> manager.removePropertyQueuedEventHandler(feature,
						"section_property_dependency%" + pair.second, this,
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{pair.second}));
				
			} else {
				sectionPairs.forEach(pair -> applyToContainer(pair.first,
						container -> manager.removeParameterQueuedEventHandler(container,
								"section_property_dependency%" + pair.second, this,
								MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{pair.second})));
			}
		}

		super.clearProperties(propWidget);
	}

	@Override
	public void readValues() {
		super.readValues();
		if (selectionEntity instanceof PropFeature) {
			setVisible(!propBlock.isHidden((PropFeature) selectionEntity));
		}
		
		// Null refreshes every widget but skips retargeting the action menus.
		notifySectionDependency((String) null);
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public void handleEvent(NodeEvent event) {
		EventWrapper wevnt = new EventWrapper(event);
		// A redraw request is checked first; otherwise the tag prefix chosen at registration picks
		// the action. For a section dependency, the text after % is the dependent property:
		// section_property_dependency%p1 gives p1.
		if (wevnt.isRedrawRequested()) {
			readValues();
		} else if (event.getTag().startsWith("visibility_trigger")) {
			setVisible(!propBlock.isHidden((PropFeature) selectionEntity));
		} else if (event.getTag().startsWith("section_property_dependency")) {
			notifySectionDependency(event.getTag().substring(
					event.getTag().indexOf("%") + 1));
		}
	}

	@Override
	public MphDesktopWindow getDesktop() {
		return (MphDesktopWindow) super.getDesktop();
	}

	private void notifySectionDependency(String sectionProp) {
		// Every widget is refreshed; action menu builders are also pointed at the changed property
		// when one is named.
		propWidgets.forEach(w -> {
			w.refresh(null);
			if (sectionProp != null && w instanceof ActionMenuBuilder) {
				((ActionMenuBuilder) w).updateMenuTarget(sectionProp);
			}
		});
	}
}
