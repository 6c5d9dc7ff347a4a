/*
 * Implements the copy, paste, duplicate and drag-copy commands for model entities, with one
 * instance per Type sharing a single map from each source entity to its copy. Before each run the
 * shared enablement of copy, duplicate, delete, cut, group, ungroup and paste is recomputed from
 * the current selection and clipboard text, and the run is skipped if this action ends up
 * disabled. Copy serializes the top-level selection to the system clipboard or, failing that,
 * keeps object references in the entity clipboard. Paste and duplicate call preDuplicate2, create
 * copies in the right list, record them in pasteMap and call postDuplicate2; finishAction then
 * selects the copies. A PasteController carries one paste's context and also records history calls
 * for replay.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.DialogOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.search.ModelTreeData;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.guimph.views.PasteConflictDialog;
import com.zentaria.model.data.EventManager;
import com.zentaria.model.data.Node;
import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.dbmodel.ModelComponentEntityList;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.EntityClipBoard;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.history.ComponentSyntaxUtil;
import com.zentaria.model.history.MethodCall;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelEntityUtil.IPasteController;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DuplicateAction extends MphContextAction {
  /**
   * Chooses the branch taken in doAction, finishAction, getProgressType and updateSequenceState;
   * fixed at construction.
   */
  protected final Type actionType;
  /**
   * Source-to-copy pairs of the current run; the LinkedHashMap keeps insertion order, so
   * finishAction selects the copies in the order they were made. It is cleared at the start of
   * doAction and at the end of finishAction.
   */
  protected final Map<ModelEntity, ModelEntity> pasteMap = new LinkedHashMap<>();
  /**
   * Set in prePerformAction when the refreshed state leaves this action disabled; every later step
   * of the run then returns early.
   */
  private boolean skipped;

  /**
   * Only DUPLICATE gets the ACCEL+SHIFT+D accelerator, scoped to the model tree view; the other
   * types pass a null accelerator array.
   */
  public DuplicateAction(Type actionType) {
    this(
        actionType,
        actionType == Type.DUPLICATE
            ? new KeyboardAccelerator[] {new KeyboardAccelerator("ACCEL+SHIFT+D", "modeltreeview")}
            : null);
  }

  protected DuplicateAction(Type actionType, KeyboardAccelerator... accels) {
    super(actionType.tag, ActionType.a, actionType.text, new CsIcon(actionType.icon), null, accels);
    this.actionType = actionType;
    // Starts disabled; updateActionStates and updatePasteEnablement switch it on once a selection
    // or clipboard content allows it.
    setEnabled(false);
  }

  protected void initialize(DesktopWindow win) {
    // An empty list makes updatePasteLabel set the plain "Paste" label; format is false so the
    // accelerator is not refreshed here.
    updatePasteLabel((MphDesktopWindow) win, Collections.<Object>emptyList(), false);
  }

  /**
   * Gives the order in which pasted entities are processed: the straight index range built by
   * ActionUtils.range, or that range reordered by the CopyPasteInfo when one is given.
   */
  protected int[] reorder(List<? extends PrimitiveModelEntity> list, CopyPasteInfo info) {
    int[] indices = ActionUtils.range(0, 1, list.size() - 1);
    return info != null ? info.reorder(indices) : indices;
  }

  /**
   * Refreshes enablement right before running, since the clipboard or the selection may have
   * changed since the last update; a disabled result marks the whole run as skipped instead of
   * failing.
   */
  @Override
  protected void prePerformAction() {
    super.prePerformAction();
    skipped = false;

    // Update action state in case the clipboard or selection have changed.
    updateActionStates(getWindow(), CsClipBoard.getInstance().getText());
    if (!isEnabled()) {
      skipped = true;
    }
  }

  /**
   * Per-entity failures are collected, not thrown at once, so the other entities are still copied
   * and only then is one exception raised. One error is rethrown unchanged; several are merged,
   * e.g. two errors with one and two messages give one exception with the header plus three
   * appended messages.
   */
  @Override
  @SuppressWarnings("rawtypes")
  protected void doAction() {
    if (skipped) {
      return;
    }

    MphDesktopWindow win = getWindow();
    String content = CsClipBoard.getInstance().getText();

    // Clears leftovers in case a previous run did not reach finishAction.
    pasteMap.clear();
    List<FlException> errors = new LinkedList<>();

    switch (actionType) {
      case COPY:
        copyToClipboard(win, content);
        break;
      case PASTE:
        pasteFromClipboard(win, content, EntityClipBoard.getInstance(), errors);
        break;
      case DUPLICATE:
      case DRAGCOPY:
        duplicateSelected(errors);
        break;
    }

    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      FlException e = new FlException("Multiple_errors_occurred");
      for (FlException e2 : errors) {
        FlStringList messages = e2.getMessages();
        ArrayList<String[][]> params = e2.getParameterPairs();
        // Messages and parameter pairs are read by the same index, so each message keeps its own
        // parameters.
        for (int i = 0; i < messages.size(); i++) {
          e.appendMessage(messages.get(i), params.get(i));
        }
      }
      throw e;
    }
  }

  /**
   * Tries to serialize the top-level selected features as text; if any object is unsupported,
   * serialization returns null, or nothing is selected, it falls back to holding the object
   * references in the entity clipboard and emptying the system clipboard.
   */
  private void copyToClipboard(MphDesktopWindow win, String content) {
    Collection<Object> topLevelFeatures = DesktopWindowUtil.topLevelFeatures(win, getSelection());
    boolean enable = topLevelFeatures.size() > 0;
    // Drops references from an earlier copy so that a successful text copy is not shadowed by
    // stale entities.
    EntityClipBoard.getInstance().setEntities(null);

    if (enable) {
      // Serialize our list of ModelEntity references. This may fail in case of unsupported objects.
      Set<Object> us = new LinkedHashSet<>();
      // The info gathers what supportClipboardCopy finds and gets the timestamp that is also
      // stored on the entity clipboard, tying the two clipboards together.
      CopyPasteInfo info = getModel().createCopyPasteInfo();
      info.setTimeStamp(System.currentTimeMillis());
      for (Object obj : topLevelFeatures) {
        // The first unsupported object stops the loop and forces the reference fallback for the
        // whole selection.
        if (!ModelEntityUtil.supportClipboardCopy(obj, us, info)) {
          enable = false;
          break;
        }
      }

      if (enable) {
        String clipboardContent =
            ModelEntityUtil.serializeToStringForCopy(
                us,
                info,
                true,
                // Extra info for paste operation.
                new String[] {"modelType", getModel().getModelType().name()});
        // A null string also indicates an error.
        if (clipboardContent != null) {
          CsClipBoard.getInstance().setContents(clipboardContent);
          // content is updated so that the closing updateActionStates judges paste against the new
          // clipboard text, not the stale argument.
          EntityClipBoard.getInstance().setTimeStamp(info.getTimeStamp());
          content = clipboardContent;
        } else {
          enable = false;
        }
      }
    }

    if (!enable) {
      // Copying as entity list not possible or disabled.
      EntityClipBoard.getInstance().setEntities(topLevelFeatures);
      CsClipBoard.getInstance().setContents("");
      EntityClipBoard.getInstance().setTimeStamp(System.currentTimeMillis());
      content = "";
    }

    // Refreshes paste enablement and its label right after the copy, so the Paste item reflects
    // what was just copied.
    updateActionStates(win, content);
  }

  /**
   * Pastes into the target context. Entities kept in the internal clipboard are copied here one by
   * one; clipboard text goes through ModelEntityUtil.pasteObjects with the controller as callback.
   * try-with-resources makes sure close restores the autoplot preference and event queuing even
   * when a copy throws.
   */
  public void pasteFromClipboard(
      MphDesktopWindow win, String content, EntityClipBoard cb, List<FlException> errors) {
    try (PasteController controller = new PasteController(win, cb)) {
      Model destModel = controller.dataModel.getModel();
      // Only ModelEntity objects are pasted; other clipboard objects are silently dropped.
      List<ModelEntity> pasted =
          cb.getEntities(content, destModel).stream()
              .filter(o -> o instanceof ModelEntity)
              .map(o -> (ModelEntity) o)
              .collect(Collectors.toList());
      EntityClipBoard.EntityClipBoardInfo info = cb.getExtraInfo();
      if (!info.fromSystemClipBoard()) {
        // Internal clipboard, using the entities directly.
        WindowType wintype = win.getWindowType();
        String pasteModelContext =
            controller.dragDropInfo.getPasteModelContext(controller.pasteContext);
        // With null info the straight index order is used and pasteInfoUsed stays false, so close
        // neither calls the interface close nor clears the entity clipboard, leaving the same
        // entities available for another paste.
        int[] indices = controller.reorderEntities(pasted, null);
        for (int i : indices) {
          ModelEntity entity = pasted.get(i);
          try {
            String originalTag = entity.tag();
            ModelEntityList<?> destList =
                controller.dragDropInfo.getTheListToPasteTo(controller.pasteContext, entity);
            // Geometry feature lists get a tag unique within their sequence, built from the
            // original tag with its number suffix stripped; every other list gets the utility's
            // unique copy tag.
            String tag =
                destList instanceof GeomFeatureList
                    ? ((GeomFeatureList) destList)
                        .getSequence()
                        .uniquetag(FlStringUtil.stripNumberSuffix(originalTag))
                    : ModelEntityUtil.getCopyUniqueTag(destList, entity);
            String copyTag = null;
            copyTag =
                controller
                    .dataModel
                    .getFeatureDataProvider(entity)
                    .getCopyPasteDragAndDropInfo(
                        new ContextInfo(entity, win, controller.dataModel), wintype)
                    .getCopyTag(entity);
            String[] geometryCtx =
                controller.dragDropInfo.getPasteGeometryContext(controller.pasteContext, entity);
            String primGCtx =
                controller.dragDropInfo.getNodeGroupContext(controller.pasteContext);

            // Hooks run in a fixed order: preDuplicate2 before the copy exists, then the pasteMap
            // entry, then postDuplicate2 once the copy is made.
            preDuplicate2(entity);
            ModelEntity copy;
            // Node groups are copied with the node-group context if there is one and adjusted
            // afterwards; other entities use, in priority order, the paste model context, then a
            // geometry context on a ViewList, then a plain copy.
            if (entity instanceof NodeGroup) {
              copy =
                  primGCtx != null
                      ? destList.copy(tag, copyTag, primGCtx)
                      : destList.copy(tag, copyTag);
              controller.dragDropInfo.adjustNodeGroupAfterPaste(
                  controller.pasteContext, (NodeGroup) copy, true);
            } else {
              // A geometry context of one element targets a geometry; otherwise its first two
              // elements name a geometry and a work plane.
              copy =
                  pasteModelContext != null
                      ? destList.copy(tag, copyTag, pasteModelContext)
                      : geometryCtx != null && destList instanceof ViewList
                          ? geometryCtx.length == 1
                              ? ((ViewList) destList).copyToGeometry(tag, copyTag, geometryCtx[0])
                              : ((ViewList) destList)
                                  .copyToWorkPlane(tag, copyTag, geometryCtx[0], geometryCtx[1])
                          : destList.copy(tag, copyTag);
            }
            pasteMap.put(entity, copy);
            postDuplicate2(entity, copy, true);

            // When pasting into a node group, the copy also becomes a member of that group.
            if (controller.pasteContext instanceof NodeGroup) {
              NodeGroupUtil.addToGroup((NodeGroup) controller.pasteContext, copy);
            }
          } catch (FlException e) {
            errors.add(e);
          }
        }
      } else {
        // Paste from the system clipboard, based on the paste info.
        ModelEntityUtil.pasteObjects(destModel, info.getCopyPasteInfo(), controller);
      }
    }
  }

  /**
   * Reuses the open paste-conflict dialog when the view manager already holds one, else builds a
   * new one; the dialog is registered as its own discard and apply operation, and undoAction is
   * added as a second discard operation.
   */
  protected PasteConflictDialog getPasteConflictDialog(ViewManager vm, DialogOperation undoAction) {
    PasteConflictDialog dlg;
    if (vm.hasView("paste_conflict_dialog")) {
      dlg = (PasteConflictDialog) vm.getView("paste_conflict_dialog");
    } else {
      dlg = new PasteConflictDialog();
    }
    dlg.setDescription("Messages_from_paste");
    dlg.addDiscardOperation(dlg);
    dlg.addApplyOperation(dlg);
    dlg.addDiscardOperation(undoAction);
    return dlg;
  }

  /**
   * Duplicates each top-level selected entity in the nearest enclosing entity list. The autoplot
   * preference is forced on for the duration and restored in finally, even if a duplicate throws.
   */
  private void duplicateSelected(List<FlException> errors) {
    String rapval = Preferences.getInstance().getPreference("results.autoplot.disablealways");
    Preferences.getInstance().setPreference("results.autoplot.disablealways", "on");
    try {
      MphDesktopWindow win = getWindow();
      Collection<Object> selection = DesktopWindowUtil.topLevelFeatures(win, getSelection());

      for (Object entity : selection) {
        try {
          ModelEntity source = (ModelEntity) entity;
          PrimitiveModelEntity parent = source.getContainer();
          // Walks up the container chain to the first ModelEntityList; an entity with no such
          // ancestor is skipped with no error.
          while (!(parent instanceof ModelEntityList) && parent != null) {
            parent = parent.getContainer();
          }

          if (parent != null) {
            ModelEntityList<?> destList = (ModelEntityList<?>) parent;
            preDuplicate2(source);
            ModelEntity copy = duplicateEntity(destList, source);
            // The copy joins the source's node group so the duplicate stays grouped next to its
            // original.
            NodeGroup ng = source.getNodeGroup();
            if (ng != null) {
              NodeGroupUtil.addToGroup(ng, copy);
            }
            pasteMap.put(source, copy);
            postDuplicate2(source, copy, true);
          }
        } catch (FlException e) {
          errors.add(e);
        }
      }
    } finally {
      Preferences.getInstance().setPreference("results.autoplot.disablealways", rapval);
    }
  }

  /**
   * The copy gets a tag unique in destList, and the source is named by its own tag for the list's
   * duplicate call.
   */
  protected ModelEntity duplicateEntity(ModelEntityList<?> destList, ModelEntity source) {
    String tag = ModelEntityUtil.getCopyUniqueTag(destList, source);
    return destList.duplicate(tag, source.tag());
  }

  /**
   * Called for each entity before it is copied.
   *
   * @param source the entity to be copied
   */
  protected void preDuplicate2(ModelEntity source) {
    preDuplicateRecursive(getWindow(), source);
  }

  /**
   * Runs the provider's preDuplicate for the source and then, for a node group, for every member
   * recursively, so parents are prepared before their children.
   */
  public static void preDuplicateRecursive(MphDesktopWindow win, ModelEntity source) {
    WindowType wintype = win.getWindowType();
    IModelDesktopDataModel dm = win.getDesktopDataModel();
    dm.getFeatureDataProvider(source)
        .getCopyPasteDragAndDropInfo(new ContextInfo(source, win, dm), wintype)
        .preDuplicate(source);

    if (source instanceof NodeGroup) {
      ((NodeGroup) source).stream().forEach(e -> preDuplicateRecursive(win, e));
    }
  }

  /**
   * Called for each copied entity.
   *
   * @param source the entity that was copied
   * @param copy the newly created copy
   */
  protected void postDuplicate2(ModelEntity source, ModelEntity copy, boolean paste) {
    postDuplicateRecursive(getWindow(), source, copy, paste);
  }

  /**
   * Runs postDuplicate for the copy, then pairs group members of source and copy by index and
   * recurses. The source must therefore be a node group with at least as many members as the copy.
   * Members always receive paste=false; only the top-level call keeps the caller's flag.
   */
  public static void postDuplicateRecursive(
      MphDesktopWindow win, ModelEntity source, ModelEntity copy, boolean paste) {
    WindowType wintype = win.getWindowType();
    IModelDesktopDataModel dm = win.getDesktopDataModel();
    dm.getFeatureDataProvider(copy)
        .getCopyPasteDragAndDropInfo(new ContextInfo(copy, win, dm), wintype)
        .postDuplicate(source, copy, paste);
    if (copy instanceof NodeGroup) {
      NodeGroup sourceNg = (NodeGroup) source;
      NodeGroup copyNg = (NodeGroup) copy;
      for (int i = 0; i < copyNg.size(); i++) {
        postDuplicateRecursive(win, sourceNg.get(i), copyNg.get(i), false);
      }
    }
  }

  /**
   * Selects the new copies in the model context, in the order they were made; COPY and empty runs
   * leave the selection alone. pasteMap is cleared in every non-skipped case.
   */
  @Override
  protected void finishAction() {
    if (skipped) {
      return;
    }
    switch (actionType) {
      case DUPLICATE:
      case DRAGCOPY:
      case PASTE:
        if (!pasteMap.isEmpty()) {
          getWindow().getModelContext().setContext(new ArrayList<>(pasteMap.values()));
        }
        break;
      default:
        break;
    }
    pasteMap.clear();
  }

  @Override
  public boolean runWithProgressThread() {
    return false;
  }

  /**
   * Returning true means the action framework does not handle undo for this action itself.
   */
  @Override
  public boolean skipsUndo() {
    return true;
  }

  /**
   * Copy needs no progress display; the operations that create entities run with the progress
   * thread type.
   */
  @Override
  protected ProgressType getProgressType() {
    switch (actionType) {
      case COPY:
        return ProgressType.NONE;
      case DUPLICATE:
      case DRAGCOPY:
      case PASTE:
        return ProgressType.PROGRESSTHREAD;
      default:
        throw new IllegalStateException("Unknown action type");
    }
  }

  /**
   * Skipped runs and copies report UndoType.c; paste and duplicate go through undoTypeForList.
   */
  @Override
  protected UndoType updateSequenceState() {
    if (skipped) {
      return UndoType.c;
    }

    switch (actionType) {
      case COPY:
        return UndoType.c;
      case PASTE:
        // Re-reads the clipboard entities for the current text and model, mirroring what doAction
        // pasted.
        return undoTypeForList(
            EntityClipBoard.getInstance().getEntities(CsClipBoard.getInstance().getText(), getWindow().getModel()));
      case DUPLICATE:
      case DRAGCOPY:
        return undoTypeForList(getSelection());
      default:
        throw new IllegalStateException("Unknown action type");
    }
  }

  /**
   * A copy leaves the model unchanged, so it and skipped runs leave the saved state alone.
   */
  @Override
  public void updateSavedState() {
    if (skipped || actionType == Type.COPY) {
      return;
    }
    super.updateSavedState();
  }

  /**
   * Returns UndoType.a whatever list it receives.
   */
  private UndoType undoTypeForList(List<Object> selection) {
    return UndoType.a;
  }

  /**
   * Sets the text and tooltip of the registered paste action from the clipboard entities. A null
   * list leaves the action untouched. Zero entities give "Paste", one gives "Paste_X#" plus its
   * localized default name, and more give "Paste_multiple_items". format also refreshes the
   * accelerator.
   */
  private static void updatePasteLabel(
      MphDesktopWindow win, List<Object> selection, boolean format) {
    if (selection != null) {
      CsAction action = win.getActionManager().getAction(new CsActionInfo(Type.PASTE.tag));
      String text;
      if (selection.size() == 0) {
        text = "Paste";
      } else if (selection.size() == 1) {
        text =
            new StringBuilder("Paste_X#")
                .append(
                    FlLocale.getString(((ModelEntity) selection.get(0)).getDefaultName(), true))
                .toString();
      } else {
        text = "Paste_multiple_items";
        EntityClipBoard.EntityClipBoardInfo info = EntityClipBoard.getInstance().getExtraInfo();
        // Text from the system clipboard may carry indexed external references; if all but one
        // entity are such references, e.g. three entities with two references, the label names the
        // first entity whose original is non-null.
        if (info.fromSystemClipBoard()) {
          // Check if we can have an example to show
          CopyPasteInfo pinfo = info.getCopyPasteInfo();
          int[] externRefs = pinfo.getIndexedReferences(true);
          if (selection.size() - externRefs.length == 1) {
            for (int i = 0; i < selection.size(); i++) {
              if (pinfo.getOriginal(i) != null) {
                text =
                    new StringBuilder("Paste_X#")
                        .append(FlLocale.getString(((ModelEntity) selection.get(i)).getDefaultName(), true))
                        .toString();
                break;
              }
            }
          }
        }
      }
      if (format) {
        action.updateAccelerator();
      }
      action.setText(text);
      action.setToolTip(text);
    }
  }

  /**
   * Computes enablement of copy, duplicate, delete, cut, group, ungroup and paste for the window.
   * Outside the method editor each flag comes from the action names the model tree offers for the
   * selection, where any group or ungroup variant enables the neutral one. Inside the method
   * editor copy, delete and cut are on and duplicate, group and ungroup are off.
   */
  public static void updateActionStates(MphDesktopWindow win, String content) {
    boolean enableCopy;
    boolean enableDuplicate;
    boolean enableDelete;
    boolean enableCut;
    boolean enableGroup = false;
    boolean enableUngroup = false;
    if (!isMethodEditorActive(win)) {
      // Model-related (not in method editor), so check normal action enablement.
      List<String> objList =
          win.getModelTree().getActionNames(win.getModelContext().getSelection(), true);
      enableCopy = objList.contains("copy_entity");
      enableDuplicate = objList.contains("duplicate_entity");
      enableDelete = objList.contains("delete_entity");
      enableCut = objList.contains("cut_entity");
      for (GroupNodesAction.Type s : GroupNodesAction.Type.values()) {
        if (objList.contains(s.getActionName())) {
          enableGroup = true;
          break;
        }
      }
      for (UngroupNodesAction.Type s : UngroupNodesAction.Type.values()) {
        if (objList.contains(s.getActionName())) {
          enableUngroup = true;
          break;
        }
      }
    } else {
      enableCopy = true;
      enableDuplicate = false; // No duplicate in method editor.
      enableDelete = true;
      enableCut = true;
    }

    // When no delete action is offered, delete is still enabled if every selected object names one
    // shared custom delete action.
    if (!enableDelete) {
      // If the selection didn't have a delete action, try to find a custom one.
      enableDelete = getCustomDeleteAction(win) != null;
    }

    // Update the paste action enablement and label.
    updatePasteEnablement(win, content);

    // Update action enablement.
    CsActionManager am = win.getActionManager();
    // actions and toggle are matched by index, so an entry added to one must be added at the same
    // place in the other.
    String[] actions =
        new String[] {
          Type.COPY.getTag(),
          Type.DUPLICATE.getTag(),
          ModelEntityAction.Type.DELETE.getTag(),
          "cut_entity",
          GroupNodesAction.Type.NEUTRAL.getActionName(),
          UngroupNodesAction.Type.NEUTRAL.getActionName()
        };

    boolean[] toggle =
        new boolean[] {
          enableCopy, enableDuplicate, enableDelete, enableCut, enableGroup, enableUngroup
        };
    for (int i = 0; i < actions.length; i++) {
      // Actions not registered in this window's manager are skipped.
      if (am.hasAction(actions[i])) {
        CsAction action = am.getAction(actions[i]);
        action.setEnabled(toggle[i]);
        action.updateAccelerator();
      }
    }
  }

  /**
   * Returns the custom delete action id only when every non-null selected object reports the same
   * non-null id; null entries are ignored. E.g. ids "x","x" give "x", while "x","y" or any null id
   * give null, as does an empty selection.
   */
  public static String getCustomDeleteAction(MphDesktopWindow win) {
    String delId = null;
    List<Object> sel = win.getModelContext().getSelection();
    for (int i = 0; i < sel.size(); i++) {
      Object obj = sel.get(i);
      if (obj == null) {
        continue;
      }
      String id =
          win.getDesktopDataModel().getFeatureDataProvider(obj).customDeleteAction(obj);
      if (id == null) {
        return null;
      } else if (delId == null) {
        delId = id;
      } else if (!delId.equals(id)) {
        return null;
      }
    }
    return delId;
  }

  /**
   * Paste is always enabled in the method editor. Otherwise the first selected object fixes the
   * paste context, every other non-null selected object must resolve to that same context object
   * (compared by identity), and the provider of that context finally decides from the clipboard
   * text. An empty selection or a null first element leaves paste disabled.
   */
  public static void updatePasteEnablement(MphDesktopWindow win, String content) {
    boolean enable = false;
    if (isMethodEditorActive(win)) {
      enable = true;
      updatePasteLabel(win, Collections.<Object>emptyList(), true);
    } else {
      List<Object> selection = win.getModelContext().getSelection();
      if (selection.size() > 0) {
        Object context = selection.get(0);
        if (context != null) {
          IModelDesktopDataModel dm = win.getDesktopDataModel();
          CopyPasteDragAndDropInfo info =
              dm.getFeatureDataProvider(context)
                  .getCopyPasteDragAndDropInfo(
                      new ContextInfo(context, win, dm), win.getWindowType());
          Object pasteContext = info.getPasteContext(context);
          boolean ok = true;
          // The shared action cache is prepared for the comparison loop and released in finally,
          // even if a provider throws.
          Map<PrimitiveModelEntity, Object> aliasCache =
              ModelTreeData.prepareCommonActionCache(selection, dm);
          try {
            for (int i = 1; i < selection.size(); i++) {
              Object obj = selection.get(i);
              if (obj != null) {
                if (dm.getFeatureDataProvider(obj)
                        .getCopyPasteDragAndDropInfo(
                            new ContextInfo(obj, win, dm), win.getWindowType())
                        .getPasteContext(obj)
                    != pasteContext) {
                  ok = false;
                  break;
                }
              }
            }
          } finally {
            ModelTreeData.releaseCommonActionCache(dm, aliasCache);
          }
          if (ok) {
            // The first object's info is replaced by the info for the resolved paste context when
            // the two differ, as that context receives the paste.
            if (context != pasteContext) {
              info =
                  dm.getFeatureDataProvider(pasteContext)
                      .getCopyPasteDragAndDropInfo(
                          new ContextInfo(pasteContext, win, dm), win.getWindowType());
            }
            enable = info.addPasteMenuItem(pasteContext, content);
            // The label only changes when paste is enabled, so a disabled action keeps its
            // previous text.
            if (enable) {
              updatePasteLabel(
                  win, EntityClipBoard.getInstance().getEntities(content, win.getModel()), true);
            }
          }
        }
      }
    }
    win.getActionManager().getAction(new CsActionInfo(Type.PASTE.getTag())).setEnabled(enable);
  }

  /**
   * The method editor counts as active only when the window is an editor desktop and the method
   * host's code view is non-null and is the current method editor.
   */
  private static boolean isMethodEditorActive(MphDesktopWindow win) {
    if (win instanceof IEditorDesktop) {
      IEditorDesktop wrapper = (IEditorDesktop) win;
      MethodEditorHost meh =
          (MethodEditorHost) wrapper.getEditorHelper(IEditorDesktop.EditorType.METHOD);
      // Counts as active while the host's code view is the window's current editor.
      return meh.getCodeView() != null && meh.getCodeView() == wrapper.getCurrentMethodEditor();
    }
    return false;
  }

  public ActionSize getPreferredSize() {
    return ActionSize.b;
  }

  public TooltipMode getTooltipMode() {
    return TooltipMode.a;
  }

  /**
   * Each constant supplies the action tag used for lookups, the display text and the icon file;
   * DRAGCOPY reuses the copy icon.
   */
  public static enum Type {
    COPY("copy_entity", "Copy", "copy.png"),
    PASTE("paste_entity", "Paste", "paste.png"),
    DUPLICATE("duplicate_entity", "Duplicate", "duplicate.png"),
    DRAGCOPY("drag_copy_entity", "#Drag copy", "copy.png");
    private String tag;
    private String text;
    private String icon;

    Type(String tag, String text, String icon) {
      this.tag = tag;
      this.text = text;
      this.icon = icon;
    }

    public String getTag() {
      return tag;
    }

    public String getText() {
      return text;
    }

    public String getIcon() {
      return icon;
    }
  }

  /**
   * Holds the state of one paste and serves as the callback for ModelEntityUtil.pasteObjects. It
   * must be closed, which the try-with-resources in pasteFromClipboard ensures: close restores the
   * autoplot preference, stops event queuing and re-enables history.
   */
  private class PasteController implements IPasteController {
    final IModelDesktopDataModel dataModel;
    final Object pasteContext;
    final EntityClipBoard clipBoard;
    final String autoplotPreference;
    CopyPasteDragAndDropInfo dragDropInfo;
    boolean pasteInfoUsed = false;
    boolean warningAdded = false;
    /**
     * Stays null when pasting from another model; otherwise collects the copy calls that postRun
     * logs to history once history is enabled again.
     */
    private List<MethodCall> recordedCalls = null;
    private EventManager.IRunQueuedEventHooks eventHooks = null;

    /**
     * Resolves the paste target the same way updatePasteEnablement does, forces the autoplot
     * preference on, and for text pastes queues model events. For pastes within the same model,
     * history is disabled while pasting and the recorded calls are written by the hook's postRun.
     */
    PasteController(MphDesktopWindow win, EntityClipBoard cb) {
      Object context = DuplicateAction.this.getTargetContext();
      WindowType wintype = win.getWindowType();
      clipBoard = cb;
      dataModel = win.getDesktopDataModel();
      dragDropInfo =
          dataModel
              .getFeatureDataProvider(context)
              .getCopyPasteDragAndDropInfo(new ContextInfo(context, win, dataModel), wintype);
      pasteContext = dragDropInfo.getPasteContext(context);
      if (context != pasteContext) {
        dragDropInfo =
            dataModel
                .getFeatureDataProvider(pasteContext)
                .getCopyPasteDragAndDropInfo(new ContextInfo(pasteContext, win, dataModel), wintype);
      }
      autoplotPreference = Preferences.getInstance().getPreference("results.autoplot.disablealways");
      Preferences.getInstance().setPreference("results.autoplot.disablealways", "on");
      if (cb.getExtraInfo().fromSystemClipBoard()) {
        Model model = win.getModel();
        boolean pasteFromOtherModel =
            cb.getExtraInfo().getCopyPasteInfo().isPastingFromAnotherModel();
        if (!pasteFromOtherModel) {
          model.hist().disable();
          recordedCalls = new ArrayList<>();
        }
        eventHooks =
            new EventManager.IRunQueuedEventHooks() {
              public void preRun() {}

              public void postRun() {
                if (!pasteFromOtherModel) {
                  History h = model.hist();
                  h.enable();
                  // Logs the calls after enable, so they land in history in recording order;
                  // nulling the list makes later postDuplicate calls skip recording.
                  recordedCalls.stream().forEach(t -> h.log(t));
                  recordedCalls = null;
                }
              }
            };

        Optional.ofNullable(model.getNode())
            .ifPresent(node -> node.getEventManager().setQueueEvents(true, eventHooks));
      }
    }

    public Object getPasteContext() {
      return pasteContext;
    }

    /**
     * Marks whether the paste went through a CopyPasteInfo with at least one entity; close uses
     * the flag.
     */
    public int[] reorderEntities(List<? extends PrimitiveModelEntity> list, CopyPasteInfo info) {
      pasteInfoUsed = info != null && !list.isEmpty();
      return DuplicateAction.this.reorder(list, info);
    }

    /**
     * Uses the drag-and-drop info's list when the entry has no component reference and either has
     * a non-null original or no paste model context applies; otherwise, or if that yields null,
     * the interface default picks the list.
     */
    public ModelEntityList<? extends ModelEntity> getListToPasteTo(
        ModelEntity entity, int i, CopyPasteInfo info) {
      ModelEntityList<?> el = null;
      String beCtx = info.getComponentRef(i);
      if (beCtx.isEmpty()
          && (info.getOriginal(i) != null
              || FlStringUtil.isNullOrEmpty(dragDropInfo.getPasteModelContext(pasteContext)))) {
        el = dragDropInfo.getTheListToPasteTo(pasteContext, (ModelEntity) info.getCopiedObject(i));
      }
      if (el == null) {
        el = IPasteController.super.getListToPasteTo(entity, i, info);
      }
      return el;
    }

    @Override
    public String getComponentContext(int i, CopyPasteInfo info) {
      String beCtx = info.getComponentRef(i);
      if (beCtx.isEmpty() && info.getOriginal(i) != null) {
        String com = dragDropInfo.getPasteModelContext(pasteContext);
        if (com != null) {
          beCtx = com;
        } else {
          beCtx = "";
        }
      }
      return beCtx;
    }

    /**
     * Exposes the action's shared pasteMap, so finishAction sees the copies and postDuplicate can
     * check which roots were pasted.
     */
    public Map<ModelEntity, ModelEntity> getMap() {
      return pasteMap;
    }

    public void preDuplicate(ModelEntity source) {
      preDuplicate2(source);
    }

    /**
     * Adds the cross-model warning at most once per paste, however many entities trigger it.
     */
    private void addPasteWarning(CopyPasteInfo info) {
      if (!warningAdded) {
        info.getMessages()
            .add("Paste_operation_between_different_models_Recording_of_code_may_not_be_correct_etc");
        warningAdded = true;
      }
    }

    /**
     * Runs the default hook and the action's postDuplicate2, then records the copy for history. A
     * same-model paste records a copy call on the component list, or, failing that, on the
     * destination with the original's copy tag; a paste without recording adds the warning when
     * the copy is in a MODEL-type model.
     */
    public void postDuplicate(ModelEntity source, ModelEntity copy) {
      IPasteController.super.postDuplicate(source, copy);
      postDuplicate2(source, copy, true);
      // Save actions performed on the main level in paste operations for recording.
      if (pasteInfoUsed) {
        CopyPasteInfo pinfo = source.getPasteInfo();
        if (recordedCalls != null) {
          ModelNode sourceRoot = source.getParentModel();
          // Entities whose parent model was itself pasted are not recorded, since copying that
          // model already covers them.
          if (sourceRoot != source && getMap().containsKey(sourceRoot)) {
            // Skip entities under a pasted model.
            return;
          }
          String tag = copy.tag();
          PrimitiveModelEntity dst = copy.getContainer();
          ModelComponentEntityList<?> ml =
              ComponentSyntaxUtil.getComponentList(dst, copy, ComponentSyntaxUtil.Context.ACCESS);
          if (ml != null) {
            // Record the copy on the component list.
            recordedCalls.add(new MethodCall(ml, "copy", new Object[] {tag, source.tag()}));
          } else {
            // Could not find a list, let's record accessing the object directly.
            Optional<Object> opObRef =
                Optional.ofNullable(pinfo.getCopiedPath(source))
                    .map(s -> ModelEntityUtil.findEntity(getModel(), s));
            String oCopyTag;
            // The tag comes from the provider of the entity found at the copied path, falling back
            // to its plain tag if the provider throws IllegalStateException.
            if (opObRef.isPresent()) {
              IFeatureDataProvider fdp =
                  dataModel.getFeatureDataProvider(opObRef.get());
              MphDesktopWindow win = getWindow();
              WindowType wintype = win.getWindowType();
              CopyPasteDragAndDropInfo info =
                  fdp.getCopyPasteDragAndDropInfo(new ContextInfo(opObRef.get(), win, dataModel), wintype);
              try {
                oCopyTag = info.getCopyTag((ModelEntity) opObRef.get());
              } catch (IllegalStateException e) {
                oCopyTag = ((ModelEntity) opObRef.get()).tag();
              }
            } else {
              oCopyTag =
                  Optional.ofNullable(pinfo.getCopiedPath(source))
                      .map(s -> FlStringUtil.shortenEntityPath(s))
                      .orElse(source.tag());
              // Drops a leading results segment, e.g. "result/plot1" becomes "plot1".
              if (oCopyTag.startsWith("Results/") || oCopyTag.startsWith("result/")) {
                int loc = oCopyTag.indexOf('/');
                oCopyTag = oCopyTag.substring(loc + 1);
              }
            }
            String extra = null;
            // Node groups take the node-group context and other entities the paste model context;
            // when present it is passed as a third argument to copy.
            if (source instanceof NodeGroup) {
              extra = Optional.ofNullable(dragDropInfo.getNodeGroupContext(pasteContext)).orElse(null);
            } else {
              extra = Optional.ofNullable(dragDropInfo.getPasteModelContext(pasteContext)).orElse(null);
            }

            if (extra != null) {
              recordedCalls.add(
                  new MethodCall(dst, "copy", new Object[] {copy.tag(), oCopyTag, extra}));
            } else {
              recordedCalls.add(new MethodCall(dst, "copy", new Object[] {copy.tag(), oCopyTag}));
            }
          }
        } else {
          if (copy.getModel().getModelType() == ModelType.MODEL) {
            addPasteWarning(pinfo);
          }
        }
      }
    }

    /**
     * Shows the paste-conflict dialog when the paste produced messages; its discard operation
     * deletes every non-null copy by entity path and repaints the main axis view unless this is a
     * secondary window. Discard is enabled only if at least one copy exists.
     */
    public void finalize(CopyPasteInfo info, ModelEntity[] copies) {
      List<String> messages = info.getMessages();
      if (messages.isEmpty()) {
        return;
      }
      MphDesktopWindow win = getWindow();
      ViewManager views = win.getViewManager();
      PasteConflictDialog dd =
          getPasteConflictDialog(
              views,
              () -> {
                // Undo/Delete action.
                CsAction delAction =
                    win.getActionManager()
                        .getAction(ModelEntityAction.Type.DELETE_PROGRAMATICALLY.getTag());
                delAction.setArguments(
                    Stream.of(copies)
                        .filter(m -> m != null)
                        .map(o -> ModelEntityUtil.getEntityPath(o))
                        .toArray(String[]::new));
                delAction.triggerAction();

                if (!win.isSecondaryWindow()) {
                  win.repaintMainAxisView();
                }
              });
      dd.setEnableDiscard(Arrays.stream(copies).anyMatch(copy -> copy != null));
      dd.setMessages(
          messages.stream().map(s -> FlLocale.getString(s)).collect(Collectors.toList()));
      views.showDialogAsync(dd);
    }

    /**
     * Turns event queuing off through the model node; without a node, postRun is called directly
     * so history is re-enabled and recorded calls are logged. The entity clipboard is cleared only
     * when a CopyPasteInfo was used, and the autoplot preference is always restored.
     */
    public void close() {
      if (eventHooks != null) {
        Node node = dataModel.getModel().getNode();
        if (node != null) {
          node.getEventManager().setQueueEvents(false, eventHooks);
        } else {
          eventHooks.postRun();
        }
        eventHooks = null;
      }

      if (pasteInfoUsed) {
        IPasteController.super.close();
        clipBoard.setEntities(null);
      }
      Preferences.getInstance().setPreference("results.autoplot.disablealways", autoplotPreference);
    }
  }
}
