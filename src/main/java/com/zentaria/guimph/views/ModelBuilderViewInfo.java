/*
 * Hosts a single model tree in the "modeltree" container, using the desktop's action manager and
 * its own toolbar name. The constructor only sets up appearance and actions. initListeners has to
 * be called separately to give the tree its history, keep the selection in step with the model
 * context, handle clipboard paste and enable drag and drop.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.ModelBuilderDragDropHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.selection2.ClipboardPasteListener;
import com.zentaria.guimph.selection2.SelectionSynchronizer;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.events.CsDND;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsDragSourceListener;
import com.zentaria.widgets.events.ICsDropTargetListener;
import com.zentaria.widgets.events.ICsModelContextListener;

public class ModelBuilderViewInfo extends AbstractView {
    public static final String CONTAINER = "modeltree";
    public static final String ID = "modeltreeview";
    public static final String MODEL_TREE_VIEW_TOOLBAR = "modeltreeviewtoolbar";
    /**
     * One tree per view, created with the view and handed out by getModelTree.
     */
    private final CsModelTree modelTree = new CsModelTree();

    public ModelBuilderViewInfo(MphDesktopWindow mphDesktopWindow) {
        super(ID);
        setDesktop(mphDesktopWindow);
        setWindowIcon(new CsIcon("window_model_builder.png"));
        setWindowDescription("Model_builder");
        // Actions come from the desktop's shared manager rather than one built for this view.
        setActionManager(mphDesktopWindow.getActionManager());
        setToolBarName(MODEL_TREE_VIEW_TOOLBAR);
    }

    public void initListeners(final MphDesktopWindow mphDesktopWindow) {
        ICsModelContext modelContext = mphDesktopWindow.getModelContext();
        this.modelTree.setHistory(mphDesktopWindow.getModelTreeHistory());
        final SelectionSynchronizer selectionSynchronizer = new SelectionSynchronizer(mphDesktopWindow);
        // Each model context change is passed to the synchronizer, which updates the selection
        // from the event's context.
        modelContext.addContextListener(new ICsModelContextListener() {
            public void modelContextChanged(CsModelContextEvent csModelContextEvent) {
                selectionSynchronizer.updateSelection(csModelContextEvent.getContext());
            }
        });
        modelContext.addContextListener(new ClipboardPasteListener(mphDesktopWindow));
        ModelBuilderDragDropHandler modelBuilderDragDropHandler = new ModelBuilderDragDropHandler(mphDesktopWindow);
        // One handler serves as both drag source and drop target, so drags inside the tree start
        // and finish in the same object. Copy and move are both allowed.
        this.modelTree.addDragSourceListener((ICsDragSourceListener) modelBuilderDragDropHandler, CsDND.Operation.COPY_OR_MOVE);
        this.modelTree.addDropTargetListener((ICsDropTargetListener) modelBuilderDragDropHandler, CsDND.Operation.COPY_OR_MOVE);
    }

    public String getContainerTag() {
        // Same value as CONTAINER.
        return "modeltree";
    }

    protected CsContentPanel createContentPanel() {
        CsContentPanel csContentPanel = new CsContentPanel(getContentTag());
        csContentPanel.setFillMode(3);
        csContentPanel.addWidget(this.modelTree, 0, 0);
        return csContentPanel;
    }

    public String getKeyAcceleratorContext() {
        return "com.zentaria.modeltreeview";
    }

    public CsModelTree getModelTree() {
        return this.modelTree;
    }

    public boolean getRecording() {
        return false;
    }

    public boolean isVerticallyScrollable() {
        return false;
    }
}
