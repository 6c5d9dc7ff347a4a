package com.zentaria.guimph;

/**
 * Receives open, close, save and reset events for a model.
 */
public interface ModelEventListener
{
   public void onOpen();
   public void onClose();
   public void onSave();
   public void onReset();
   /** Called when the state of the model changed without any of the events above. */
   public void update();
}
