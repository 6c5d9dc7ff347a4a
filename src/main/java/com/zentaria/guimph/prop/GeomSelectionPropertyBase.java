/*
 * Builds a property panel that shows the input objects of a geometry feature and keeps it in step
 * with the graphics window. getWidget creates the panel once, with a multi-select list and a build
 * button in a card panel. refreshSelection runs on binding, on GUI events and after a build; it
 * picks the card from showsInputSelection and refills the list from the selection's objects.
 * setProperties registers a window GUI listener that clearProperties removes again, so the two go
 * in pairs. Focus marks the input active, and only an active input pushes its list into the
 * graphics selection.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guigraphics.DrawObjectHandle;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphSelectionManager;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropertyEntry;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * Base of the property widgets that pick the input objects of a geometry feature. Below an
 * optional heading, a state card shows either the list of selected objects ("_listcard"), while
 * the geometry sequence is in the state that shows the input selection, or a button that builds
 * the sequence up to that state first ("_clickcard"). The card names are derived from getTag().
 */
public abstract class GeomSelectionPropertyBase extends PropWidget2 {

    /**
     * One entity of a drawn object, with a zero-based entity index. Entries with the same handle
     * belong to the same object.
     */
    public static class EntityEntry {
        public final DrawObjectHandle handle;
        public final int entity;

        public EntityEntry(DrawObjectHandle handle, int entity) {
            this.handle = handle;
            this.entity = entity;
        }
    }

    /**
     * The selection levels that a level-wise zoom tells apart, from domains (the space dimension)
     * down to points.
     */
    enum SelectionLevel {
        /**
         * updateSelectionLevel indexes this array by the space dimension minus the entity
         * dimension, so the declaration order matters.
         */
        FIRST_LEVEL, SECOND_LEVEL, THIRD_LEVEL, FOURTH_LEVEL
    }

    /**
     * Cards that describe the selection in place of the plain list. When a subclass sets them,
     * they are told about builds and selection changes instead of the list.
     */
    protected interface DescriptionCards {
        void onBuild();

        void updateSelection();
    }

    /**
     * Shows the list card for an active input and the click card otherwise.
     */
    protected class StateCard {
        public void setActive(boolean active) {
            // Does nothing before getWidget has created the card panel.
            if (stateCard != null) {
                // These names must match those given to addCard in getWidget.
                stateCard.showCard(getTag() + (active ? "_listcard" : "_clickcard"));
            }
        }
    }

    private final String selectionName;
    protected final ISelectionFilter.SelectionType[] selectionTypes;
    protected final int[] entityDimensions;
    private final AbstractCsListBox.Size listSize;
    private final AbstractCsListBox.Size listMaxSize;
    protected final CsTree.Size treeSize;
    protected final CsTree.Size treeMaxSize;
    private final String heading;

    protected MphDesktopWindow window;
    protected GeomObjectSelection selection;
    protected PropAnnotationInfo.SelectionInfo selectionInfo;
    /**
     * Used only when it implements ICsKeyListener; it is then added to the list box as the list
     * box is created.
     */
    protected Object keyboardAcceleratorHandler;
    /**
     * Takes the place of heading when set; either one is shown through toString.
     */
    protected Object headingLabel;
    /**
     * Guards buildFeature against reentry while a build runs.
     */
    protected boolean building;
    protected DescriptionCards descriptionCards;
    protected CsCardPanel stateCard;
    /**
     * Starts at the first level and is changed only by updateSelectionLevel when the computed
     * level is in range.
     */
    SelectionLevel selectionType = SelectionLevel.FIRST_LEVEL;

    /**
     * When null, getSequence falls back to the geometry of the selection.
     */
    private GeomSequence sequence;
    private boolean active;
    private CsGridPanel panel;
    private CsListBox listBox;
    private IGuiEventListener guiEventListener;

    /**
     * A null selection name means the property name is also the name of the selection.
     */
    public GeomSelectionPropertyBase(String name, String selectionName,
            ISelectionFilter.SelectionType[] selectionTypes, int[] entityDimensions,
            AbstractCsListBox.Size listSize, AbstractCsListBox.Size listMaxSize,
            CsTree.Size treeSize, CsTree.Size treeMaxSize, String heading) {
        super(name);
        setTag(name);
        this.selectionName = selectionName;
        this.selectionTypes = selectionTypes;
        this.entityDimensions = entityDimensions;
        this.listSize = listSize;
        this.listMaxSize = listMaxSize;
        this.treeSize = treeSize;
        this.treeMaxSize = treeMaxSize;
        this.heading = heading;
    }

