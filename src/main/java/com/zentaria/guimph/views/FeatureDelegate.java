/*
 * Keeps one list field in step with a model selection and with the picks in the graphics. The
 * builder constructor copies the name, filter and flags and builds a grid panel, which reaches the
 * host on the first onShow or updateValues; updateValues then works out the offered entity levels
 * from the filter and the space dimension and lists the stored entities. Edits from the tool bar
 * and the combos run as commands on the desktop command stack, and updatingModel drops the model
 * events they cause. A focused field pushes its selection back to the graphics, and
 * applyingSelection blocks the picks that push echoes back. Focus comes from a SelectionFocus
 * handler tied to an AxisSelectionInfo, and activate and deactivate pair the model and focus
 * listeners with showing and hiding.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.DimensionNames;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * The selection field behind a DomainFeatureGroup: the list of the selected geometric entities of
 * one selection, its entity level, the selection set ("all" or manual) and the focus that links
 * the field to the graphics selection. The field does not know its host: adding widgets,
 * visibility, expansion and reading values go through the abstract host methods, which
 * DomainFeatureGroup.GroupDelegate implements by forwarding to the enclosing group.
 */
public abstract class FeatureDelegate extends NonEntityModelEventHandler implements ICsSelectionListener
{
    /**
     * Values of the selection set combo. The first one selects the entire geometry, the second
     * one the entities listed in the field.
     */
    public static final String[] SELECTION_MODES = new String[] {"all", "manual"};

    /** Prefix of the widget tags of this field. */
    protected final String idPrefix;

    /** Set when the geometry of the field cannot change, as for an extra dimension. */
    protected boolean geomFixed = false;

    /** True while the selection is changed as a reaction to a pick in the graphics. */
    protected boolean inGuiEvent = false;

    /** True while this field changes the model itself, so the resulting model events are ignored. */
    protected boolean updatingModel = false;

    /**
     * Returned by getTag; unlike idPrefix it never takes the builder's tag.
     */
    private final String tag;
    private final String title;
    /**
     * Null for fields made with the tag and title constructor, which is why isAutoSelect and
     * getDisplayTitle check it.
     */
    private SelectionFieldBuilder builder;
    private ISelectionFilter filter;
    private boolean singleSelect = false;
    private boolean selectable = true;

    /**
     * Stays -1 unless setGeomIndex is called; no other code in this class reads it.
     */
    private int geomIndex = -1;
    /**
     * Offered levels, held as a private copy so callers of setEntityDims and getEntityDims cannot
     * change it through their arrays.
     */
    private int[] entityDims = new int[0];
    /**
     * Every entity read and write works at this level; setDimensions moves it to the highest
     * offered level when it is not among them.
     */
    private int entityDim = 0;

    /**
     * The constructor's panel; once the host calls setContentPanel, getMainPanel returns that
     * panel instead, and widget lookups go there.
     */
    private CsGridPanel mainPanel;
    private CsGridPanel contentPanel;
    private MphDesktopWindow desktop;

    private FocusHandler focusHandler;
    /**
     * Handlers currently attached; addFocusHandlerListener lists each handler at most once.
     */
    private final List<FocusHandler> focusHandlerListeners = new ArrayList<FocusHandler>();
    private boolean focused = false;
    /**
     * True only while setGuiSelection pushes the selection to the graphics, so addToSelection
     * ignores the picks this push produces.
     */
    private boolean applyingSelection = false;
    private boolean ignoreDomainSelectionEvents = false;
    private boolean selectionListenersAdded = false;
    private boolean guiEventListenerAdded = false;
    private boolean active = false;
    /**
     * Exists only between addSelectionListeners and removeSelectionListeners, and is created anew
     * each time.
     */
    private EventManagerWrapper eventManagerWrapper;
    /**
     * Handed to SelectionUtils.applySelection whenever the selection is pushed to the graphics.
     */
    private SelectionModel.SelectionType featureSelectionType = SelectionModel.SelectionType.REPLACE;
    /**
     * LOCKED makes getPickedEntities return nothing; updateSelectionState sets it from the
     * selection's lock.
     */
    private SelectionMode.PickingMode pickingMode = SelectionMode.PickingMode.NORMAL;

    /**
     * The three edit actions are anonymous FieldActions; each one ends in applyEntities, so every
     * edit is one command on the stack.
     */
    private final CsAction addAction = new FieldAction("add", "Add_to_selection", "add_to_list.png") {
        protected void performAction() {
            addToSelection();
        }
    };

    private final CsAction removeAction = new FieldAction("remove", "Remove_from_selection", "remove_from_list.png") {
        protected void performAction() {
            removeFromSelection();
        }
    };

    private final CsAction clearAction = new FieldAction("clear", "Clear_selection", "clear.png") {
        protected void performAction() {
            // Clearing writes an empty entity array at the current level; it does not switch to
            // the whole geometry.
            applyEntities(false, new int[0]);
        }
    };

    /**
     * Creates a field from the builder and builds its widgets. They are added to the host on the
     * first show unless a subclass adds them (or a panel holding them) itself before that.
     */
    protected FeatureDelegate(SelectionFieldBuilder builder, PropSet properties)
    {
        this.tag = builder.getName();
        this.title = builder.getDisplayTitle();
        // The builder's tag wins over its name for widget tags, so two fields with the same name
        // but different tags get distinct widget tags.
        this.idPrefix = builder.getTag() != null ? builder.getTag() : builder.getName();
        this.filter = builder.getFilter();
        this.singleSelect = builder.isSingleSelect();
        this.selectable = builder.isSelectable();
        this.builder = builder;
        // The filter's allowed levels seed the offered levels, and the last one becomes the
        // starting level, e.g. {0, 1, 2} starts at 2. With no filter, or an empty array, the level
        // stays 0 and the offered levels stay empty until updateDimensions runs.
        int[] dims = filter != null ? filter.getAllowedEDims() : null;
        if (dims != null && dims.length > 0) {
            setEntityDims(dims);
            this.entityDim = dims[dims.length - 1];
        }
        setBuilder(builder);
        // Only kept here; ensureWidgetsAdded hands it to the host later. createWidgets calls the
        // overridable addRows, addSwapToolBar and addSelectionWidgets, so those overrides run
        // before the subclass's own field initialisers.
        this.mainPanel = createWidgets(filter, selectable, properties, null);
    }

