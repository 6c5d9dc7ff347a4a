package com.zentaria.guimph;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guigraphics.AbstractGuiUpdateManager;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.GuiEventManager;
import com.zentaria.guigraphics.renderer.DrawSketchSceneDefinition;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.submodel.MeshEntry;
import com.zentaria.guigraphics.submodel.SubModel;
import com.zentaria.guigraphics.submodel.mesh.GeomMeshSubModel;
import com.zentaria.guigraphics.submodel.mesh.MeshModel;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.actions.CanvasViewAction;
import com.zentaria.guimph.actions.SelectAction;
import com.zentaria.guimph.actions.ShowCommentsAndDocumentationAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.guimph.guimodel.DesignGuiModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.prop.ExpressionHistory;
import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.guimph.renderer.DiagMessageHandler;
import com.zentaria.guimph.renderer.DiagramRenderer;
import com.zentaria.guimph.selection.EnclosingSelectionFeatureGroup;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.guimph.views.SelectionView;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.LinearGeomFeatureList;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativemph.geom.CGHandler;
import com.zentaria.nativeutil.data.ClearRenderDataEvent;
import com.zentaria.nativeutil.data.DrawEditManagerUpdateData;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.data.SketchRenderData;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.security.ExternalSecurityUtil;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the GUI update manager for one desktop window and also serves as its preference
 * listener, its model node-event handler and its show-options handler.
 */
public class GraphicsUpdateHandler extends GeomUpdateManager implements ShowOptionsHandler, IEventHandler, PreferenceListener
{
  /**
   * Renders the current physics interface's diagram, and is the object registered as the queued
   * handler on diagram feature lists in updateDiagramForPhysics.
   */
  private final DiagramRenderer sketchRenderer;
  /**
   * Started at the beginning of refreshCurrentDiagram, before any diagram is rendered.
   */
  private final DiagMessageHandler axisRenderer;
  /**
   * Fetched once at construction, so registerListeners and unregisterListeners add and remove
   * listeners on the same manager instance.
   */
  private final PreferenceChangeManager preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
  /**
   * True only while restoreGuiState runs; finishDrawMode then skips both the imported-mesh rebuild
   * and the geom_build_final action.
   */
  private boolean updating = false;
  /**
   * Set while handleEvent writes a preference itself, so the resulting preferenceChanged call
   * returns early instead of pushing the same value back into the GUI model; the rendering-detail
   * preference is handled even while it is set.
   */
  private boolean suppressPreferenceEvents = false;
  /**
   * When set, isApplicationModelSkipped returns false even for application models.
   */
  private boolean skipAppModel = false;
  
  /**
   * Creates both renderers before registering listeners, because registerListeners also attaches
   * the model and the handler must be complete by then.
   */
  public GraphicsUpdateHandler(final MphDesktopWindow window, final GraphicsPickContext pickContext, final Model model) {
    super(window, pickContext);
    this.sketchRenderer = new DiagramRenderer(window);
    this.axisRenderer = new DiagMessageHandler(window);
    this.registerListeners(model);
  }
  
  /**
   * Removes the same preference keys that registerListeners adds, one per ShowMoreOptionsType plus
   * the rendering-detail key and the two comment/documentation keys, and also detaches this
   * handler from the GUI model's show-expand listeners.
   */
  public void unregisterListeners() {
    this.preferenceChangeManager.removeListener("graphics.rendering.detail", this);
    for (final ShowMoreOptionsType type : ShowMoreOptionsType.values()) {
      this.preferenceChangeManager.removeListener(type.getPreference(), this);
    }
    this.preferenceChangeManager.removeListener(ShowCommentsAndDocumentationAction.Type.SHOW_ALL_COMMENTS.getPreference(), this);
    this.preferenceChangeManager.removeListener(ShowCommentsAndDocumentationAction.Type.SHOW_ALL_DOCUMENTATION.getPreference(), this);
    this.window.getGuiModel().removeShowExpandListener(this);
  }
  
  public DiagramRenderer getSketchRenderer() {
    return this.sketchRenderer;
  }
  
  /**
   * Subscribes to the rendering-detail preference, every ShowMoreOptionsType preference and the
   * all-comments and all-documentation preferences, then attaches the model through the
   * superclass.
   */
  private void registerListeners(final Model model) {
    this.preferenceChangeManager.addListener("graphics.rendering.detail", this);
    for (final ShowMoreOptionsType type : ShowMoreOptionsType.values()) {
      this.preferenceChangeManager.addListener(type.getPreference(), this);
    }
    this.preferenceChangeManager.addListener(ShowCommentsAndDocumentationAction.Type.SHOW_ALL_COMMENTS.getPreference(), this);
    this.preferenceChangeManager.addListener(ShowCommentsAndDocumentationAction.Type.SHOW_ALL_DOCUMENTATION.getPreference(), this);
    this.attachModel(model);
  }
  
