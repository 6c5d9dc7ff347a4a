/*
 * Forwards changes of the GUI model's show/expand flags to a ShowExpandListener, acting as an EMF
 * adapter. For each notification, it keeps only real SET changes. It then looks for the first
 * ShowExpandMoreOptionsAction.Type whose model attribute matches the changed feature and whose
 * show/expand type the listener subscribed to. If one is found, it passes the new boolean value to
 * the listener.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guimph.actions.ShowExpandMoreOptionsAction;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.util.ShowExpandListener;
import com.zentaria.util.methods.CollectionUtil;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * A listener if attached in the guimodel will forward the events to the listener
 */
public class InternalShowExpandListener extends AdapterImpl {
	
	private final ShowExpandListener listener;
	
	public InternalShowExpandListener(ShowExpandListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyChanged(Notification notification) {
		// The feature ID is taken relative to GuiModel so that it can be compared with each Type's
		// GUI model attribute.
		final int guiModelAttribute = notification.getFeatureID(GuiModel.class);
		// ADD and REMOVE events are skipped, and so are touch events, which set a feature without
		// changing its value.
		if (notification.getEventType() != Notification.SET || notification.isTouch())
			return;
		for (ShowExpandMoreOptionsAction.Type type:ShowExpandMoreOptionsAction.Type.values())
			if (guiModelAttribute == type.getGuiModelAttribute() && 
				CollectionUtil.contains(listener.getShowExpandTypes(),type.getShowExpandType())) {
				// The new value is read as a boolean, so every matched attribute must be
				// boolean-valued.
				listener.handleEvent(type.getShowExpandType(), notification.getNewBooleanValue());
				return;
			}
	}
	
	public ShowExpandListener getListener() {
		return listener;
	}
}