    /**
     * Creates a field with no builder. The subclass sets the geometry and dimensions and adds the
     * widgets from createWidgets itself.
     */
    protected FeatureDelegate(String tag, String title)
    {
        // Filter, builder and mainPanel stay null here, so ensureWidgetsAdded adds nothing and
        // updateDimensions falls back to the unfiltered levels.
        this.tag = tag;
        this.title = title;
        this.idPrefix = tag;
    }

    // ------------------------------------------------------------------
    // Host operations, implemented by the group the field is shown in
    // ------------------------------------------------------------------

    public abstract boolean isVisible();

    /**
     * Paired with detachExpansionListener through onShow and onHide.
     */
    protected abstract void attachExpansionListener();

    protected abstract void detachExpansionListener();

    /**
     * Receives the constructor's panel from ensureWidgetsAdded.
     */
    protected abstract void addWidget(CsWidget widget);

    protected abstract void setExpanded(boolean expanded);

    protected abstract void setSectionToolBar(CsMenuManager menuManager, CsActionManager actionManager);

    /** Reads all values of the host again; this ends in updateValues. */
    protected abstract void loadValues();

    // ------------------------------------------------------------------
    // The selection
    // ------------------------------------------------------------------

    /** The selection edited by this field, or null when there is none. */
    public abstract AbstractSelection getSelection();

    /** The selection edited by this field as a Selection, or null. */
    public Selection getSelectionValue()
    {
        AbstractSelection selection = getSelection();
        return selection instanceof Selection ? (Selection) selection : null;
    }

    /** Whether the owner of the selection is still part of the model. */
    protected boolean isInModel()
    {
        Selection selection = getSelectionValue();
        return selection != null && selection.isInModel();
    }

    protected boolean hasSelection()
    {
        return getSelection() != null;
    }

    /**
     * Creates the selection when the owner has none yet. Returns whether a selection exists
     * afterwards. The base field cannot create selections.
     */
    protected boolean createSelection(boolean inGuiEvent)
    {
        // Stores the flag in inGuiEvent before answering, so an override that creates the
        // selection can tell whether a graphics pick caused it.
        this.inGuiEvent = inGuiEvent;
        return hasSelection();
    }

    /** Whether the selection may be changed from this field at all. */
    protected boolean isSelectionEnabled()
    {
        Selection selection = getSelectionValue();
        // Needs the selectable flag, a Selection rather than another AbstractSelection, and no
        // lock; applyEntities and refreshState both depend on this.
        return selectable && selection != null && !selection.isLocked();
    }

    /** Whether the user may add and remove entities in the list. */
    protected boolean canEditSelection()
    {
        // Unlike isSelectionEnabled, this ignores the lock and whether a selection exists.
        return selectable;
    }

    /** Whether a new selection picks the entities in the graphics automatically. */
    protected boolean isAutoSelect()
    {
        return builder != null && builder.isAutoSelectEnabled();
    }

    protected boolean allowsSingleSelect()
    {
        // In this class allowsSingleSelect and allowsMultiSelect are complements over
        // singleSelect; addToSelection also handles overrides that allow neither.
        return singleSelect;
    }

    protected boolean allowsMultiSelect()
    {
        return !singleSelect;
    }

    protected boolean hasSelectionFilter()
    {
        // The filter takes part in picking and in the list's status texts only when it reports
        // domain filtering.
        return filter != null && filter.domainFiltering();
    }

    protected boolean isExtraDimension()
    {
        return false;
    }

    /** Whether the state the selection refers to is built; the base field needs no build. */
    protected boolean isPrecedingBuilt()
    {
        return true;
    }

    /** Builds the state the selection refers to; the base field needs no build. */
    protected void triggerBuildPreceding()
    {
    }

    /**
     * Whether the field shows current data: the selection belongs to the model and its geometry
     * exists.
     */
    protected boolean isUpToDate()
    {
        // Used by refreshState, canAutoFocus and canEnterFeatureMode to keep the controls off for
        // a removed selection or a missing geometry.
        return isInModel() && getGeomSequence() != null;
    }

    public void setBuilder(SelectionFieldBuilder builder)
    {
        this.builder = builder;
    }

    // ------------------------------------------------------------------
    // Geometry and entity level
    // ------------------------------------------------------------------

    protected void setGeomIndex(int index)
    {
        this.geomIndex = index;
    }

    protected int getGeomIndex()
    {
        return geomIndex;
    }

    protected String getGeomTag()
    {
        Selection selection = getSelectionValue();
        IGeomSequence geom = selection != null ? selection.getGeomSequence() : null;
        return geom != null ? geom.tag() : null;
    }

    public IGeomSequence getGeomSequence()
    {
        Selection selection = getSelectionValue();
        // The selection's own geometry wins; the model lookup below only applies to fields with a
        // fixed geometry whose model is a Model.
        if (selection != null && selection.getGeomSequence() != null) {
            return selection.getGeomSequence();
        }
        // A fixed geometry is known by its tag even while the selection is missing.
        if (geomFixed && getModel() instanceof Model) {
            String geomTag = getGeomTag();
            if (geomTag != null) {
                return (IGeomSequence) ((Model) getModel()).geom(geomTag);
            }
        }
        return null;
    }

    public MeshSequence getMeshSequence()
    {
        // No mesh in the base field.
        return null;
    }

    protected void setEntityDims(int[] dims)
    {
        this.entityDims = dims.clone();
    }

    protected int[] getEntityDims()
    {
        return entityDims.clone();
    }

    public int getEntityDim()
    {
        return entityDim;
    }