  /**
   * Moves the four sketch event handlers from the previous geometry sequence to the new one, only
   * for 2D sequences. The tags used here (prepareUpdateDrawEditManager, updateDrawEditManager,
   * updateSketchStatus, updateSketchBlockedStatus) are the ones handleEvent dispatches on, so a
   * tag changed here must also change there. The removal calls must use the same tag, attribute
   * and event info as the add calls or the old handlers stay attached.
   */
  @Override
  protected void updateSequenceHandlers(final GuiEvent event) {
    super.updateSequenceHandlers(event);
    if (event.getPreviousGeomSequence() instanceof GeomSequence) {
      final GeomSequence seq = (GeomSequence)event.getPreviousGeomSequence();
      if (seq.getSDim() == 2) {
        final EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(seq);
        // This handler is immediate and bound to modify events on useConstrDim; the next one
        // watches the same attribute but is queued and bound to reads, which gives handleEvent a
        // before step and an after step.
        eventManagerWrapper.removeAttributeEventHandler(seq, "prepareUpdateDrawEditManager", this, "useConstrDim", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        eventManagerWrapper.removeAttributeQueuedEventHandler(seq, "updateDrawEditManager", this, "useConstrDim", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        eventManagerWrapper.removeAttributeQueuedEventHandler(seq, "updateSketchStatus", this, "sketchStatus", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        eventManagerWrapper.removeNamedQueuedEventHandler(seq, "updateSketchBlockedStatus", this, NAMED_EVENT.UPDATE_SKETCH_BLOCKED_STATUS, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
      }
    }
    final IGeomSequence geomSeq = event.getGeomSequence();
    if (geomSeq instanceof GeomSequence) {
      final GeomSequence seq = (GeomSequence)geomSeq;
      if (seq.getSDim() == 2) {
        final EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(seq);
        eventManagerWrapper.addAttributeEventHandler(seq, "prepareUpdateDrawEditManager", this, "useConstrDim", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        eventManagerWrapper.addAttributeQueuedEventHandler(seq, "updateDrawEditManager", this, "useConstrDim", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        eventManagerWrapper.addAttributeQueuedEventHandler(seq, "updateSketchStatus", this, "sketchStatus", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        eventManagerWrapper.addNamedQueuedEventHandler(seq, "updateSketchBlockedStatus", this, NAMED_EVENT.UPDATE_SKETCH_BLOCKED_STATUS, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
      }
    }
  }
  
  /**
   * A sketch view only applies to 2D sequences: a request for DRAWSKETCH on, say, a 3D sequence
   * sets the GUI view to DRAW instead of calling the superclass, and every other case goes to the
   * superclass unchanged.
   */
  @Override
  protected void applyGuiView(final GuiInfo.GuiViewType type, final IGeomSequence seq) {
    if (type == GuiInfo.GuiViewType.DRAWSKETCH && seq.getSDim() != 2) {
      this.window.getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);
    }
    else {
      super.applyGuiView(type, seq);
    }
  }
  
  /**
   * No owning entity is reported for this handler; the method always returns null.
   */
  public PrimitiveModelEntity getOwner() {
    return null;
  }
  
  /**
   * Dispatches model node events by tag. The first two tags route into prepareDrawEditManager with
   * true for the immediate modify event and false for the queued read event. Status events refresh
   * the sketch status display.
   */
  public void handleEvent(final NodeEvent event) {
    if ("prepareUpdateDrawEditManager".equals(event.getTag())) {
      this.prepareDrawEditManager(true);
    }
    else if ("updateDrawEditManager".equals(event.getTag())) {
      this.prepareDrawEditManager(false);
    }
    else if ("updateSketchStatus".equals(event.getTag())) {
      this.updateSketchStatusDisplay();
    }
    else if ("updateSketchBlockedStatus".equals(event.getTag()) && !event.isUndoRedo()) {
      // The event's new value is taken as the geometry reference tag of the sequence whose blocked
      // status changed; the display refreshes only when that tag equals the current sequence's
      // reference tag.
      final String geomRef = (String)event.getNewValue();
      final GeomSequence seq = (GeomSequence)this.getUpdateInfo().getGeomSequence();
      if (seq != null) {
        final String sequenceGeomRef = seq.getReferenceTag();
        if (geomRef.equals(sequenceGeomRef)) {
          this.updateSketchStatusDisplay();
        }
      }
    }
  }
  
  /**
   * Records the current build numbers of every geometry and mesh sequence so that applySnapshot
   * can later tell which ones were rebuilt.
   */
  public BuildSnapshot buildSnapshot() {
    final BuildSnapshot snapshot = new BuildSnapshot();
    final Model model = this.window.getModel();
    // Without a model the snapshot stays empty, and applySnapshot returns false for it because the
    // model marker is absent.
    if (model == null) {
      return snapshot;
    }
    // The model itself is stored with an empty array as a marker; applySnapshot compares nothing
    // against it and only checks that it is present for the window's current model.
    snapshot.entries.put(model, new Integer[0]);
    for (final Iterator iterator = model.geom().iterator(); iterator.hasNext();) {
      final GeomSequence seq = (GeomSequence)iterator.next();
      this.recordSequenceState(snapshot, seq);
    }
    for (final Iterator iterator = model.mesh().iterator(); iterator.hasNext();) {
      final MeshSequence seq2 = (MeshSequence)iterator.next();
      // Mesh sequences store a single number, the build number, which applySnapshot compares at
      // index 0.
      snapshot.entries.put(seq2, new Integer[] { seq2.getBuildNumber() });
    }
    return snapshot;
  }
  
  /**
   * Stores [buildNumber, buildNumberFin] for the sequence and then recurses into the 2D sequence
   * of every work-plane feature and into each local subsequence that is non-null. Other feature
   * types are skipped.
   */
  private void recordSequenceState(final BuildSnapshot snapshot, final GeomSequence seq) {
    snapshot.entries.put(seq, new Integer[] { seq.getBuildNumber(), seq.getBuildNumberFin() });
    // Resetting the flag here means checkSequenceChanged flushes the undo history only if the flag
    // has been set again after the snapshot was taken.
    seq.setNeedClearCommandStack(false);
    for (final Iterator iterator = seq.feature().iterator(); iterator.hasNext();) {
      final PropFeature feature = (PropFeature)iterator.next();
      if (feature instanceof WorkPlaneFeature) {
        final WorkPlaneFeature wpf = (WorkPlaneFeature)feature;
        this.recordSequenceState(snapshot, wpf.getSequence2D());
      }
      else {
        if (!(feature instanceof GeomSubsequenceCallFeature)) {
          continue;
        }
        final GeomSubsequence subSeq = ((GeomSubsequenceCallFeature)feature).getLocalSubsequence();
        if (subSeq == null) {
          continue;
        }
        this.recordSequenceState(snapshot, subSeq);
      }
    }
  }
  
  /**
   * Sets to null the value of the entry whose key is this exact sequence object (reference
   * identity, not equals). A null value makes checkSequenceChanged treat both build numbers as
   * changed, so the sequence is re-rendered on the next applySnapshot even if its numbers did not
   * move. Replacing a value through Map.Entry.setValue during iteration is allowed for HashMap.
   */
  public void clearSnapshotEntry(final HashMap<Object, Integer[]> entries, final GeomSequence seq) {
    for (final Map.Entry<Object, Integer[]> mapEntry : entries.entrySet()) {
      if (mapEntry.getKey() == seq) {
        mapEntry.setValue(null);
      }
    }
  }
  
  /**
   * Compares the model against a snapshot from buildSnapshot and refreshes the graphics of each
   * sequence whose numbers differ. It returns true if any refresh touched the current view or if
   * the current geometry sequence changed during the updates. The selection manager is updated on
   * every path except the early return.
   */
  public boolean applySnapshot(final BuildSnapshot snapshot) {
    boolean didChange = false;
    final Model model = this.window.getModel();
    // A snapshot taken without a model, or for a different model, lacks this key; nothing is
    // refreshed and false is returned.
    if (snapshot.entries.get(model) == null) {
      return false;
    }
    final GuiModelInfo crtInfo = this.getUpdateInfo();
    // Captured before any refresh so that a switch of the current geometry sequence caused by the
    // updates can be detected by identity afterwards.
    final IGeomSequence seq = crtInfo.getGeomSequence();
    for (final Iterator iterator = model.geom().iterator(); iterator.hasNext();) {
      final GeomSequence geomSeq = (GeomSequence)iterator.next();
      if (this.checkSequenceChanged(snapshot, geomSeq)) {
        didChange = true;
      }
    }
    for (final Iterator iterator = model.mesh().iterator(); iterator.hasNext();) {
      final MeshSequence meshSeq = (MeshSequence)iterator.next();
      final Integer[] entry = snapshot.entries.get(meshSeq);
      // Reads as (unchanged) OR (refresh returned false): an unchanged mesh is skipped without
      // calling refreshMeshSequence, and a changed or unrecorded one is refreshed and counts as a
      // change only when that call returns true.
      if (entry != null && meshSeq.getBuildNumber() == entry[0] || !this.refreshMeshSequence(meshSeq)) {
        continue;
      }
      didChange = true;
    }
    if (crtInfo.getGeomSequence() != seq) {
      didChange = true;
    }
    this.getSelectionManager().update();
    return didChange;
  }
  
  /**
   * Drops all undo history; called when a rebuilt sequence has set its need-clear-command-stack
   * flag.
   */
  private void flushCommandStack() {
    final UndoRedoHelper commandStack = this.window.getCommandStack();
    commandStack.clearUndoHistory();
    commandStack.resetUndoHistory();
  }
  
  /**
   * Checks one geometry sequence against the snapshot and then recurses into work-plane 2D
   * sequences and local subsequences, the same tree recordSequenceState walks. Children are
   * checked even when the parent did not change, and the result is true if any level's
   * updateSubModels reported a change to the current view.
   */
  private boolean checkSequenceChanged(final BuildSnapshot snapshot, final GeomSequence seq) {
    boolean didChange = false;
    final Integer[] entry = snapshot.entries.get(seq);
    // A missing or cleared entry counts as changed for both numbers. Example: stored [5, 3] with
    // current numbers 6 and 3 gives buildChg true and buildFinChg false, so only the draw data is
    // redone for this sequence.
    final boolean buildChg = entry == null || seq.getBuildNumber() != entry[0];
    final boolean buildFinChg = entry == null || seq.getBuildNumberFin() != entry[1];
    if (buildChg || buildFinChg) {
      if (this.updateSubModels(seq, buildChg, buildFinChg)) {
        didChange = true;
      }
      // The flag was reset in recordSequenceState, so it is true here only if the build just
      // applied asked for the undo history to be cleared.
      if (seq.isNeedClearCommandStack()) {
        this.flushCommandStack();
      }
    }
    for (final Iterator iterator = seq.feature().iterator(); iterator.hasNext();) {
      final PropFeature feature = (PropFeature)iterator.next();
      if (feature instanceof WorkPlaneFeature) {
        final WorkPlaneFeature wpf = (WorkPlaneFeature)feature;
        if (this.checkSequenceChanged(snapshot, wpf.getSequence2D())) {
          didChange = true;
        }
      }
      else {
        if (!(feature instanceof GeomSubsequenceCallFeature)) {
          continue;
        }
        final GeomSubsequence subSeq = ((GeomSubsequenceCallFeature)feature).getLocalSubsequence();
        if (subSeq == null || !this.checkSequenceChanged(snapshot, subSeq)) {
          continue;
        }
        didChange = true;
      }
    }
    return didChange;
  }
  
  /**
   * Rebroadcasts the whole current GUI-model state as events after the model has been loaded or
   * replaced, so views, trees and toolbars resynchronise, then picks the model-tree context.
   * Rendering on the main axis view is halted and muted for the duration, and the finally block
   * always resumes it. skipZoom only suppresses the fallback branch that selects the first
   * geometry sequence and may zoom.
   */
  public void restoreGuiState(final boolean skipZoom) {
    try {
      // Makes finishDrawMode skip its rebuilds if it is triggered by the events fired below.
      this.updating = true;
      ExpressionHistory.clearHistory();
      ExternalSecurityUtil.INSTANCE.reset();
      if (this.window.getMainGuiAxisView() != null) {
        this.window.getMainGuiAxisView().getCanvas3d().haltRendering();
        this.window.getMainGuiAxisView().mute();
      }
      final GuiModel guiModel = this.window.getGuiModel();
      final GuiModelInfo info = this.getUpdateInfo();
      this.window.updateTitle();
      final GuiEventManager eventManager = this.window.getGuiEventManager();
      final IGeomSequence seq = info.getGeomSequence();
      // Prepares sketch data for every 2D sequence that needs it before the current-geometry event
      // is fired.
      this.refreshAllSequences();
      eventManager.fireCurrentGeometryChanged(null, seq);
      eventManager.fireLastWorkPlaneChanged(guiModel.getLastWorkPlane());
      final MeshSequence meshSeq = info.getMeshSequence();
      eventManager.fireCurrentMeshChanged(meshSeq);
      // The selection-dimension event is fired only when there is no current geometry sequence.
      if (seq == null) {
        eventManager.fireGeomSelectionDimensionChanged(info.getGeomSelectionDimension());
      }
      final TableBaseFeature currentTable = guiModel.getCurrentTable();
      if (currentTable != null) {
        eventManager.fireCurrentTableChanged(currentTable);
      }
      final BatchFeature currentBatch = guiModel.getCurrentBatch();
      if (currentBatch != null) {
        eventManager.fireCurrentBatchChanged(currentBatch);
      }
      eventManager.fireCurrentModelNodeChanged(null, guiModel.getCurrentModelNode());
      eventManager.fireCurrentPhysicsChanged(guiModel.getCurrentPhysics(), null);
      eventManager.fireCurrentStudyChanged(guiModel.getCurrentStudy());
      eventManager.fireCurrentPlotGroupChanged(info.getPlotGroup());
      eventManager.fireHidingEnabledChanged(this.getSelectionManager().getHideManager().isEnabled());
      final Model model = this.window.getModel();
      // A design GUI model gets a builder physics-interface event; otherwise, only for
      // ModelType.MODEL, application feature and entity events are fired instead.
      if (guiModel instanceof DesignGuiModel) {
        final DesignGuiModel designModel = (DesignGuiModel)guiModel;
        eventManager.fireCurrentBuilderPhysicsInterfaceChanged(designModel.getCurrentBuilderPhysicsInterface());
      }
      else if (model.getModelType() == ModelType.MODEL) {
        eventManager.fireCurrentApplicationFeatureChanged(guiModel.getCurrentApplicationFeature());
        eventManager.fireCurrentApplicationEntityChanged(guiModel.getCurrentApplicationEntity());
      }
      GuiInfo.GuiViewType guiView = info.getGuiView();
      if (guiView != null) {
        // A saved MESH view without a current mesh sequence falls back to GEOM, so the view event
        // never points at a missing mesh.
        if (guiView == GuiInfo.GuiViewType.MESH && meshSeq == null) {
          guiView = GuiInfo.GuiViewType.GEOM;
        }
        eventManager.fireGuiViewChanged(guiView);
      }
      final String currentNode = guiModel.getCurrentNode();
      if (currentNode != null && currentNode.length() > 0) {
        // Rewrites each "[tag='x']" step of the stored node path into "[key='x']/@value" before
        // resolving it; for example "/a/b[tag='g1']" becomes "/a/b[key='g1']/@value". Paths
        // without such a step pass unchanged.
        final String nodeUri1 = currentNode.replaceAll("\\[tag=('[^']+')\\]", "\\[key=$1\\]/@value");
        final Object uriObject = this.window.getEntityFromURI(nodeUri1);
        if (uriObject != null) {
          final GuiInfo guiInfo = this.window.getDesktopDataModel().getFeatureDataProvider(uriObject)
              .getGuiInfo(new ContextInfo(uriObject, this.window, this.window.getDesktopDataModel(), null), seq);
          // For plain models whose current node has no preferred view type, the first geometry
          // sequence is made the context first; the branch below then sets the context again.
          if (model.getModelType() == ModelType.MODEL && !guiInfo.hasPreferredViewType() && model.geom().size() > 0) {
            final GeomSequence firstSeq = model.geom(model.geom().tags()[0]);
            this.window.getModelContext().setContext(firstSeq);
          }
          // On the CAD desktop a geometry feature placed before its sequence's finalize feature
          // selects the whole sequence, while the finalize feature or a later one selects the
          // feature itself. Example: feature at index 2 with finalize at index 5 selects the
          // sequence.
          if (SystemUtil.isCadDesktop() && uriObject instanceof GeomFeature) {
            final GeomFeature geomFeature = (GeomFeature)uriObject;
            final GeomSequence geomSequence = geomFeature.getSequence();
            final GeomFeatureList geomFeatureList = geomSequence.feature();
            if (geomFeatureList.index(geomFeature.tag()) < geomFeatureList.index(geomSequence.getFinalizeFeature().tag())) {
              this.window.getModelContext().setContext(geomSequence);
            }
            else {
              this.window.getModelContext().setContext(uriObject);
            }
          }
          else {
            this.window.getModelContext().setContext(uriObject);
          }
        }
      }
      else if (model.geom().size() > 0 && !skipZoom) {
        final GeomSequence firstSeq2 = model.geom(model.geom().tags()[0]);
        this.window.getModelContext().setContext(firstSeq2);
        // For models saved with a version number below 36, and only on the ZENTARIA desktop, 3D
        // geometries are switched to the 3D view and all geometries are zoomed to extents.
        if (model.getSavedInVersion() < 36 && this.window.isZentariaDesktop()) {
          if (firstSeq2.getSDim() == 3) {
            // The view switch runs before zoomextents, so the zoom applies to the 3D view.
            final CanvasViewAction viewAction = (CanvasViewAction)this.window.getActionManager().getAction(new CsActionInfo("view3d"));
            viewAction.doAction();
          }
          final ZoomAction zoomAction = (ZoomAction)this.window.getActionManager().getAction(new CsActionInfo("zoomextents"));
          zoomAction.doAction();
        }
      }
    }
    finally {
      // Cleared in finally so an exception during the restore cannot leave finishDrawMode blocked.
      this.updating = false;
      if (this.window.getMainGuiAxisView() != null) {
        // Undoes the halt and mute above in reverse order.
        this.window.getMainGuiAxisView().unmute();
        this.window.getMainGuiAxisView().getCanvas3d().resumeRendering();
      }
    }
  }
  
  public void handleGuiEvent(final GuiEvent event) {
    super.handleGuiEvent(event);
  }
  
  protected GuiEventManager getGuiEventManager() {
    return this.window.getGuiEventManager();
  }
  
  protected String getMainTargetAxis() {
    return this.window.getMainAxisTargetAxis();
  }
  
  /**
   * Points every render event this handler sends at the window's main target axis.
   */
  protected void setEventTargetAxis(final RenderDataEvent renderingDataEvent) {
    renderingDataEvent.setTargetAxis(this.getMainTargetAxis());
  }
  
  public void setSkipAppModel(final boolean skipAppModel) {
    this.skipAppModel = skipAppModel;
  }
  
  /**
   * True only for application models while skipAppModel is unset; for example an APPLICATION_MODEL
   * with setSkipAppModel(true) returns false.
   */
  protected boolean isApplicationModelSkipped() {
    final Model model = this.window.getModel();
    return !this.skipAppModel && model.getModelType() == ModelType.APPLICATION_MODEL;
  }
  
  /**
   * True when the current sub model shows the same geometry sequence object that the event's mesh
   * sequence is built on; false if either the sub model or the mesh sequence is null.
   */
  protected boolean isCurrentSubModelMesh(final GuiEvent event) {
    final MeshSequence meshSequence = event.getMeshSequence();
    final SubModel subModel = this.window.getGuiModel().getCurrentSubModel();
    return subModel != null && meshSequence != null && subModel.getGeomSequence() == meshSequence.getGeom();
  }
  
  protected void setSequenceDrawMode(final GeomSequence seq, final boolean draw) {
    seq.setInDrawMode(draw);
  }
  
  /**
   * For 2D work, outside geometry-sketch mode, runs the 2D select-edit action with a progress
   * view.
   */
  protected void selectEditIfNeeded(final AbstractGuiUpdateManager.UpdateGuiModelInfo vmdinfo) {
    if (vmdinfo.getSpaceDim() == 2 && !SystemUtil.isGeomSketch()) {
      ((SelectAction)this.window.getActionManager().getAction(SelectAction.Type.SELECTEDIT2D.getName())).runWithProgressView();
    }
  }
  
  /**
   * Zooms to extents at most once per trigger. One trigger is a new view of a non-empty sequence;
   * the other is the sequence's zoom-on-build flag once its first feature is built. Each flag is
   * cleared when it fires, so a second build does not zoom again.
   */
  protected void zoomOnBuildIfNeeded(final GeomSequence geomSeq, final AbstractGuiUpdateManager.UpdateGuiModelInfo vmdinfo, final boolean immediate) {
    boolean zoom = false;
    if (!geomSeq.isEmpty()) {
      final View view = vmdinfo.getView(geomSeq);
      if (view != null && view.isNew()) {
        view.setIsNew(false);
        zoom = true;
      }
    }
    if (geomSeq.isZoomExtentsOnBuild() && geomSeq.feature().size() > 0 && ((GeomFeature)geomSeq.feature().get(0)).isBuilt()) {
      geomSeq.setZoomExtentsOnBuild(false);
      zoom = true;
    }
    if (zoom) {
      // Zooms now only when immediate and the sequence is not a loaded subsequence; otherwise it
      // sets the pending flag on the update info instead.
      if (immediate && (!geomSeq.isSubsequence() || !geomSeq.loaded())) {
        this.window.getActionManager().getAction("zoomextents").triggerAction();
      }
      else {
        vmdinfo.setZoomExtentsPending(true);
      }
    }
  }
  
  /**
   * Zooms to extents after an imported mesh is built, when the sequence is an import sequence, its
   * zoom-on-build flag is set and its first feature is a built feature of type Import; the flag is
   * then cleared so this happens once.
   */
  protected void zoomOnMeshBuildIfNeeded(final MeshSequence meshSeq, final AbstractGuiUpdateManager.UpdateGuiModelInfo vmdinfo, final boolean delay) {
    boolean zoom = false;
    if (meshSeq.isImportSequence() && meshSeq.isZoomExtentsOnBuild()) {
      final MeshFeature imp = (MeshFeature)meshSeq.getFeature().get(0);
      if (imp != null && "Import".equals(imp.getType()) && imp.isBuilt()) {
        zoom = true;
        meshSeq.setZoomExtentsOnBuild(false);
      }
    }
    if (zoom) {
      // Deferral needs update info, a mesh-part sequence and delay all at once; finishDrawMode
      // passes null and false, so its calls always zoom at once.
      if (vmdinfo != null && meshSeq.isMeshPart() && delay) {
        vmdinfo.setZoomExtentsPending(true);
      }
      else {
        this.window.getActionManager().getAction("zoomextents").triggerAction();
      }
    }
  }
  
  /**
   * Moves the diagram listeners of the sketch renderer from the previous physics interface to the
   * current one and switches the GUI view between DIAG and DRAW to match whether the current
   * interface has a diagram.
   */
  protected void updateDiagramForPhysics(final GuiEvent event) {
    final Model model = this.window.getModel();
    Physics prevIntf = event.getPreviousPhysicsInterface();
    String prevIntfTag = null;
    if (prevIntf != null) {
      prevIntfTag = prevIntf.tag();
    }
    // Replaces the event's previous interface with the model's instance of the same tag when the
    // model still has that tag, so handlers are removed from that instance.
    if (prevIntfTag != null && model.physics().hasTag(prevIntfTag)) {
      prevIntf = model.physics(prevIntfTag);
    }
    if (prevIntf != null && prevIntf.diagram() != null) {
      final EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(model);
      eventManagerWrapper.removeListQueuedEventHandler((ModelEntityList)prevIntf.diagram().feature(), "diagramAdded", this.sketchRenderer, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventManagerWrapper.removeListQueuedEventHandler((ModelEntityList)prevIntf.diagram().feature(), "diagramRemoved", this.sketchRenderer, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventManagerWrapper.removeAllChildrenPropertyQueuedEventHandler((ModelEntityList)prevIntf.diagram().feature(), "diagramProperty", this.sketchRenderer, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, null, new String[0]);
      eventManagerWrapper.removeAllChildrenNamedQueuedEventHandler(prevIntf.feature(), "diagramDisable", this.sketchRenderer, NAMED_EVENT.ACTIVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    final Physics currIntf = event.getPhysicsInterface();
    final GuiModelInfo info = this.getUpdateInfo();
    final GuiModel guiModel = this.window.getGuiModel();
    if (currIntf != null && currIntf.diagram() != null) {
      if (info.getGuiView() != GuiInfo.GuiViewType.DIAG) {
        guiModel.setGuiView(GuiInfo.GuiViewType.DIAG);
      }
    }
    else {
      // Leaving a diagram interface returns the view to DRAW.
      if (info.getGuiView() == GuiInfo.GuiViewType.DIAG) {
        guiModel.setGuiView(GuiInfo.GuiViewType.DRAW);
      }
      // Marks stale only the draw or sketch data matching the view now in force, because that data
      // was drawn over by the diagram.
      if (prevIntf != null && prevIntf.diagram() != null) {
        final SubModel subModel = guiModel.getCurrentSubModel();
        if (subModel != null) {
          final GuiInfo.GuiViewType guiViewFinal = info.getGuiView();
          if (guiViewFinal == GuiInfo.GuiViewType.DRAW && subModel.isDrawValid()) {
            subModel.setDrawValid(false);
          }
          if (guiViewFinal == GuiInfo.GuiViewType.DRAWSKETCH && subModel.isSketchValid()) {
            subModel.setSketchValid(false);
          }
        }
      }
    }
    if (currIntf != null && currIntf.diagram() != null) {
      final EventManagerWrapper eventManagerWrapper2 = new EventManagerWrapper(model);
      eventManagerWrapper2.addListQueuedEventHandler((ModelEntityList)currIntf.diagram().feature(), "diagramAdded", this.sketchRenderer, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventManagerWrapper2.addListQueuedEventHandler((ModelEntityList)currIntf.diagram().feature(), "diagramRemoved", this.sketchRenderer, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventManagerWrapper2.addAllChildrenPropertyQueuedEventHandler((ModelEntityList)currIntf.diagram().feature(), "diagramProperty", this.sketchRenderer, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, null, new String[0]);
      eventManagerWrapper2.addAllChildrenNamedQueuedEventHandler(currIntf.feature(), "diagramDisable", this.sketchRenderer, NAMED_EVENT.ACTIVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    // Rendering checks the currentGuiView field rather than the update info read above, so it
    // needs that field to already show DIAG.
    if (currIntf != null && this.currentGuiView == GuiInfo.GuiViewType.DIAG && currIntf.diagram() != null) {
      this.sketchRenderer.renderDiagram(currIntf.diagram());
    }
    else if (currIntf == null && prevIntf == null) {
      final RenderDataEventManager renderingDataEventManager = this.window.getRenderingDataEventManager();
      final ClearRenderDataEvent clearRenderDataEvent = new ClearRenderDataEvent(RenderDataEvent.TargetType.DIAGRAM, info.getTargetAxis());
      this.setEventTargetAxis(clearRenderDataEvent);
      renderingDataEventManager.fireRenderingEvent(clearRenderDataEvent);
    }
  }
  
  /**
   * Starts the axis renderer, then re-renders the current physics diagram only when that interface
   * is still present in the model by tag and has a diagram.
   */
  protected void refreshCurrentDiagram() {
    this.axisRenderer.start();
    final Physics currentPhys = this.window.getGuiModel().getCurrentPhysics();
    if (currentPhys != null && this.window.getModel().physics().hasTag(currentPhys.tag()) && currentPhys.diagram() != null) {
      this.sketchRenderer.renderDiagram(currentPhys.diagram());
    }
  }
  
  /**
   * Leaves geometry draw mode for the current sub model. Outside a restore and when the model is
   * not locked for writing, it may rebuild the first imported mesh (only outside mesh views) and
   * run geom_build_final for the owning sequence, then logs and clears the sequence's messages.
   * Each FlException is caught, so later steps still run; the last one caught is returned, or null
   * if none.
   */
  protected FlException finishDrawMode() {
    FlException fle = null;
    // The current sub model is cast to GeomMeshSubModel without a null check.
    final GeomMeshSubModel sellist = (GeomMeshSubModel)this.window.getGuiModel().getCurrentSubModel();
    if (!this.updating && !this.window.getModel().isLockedForWriting()) {
      final GuiInfo.GuiViewType viewType = ((IGuiModelInternal)this.window.getGuiModel()).getGuiView();
      if (viewType != GuiInfo.GuiViewType.MESH && viewType != GuiInfo.GuiViewType.MESHGEOM) {
        // only the first imported mesh of the sub model is rebuilt
        for (final Iterator iterator = sellist.getMeshEntries().iterator(); iterator.hasNext();) {
          final MeshModel mesh = (MeshModel)iterator.next();
          if (mesh.getMeshSequence() != null && mesh.getMeshSequence().isImportSequence()) {
            try {
              final MeshSequence masterSeq = mesh.getMeshSequence().getMasterSequence();
              // A master sequence with problems still qualifies when the only errors sit on its
              // finalize feature; for example an error only on the finalize feature resets
              // hasProblems to false and the mesh is rebuilt.
              boolean hasProblems = masterSeq.hasProblems();
              if (hasProblems) {
                hasProblems = false;
                final MeshFeature finFeat = masterSeq.getFinalizeFeature();
                for (final String featTag : masterSeq.getFeature().tags()) {
                  if (masterSeq.feature(featTag).hasError() && masterSeq.feature(featTag) != finFeat) {
                    hasProblems = true;
                    break;
                  }
                }
              }
              if (!hasProblems) {
                final CsAction action = this.window.getActionManager().getAction("mesh_build_all");
                // The build arguments are cleared in finally so the shared action is not left
                // holding them after this call.
                action.setArguments(new String[] { "@buildmesh", masterSeq.tag() });
                try {
                  action.triggerAction();
                }
                finally {
                  action.setArguments(null);
                }
                this.zoomOnMeshBuildIfNeeded(masterSeq, null, false);
              }
            }
            catch (FlException e) {
              fle = e;
            }
            break;
          }
        }
      }
    }
    // A work-plane sequence is replaced by the sequence that contains its work-plane feature, so
    // the final build, the messages and the draw-mode flag apply to that sequence.
    GeomSequence geomSequence = (GeomSequence)sellist.getGeomSequence();
    if (geomSequence.isWorkPlane()) {
      geomSequence = ((WorkPlaneFeature)geomSequence.getContainer()).getSequence();
    }
    if (!this.window.getModel().isLockedForWriting()) {
      if (!this.updating && geomSequence.needsBuildFinal(true)) {
        // Stale geometry render data is dropped and marked invalid before the final build so it is
        // regenerated afterwards.
        sellist.setGeomRenderData(null);
        sellist.setGeomValid(false);
        try {
          this.window.getActionManager().getAction(new CsActionInfo("geom_build_final")).triggerAction();
        }
        catch (FlException e2) {
          fle = e2;
        }
      }
      final String[] messages = geomSequence.getMessages();
      if (messages != null) {
        for (int i = 0; i < messages.length; ++i) {
          this.window.appendLogMessage(messages[i]);
        }
        geomSequence.setMessages(null);
      }
    }
    // Draw mode ends and the model tree refreshes even when the model is locked for writing.
    geomSequence.setInDrawMode(false);
    this.window.getModelTree().refreshSequence(geomSequence);
    return fle;
  }
  
  protected void refreshModelTree(final GeomSequence geomSeq) {
    this.window.getModelTree().refreshSequence(geomSeq);
  }
  
  /**
   * Sends the sketch status to the main axis view, only in geometry-sketch mode for a 2D current
   * sequence shown in DRAWSKETCH. Blocked takes priority and gives 0; otherwise a built sketch
   * gives 1 and any other gives 2.
   */
  private void updateSketchStatusDisplay() {
    if (!SystemUtil.isGeomSketch()) {
      return;
    }
    final AbstractGuiUpdateManager.UpdateGuiModelInfo info = this.getUpdateInfo();
    final GeomSequence sequence = (GeomSequence)info.getGeomSequence();
    if (sequence != null && sequence.getSDim() == 2 && info.getGuiView() == GuiInfo.GuiViewType.DRAWSKETCH) {
      final MainAxisView mainAxisView = this.window.getMainAxisViewFromTargetAxis(this.window.getMainAxisTargetAxis());
      int status;
      if (sequence.getSketchBlockedStatus()) {
        status = 0;
      }
      else if (sequence.getSketchBuiltStatus()) {
        status = 1;
      }
      else {
        status = 2;
      }
      // The status is stored on the shared action-type constant immediately before the action
      // runs, which reads it from there.
      DrawSketchActionType.SetSketchStatus.setData(status);
      mainAxisView.runDrawSketchAction(DrawSketchActionType.SetSketchStatus);
      mainAxisView.renderCanvas();
    }
  }
  
  /**
   * Called from handleEvent: true prepares sketch data before the attribute change, false pushes
   * the updated data afterwards, in both cases only for a 2D current sequence in the DRAWSKETCH
   * view.
   */
  private void prepareDrawEditManager(final boolean before) {
    final GuiModelInfo info = this.getUpdateInfo();
    final GeomSequence sequence = (GeomSequence)info.getGeomSequence();
    if (sequence != null && sequence.getSDim() == 2) {
      final GuiModelInfo vmdinfo = this.getUpdateInfo();
      if (vmdinfo.getGuiView() == GuiInfo.GuiViewType.DRAWSKETCH) {
        if (before) {
          this.prepareSketchUpdate(sequence);
        }
        else {
          this.updateDrawEditManager(sequence);
        }
      }
    }
  }
  
  /**
   * Walks every top-level geometry sequence and its nested work-plane and subsequence trees,
   * preparing sketch data where needsSketchRefresh says so.
   */
  private void refreshAllSequences() {
    for (final Iterator iterator = this.window.getModel().geom().iterator(); iterator.hasNext();) {
      final GeomSequence geomSeq = (GeomSequence)iterator.next();
      this.refreshSequenceTree(geomSeq);
    }
  }
  
  private void refreshSequenceTree(final GeomSequence geomSeq) {
    if (this.needsSketchRefresh(geomSeq)) {
      this.prepareSketchUpdate(geomSeq);
    }
    for (final Iterator iterator = geomSeq.feature().iterator(); iterator.hasNext();) {
      final PropFeature feature = (PropFeature)iterator.next();
      if (feature instanceof WorkPlaneFeature) {
        final WorkPlaneFeature wpFeature = (WorkPlaneFeature)feature;
        this.refreshSequenceTree(wpFeature.getSequence2D());
      }
      else {
        if (!(feature instanceof GeomSubsequenceCallFeature)) {
          continue;
        }
        final GeomSubsequenceCallFeature geomSubsequenceCallFeature = (GeomSubsequenceCallFeature)feature;
        final GeomSubsequence localSubsequence = geomSubsequenceCallFeature.getLocalSubsequence();
        if (localSubsequence != null) {
          this.refreshSequenceTree(localSubsequence);
        }
      }
    }
  }
  
  /**
   * A sequence needs sketch preparation only when it is 2D and either its sub model is in the
   * DRAWSKETCH view or both the sequence and the client have a CG handler.
   */
  private boolean needsSketchRefresh(final GeomSequence geomSeq) {
    if (geomSeq.getSDim() != 2) {
      return false;
    }
    final SubModel subModel = this.viewContext.getGuiModel().getCreateSubModel(geomSeq);
    if (subModel.getGuiView() == GuiInfo.GuiViewType.DRAWSKETCH) {
      return true;
    }
    if (geomSeq.hasCGHandler() && this.window.clientHasCGHandler()) {
      return true;
    }
    return false;
  }
  
  /**
   * Prepares draw-edit update data up to the current or pre-finalize feature; a native CG handler
   * is requested only when both the sequence and the client have one.
   */
  public void prepareSketchUpdate(final GeomSequence seq) {
    if (!SystemUtil.isGeomSketch()) {
      return;
    }
    boolean createHandler = false;
    if (seq.hasCGHandler() && this.window.clientHasCGHandler()) {
      createHandler = true;
    }
    seq.prepareGetDrawEditManagerUpdateData(seq.getCurrentOrPreFin(), createHandler);
  }
  
  /**
   * Builds the sketch's per-feature data, passes it to the draw-edit manager through a render
   * event, then resends the sketch selections and clears the blocked status. Each feature row is
   * [featureId, index of each of its objects in the SKETCH topology]; for example a feature with
   * id 7 and two objects gives [7, i0, i1]. Rows cover features 0 through the pre-finalize index
   * inclusive, so a pre-finalize index of 3 gives four rows.
   */
  protected void updateDrawEditManager(final GeomSequence seq) {
    if (!SystemUtil.isGeomSketch()) {
      return;
    }
    CGHandler handler = null;
    if (seq.hasCGHandler() && this.window.clientHasCGHandler()) {
      // The native handler is only looked up, never created, here; the creation request happened
      // in prepareSketchUpdate.
      handler = seq.getCgHandlerNativeNoCreate();
    }
    final SketchRenderData renderData = this.viewContext.getGuiModel().getCreateSubModel(seq).getSketchRenderData();
    final String prefin = seq.getCurrentOrPreFin();
    final LinearGeomFeatureList featList = seq.getFeatureLinear();
    final int prefinIndex = featList.index(prefin);
    final int[][] featureData = new int[prefinIndex + 1][];
    final IntList visibleGeomIds = new IntList();
    final SelectionModelIndex selectionModelIndex = this.getSelectionModelIndex();
    for (int index = 0; index <= prefinIndex; ++index) {
      final GeomFeature feat = featList.get(index);
      final GeomObjectList objList = feat.getGeom();
      final int size = objList.size();
      final int[] currentFeatureData = new int[1 + size];
      currentFeatureData[0] = feat.getId();
      final IGeomOperation op = feat.getOperation();
      // With a handler present, operations that report missing build data get 0 for every object
      // index instead of a lookup.
      final boolean skipFeatureObjects = handler != null && op.cgHandlerMissingAfterBuildData();
      for (int i = 0; i < size; ++i) {
        currentFeatureData[1 + i] = (skipFeatureObjects ? 0 : selectionModelIndex.getIndex((GeomObject)objList.get(i), DrawTopo.SKETCH));
      }
      featureData[index] = currentFeatureData;
      // Constraint features up to the pre-finalize feature are always listed as visible.
      if (op.isConstraintFeature()) {
        visibleGeomIds.add(feat.getId());
      }
    }
    int featureNumber;
    // Features after the pre-finalize one are scanned up to the finalize feature (exclusive), or
    // to the end when there is none. Example: pre-finalize at 3 and fin at 6 checks indices 4 and
    // 5 for a constraint or dimension symbol.
    if (seq.isHasFinalize()) {
      featureNumber = featList.index("fin");
    }
    else {
      featureNumber = featList.size();
    }
    for (int index2 = prefinIndex + 1; index2 < featureNumber; ++index2) {
      final GeomFeature feat = featList.get(index2);
      if (feat.getOperation().showConstrDimSymbol(prefinIndex)) {
        visibleGeomIds.add(feat.getId());
      }
    }
    // Feature data must be set before the update data is requested, because that call receives the
    // same render data object.
    renderData.setFeatureData(featureData, visibleGeomIds.toArray());
    final DrawEditManagerUpdateData drawEditManagerUpdateData = seq.getDrawEditManagerUpdateData(prefin, renderData, handler);
    // Runs after the update data is built, since that build fills the error feature id that the
    // visibility check reads.
    this.updateConstraintVisibility(renderData, handler);
    final RenderDataEvent event = new RenderDataEvent(drawEditManagerUpdateData, RenderDataEvent.EventType.DRAW_EDIT_MANAGER);
    this.setEventTargetAxis(event);
    final RenderDataEventManager renderDataEventManager = this.window.getRenderingDataEventManager();
    renderDataEventManager.fireRenderingEvent(event);
    final SelectionManager manager = this.getSelectionManager();
    SketchSelectionEntry objectSelection = null;
    // every sketch selection is sent; only the last one is flagged as final
    for (int type = 0; type <= 1; ++type) {
      // Types 0 and 1 are scanned in order, and only part selections in the SKETCH topology are
      // kept; the type index is stored with each entry.
      for (final SelectionManager.PartSelection psel : (List<SelectionManager.PartSelection>)(List)manager.getPartSelections(type)) {
        if (SelectionModelIndex.getTopo(psel.getIndex()) == DrawTopo.SKETCH) {
          this.fireSelectionEvent(renderData, objectSelection, false);
          objectSelection = new SketchSelectionEntry(psel, type);
        }
      }
    }
    // If no sketch selection was found the entry is still null and this call sends nothing.
    this.fireSelectionEvent(renderData, objectSelection, true);
    seq.setSketchBlockedStatus(false);
    this.updateSketchStatusDisplay();
  }
  
  /**
   * Sends one sketch selection, always with the SELECTED marking and no extra ids; isLast is
   * passed through to fillSelection so the last of a series can be marked.
   */
  private void fireSelectionEvent(final SketchRenderData renderData, final SketchSelectionEntry entry, final boolean isLast) {
    if (entry == null) {
      return;
    }
    final DrawEditManagerUpdateData drawEditManagerUpdateData = new DrawEditManagerUpdateData();
    final DrawSketchSceneDefinition.DrawSketchMarking markings = DrawSketchSceneDefinition.DrawSketchMarking.fromSelectionType(SelectionModel.SelectionType.SELECTED);
    renderData.fillSelection(drawEditManagerUpdateData, entry.selection.getIndex(), entry.typeIndex, markings.getValue(), entry.selection.getEntities(), new int[0], isLast);
    final RenderDataEvent event = new RenderDataEvent(drawEditManagerUpdateData, RenderDataEvent.EventType.DRAW_EDIT_MANAGER);
    this.setEventTargetAxis(event);
    final RenderDataEventManager renderDataEventManager = this.window.getRenderingDataEventManager();
    renderDataEventManager.fireRenderingEvent(event);
  }
  
  /**
   * An error feature id of -1 means no error. Constraints are shown only with a handler and no
   * error, and marked valid whenever there is no error. Only when either flag changes are they
   * updated, the geometry/mesh actions refreshed and, for an error id of 0 or more, a warning
   * naming that id logged. Example: handler present, id 4, both flags previously true gives shown
   * false, valid false and one warning.
   */
  private void updateConstraintVisibility(final SketchRenderData renderData, final CGHandler handler) {
    final int handlerErrId = renderData.getErrorFeatureId();
    final boolean isolate = handler != null && handlerErrId == -1;
    final boolean overconstr = handlerErrId == -1;
    if (isolate != renderData.isConstraintsShown() || overconstr != renderData.isConstraintsValid()) {
      renderData.setConstraintsShown(isolate);
      renderData.setConstraintsValid(overconstr);
      this.window.getGeomMeshActionUpdater().update();
      if (handlerErrId >= 0) {
        this.window.appendLogMessage("Warning_No_visualization_of_constraints_and_dimensions_X#" + handlerErrId);
      }
    }
  }
  
  /**
   * Clears the target, re-renders the work plane on it, then sends a repaint on the main axis; the
   * order keeps the old work plane from being drawn under the new one.
   */
  public void repaintWorkPlane(final RenderDataEventManager renderDataEventManager, final WorkPlaneFeature wpf, final RenderDataEvent.TargetType targetType) {
    this.clearTarget(renderDataEventManager, targetType);
    this.renderWorkPlane(renderDataEventManager, wpf, targetType);
    final RepaintRenderDataEvent repaintRenderDataEvent = new RepaintRenderDataEvent();
    this.setEventTargetAxis(repaintRenderDataEvent);
    renderDataEventManager.fireRenderingEvent(repaintRenderDataEvent);
  }
  
  /**
   * Shows the work plane of the model-tree context: a geometry feature sends an enabled or
   * disabled work-plane event depending on its own setting, and a coordinate system always sends
   * an enabled one. Nothing is sent without a model tree, for a context entity no longer in the
   * model, or when the operation has no work plane.
   */
  protected void fireWorkPlaneEvent(final int viewDim, final RenderDataEventManager renderDataEventManager) {
    if (this.window.getModelTree() == null) {
      return;
    }
    final Object context = this.window.getModelContext().getContext();
    if (context instanceof ModelEntity && !((ModelEntity)context).isInModel()) {
      return;
    }
    if (context instanceof GeomFeature) {
      final GeomFeature feat = (GeomFeature)context;
      final RenderWorkPlane workPlane = feat.getOperation().getRenderWorkPlane();
      if (workPlane != null) {
        RenderDataEvent event;
        if (feat.isRenderWorkPlaneEnabled()) {
          event = new RenderDataEvent(workPlane, RenderDataEvent.EventType.WORK_PLANE);
        }
        else {
          event = new RenderDataEvent(workPlane, RenderDataEvent.EventType.WORK_PLANE_DISABLED);
        }
        this.setEventTargetAxis(event);
        event.setViewDim(viewDim);
        renderDataEventManager.fireRenderingEvent(event);
      }
    }
    else if (context instanceof Coordsys) {
      final RenderWorkPlane workPlane = ((Coordsys)context).getOperation().getRenderWorkPlane();
      if (workPlane != null) {
        final RenderDataEvent event = new RenderDataEvent(workPlane, RenderDataEvent.EventType.WORK_PLANE);
        this.setEventTargetAxis(event);
        event.setViewDim(viewDim);
        renderDataEventManager.fireRenderingEvent(event);
      }
    }
  }
  
  /**
   * Refreshes or marks stale the sub models of one rebuilt geometry sequence and fires the
   * draw-rebuilt and geometry-rebuilt events. It returns true only when the sequence is the
   * current one and it was re-rendered on the spot.
   */
  public boolean updateSubModels(final GeomSequence seq, final boolean buildChg, final boolean buildFinChg) {
    boolean currential = false;
    final GuiModelInfo info = this.getUpdateInfo();
    final IGeomSequence igs = info.getGeomSequence();
    final GuiModel guiModel = this.window.getGuiModel();
    if (seq == igs) {
      final SubModel submodel = guiModel.getCurrentSubModel();
      if (buildChg) {
        // In DRAW the selectable indices are read only while the geometry data is still valid;
        // this check runs before the invalidation further down, so the order matters.
        if (info.getGuiView() == GuiInfo.GuiViewType.DRAW) {
          int[] features;
          if (submodel.isGeomValid()) {
            features = this.getSelectionModelIndex().getIndices(seq, DrawTopo.GEOM);
          }
          else {
            features = new int[0];
          }
          this.renderDraw(seq, features, this.getSelectionModelIndex().getVisibility(features));
          currential = true;
        }
        else if (info.getGuiView() == GuiInfo.GuiViewType.DRAWSKETCH) {
          this.renderSketch(seq);
          currential = true;
        }
        else {
          // Outside draw views nothing is rendered now, and the draw and sketch data of the sub
          // model and of its linked sub model are marked stale to be rebuilt on the next view
          // switch.
          submodel.setDrawValid(false);
          submodel.setDrawSelectionValid(false);
          submodel.setSketchValid(false);
          submodel.setSketchSelectionValid(false);
          final SubModel subModel = submodel.getLinkedSubModel();
          if (subModel != null) {
            subModel.setDrawValid(false);
            subModel.setDrawSelectionValid(false);
            subModel.setSketchValid(false);
            subModel.setSketchSelectionValid(false);
          }
        }
        // After any draw rebuild the geometry data of the sub model and of its linked sub model is
        // always dropped, whatever the view.
        submodel.setGeomValid(false);
        submodel.setGeomRenderData(null);
        submodel.invalidate();
        final SubModel subModel2 = submodel.getLinkedSubModel();
        if (subModel2 != null) {
          subModel2.setGeomValid(false);
          subModel2.setGeomRenderData(null);
          subModel2.invalidate();
        }
      }
      // A finalize rebuild re-renders geometry only in geometry or mesh views: MESHGEOM includes
      // the geometry, and only MESH passes the current mesh sequence.
      if (buildFinChg && info.getGuiView().isGeomMesh()) {
        this.renderGeometry(info.getGuiView(), seq, info.getGuiView() == GuiInfo.GuiViewType.MESHGEOM,
            info.getGuiView() == GuiInfo.GuiViewType.MESH ? info.getMeshSequence() : null, AbstractGuiUpdateManager.RestoreSelection.NONE);
        this.refreshSelection();
        this.finishRender(seq, info.getGuiView() == GuiInfo.GuiViewType.MESHGEOM || info.getGuiView() == GuiInfo.GuiViewType.MESH);
        currential = true;
      }
    }
    else {
      if (igs != null) {
        final SubModel subModel3 = guiModel.getCreateSubModel(igs).getLinkedSubModel();
        if (subModel3 != null) {
          subModel3.setDrawValid(false);
          subModel3.setDrawSelectionValid(false);
          subModel3.setSketchValid(false);
          subModel3.setSketchSelectionValid(false);
          subModel3.setGeomValid(false);
          subModel3.setGeomRenderData(null);
          subModel3.invalidate();
        }
      }
      final SubModel subModel4 = guiModel.getCreateSubModel(seq);
      subModel4.setDrawValid(false);
      subModel4.setDrawSelectionValid(false);
      subModel4.setSketchValid(false);
      subModel4.setSketchSelectionValid(false);
      subModel4.setGeomValid(false);
      subModel4.setGeomRenderData(null);
      subModel4.invalidate();
    }
    // Rebuilt events fire for every changed sequence, whether or not it is the current one.
    if (buildChg) {
      this.window.getGuiEventManager().fireDrawRebuilt(seq);
    }
    if (buildFinChg) {
      this.window.getGuiEventManager().fireGeometryRebuilt(seq);
    }
    return currential;
  }
  
  /**
   * Brings the graphics in line with a rebuilt mesh sequence. If it is the mesh shown in the
   * current sub model's MESH view, the geometry is re-rendered when the sub model does not keep
   * entities for the sequence's key (keeping the selection unless the mesh is imported), the mesh
   * selection is refreshed and true is returned. If the current sub model is in MESH view for this
   * geometry but shows another mesh, nothing is invalidated and false is returned. In any other
   * case each sub model containing this sequence is marked stale, and the mesh-rebuilt event
   * always fires.
   */
  private boolean refreshMeshSequence(final MeshSequence seq) {
    final GuiModel guiModel = this.window.getGuiModel();
    final GeomMeshSubModel csubModel = (GeomMeshSubModel)guiModel.getCurrentSubModel();
    final GeomSequence geomSequence = seq.getGeom();
    boolean doUpdate = false;
    final GuiInfo.GuiViewType viewType = this.getUpdateInfo().getGuiView();
    if (csubModel != null && csubModel.getGeomSequence() == geomSequence && viewType == GuiInfo.GuiViewType.MESH) {
      final MeshModel currentMesh = (MeshModel)guiModel.getCurrentMeshModel();
      if (currentMesh != null && currentMesh.getMeshSequence() == seq) {
        if (!csubModel.keepsEntities(seq.getKeyForEntitiesToKeep())) {
          csubModel.setGeomValid(false);
          this.renderGeometry(viewType, geomSequence, false, seq,
              (seq.getType() != MESH_TYPES.IMPORTED) ? AbstractGuiUpdateManager.RestoreSelection.KEEP : AbstractGuiUpdateManager.RestoreSelection.NONE);
          this.refreshSelection();
          final boolean didRebuild = true;
        }
        this.updateMeshSelection(seq, false);
        doUpdate = true;
      }
    }
    else {
      for (final SubModel subModel : (List<SubModel>)(List)guiModel.getSubModels()) {
        for (final MeshEntry mp : (List<MeshEntry>)(List)subModel.getMeshEntries()) {
          final MeshModel mm = (MeshModel)mp;
          if (seq == mm.getMeshSequence()) {
            subModel.invalidate();
          }
        }
      }
    }
    if (doUpdate) {
      this.finishRender(geomSequence, true);
    }
    this.window.getGuiEventManager().fireMeshRebuilt(seq);
    return doUpdate;
  }
  
  /**
   * The rendering-detail preference rebuilds the current graphics, refreshes the selection view
   * and redraws a selection-feature context. Other preferences are copied into the GUI model
   * unless this handler itself is writing them.
   */
  @Override
  public void preferenceChanged(final String preference, final String value) {
    if ("graphics.rendering.detail".equals(preference)) {
      this.resetSubModels();
      final AbstractView selView = this.window.getViewManager().getView("selection");
      if (selView != null) {
        ((SelectionView)selView).updateAfterGraphicsDetailChange();
      }
      final Object context = this.window.getModelContext().getContext();
      if (context != null && context instanceof SelectionFeature) {
        EnclosingSelectionFeatureGroup.draw((SelectionFeature)context, this.window.getRenderingDataEventManager(), this.window.getMainAxisTargetAxis());
      }
    }
    else {
      if (this.suppressPreferenceEvents) {
        return;
      }
      final GuiModel guiModel = this.window.getGuiModel();
      for (final ShowMoreOptionsType type : ShowMoreOptionsType.values()) {
        if (preference.equals(type.getPreference())) {
          // A show-more-options flag is true only when the value equals BooleanProp's ON string;
          // any other value, including an unexpected one, turns it off.
          guiModel.setShowMoreOptions(type, BooleanProp.OnOff.ON.toString().equals(value));
        }
      }
      // Each type whose preference key matches calls the GUI model's "set" + getGuiModelMethod()
      // method by reflection, with true only when the value equals that type's preference value. A
      // missing or failing method becomes an IllegalStateException.
      for (final ShowCommentsAndDocumentationAction.Type type2 : ShowCommentsAndDocumentationAction.Type.values()) {
        if (preference.equals(type2.getPreference())) {
          try {
            final Class clazz = guiModel.getClass();
            final Method method = clazz.getMethod("set" + type2.getGuiModelMethod(), Boolean.TYPE);
            method.invoke(guiModel, value.equals(type2.getPreferenceValue()));
          }
          catch (Throwable cause) {
            throw new IllegalStateException(cause);
          }
        }
      }
    }
  }
  
  /**
   * Rebuilds the representation the current sub model is showing now, marks its other
   * representations stale and marks every other sub model fully stale, so that each is regenerated
   * at the new detail level when shown next.
   */
  private void resetSubModels() {
    final IGuiModelInternal guiModelInt = (IGuiModelInternal)this.window.getGuiModel();
    final GeomMeshSubModel currentSubModel = (GeomMeshSubModel)this.window.getGuiModel().getCurrentSubModel();
    if (currentSubModel != null) {
      final IGeomSequence currentSeq = currentSubModel.getGeomSequence();
      final GuiInfo.GuiViewType currentGuiViewType = guiModelInt.getGuiView();
      switch (currentGuiViewType) {
        case DRAW: {
          // The draw is re-rendered with empty feature indices and visibility, and a work-plane
          // sequence also has its work plane repainted on the draw target before the repaint
          // event.
          this.renderDraw((GeomSequence)currentSeq, new int[0], new boolean[0]);
          final RenderDataEventManager renderDataEventManager = this.window.getRenderingDataEventManager();
          if (((GeomSequence)currentSeq).isWorkPlane()) {
            this.repaintWorkPlane(renderDataEventManager, (WorkPlaneFeature)currentSeq.getContainer(), RenderDataEvent.TargetType.DRAW);
          }
          final RepaintRenderDataEvent event = new RepaintRenderDataEvent();
          this.setEventTargetAxis(event);
          renderDataEventManager.fireRenderingEvent(event);
          currentSubModel.setSketchValid(false);
          currentSubModel.setSketchSelectionValid(false);
          currentSubModel.setGeomValid(false);
          currentSubModel.setGeomRenderData(null);
          break;
        }
        case DRAWSKETCH: {
          this.renderSketch((GeomSequence)currentSeq);
          final RenderDataEventManager renderDataEventManager = this.window.getRenderingDataEventManager();
          if (((GeomSequence)currentSeq).isWorkPlane()) {
            this.repaintWorkPlane(renderDataEventManager, (WorkPlaneFeature)currentSeq.getContainer(), RenderDataEvent.TargetType.DRAW_SKETCH);
          }
          final RepaintRenderDataEvent event = new RepaintRenderDataEvent();
          this.setEventTargetAxis(event);
          renderDataEventManager.fireRenderingEvent(event);
          currentSubModel.setDrawValid(false);
          currentSubModel.setDrawSelectionValid(false);
          currentSubModel.setGeomValid(false);
          currentSubModel.setGeomRenderData(null);
          break;
        }
        case GEOM: {
          this.renderGeometry(currentGuiViewType, currentSeq, false, null, AbstractGuiUpdateManager.RestoreSelection.NONE);
          this.updateGeomSelection(currentSeq, false);
          currentSubModel.setDrawValid(false);
          currentSubModel.setDrawSelectionValid(false);
          currentSubModel.setSketchValid(false);
          currentSubModel.setSketchSelectionValid(false);
          break;
        }
        // Mesh views re-render only when the current mesh model is the sub model's own mesh model;
        // the geometry selection is updated in either case.
        case MESH:
        case MESHGEOM: {
          final MeshModel currentMesh2 = (MeshModel)this.window.getGuiModel().getCurrentMeshModel();
          if (currentMesh2 != null && currentMesh2 == currentSubModel.getMeshModel()) {
            final boolean includeGeom = currentGuiViewType == GuiInfo.GuiViewType.MESHGEOM;
            this.renderGeometry(currentGuiViewType, currentSeq, includeGeom, currentMesh2.getMeshSequence(), AbstractGuiUpdateManager.RestoreSelection.NONE);
            this.updateMeshSelection(currentMesh2.getMeshSequence(), false);
          }
          this.updateGeomSelection(currentSeq, true);
          currentSubModel.setDrawValid(false);
          currentSubModel.setDrawSelectionValid(false);
          currentSubModel.setSketchValid(false);
          currentSubModel.setSketchSelectionValid(false);
          break;
        }
        default:
          break;
      }
    }
    // Reference comparison skips the current sub model, whose data was handled above.
    for (final SubModel submodel : (List<SubModel>)(List)this.window.getGuiModel().getSubModels()) {
      if (submodel != currentSubModel) {
        submodel.setDrawValid(false);
        submodel.setDrawSelectionValid(false);
        submodel.setSketchValid(false);
        submodel.setSketchSelectionValid(false);
        submodel.setGeomValid(false);
        submodel.setGeomRenderData(null);
      }
    }
  }
  
  /**
   * Auto zoom is never disabled for this handler; the method always returns false.
   */
  public boolean isAutoZoomDisabled() {
    return false;
  }
  
  public boolean isSelectionOnly() {
    return false;
  }
  
  @Override
  public ShowMoreOptionsType[] getShowExpandTypes() {
    return ShowMoreOptionsType.values();
  }
  
  /**
   * Stores the expand choice as a preference while preference events are suppressed, so
   * preferenceChanged does not feed it back into the GUI model, and rebuilds the model tree for
   * types that need it. The flag is reset in finally.
   */
  @Override
  public void handleEvent(final ShowMoreOptionsType type, final boolean expand) {
    this.suppressPreferenceEvents = true;
    try {
      Preferences.getInstance().setBooleanPreference(type.getPreference(), expand);
      if (type.requireModelBuilderRefresh()) {
        this.window.getModelTree().rebuildTree();
      }
    }
    finally {
      this.suppressPreferenceEvents = false;
    }
  }
  
  /**
   * Only a selected option is stored; each type writes its own preference key and value, and a
   * deselection changes nothing. Preference events are suppressed for the write and re-enabled in
   * finally.
   */
  @Override
  public void handleEvent(final ShowCommentsAndDocumentationType type, final boolean selected) {
    if (!selected) {
      return;
    }
    this.suppressPreferenceEvents = true;
    try {
      final Preferences prefs = Preferences.getInstance();
      switch (type) {
        case SHOW_ALL_COMMENTS: {
          prefs.setPreference(ShowCommentsAndDocumentationAction.Type.SHOW_ALL_COMMENTS.getPreference(), ShowCommentsAndDocumentationAction.Type.SHOW_ALL_COMMENTS.getPreferenceValue());
          break;
        }
        case SHOW_CHANGED_COMMENTS: {
          prefs.setPreference(ShowCommentsAndDocumentationAction.Type.SHOW_CHANGED_COMMENTS.getPreference(), ShowCommentsAndDocumentationAction.Type.SHOW_CHANGED_COMMENTS.getPreferenceValue());
          break;
        }
        case SHOW_NO_COMMENTS: {
          prefs.setPreference(ShowCommentsAndDocumentationAction.Type.SHOW_NO_COMMENTS.getPreference(), ShowCommentsAndDocumentationAction.Type.SHOW_NO_COMMENTS.getPreferenceValue());
          break;
        }
        case SHOW_ALL_DOCUMENTATION: {
          prefs.setPreference(ShowCommentsAndDocumentationAction.Type.SHOW_ALL_DOCUMENTATION.getPreference(), ShowCommentsAndDocumentationAction.Type.SHOW_ALL_DOCUMENTATION.getPreferenceValue());
          break;
        }
        case SHOW_NO_DOCUMENTATION: {
          prefs.setPreference(ShowCommentsAndDocumentationAction.Type.SHOW_NO_DOCUMENTATION.getPreference(), ShowCommentsAndDocumentationAction.Type.SHOW_NO_DOCUMENTATION.getPreferenceValue());
          break;
        }
        default:
          break;
      }
    }
    finally {
      this.suppressPreferenceEvents = false;
    }
  }
  
  @Override
  public ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType() {
    return ShowCommentsAndDocumentationType.values();
  }
  
  protected AbstractGuiUpdateManager.UpdateGuiModelInfo getUpdateInfo() {
    return this.window.getUpdateGuiModelInfo();
  }
  
  /**
   * Draws or clears the enclosing-selection graphics when the model-tree context is a geometry
   * feature whose operation is a geometry selection; any other context is ignored.
   */
  public void updateFeatureSelectionDraw(final boolean draw) {
    final Object context = this.window.getModelContext().getContext();
    if (context instanceof GeomFeature) {
      final GeomFeature feat = (GeomFeature)context;
      if (feat.getOperation().isGeomSelection()) {
        if (draw) {
          EnclosingSelectionFeatureGroup.draw(feat, this.window.getRenderingDataEventManager(), this.window.getMainAxisTargetAxis());
        }
        else {
          EnclosingSelectionFeatureGroup.clear(feat, this.window.getRenderingDataEventManager(), this.window.getMainAxisTargetAxis());
        }
      }
    }
  }
  
  /**
   * Pairs a sketch part selection with the selection type index, 0 or 1, under which
   * updateDrawEditManager found it.
   */
  private static class SketchSelectionEntry
  {
    final SelectionManager.PartSelection selection;
    final int typeIndex;
    
    SketchSelectionEntry(final SelectionManager.PartSelection selection, final int typeIndex) {
      this.selection = selection;
      this.typeIndex = typeIndex;
    }
  }
  
  /**
   * Build numbers keyed by model object: the model maps to an empty array as a presence marker,
   * each geometry sequence to [buildNumber, buildNumberFin], each mesh sequence to [buildNumber],
   * and a null value forces a sequence to be treated as changed.
   */
  public static class BuildSnapshot
  {
    public HashMap<Object, Integer[]> entries;
    
    BuildSnapshot() {
      this.entries = new HashMap<Object, Integer[]>();
    }
    
    /**
     * Assigns the other snapshot's map reference rather than copying it, so both snapshots then
     * share one map and later changes made through either are seen by both.
     */
    public void copyFrom(final BuildSnapshot snapshot) {
      this.entries = snapshot.entries;
    }
  }
}
