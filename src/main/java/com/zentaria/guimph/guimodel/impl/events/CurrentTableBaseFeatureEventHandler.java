/*
 * Only REMOVECHILD events are acted on: each one triggers GuiModelUtil.syncCurrentSelections for
 * the held GUI model and its model, with false as the flag.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class CurrentTableBaseFeatureEventHandler extends NonEntityModelEventHandler 
{
	public CurrentTableBaseFeatureEventHandler(GuiModel model)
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