    protected void setEntityDim(int dim)
    {
        this.entityDim = dim;
        CsComboBox levelCombo = getLevelCombo();
        if (levelCombo != null) {
            // Events are blocked so that setting the combo is not taken by selectionChanged as a
            // user choice, which would redefine the selection through onDimensionChanged.
            levelCombo.blockEvents();
            levelCombo.setSelectedValue(String.valueOf(dim));
            levelCombo.unblockEvents();
        }
    }

    /**
     * The entity levels the selection can have in the given geometry: the levels the filter
     * allows, limited to the space dimension.
     */
    protected void updateDimensions(IGeomSequence geom)
    {
        // With no geometry the space dimension is taken as 3.
        int sdim = geom != null ? geom.getSDim() : 3;
        int[] allowed = filter != null ? filter.getAllowedEDims() : null;
        if (allowed == null || allowed.length == 0) {
            allowed = ActionUtils.range(0, 1, sdim);
        }
        List<Integer> dims = new ArrayList<Integer>();
        // Levels above the space dimension are dropped while keeping the filter's order, e.g.
        // allowed {1, 2, 3} in a geometry of space dimension 2 gives {1, 2}. If every level is
        // dropped, the result is empty.
        for (int dim : allowed) {
            if (dim <= sdim) {
                dims.add(dim);
            }
        }
        int[] result = new int[dims.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = dims.get(i);
        }
        setDimensions(result);
    }

    /** Sets the levels offered in the level combo, which is hidden when there is only one. */
    protected void setDimensions(int[] dims)
    {
        setEntityDims(dims);
        CsComboBox levelCombo = getLevelCombo();
        if (levelCombo != null) {
            IGeomSequence geom = getGeomSequence();
            int sdim = geom != null ? geom.getSDim() : 3;
            String[] values = new String[dims.length];
            String[] texts = new String[dims.length];
            for (int i = 0; i < dims.length; i++) {
                values[i] = String.valueOf(dims[i]);
                // Entry texts depend on the space dimension as well as the level, so the same
                // level can read differently in a 2D and a 3D geometry.
                texts[i] = DimensionNames.getEntityName(sdim, dims[i], false);
            }
            // Refilling the combo fires no selection events, so rebuilding the levels never calls
            // onDimensionChanged.
            levelCombo.blockEvents();
            levelCombo.setItems(values, texts);
            levelCombo.setSelectedValue(String.valueOf(entityDim));
            levelCombo.unblockEvents();
            // The combo and its label show only when there is a choice; with one level, or none,
            // both are hidden.
            levelCombo.setVisibleState(dims.length > 1, dims.length <= 1);
            CsLabel levelLabel = getListPanel().getLabel(idPrefix + "_level_label");
            if (levelLabel != null) {
                levelLabel.setVisibleState(dims.length > 1, dims.length <= 1);
            }
        }
        // E.g. levels {1, 2} with entityDim 3 move the level to 2; an empty array leaves entityDim
        // unchanged.
        if (dims.length > 0 && !ActionUtils.contains(dims, entityDim)) {
            entityDim = dims[dims.length - 1];
        }
    }

    /** The entity levels of the stored selection. */
    protected int[] getInputDimensions()
    {
        Selection selection = getSelectionValue();
        // Without a selection, the current level is reported as the only one, so updateValues
        // keeps it.
        return selection != null ? selection.dimension() : new int[] {entityDim};
    }

    /** Called after the user chose another entity level: the selection is redefined at that level. */
    protected void onDimensionChanged()
    {
        // Runs after selectionChanged has stored the new level in entityDim; the selection is
        // moved to that level on its current geometry as one command, and the list then shows the
        // entities at the new level.
        final Selection selection = getSelectionValue();
        if (selection == null || !(getModel() instanceof Model)) {
            return;
        }
        final String geomTag = getGeomTag();
        final int level = entityDim;
        runCommand(new ModelCommand((Model) getModel()) {
            @Override
            public void execute() {
                selection.geom(geomTag, level);
            }
        });
        refreshSelection();
    }

    // ------------------------------------------------------------------
    // Entities
    // ------------------------------------------------------------------

    /** The entities stored in the selection at the current level. */
    protected int[] getCurrentEntities()
    {
        Selection selection = getSelectionValue();
        if (selection == null) {
            return new int[0];
        }
        int[] entities = selection.entities(entityDim);
        // Null from the selection is turned into an empty array, so callers can always iterate.
        return entities != null ? entities : new int[0];
    }

    /** The entities shown in the list. */
    protected int[] getDisplayedEntities()
    {
        // Hook for subclasses that list other entities than those stored; restoreSelection writes
        // back whatever this returns.
        return getCurrentEntities();
    }

    /**
     * Called with entities picked in the graphics. With replace, they replace the selection;
     * otherwise they are added to it.
     */
    protected void onEntitiesSelected(int[] selections, boolean replace)
    {
        // E.g. stored {2, 5} and picks {5, 7} without replace give the sorted union {2, 5, 7}. The
        // comparison checks order as well as content: a union is sorted, but a replace uses the
        // picks as given.
        int[] entities = replace ? selections : union(getCurrentEntities(), selections);
        if (!Arrays.equals(entities, getCurrentEntities())) {
            applyEntities(false, entities);
        }
    }

    /** Sets the entities, or with all the entire geometry, on the selection as one command. */
    protected void applyEntities(final boolean all, final int[] entities)
    {
        final Selection selection = getSelectionValue();
        // Returns without a command or a refresh when there is no Selection, the model is not a
        // Model, or the selection is locked or not selectable.
        if (selection == null || !(getModel() instanceof Model) || !isSelectionEnabled()) {
            return;
        }
        runCommand(new ModelCommand((Model) getModel()) {
            @Override
            public void execute() {
                if (all) {
                    selection.all();
                } else {
                    // With no geometry tag, applySelection leaves the geometry and level alone and
                    // only sets the entities.
                    applySelection(selection, null, entityDim, entities);
                }
            }
        });
        // Refreshes here because updatingModel dropped the model events raised by this command.
        updateSelection();
    }

