/*
 * Drives the selection toolbar: one action per Type picks a selection level, toggles mouse
 * selection or click-and-hide, selects all, clears, or aborts click-and-hide. runWithProgressView
 * applies the chosen change to the SelectionState2 and model info of the main axis target.
 * initialize hooks a GUI event listener that calls updateState, which recomputes the enabled and
 * selected flags from that same shared state and then reruns the three domain arrow actions. The
 * editObjectActive flag is set and cleared only by ADDEDITOBJECT and CLEAREDITOBJECT events.
 * getActionNames builds the ordered toolbar name lists per spatial dimension.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.FocusMode;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.ModelEntityViewInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each instance is bound to one Type for its lifetime; the action manager passed in is used to
 * reach the box-selection actions.
 */
public class SelectAction extends MphTargetedAction {

    /**
     * sdim is the spatial dimension an entry belongs to, or -1 for entries not tied to one; edim
     * is the selection level the entry applies, for example SELECTBOUNDARIES3D has sdim 3 and edim
     * 2, SELECTOBJECTS3D has edim -1.
     */
    public static enum Type {
        SELECTOBJECTS3D("Select_objects", "selectobjects_3d.png", 3, -1),
        SELECTDOMAINS3D("Select_domains", "selectdomains_3d.png", 3, 3),
        SELECTBOUNDARIES3D("Select_boundaries", "selectboundaries_3d.png", 3, 2),
        SELECTEDGES3D("Select_edges", "selectedges_3d.png", 3, 1),
        SELECTPOINTS3D("Select_points", "selectpoints_3d.png", 3, 0),
        /**
         * The disable-mouse-selection entries are toggles that never become default, unlike the
         * level radios.
         */
        DISABLE_MOUSE_SELECTION3D("Disable_mouse_selection", "selectnone_3d.png", 3, -1,
                CsAction.ActionType.TOGGLE, false),
        /**
         * Select-all entries carry sdim -1, so the constructor gives them the 1D arrow tag.
         */
        SELECTALL3D("Select_all", "selectall_3d.png", -1, -1,
                CsAction.ActionType.BUTTON, false,
                new CsAction.KeyboardAccelerator(SystemUtil.Platform.ALL,
                        "ACCEL+A", true)),

        SELECTEDIT2D("Edit", "selectedit_2d.png", -1, -1),
        SELECTOBJECTS2D("Select_objects", "selectobjects_2d.png", 2, -1),
        SELECTDOMAINS2D("Select_domains", "selectdomains_2d.png", 2, 2),
        SELECTBOUNDARIES2D("Select_boundaries", "selectboundaries_2d.png", 2, 1),
        SELECTPOINTS2D("Select_points", "selectpoints_2d.png", 2, 0),
        DISABLE_MOUSE_SELECTION2D("Disable_mouse_selection", "selectnone_2d.png", 2, -1,
                CsAction.ActionType.TOGGLE, false),
        SELECTALL2D("Select_all", "selectall_2d.png", -1, -1,
                CsAction.ActionType.BUTTON, false,
                new CsAction.KeyboardAccelerator(SystemUtil.Platform.ALL,
                        "ACCEL+A", true)),

        SELECTOBJECTS1D("Select_objects", "selectobjects_1d.png", 1, -1),
        SELECTDOMAINS1D("Select_domains", "selectdomains_1d.png", 1, 1),
        SELECTBOUNDARIES1D("Select_boundaries", "selectboundaries_1d.png", 1, 0),
        DISABLE_MOUSE_SELECTION1D("Disable_mouse_selection", "selectnone_1d.png", 1, -1,
                CsAction.ActionType.TOGGLE, false),
        SELECTALL1D("Select_all", "selectall_1d.png", -1, -1,
                CsAction.ActionType.BUTTON, false,
                new CsAction.KeyboardAccelerator(SystemUtil.Platform.ALL,
                        "ACCEL+A", true)),

        /**
         * Clear selection has ACCEL+D on all platforms and also ACCEL+SHIFT+A on Mac.
         */
        SELECTCLEAR("Clear_selection", "clear_selection.png", -1, -1,
                CsAction.ActionType.BUTTON, false,
                new CsAction.KeyboardAccelerator(SystemUtil.Platform.ALL,
                        "ACCEL+D", true),
                new CsAction.KeyboardAccelerator(SystemUtil.Platform.MAC,
                        "ACCEL+SHIFT+A", true)),

