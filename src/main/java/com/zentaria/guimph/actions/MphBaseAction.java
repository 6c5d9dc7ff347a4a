/*
 * Runs desktop actions against the main window's model and turns the main axis's current picks
 * into model selection objects. doPerformAction fixes the call order: prepareAction; a graphics
 * snapshot when triggered in blocked mode; the sequence's current feature is recorded; doAction
 * runs directly or through a progress runner; view settings are stored; then finishAction,
 * snapshot restore, cleanupAction and the dirty flag. A static counter guarded by one lock tracks
 * running actions so other threads can wait for them. selectEntityWithOptions reads the stored
 * feature tag to decide whether picked objects can be labelled directly or must be mapped through
 * the sequence's native geometry manager.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guigraphics.DrawObjectHandle;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.progress.RunProgressMonitor;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.guimph.util.ProgressTaskRunner;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.dbimodel.GeomContainer;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.MeshSelection;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.SavePointGeom;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.selections.GeomObjectSelectionFilter;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsRadioActionGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Subclasses supply doAction and may override the progress type and the prepare, finish and
 * cleanup hooks that doPerformAction calls around it.
 */
public abstract class MphBaseAction extends ToggleDesktopAction {

    /**
     * Progress monitor injected from outside through setProgressMonitor; nothing in this class
     * reads it apart from the getter.
     */
    private RunProgressMonitor progressMonitor;
    /**
     * Zero-length array used only as a monitor object; it is static, so one lock and one wait set
     * cover the running-action counter for every instance.
     */
    private static Object runningActionLock = new int[0];
    /**
     * Number of actions currently marked running, read and written only inside synchronized blocks
     * on runningActionLock.
     */
    private static int runningActionCount = 0;
    /**
     * Feature tag captured by updateSequenceState at the start of doPerformAction and reset to
     * null in its finally block, so it is non-null only while an action runs.
     */
    private String currentFeatureTag = null;
    /**
     * Result of the sequence's state check for the captured feature tag; the label mapping methods
     * use it to pick their direct path.
     */
    private boolean currentStateCorrect;

    /**
     * Used as a stack: doPerformAction pushes one snapshot before the action and pops it
     * afterwards, so nested runs on the same instance restore in reverse order.
     */
    protected LinkedList<GraphicsUpdateHandler.BuildSnapshot> updateStateStack = new LinkedList<>();

    public MphBaseAction(String name, String id, CsIcon icon) {
        super(name, id, icon);
    }

    public MphBaseAction(String name, String id, CsIcon icon, CsAction.KeyboardAccelerator... accelerators) {
        super(name, id, icon, accelerators);
    }

    public MphBaseAction(String name, CsAction.ActionType type, String tooltip, CsIcon icon, String id, CsAction.KeyboardAccelerator... accel) {
        super(name, type, tooltip, icon, id, accel);
    }

    public MphBaseAction(String name, CsRadioActionGroup actionGroup, String tooltip, CsIcon icon, String id, CsAction.KeyboardAccelerator... accel) {
        super(name, actionGroup, tooltip, icon, id, accel);
    }

    protected Model getModel() {
        return getWindow().getModel();
    }

    protected MphDesktopWindow getWindow() {
        return (MphDesktopWindow) super.getDesktop();
    }

    public void setProgressMonitor(RunProgressMonitor monitor) {
        this.progressMonitor = monitor;
    }

    protected RunProgressMonitor getProgressMonitor() {
        return this.progressMonitor;
    }

    /**
     * Reads the counter under the lock so a value written by another thread is seen.
     */
    public static boolean getIsRunningAction() {
        boolean genRes;
        synchronized(MphBaseAction.runningActionLock) {
            genRes = MphBaseAction.runningActionCount > 0;
        }
        return genRes;
    }

    /**
     * True increments and false decrements, but the count never drops below zero; for example two
     * calls with true followed by three with false leave it at 0, not -1.
     */
    public static void setIsRunningAction(boolean isRunningAction) {
        synchronized(MphBaseAction.runningActionLock) {
            if (!isRunningAction) {
                if (MphBaseAction.runningActionCount > 0) {
                    --MphBaseAction.runningActionCount;
                }
            } else {
                ++MphBaseAction.runningActionCount;
            }

            // Wake up threads blocked in waitRunningAction once no action is running
            if (MphBaseAction.runningActionCount == 0) {
                MphBaseAction.runningActionLock.notifyAll();
            }

        }
    }

    /**
     * Any progress type other than NONE counts as having progress.
     */
    public boolean hasProgress() {
        return this.getProgressType() != ProgressType.NONE;
    }

    /**
     * Default NONE makes doPerformAction call doAction on the calling thread; subclasses override
     * this to get a progress thread or a progress view.
     */
    protected ProgressType getProgressType() {
        return ProgressType.NONE;
    }

