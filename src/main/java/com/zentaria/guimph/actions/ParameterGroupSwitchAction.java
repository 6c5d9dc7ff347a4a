/*
 * Toolbar action for selecting a parameter group that listens for the model's parameter groups
 * being retagged or renamed. Outside application models, initialize() registers this object as a
 * queued handler for both events on all children of the group list. dispose() removes the same two
 * registrations before the base disposal. Each event reaches updateGroupEvent(), which rebuilds
 * the toolbar name for the affected group and passes it to applyActionState together with whether
 * the group list is empty.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsIcon;

public class ParameterGroupSwitchAction extends NodeToolbarAction implements IEventHandler {

	public static final String TAG = "parametergroupswitchbutton";
	
	/**
	 * Constructor for the Parameter action
	 */
	public ParameterGroupSwitchAction() {
		super(TAG, new CsIcon("parameter.png"), "Select");
	}

	@Override
	public void initialize(DesktopWindow window) {	
		Model model = getWindow().getModel();		
		// Application models get no handlers, yet dispose() still runs its removal calls whatever
		// the model type.
		if (model.getModelType() != ModelType.APPLICATION_MODEL) {			
			final EventManagerWrapper manager = new EventManagerWrapper(model);
			
			// The handler names, event kinds and permanence flag here must match the removal calls
			// in dispose() so that those calls remove these same registrations.
			manager.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().param().getGroups(), 
					"groupRetagged", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			manager.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().param().getGroups(), 
					"groupRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}
	}

@Override
	public PrimitiveModelEntity getOwner() {
		// This action has no owner
		return null;
	}

	@Override
	public void handleEvent(NodeEvent eve) {	
		updateGroupEvent(new EventWrapper(eve));
	}
	
	private void updateGroupEvent(EventWrapper modelEvent) {
		Object target = modelEvent.getObject();
		
		PrimitiveModelEntity pm = (PrimitiveModelEntity) target;
		// Events for entities that are no longer in the model are ignored.
		if (pm.isInModel()) {
			
			Object values = modelEvent.getNewValue();
			
			String groupTag; 
			// For a retag, the new tag comes from the event's new value rather than from the
			// entity; for a rename, the entity's current tag is used.
			if (modelEvent.isRetagEvent()) {
				groupTag = (String) values;
			} else {
				groupTag = pm.getTag();
			}
			
			// The name is this action's tag followed by the toolbar name that buildToolbarName
			// gives for a PARAMETER_GROUP with that group tag.
			String actionName = this.getTag() + 
				QuickToolsMenuItemAction.buildToolbarName(QuickToolsMenuItemAction.TYPE.PARAMETER_GROUP,
						groupTag);
			
			// Emptiness is checked on the window model's whole group list, not on the changed
			// group.
			boolean empty = this.getWindow().getModel().param().getGroups().size() == 0;
			
			applyActionState(actionName, empty);
		}		
	}

	@Override
	public void dispose() {
		final Model model = getWindow().getModel();
		final EventManagerWrapper manager = new EventManagerWrapper(model);
		manager.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().param().getGroups(), 
				"groupRetagged", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		manager.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().param().getGroups(), 
				"groupRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);

		super.dispose();
	}

	/**
	 * Returns the Key to the help string that appears in the tooltip of the
	 * action.
	 * 
	 * @return preference key for tooltips
	 */
	@Override
	public String getTopicResourceKey() {
		return "model/select_parameter_group";
	}

	@Override
	public String getRibbonHelpKey() {
		return "parametergroup";
	}
	

}
