/*
 * Reacts to child-removal events by asking GuiModelUtil to resync the current application feature
 * of the GUI model against the model that GUI model holds. Any other event type is ignored.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;

public class CurrentApplicationFeatureEventHandler extends NonEntityModelEventHandler {

	public CurrentApplicationFeatureEventHandler(GuiModel model)
	{
		this.model = model;
	}
	
	@Override
	public void handleEvent(EventWrapper eventWrapper) {
		
		if(eventWrapper.getEventType() == NODE_EVENT_TYPES.REMOVECHILD)
		{
			GuiModelUtil.syncApplicationFeature(model, model.getModel());
		}
	
	}
	
	/**
	 * The GUI model whose application selection is resynced.
	 */
	private GuiModel model;
}
