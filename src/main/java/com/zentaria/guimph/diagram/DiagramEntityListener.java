package com.zentaria.guimph.diagram;

/** Listener for changes on diagram entities. */
public interface DiagramEntityListener {
    /**
     * Invoked for incoming events.
     * @param event The incoming event.
     */
    public void handleEvent2(DiagramEntityEvent event);

}
