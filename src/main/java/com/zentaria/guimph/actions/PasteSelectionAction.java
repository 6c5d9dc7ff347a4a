/*
 * Pastes a selection given as text, from a preset string or the clipboard, into a model window's
 * selection, or hands the text to a consumer. doAction resolves the model tag, and
 * collectSelection parses the text into index arrays and object IDs. Then either
 * applyRealSelection makes the listed objects' selection follow the paste, or applyPasteToModel
 * adds to or overwrites the active selection model. The Type given to the constructor picks the
 * parser and the branch. Pasted indices are read as 1-based and shifted to 0-based after range
 * filtering.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

public class PasteSelectionAction extends MphBaseAction {

    /**
     * When non-null, this text is used instead of the clipboard.
     */
    private String pastedText;
    private final Type type;
    /**
     * Object ID for the single entry that DRAW_MODE_VIRTUAL_SELECTION builds; the other types
     * ignore it.
     */
    private int virtualId;
    /**
     * Filled from the window's main axis target on the first run that finds it null, then kept for
     * later runs because doAction stores it through setModelTag.
     */
    private String modelTag;
    private Consumer<String> pasteConsumer;

    public PasteSelectionAction(Type type) {
        // The lower-cased enum name becomes the action tag, e.g. DRAW_MODE_REAL_SELECTION gives
        // draw_mode_real_selection.
        super(type.getLowerCaseName(), "Paste_selection", new CsIcon("paste.png"));
        this.type = type;
    }

    public void setPastedText(String pastedText) {
        this.pastedText = pastedText;
    }

    public void setVirtualId(int virtualId) {
        this.virtualId = virtualId;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public void setPasteConsumer(Consumer<String> pasteConsumer) {
        this.pasteConsumer = pasteConsumer;
    }

    @Override
    protected void doAction() {
        // A null from both the preset text and the clipboard ends the action with no change.
        String pastedText = (this.pastedText != null) ? this.pastedText : CsClipBoard.getInstance().getText();
        if (pastedText == null) {
            return;
        }

        // Without a consumer, PASTE_TO_CONTEXT continues to applyPasteToModel, whose switch has no
        // case for it, so nothing is selected.
        if (type == Type.PASTE_TO_CONTEXT && pasteConsumer != null) {
            pasteConsumer.accept(pastedText);
            return;
        }

        if (modelTag == null) {
            setModelTag(getWindow().getMainAxisTargetAxis());
        }

        // collectSelection fills these lists; objectIDs and globalIndices stay parallel, with one
        // entry per resolved object.
        List<Integer> objectIDs = new ArrayList<>();
        List<IntList> globalIndices = new ArrayList<>();
        List<String> nonExistingObjects = new ArrayList<>();
        int[][] pasteData = collectSelection(pastedText, objectIDs, globalIndices, nonExistingObjects);

        if (type == Type.DRAW_MODE_VIRTUAL_SELECTION ||
            type == Type.DRAW_MODE_REAL_SELECTION ||
            type == Type.DRAW_MODE_REAL_OBJECT_SELECTION) {
            try {
                // An FlException here returns quietly, so unknown labels are reported only after
                // the known objects were selected without error.
                applyRealSelection(objectIDs, globalIndices);
            } catch (FlException ignored) {
                return;
            }
            // Throws after the selection change, so the resolved objects stay selected even when
            // some labels were unknown.
            throwUnknownObjects(nonExistingObjects);
        } else {
            try {
                // An FlException, e.g. when there is no active selection model, is swallowed and
                // the paste has no effect.
                applyPasteToModel(pasteData);
            } catch (FlException ignored) {
            }
        }
    }

    /**
     * Real-selection types parse one index array per object label; the other types parse one int
     * array into pasteData[0]. Labels the model index cannot resolve go to nonExistingObjects and
     * their indices are dropped.
     */
    private int[][] collectSelection(String pastedText, List<Integer> objectIDs, List<IntList> globalIndices,
                                     List<String> nonExistingObjects) {
        SelectionManager selectionManager = getWindow().getSelectionManager(modelTag);
        GuiModelInfo guiModel = getWindow().getGuiModelInfo(modelTag);

        int[][] pasteData;
        List<String> objects = new ArrayList<>();
        if (type == Type.DRAW_MODE_REAL_SELECTION || type == Type.DRAW_MODE_REAL_OBJECT_SELECTION) {
            pasteData = ParseUtil.parseObjectSelections(pastedText, objects);
        } else {
            pasteData = new int[1][];
            pasteData[0] = ParseUtil.parseIntArray(pastedText);
        }

        if (type == Type.DRAW_MODE_REAL_SELECTION || type == Type.DRAW_MODE_REAL_OBJECT_SELECTION) {
            GeomSequence geomSequence = (GeomSequence) guiModel.getSequence();
            DrawTopo drawTopo = guiModel.getGeometry().getDrawTopo();
            SelectionModelIndex modelIndex = selectionManager.getModelIndex();

            // pasteData[i] is paired with objects.get(i), so the parser must return the arrays in
            // label order.
            for (int i = 0; i < objects.size(); i++) {
                String label = objects.get(i);
                try {
                    int id = modelIndex.getObjectId(geomSequence.obj(label), drawTopo);
                    objectIDs.add(id);
                    globalIndices.add(new IntList(pasteData[i]));
                } catch (RuntimeException e) {
                    // Any RuntimeException from the lookup counts as an unknown label.
                    nonExistingObjects.add(label);
                }
            }
        } else if (type == Type.DRAW_MODE_VIRTUAL_SELECTION) {
            // The virtual case needs no label lookup: virtualId is paired directly with the single
            // parsed array.
            objectIDs.add(virtualId);
            globalIndices.add(new IntList(pasteData[0]));
        }

        return pasteData;
    }

    /**
     * Makes each listed object's selection at the window's current selection level follow its
     * pasted indices. All changes are collected first and applied after the loop, so an
     * FlException for one object leaves every selection unchanged.
     */
    private void applyRealSelection(List<Integer> objectIDs, List<IntList> pasteData) {
        SelectionManager selectionManager = getWindow().getSelectionManager(modelTag);
        SelectionLevel dim = getWindow().getGuiModelInfo(modelTag).getSelectionLevel();
        assert dim.isDrawMode();

        List<SelectionManager.PartSelection> toSelect = new ArrayList<>();
        List<SelectionManager.PartSelection> toDeselect = new ArrayList<>();
        IntList objectEntities = new IntList();

        for (int i = 0; i < objectIDs.size(); i++) {
            int objectID = objectIDs.get(i);
            SelectionModel model = selectionManager.getSelectionModel(objectID);
            if (model == null || objectID == -1) {
                throw new FlException("Selection Model is null or object ID is -1");
            }

            // Below object level, parts are filtered against the object's entity count. E.g.
            // numPart 4 and pasted [0, 2, 5, 4] keep [2, 4], which become [1, 3].
            if (dim != SelectionLevel.OBJECT) {
                int numPart = model.getNumEntities(dim.getDimension());
                int[] selection = pasteData.get(i).toArray();
                IntList filteredSelectionList = new IntList(selection.length);
                for (int idPart : selection) {
                    if (idPart > 0 && idPart <= numPart) {
                        filteredSelectionList.add(idPart);
                    }
                }
                selection = ActionUtils.addToAll(filteredSelectionList.toArray(), -1);

                // Argument order matters: the first difference starts from the model's current
                // selection, the second from the pasted indices against the confirmed ones; empty
                // results add no PartSelection.
                int[] sel = ActionUtils.difference(model.getSelectedEntities(dim.getDimension()), selection);
                if (sel.length > 0) {
                    toSelect.add(new SelectionManager.PartSelection(objectID, sel));
                }
                int[] deSel = ActionUtils.difference(selection, model.getConfirmedEntities(dim.getDimension()));
                if (deSel.length > 0) {
                    toDeselect.add(new SelectionManager.PartSelection(objectID, deSel));
                }
            } else {
                // At object level, only objects that are not already both active and selected are
                // queued, by their entity.
                boolean isSelected = model.isActive() && model.isSelected();
                if (!isSelected) {
                    objectEntities.add(model.getEntity());
                }
            }
        }

        if (dim.isEntityLevel()) {
            // Part selections of objects absent from the paste are carried into toSelect, so
            // replacing the whole part selection keeps them.
            Set<Integer> objectIDSet = new HashSet<>(objectIDs);
            for (SelectionManager.PartSelection ps : selectionManager.getPartSelections(dim.getDimension())) {
                if (!objectIDSet.contains(ps.getObjectId())) {
                    toSelect.add(ps);
                }
            }
            selectionManager.setPartSelections(dim.getDimension(),
                    toSelect.toArray(new SelectionManager.PartSelection[toSelect.size()]));
            selectionManager.addPartSelections(
                    toDeselect.toArray(new SelectionManager.PartSelection[toDeselect.size()]),
                    dim.getDimension(), true, true);
        } else {
            // Objects are selected first; then the currently selected objects that are not among
            // the pasted IDs are deselected.
            selectionManager.selectObjects(objectEntities.toArray(), true);
            int[] deselectIDs = ActionUtils.difference(selectionManager.getSelectedObjects(),
                    objectIDs.stream().mapToInt(i -> i).toArray());
            selectionManager.deselectObjects(deselectIDs);
        }
    }

    /**
     * Filters the single pasted array to (minSelIndex, maxSelIndex] in the primary dimension and
     * shifts it to 0-based. E.g. min 0, max 10 and pasted [0, 3, 11] keep [3], giving newSel [2].
     */
    private void applyPasteToModel(int[][] pasteData) {
        SelectionManager selectionManager = getWindow().getSelectionManager(modelTag);
        GuiModelInfo guiModel = getWindow().getGuiModelInfo(modelTag);

        SelectionModel model = selectionManager.getActiveSelectionModel();
        if (model == null) {
            throw new FlException("Selection model is null");
        }

        int primaryTopoDimension = guiModel.getPrimaryDimension();
        int maxSelIndex = model.getNumEntities(primaryTopoDimension);
        int minSelIndex = model.getMinIndex(primaryTopoDimension);

        int[] pasteDataParts = (pasteData.length > 0) ? pasteData[0] : new int[0];
        IntList globalIndicesList = new IntList(pasteDataParts.length);
        for (int idPart : pasteDataParts) {
            if (idPart > minSelIndex && idPart <= maxSelIndex) {
                globalIndicesList.add(idPart);
            }
        }
        int[] newSel = ActionUtils.addToAll(globalIndicesList.toArray(), -1);

        switch (type) {
            case PASTE_APPEND_SELECT:
                model.addSelection(primaryTopoDimension, newSel, true);
                break;
            case PASTE_OVERWRITE_CONFIRM:
                int[] newSelected = ActionUtils.difference(model.getSelectedEntities(primaryTopoDimension), newSel);
                // diffExist is true only when every pasted index is already confirmed, i.e. the
                // intersection is as long as newSel; it becomes deselect's third flag.
                boolean diffExist = ActionUtils.intersection(
                        model.getConfirmedEntities(primaryTopoDimension), newSel).length == newSel.length;

                // The deselect call runs before the pasted indices are selected.
                model.deselect(primaryTopoDimension, newSelected, diffExist);
                model.select(primaryTopoDimension, newSel, true);
                break;
            default:
                break;
        }
    }

    /**
     * Throws one FlException listing every unknown label, e.g. labels a and b give
     * "Unknown_geometry_objects_X#a, b"; an empty list does nothing.
     */
    private void throwUnknownObjects(List<String> unknownGeomObjects) {
        if (!unknownGeomObjects.isEmpty()) {
            StringBuilder errorMessage = new StringBuilder("Unknown_geometry_objects_X#" +
                    unknownGeomObjects.get(0));
            for (int i = 1; i < unknownGeomObjects.size(); i++) {
                errorMessage.append(", ").append(unknownGeomObjects.get(i));
            }
            throw new FlException(errorMessage.toString());
        }
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.SELECTION;
    }

    public enum Type {
        PASTE_TO_CONTEXT,
        DRAW_MODE_REAL_SELECTION,
        DRAW_MODE_REAL_OBJECT_SELECTION,
        DRAW_MODE_VIRTUAL_SELECTION,
        PASTE_APPEND_SELECT,
        PASTE_OVERWRITE_CONFIRM;

        public String getLowerCaseName() {
            // A fixed English locale keeps the tag independent of the default locale's case rules,
            // such as the Turkish dotless i.
            return name().toLowerCase(Locale.ENGLISH);
        }
    }
}
