// Stand-in for the platform's com.zentaria.model.util.EventManagerWrapper: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.dbimodel.GeomExport;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.View;

public class EventManagerWrapper {
	/** The handlers registered on an entity (list): each with the kind of event it is told. */
	private static final java.util.Map<Object, java.util.List<Object[]>> handlers = new java.util.IdentityHashMap<>();

	private static void register(Object target, Object type, Object handler, boolean add) {
		java.util.List<Object[]> list = handlers.computeIfAbsent(target, k -> new java.util.ArrayList<>());
		list.removeIf(entry -> entry[0] == type && entry[1] == handler);
		if (add) {
			list.add(new Object[] {type, handler});
		}
	}

	/** Tells the handlers registered on the target for this kind of event (the model's diagram lists fire them). */
	public static void fire(Object target, com.zentaria.model.data.events.NODE_EVENT_TYPES type, com.zentaria.model.dbimodel.ModelEntity object, String propName) {
		for (Object[] entry : new java.util.ArrayList<>(handlers.getOrDefault(target, java.util.List.of()))) {
			if (entry[0] == type && entry[1] instanceof NonEntityModelEventHandler) {
				((NonEntityModelEventHandler) entry[1]).handleEvent(new EventWrapper(type, object, propName));
			}
		}
	}

	public EventManagerWrapper() {
	}

	public EventManagerWrapper(Object model) {
	}

	public void addAllChildrenAttributeQueuedEventHandler(ModelEntityList<?> field, String a1, Object fieldHandler, String a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void addAllChildrenNamedQueuedEventHandler(ModelEntityList material, String a1, NonEntityModelEventHandler modelHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4, MetaModelUtil.TypeFilter typeFilter) {
	}

	public void addAllChildrenNamedQueuedEventHandler(Object modelNode, String a1, Object couplingHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void addAllChildrenPropertyQueuedEventHandler(ModelEntityList view, String a1, Object sketchRenderer, MetaModelUtil.META_EVENT_INFO a3, String hideStatusKey, String[] a5) {
		register(view, com.zentaria.model.data.events.NODE_EVENT_TYPES.ATTRIBUTE, sketchRenderer, true);
	}

	public void addAttributeEventHandler(PrimitiveModelEntity paramGroup, String a1, Object a2, String a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void addAttributeQueuedEventHandler(Object model, String str, Object fontColorEventHandler, String a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void addEntityQueuedEventHandler(PrimitiveModelEntity geomSubsequenceCallFeature, String a1, Object localSubsequenceEventHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void addListQueuedEventHandler(Object feature, String shortcutListEventName, Object viewEventHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
		register(feature, a3, viewEventHandler, true);
	}

	public void addMultiphysicsEventHandler(Model model) {
	}

	public void addNamedQueuedEventHandler(PrimitiveModelEntity study, String a1, Object instance, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void addNamedQueuedEventHandler(Object entity, String a1, Object dirtyRenderEventHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4, String[] a5) {
	}

	public void addParameterQueuedEventHandler(ParameterContainer child, String a1, AbstractView a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void addParameterQueuedEventHandler(Object prop, String a1, Object a2, MetaModelUtil.META_EVENT_INFO a3, String[] a4) {
	}

	public void addPropertyEventHandler(View view, String a1, NonEntityModelEventHandler propertyEventHandler, MetaModelUtil.META_EVENT_INFO a3, String[] a4) {
	}

	public void addPropertyQueuedEventHandler(PropFeature child, String a1, AbstractView a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void addPropertyQueuedEventHandler(PropFeature feature, String prop, Object handler, MetaModelUtil.META_EVENT_INFO eventInfo, String[] wPProps) {
	}

	public void addSelectionQueuedEventHandler(Object outputSelection, String a1, Object a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void addTouchedEventHandler(Results result, String a1, ToggleDesktopAction a2, MetaModelUtil.META_EVENT_INFO a3) {
		if (a2 instanceof IEventHandler) {
			result.addTouchedHandler((IEventHandler) a2);
		}
	}

	public void addTouchedQueuedEventHandler(GeomExport export, String a1, FeatureViewInfo a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void removeAllChildrenAttributeQueuedEventHandler(ModelEntityList field, String a1, Object fieldHandler, String a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void removeAllChildrenNamedQueuedEventHandler(Object modelNode, String a1, Object modelHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void removeAllChildrenPropertyQueuedEventHandler(ModelEntityList feature, String a1, NonEntityModelEventHandler sketchRenderer, MetaModelUtil.META_EVENT_INFO a3, Object a4, String[] a5) {
		register(feature, com.zentaria.model.data.events.NODE_EVENT_TYPES.ATTRIBUTE, sketchRenderer, false);
	}

	public void removeAttributeEventHandler(PrimitiveModelEntity paramGroup, String a1, Object a2, String a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void removeAttributeQueuedEventHandler(Object model, String str, Object fontColorEventHandler, String a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void removeEntityQueuedEventHandler(PrimitiveModelEntity feature, String a1, IEventHandler handler, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void removeListQueuedEventHandler(Object feature, String shortcutListEventName, Object viewEventHandler, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
		register(feature, a3, viewEventHandler, false);
	}

	public void removeMultiphysicsEventHandler(Model model) {
	}

	public void removeNamedQueuedEventHandler(ModelEntityList child, String a1, AbstractView a2, Object a3, MetaModelUtil.META_EVENT_INFO a4) {
	}

	public void removeNamedQueuedEventHandler(Object entity, String a1, Object handler, Object a3, MetaModelUtil.META_EVENT_INFO a4, String[] a5) {
	}

	public void removeParameterQueuedEventHandler(ParameterContainer child, String a1, AbstractView a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void removeParameterQueuedEventHandler(Object prop, String a1, Object a2, MetaModelUtil.META_EVENT_INFO a3, String[] a4) {
	}

	public void removePropertyQueuedEventHandler(PropFeature child, String a1, AbstractView a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void removePropertyQueuedEventHandler(PrimitiveModelEntity feature, String prop, Object modelEventHandler, MetaModelUtil.META_EVENT_INFO eventInfo, String[] inputProps) {
	}

	public void removeSelectionQueuedEventHandler(Object outputSelection, String a1, Object a2, MetaModelUtil.META_EVENT_INFO a3) {
	}

	public void removeTouchedEventHandler(Results result, String a1, ToggleDesktopAction a2, MetaModelUtil.META_EVENT_INFO a3) {
		if (a2 instanceof IEventHandler) {
			result.removeTouchedHandler((IEventHandler) a2);
		}
	}

	public void removeTouchedQueuedEventHandler(GeomExport export, String a1, FeatureViewInfo a2, MetaModelUtil.META_EVENT_INFO a3) {
	}
}