    public String getSelectionName() {
        return selectionName != null ? selectionName : getPropName();
    }

    /**
     * Subclasses set the window, selection and sequence before calling this. A listener for GUI
     * events is registered with the window until clearProperties.
     */
    public void setProperties(PropertyEntry props) {
        // The null check keeps repeated calls from registering a second listener; without a window
        // no listener is registered and GUI events don't refresh the card.
        if (window != null && guiEventListener == null) {
            guiEventListener = new IGuiEventListener() {
                @Override
                public void handleGuiEvent(GuiEvent e) {
                    onGuiEvent(e);
                }
            };
            window.getGuiEventManager().addListener(guiEventListener);
        }
        refreshSelection();
    }

    public void clearProperties(PropertyEntry props) {
        if (window != null && guiEventListener != null) {
            window.getGuiEventManager().removeListener(guiEventListener);
        }
        guiEventListener = null;
        // Leaves the widget inactive and unbound; getSequence returns null until a subclass sets a
        // selection or sequence again.
        active = false;
        selection = null;
        sequence = null;
        window = null;
    }

    /**
     * Binding to a property widget of a sequence entry. Subclasses set the selection, sequence
     * and window first.
     */
    public void bindProperty(PropWidget widget) {
        refreshSelection();
    }

    @Override
    public CsWidget getWidget() {
        if (panel == null) {
            panel = new CsGridPanel();
            int row = 0;
            // The heading label wins over the heading string; a title takes row 0 and pushes the
            // card panel to row 1.
            Object title = headingLabel != null ? headingLabel : heading;
            if (title != null) {
                panel.add(new CsLabel(title.toString()), row++, 0);
            }
            stateCard = new CsCardPanel(getTag() + "_cardpanel", 0);

            // The list starts empty. The refreshSelection call at the end of this block fills it,
            // because earlier calls returned early while the list box did not exist.
            listBox = new CsListBox(getTag() + "_list", listSize, listMaxSize, new String[0], new String[0]);
            listBox.setMultiSelect(true);
            if (keyboardAcceleratorHandler instanceof ICsKeyListener) {
                listBox.addKeyListener((ICsKeyListener) keyboardAcceleratorHandler);
            }
            stateCard.addCard(getTag() + "_listcard", listBox);

            // The button's trigger calls buildFeature through initButton, which subclasses may
            // replace.
            CsPushButton button = new CsPushButton(getTag() + "_build_button", getBuildLabel());
            initButton(button);
            stateCard.addCard(getTag() + "_clickcard", button);

            panel.add(stateCard, row, 0);
            refreshSelection();
        }
        return panel;
    }

    protected StateCard getStateCard() {
        return new StateCard();
    }

    /**
     * Picks the card for the current state of the sequence and refills the list.
     */
    public void refreshSelection() {
        if (selection != null) {
            // The level is recomputed from the dimension of the selected entities before the card
            // is chosen.
            updateSelectionLevel(selection.getDim());
        }
        // A fresh StateCard is made on each call; it works on the shared stateCard field.
        getStateCard().setActive(showsInputSelection(false));
        updateSelectionList();
    }

    /**
     * Lists the objects of the selection, or clears the list without one.
     */
    public void updateSelectionList() {
        if (listBox == null) {
            return;
        }
        // Each object is listed by its String.valueOf text, used as both label and value; a
        // missing selection or object array gives an empty list.
        String[] names = new String[0];
        if (selection != null && selection.objects() != null) {
            Object[] objects = selection.objects();
            names = new String[objects.length];
            for (int i = 0; i < objects.length; i++) {
                names[i] = String.valueOf(objects[i]);
            }
        }
        listBox.setItems(names, names);
        // Description cards are updated after every refill of the list, also when the selection is
        // null.
        if (descriptionCards != null) {
            descriptionCards.updateSelection();
        }
    }

    /**
     * Shows the listed objects as the selection in the graphics.
     */
    public void setGuiSelection() {
        // Needs a window, a built list and a bound property; otherwise the graphics are left as
        // they are.
        if (window == null || listBox == null || getProperty() == null) {
            return;
        }
        // The list items, not the selection, are pushed to the graphics, so the list must be
        // filled first.
        GeomSelectionPropListBoxView.setGuiSelection(window, getProperty(), listBox.getItems());
    }

    /**
     * Only the active input shows its selection in the graphics.
     */
    public void refreshGuiSelection() {
        if (isActive()) {
            setGuiSelection();
        }
    }

