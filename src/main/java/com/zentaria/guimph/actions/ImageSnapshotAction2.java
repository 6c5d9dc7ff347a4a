package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guigraphics.actions.WindowViewAction;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.views.ImageSnapshotView;
import com.zentaria.systemutils.SystemUtil;

public class ImageSnapshotAction2 extends WindowViewAction
{
    private boolean snapshotOnly;

    public ImageSnapshotAction2(Type actionType, MainAxisView owner)
    {
        // Defaults to not snapshot-only.
        this(actionType, owner, false);
    }

    public ImageSnapshotAction2(Type actionType, MainAxisView mainAxis, boolean snapshot)
    {
        super(actionType, mainAxis);
        this.snapshotOnly = snapshot;
    }

    /**
     * Whether this action was created as snapshot-only
     * 
     * @return the snapshot flag given at construction
     */
    protected boolean isSnapshotOnly() {
        return this.snapshotOnly;
    }

    /**
     * Open the snapshot panel and set owner
     */
    protected void takeSnapshot() {
        final ViewManager viewManager = this.mainAxis.getDesktop().getViewManager();
        // An existing snapshot view is reused, with its main axis replaced by this action's.
        ImageSnapshotView panel = (ImageSnapshotView)viewManager.getView("imagesnapshow");
        //Always create a new ImageSnapshotView when running as application server
        if (panel == null || SystemUtil.isApplicationServer()) {
            panel = new ImageSnapshotView();
        }
        // The panel is passed as its own apply operation, whether new or reused.
        panel.addApplyOperation(panel);
        panel.setMainAxis(this.mainAxis);
        viewManager.showDialogAsync(panel);
    }
}