    /**
     * Records the main axis sequence's current feature, stepping back to the preceding feature
     * when the current one has an empty key. If the sequence is not a GeomSequence, both fields
     * are left as they were.
     */
    private void updateSequenceState() {
        IGeomSequence seq = this.getWindow().getGuiModelInfo(this.getWindow().getMainAxisTargetAxis()).getGeomSequence();
        if (seq instanceof GeomSequence) {
            GeomSequence geomSequence = (GeomSequence) seq;
            this.currentFeatureTag = geomSequence.current();
            if (!this.currentFeatureTag.isEmpty() && geomSequence.feature(this.currentFeatureTag).getKey().isEmpty()) {
                this.currentFeatureTag = geomSequence.getPreceding(this.currentFeatureTag);
            }

            this.currentStateCorrect = geomSequence.isCurrentStateCorrectIgnoreCumSelKey(this.currentFeatureTag);
        }
    }

    protected String getCurrentFeatureTag() {
        return this.currentFeatureTag;
    }

    protected boolean isCurrentStateCorrect() {
        return this.currentStateCorrect;
    }

    /**
     * The steps run in a fixed order. A failure inside the try still restores the snapshot and
     * runs cleanupAction, but finishAction, view storage and updateSavedState run only when
     * nothing is thrown.
     */
    protected void doPerformAction() {
        ProgressType progressType = this.getProgressType();
        this.prepareAction();
        // The same condition is checked again in the finally block to pop the snapshot, so
        // isTriggeredInBlockedMode must answer the same way both times or the stack gets out of
        // balance.
        if (this.isTriggeredInBlockedMode()) {
            this.updateStateStack.push(this.captureUpdateState());
        }

        // Must come after prepareAction and before doAction, because the selection code called
        // from actions reads the captured feature tag and state flag.
        this.updateSequenceState();

        try {
            switch (progressType) {
                case NONE:
                    this.doAction();
                    break;
                case PROGRESSTHREAD:
                    this.runWithProgressThread();
                    break;
                case PROGRESSVIEW:
                    // The run manager is prepared before the progress view starts running the
                    // action.
                    com.zentaria.nativeutil.runnable.RunManager.getInstance().prepare();
                    this.runWithProgressView();
                    break;
                default:
                    break;
            }

            // View settings are kept only for actions with the default blocking type whose
            // subclass does not skip the store.
            if (!this.isViewStoreSkipped() && this.getBlockingType() == CsAction.BlockingType.DEFAULT) {
                this.storeMainAxisViewSettings();
            }

            this.finishAction();
        } finally {
            // Cleared before the snapshot restore and cleanup, so selection helpers called from
            // the hooks see no feature tag and stop before the draw-view mapping.
            this.currentFeatureTag = null;

            try {
                if (this.isTriggeredInBlockedMode()) {
                    this.applyUpdateState(this.updateStateStack.pop());
                }
            } finally {
                this.cleanupAction();
            }

        }

        // Runs only when no exception leaves the try block; with the default setWindowDirty it
        // marks the window dirty.
        this.updateSavedState();
    }

    /**
     * Takes the snapshot from the window's GUI update manager; applyUpdateState puts it back after
     * the action.
     */
    protected GraphicsUpdateHandler.BuildSnapshot captureUpdateState() {
        return this.getWindow().getGuiUpdateManager().buildSnapshot();
    }

    /**
     * Rendering is halted while the snapshot is applied and resumed in a finally block, so a
     * failing apply still resumes rendering.
     */
    protected void applyUpdateState(GraphicsUpdateHandler.BuildSnapshot state) {
        this.getWindow().getGuiEventManager().fireHaltRendering();

        try {
            this.getWindow().getGuiUpdateManager().applySnapshot(state);
        } finally {
            this.getWindow().getGuiEventManager().fireResumeRendering(true);
        }

    }

    /**
     * Marks an action as running, blocks the window, and runs the action through
     * ProgressTaskRunner with a NullProgressMonitor, so no progress is reported. The window is
     * unblocked in a finally block. On either checked exception the command stack helper is told
     * to cancel before the error dialog is shown.
     */
    private void runWithProgressThread() {
        try {
            setIsRunningAction(true);
            ActionRunnable runnable = new ActionRunnable(this);
            this.getWindow().setBlocked(true, true);

            try {
                ProgressTaskRunner.runWithMonitor(runnable, new NullProgressMonitor());
            } finally {
                this.getWindow().setBlocked(false, true);
            }
        } catch (InvocationTargetException ex) {
            this.getWindow().getActionCommandStackHelper().onCancel();
            this.getWindow().getViewManager().showErrorDialog(ex);
        } catch (InterruptedException ex) {
            this.getWindow().getActionCommandStackHelper().onCancel();
            this.getWindow().getViewManager().showErrorDialog(ex);
        }

    }

