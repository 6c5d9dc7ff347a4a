/*
 * On REMOVECHILD events it calls GuiModelUtil.syncCurrentSelections for the held GUI model and its
 * model, with false as the last argument. Other event types fall through the switch unhandled.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class CurrentModelNodeEventHandler extends NonEntityModelEventHandler 
{
	public CurrentModelNodeEventHandler(GuiModel model)
	{
		this.model = model;
	}
	
	@Override
	public void handleEvent(EventWrapper eventWrapper) {
		
		switch(eventWrapper.getEventType())
		{
		case REMOVECHILD:
			
			GuiModelUtil.syncCurrentSelections(model, model.getModel(),false);
			break;
		}
	
	}
	
	private GuiModel model;
}