        SELECTANDHIDE("Click_and_hide", "select_and_hide.png", -1, -1,
            CsAction.ActionType.TOGGLE, false),
        /**
         * A null icon makes the constructor pass a null CsIcon; ESC is scoped to "canvasview".
         */
        SELECTANDHIDEABORT("#Abort", null, -1, -1,
                CsAction.ActionType.BUTTON, false,
                new CsAction.KeyboardAccelerator("ESC", "canvasview"));

        private final CsAction.ActionType actionType;
        private CsAction.KeyboardAccelerator[] keyboardAccelerators;
        private boolean becomeDefault;
        String text;
        String icon;
        private int sdim;
        private int edim;

        /**
         * Short form: a RADIO action that becomes default only when sdim > 0, so SELECTDOMAINS2D
         * (sdim 2) is default but SELECTEDIT2D (sdim -1) is not.
         */
        Type(String text, String icon, int sdim, int edim) {
            this(text, icon, sdim, edim, CsAction.ActionType.RADIO, sdim>0);
        }

        Type(String text, String icon, int sdim, int edim, CsAction.ActionType actionType,
             boolean becomeDefault, CsAction.KeyboardAccelerator... keyboardAccelerators) {
            this.text = text;
            this.icon = icon;
            this.sdim = sdim;
            this.edim = edim;
            this.actionType = actionType;
            this.becomeDefault = becomeDefault;
            this.keyboardAccelerators = keyboardAccelerators;
        }

        /**
         * The lowercased constant name is the key used to look actions up in the action manager;
         * Locale.ENGLISH keeps the key independent of the default locale.
         */
        public String getName() {
            return this.toString().toLowerCase(Locale.ENGLISH);
        }

        public int getSpatialDim() {
            return sdim;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Any dimension other than 1 or 2, including 0 or 3, maps to the 3D entry.
         */
        public static Type domainTypeForDim(int d) {
            switch (d) {
                case 1:
                    return SELECTDOMAINS1D;
                case 2:
                    return SELECTDOMAINS2D;
                default:
                    return SELECTDOMAINS3D;
            }
        }
        public static Type selectAllTypeForDim(int d) {
            switch (d) {
                case 1:
                    return SELECTALL1D;
                case 2:
                    return SELECTALL2D;
                default:
                    return SELECTALL3D;
            }
        }
    }

    private Type type;
    /**
     * Copy of the type's edim, passed to applySelectionLevel, clearLevelSelection and compared
     * with the current level in updateState.
     */
    private int editDim;
    /**
     * True between ADDEDITOBJECT and CLEAREDITOBJECT events; updateState keeps several actions
     * disabled while it is set.
     */
    private boolean editObjectActive;
    private CsActionManager actionManager;

    public SelectAction(Type type, CsActionManager actionManager) {
        // Arrow tag picked from sdim: 3 gives the 3D domains tag, 2 the 2D one, and every other
        // value (1 or -1) the 1D one.
        super(getActionName(type), type.sdim==3 ? MphSelectArrowAction.getArrowTag(
                Type.SELECTDOMAINS3D) : type.sdim==2 ? MphSelectArrowAction.getArrowTag(
                Type.SELECTDOMAINS2D) : MphSelectArrowAction.getArrowTag(
                Type.SELECTDOMAINS1D), type.actionType, type.text,
                type.icon == null ? null : new CsIcon(type.icon), type.becomeDefault, type.keyboardAccelerators);
        this.actionManager = actionManager;
        setType(type);
    }

    private void setType(Type type) {
        this.type = type;
        editDim = type.edim;
    }

    public static String getActionName(Type type) {
        return type.getName();
    }

