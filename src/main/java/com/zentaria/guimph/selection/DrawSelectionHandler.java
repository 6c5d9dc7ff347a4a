/*
 * Turns a pick event from the 3D view into selection changes on the window's selection manager for
 * the target axis. handleMouseActionData only checks that a window exists and hands the event to
 * the static applyDrawSelection, which does the work. That method drops stale events, post views
 * and locked selections, and ignores confirm actions. For other actions it brackets the changes
 * with startSelectionUpdate and finishSelectionUpdate, depending on the mode. In hide mode, picks
 * show or hide objects by tag instead of selecting them. In DRAW mode only features of the current
 * geometry sequence are selected, and a single-object edit selection starts an edit behavior on
 * the main axis canvas.
 */
package com.zentaria.guimph.selection;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.GeomFeatureIdRegistry;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphSelectionManager;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.renderer.RendererContext;
import com.zentaria.guimph.util.MouseEditDataFactory;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.renderer.RenderLogger;

/**
 * Applies selection from picked objects in the geometry view, including
 * objects of the Draw geometry sequence and symbols.
 */
public class DrawSelectionHandler implements IMouseHandler {

    /**
     * Supplies the window, target axis and behavior type. SelectionMouseDispatcher passes itself
     * here.
     */
    private final RendererContext renderer;

    public DrawSelectionHandler(RendererContext ctx) {
        this.renderer = ctx;
    }


    /**
     * Does nothing while no window is attached. The cast through Object fails with
     * ClassCastException for any other kind of data, so callers must route only picked-object data
     * here, as SelectionMouseDispatcher does.
     */
    public void handleMouseActionData(MouseBehaviorData mouseData) {
        if (renderer.getWindow() == null)
            return;

        applyDrawSelection((MouseBehaviorPickedObjectsData) (Object) mouseData, renderer);
    }