    /**
     * Same blocking pattern as runWithProgressThread but runs through the window's progress view.
     * On failure it only shows the error dialog and does not notify the command stack helper.
     */
    private void runWithProgressView() {
        try {
            setIsRunningAction(true);
            ActionRunnable2 runnable = new ActionRunnable2(this, "");
            this.getWindow().setBlocked(true, true);

            try {
                this.getWindow().getProgressView().run(true, false, runnable);
            } finally {
                this.getWindow().setBlocked(false, true);
            }
        } catch (InvocationTargetException | InterruptedException ex) {
            this.getWindow().getViewManager().showErrorDialog(ex);
        }

    }

    /**
     * Convenience form that updates the node selection when something was selected and never
     * forces deselection.
     */
    protected void selectEntity(Object drawEntity, AbstractSelection selOb) {
        this.selectEntityWithOptions(drawEntity, selOb, true, false);
    }

    /**
     * Fills selOb from the selection manager of the main axis target axis, according to the view
     * type and the selection's filter. The entity's selection mode is set to ACTIVE first. If
     * nothing is written, or node updating is off, the mode goes back to INACTIVE when forced or
     * when the selection state does not keep selections.
     */
    protected void selectEntityWithOptions(Object drawEntity, AbstractSelection selOb, boolean updateNodeSel, boolean forceDeselection) {
        MphDesktopWindow window = this.getWindow();
        String axis = window.getMainAxisTargetAxis();
        SelectionManager selMan = window.getSelectionManager(axis);
        SelectionState2 state = selMan.getSelectionState();
        boolean select;
        // Only ACTIVE and PENDING modes try to build a selection; INACTIVE and any other mode go
        // straight to the deactivation rule at the bottom.
        switch (state.getMode()) {
            case ACTIVE:
            case PENDING:
                state.setMode(drawEntity, SelectionMode.ACTIVE);
                // Set to true only by branches that actually write entities or labels into selOb.
                select = false;
                ISelectionFilter filter = selOb.getSelectionFilter();
                GuiModelInfo info = window.getGuiModelInfo(axis);
                // A locked selection is never written; it falls through to the deactivation rule.
                if (!selOb.isLocked()) {
                    // Draw views resolve picks to feature-level object labels, geometry and mesh
                    // views write entity numbers directly, and every other view type selects
                    // nothing.
                    switch (info.getViewType()) {
                        case DRAW:
                        case DRAWSKETCH: {
                            GeomSequence seq = (GeomSequence) info.getGeomSequence();

                            // The sequence's tag must be one of the filter's allowed geometries;
                            // otherwise select stays false.
                            if (seq != null && FlStringUtil.contains(filter.getAllowedGeometries(), seq.tag())) {
                                // The tag is non-null only during doPerformAction when the main
                                // axis sequence was a GeomSequence, so calls made outside an
                                // action run select nothing in draw views.
                                if (this.getCurrentFeatureTag() != null) {
                                    GeomFeatureList flist = seq.getFeature();
                                    boolean hasFinalize = seq.isHasFinalize();
                                    // Stays -1 without a finalize feature; the condition below
                                    // then passes through !hasFinalize.
                                    int idxFinalize = -1;
                                    if (hasFinalize) {
                                        idxFinalize = flist.index(seq.getFinalizeFeature().tag());
                                    }

                                    int maxAllowed = flist.index(this.getCurrentFeatureTag());
                                    int sequenceCurrent = flist.index(seq.current());
                                    // Nothing is selected when the stored feature is at or after the finalize
                                    // feature while the sequence itself is still before it
                                    if (!hasFinalize || maxAllowed < idxFinalize || sequenceCurrent >= idxFinalize) {
                                        // Example: finalize at index 5 with the stored feature at
                                        // 5 and the sequence current at 3 selects nothing; with
                                        // the sequence current at 6 the condition passes.
                                        SelectionLevel level = info.getSelectionLevel();
                                        SelectionModelIndex index = selMan.getSelectionModelIndex();
                                        // Stays -1 unless drawEntity is a ModelEntity;
                                        // entityBeforeFinalize is then false.
                                        int indexEnt = -1;
                                        if (drawEntity instanceof ModelEntity) {
                                            indexEnt = flist.index(((ModelEntity) drawEntity).tag());
                                        }

                                        // True only when the feature list holds this exact
                                        // instance under its tag; the label helpers then resolve
                                        // against the feature preceding the sequence's current
                                        // one.
                                        boolean entityBeforeFinalize = indexEnt >= 0 && flist.get(indexEnt) == drawEntity;
                                        // Whole-object selection needs the OBJECT type in the
                                        // filter and the OBJECT selection level.
                                        if (ActionUtils.containsType(filter.getAllowedTypes(), ISelectionFilter.SelectionType.OBJECT) && level == SelectionLevel.OBJECT) {
                                            int[] selectedObjects = selMan.getSelectedObjects();
                                            // Needs at least one selected object and, for a
                                            // single-selection filter, exactly one.
                                            if (selectedObjects.length > 0 && (!filter.singleSelection() || selectedObjects.length == 1)) {
                                                List<DrawObjectHandle> allowedGeoms = SelectionUtils.getAllowedSelections(window, axis, filter);
                                                String[] selectedLabels = this.getObjectLabels(seq, allowedGeoms, entityBeforeFinalize);
                                                GeomObjectSelection objectSelection = (GeomObjectSelection) selOb;
                                                this.setObjectSelection(drawEntity, objectSelection, selectedLabels);
                                                // select is true only if at least one label came out
                                                // of the mapping and was stored in the object
                                                // selection.
                                                select = objectSelection.objects().length > 0;
                                            }
                                        } else if ((ActionUtils.containsType(filter.getAllowedTypes(), ISelectionFilter.SelectionType.OBJECTDIM) || ActionUtils.containsType(filter.getAllowedTypes(), ISelectionFilter.SelectionType.VIRTUALOBJECTDIM)) && ActionUtils.containsInt(filter.getAllowedEDims(), level.getDim())) {
                                            Map<Integer, int[]> objectList = SelectionUtils.collectAddableDomains(window, axis, null, selMan.getSelectedEntities(), level.getDim(), false);
                                            List<DrawObjectHandle> gobjs = new ArrayList<>();
                                            // gobjs and ents are filled in the same loop, so
                                            // gobjs.get(i) and ents[i] describe the same object.
                                            int[][] ents = new int[objectList.size()][];
                                            int idxList = 0;

                                            for (Map.Entry<Integer, int[]> mapEntr : objectList.entrySet()) {
                                                gobjs.add(index.getHandle(mapEntr.getKey()));
                                                ents[idxList++] = mapEntr.getValue();
                                            }

                                            // Re-keys the collected domains by object label; ents
                                            // is then rebuilt in the order of the label array so
                                            // labels[i] pairs with ents[i] for
                                            // setFilteredSelection.
                                            Map<String, int[]> map = this.mapEntitiesToLabels(seq, gobjs, ents, level.getDim(), entityBeforeFinalize, false, ((GeomObjectSelection) selOb).getDrawTopo());
                                            String[] labels = map.keySet().toArray(new String[0]);
                                            ents = new int[labels.length][];
                                            idxList = 0;

                                            for (String label : labels) {
                                                ents[idxList++] = map.get(label);
                                            }

                                            select = this.setFilteredSelection(drawEntity, filter, (GeomObjectSelection) selOb, level.getDim(), labels, ents);
                                        } else if (ActionUtils.containsType(filter.getAllowedTypes(), ISelectionFilter.SelectionType.GEOMDIM)) {
                                            Selection selection = (Selection) selOb;
                                            int[][] ents = new int[0][];
                                            int selecDim = level.getDim();
                                            List<DrawObjectHandle> selGeom = new ArrayList<>();
                                            // At object level with a single-selection filter,
                                            // selGeom and ents stay empty, so the mapping yields
                                            // nothing and select stays false.
                                            if (level == SelectionLevel.OBJECT) {
                                                if (!filter.singleSelection()) {
                                                    // Collects all allowed objects; each contributes
                                                    // every entity of the selection's dimension, as a
                                                    // range built from 1 and that object's entity count
                                                    // in that dimension.
                                                    selGeom = SelectionUtils.getAllowedSelections(window, axis, new GeomObjectSelectionFilter(seq, filter.getAllowedEDims(), true));
                                                    selecDim = selection.getDim();
                                                    if (selecDim == -1) {
                                                        // A dimension of -1 leaves the view-type switch with
                                                        // select false, so the deactivation rule below still
                                                        // runs.
                                                        break;
                                                    }

                                                    ents = new int[selGeom.size()][];
                                                    int idxList = 0;

                                                    for (DrawObjectHandle geomHandle : selGeom) {
                                                        ents[idxList++] = ActionUtils.range(1, 1, geomHandle.getDrawObject().getNEntities()[selecDim]);
                                                    }
                                                }
                                            } else if (ActionUtils.containsInt(filter.getAllowedEDims(), level.getDim())) {
                                                // Below object level the picked entities are grouped
                                                // per object handle, keeping gobjs-style order
                                                // between selGeom and ents.
                                                Map<Integer, int[]> doms = SelectionUtils.collectAddableDomains(window, axis, new GeomObjectSelectionFilter(seq, filter.getAllowedEDims(), false), selMan.getSelectedEntities(), level.getDim(), false);
                                                ents = new int[doms.size()][];
                                                int idxList = 0;

                                                for (Map.Entry<Integer, int[]> selEntr : doms.entrySet()) {
                                                    selGeom.add(index.getHandle(selEntr.getKey()));
                                                    ents[idxList++] = selEntr.getValue();
                                                }
                                            }

                                            // A final build is triggered when the sequence reports
                                            // it needs one. If it throws, the entity is
                                            // deactivated under the usual rule before the
                                            // exception is rethrown, so it is not left ACTIVE.
                                            if (seq.needsBuildFinal(true)) {
                                                try {
                                                    window.getActionManager().getAction(new CsActionInfo("geom_build_final")).triggerAction();
                                                } catch (FlException ex) {
                                                    if (forceDeselection || !SelectionState2.keepsSelection()) {
                                                        state.setMode(drawEntity, SelectionMode.INACTIVE);
                                                    }

                                                    throw ex;
                                                }
                                            }

                                            // With the last-feature option the map holds at most
                                            // one key, the last feature's tag, or an empty tag
                                            // when there is no last feature.
                                            Map<String, int[]> map = this.mapEntitiesToLabels(seq, selGeom, ents, selecDim, entityBeforeFinalize, true, DrawTopo.GEOM);
                                            GeomFeature lastFeature = seq.getLastFeature();
                                            String labels = lastFeature != null ? lastFeature.tag() : "";
                                            int[] lastEnts;
                                            if (map.containsKey(labels)) {
                                                lastEnts = map.get(labels);
                                            } else {
                                                lastEnts = new int[0];
                                            }

                                            // Same count rule as the object branch: any entities,
                                            // and exactly one under a single-selection filter.
                                            if (lastEnts.length > 0 && (!filter.singleSelection() || lastEnts.length == 1)) {
                                                selection.geom(seq.tag(), selecDim).set(lastEnts);
                                                select = true;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case GEOM:
                        case MESH:
                        case MESHGEOM: {
                            // For a save-point model the sequence is taken from the save point's
                            // geometry. If the save point does not have this tag, seq stays null
                            // and nothing is selected.
                            GeomSequence seq = null;
                            IGeomSequence generalSequence = info.getGeomSequence();
                            SavePointGeom savePointGeom = null;
                            if (generalSequence != null) {
                                if (generalSequence.getModel().isSavePoint()) {
                                    IModel iSP = generalSequence.getModel();
                                    Model modSP = iSP.getCurrentModel();
                                    if (modSP.savePoint().hasTag(iSP.tag())) {
                                        savePointGeom = modSP.savePoint(iSP.tag()).geom().getSavePointGeom(generalSequence);
                                        seq = savePointGeom.getGeom();
                                    }
                                } else {
                                    seq = (GeomSequence) generalSequence;
                                }
                            }

                            if (seq != null && FlStringUtil.contains(filter.getAllowedGeometries(), seq.tag())) {
                                if (ActionUtils.containsType(filter.getAllowedTypes(), ISelectionFilter.SelectionType.GEOMDIM)) {
                                    int geomSelectionDim = info.getSelectionDim();
                                    if (ActionUtils.containsInt(filter.getAllowedEDims(), geomSelectionDim)) {
                                        Selection selection = (Selection) selOb;
                                        // The selection model's picks for the current dimension
                                        // are shifted by an offset of 1 before mapping and
                                        // filtering.
                                        int[] selectedEntities = ActionUtils.addOffset(selMan.getSelectionModel().getSelected(geomSelectionDim), 1);

                                        int minEntityIndex;
                                        // For save points the picks are mapped from save-point
                                        // numbering to the current one. If that mapping is
                                        // unavailable, the helper associates the picks against the
                                        // range from the minimum entity index to the sequence's
                                        // entity count.
                                        if (generalSequence.getModel().isSavePoint()) {
                                            minEntityIndex = SelectionModelUtil.getMinEntityIndexFiltered(selection, seq);
                                            int[] mappedEntities = savePointGeom != null ? savePointGeom.mapEntSPToCurrent(geomSelectionDim, selectedEntities, minEntityIndex) : null;
                                            if (mappedEntities != null) {
                                                selectedEntities = mappedEntities;
                                            } else {
                                                minEntityIndex = SelectionModelUtil.getMinEntityIndex(seq, geomSelectionDim);
                                                int maxEntityIndex = seq.getNEntities()[geomSelectionDim];
                                                selectedEntities = SelectionModelUtil.assocLight(minEntityIndex, maxEntityIndex, selectedEntities);
                                            }
                                        }

                                        // Mesh and mesh-geometry views both count as mesh;
                                        // minEntityIndex is reused below only as a flag.
                                        boolean mesh = info.getViewType() == GuiInfo.GuiViewType.MESH || info.getViewType() == GuiInfo.GuiViewType.MESHGEOM;
                                        // Non-zero means the entities go to the mesh control of a hide selection
                                        minEntityIndex = 0;
                                        // A geometry view writing a mesh selection converts
                                        // geometry numbers to mesh-geometry numbers. Hide
                                        // selections in mesh views keep the numbers for the mesh
                                        // control. Other non-mesh selections in mesh views convert
                                        // back to geometry numbers.
                                        if (info.getViewType() == GuiInfo.GuiViewType.GEOM && selection instanceof MeshSelection) {
                                            selectedEntities = seq.mapGeomToMeshGeom(geomSelectionDim, selectedEntities);
                                        } else if (mesh && selection instanceof HideGeom) {
                                            minEntityIndex = 1;
                                        } else if (mesh && !(selection instanceof MeshSelection)) {
                                            selectedEntities = seq.mapMeshGeomToGeom(geomSelectionDim, selectedEntities);
                                        }

                                        // The filtered result is written only when it is non-empty
                                        // and, for single-selection filters, exactly one entity.
                                        int[] filteredEnt = SelectionUtils.filterEntities(selection, geomSelectionDim, selectedEntities, false);
                                        if (filteredEnt.length > 0 && (!filter.singleSelection() || filteredEnt.length == 1)) {
                                            if (minEntityIndex != 0) {
                                                ((HideGeom) selection.geom(seq.tag(), geomSelectionDim)).setMeshControl(filteredEnt);
                                            } else {
                                                selection.geom(seq.tag(), geomSelectionDim).set(filteredEnt);
                                            }

                                            select = true;
                                        }
                                    }
                                }
                            } else {
                                select = false;
                            }
                            break;
                        }
                        default:
                            select = false;
                    }
                } else {
                    select = false;
                }

                // The node selection is refreshed only when something was written and the caller
                // asked for it.
                if (select && updateNodeSel) {
                    selMan.setUpdateNodeSelection(true);
                    selMan.updateNodeSelection();
                } else if (forceDeselection || !SelectionState2.keepsSelection()) {
                    state.setMode(drawEntity, SelectionMode.INACTIVE);
                }

                return;
            // Nothing is written for inactive states; the entity is only deactivated under the
            // usual rule.
            case INACTIVE:
            default:
                if (forceDeselection || !SelectionState2.keepsSelection()) {
                    state.setMode(drawEntity, SelectionMode.INACTIVE);
                }

                return;
        }
    }

    /**
     * Returns labels for the selected objects at the feature the sequence currently shows, or at
     * the preceding feature for entities before the finalize feature. If any selected object is no
     * longer in the model, it returns an empty array instead of a partial result.
     */
    private String[] getObjectLabels(GeomSequence seq, List<DrawObjectHandle> selGeom, boolean entityBeforeFinalize) {
        String tag = seq.current();
        if (entityBeforeFinalize) {
            tag = seq.getPreceding(tag);
        }

        int[][] ents = new int[selGeom.size()][];
        int index = 0;

        for (DrawObjectHandle geomHandle : selGeom) {
            DrawObject cBObject = geomHandle.getDrawObject();
            if (!cBObject.isInModel()) {
                return new String[0];
            }

            ents[index++] = cBObject.getAssocID();
        }

        String current = this.getCurrentFeatureTag();
        String[] selectedGeomLabels;
        // When the sequence is already in the stored state the labels can be taken directly
        if (this.isCurrentStateCorrect() && tag.equals(current)) {
            selectedGeomLabels = new String[selGeom.size()];
            index = 0;

            for (DrawObjectHandle geomHandle : selGeom) {
                selectedGeomLabels[index++] = geomHandle.getDrawObject().getLabel();
            }

            return selectedGeomLabels;
        } else {
            GeomObject[] objects = seq.getObjectsUpToFeature(tag);
            int[][] maxEnt = new int[objects.length][];
            index = 0;

            for (GeomObject geomObject : objects) {
                maxEnt[index++] = geomObject.getAssocID();
            }

            // An empty stored feature tag passes null instead of a feature, so the association IDs
            // are taken without a feature limit.
            int[][] assoc = seq.getAssocIDsUpTo(current.isEmpty() ? null : seq.feature(current), DrawTopo.GEOM);
            int[] geomAssocs = seq.geomManagerNative().mapObjects(ents, assoc, maxEnt, false);
            selectedGeomLabels = new String[geomAssocs.length];

            for (index = 0; index < geomAssocs.length; ++index) {
                selectedGeomLabels[index] = objects[geomAssocs[index]].getLabel();
            }

            return selectedGeomLabels;
        }
    }

    /**
     * Maps per-object entity lists to labels at the target feature. The target is the last feature
     * when UseLastFeature is set, otherwise the current or preceding feature. Any stale handle,
     * either not in the model or with association IDs that no longer match its object, makes it
     * return an empty map.
     */
    private Map<String, int[]> mapEntitiesToLabels(GeomSequence seq, List<DrawObjectHandle> selGeom, int[][] ents, int level, boolean entityBeforeFinalize, boolean UseLastFeature, DrawTopo topo) {
        String tag;
        if (UseLastFeature) {
            GeomFeature lastFeature = seq.getLastFeature();
            tag = lastFeature != null ? lastFeature.tag() : "";
        } else {
            tag = seq.current();
            if (entityBeforeFinalize) {
                tag = seq.getPreceding(tag);
            }
        }

        int[][] ents2 = new int[selGeom.size()][];
        int index = 0;

        for (DrawObjectHandle geomHandle : selGeom) {
            DrawObject cBObject = geomHandle.getDrawObject();
            if (!cBObject.isInModel() || !Arrays.equals(cBObject.getAssocID(), geomHandle.getAssocID())) {
                return new HashMap<>();
            }

            ents2[index++] = geomHandle.getAssocID();
        }

        String current = this.getCurrentFeatureTag();
        GeomContainer[] objects;
        // Direct path: each handle's own label keys its entity list, and when two handles share a
        // label the later one wins.
        if (this.isCurrentStateCorrect() && tag.equals(current)) {
            Map<String, int[]> map = new HashMap<>();

            for (int i = 0; i < selGeom.size(); ++i) {
                map.put(selGeom.get(i).getDrawObject().getLabel(), ents[i]);
            }

            return map;
        } else {
            String[] labels;
            int[][] assoc;
            // The candidate targets are every object up to the tag in the given topology, or, with
            // UseLastFeature, the whole sequence as one target keyed by the tag.
            if (!UseLastFeature) {
                objects = seq.getObjectsUpToFeature(tag);
                assoc = new int[objects.length][];
                labels = new String[objects.length];
                index = 0;

                for (GeomContainer container : objects) {
                    GeomObject geomObject = (GeomObject) container;
                    assoc[index] = geomObject.getRepIn(topo).getAssocID();
                    labels[index] = geomObject.getLabel();
                    ++index;
                }
            } else {
                objects = new GeomContainer[]{seq};
                assoc = new int[][]{seq.getAssocID()};
                labels = new String[]{tag};
            }

            int[][] assocUpTo = seq.getAssocIDsUpTo(current.isEmpty() ? null : seq.feature(current), topo);
            // The mapped result is index-aligned with assoc. Targets that receive no entities are
            // dropped, and for GEOM topology the entities are also converted from mesh-geometry to
            // geometry numbers before storing.
            int[][] mappedEnts = seq.geomManagerNative().mapEntities(ents2, ents, level, seq.getSDim(), assocUpTo, assoc, 1);
            Map<String, int[]> selResult = new HashMap<>();

            for (int i = 0; i < assoc.length; ++i) {
                if (mappedEnts[i].length > 0) {
                    int[] filteredEnt = topo == DrawTopo.GEOM ? objects[i].mapMeshGeomToGeom(level, mappedEnts[i]) : mappedEnts[i];
                    if (filteredEnt.length > 0) {
                        selResult.put(labels[i], filteredEnt);
                    }
                }
            }

            return selResult;
        }
    }

    /**
     * Calls init on the object selection, then stores the labels; subclasses can override this to
     * react to the selected object.
     */
    protected void setObjectSelection(Object selectedOb, GeomObjectSelection objectSelection, String[] selectedGeomLabels) {
        objectSelection.init();
        objectSelection.set(selectedGeomLabels);
    }

    /**
     * Returns false without touching the selection when there are no labels, or when a
     * single-selection filter does not get exactly one label with exactly one domain. For example,
     * labels ["a"] with domains [[2,3]] fail under single selection. Otherwise it calls init with
     * the level and writes the labels with their domains.
     */
    protected boolean setFilteredSelection(Object selectedOb, ISelectionFilter filter, GeomObjectSelection geomObjectSelection, int dimensionLevel, String[] labels, int[][] selectedDomainNumbers) {
        int selGeom = labels.length;
        if (selGeom <= 0 || filter.singleSelection() && (selGeom != 1 || selectedDomainNumbers[0].length != 1)) {
            return false;
        } else {
            geomObjectSelection.init(dimensionLevel);
            if (filter.domainFiltering()) {
                // Keeps only domains the filter marks addable; the status array is indexed
                // directly by domain number. The caller's array is changed in place, and a label
                // can end up with no domains while the method still returns true.
                for (int edm = 0; edm < labels.length; edm++) {
                    ISelectionFilter.DomainStatus[] status = filter.getDomainStatus(geomObjectSelection.getGeom().obj(labels[edm]).getRepIn(geomObjectSelection.getDrawTopo()), dimensionLevel);
                    IntList validDomains = new IntList();
                    for (int ii : selectedDomainNumbers[edm]) {
                        if (status[ii].isAddable()) {
                            validDomains.add(ii);
                        }
                    }
                    selectedDomainNumbers[edm] = validDomains.toArray();
                }
            }
            geomObjectSelection.setNiceLog(labels, selectedDomainNumbers);
            return true;
        }
    }

    protected void addEntityToNodeGroup(ModelEntity entity) {
        addToNodeGroup(this.getWindow(), entity);
    }

    /**
     * Walks up from the tree context through each feature data provider's parent until it reaches
     * a NodeGroup or null. The entity is added only if that group accepts it; with no group
     * nothing happens.
     */
    public static void addToNodeGroup(MphDesktopWindow w, ModelEntity entity) {
        IModelDesktopDataModel model = w.getDesktopDataModel();
        Object context = w.getModelContext().getTreeContext();

        while (!(context instanceof NodeGroup) && context != null) {
            context = model.getFeatureDataProvider(context).getParent(context, model, w.getWindowType());
        }

        if (context instanceof NodeGroup) {
            NodeGroup group = (NodeGroup) context;
            if (group.accept(entity)) {
                NodeGroupUtil.addToGroup(group, entity);
            }
        }

    }

    /**
     * Passes false, which setWindowDirty turns into setDirty(true), so every completed action
     * leaves the window dirty by default.
     */
    public void updateSavedState() {
        this.setWindowDirty(false);
    }

    /**
     * Inverted flag: true clears the dirty state, false sets it.
     */
    protected void setWindowDirty(boolean isSaving) {
        this.getWindow().setDirty(!isSaving);
    }

    /**
     * Performs the action itself; with progress type NONE it runs on the thread that called
     * doPerformAction.
     */
    protected abstract void doAction();

    /**
     * Hook called first in doPerformAction, before the snapshot and the sequence state are
     * captured.
     */
    protected void prepareAction() {
    }

    /**
     * Hook called only when the action and the view storage finish without an exception.
     */
    protected void finishAction() {
    }

    /**
     * Hook always called last in the finally block, after the snapshot has been restored, even
     * when the action failed.
     */
    protected void cleanupAction() {
    }

    /**
     * Does nothing when the window has no main axis view.
     */
    protected void storeMainAxisViewSettings() {
        if (this.getWindow().getMainGuiAxisView() != null) {
            this.getWindow().getMainGuiAxisView().storeViewSettings();
        }

    }

    /**
     * Subclasses return true to keep doPerformAction from storing the main axis view settings.
     */
    protected boolean isViewStoreSkipped() {
        return false;
    }

    /**
     * For user actions the user-action flag is cleared while deselecting, so setSelected(false) is
     * not handled as a user action. The finally block sets it back to true, the value it had on
     * entry.
     */
    protected void deselectAction() {
        if (this.getIsUserAction()) {
            try {
                this.setIsUserAction(false);
                this.setSelected(false);
            } finally {
                this.setIsUserAction(true);
            }
        } else {
            this.setSelected(false);
        }

    }

    /**
     * Waits at most for one wakeup while the counter is positive; an interrupt is logged and not
     * rethrown. It returns the running status afterwards, which is true again if another action
     * started, so callers can loop until it returns false.
     */
    public static boolean waitRunningAction() {
        if (getIsRunningAction()) {
            synchronized(MphBaseAction.runningActionLock) {
                if (MphBaseAction.runningActionCount > 0) {
                    try {
                        MphBaseAction.runningActionLock.wait();
                    } catch (InterruptedException ex) {
                        FlLogger.log(ex);
                    }
                }
            }
        }

        return getIsRunningAction();
    }

    /**
     * Looks up the context sequence and, when the current context is neither a sequence nor a
     * feature or the main axis shows a different sequence, makes that sequence the context. A null
     * result leaves the context untouched.
     */
    protected static GeomSequence getSequenceContext(MphDesktopWindow window) {
        GeomSequence seq = MphContextAction.findContextSequence(window);
        if (seq != null) {
            Object contextEntity = window.getModelContext().getContext();
            if (!(contextEntity instanceof GeomSequence) && !(contextEntity instanceof GeomFeature) || window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGeomSequence() != seq) {
                window.getModelContext().setContext(seq);
            }
        }

        return seq;
    }

    /**
     * getWindow calls super.getDesktop rather than this override, so the two methods do not
     * recurse into each other.
     */
    @Override
    protected DesktopWindow getDesktop() {
        return this.getWindow();
    }
}
