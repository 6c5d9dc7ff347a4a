/*
 * Card panel that shows one PhysicsGridPanel for an array of physics and keeps it current.
 * updatePhysics builds a new grid when there is none or the current one reports it needs a
 * rebuild, swaps it in as a new card, and then pushes the physics values into the grid.
 * registerListeners watches the physics field list through an inner handler and watches each
 * property parameter named by the grid's activators through the panel itself. Field events re-run
 * updatePhysics, and parameter events drop the grid first to force a rebuild. Events are skipped
 * while a field is being edited.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.param.MultipleParamActivator;
import com.zentaria.model.param.ParamActivator;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsCardPanel;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class PhysicsCardPanel extends CsCardPanel implements IEventHandler {

	private Physics[] physics;
	private String name;
	private boolean inWizard;
	private PhysicsGridPanel fieldPanel;
	private String activeCardKey;
	private PhysicsCardPanel.FieldEventHandler fieldHandler;
	private UndoType undoType;
	private UndoRedoHelper properties;
	private boolean dialogMode;

	public PhysicsCardPanel(String name, Physics[] physics, boolean inWizard, UndoType undoType, boolean dialogMode) {
		super(name + "_panel", 0);
		this.name = name;
		this.inWizard = inWizard;
		this.undoType = undoType;
		this.fieldPanel = null;
		this.activeCardKey = "";
		this.dialogMode = dialogMode;
		// Runs with no undo/redo helper, so the first grid and activeCardKey are set up here.
		this.updatePhysics(physics, null);
	}

	public void updatePhysics(Physics[] physics, UndoRedoHelper properties) {
		this.physics = physics;
		this.properties = properties;
		
		if (fieldPanel == null || fieldPanel.needsRebuild(physics)) {
			fieldPanel = new PhysicsGridPanel(name, physics, inWizard, undoType, dialogMode);
			
			// The prefix alternates so a new card never shares a key with the card still shown:
			// with name "heat", the first key is odd_heat_card (activeCardKey is empty), the next
			// is even_heat_card, then odd_heat_card again.
			String key = (activeCardKey.startsWith("odd") ? "even_" : "odd_") + name + "_card";
			addCard(key, fieldPanel);
			// The new card is added and shown before the old one is removed.
			showCard(key);
			if (!activeCardKey.equals("")) {
				removeCard(activeCardKey);
			}
			activeCardKey = key;
		}

		// Runs on both paths, so values are refreshed even when the grid is reused.
		fieldPanel.updateFields(physics, properties);
	}
	
	/**
	 * Drops the grid reference but leaves the card and activeCardKey in place, so the next
	 * updatePhysics builds a fresh grid and replaces that card; with physics null, events are
	 * ignored until then.
	 */
	public void clear() {
		physics = null;
		fieldPanel = null;
	}
	
	/**
	 * Gathers (property, parameter) pairs from the current grid's activators, in first-seen order;
	 * with no grid the result is empty.
	 */
	private Collection<StringStringPair> collectParameters(Physics physics) {
		Collection<StringStringPair> result = new LinkedHashSet<>();
		List<ParamActivator> paramActivators = fieldPanel != null ? fieldPanel.getParamActivators() : Collections.emptyList();
		for (ParamActivator paramActivator : paramActivators) {
			if ((Object) paramActivator instanceof MultipleParamActivator) {
				MultipleParamActivator p = (MultipleParamActivator) (Object) paramActivator;
				List<String[]> paramNames = (List<String[]>) (List) p.getParamNames(physics.getApp());
				// names[0] is the parameter name, names[1] the property name
				for (String[] names : paramNames) {
					// Pairs whose property name is empty or "." are skipped.
					if (names[1].length() > 0 && !names[1].equals(".")) {
						result.add(new StringStringPair(names[1], names[0]));
					}
				}
			} else if (paramActivator.getActiveByProp()) {
				String propName = paramActivator.getPropName();
				String parName = paramActivator.getParamName();			
				// A single activator counts only when it is active by property and both names are
				// non-empty.
				if (propName.length() > 0 && parName.length() > 0) {
					result.add(new StringStringPair(propName, parName));
				}
			}
		}
		
		return result;
	}

	public void registerListeners(Physics physics, EventManagerWrapper eventManager) {
		// The handler is created once and reused until unregisterListeners clears it.
		if (fieldHandler == null) {
			fieldHandler = new PhysicsCardPanel.FieldEventHandler();
		}
		// The field list is watched for both the fieldname and the components attribute with the
		// same handler.
		eventManager.addAllChildrenAttributeQueuedEventHandler((ModelEntityList)physics.field(), "field", fieldHandler, "fieldname", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		eventManager.addAllChildrenAttributeQueuedEventHandler((ModelEntityList)physics.field(), "comps", fieldHandler, "components", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);

		// Reads fieldPanel, so call this after the grid for this physics is built; each pair
		// registers this panel for the named parameter on the property given by the pair's first
		// element.
		Collection<StringStringPair> parameters = collectParameters(physics);
		for (StringStringPair par : parameters) {
			String featureName = par.first;
			String paramName = par.second;
			eventManager.addParameterQueuedEventHandler(physics.prop(featureName), featureName + "." + paramName, this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{paramName});
		}

	}

	public void unregisterListeners(Physics physics, EventManagerWrapper eventManager) {
		eventManager.removeAllChildrenAttributeQueuedEventHandler((ModelEntityList)physics.field(), "field", fieldHandler, "fieldname", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		eventManager.removeAllChildrenAttributeQueuedEventHandler((ModelEntityList)physics.field(), "comps", fieldHandler, "components", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);

		Collection<StringStringPair> parameters = collectParameters(physics);
		for (StringStringPair par : parameters) {
			String featureName = par.first;
			String paramName = par.second;
			// Properties no longer tagged on the physics are skipped instead of being looked up
			// for removal.
			if (physics.prop().hasTag(featureName)) {
				eventManager.removeParameterQueuedEventHandler(physics.prop(featureName), featureName + "." + paramName, this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{paramName});
			}
		}
		
		// Cleared so the next registerListeners creates a new handler.
		fieldHandler = null;
	}

	/**
	 * Field-list changes only re-run updatePhysics, which rebuilds the grid only when needsRebuild
	 * says so.
	 */
	private class FieldEventHandler extends NonEntityModelEventHandler {
		private FieldEventHandler() {
		}
		
		public void handleEvent(EventWrapper e) {
			if (PhysicsCardPanel.this.shouldIgnore(e)) {
				return;
			}
			
			PhysicsCardPanel.this.updatePhysics(physics, properties);
		}
	}

	public PrimitiveModelEntity getOwner() {
		// No owning entity is reported for this handler.
		return null;
	}

	public void handleEvent(NodeEvent nodeEvent) {
		refresh(new EventWrapper(nodeEvent));
	}

	private void refresh(EventWrapper e) {
		if (shouldIgnore(e)) {
			return;
		}
		// Dropping the grid makes updatePhysics build a new one even when needsRebuild would say
		// no.
		fieldPanel = null;
		updatePhysics(physics, properties);
	}

	private boolean shouldIgnore(EventWrapper e) {
		// True while any grid field is active, when there is no physics, or when the event object
		// is no longer in the model.
		return fieldPanel != null && fieldPanel.hasActiveField() || physics == null || (e.getObject() != null && !e.getObject().isInModel());
	}
}
