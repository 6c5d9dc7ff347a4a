/*
 * Provides one context action class for entities in the model tree: delete, delete by tag list,
 * enable, disable, properties, rename, settings, and move up or down, chosen by the Type value
 * given to the constructor. doAction unwraps a local selection to its associated item, then
 * dispatches on the type. Failures are collected in a list and thrown together by
 * throwCollectedErrors once the switch ends. Deletion asks its questions first, then hands the
 * work to deleteEntities, which mutes dirty updates and queues GUI events around the removal and
 * restores the window state in a finally block. The move actions register as model tree listeners
 * in initialize and unregister in dispose, so their enabled state follows the tree selection
 * through updateEnabledState.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.search.ModelTreeData;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.guimph.views.RenameEntityView;
import com.zentaria.model.analysis.StudyReferenceAnalysisID;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.IListMove;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.LocalSelectionPrimFeatureData;
import com.zentaria.model.operations.CompositeCurveComponent;
import com.zentaria.model.operations.IDatasetOperation;
import com.zentaria.model.operations.INodeGroupOperation;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelPostUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.solver.solution.SolverSolution;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsModelTreeEvent;
import com.zentaria.widgets.events.ICsModelTreeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each instance serves exactly one Type; the same class also listens to the model tree, but only
 * the move types register that listener.
 */
public class ModelEntityAction extends MphContextAction implements ICsModelTreeListener {

    /**
     * Fixed at construction and read by every switch in the class; it selects both the behaviour
     * in doAction and the undo and progress settings.
     */
    protected Type actionType;

    /**
     * Passes the enum's tag, text and accelerators to the superclass and wraps the icon name in a
     * CsIcon only when it is not null. DELETE alone is switched off at creation; every other type
     * keeps whatever enabled state the superclass gives it.
     */
    public ModelEntityAction(Type actionType) {
        super(actionType.tag, actionType.text,
                actionType.icon == null ? null : new CsIcon(actionType.icon), actionType.keyboardAccelerators);
        this.actionType = actionType;
        switch (actionType) {
            case DELETE:
                setEnabled(false);
                break;
        }
    }

    /**
     * Only MOVEUP and MOVEDOWN subscribe to model tree events, because their enabled state depends
     * on the current tree selection. Any Type value not listed here makes initialize throw, so a
     * new enum constant must be added to this switch and to the one in dispose.
     */
    @Override
    protected void initialize(DesktopWindow window) {
        super.initialize(window);
        switch (actionType) {
            case DELETE:
            case DELETE_PROGRAMATICALLY:
            case ENABLE:
            case DISABLE:
            case PROPERTIES:
            case RENAME:
            case SETTINGS:
                // No need to register anything.
                break;
            case MOVEUP:
            case MOVEDOWN:
                getWindow().getModelTree().addModelTreeListener(this);
                break;
            default:
                throw new IllegalStateException("Unknown action type.");
        }
    }

    /**
     * Mirrors initialize exactly: the two move types remove the tree listener they added, and all
     * other types have nothing to undo. The listener must be removed here, or the tree keeps a
     * reference to a disposed action.
     */
    @Override
    public void dispose() {
        super.dispose();
        switch (actionType) {
            case DELETE:
            case DELETE_PROGRAMATICALLY:
            case ENABLE:
            case DISABLE:
            case PROPERTIES:
            case RENAME:
            case SETTINGS:
                // No need to unregister anything.
                break;
            case MOVEUP:
            case MOVEDOWN:
                getWindow().getModelTree().removeModelTreeListener(this);
                break;
            default:
                throw new IllegalStateException("Unknown action type.");
        }
    }