    /**
     * Writes the entities to the selection; with a geometry tag, the selection is first moved to
     * that geometry and level.
     */
    protected void applySelection(Selection sel, String selectionName, int level, int[] value)
    {
        // The level is used only together with a tag; without a tag, set writes the array at
        // whatever level the selection already has.
        if (selectionName != null) {
            sel.geom(selectionName, level);
        }
        sel.set(value);
    }

    /** Applies one of SELECTION_MODES. */
    protected void applySelectionMode(String mode)
    {
        // Any other value, including null, rewrites the entities currently stored at this level as
        // a manual selection.
        if (SELECTION_MODES[0].equals(mode)) {
            applyEntities(true, null);
        } else {
            applyEntities(false, getCurrentEntities());
        }
    }

    /** Writes the entities shown in the list back to the selection. */
    protected void restoreSelection()
    {
        applyEntities(false, getDisplayedEntities());
    }

    /** Adds the entities selected in the graphics to the selection. */
    protected void addToSelection()
    {
        // Picks echoed while this field pushes its own selection, or while the group ignores
        // selection events, are not taken.
        if (applyingSelection || ignoreDomainSelectionEvents) {
            return;
        }
        int[] picked = getPickedEntities();
        // In this class one of the two allows is always true, so only an empty pick stops here
        // unless a subclass overrides both.
        if (picked.length == 0 || !(allowsSingleSelect() || allowsMultiSelect())) {
            return;
        }
        if (!hasSelection() && !createSelection(inGuiEvent)) {
            return;
        }
        // Single select keeps one pick and replaces; the picks are sorted ascending, so from {3,
        // 8, 12} only {12} is stored.
        boolean replace = !allowsMultiSelect();
        onEntitiesSelected(replace ? new int[] {picked[picked.length - 1]} : picked, replace);
    }

    /** Removes the entities selected in the list, or else those selected in the graphics. */
    protected void removeFromSelection()
    {
        // List rows selected by the user take precedence; the graphics picks are used only when no
        // row is selected.
        int[] remove = getListSelection();
        if (remove.length == 0) {
            remove = getPickedEntities();
        }
        if (remove.length == 0) {
            return;
        }
        // E.g. stored {2, 5, 9} minus {5, 11} gives {2, 9}; entities that are not stored are
        // ignored.
        TreeSet<Integer> kept = new TreeSet<Integer>();
        for (int e : getCurrentEntities()) {
            kept.add(e);
        }
        for (int e : remove) {
            kept.remove(e);
        }
        applyEntities(false, toArray(kept));
    }

    /**
     * The entities (one-based) of the current level that are selected in the graphics of the
     * target axis and that the filter lets into the selection.
     */
    protected int[] getPickedEntities()
    {
        MphDesktopWindow window = getDesktop();
        // A locked selection, set through updateSelectionState, or a missing desktop yields no
        // picks.
        if (window == null || pickingMode == SelectionMode.PickingMode.LOCKED) {
            return new int[0];
        }
        String axis = getTargetAxis();
        SelectionModel[] models = window.getSelectionManager(axis).getSelectionModels();
        // The filter is passed only when it filters domains; entities from every entry of the
        // returned map are merged, sorted and freed of duplicates.
        Map<Integer, int[]> picked = SelectionUtils.collectAddableDomains(window, axis,
                hasSelectionFilter() ? filter : null, models, entityDim, false);
        TreeSet<Integer> entities = new TreeSet<Integer>();
        for (int[] ents : picked.values()) {
            for (int e : ents) {
                entities.add(e);
            }
        }
        return toArray(entities);
    }