    /**
     * Applies selection for scene graph based 3d-object pick data.
     */
    public static void applyDrawSelection(MouseBehaviorPickedObjectsData mouseDataPoi,
                                          RendererContext ctx) {
        MphDesktopWindow window = ctx.getWindow();
        MphSelectionManager selMgr = window
            .getSelectionManager(ctx.getTargetAxis());
        // If the scene's selection-changed id differs from the id the pick was recorded against,
        // the pick refers to an earlier scene state, so it is logged and dropped.
        if (selMgr.getSceneController().getSceneSelectionChangedId() != mouseDataPoi
            .getSceneChangeId()) {
            RenderLogger.log(RenderLogger.ContentType.SELECTION,
                "Discard DrawSelection", new Object[] {
                    ctx.getMouseBehaviorType(),
                    ctx.getTargetAxis()});
            return;
        }

        GuiModelInfo guiModelInfo = window.getGuiModelInfo(ctx.getTargetAxis());
        // Post-processing views get no selection changes from this handler.
        if (guiModelInfo.getViewType() == GuiInfo.GuiViewType.POST)
            return;

        SelectionState2 selState = selMgr.getSelectionState();
        // A locked selection ignores all picks, including clicks on empty space.
        if (selState.isSelectionLocked())
            return;

        final SelectionMode smode = selState.getMode();
        // Confirmation actions are ignored
        if (mouseDataPoi.getSelectionAction() != MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.ConfirmSelection) {
            // Copies the picks into PickedItem objects so later steps can index them. With zero
            // picks the array is empty and the empty-space branch runs.
            MouseBehaviorPickedObjectsData.PickedItem[] pickedObjects = new MouseBehaviorPickedObjectsData.PickedItem[mouseDataPoi
                    .getNumberOfPickedObjects()];
            for (int i = 0; i < pickedObjects.length; ++i) {
                pickedObjects[i] = new MouseBehaviorPickedObjectsData.PickedItem(mouseDataPoi
                        .getObjectType(i), mouseDataPoi.getObjectId(i),
                        mouseDataPoi.getPartType(i), mouseDataPoi
                                .getPartId(i));
            }
            if (mouseDataPoi.getSelectionAction() == MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.EditSelection) {
                selMgr.setEditSelection(true);
            }
            // NON_PERSISTENT and DRAW point the manager at the draw selection with type PICK
            // before the picks are processed. PERSISTENT keeps the current selection, and hide
            // mode leaves the selection alone.
            switch (smode) {
            case NON_PERSISTENT:
            case DRAW:
                if (!selState.isHideMode()) {
                    selMgr.setSelection(
                        guiModelInfo.getDrawModelInfo().getDrawSelection(),
                        new SelectionModel.SelectionType[] {SelectionModel.SelectionType.PICK});
                }
                break;
            default:
            }

            if (mouseDataPoi.getNumberOfPickedObjects() > 0) {
                GeomFeatureIdRegistry gIdReg = selMgr.getSelectionModel();

                // Process the picked objects.

                switch (smode) {
                // Opens a selection update with argument false. The update is closed by the
                // finishSelectionUpdate call near the end, which runs only outside hide mode, the
                // same condition used here.
                case PERSISTENT:
                case NON_PERSISTENT:
                    if (!selState.isHideMode()) {
                        selMgr
                            .startSelectionUpdate(false);
                    }
                    break;
                case DRAW:
                    if (!selState.isHideMode()) {
                        GeomSequence seq = (GeomSequence) guiModelInfo
                            .getSequence();
                        // Only the first pick decides whether DRAW mode opens an update with
                        // model-tree sync. A non-symbol qualifies if its id is among the
                        // sequence's GEOM feature ids, and a symbol qualifies if its id is in the
                        // registry's id list.
                        if ((pickedObjects[0].getObjectType() != SceneGraphObjectEnums.PickedObjectType.CGSymbol &&
                            ActionUtils.contains(gIdReg
                                .getFeatureIds(seq, DrawTopo.GEOM), pickedObjects[0]
                                .getObjectId())) ||
                            (pickedObjects[0].getObjectType() == SceneGraphObjectEnums.PickedObjectType.CGSymbol &&
                            ActionUtils.contains(gIdReg.getIds(), pickedObjects[0]
                                .getObjectId()))) {
                            selMgr.setSyncModelTree(true);
                            selMgr
                                .startSelectionUpdate(true);
                            // A NewSelection action that hits the current sequence also marks the
                            // selection as new.
                            if (mouseDataPoi.getSelectionAction() == MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.NewSelection)
                                selMgr.setNewSelection(true);
                        }
                    }
                    break;
                default:
                }

                for (int i = 0; i < pickedObjects.length; ++i) {
                    final MouseBehaviorPickedObjectsData.PickedItem pickedObject = pickedObjects[i];

                    // Symbols go to selectSymbol in every mode, hide mode included, and their part
                    // id is passed along. The assert expects the part type to be CGSymbol as well.
                    if (pickedObject.getObjectType() == SceneGraphObjectEnums.PickedObjectType.CGSymbol) {
                        assert pickedObject.getPartType() == SceneGraphObjectEnums.PickedPartType.CGSymbol;
                        selMgr.selectSymbol(pickedObject.getObjectId(),
                            pickedObject.getPartId(), true, true);
                    } else if (pickedObject.getObjectType() == SceneGraphObjectEnums.PickedObjectType.Overlay) {
                        continue; // overlays are not selected
                    } else {
                        switch (smode) {
                        case PERSISTENT:
                        case NON_PERSISTENT:
                        case DRAW:
                            // In hide mode, the window's hide status decides the direction. If it
                            // is "showonlyhidden" the object's tag is shown, otherwise it is
                            // hidden.
                            if (selState.isHideMode()) {
                                if ("showonlyhidden".equals(HideSettingsAction.getHideStatus(window))) {
                                    HideSettingsAction.showByTags(window,
                                        new String[] { selMgr.getTag(pickedObject.getObjectId())},
                                        null, true); // solid, face
                                    // or curve
                                } else {
                                    HideSettingsAction.hideByTags(window,
                                        new String[] { selMgr.getTag(pickedObject.getObjectId())},
                                        null, true);
                                }
                            } else {
                                // DRAW mode only adds objects of the current sequence. For
                                // example, if the GEOM feature ids are {3, 7}, a pick with id 5 is
                                // ignored and a pick with id 7 is selected with true.
                                if (smode == SelectionMode.DRAW) {
                                    // Only objects of the current sequence are selected
                                    int is[] = gIdReg.getFeatureIds((GeomSequence) guiModelInfo
                                        .getSequence(), DrawTopo.GEOM);
                                    if (ActionUtils.contains(is, pickedObject.getObjectId())) {
                                        selMgr.selectObjects(
                                            new int[] { pickedObject.getObjectId()},
                                            true, true);
                                    }
                                } else {
                                    // Other modes toggle the object. Passing the negation of its
                                    // current state deselects an object that is already selected.
                                    SelectionModel objSelection = selMgr
                                        .getObjectSelection(pickedObject.getObjectId());
                                    selMgr.selectObjects(
                                        new int[] { pickedObject.getObjectId()},
                                        !objSelection.isSelected(),
                                        true);
                                }
                            }
                            break;
                        default:
                        }
                    }

                }

                // Hide mode returns here, so no edit behavior starts and finishSelectionUpdate is
                // skipped; no update was opened in hide mode.
                if (selState.isHideMode()) {
                    return;
                }

                // Start editing the object on an edit selection of a single object.
                if (pickedObjects.length == 1
                    && mouseDataPoi.getSelectionAction() == MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.EditSelection
                    && pickedObjects[0].getObjectType() != SceneGraphObjectEnums.PickedObjectType.Overlay
                    && ((GeomSequence) guiModelInfo.getSequence())
                        .canModifyGeomFeature()) {
                    // The factory may return null, and then no edit starts. The behavior is always
                    // added to the main axis canvas, whatever the target axis, and the canvas is
                    // re-rendered afterwards.
                    MouseBehaviorData mouseData = MouseEditDataFactory
                        .getObjectMouseData(window, pickedObjects[0]
                                .getObjectId());
                    if (mouseData != null) {
                        window
                            .getMainAxis()
                            .getCanvas3d()
                            .addMouseBehaviorWithDefaultHandler(
                                MouseBehaviorType.EditObject,
                                mouseData);
                        window.getMainAxis().getCanvas3d().render();
                    }
                }

            } else { // Clicked on empty space.
                // A click on empty space in DRAW mode marks a new selection with model-tree sync.
                // Other modes do nothing here.
                switch (smode) {
                case DRAW:
                    selMgr.setNewSelection(true);
                    selMgr.setSyncModelTree(true);
                    break;
                default:
                }
            }

            // Closes the update for all three modes outside hide mode. This also runs when nothing
            // was picked, which commits the reset done at the top of the method.
            switch (smode) {
            case PERSISTENT:
            case NON_PERSISTENT:
            case DRAW:
                if (!selState.isHideMode()) {
                    selMgr.finishSelectionUpdate(false, true, true);
                }
                break;
            default:
            }
        } // end of non-confirm selection actions
    }

}
