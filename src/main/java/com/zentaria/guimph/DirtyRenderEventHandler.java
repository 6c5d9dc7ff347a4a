/*
 * Dispatches named model events to the desktop window's main axis: a colors-or-materials event
 * refreshes its colors, a symbols event refreshes its symbols, and every other event is ignored.
 */
package com.zentaria.guimph;

import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;

/**
 * Refreshes the colors or symbols of the main axis on the corresponding
 * named model events.
 */
class DirtyRenderEventHandler implements IEventHandler {
  
  final MphDesktopWindow desktop;
  
  DirtyRenderEventHandler(MphDesktopWindow desktop) {
    this.desktop = desktop;
  }

  public void handleEvent(NodeEvent evt) {
    switch(evt.getNamedEvent()) {
      case DIRTYCOLORSORMATERIALS:
        desktop.getMainAxis().refreshColors();
        break;
      case DIRTYSYMBOLS:
        desktop.getMainAxis().refreshSymbols();
        break;
      default:
        break;
    }
    
  }

  /**
   * Always returns null.
   */
  public PrimitiveModelEntity getOwner() {
    return null;
  }

}