    /**
     * Errors from the individual items go into a list instead of being thrown at once, so every
     * selected item is processed before the first failure is reported at the end of the method.
     */
    @Override
    protected void doAction() {
        List<FlException> errors = new LinkedList<>();
        // The target context is read once and, for a local selection, replaced by its associated
        // item; all branches below use this adjusted value rather than the raw context.
        Object targetContext = getTargetContext();

        // Use the associated item when the context is a local selection
        if (getTargetContext() instanceof LocalSelectionPrimFeatureData) {
            targetContext = ((LocalSelectionPrimFeatureData) getTargetContext()).getAssociatedItem();
        }

        switch (actionType) {
            case DELETE:
            case DELETE_PROGRAMATICALLY: {
                // Delegate to a custom delete action if one applies
                String customActionId = DuplicateAction.getCustomDeleteAction(getWindow());
                if (customActionId != null) {
                    CsActionInfo actionInfo = new CsActionInfo(customActionId);
                    if (getWindow().getActionManager().hasAction(actionInfo)) {
                        getWindow().getActionManager().getAction(actionInfo).triggerAction();
                    }
                    return;
                }

                // The target context is cast to ModelEntity here for both delete types. It
                // supplies the name shown in the single-item confirmation and the parent context
                // that deleteEntities restores once deletion has finished.
                ModelEntity singleEntity = (ModelEntity) targetContext;
                Collection<Object> entities;
                if (actionType == Type.DELETE_PROGRAMATICALLY) {
                    // Programmatic deletion needs its tag list in arguments. Without one it
                    // returns quietly. The list is cleared right after it is read, so triggering
                    // the action again without new arguments deletes nothing.
                    if (arguments == null) {
                        return;
                    }
                    // Read and reset the arguments
                    String[] objectsToDelete = arguments;
                    arguments = null;
                    // Lookup and remove the NOREMOVE flag
                    Model model = getModel();
                    // Each tag is looked up in the model, tags that match nothing are dropped, and
                    // the NOREMOVE flag is cleared on every entity that was found. The flag is
                    // cleared while the list is being collected, so it is already gone before any
                    // deletion step runs.
                    entities = Arrays.stream(objectsToDelete) //
                            .map(tag -> ModelEntityUtil.findEntity(model, tag)) //
                            .filter(Objects::nonNull) // Ignore non-existing entities
                            .map(me -> {
                                me.removeFlag(ModelEntity.Flags.NOREMOVE);
                                return me;
                            }) //
                            .collect(Collectors.toList());
                } else {
                    // For interactive deletion the entities come from the current selection after
                    // it has passed through DesktopWindowUtil.topLevelFeatures.
                    entities = DesktopWindowUtil.topLevelFeatures(getWindow(),
                            getSelection());
                }

                // The deletion will be stopped unless the user answers Yes
                if (actionType != Type.DELETE_PROGRAMATICALLY && confirmDelete(singleEntity, entities) != QuestionView.Answer.YES) {
                    break;
                }

                // Determine whether result nodes have to be removed and whether tree refresh is needed
                boolean refreshTree = false;
                boolean askSolSeqResults = false;
                boolean deleteSolSeqResults = false;
                boolean askStudyRefs = false;
                // Starting keepStudyRefs as true for the programmatic path makes the
                // study-reference loop below exit on its first pass, so no study reference is ever
                // collected for removal that way.
                boolean keepStudyRefs = actionType == Type.DELETE_PROGRAMATICALLY;  // Never collect study references programatically
                Set<PropFeature> deleteStudyRefsList = new HashSet<>();
                boolean meshPartExist = false;

                // Loop twice over the entities. Once for solver sequences and tree refresh, and a second time to check study references for studies.
                // Each question is asked just once and not as many times as there are selected entities.
                final IModelDesktopDataModel fdps = getWindow().getDesktopDataModel();
                // First pass over the entities. The solver-sequence question is asked at most
                // once, at the first SolverSequence found, because askSolSeqResults is then set.
                // The programmatic path never asks and always sets deleteSolSeqResults.
                for (Object entity : entities) {
                    if (!askSolSeqResults && entity instanceof SolverSequence) {
                        if (actionType == Type.DELETE_PROGRAMATICALLY) {
                            deleteSolSeqResults = true;
                        } else {
                            QuestionView.Answer ans = getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
                                    "Remove_results", "Do_you_wish_to_remove_result_nodes_associated_to_solver_sequence");
                            // Set when the prompt was not answered Yes
                            deleteSolSeqResults = !ans.equals(QuestionView.Answer.YES);
                        }
                        askSolSeqResults = true;
                    }
                    // Any ModelNode among the entities forces a tree refresh after deletion,
                    // through the meshPartExist flag passed to deleteEntities.
                    if (entity instanceof ModelNode) {
                        meshPartExist = true;
                    }
                    // The refresh flags of all entity providers are OR-combined, so a single
                    // provider asking for a refresh is enough to refresh the whole tree.
                    IFeatureDataProvider fdp = fdps.getFeatureDataProvider(entity);
                    refreshTree |= fdp.refreshTreeOnDelete(entity);
                }
                // Second pass, needed only for studies. For each deleted Study it scans every
                // feature of every study in the model for study-reference features whose
                // "studyref" property is that same study object, compared by identity. The
                // question is asked at the first match. If the user keeps references,
                // keepStudyRefs is set before anything is added, so the labelled break leaves
                // deleteStudyRefsList empty and ends the whole search.
                studyLoop:
                for (Object entity : entities) {
                    if (keepStudyRefs) {
                        break;
                    }
                    if (entity instanceof Study) {
                        Study studyEntity = (Study) entity;
                        // The list views are untyped, so they are cast through raw List to the
                        // element types the loops expect.
                        for (Study study : (List<Study>) (List) studyEntity.getModel().study().getListView()) {
                            for (PropFeature sr : (List<PropFeature>) (List) study.feature().getListView()) {
                                // Search for study references that are using study node being deleted
                                if (sr.getOperationID().equals(StudyReferenceAnalysisID.StudyReference.id())
                                        && sr.getPropertyReference("studyref") == studyEntity) {
                                    if (!askStudyRefs) {
                                        if (actionType == Type.DELETE) {
                                            QuestionView.Answer ans = getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
                                                    "Remove_study_references", "Do_you_wish_to_remove_study_references_associated_to_study");
                                            keepStudyRefs = !ans.equals(QuestionView.Answer.YES);
                                        }
                                        askStudyRefs = true;
                                    }

                                    // Add study reference to list
                                    if (!keepStudyRefs) {
                                        deleteStudyRefsList.add(sr);
                                    } else {
                                        break studyLoop;
                                    }
                                }
                            }
                        }
                    }
                }

                // The flags gathered above decide what deleteEntities does beyond the plain
                // removal: clearing dataset solutions, refreshing the tree, and removing study
                // references.
                deleteEntities(errors, singleEntity, entities, deleteSolSeqResults, meshPartExist, refreshTree, getWindow(),
                        deleteStudyRefsList);
                break;
            }
            // Enable and disable share setActiveState and differ only in the final boolean
            // argument.
            case ENABLE:
                setActiveState((ModelEntity) targetContext, getSelection(), errors, true);
                break;
            case DISABLE:
                setActiveState((ModelEntity) targetContext, getSelection(), errors, false);
                break;
            // The properties view is created or shown first and then fetched by the same name, so
            // the cast to FeatureViewInfo relies on that view being registered as "properties".
            case PROPERTIES:
                OptionalViewFactory.showView("properties", getWindow());
                FeatureViewInfo propSheet = (FeatureViewInfo) getWindow().getViewManager()
                        .getView("properties");
                propSheet.setFocusToFirst();
                break;
            // An existing "renameentity" dialog is reused if the view manager has one; otherwise a
            // new one is made. The dialog is registered as its own apply operation and shown
            // asynchronously, so doAction returns before the user confirms the new name.
            case RENAME: {
                ModelEntity modelEntity = (ModelEntity) targetContext;
                ViewManager viewMgr = getWindow().getViewManager();
                RenameEntityView dialog = (RenameEntityView) viewMgr.getView("renameentity");
                if (dialog == null) {
                    dialog = new RenameEntityView();
                }
                dialog.initData(modelEntity);
                dialog.addApplyOperation(dialog);
                viewMgr.showDialogAsync(dialog);
                break;
            }
            // If the settings view is not open on the client and a "toggle_settings_view" action
            // exists, that action is triggered as if its shortcut had been pressed. Otherwise the
            // current view is discarded, the selection state is marked pending, and a new view is
            // built for the selection. In both cases focus goes to the first field, and the flag
            // passed is true only when exactly one item is selected.
            case SETTINGS:
                SettingsViewController settCtrl = getWindow().getFeatureViewManager();

