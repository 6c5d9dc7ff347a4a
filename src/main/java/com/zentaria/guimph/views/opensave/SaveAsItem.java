/*
 * Supplies the "Browse" entry of the save-as screen, which runs the desktop's save-as action as
 * soon as it is selected.
 */
package com.zentaria.guimph.views.opensave;

import com.zentaria.guimph.actions.FileAction;
import com.zentaria.widgets.CsIcon;

public class SaveAsItem implements OpenSaveItem {
    private final OpenSaveFullScreen fullScreen;

    SaveAsItem(OpenSaveFullScreen fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public String getTag() {
        return "saveas";
    }

    @Override
    public String getText() {
        return "Browse";
    }

    @Override
    public CsIcon getIcon() {
        return new CsIcon("save_as.png");
    }

    @Override
    public Runnable getAction() {
        return () -> {
            FileAction saveas = (FileAction) fullScreen.getActionManager().getAction(FileAction.Type.SAVEAS.getActionName());
            saveas.triggerAction();

            // Switch back on success
            if (saveas.getLastResult()) {
                fullScreen.getDesktop().getPerspectiveManager().restorePerspective(fullScreen.getDesktop());
            }
        };
    }
}