    @Override
    public void runWithProgressView() {
        // Every branch works on the selection manager of the main axis target axis, the same one
        // updateState reads.
        SelectionManager selManager = getWindow().getSelectionManager(getWindow().getMainAxisTargetAxis());
        SelectionState2 selState = selManager.getSelectionState();
        switch (type) {
            case DISABLE_MOUSE_SELECTION3D:
            case DISABLE_MOUSE_SELECTION2D:
            case DISABLE_MOUSE_SELECTION1D:
                // The disabled flag mirrors the toggle; focus is switched back on only when no box
                // is active and picking is NORMAL or click-and-hide is on.
                selState.setMouseSelectionDisabled(isSelected());
                if (isSelected()) {
                    selState.setFocusMode(FocusMode.OFF);
                }
                else if (!selState.isBoxActive()){
                    if (selState.getPickingMode() == SelectionMode.PickingMode.NORMAL || selState.isSelectAndHide()) {
                        selState.setFocusMode(FocusMode.ON);
                    }
                }
                break;
            case SELECTALL3D:
            case SELECTALL2D:
            case SELECTALL1D:
                selManager.selectAll();
                break;
            // Edit mode first leaves the sketch view for DRAW, applies editDim (-1), then clears
            // mouse-disabled and click-and-hide before switching to EDIT with focus off.
            case SELECTEDIT2D:
                if (getModelInfo().getViewType() == GuiInfo.GuiViewType.DRAWSKETCH)
                    getWindow().getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);
                applySelectionLevel(editDim);
                selState.setMouseSelectionDisabled(false);
                selState.setSelectAndHide(false);
                selState.setSelectionMode(SelectionMode.EDIT);
                selState.setFocusMode(FocusMode.OFF);
                // With a box active, the box select or box deselect action, chosen by isBoxSelect,
                // reinstalls its mouse behavior after the mode switch.
                if (selState.isBoxActive()) {
                    if (selState.isBoxSelect())
                        ((SelectBoxAction)actionManager.getAction(
                                SelectBoxAction.Type.BOXSELECT.getKey())).reinstallMouseBehavior();
                    else
                        ((SelectBoxAction)actionManager.getAction(
                                SelectBoxAction.Type.BOXDESELECT.getKey())).reinstallMouseBehavior();
                }
                break;
            case SELECTCLEAR:
                // Only PRIMARY and SECONDARY selections are cleared; EXTENDED is left as is.
                selManager.clearSelection(new SelectionModel.SelectionType[]{SelectionModel.SelectionType.PRIMARY,
                        SelectionModel.SelectionType.SECONDARY});
                break;
            case SELECTANDHIDE:
                // Turning click-and-hide on restores focus unless mouse selection is disabled or a
                // box is active, and drops EDIT mode back to SELECT.
                if (isSelected()) {
                    selState.setSelectAndHide(true);
                    if (!selState.isMouseSelectionDisabled() && !selState.isBoxActive())
                        selState.setFocusMode(FocusMode.ON);
                    if (selState.getSelectionMode() == SelectionMode.EDIT)
                        selState.setSelectionMode(SelectionMode.SELECT);
                } else {
                    selState.setSelectAndHide(false);
                    // Focus is touched only when mouse selection is on, no box is active and
                    // picking is NORMAL: off in EDIT mode, on otherwise.
                    if (!selState.isMouseSelectionDisabled() && !selState.isBoxActive() &&
                            selState.getPickingMode() == SelectionMode.PickingMode.NORMAL)
                        if (selState.getSelectionMode() == SelectionMode.EDIT)
                            selState.setFocusMode(FocusMode.OFF);
                        else
                            selState.setFocusMode(FocusMode.ON);
                    // When the current feature view is a model entity view, its selection
                    // dimension is reset after click-and-hide ends.
                    FeatureViewInfo view = getWindow().getFeatureViewManager().getCurrentView();
                    if (view instanceof ModelEntityViewInfo)
                        ((ModelEntityViewInfo)view).setSelectionDimensionOfCurrent();
                }
                break;
            case SELECTANDHIDEABORT:
                CsActionManager amgr = getWindow().getActionManager();
                // Abort only when no box or zoom-box action is active
                boolean boxActionSelected =
                        Arrays.stream(FlStringUtil.merge(Arrays.stream(SelectBoxAction.Type.values())
                                .map(SelectBoxAction.Type::getKey).toArray(String[]::new),
                            new String[]{ZoomAction.Type.ZOOMBOX.getLowerCaseName()}))
                                .map(name -> amgr.getAction(name))
                                .anyMatch(action -> action.isSelected());
                if (!boxActionSelected) {
                    CsAction act = amgr.getAction(SelectAction.Type.SELECTANDHIDE.getName());
                    // Only a selected click-and-hide action is triggered, so abort does nothing
                    // when it is already off.
                    if (act.isSelected())
                        act.triggerActionAndUpdateSelect();
                }
                break;
            // Remaining types are the level radios, including the objects entries.
            default:
                if (getModelInfo().getViewType() == GuiInfo.GuiViewType.DRAWSKETCH)
                    getWindow().getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);