    public void refreshSelectionView() {
        updateSelectionList();
        if (window != null) {
            window.repaintMainAxisView();
        }
    }

    /**
     * The allowed selection can depend on properties of the feature, so the list is rebuilt.
     */
    public void updateFilter() {
        refreshSelection();
    }

    public void showGeometry(GeomSequence sequence) {
        setSequence(sequence);
        if (window != null) {
            window.repaintMainAxisView();
        }
    }

    public GeomSequence getSequence() {
        // An explicitly set sequence wins; otherwise the selection's geometry is used, and with
        // neither the result is null.
        if (sequence == null && selection != null) {
            return selection.getGeom();
        }
        return sequence;
    }

    public void setSequence(GeomSequence sequence) {
        this.sequence = sequence;
    }

    public IGeomSequence getGeomSequence() {
        return getSequence();
    }

    /**
     * The feature whose input is edited, or null when the widget edits a sequence entry.
     */
    protected GeomFeature getGeomFeature() {
        return null;
    }

    /**
     * The linear index of the feature that the sequence must be built up to.
     */
    protected abstract int getFeatureIndex();

    protected GeomFeature getSelectionEndFeature() {
        return null;
    }

    protected boolean isProblemFeature() {
        return false;
    }

    protected boolean isBuildMode() {
        return true;
    }

    protected boolean needsSelectionBuild() {
        return false;
    }

    protected String getBuildLabel() {
        return "Build_preceding_state";
    }

    /**
     * The input selection can be shown once the sequence has been built up to the feature.
     */
    protected boolean showsInputSelection(boolean clickedOnLink) {
        GeomSequence seq = getSequence();
        if (seq == null) {
            return false;
        }
        GeomFeature feature = getGeomFeature();
        // Without a feature, which is the case for a sequence entry, a present sequence is enough;
        // clickedOnLink is not read here.
        return feature == null || feature.isBuilt();
    }

    /**
     * Builds the preceding state, then shows the selection in the graphics.
     */
    protected void buildFeature() {
        // Also does nothing without a window, since the build action is looked up through the
        // window's action manager.
        if (building || window == null) {
            return;
        }
        // The flag stops a nested buildFeature, such as one started by a GUI event during the
        // action, from triggering the action again; finally clears it even when the action throws.
        building = true;
        try {
            window.getActionManager().getAction(new CsActionInfo("geom_build_preceding")).triggerAction();
            // With description cards set, doOnBuild and its refreshSelection are not called here.
            if (descriptionCards != null) {
                descriptionCards.onBuild();
            } else {
                doOnBuild();
            }
            // Runs whether or not the input is active, unlike refreshGuiSelection.
            setGuiSelection();
        } finally {
            building = false;
        }
    }

    public void doOnBuild() {
        refreshSelection();
    }

    protected void initButton(CsPushButton button) {
        button.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent event) {
                buildFeature();
            }
        });
    }

    /**
     * The focused input is the active one and shows its selection in the graphics.
     */
    public void doOnFocus(boolean hasFocus, boolean inNonRestrictedTree) {
        // Losing the focus only clears the flag; the graphics selection is left as it is.
        active = hasFocus;
        if (hasFocus && showsInputSelection(false)) {
            setGuiSelection();
        }
    }

    public void requestFocus() {
        if (listBox != null) {
            listBox.setFocus();
        }
        // Marks the input active even when no list box exists yet.
        doOnFocus(true, false);
    }

    public boolean isActive() {
        return active;
    }

    public boolean canAutoFocus() {
        return true;
    }

    public boolean hasDefeaturingWarning() {
        return false;
    }

    /**
     * GUI events refresh the card, since a rebuild changes the state of the sequence.
     */
    protected void onGuiEvent(GuiEvent guiEvt) {
        refreshSelection();
    }

    MphSelectionManager getGraphicsSelection() {
        // Reads window without a check, so call it only while properties are set.
        return window.getSelectionManager(window.getMainAxisTargetAxis());
    }

    /**
     * The first level is the space dimension (domains) and each lower entity dimension is the
     * next level.
     */
    private void updateSelectionLevel(int entityDim) {
        GeomSequence seq = getSequence();
        if (seq == null) {
            return;
        }
        // For example a 3D sequence with edges selected (entity dimension 1) gives level 2,
        // THIRD_LEVEL; an out-of-range level leaves selectionType as it was.
        int level = seq.getSDim() - entityDim;
        SelectionLevel[] levels = SelectionLevel.values();
        if (level >= 0 && level < levels.length) {
            selectionType = levels[level];
        }
    }
}