                // Emulate a shortcut click if possible.
                if (!settCtrl.isSettingsOpenOnClient()
                        && getWindow().getActionManager().hasAction(new CsActionInfo("toggle_settings_view"))) {
                    getWindow().getActionManager().getAction(new CsActionInfo("toggle_settings_view"))
                            .triggerActionAndUpdateSelect();
                } else {
                    settCtrl.discardView();
                    settCtrl.updateSelectionOnShowView(null);
                    getWindow().getSelectionManager(getWindow().getMainAxisTargetAxis()).getSelectionState().setUpdatePending(true);
                    settCtrl.showNewView(getSelection(), null, true, false, false);
                }

                FeatureViewInfo view = settCtrl.getCurrentView();
                if (view != null) {
                    view.setFocusToFirst(getSelection().size() == 1);
                }
                break;
            // The selection is moved from first to last. requiresNewView is overwritten on each
            // pass, so only the result for the last moved entity decides whether the feature view
            // is rebuilt. A failing item is recorded and the loop goes on with the next.
            case MOVEUP: {
                List<Object> objs = getSelection();
                boolean requiresNewView = false;
                for (Object obj : objs) {
                    try {
                        requiresNewView = moveEntity((ModelEntity) obj);
                    } catch (FlException e) {
                        errors.add(e);
                    }
                }

                // Update the actions, new selection is put into the context in ME move method.
                getWindow().getFeatureViewManager().updateKeyAccelActionsOfCurrent();

                // An open feature view is either rebuilt for the current context, when a move
                // changed what it shows, or simply made to reread its values.
                AbstractView currentView = getWindow().getFeatureViewManager().getCurrentView();
                if (currentView != null) {
                    if (requiresNewView) {
                        // Renew the entity feature view
                        Object targetObject = getWindow().getModelContext().getContext();
                        getWindow().getFeatureViewManager().discardView(targetObject);
                        getWindow().getFeatureViewManager().showNewView(targetObject, null, false, false);
                    } else {
                        currentView.readValues();
                    }
                }

                // Apply the context menu directly
                ModelEntityAction.updateEnabledState(this);

                ModelEntityAction moveDown = (ModelEntityAction) getWindow().getActionManager()
                        .getAction(Type.MOVEDOWN.getTag());
                ModelEntityAction.updateEnabledState(moveDown);
                break;
            }
            // Items are moved from last to first. With one-slot moves and an adjacent selection a,
            // b in [a, b, c], moving b first gives [a, c, b] and then [c, a, b]. Moving a first
            // would give [b, a, c] and then return to [a, b, c].
            case MOVEDOWN: {
                // Move from last to first
                Object[] objs = getSelection().toArray();
                boolean requiresNewView = false;
                for (int i = objs.length - 1; i >= 0; i--) {
                    try {
                        requiresNewView = moveEntity((ModelEntity) objs[i]);
                    } catch (FlException e) {
                        errors.add(e);
                    }
                }

                // Update the actions, new selection is put into the context in ME move method.
                getWindow().getFeatureViewManager().updateKeyAccelActionsOfCurrent();
                // Same view refresh as MOVEUP: rebuild the view when the last move required it,
                // otherwise reread its values.
                AbstractView currentViewDown = getWindow().getFeatureViewManager().getCurrentView();
                if (currentViewDown != null) {
                    if (requiresNewView) {
                        // Renew the entity feature view
                        Object targetObject = getWindow().getModelContext().getContext();
                        getWindow().getFeatureViewManager().discardView(targetObject);
                        getWindow().getFeatureViewManager().showNewView(targetObject, null, false, false);
                    } else {
                        currentViewDown.readValues();
                    }
                }

                // Apply new state to the context menu directly
                ModelEntityAction.updateEnabledState(this);

                // Moving down can enable or disable MOVEUP as well, so its state is recomputed
                // here along with this action's.
                ModelEntityAction moveUp = (ModelEntityAction) getWindow().getActionManager()
                        .getAction(Type.MOVEUP.getTag());
                ModelEntityAction.updateEnabledState(moveUp);
                break;
            }
        }

        // Check for errors
        throwCollectedErrors(errors);
    }

    /**
     * An empty list returns normally. A single error is rethrown as the same object. Two or more
     * are merged into one "Multiple_errors_occurred" exception that gets every message of every
     * error, each with the parameter pairs at the same index, in list order.
     */
    public static void throwCollectedErrors(List<FlException> errors) {
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }

            // Concatenate the error messages
            FlException flException = new FlException("Multiple_errors_occurred");
            for (FlException fle : errors) {
                FlStringList messages = fle.getMessages();
                ArrayList<String[][]> paramsList = fle.getParameterPairs();
                for (int i = 0; i < messages.size(); i++) {
                    flException.appendMessage(messages.get(i), paramsList.get(i));
                }
            }
            throw flException;
        }
    }

    /**
     * Delete the entities in collection.
     *
     * @param errors              List of exceptions occured during the deletion.
     * @param singleEntity        Single entity item to be deleted.
     * @param entities            Collection of entity items to be deleted.
     * @param solSeqProgr         Clear the dataset solution references of deleted solver sequences.
     * @param meshPartExist       Tree needs to be refreshed for model nodes or mesh parts.
     * @param treeRefresh         Tree node needs to be refreshed after deletion.
     * @param window              Parent desktop window.
     * @param deleteStudyRefsList Study references to remove as well.
     */
    public static void deleteEntities(List<FlException> errors, ModelEntity singleEntity, Collection<?> entities, boolean solSeqProgr,
                                      boolean meshPartExist, boolean treeRefresh, MphDesktopWindow window, Set<PropFeature> deleteStudyRefsList) {
        final IModelDesktopDataModel fdps = window.getDesktopDataModel();
        Object parentContext = fdps.getFeatureDataProvider(singleEntity).getParent(singleEntity, fdps, window.getWindowType());

        // Clear model context during the deletion
        window.getModelContext().setContext(new ArrayList<>());

        // Set when any removed entity reports that its removal cannot be undone; the undo history
        // is then cleared at the end.
        boolean disableUndo = false;
        // The multiphysics closeable is a try-with-resources resource, so Java closes it when the
        // try block ends, before the finally block runs.
        try (
                MultiphysicsUtil.DeleteMultipleMuteMultiphysicsCloseable mmus = new MultiphysicsUtil.DeleteMultipleMuteMultiphysicsCloseable(
                        window.getModel(), (Collection) entities, true)) {
            // Mute dirty updates
            window.getGuiUpdateManager().getDirtyState().mute();

            // If any entity in the collection is a mesh part, the GUI view is switched to DRAW
            // before anything is removed.
            for (Object entity : entities) {
                // Switch the GUI to the draw view when a mesh part is deleted
                if (entity instanceof MeshSequence && ((MeshSequence) entity).isMeshPart()) {
                    window.getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);
                }
            }

            // Queue GUI events until the deletion is done
            window.getGuiEventManager().queueEvents();

            // Delete from model
            Set<CompositeCurveComponent> compositeOps = new HashSet<CompositeCurveComponent>();
            Map<String, List<String>> opToEntityTagsMap = new HashMap<String, List<String>>();

            // Null entries are skipped. Every other entry must be a ModelEntity, or the cast
            // fails.
            for (Object ent : entities) {
                ModelEntity modelEntity = (ModelEntity) ent;
                if (modelEntity != null) {
                    // A mesh part is not removed itself. Its parent model is removed instead, the
                    // parent context becomes the mesh sequence's container, and a tree refresh is
                    // forced.
                    if (modelEntity instanceof MeshSequence && ((MeshSequence) modelEntity).isMeshPart()) {
                        parentContext = modelEntity.getContainer();
                        modelEntity = modelEntity.getParentModel();
                        meshPartExist = true;
                    }

                    // Remove from model entity list
                    ModelEntityList featureContainer = (ModelEntityList) modelEntity.getContainer();
                    String entityTag = modelEntity.tag();

                    // An entity with no container or no tag is passed over without an error.
                    if ((featureContainer != null) && (entityTag != null)) {
                        PrimitiveModelEntity primContainer = featureContainer.getContainer();
                        if (primContainer instanceof GeomFeature) {
                            GeomFeature geomFeat = (GeomFeature) primContainer;
                            if (geomFeat.getOperation() instanceof CompositeCurveComponent) {
                                CompositeCurveComponent ccOp = (CompositeCurveComponent) geomFeat.getOperation();
                                compositeOps.add(ccOp);
                                String opTag = ccOp.getFullFeatureTag();
                                if (opToEntityTagsMap.containsKey(opTag)) {
                                    opToEntityTagsMap.get(opTag).add(entityTag);
                                } else {
                                    List<String> entityTags = new ArrayList<String>();
                                    entityTags.add(entityTag);
                                    opToEntityTagsMap.put(opTag, entityTags);
                                }
                                continue;
                            }
                        }
                        // The test uses the original entry ent, not the replaced modelEntity. The
                        // set holds the sequence's own tag plus the "sol" value of every solution
                        // feature in it, and any solution dataset whose "solution" value is in the
                        // set is reset to "none". For example, sequence "sol1" with a solution
                        // feature whose sol is "sol2" clears datasets pointing at either tag.
                        if (solSeqProgr && ent instanceof SolverSequence) {
                            SolverSequence solseq = (SolverSequence) ent;

                            HashSet<String> currentSolutionsTags = new HashSet<>();
                            currentSolutionsTags.add(solseq.tag());
                            for (Iterator<?> solFeats = solseq.feature().iterator(); solFeats.hasNext();) {
                                PropFeature solFeat = (PropFeature) solFeats.next();
                                if (solFeat.getOperation() instanceof SolverSolution) {
                                    currentSolutionsTags.add(solFeat.getString("sol"));
                                }
                            }

                            for (Iterator<?> datasets = solseq.getModel().result().dataset().iterator(); datasets.hasNext();) {
                                final PropFeature currentDataset = (PropFeature) datasets.next();
                                // Every dataset operation in the model is cast to
                                // IDatasetOperation; only datasets that report isSolution are
                                // considered for the reset.
                                IDatasetOperation ido = (IDatasetOperation) currentDataset.getOperation();
                                if (ido.isSolution() && currentSolutionsTags.contains(currentDataset.getString("solution"))) {
                                    currentDataset.set("solution", "none"); //leave dataset reference unset
                                }
                            }
                        }

                        // Removal happens only while the container is still in the model. A
                        // FlException for one entity is recorded and the loop continues, so the
                        // remaining entities are still deleted.
                        try {
                            if (featureContainer.isInModel()) {
                                // Check possibility of undo
                                disableUndo |= !modelEntity.canUndoRemove();
                                featureContainer.remove(entityTag);
                            }
                        } catch (FlException e) {
                            errors.add(e);
                            // Continue with deleting the remaining items
                        }
                    }
                }
            }

            // Each composite operation removes all its collected component tags at once, looked up
            // through the same full feature tag used as the key when they were grouped.
            for (CompositeCurveComponent compositeOp : compositeOps) {
                GeomFeature gf = compositeOp.getFeature();
                List<String> componentNames = opToEntityTagsMap.get(compositeOp.getFullFeatureTag());
                gf.feature().removeCurveComponents(componentNames.toArray(new String[componentNames.size()]));
            }

            // Remove study references in selected studies.
            for (PropFeature studyRef : deleteStudyRefsList) {
                if (studyRef.isInModel()) {
                    ModelEntityList entityList = (ModelEntityList) studyRef.getContainer();
                    if (entityList != null) {
                        entityList.remove(studyRef.tag());
                    }
                }
            }
        } finally {
            // Unmute dirty updates
            window.getGuiUpdateManager().getDirtyState().unmute();

            // Update the dirty variable providers
            window.getModel().physics().getVarData().updateDirtyProviders(window.getModel(), MultiphysicsUtil.normalUpdate);

            window.getGuiEventManager().sendQueuedEvents();

            // Restore the context to the parent and refresh the tree if needed
            window.getModelContext().setContext(parentContext);
            if (meshPartExist || treeRefresh) {
                window.getModelTree().refreshTree();
            }

            // Clear the undo history when a removal cannot be undone
            if (disableUndo) {
                window.getCommandStack().clearUndoHistory();
            }
        }
    }

    /**
     * With one entity the message key gets "#" and the locale-encoded display string of
     * singleEntity appended, which is the target context and not necessarily the collection's
     * element. Any other size, including zero, uses the generic message for selected items.
     */
    protected QuestionView.Answer confirmDelete(ModelEntity singleEntity, Collection<Object> entities) {
        if (entities.size() == 1) {
            return getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
                    "Confirm_delete", "Are_you_sure_you_want_to_delete" + "#"
                            + FlLocale.encode(singleEntity.getDisplayString()));
        } else {
            return getWindow().getViewManager().showQuestionDialog(
                    QuestionView.Type.YES_NO, "Confirm_delete",
                    "Are_you_sure_you_want_to_delete_selected_items");
        }
    }

    /**
     * Runs after the action. The plot is updated only when the target is a ResultFeature, the
     * model's results use automatic style updates, and auto-plotting is on. Only ENABLE and
     * DISABLE then trigger "post_execute_noforce"; every other type does nothing here.
     */
    @Override
    protected void finishAction() {
        // Update (i.e. post-execute without force) the plot.
        if (getTargetContext() instanceof ResultFeature
                && getModel().result().isAutoStyleUpdates()
                && ModelPostUtil.isAutoPlot(getModel())) {
            switch (actionType) {
                case ENABLE:
                case DISABLE: {
                    CsActionInfo info = new CsActionInfo("post_execute_noforce");
                    getWindow().getActionManager().getAction(info).triggerAction();
                }
                break;
            }
        }
    }

    /**
     * Activate or deactivate the selected entities.
     */
    private void setActiveState(ModelEntity singleEntity, List<Object> entities,
                                List<FlException> errors, boolean active) {
        // Flags to update symbols and materials afterwards
        boolean[] physicsChanged = new boolean[1];
        boolean[] materialChanged = new boolean[1];
        boolean[] geometryChanged = new boolean[1];

        applyActivation(entities.stream(), errors, physicsChanged, materialChanged, geometryChanged, active);

        refreshAfterChange(singleEntity, physicsChanged[0], materialChanged[0], geometryChanged[0]);
    }

    /**
     * Items that are not ModelEntity are ignored. A NodeGroup is always set. Any other entity is
     * set only when its state would change, and for deactivation only if it is deactivatable. For
     * example, with active false, an active entity that is not deactivatable is left as it is. The
     * return inside the lambda moves on to the next item, and a FlException from one item is
     * recorded without stopping the rest.
     */
    private void applyActivation(Stream<?> selection, List<FlException> errors, boolean[] physicsChanged,
                                 boolean[] materialChanged, boolean[] geometryChanged, boolean active) {
        selection.forEach(object -> {
            try {
                if (object instanceof ModelEntity) {
                    ModelEntity entity = (ModelEntity) object;
                    boolean updated = false;
                    // Node groups are always toggled
                    if (entity instanceof NodeGroup) {
                        updated = true;
                    } else if (active || entity.isDeactivatable()) {
                        updated = active != entity.isActiveFlag();
                    }
                    if (!updated) {
                        return;
                    }

                    entity.active(active);

                    if (object instanceof Physics || object instanceof PhysicsFeature) {
                        physicsChanged[0] = true;
                    }
                    if (object instanceof Material) {
                        materialChanged[0] = true;
                    }
                    if (object instanceof GeomFeature) {
                        geometryChanged[0] = true;
                    }
                    // A node group also marks physics or material as changed when it contains a
                    // physics or material child. Its children are scanned only when the flag is
                    // not already set by an earlier item.
                    if (object instanceof NodeGroup) {
                        if (!physicsChanged[0]) {
                            physicsChanged[0] = ((NodeGroup) object).stream()
                                    .anyMatch(child -> child instanceof PhysicsFeature || child instanceof Physics);
                        }
                        if (!materialChanged[0]) {
                            materialChanged[0] = ((NodeGroup) object).stream()
                                    .anyMatch(child -> child instanceof Material);
                        }
                    }
                }
            } catch (FlException e) {
                errors.add(e);
            }
        });
    }

    /**
     * Key accelerator actions are always refreshed. Symbols are marked dirty only after a physics
     * change, and colors or materials only after a material change.
     */
    private void refreshAfterChange(ModelEntity singleEntity, boolean physicsChanged, boolean materialChanged,
                                    boolean geometryChanged) {
        getWindow().getFeatureViewManager().updateKeyAccelActionsOfCurrent();
        Model model = getWindow().getModel();

        if (physicsChanged) {
            model.fireDirtySymbols();
        }

        if (materialChanged) {
            model.fireDirtyColorsOrMaterials();
        }
    }

    /**
     * A selected NodeGroup is moved directly. For any other entity, its position among the
     * children its provider shows under its parent is checked first. If the neighbour in the move
     * direction is a node group, that group is moved the opposite way, so the entity effectively
     * passes it. Otherwise the entity moves only if its container implements IListMove; if not,
     * nothing moves and false is returned.
     */
    private boolean moveEntity(ModelEntity entity) {
        if (entity instanceof NodeGroup) {
            return moveNodeGroup((NodeGroup) entity,
                    actionType == Type.MOVEUP);
        } else {
            PrimitiveModelEntity entityContainer = entity.getContainer();

            // Require update of the entity's feature view
            boolean requiresNewView = false;

            // Get the copy paste drag&drop info to determine which move position to use.
            MphDesktopWindow window = getWindow();
            IModelDesktopDataModel dm = window.getDesktopDataModel();
            IFeatureDataProvider fdp = dm.getFeatureDataProvider(entity);
            WindowType context = window.getWindowType();
            Object parent =  fdp.getParent(entity, dm, context);
            List<Object> children = dm.getFeatureDataProvider(parent).getChildren(parent, dm, context);
            int idx = children.indexOf(entity);

            if (actionType == Type.MOVEUP && idx > 0 && children.get(idx - 1) instanceof NodeGroup) {
                return moveNodeGroup((NodeGroup) children.get(idx - 1), false);
            } else if (actionType == Type.MOVEDOWN && idx < children.size() - 1
                    && children.get(idx + 1) instanceof NodeGroup) {
                return moveNodeGroup((NodeGroup) children.get(idx + 1), true);
            } else if (entityContainer instanceof IListMove) {
                CopyPasteDragAndDropInfo copyPasteDragAndDropInfo = fdp.getCopyPasteDragAndDropInfo(new ContextInfo(entity, window, dm), context);
                // The target position comes from the provider's copy-paste and drag-and-drop info.
                // For MOVEUP the position checked for a view change is one below the target, e.g.
                // a target of 2 checks position 1; for MOVEDOWN the target itself is checked. The
                // check runs before the move is made.
                int nextPos = actionType == Type.MOVEUP ? copyPasteDragAndDropInfo.getMoveUpPosition(entity)
                        : copyPasteDragAndDropInfo.getMoveDownPosition(entity);
                // Position used to check whether the move requires a new view
                int oldPos = actionType == Type.MOVEUP ? (nextPos - 1) : nextPos;
                requiresNewView = ((ModelEntityList) entityContainer).moveRequiresNewView(entity, oldPos);

                // Move the selected entity
                ((IListMove) entityContainer).move(entity.tag(), nextPos);
            }

            return requiresNewView;
        }
    }

    /**
     * Always returns false, so moving a node group never asks for the feature view to be rebuilt.
     */
    private boolean moveNodeGroup(NodeGroup group, boolean up) {
        MphDesktopWindow window = getWindow();
        IModelDesktopDataModel dm = window.getDesktopDataModel();
        WindowType context = window.getWindowType();
        IFeatureDataProvider fdp = dm.getFeatureDataProvider(group);
        Object parent =  fdp.getParent(group, dm, context);
        List<Object> children = dm.getFeatureDataProvider(parent).getChildren(parent, dm, context);
        int idx = children.indexOf(group);

        // Moving up: when the previous child is also a group, the group is moved within its list
        // to the drag-and-drop position. Otherwise the group's own operation picks a new anchor
        // from the entity it currently follows and that entity's index, and NodeGroupUtil places
        // the group after it.
        if (up) {
            if (idx > 0 && children.get(idx - 1) instanceof NodeGroup) {
                int nextPos = fdp.getCopyPasteDragAndDropInfo(new ContextInfo(group, window, dm), context).getMoveUpPosition(group);
                ((IListMove) group.getContainer()).move(group.tag(), nextPos);
            } else {
                // Let the group operation decide the new place of the group
                INodeGroupOperation op = group.getOperation();
                ModelEntity currentAfter = group.getAfter();
                ModelEntity newPlaceAfter = op.getNewPlaceAfter(group,
                        (ModelEntityList) currentAfter.getContainer(), currentAfter,
                        ((ModelEntityList) currentAfter.getContainer()).index(currentAfter.tag()));
                NodeGroupUtil.placeAfter(group, newPlaceAfter);
            }
        } else {
            // Moving down: when the next child is a group, the group is moved within its list.
            // Otherwise it is placed after children.get(idx + 1), the entry that follows it in the
            // displayed order.
            if (idx < children.size() - 1 && children.get(idx + 1) instanceof NodeGroup) {
                int nextPos = fdp.getCopyPasteDragAndDropInfo(new ContextInfo(group, window, dm), context).getMoveDownPosition(group);
                ((IListMove) group.getContainer()).move(group.tag(), nextPos);
            } else {
                // Place the group after the next child
                ModelEntity newPlaceAfter = (ModelEntity) children.get(idx + 1);
                NodeGroupUtil.placeAfter(group, newPlaceAfter);
            }
        }
        return false;
    }

    /**
     * Only enable and disable run on a progress thread; every other type runs without progress.
     */
    @Override
    protected ProgressType getProgressType() {
        switch (actionType) {
            case ENABLE:
            case DISABLE:
                return ProgressType.PROGRESSTHREAD;
            default:
                return ProgressType.NONE;
        }
    }

    @Override
    public boolean isSelectionIndependent() {
        return false;
    }

    /**
     * Delete types use the overridable default undo type, enable and disable pick theirs from the
     * selection, view-only types record no undo, and moves use DEFAULT.
     */
    @Override
    public UndoType updateSequenceState() {
        switch (actionType) {
            case DELETE:
            case DELETE_PROGRAMATICALLY:
                return getDefaultUndoType();
            case ENABLE:
            case DISABLE:
                return getEnableUndoType();
            case PROPERTIES:
            case RENAME:
            case SETTINGS:
                return UndoType.NONE;
            case MOVEUP:
            case MOVEDOWN:
                return runWithProgressView();
            default:
                throw new IllegalStateException("Unknown action type.");
        }
    }

    /**
     * If any selected item is a ResultFeature while the model's results use automatic style
     * updates, RESULT_UPDATE is returned; otherwise, and for an empty selection, DEFAULT.
     */
    private UndoType getEnableUndoType() {
        for (Object obj : getSelection()) {
            // Results with automatic style updates use another undo type
            if (obj instanceof ResultFeature && getModel().result().isAutoStyleUpdates()) {
                return UndoType.RESULT_UPDATE;
            }
        }
        return UndoType.DEFAULT;
    }

    /**
     * Protected so a subclass can choose a different undo type for both delete types.
     */
    protected UndoType getDefaultUndoType() {
        return UndoType.DEFAULT;
    }

    private UndoType runWithProgressView() {
        return UndoType.DEFAULT;
    }

    /**
     * Only the move types receive this call, since only they register as tree listeners in
     * initialize.
     */
    @Override
    public void treeSelectionChanged(CsModelTreeEvent e) {
        updateEnabledState(this);
    }

    /**
     * Update the enabled state of a move action from the current selection.
     *
     * @param action The move action to update.
     */
    private static void updateEnabledState(ModelEntityAction action) {
        IModelDesktopDataModel fdps = action.getWindow().getDesktopDataModel();
        List<Object> selection = action.getWindow().getModelContext().getSelection();
        boolean isEnabled = (selection != null && selection.size() > 0);

        if (isEnabled) {
            final Map ccaCache = ModelTreeData.prepareCommonActionCache(selection, fdps);
            try {
                for (Object context : selection) {
                    if (context instanceof PrimitiveModelEntity) {
                        PrimitiveModelEntity me = (PrimitiveModelEntity) context;
                        if (!me.isInModel()) {
                            isEnabled = false;
                            break;
                        }
                    }
                    IFeatureDataProvider fdp = fdps.getFeatureDataProvider(context);
                    ContextInfo copyPasteDragAndDropInfo = new ContextInfo(context, action.getWindow(), fdps);
                    copyPasteDragAndDropInfo.setFullContext(false);
                    CopyPasteDragAndDropInfo cpdInfo = fdp.getCopyPasteDragAndDropInfo(copyPasteDragAndDropInfo,
                            action.getWindow().getWindowType());
                    switch (action.actionType) {
                        case MOVEUP:
                            isEnabled &= cpdInfo.addMoveUpMenuItem(context);
                            break;
                        case MOVEDOWN:
                            isEnabled &= cpdInfo.addMoveDownMenuItem(context);
                            break;
                        default:
                            return;
                    }
                }
            } finally {
                ModelTreeData.releaseCommonActionCache(fdps, ccaCache);
            }
        }

        action.setEnabled(isEnabled);
    }

    /**
     * Only PROPERTIES has its own ribbon help key; every other type uses the superclass key.
     */
    @Override
    public String getRibbonHelpKey() {
        switch (actionType) {
            case PROPERTIES:
                return "model";
        }
        return super.getRibbonHelpKey();
    }

    /**
     * Unlike updateEnabledState, the enabled state of both move actions comes from the action tags
     * the model tree offers for the current selection: each action is enabled only if its tag is
     * among them.
     */
    public static void updateMoveActions(MphDesktopWindow window) {
        List<String> enabledActions = window.getModelTree().getActionTags(window.getModelContext().getSelection(), false);
        boolean disableMoveUp = !enabledActions.contains(Type.MOVEUP.getTag());
        boolean disableMoveDown = !enabledActions.contains(Type.MOVEDOWN.getTag());
        CsActionManager manager = window.getActionManager();
        manager.getAction(Type.MOVEUP.getTag()).setEnabled(!disableMoveUp);
        manager.getAction(Type.MOVEDOWN.getTag()).setEnabled(!disableMoveDown);
    }

    /**
     * PROPERTIES alone uses the extended tooltip.
     */
    @Override
    public CsAction.TooltipMode getTooltipMode() {
        switch (actionType) {
            case PROPERTIES:
                return CsAction.TooltipMode.EXTENDED;
        }
        return CsAction.TooltipMode.DEFAULT;
    }

    /**
     * Each constant holds a display text key, the action tag used to look the action up in the
     * action manager, an icon file name and any keyboard accelerators. DELETE has two
     * accelerators, DELETE_PROGRAMATICALLY, PROPERTIES and SETTINGS have none, and each of the
     * others has one.
     */
    public enum Type {
        DELETE("Delete", "delete_entity", "delete.png",
                new CsAction.KeyboardAccelerator("DEL", "modeltreeview"),
                new CsAction.KeyboardAccelerator("DEL", "formeditorarea", false)),
        DELETE_PROGRAMATICALLY("#Delete programatically",
                "delete_entity_programatically", "delete.png"),
        ENABLE(
                "Enable", "enable_entity", "enable.png",
                new CsAction.KeyboardAccelerator("F4", "modeltreeview")),
        DISABLE(
                "Disable", "disable_entity", "disable.png",
                new CsAction.KeyboardAccelerator("F3", "modeltreeview")),
        PROPERTIES("Properties", "entity_properties", "properties.png"),
        RENAME("Rename", "rename_entity", "rename.png",
                new CsAction.KeyboardAccelerator("F2", "modeltreeview")),
        SETTINGS("Settings", "entity_settings", "window_settings.png"),
        MOVEUP(
                "Move_up", "move_entity_up", "moveup.png",
                new CsAction.KeyboardAccelerator("ACCEL+ARROW_UP", "modeltreeview")),
        MOVEDOWN("Move_down", "move_entity_down", "movedown.png",
                new CsAction.KeyboardAccelerator("ACCEL+ARROW_DOWN", "modeltreeview"));

        private String text;
        private String tag;
        private String icon;
        private CsAction.KeyboardAccelerator[] keyboardAccelerators;

        /**
         * The accelerators are varargs, so a constant without them gets an empty array rather than
         * null.
         */
        Type(String text, String tag, String icon, CsAction.KeyboardAccelerator... keyboardAccelerators) {
            this.text = text;
            this.tag = tag;
            this.icon = icon;
            this.keyboardAccelerators = keyboardAccelerators;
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
}
