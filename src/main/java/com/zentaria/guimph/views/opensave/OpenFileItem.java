/*
 * Supplies the "Browse" entry of the open screen, which runs the desktop's standard file-open
 * action as soon as it is selected instead of showing a card.
 */
package com.zentaria.guimph.views.opensave;

import com.zentaria.guimph.actions.FileAction;
import com.zentaria.widgets.CsIcon;

public class OpenFileItem implements OpenSaveItem {
    private final OpenSaveFullScreen fullScreen;

    OpenFileItem(OpenSaveFullScreen fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public String getTag() {
        return "open";
    }

    @Override
    public String getText() {
        return "Browse";
    }

    @Override
    public CsIcon getIcon() {
        return new CsIcon("open.png");
    }

    @Override
    public Runnable getAction() {
        // A non-null runnable sends onSelectionChanged down its immediate-action branch, so
        // createWidget and the card hooks are never used for this item.
        return () -> {
            fullScreen.getActionManager().getAction(FileAction.Type.OPEN.getActionName()).triggerAction();
        };
    }
}
