/*
 * Registered by DesignGuiModelImpl on its physics interface list; on a REMOVECHILD event it has
 * GuiModelUtil resync the current builder entity of the GUI model.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guimph.guimodel.DesignGuiModel;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class CurrentBuilderPhysicsEventHandler extends NonEntityModelEventHandler {

	public CurrentBuilderPhysicsEventHandler(DesignGuiModel model)
	{
		this.model = model;
	}
	
	@Override
	public void handleEvent(EventWrapper eventWrapper) {
		
		switch(eventWrapper.getEventType())
		{
		case REMOVECHILD:
			// The cast requires the GUI model's model to be a Design.
			GuiModelUtil.syncBuilderPhysicsInterface(model, (Design) model.getModel());
			break;
		}
	
	}
	
	private DesignGuiModel model;
}
