/*
 * Toggles the selection of, or shows and hides, the objects and object parts the hover behavior
 * picked in the target axis. The handler needs a window, a non-post view, enabled selection and a
 * scene change id that matches the event, and it ignores confirm actions. Only PERSISTENT and
 * NON_PERSISTENT modes act; NON_PERSISTENT first resets to the model or draw selection. Each pick
 * is then handled by its object type and part type. Whole objects go through selectObjects, parts
 * through selectPart, and Physics parts through the object's own SelectionModel. In hide mode the
 * matching show or hide call of HideSettingsAction is used instead. Outside hide mode, the changes
 * are bracketed by startSelectionUpdate and finishSelectionUpdate.
 */
package com.zentaria.guimph.selection;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.selection2.WindowMouseHandler;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI;
import com.zentaria.util.renderer.RenderLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * A mouse handler for hover selection.
 * Toggles the selection of, or hides, the objects and parts of objects
 * under the mouse pointer.
 */
public class HoverSelectionHandler extends WindowMouseHandler {

    /* For 'Hover' behavior. */
    public HoverSelectionHandler() {
        super();
    }

    @Override
    public void handleMouseActionData(MouseBehaviorData mouseData) {
        MphDesktopWindow window = getWindow();
        if (window == null)
            return;
        GuiModelInfo guiModelInfo = window.getGuiModelInfo(getTargetAxis());
        if (guiModelInfo.getViewType() == GuiInfo.GuiViewType.POST)
            return;

        SelectionManager selMgr = window.getSelectionManager(getTargetAxis());
        SelectionState2 selState = selMgr.getSelectionState();
        // If selection is disabled, every hover event is ignored before the scene id is even
        // checked.
        if (selState.isSelectionEnabled() == false)
            return; // selection of any objects is not enabled

        // The cast through Object throws ClassCastException if the behavior delivers any other
        // kind of data.
        final MouseBehaviorPickedObjectsData mouseDataPoi = (MouseBehaviorPickedObjectsData) (Object) mouseData;

        // A scene-change id that differs from the current one means the pick belongs to an earlier
        // scene state, so the event is logged and discarded.
        if (selMgr.getSceneController().getSceneSelectionChangedId() != mouseDataPoi
            .getSceneChangeId()) {
            RenderLogger.log(RenderLogger.ContentType.SELECTION,
                "Discard HoverSelection", new Object[] {
                    this.getMouseBehaviorType(),
                    this.getTargetAxis()});
            return;
        }

        final SelectionMode smode = selState.getMode();

        // Confirmation actions are ignored
        if (mouseDataPoi.getSelectionAction() != MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.ConfirmSelection) {
            // Copies the picks into indexable PickedItem objects. With no picks the array is empty
            // and only the finishing step runs.
            MouseBehaviorPickedObjectsData.PickedItem[] pickedObjects = new MouseBehaviorPickedObjectsData.PickedItem[mouseDataPoi
                    .getNumberOfPickedObjects()];

            for (int i = 0; i < pickedObjects.length; ++i) {
                pickedObjects[i] = new MouseBehaviorPickedObjectsData.PickedItem(mouseDataPoi
                        .getObjectType(i), mouseDataPoi.getObjectId(i),
                        mouseDataPoi.getPartType(i), mouseDataPoi
                                .getPartId(i));
            }

            // Non-persistent mode: reset the selection first
            switch (smode) {
            // Outside hide mode, NON_PERSISTENT resets to the model selection when the view type
            // is null or is not draw or sketch, and to the draw selection otherwise. Both use type
            // PICK.
            case NON_PERSISTENT:
                if (selState.isHideMode() == false) {
                    GuiInfo.GuiViewType gvt = window.getGuiModelInfo(getTargetAxis()).getViewType();
                    if ((gvt == null) || !gvt.isDrawOrSketch())
                        selMgr.setSelection(guiModelInfo.getModelSelection(),
                            new SelectionModel.SelectionType[] {SelectionModel.SelectionType.PICK});
                    else
                        selMgr.setSelection(guiModelInfo.getDrawModelInfo().getDrawSelection(),
                            new SelectionModel.SelectionType[] {SelectionModel.SelectionType.PICK});
                }
                break;
            default:
                break;
            }

            // Process the picked objects
            if (mouseDataPoi.getNumberOfPickedObjects() > 0) {
                // The update opened here is closed at the end of the method under the same mode
                // and hide-mode condition.
                switch (smode) {
                case PERSISTENT:
                case NON_PERSISTENT:
                    if (!selState.isHideMode()) {
                        selMgr.startSelectionUpdate(false);
                    }
                    break;
                default:
                    break;
                }

                for (int i = 0; i < pickedObjects.length; ++i) {
                    final MouseBehaviorPickedObjectsData.PickedItem pickedObject = pickedObjects[i];
                    // Only the last pick passes true as the final selection argument. For example,
                    // with three picks the values are false, false, true.
                    final boolean endEdit = (i == pickedObjects.length - 1);
                    int dim;
                    // Maps the part type to a dimension used for isPartSelected and for Physics
                    // selectParts. Any other part type, Object included, gives -1. selectPart
                    // itself gets the dimension from getDim().
                    switch (pickedObject.getPartType()) {
                        case Point :
                            dim = 0;
                            break;
                        case Line :
                            dim = 1;
                            break;
                        case Sheet :
                            dim = 2;
                            break;
                        case Solid :
                            dim = 3;
                            break;
                        default :
                            dim = -1; // unhandled
                    }

                    // Fetched for every pick, before the type switch, so the toggles below can
                    // read the current selection state.
                    SelectionModel objSelection = selMgr
                        .getObjectSelection(pickedObject.getObjectId());

                    switch (pickedObject.getObjectType()) {
                    case Solid:
                    case Face:
                    case Curve:
                    case Point:
                        // The tag identifies the object for HideSettingsAction when hiding or
                        // showing.
                        String tag = selMgr.getTag(
                            pickedObject.getObjectId());
                        // A part type of Object means the whole object was picked, not a point,
                        // line, sheet or solid part of it.
                        if (pickedObject.getPartType() == SceneGraphObjectEnums.PickedPartType.Object) {
                            switch (smode) {
                            case PERSISTENT:
                            case NON_PERSISTENT:
                                if (selState.isHideMode()) {
                                    String[] segTags = {tag};
                                    // If the hide status is "showonlyhidden", the pick shows the
                                    // object; otherwise it hides it.
                                    if ("showonlyhidden".equals(HideSettingsAction
                                        .getHideStatus(window))) {
                                        HideSettingsAction.showByTags(window,
                                            segTags, null,
                                            true); // solid, face or curve

                                    } else {
                                        HideSettingsAction.hideByTags(window,
                                            segTags, null,
                                            true); // solid, face or curve
                                    }
                                } else {
                                    // Toggles the whole object: selected objects become deselected
                                    // and the other way round.
                                    selMgr
                                        .selectObjects(new int[] { pickedObject
                                            .getObjectId()
                                         },
                                            !objSelection.isSelected(),
                                            endEdit);
                                }
                                break;
                            default:
                                break;
                            }
                        } else { // not PickedPartType.Object
                            switch (smode) {
                            case PERSISTENT:
                            case NON_PERSISTENT:
                                if (selState.isHideMode()) {
                                    // For a part in hide mode, a one-element PartSelection list
                                    // holding the picked part id is passed along with the object's
                                    // tag.
                                    List<SelectionManager.PartSelection> selToHide = new ArrayList<SelectionManager.PartSelection>();
                                    SelectionManager.PartSelection ps = new SelectionManager.PartSelection(
                                        pickedObject.getObjectId(),
                                        new int[] { pickedObject
                                            .getPartId()});
                                    selToHide.add(ps);
                                    String[] segTags = {tag};
                                    if ("showonlyhidden".equals(HideSettingsAction
                                            .getHideStatus(window))) {
                                            HideSettingsAction.showByTags(window,
                                                segTags, selToHide,
                                                true); // solid, face or curve
                                    } else {
                                        HideSettingsAction.hideByTags(window,
                                                segTags, selToHide,
                                                true); // solid, face or curve
                                    }
                                } else {
                                    // Toggles a single part. Its current state is read with the
                                    // dim computed above, under the same part id.
                                    selMgr.selectPart(
                                        pickedObject.getObjectId(),
                                        pickedObject.getPartType()
                                            .getDim(),
                                        pickedObject.getPartId(),
                                        !objSelection.isPartSelected(
                                            dim,
                                            pickedObject.getPartId()),
                                        endEdit);
                                }
                                break;
                            default:
                                break;
                            }
                        }
                        break;// case Solid, Face, Curve, Point
                    case Physics:
                        // Physics picks pass part id plus one to the show and hide calls. For
                        // example, part id 0 becomes 1.
                        int ieu = pickedObject.getPartId() + 1;
                        switch (smode) {
                        case PERSISTENT:
                        case NON_PERSISTENT:
                            if (selState.isHideMode()) {
                                if ("showonlyhidden".equals(HideSettingsAction
                                    .getHideStatus(window)))
                                    HideSettingsAction.showSelection(window,
                                        new int[] { ieu}, true);
                                else
                                    HideSettingsAction.hideSelection(window,
                                        new int[] { ieu}, true);
                            } else {
                                // Physics parts are toggled on the object's own SelectionModel
                                // rather than through the manager.
                                objSelection
                                    .selectParts(dim,
                                        new int[] { pickedObject.getPartId()},
                                        !objSelection.isPartSelected(dim,
                                            pickedObject.getPartId()),
                                        endEdit);
                            }
                            break;
                        default:
                            break;
                        }
                        break;
                    // Picks of any other object type are ignored.
                    default :
                        // unhandled case.
                    }

                }
            }

            // Closes the update in both acting modes outside hide mode. This also runs with zero
            // picks, so a NON_PERSISTENT reset on an empty hover still ends in a finished update.
            switch (smode) {
            case PERSISTENT:
            case NON_PERSISTENT:
                if (!selState.isHideMode()) {
                    selMgr.finishSelectionUpdate(false, true,
                        true);
                }
                break;
            default:
                break;
            }
        }
    }
}
