/*
 * Interface for a component that reports which show-more-options and comments-and-documentation
 * types it offers, and handles an event with a boolean flag for each type.
 */
package com.zentaria.guimph.util;

import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;

public interface ShowOptionsHandler {
    ShowMoreOptionsType[] getShowExpandTypes();
    
    void handleEvent(final ShowMoreOptionsType p0, final boolean p1);
    
    ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType();
    
    void handleEvent(final ShowCommentsAndDocumentationType p0, final boolean p1);
}