                // In SELECT mode without click-and-hide, the EXTENDED selection at this level is
                // cleared first; EDIT falls through to the empty default after switching to
                // SELECT.
                switch (selState.getSelectionMode()) {
                    case SELECT:
                        if (!selState.isSelectAndHide())
                            selManager.clearLevelSelection(editDim,
                                    new SelectionModel.SelectionType[]{SelectionModel.SelectionType.EXTENDED});
                        break;
                    case EDIT:
                        selState.setSelectionMode(SelectionMode.SELECT);
                    default:
                        break;
                }
                // The level is applied before other radios are deselected, so the new level is in
                // place when they update.
                applySelectionLevel(editDim);
                deselectOtherActions();
        }
    }

    @Override
    public void initialize(DesktopWindow desktop) {
        ((MphDesktopWindow) desktop).getGuiEventManager().addListener(e -> {
                    switch (e.getType()) {
                        case CLEAREDITOBJECT:
                            editObjectActive = false;
                        case DRAWSELECTIONDIMENSIONCHANGED:
                        case GEOMSELECTIONDIMENSIONCHANGED:
                        case GUIVIEWCHANGED:
                        case SELECTION_MODE_CHANGED:
                        case HIDING_ENABLED:
                        case SELECTION_PICKINGMODE:
                            updateState();
                            break;
                        // Only the listed non-level types react to an edit object; they are
                        // disabled, and the clear action also disables the EditAction select-all
                        // and deselect-all actions.
                        case ADDEDITOBJECT:
                            switch (type) {
                                case DISABLE_MOUSE_SELECTION3D:
                                case SELECTALL3D:
                                case DISABLE_MOUSE_SELECTION2D:
                                case SELECTALL2D:
                                case DISABLE_MOUSE_SELECTION1D:
                                case SELECTALL1D:
                                case SELECTCLEAR:
                                case SELECTANDHIDE:
                                    editObjectActive = true;
                                    setEnabled(false);
                                    if (type == Type.SELECTCLEAR) {
                                        CsActionManager mgr = getWindow().getActionManager();
                                        mgr.getAction(EditAction.Type.SELECTALL.getKey()).setEnabled(false);
                                        mgr.getAction(EditAction.Type.DESELECTALL.getKey()).setEnabled(false);
                                    }
                                    break;
                            }

                            break;
                        case DISABLE_MOUSE_SELECTION:
                            // Mouse-selection events update state only while a sub-model is
                            // current.
                            if (getWindow().getGuiModel().getCurrentSubModel() != null)
                                updateState();
                            break;
                        case CURRENTGEOMCHANGED:
                            // Geometry changes matter only to click-and-hide, whose enabled state
                            // depends on the geometry sequence.
                            if (type == Type.SELECTANDHIDE)
                                updateState();
                            break;
                    }
                }
        );
    }

    /**
     * Geometry and mesh views store the level in the model info; draw views convert it with
     * SelectionLevel.fromDimension; other views are unchanged, but the main view is repainted in
     * every case.
     */
    private void applySelectionLevel(int level) {
        GuiInfo.GuiViewType viewType = getModelInfo().getViewType();
        switch (viewType) {
            case GEOM:
            case MESH:
            case MESHGEOM:
                getModelInfo().setSelectionLevel(level);
            break;
            case DRAW:
            case DRAWSKETCH:
                getWindow().getGuiModel().setDrawSelectionLevel(SelectionLevel.fromDimension(level));
            break;
            default: break;
        }
        getWindow().repaintMainAxisView();
    }

    // Deselects the other selection-level actions of the current space dimension.
    private void deselectOtherActions() {
        // Nothing is deselected while a sub-model is current.
        if (getWindow().getGuiModel().getCurrentSubModel() != null)
            return;
        CsActionManager am = getWindow().getActionManager();
        Type[] others = new Type[0];
        // A space dimension outside 1 to 3 leaves the list empty, so no action is touched.
        switch (getModelInfo().getSpaceDimension()) {
            case 3:
                others = new Type[]{Type.SELECTOBJECTS3D,
                            Type.SELECTDOMAINS3D,
                            Type.SELECTBOUNDARIES3D,
                            Type.SELECTEDGES3D,
                            Type.SELECTPOINTS3D};
                break;
            case 2:
                others = new Type[]{Type.SELECTEDIT2D, Type.SELECTOBJECTS2D,
                        Type.SELECTDOMAINS2D, Type.SELECTBOUNDARIES2D, Type.SELECTPOINTS2D};
                break;
            case 1:
                others = new Type[]{Type.SELECTOBJECTS1D,
                        Type.SELECTDOMAINS1D, Type.SELECTBOUNDARIES1D};
                break;
        }
        for (Type t: others) {
            SelectAction action = ((SelectAction)am.getAction(
                    new CsActionInfo(t.getName())));
            // Compared by type so the action that just ran keeps its selected state.
            if (action.type != type) {
                action.setSelected(false);
            }
        }
    }

    public void updateState() {
        SelectionManager selManager = getWindow().getSelectionManager(getWindow().getMainAxisTargetAxis());
        SelectionState2 selState = selManager.getSelectionState();
        GuiModelInfo modelInfo = getModelInfo();
        switch (type) {
            case DISABLE_MOUSE_SELECTION3D:
            case DISABLE_MOUSE_SELECTION2D:
            case DISABLE_MOUSE_SELECTION1D:
                // Enabled when picking is not NONE or click-and-hide is on, and no edit object is
                // active; selected only when mouse selection is disabled under that same picking
                // condition.
                setEnabled((selState.getPickingMode() != SelectionMode.PickingMode.NONE ||
                        selState.isSelectAndHide()) && !editObjectActive);
                setSelected(selState.isMouseSelectionDisabled() &&
                        (selState.getPickingMode() != SelectionMode.PickingMode.NONE ||
                                selState.isSelectAndHide()));
                break;
            case SELECTALL3D:
            case SELECTALL2D:
            case SELECTALL1D:
            case SELECTCLEAR:
                // Select all and clear share one flag: NORMAL picking and no active edit object.
                boolean lightFocus = selState.getPickingMode() == SelectionMode.PickingMode.NORMAL && !editObjectActive;
                setEnabled(lightFocus);
                if (type == SelectAction.Type.SELECTCLEAR) {
                    CsActionManager mgr = getWindow().getActionManager();
                    mgr.getAction(EditAction.Type.SELECTALL.getKey()).setEnabled(lightFocus);
                    mgr.getAction(EditAction.Type.DESELECTALL.getKey()).setEnabled(lightFocus);
                }
                break;
            case SELECTEDIT2D:
                setSelected(selState.getSelectionMode() == SelectionMode.EDIT &&
                        !selState.isMouseSelectionDisabled());
                // Edit mode is available only in draw or sketch views and never while the
                // selection is LOCKED.
                setEnabled(modelInfo.getViewType().isDrawOrSketch() &&
                        selState.getSelectionMode() != SelectionMode.LOCKED);
                break;
            case SELECTANDHIDE:
                boolean enabled = !editObjectActive
                        && modelInfo.getViewType() != GuiInfo.GuiViewType.DRAWSKETCH;
                // A work-plane sequence is resolved to its main geometry or subsequence before the
                // local-subsequence check; a null sequence leaves the flag as computed.
                IGeomSequence seq = modelInfo.getGeomSequence();
                if (seq != null){
                    if (seq.isWorkPlane())
                        seq = seq.getMainGeometryOrSubsequence();
                    enabled &= !seq.isLocalSubsequence();
                }
                setEnabled(enabled);
                setSelected(selState.isSelectAndHide());
                break;
            case SELECTANDHIDEABORT:
                setEnabled(true);
                break;
            default:
                // Objects entries need a draw or sketch view; other level entries need picking
                // other than NONE or click-and-hide. Example: SELECTOBJECTS3D in a GEOM view, or
                // SELECTDOMAINS3D with picking NONE and click-and-hide off, ends up disabled and
                // unselected.
                if (((type != Type.SELECTOBJECTS3D &&
                        type != Type.SELECTOBJECTS2D &&
                        type != Type.SELECTOBJECTS1D) ||
                        modelInfo.getViewType().isDrawOrSketch()) &&
                        (type == Type.SELECTOBJECTS3D ||
                                type == Type.SELECTOBJECTS2D ||
                                type == Type.SELECTOBJECTS1D ||
                                selState.getPickingMode() !=
                                        SelectionMode.PickingMode.NONE ||
                        selState.isSelectAndHide())) {
                    switch (selState.getSelectionMode()) {
                        case SELECT :
                        case LOCKED :
                            // The radio whose edim equals the current level is selected; under
                            // LOCKED only that one stays enabled unless click-and-hide is on.
                            // Example: current level 2 selects and keeps SELECTBOUNDARIES3D (edim
                            // 2) enabled while SELECTDOMAINS3D (edim 3) is unselected and
                            // disabled.
                            int dim = getCurrentLevel();
                            setSelected(dim == editDim);
                            if (selState.getSelectionMode() == SelectionMode.LOCKED) {
                                setEnabled(dim == editDim || selState.isSelectAndHide());
                            } else {
                                setEnabled(true);
                            }
                            break;
                        // In EDIT mode no level radio shows as selected, but all stay enabled.
                        case EDIT:
                            setSelected(false);
                            setEnabled(true);
                    }
                } else {
                    setEnabled(false);
                    setSelected(false);
                }
        }
        // Whatever the type, the domain arrow actions of all three dimensions are rerun after each
        // update.
        Type[] splitViews = new Type[]{SelectAction.Type.SELECTDOMAINS1D,
                SelectAction.Type.SELECTDOMAINS2D,
                SelectAction.Type.SELECTDOMAINS3D};
        for (Type view: splitViews) {
            String tag = MphSelectArrowAction.getArrowTag(view);
            MphSelectArrowAction action = (MphSelectArrowAction)getWindow().
                    getActionManager().getAction(tag);
            action.runWithProgressView();
        }
    }

    private int getCurrentLevel() {
        GuiModelInfo modelInfo = getModelInfo();
        // Draw and sketch views read the draw selection level's dimension; other views read the
        // model's selection dimension.
        return modelInfo.getViewType().isDrawOrSketch() ?
                modelInfo.getDrawSelectionLevel().getDimension() : modelInfo.getSelectionDim();
    }

    private GuiModelInfo getModelInfo() {
        return getWindow().getGuiModelInfo(
                getWindow().getMainAxisTargetAxis());
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.NONE;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.TEXT;
    }

    /**
     * Only sdim 1 to 3 is accepted; any other value throws IllegalArgumentException.
     */
    public static String[] getActionNames(int sdim, boolean excludeArrows,
                                          boolean excludeDisableMouseSelection) {
        List<String> names = new ArrayList<>();
        switch (sdim) {
            case 1: // line
                if (!excludeArrows)
                    names.add(SelectAction.Type.SELECTOBJECTS1D.getName());
                names.add(SelectAction.Type.SELECTDOMAINS1D.getName());
                names.add(SelectAction.Type.SELECTBOUNDARIES1D.getName());
                if (!excludeDisableMouseSelection) {
                    // A null entry is placed just before the disable-mouse-selection name.
                    names.add(null);
                    names.add(SelectAction.Type.DISABLE_MOUSE_SELECTION1D.getName());
                }
                break;
            case 2: // area
                // The edit entry is also left out when SystemUtil.isGeomSketch() holds. Example:
                // sdim 2 with both flags false outside sketch gives seven entries: selectedit2d,
                // selectobjects2d, selectdomains2d, selectboundaries2d, selectpoints2d, null,
                // disable_mouse_selection2d.
                if (!excludeArrows) {
                    if (!SystemUtil.isGeomSketch())
                        names.add(SelectAction.Type.SELECTEDIT2D.getName());
                    names.add(SelectAction.Type.SELECTOBJECTS2D.getName());
                }
                names.add(SelectAction.Type.SELECTDOMAINS2D.getName());
                names.add(SelectAction.Type.SELECTBOUNDARIES2D.getName());
                names.add(SelectAction.Type.SELECTPOINTS2D.getName());
                if (!excludeDisableMouseSelection) {
                    names.add(null);
                    names.add(SelectAction.Type.DISABLE_MOUSE_SELECTION2D
                            .getName());
                }
                break;
            case 3: // volume
                if (!excludeArrows)
                    names.add(SelectAction.Type.SELECTOBJECTS3D.getName());
                names.add(SelectAction.Type.SELECTDOMAINS3D.getName());
                names.add(SelectAction.Type.SELECTBOUNDARIES3D.getName());
                names.add(SelectAction.Type.SELECTEDGES3D.getName());
                names.add(SelectAction.Type.SELECTPOINTS3D.getName());

                if (!excludeDisableMouseSelection) {
                    names.add(null);
                    names.add(
                            SelectAction.Type.DISABLE_MOUSE_SELECTION3D.getName());
                }
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported selection dimension");
        }
        return names.toArray(new String[names.size()]);
    }

}