    private int[] getListSelection()
    {
        CsListBox list = getSelectionList();
        if (list == null) {
            return new int[0];
        }
        // Values are the entity numbers that updateSelectionList wrote with String.valueOf, so
        // parseInt reads them back.
        String[] values = list.getSelectedValues();
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Integer.parseInt(values[i]);
        }
        return result;
    }

    // ------------------------------------------------------------------
    // Refreshing
    // ------------------------------------------------------------------

    /** Called after the host has read its values. */
    public void updateValues()
    {
        // The panel must be in the host before the combos and the list are refreshed below.
        ensureWidgetsAdded();
        // Levels are set before the stored level is chosen, because only a level found in
        // entityDims is taken. E.g. offered {0, 1, 2} and stored {1} select 1; a stored level that
        // is not offered keeps the level that setDimensions left.
        updateDimensions(getGeomSequence());
        int[] dims = getInputDimensions();
        if (dims != null && dims.length > 0 && ActionUtils.contains(entityDims, dims[0])) {
            setEntityDim(dims[0]);
        }
        loadSettings();
        refreshSelection();
        refreshState();
    }

    /** Hook for subclasses with settings of their own, called while the values are read. */
    protected void loadSettings()
    {
    }

    /** Reads the selection again and shows it, and pushes it to the graphics while focused. */
    public void refresh()
    {
        refreshSelection();
        refreshState();
        if (hasFocus()) {
            setGuiSelection();
        }
    }

    /** Shows the stored selection in the list and the selection set combo. */
    public void refreshSelection()
    {
        // The set combo is refilled each time because the "All_" text depends on the current level
        // and the geometry.
        updateSelectionList();
        CsComboBox setCombo = getSelectionSetCombo();
        Selection selection = getSelectionValue();
        if (setCombo != null) {
            setCombo.blockEvents();
            setCombo.setItems(SELECTION_MODES, new String[] {getEntireLabel(), "Manual"});
            // A global selection shows as the first mode; anything else, including no selection,
            // shows as manual.
            setCombo.setSelectedValue(selection != null && selection.isGlobal() ? SELECTION_MODES[0] : SELECTION_MODES[1]);
            setCombo.unblockEvents();
        }
    }

    /** Enables the controls while the selection can be edited and the data is current. */
    public void refreshState()
    {
        // All three conditions must hold; e.g. a locked selection keeps every control off even
        // with current data.
        setControlsEnabled(isPrecedingBuilt() && isUpToDate() && isSelectionEnabled());
    }

    /** Regroups the entities after a setting that affects grouping changed. */
    protected void refreshGroups()
    {
        refreshSelection();
        if (hasFocus()) {
            setGuiSelection();
        }
    }

    /** The selection changed: the list and, while focused, the graphics follow. */
    protected void updateSelection()
    {
        refreshSelection();
        if (hasFocus()) {
            setGuiSelection();
        }
    }

    /** Shows whether the selection is locked and enables the controls accordingly. */
    public void updateSelectionState()
    {
        Selection selection = getSelectionValue();
        boolean locked = selection != null && selection.isLocked();
        // A lock also stops picks from being taken, not only the controls.
        setPickingMode(locked ? SelectionMode.PickingMode.LOCKED : SelectionMode.PickingMode.NORMAL);
        refreshState();
    }

    @Override
    public void updateSelectionList()
    {
        CsListBox list = getSelectionList();
        if (list == null) {
            return;
        }
        int[] entities = getDisplayedEntities();
        String[] values = new String[entities.length];
        String[] texts = new String[entities.length];
        ISelectionFilter.DomainStatus[] status = null;
        // The status array is indexed by entity number, so it is read once per refresh rather than
        // once per entry.
        if (hasSelectionFilter() && !filter.noDomainFiltering()) {
            status = filter.getDomainStatus(Integer.valueOf(entityDim), false).getStatus();
        }
        for (int i = 0; i < entities.length; i++) {
            values[i] = String.valueOf(entities[i]);
            texts[i] = "#" + entities[i];
            // E.g. entity 5 shows as "#5", followed by the description of status[5] when that
            // exists; entities beyond the array show just the number.
            if (status != null && entities[i] < status.length && status[entities[i]] != null) {
                texts[i] = texts[i] + status[entities[i]].getDescr();
            }
        }
        list.beginUpdate();
        // The list selection is cleared on every refresh, so rows chosen for removal do not
        // survive a change of the entities.
        list.setSelectedIndices(new int[0]);
        list.setItems(values, texts);
        list.endUpdate();
    }

    /** Called when the model reports a change of the selection. */
    protected void onSelectionChanged(String selectionName)
    {
        updateSelection();
    }

    @Override
    protected void handleEvent(EventWrapper event)
    {
        // Events raised while runCommand runs this field's own command are dropped; applyEntities
        // and onDimensionChanged refresh by hand afterwards.
        if (updatingModel) {
            return;
        }
        onSelectionChanged(event != null ? event.getPropName() : null);
    }

    /** Listens to changes of the selection in the model. */
    protected void registerListener(EventManagerWrapper eventManagerWrapper)
    {
        // Registered against the selection as it is now; removeSelectionListeners unregisters
        // whatever getSelection returns then, so the two must be the same selection.
        eventManagerWrapper.addSelectionQueuedEventHandler(getSelection(), "selectionChange", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }

    protected void unregisterListener(EventManagerWrapper eventManagerWrapper)
    {
        eventManagerWrapper.removeSelectionQueuedEventHandler(getSelection(), "selectionChange", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }

    // ------------------------------------------------------------------
    // Widgets
    // ------------------------------------------------------------------

    /**
     * Builds the panel of the field: the level combo, the selection set combo, the rows of
     * subclasses, the list with its tool bars, and the custom rows below.
     */
    protected CsGridPanel createWidgets(ISelectionFilter filter, boolean selectable, PropSet properties, String title)
    {
        // Three columns: labels and the focus tool bar on the left, the combos and the list in the
        // middle, the edit tool bar on the right.
        CsGridPanel panel = new CsGridPanel(idPrefix + "_panel", null);
        panel.setColumnCount(3);
        int row = 0;

        panel.addWidget(new CsLabel(idPrefix + "_level_label", "Geometric_entity_level:"), row, 0);
        CsComboBox levelCombo = new CsComboBox(idPrefix + "_level_combo");
        // This field listens to both combos and the list, and selectionChanged tells them apart by
        // source widget.
        levelCombo.addSelectionListener(this);
        panel.addSpanning(levelCombo, row++, 1, 1, 2);

        panel.addWidget(new CsLabel(idPrefix + "_selectionset_label", "Selection:"), row, 0);
        // The set combo and the list use fixed tags rather than idPrefix, and the getters look
        // them up by these same strings.
        CsComboBox setCombo = new CsComboBox("domaingroup_selectionset");
        setCombo.addSelectionListener(this);
        panel.addSpanning(setCombo, row++, 1, 1, 2);

        row = addRows(panel, row);

        CsToolBar leftToolBar = CsToolBarManager.createToolbar(idPrefix + "_lefttoolbar", new CsAction[] {new FocusAction()}, CsToolBar.Orientation.VERTICAL);
        panel.addWidget(leftToolBar, row, 0);
        CsListBox list = new CsListBox("domaingroup_listbox", AbstractCsListBox.Size.FILL, AbstractCsListBox.Size.DEFAULT,
                singleSelect ? AbstractCsListBox.SelectionMode.SINGLE : AbstractCsListBox.SelectionMode.MULTIPLE);
        list.setEditable(false);
        panel.addWidget(list, row, 1);
        // Without the selectable flag the edit tool bar is still placed but holds no actions.
        CsAction[] actions = selectable ? new CsAction[] {addAction, removeAction, clearAction} : new CsAction[0];
        CsToolBar toolBar = CsToolBarManager.createToolbar(idPrefix + "_toolbar", actions, CsToolBar.Orientation.VERTICAL);
        panel.addWidget(toolBar, row++, 2);

        row = addSwapToolBar(panel, row, filter);
        // Only the builder constructor reaches this, and only with properties.
        if (properties != null) {
            row = addSelectionWidgets(panel, row, filter, properties);
        }
        return panel;
    }

    /** Rows a subclass places above the list; returns the next free row. */
    protected int addRows(CsGridPanel panel, int row)
    {
        return row;
    }

    /** Rows a subclass places below the list; returns the next free row. */
    protected int addSwapToolBar(CsGridPanel panel, int row, ISelectionFilter filter)
    {
        return row;
    }

    /** Widgets for the properties of the selection below the list; returns the next free row. */
    protected int addSelectionWidgets(CsGridPanel panel, int row, ISelectionFilter filter, PropSet properties)
    {
        return row;
    }

    /** Adds the panel from the builder constructor to the host unless a subclass added it. */
    private void ensureWidgetsAdded()
    {
        // Nothing is added once setContentPanel has been called, or for fields without a builder,
        // whose mainPanel is null.
        if (contentPanel == null && mainPanel != null) {
            addWidget(mainPanel);
        }
    }

    /** The host's panel once the widgets are added, before that the panel of the field. */
    public void setContentPanel(CsContentPanel panel)
    {
        this.contentPanel = panel;
    }

    protected CsGridPanel getMainPanel()
    {
        return contentPanel != null ? contentPanel : mainPanel;
    }

    /** The panel that holds the list, its tool bars and the combos. */
    protected CsGridPanel getListPanel()
    {
        return getMainPanel();
    }

    public CsListBox getSelectionList()
    {
        CsGridPanel panel = getListPanel();
        // The lookups return null when the widget is absent, which every caller checks before use.
        return panel != null && panel.hasWidget("domaingroup_listbox") ? panel.getListBox("domaingroup_listbox") : null;
    }

    private CsComboBox getLevelCombo()
    {
        CsGridPanel panel = getListPanel();
        return panel != null && panel.hasWidget(idPrefix + "_level_combo") ? panel.getComboBox(idPrefix + "_level_combo") : null;
    }

    private CsComboBox getSelectionSetCombo()
    {
        CsGridPanel panel = getListPanel();
        return panel != null && panel.hasWidget("domaingroup_selectionset") ? panel.getComboBox("domaingroup_selectionset") : null;
    }

    protected void setControlsEnabled(boolean enable)
    {
        CsComboBox setCombo = getSelectionSetCombo();
        if (setCombo != null) {
            setCombo.setEnabled(enable);
        }
        CsComboBox levelCombo = getLevelCombo();
        if (levelCombo != null) {
            // A fixed geometry keeps the level combo off even when everything else is enabled.
            levelCombo.setEnabled(enable && !geomFixed);
        }
        boolean edit = enable && canEditSelection();
        // Add also needs the focus, since it takes the graphics picks; remove and clear do not.
        addAction.setEnabled(edit && hasFocus());
        removeAction.setEnabled(edit);
        clearAction.setEnabled(edit);
        setSelectionListEnabled(enable);
    }

    protected void setSelectionListEnabled(boolean enable)
    {
        CsListBox list = getSelectionList();
        if (list != null) {
            list.setEnabled(enable);
        }
    }

    protected String getDisplayTitle()
    {
        return builder != null ? builder.getDisplayTitle() : title;
    }

    /** Text of the selection set value that selects the entire geometry. */
    protected String getEntireLabel()
    {
        IGeomSequence geom = getGeomSequence();
        int sdim = geom != null ? geom.getSDim() : 3;
        // Lowercased with Locale.ENGLISH, so the result does not depend on the default locale.
        return "All_" + DimensionNames.getEntityName(sdim, entityDim, true).toLowerCase(Locale.ENGLISH);
    }

    public String getTag()
    {
        return tag;
    }

    public String getTitle()
    {
        return title;
    }

    public String getColorGroup()
    {
        return null;
    }

    @Override
    public void selectionChanged(CsSelectionEvent event)
    {
        if (event.getSourceWidget() == getLevelCombo()) {
            // Combo values were written with String.valueOf in setDimensions, so parseInt reads
            // back a level.
            int dim = Integer.parseInt(getLevelCombo().getSelectedValue());
            // Reselecting the current level does nothing; a new level redefines the selection and,
            // while focused, moves the graphics to it.
            if (dim != entityDim) {
                entityDim = dim;
                onDimensionChanged();
                if (hasFocus()) {
                    setSelectionDimension();
                    setGuiSelection();
                }
            }
        } else if (event.getSourceWidget() == getSelectionSetCombo()) {
            applySelectionMode(getSelectionSetCombo().getSelectedValue());
        } else if (event.getSourceWidget() == getSelectionList() && focusHandler != null && !focusHandler.isSelected()) {
            focusHandler.setSelected(true);
        }
    }

    // ------------------------------------------------------------------
    // Desktop, graphics and focus
    // ------------------------------------------------------------------

    public MphDesktopWindow getDesktop()
    {
        return desktop;
    }

    public void setDesktop(DesktopWindow desktop)
    {
        // Must be an MphDesktopWindow; any other DesktopWindow throws ClassCastException here.
        this.desktop = (MphDesktopWindow) desktop;
    }

    /** The model the selection belongs to. */
    protected IModel getModel()
    {
        // The selection's model wins; the desktop's model is the fallback when there is no
        // selection yet.
        Selection selection = getSelectionValue();
        if (selection != null && selection.getModel() != null) {
            return selection.getModel();
        }
        return desktop != null ? desktop.getModel() : null;
    }

    public String getTargetAxis()
    {
        return desktop != null ? desktop.getMainAxisTargetAxis() : null;
    }

    public int getCurrentDomainLevel()
    {
        return entityDim;
    }

    public int getSelectionDimension()
    {
        return entityDim;
    }

    /** Makes the level of this field the selection level of the graphics. */
    public void setSelectionDimension()
    {
        if (desktop != null) {
            desktop.getGuiModel().setGeomSelectionDimension(entityDim);
        }
    }

    public void setFeatureSelectionType(SelectionModel.SelectionType featureSelectionType)
    {
        this.featureSelectionType = featureSelectionType;
    }

    public void setPickingMode(SelectionMode.PickingMode mode)
    {
        this.pickingMode = mode;
    }

    protected void setApplyingSelection(boolean applying)
    {
        this.applyingSelection = applying;
    }

    public void setIgnoreDomainSelectionEvents(boolean ignore)
    {
        this.ignoreDomainSelectionEvents = ignore;
    }

    /** Shows the selection in the graphics. */
    public void setGuiSelection()
    {
        setGuiSelection(false);
    }

    public void setGuiSelection(boolean activateSelectionListener)
    {
        Selection selection = getSelectionValue();
        if (desktop == null || selection == null) {
            return;
        }
        // The flag is cleared in finally, so a failing push cannot leave addToSelection ignoring
        // picks for good.
        setApplyingSelection(true);
        try {
            SelectionUtils.applySelection(new DesktopGuiContext(desktop), selection, true, featureSelectionType, getTargetAxis());
        } finally {
            setApplyingSelection(false);
        }
        if (activateSelectionListener) {
            addSelectionListeners();
        }
    }

    public void addSelectionListeners()
    {
        IGeomSequence geom = getGeomSequence();
        if (geom != null) {
            addSelectionListeners(geom);
        }
    }

    /** Starts listening to the model selection of the field in the given geometry. */
    public void addSelectionListeners(IGeomSequence gseq)
    {
        // Repeated calls do nothing until removeSelectionListeners resets the flag; without a
        // selection or a desktop nothing is registered.
        if (selectionListenersAdded || getSelection() == null || desktop == null) {
            return;
        }
        eventManagerWrapper = new EventManagerWrapper(desktop.getModel());
        registerListener(eventManagerWrapper);
        selectionListenersAdded = true;
    }

    public void removeSelectionListeners()
    {
        if (!selectionListenersAdded) {
            return;
        }
        // The flag and wrapper are reset even when the selection is gone, so a later
        // addSelectionListeners registers afresh.
        if (getSelection() != null) {
            unregisterListener(eventManagerWrapper);
        }
        eventManagerWrapper = null;
        selectionListenersAdded = false;
    }

    public void addGuiEventListener()
    {
        guiEventListenerAdded = true;
    }

    public void removeGuiEventListener()
    {
        guiEventListenerAdded = false;
    }

    /** The selections are read again on each readValues, so the listeners must go first. */
    public boolean clearListenersBeforeReadValues()
    {
        return true;
    }

    public void doOnBuild()
    {
        // After a build the controls are re-enabled and, while focused, the graphics get the level
        // and the selection again.
        refreshState();
        if (hasFocus()) {
            setSelectionDimension();
            setGuiSelection();
        }
    }

    public FocusHandler createFocusHandler(AxisSelectionInfo axisInfo, SelectionInputView owner)
    {
        // Each call makes a new handler whose focus changes go to owner, not directly to this
        // field.
        focusHandler = new SelectionFocus(axisInfo, owner);
        return focusHandler;
    }

    public void addFocusHandlerListener()
    {
        if (focusHandler != null) {
            addFocusHandlerListener(focusHandler);
        }
    }

    public void removeFocusHandlerListener()
    {
        if (focusHandler != null) {
            removeFocusHandlerListener(focusHandler);
        }
    }

    public void addFocusHandlerListener(FocusHandler l)
    {
        // A handler listed already is neither attached nor given listeners twice.
        if (!focusHandlerListeners.contains(l)) {
            focusHandlerListeners.add(l);
            l.attach();
            installListeners(l);
        }
    }

    /**
     * Installs the widget listeners that work with the focus handler: a click in the list gives
     * the field the focus.
     */
    protected void installListeners(FocusHandler focusHandler)
    {
        CsListBox list = getSelectionList();
        if (list != null) {
            list.addSelectionListener(this);
        }
    }

    public void removeFocusHandlerListener(FocusHandler l)
    {
        if (focusHandlerListeners.remove(l)) {
            // Only a handler that was listed is detached.
            l.detach();
        }
    }

    public boolean canAutoFocus()
    {
        // All four must hold; e.g. a hidden field or one whose geometry is missing is never given
        // focus automatically.
        return selectable && isFocusAllowed() && isVisible() && isUpToDate();
    }

    public boolean canEnterFeatureMode()
    {
        return hasFocus() && isUpToDate();
    }

    /** Whether this field may get the focus at all. */
    protected boolean isFocusAllowed()
    {
        return true;
    }

    /** Whether another field handles the focus for this one. */
    protected boolean isFocusDelegated()
    {
        return false;
    }

    /** Whether the field that owns this one has the focus. */
    protected boolean isOwnerFocused()
    {
        return false;
    }

    public void requestFocus()
    {
        // Goes through the handler, so the axis info switches the focus and the list is refreshed;
        // fields with a delegated focus ignore it.
        if (focusHandler != null && isFocusAllowed() && !isFocusDelegated()) {
            focusHandler.triggerActionAndUpdateSelect();
        }
    }

    public void clearAllFocus()
    {
        // Iterates over a copy, since losing focus can run code that changes the handler list
        // while the loop runs.
        for (FocusHandler handler : new ArrayList<FocusHandler>(focusHandlerListeners)) {
            if (handler.isSelected()) {
                handler.setSelected(false);
            }
        }
        // Drops the field's own focus as well, for the case where no listed handler carried it.
        if (focused) {
            doOnFocus(false, false);
        }
    }

    public boolean hasFocus()
    {
        // A field with delegated focus counts as focused while its owner is.
        return focused || (isFocusDelegated() && isOwnerFocused());
    }

    /**
     * The field gains or loses the focus: with the focus, the geometry level and the selection
     * go to the graphics and picks are taken; without it, the list selection is cleared.
     */
    public void doOnFocus(boolean focused, boolean force)
    {
        // Repeating the current state does nothing unless forced; force re-pushes the geometry,
        // level and selection.
        if (this.focused == focused && !force) {
            return;
        }
        this.focused = focused;
        if (focused) {
            // The geometry goes to the graphics before the level and the selection, so both apply
            // to this field's geometry.
            if (desktop != null && getGeomSequence() != null) {
                desktop.getGuiModel().setCurrentGeomSequence(getGeomSequence());
            }
            setSelectionDimension();
            setGuiSelection();
        } else {
            CsListBox list = getSelectionList();
            if (list != null) {
                list.beginUpdate();
                list.setSelectedIndices(new int[0]);
                list.endUpdate();
            }
        }
        refreshState();
    }

    public void focusListBox()
    {
        CsListBox list = getSelectionList();
        if (list != null) {
            list.setFocus();
        }
    }

    public CsAction getAddToSelectionAction()
    {
        // Null when the field cannot edit, so callers must check before offering the action.
        return canEditSelection() ? addAction : null;
    }

    /** The field is about to be hidden: it gives up the focus first. */
    public void preOnHide()
    {
        if (focused) {
            doOnFocus(false, false);
        }
    }

    public void onShow()
    {
        // Widgets first, so activate's refreshState finds the combos and the list.
        ensureWidgetsAdded();
        attachExpansionListener();
        activate();
    }

    public void onHide()
    {
        // The reverse of onShow: listeners and focus are released before the expansion listener
        // goes.
        deactivate();
        detachExpansionListener();
    }

    /** The field is shown: it listens to its selection and takes the focus if it may. */
    public void activate()
    {
        // Model listeners and focus handler are attached together, and deactivate releases them
        // together.
        active = true;
        addSelectionListeners();
        addFocusHandlerListener();
        refreshState();
    }

    /** The field is hidden: listeners and focus are released. */
    public void deactivate()
    {
        active = false;
        clearAllFocus();
        removeFocusHandlerListener();
        removeSelectionListeners();
    }

    protected boolean isActive()
    {
        return active;
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private void runCommand(ModelCommand command)
    {
        // Cleared in finally, so a failing command cannot leave the field deaf to model events.
        updatingModel = true;
        try {
            desktop.getCommandStack().execute(command);
        } finally {
            updatingModel = false;
        }
    }

    private static int[] union(int[] a, int[] b)
    {
        // Sorted and without duplicates, e.g. {5, 2} and {2, 9} give {2, 5, 9}.
        TreeSet<Integer> all = new TreeSet<Integer>();
        for (int e : a) {
            all.add(e);
        }
        for (int e : b) {
            all.add(e);
        }
        return toArray(all);
    }

    private static int[] toArray(TreeSet<Integer> set)
    {
        // Ascending, since a TreeSet iterates in natural order.
        int[] result = new int[set.size()];
        int i = 0;
        for (Integer e : set) {
            result[i++] = e;
        }
        return result;
    }

    /** A tool bar action of the field that does not enter the undo history itself. */
    private abstract class FieldAction extends CsAction
    {
        private final String name;

        FieldAction(String name, String text, String icon)
        {
            super(idPrefix + "_" + name, text, new CsIcon(icon));
            this.name = name;
            // Not recorded; the command that applyEntities runs carries the change instead.
            setRecording(false);
        }

        /** The field's actions are made before its constructor sets idPrefix, so the tag is made when asked for. */
        @Override
        public String getTag()
        {
            return idPrefix + "_" + name;
        }

        @Override
        public UndoType getUndoType()
        {
            return UndoType.NONE;
        }
    }

    /** The toggle that gives this field the focus. */
    private class FocusAction extends FieldAction
    {
        FocusAction()
        {
            super("focus", "Activate_selection", "select_mode.png");
        }

        @Override
        protected void performAction()
        {
            // With a handler the toggle goes through it so the axis info is told; without one the
            // field's own focus flips directly.
            if (focusHandler != null) {
                focusHandler.setSelected(!focusHandler.isSelected());
            } else {
                doOnFocus(!focused, false);
            }
        }
    }

    /**
     * Links the field to the axis selection info of its view: at most one field of a view has
     * the focus, and it is the one that receives the picks in the graphics.
     */
    private class SelectionFocus implements FocusHandler
    {
        private final AxisSelectionInfo axisInfo;
        private SelectionInputView host;
        private boolean selected = false;
        private boolean attached = false;
        private boolean started = false;

        SelectionFocus(AxisSelectionInfo axisInfo, SelectionInputView host)
        {
            this.axisInfo = axisInfo;
            this.host = host;
        }

        public SelectionInputView getHost()
        {
            return host;
        }

        public void start()
        {
            started = true;
        }

        public void stop()
        {
            started = false;
            setSelected(false);
        }

        public boolean isSelected()
        {
            return selected;
        }

        public boolean isEnabled()
        {
            // Only a started, attached handler whose field allows focus can be switched on by
            // setActive.
            return started && attached && isFocusAllowed();
        }

        public void setSelected(boolean focus)
        {
            // Repeating the current state does nothing, so the host is not told twice.
            if (selected == focus) {
                return;
            }
            selected = focus;
            if (focus) {
                // Only gaining focus notifies the axis info; losing it goes to the host alone.
                axisInfo.focusChanged(this);
            }
            host.doOnFocus(focus, false);
        }

        public void setActive(boolean selectMode)
        {
            // Turning select mode on gives focus only when enabled; turning it off always takes it
            // away.
            setSelected(selectMode && isEnabled());
        }

        public void attach()
        {
            attached = true;
        }

        /**
         * Later focus changes go to the new host.
         */
        public void setOwner(SelectionInputView newHost)
        {
            this.host = newHost;
        }

        public void detach()
        {
            attached = false;
        }

        public void refreshState()
        {
            // A handler that lost its enablement, say after detach, gives up a focus it still
            // holds.
            if (selected && !isEnabled()) {
                setSelected(false);
            }
        }

        public boolean isFocused()
        {
            // Needs both the handler's flag and the host's focus.
            return selected && host.hasFocus();
        }

        public void triggerActionAndUpdateSelect()
        {
            // Bypasses isEnabled, so an explicit request focuses even a handler that is not
            // started or attached.
            setSelected(true);
            host.updateSelectionList();
        }
    }
}
