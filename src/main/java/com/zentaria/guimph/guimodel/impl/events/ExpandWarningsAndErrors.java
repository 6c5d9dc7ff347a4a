/*
 * Expands the model tree for entities that receive a warning. addEventhandlers registers this
 * object as a queued named handler for ADDWARNING events under the tag expandWarningError. For
 * matching events whose new value is a ModelEntity, handleEvent finds that entity's parent in the
 * model tree through the desktop data model and expands it.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.gui.WindowType;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;

public class ExpandWarningsAndErrors implements IEventHandler
{
	public ExpandWarningsAndErrors(MphDesktopWindow desktopWindow)
	{
		this.desktopWindow = desktopWindow;
	}
	
	@Override
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	@Override
	public void addEventhandlers(Model model) {
		
		EventManagerWrapper emw = new EventManagerWrapper(model);
		emw.addNamedQueuedEventHandler(model, "expandWarningError", this, 
				NAMED_EVENT.ADDWARNING,MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
	}

	@Override
	public void handleEvent(NodeEvent eventWrapper) {
	
		// Events for entities that are no longer in the model are dropped before any tree lookup.
		if(!eventWrapper.getEntity().isInModel()) {
			return;
		}
		String prefix = "expandWarningError";
		if(eventWrapper.getTag().equals(prefix) && eventWrapper.getNewValue() instanceof ModelEntity)
		{
			ModelEntity modelEntity = (ModelEntity) eventWrapper.getNewValue();
			IModelDesktopDataModel dm = desktopWindow.getDesktopDataModel();
			// The parent node is expanded, which reveals the entity's row beneath it.
			Object node = dm.getFeatureDataProvider(modelEntity).
					getParent(modelEntity, dm, WindowType.MODEL_TREE);
			this.desktopWindow.getModelTree().expandNode(node);
		}
	}

	private MphDesktopWindow desktopWindow;
}
