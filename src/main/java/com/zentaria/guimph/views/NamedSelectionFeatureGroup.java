/*
 * Edits a named selection feature in a settings panel and keeps its widgets in step with the
 * SelectionFeature held by the property target. The widgets are an "all" check, group and
 * angle-tolerance property cards, an output-dimension combo and exterior/interior checks. User
 * changes go back to the model as ModelCommands on the desktop command stack. An inner helper,
 * returned as the group's delegate, does the work. The combo and exterior/interior checks sit in a
 * separate NamedSelectionOutputFeatureGroup taken from the builder, and all widgets are looked up
 * by name. Arrays indexed by input dimension remember choices, so switching dimension brings back
 * earlier settings.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.SelectionHolderProperty;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.HL_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropTarget;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.DimensionNames;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NamedSelectionFeatureGroup extends DomainFeatureGroup {
  private final SelectionHelper helper;

  public NamedSelectionFeatureGroup(SelectionFieldBuilder builder, PropSet propertySet) {
    super(builder, propertySet);
    this.helper = new SelectionHelper(builder, propertySet);
  }

  @Override
  public void setProperties(PropTarget properties) {
    // The helper is attached before the superclass sees the properties, so its selection and
    // angletol handler are in place first.
    this.helper.attachProperties(properties);
    super.setProperties(properties);
  }

  @Override
  public void clearProperties(PropTarget properties) {
    // Detaching removes the angletol handler and nulls the helper's selection before the
    // superclass clears its own state.
    this.helper.detachProperties(properties);
    super.clearProperties(properties);
  }

  protected SelectionHelper getHelper() {
    return this.helper;
  }

  @Override
  protected FeatureDelegate getDelegate() {
    return getHelper();
  }

  /**
   * Holds the edited SelectionFeature from attachProperties until detachProperties, and mirrors it
   * into the widgets.
   */
  private class SelectionHelper extends DomainFeatureGroup.GroupDelegate {
    private SelectionFeature selection;
    /**
     * Cached result of SelectionModelUtil.isUsedNamedSelection, refreshed in refresh(). When true,
     * the output combo offers only the stored output dimension, and updateDimensions pins the
     * dimensions to the selection's input dimension.
     */
    private boolean usedNamedSelection;
    // Per input dimension: whether "all" is checked
    private boolean[] allGeomFlags;
    // Per input dimension: selected output dimension as combo value
    private String[] outputSelections;
    /**
     * Reset in loadSettings: exterior defaults to true and interior to false for every dimension.
     */
    private boolean[] exteriorFlags;
    private boolean[] interiorFlags;
    /**
     * Set only by setBuilder. The output combo, the exterior/interior checks and their card are
     * all reached through it, so it must be set before any widget lookup.
     */
    private NamedSelectionOutputFeatureGroup outputGroup;
    private NamedSelectionFeatureGroup.SelectionHelper.SelectionListener listener;
    /**
     * Registered on the angletol property in attachProperties; any event it receives makes the
     * helper refresh groups.
     */
    private final NonEntityModelEventHandler modelEventHandler = new NonEntityModelEventHandler() {
      public void handleEvent(EventWrapper event) {
        NamedSelectionFeatureGroup.SelectionHelper.this.refreshGroups();
      }
    };

    public SelectionHelper(SelectionFieldBuilder builder, PropSet propertySet) {
      super(builder, propertySet);
    }

    @Override
    public void refresh() {
      if (this.selection != null) {
        // The cache is cleared before the query and set to the new result afterwards, so the
        // stored value matches the flag just computed.
        this.selection.setUsedSelectionCache(null);
        this.usedNamedSelection = SelectionModelUtil.isUsedNamedSelection(this.selection);
        this.selection.setUsedSelectionCache(this.usedNamedSelection);
      }

      super.refresh();
    }

    @Override
    public void setBuilder(SelectionFieldBuilder builder) {
      // Does not call the superclass. The cast throws ClassCastException if the builder's feature
      // group is of another type.
      this.outputGroup = (NamedSelectionOutputFeatureGroup) builder.getFeatureGroup();
    }

    @Override
    protected void setControlsEnabled(boolean enable) {
      // Toggles both the main-panel widgets and the output-panel widgets, so outputGroup must
      // already be set.
      this.getSelectionList().setEnabled(enable);
      this.getAllCheck().setEnabled(enable);
      this.getGroupCheck().setEnabled(enable);
      this.getAngleField().setEnabled(enable);
      this.getOutputCombo().setEnabled(enable);
      this.getInteriorCheck().setEnabled(enable);
      this.getExteriorCheck().setEnabled(enable);
      this.setSelectionListEnabled(enable);
    }

    @Override
    protected int addRows(CsGridPanel panel, int row) {
      // Adds no rows of its own and returns the row index unchanged.
      return row;
    }

    @Override
    protected void loadSettings() {
      // installListener registers only once, so calling loadSettings again does not add duplicate
      // listeners.
      this.installListener();
      // Four slots, indexed by entity dimension 0 to 3; each load discards choices remembered from
      // earlier dimensions.
      this.allGeomFlags = new boolean[4];
      this.outputSelections = new String[4];
      this.exteriorFlags = new boolean[4];
      Arrays.fill(this.exteriorFlags, true);
      this.interiorFlags = new boolean[4];
      // The stored type list decides the exterior/interior flags only when the output dimension
      // differs from the input dimension. Otherwise the defaults remain.
      boolean isDimensionChanged = this.isDimensionChanged();
      if (isDimensionChanged) {
        // The raw list is cast element by element; a non-HL_TYPES element throws
        // ClassCastException.
        List types = this.selection.getTypeList();
        HL_TYPES[] hlTypes = new HL_TYPES[types.size()];

        for (int i = 0; i < types.size(); ++i) {
          hlTypes[i] = (HL_TYPES) types.get(i);
        }

        this.exteriorFlags[this.getEntityDim()] = ActionUtils.contains(hlTypes, HL_TYPES.EXTERIOR);
        this.interiorFlags[this.getEntityDim()] = ActionUtils.contains(hlTypes, HL_TYPES.INTERIOR);
      }

      this.allGeomFlags[this.getEntityDim()] = this.selection.isAllgeom();
      this.updateAllCheck();
      // The remembered output choice for the input dimension comes from the first entry of
      // dimension(). updateExtIntChecks reads the combo's selected value, so it has to run after
      // updateOutputCombo.
      this.outputSelections[this.getEntityDim()] = String.valueOf(this.selection.dimension()[0]);
      this.updateOutputCombo();
      this.updateExtIntChecks();
      this.setGroupCardVisible(this.isGroupApplicable());
      this.setAngleCardVisible(this.isContangEnabled());
      // Dimension 0 has no lower dimension to offer, so the output group is hidden.
      this.setOutputVisible(this.getEntityDim() != 0);
      this.setExtIntCardVisible(isDimensionChanged);
    }

    @Override
    protected int addSelectionWidgets(CsGridPanel panel, int row, ISelectionFilter filter, PropSet propSet) {
      // Widget names built here must match the lookups in getAllCheck, getGroupCheck,
      // getAngleField and the card-visibility setters.
      CsCheckBox allCheckBox = new CsCheckBox(NamedSelectionFeatureGroup.this.wizardController + "_all_check", "#All");
      int span = 3;
      panel.addSpanning(allCheckBox, row++, 0, 1, span);
      CsCardPanel groupCardPanel = new CsCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_group_cards", 0);
      // Each card panel pairs an "empty_card" with a content card. The visibility setters switch
      // between the two names, so the content widgets always exist even while hidden.
      groupCardPanel.addCard("empty_card", new CsGridPanel());
      CsGridPanel checkPanel = new CsGridPanel();
      checkPanel.setCompact();
      PropPanel gpPropPanel = new PropPanel("pgp_group");
      PropWidgetFactory.addProperties(null, gpPropPanel, propSet, new String[]{"groupcontang"});
      gpPropPanel.setCompact();
      checkPanel.addSpanning(gpPropPanel, row++, 0, 1, 5);
      groupCardPanel.addCard("checkbox_card", checkPanel);
      panel.addSpanning(groupCardPanel, row++, 0, 1, span);
      CsCardPanel angleCardPanel = new CsCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_angle_cards", 0);
      angleCardPanel.addCard("empty_card", new CsGridPanel());
      CsGridPanel fieldPanel = new CsGridPanel();
      fieldPanel.setCompact();
      fieldPanel.setFillColumn(1);
      PropPanel atPropPanel = new PropPanel("pgp_angletol");
      PropWidgetFactory.addProperties(null, atPropPanel, propSet, new String[]{"angletol"});
      atPropPanel.setLabelColumn(1);
      atPropPanel.setFillColumn(1);
      atPropPanel.setStretchColumns(new int[]{1});
      fieldPanel.addSpanning(atPropPanel, row++, 0, 1, 5);
      atPropPanel.setCompact();
      angleCardPanel.addCard("field_card", fieldPanel);
      panel.addSpanning(angleCardPanel, row++, 0, 1, span);
      return row;
    }

    @Override
    protected boolean hasSelectionFilter() {
      // This group shows no selection filter.
      return false;
    }

    @Override
    public Selection getSelectionValue() {
      return this.selection;
    }

    @Override
    protected boolean isInModel() {
      // False while no selection is attached.
      return this.selection != null && this.selection.isInModel();
    }

    @Override
    protected void updateDimensions(IGeomSequence feature) {
      // Only a named selection in use whose output dimension differs from its input is pinned to
      // the input dimension. Every other case uses the superclass logic.
      if (this.isDimensionChanged() && this.usedNamedSelection) {
        this.setDimensions(new int[]{this.selection.inputDimension()});
      } else {
        super.updateDimensions(feature);
      }

    }

    @Override
    public void setGuiSelection() {
      // The applying flag is reset in the finally block even if applying the selection throws.
      this.setApplyingSelection(true);

      try {
        // When output and input dimensions match, the stored selection itself is shown.
        if (!this.isDimensionChanged()) {
          SelectionUtils.applySelection(new DesktopGuiContext(this.getDesktop()), this.selection, true, SelectionModel.SelectionType.REPLACE, this.getTargetAxis());
          if (this.selection.isLocked()) {
            // The locked entities of the current dimension are offset by -1 before they are passed
            // to the lock state of the main-axis selection manager.
            this.getDesktop().getSelectionManager(this.getDesktop().getMainAxisTargetAxis()).getLockState().setLocked(this.getEntityDim(), ActionUtils.offset(this.selection.entities(this.getEntityDim()), -1), true);
          }
        } else {
          // Show the input entities through a temporary selection kept out of the history
          Selection tempSelection;
          // Model history is off while the temporary selection is built, and the finally block
          // re-enables it even if creation fails.
          try {
            this.selection.getModel().hist().disable();
            tempSelection = this.selection.getModel().createSelection();
            // The temporary selection holds the current input entities at the input dimension, so
            // the GUI shows what was picked rather than the derived output entities.
            tempSelection.geom(this.getGeomTag(), this.selection.inputDimension()).set(this.getCurrentEntities());
          } finally {
            this.selection.getModel().hist().enable();
          }

          // The temporary selection, not the stored one, is applied and supplies the entities to
          // lock.
          SelectionUtils.applySelection(new DesktopGuiContext(this.getDesktop()), tempSelection, true, SelectionModel.SelectionType.REPLACE, this.getTargetAxis());
          if (this.selection.isLocked()) {
            this.getDesktop().getSelectionManager(this.getDesktop().getMainAxisTargetAxis()).getLockState().setLocked(this.getEntityDim(), ActionUtils.offset(tempSelection.entities(this.getEntityDim()), -1), true);
          }
        }
      } finally {
        this.setApplyingSelection(false);
      }

    }

    @Override
    protected int[] getInputDimensions() {
      return new int[]{this.selection.inputDimension()};
    }

    @Override
    protected int[] getCurrentEntities() {
      // With allgeom set, the entities are built by ActionUtils.range from 1 and the entity count
      // of the current dimension in the geometry sequence. Otherwise the selection's own input
      // entities are used.
      return this.selection.isAllgeom() ? ActionUtils.range(1, 1, this.getGeomSequence().getNEntities()[this.getEntityDim()]) : this.selection.inputEntities();
    }

    @Override
    protected int[] getDisplayedEntities() {
      return this.getCurrentEntities();
    }

    @Override
    protected void onDimensionChanged() {
      this.setOutputVisible(this.getEntityDim() != 0);
      this.updateAllCheck();
      // A dimension seen for the first time defaults its output to itself. For example, switching
      // to dimension 2 stores "2".
      if (this.outputSelections[this.getEntityDim()] == null) {
        this.outputSelections[this.getEntityDim()] = String.valueOf(this.getEntityDim());
      }

      this.updateOutputCombo();
      this.updateExtIntChecks();
      this.setGroupCardVisible(this.isGroupApplicable());
      this.setAngleCardVisible(this.isContangEnabled());
      // Reads the combo after updateOutputCombo has set it. The value is a dimension string, so
      // parseInt gives the output dimension.
      final int index = Integer.parseInt(this.getOutputCombo().getSelectedValue());
      this.setExtIntCardVisible(index != this.getEntityDim());
      // Raised while the command runs and cleared in finally, even if execution throws.
      this.updatingModel = true;

      try {
        final ModelCommand command = new ModelCommand((Model) this.getModel()) {
          @Override
          public void execute() {
            // Same dimension: a plain geometry selection at that dimension. Different dimension:
            // geometry from the input dimension to the output dimension with the checked boundary
            // types. For example, input 2 and output 1 gives geom(tag, 2, 1, types).
            if (index == SelectionHelper.this.getEntityDim()) {
              SelectionHelper.this.selection.geom(index);
            } else {
              SelectionHelper.this.selection.geom(SelectionHelper.this.getGeomTag(), SelectionHelper.this.getEntityDim(), index, SelectionHelper.this.getOutputTypes());
            }

          }
        };
        this.getDesktop().getCommandStack().execute(command);
      } finally {
        this.updatingModel = false;
      }

      // With "all" checked, the first selection mode is applied. Otherwise the previous entity
      // selection is restored.
      if (this.getAllCheck().isChecked()) {
        this.applySelectionMode(SELECTION_MODES[0]);
      } else {
        this.restoreSelection();
      }

    }

    @Override
    protected void onEntitiesSelected(int[] selections, boolean replace) {
      // Acts only when the picked entities differ from the current ones.
      if (!Arrays.equals(selections, this.getCurrentEntities())) {
        this.allGeomFlags[this.getEntityDim()] = false;
        CsCheckBox check = this.getAllCheck();
        // Events are blocked so unchecking "all" does not fire triggerActivated, which would run a
        // second command.
        check.blockEvents();
        check.setChecked(false);
        check.unblockEvents();
        this.setGroupCardVisible(this.isGroupApplicable());
        this.applyEntities(false, selections);
      }
    }

    /**
     * loadSettings, isDimensionChanged, getCurrentEntities and the listener dereference selection
     * without null checks, so this call must come first.
     */
    public void attachProperties(PropTarget properties) {
      // The property target must be a SelectionHolderProperty holding a SelectionFeature.
      // detachProperties must remove the handler with the same arguments.
      this.selection = (SelectionFeature) ((SelectionHolderProperty) properties).getSelection();
      (new EventManagerWrapper(this.selection)).addPropertyQueuedEventHandler(this.selection, "angletol", this.modelEventHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"angletol"});
    }

    public void detachProperties(PropTarget properties) {
      (new EventManagerWrapper(this.selection)).removePropertyQueuedEventHandler(this.selection, "angletol", this.modelEventHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"angletol"});
      // With selection null afterwards, refresh() skips the cache update.
      this.selection.setUsedSelectionCache(null);
      this.selection = null;
    }

    /**
     * One listener serves five widgets. The combo's changes go to selectionChanged, and the
     * checkboxes' go to triggerActivated, which tells them apart by widget identity.
     */
    private void installListener() {
      if (this.listener == null) {
        this.listener = new NamedSelectionFeatureGroup.SelectionHelper.SelectionListener();
        this.getAllCheck().addListener(this.listener);
        this.getGroupCheck().addListener(this.listener);
        this.getOutputCombo().addListener(this.listener);
        this.getExteriorCheck().addListener(this.listener);
        this.getInteriorCheck().addListener(this.listener);
      }

    }

    // Offers the input dimension and all lower (adjacent) dimensions as output
    private void updateOutputCombo() {
      List dimensions = new ArrayList();
      List labels = new ArrayList();
      int dim = this.getGeomSequence().getSDim();
      String possibleDim = String.valueOf(this.getEntityDim());
      // With the flag false, every option is offered. For example, input dimension 2 in a 3D
      // sequence gives values "2", "1", "0" labelled Selected_…, Adjacent_…, Adjacent_…. With the
      // flag true, only the stored output value survives, and outputSelections for this dimension
      // must then be non-null.
      if (!this.usedNamedSelection || this.outputSelections[this.getEntityDim()].equals(possibleDim)) {
        dimensions.add(possibleDim);
        labels.add("Selected_" + DimensionNames.getEntityName(dim, this.getEntityDim(), true).toLowerCase(Locale.ENGLISH));
      }

      for (int i = this.getEntityDim() - 1; i >= 0; --i) {
        possibleDim = String.valueOf(i);
        if (!this.usedNamedSelection || this.outputSelections[this.getEntityDim()].equals(possibleDim)) {
          dimensions.add(possibleDim);
          labels.add("Adjacent_" + DimensionNames.getEntityName(dim, i, true).toLowerCase(Locale.ENGLISH));
        }
      }

      CsComboBox combobox = this.getOutputCombo();
      // Events are blocked so replacing the items and the selected value does not trigger
      // selectionChanged and write to the model.
      combobox.blockEvents();
      combobox.setItems((String[]) dimensions.toArray(new String[dimensions.size()]), (String[]) labels.toArray(new String[labels.size()]));
      combobox.setSelectedValue(this.outputSelections[this.getEntityDim()]);
      combobox.unblockEvents();
    }

    private void updateAllCheck() {
      CsCheckBox allCheck = this.getAllCheck();
      // The check state comes from the per-dimension flag without firing events; the label names
      // the entities of the current dimension.
      allCheck.blockEvents();
      allCheck.setChecked(this.allGeomFlags[this.getEntityDim()]);
      allCheck.unblockEvents();
      int dim = this.getGeomSequence().getSDim();
      allCheck.setLabel("All_" + DimensionNames.getEntityName(dim, this.getEntityDim(), true).toLowerCase(Locale.ENGLISH));
    }

    private CsComboBox getOutputCombo() {
      // This class builds names from wizardController, while NamedSelectionOutputFeatureGroup
      // builds them from the builder name. The lookups succeed only when the two strings are
      // equal.
      return this.getOutputPanel().getComboBox(NamedSelectionFeatureGroup.this.wizardController + "_output_combo");
    }

    private CsCheckBox getAllCheck() {
      return this.getMainPanel().getCheckBox(NamedSelectionFeatureGroup.this.wizardController + "_all_check");
    }

    private CsCheckBox getGroupCheck() {
      // The checkbox is reached through card panel, card, property panel and widget name, and
      // exists even while the empty card is shown.
      CsCardPanel cardPanel = this.getMainPanel().getCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_group_cards");
      CsGridPanel checkPanel = (CsGridPanel) cardPanel.getCard("checkbox_card");
      PropPanel gpPropPanel = (PropPanel) checkPanel.getGridPanel("pgp_group");
      return (CsCheckBox) gpPropPanel.getWidget("groupcontang");
    }

    private CsTextField getAngleField() {
      CsCardPanel cardPanel = this.getMainPanel().getCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_angle_cards");
      CsGridPanel fieldPanel = (CsGridPanel) cardPanel.getCard("field_card");
      PropPanel atPropPanel = (PropPanel) fieldPanel.getGridPanel("pgp_angletol");
      return (CsTextField) atPropPanel.getWidget("angletol");
    }

    private CsGridPanel getOutputPanel() {
      return this.outputGroup.getContentPanel();
    }

    private CsGridPanel getExtIntPanel() {
      CsCardPanel cardPanel = this.getOutputPanel().getCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_extint_cards");
      return (CsGridPanel) cardPanel.getCard("checkbox_card");
    }

    private CsCheckBox getExteriorCheck() {
      return this.getExtIntPanel().getCheckBox(NamedSelectionFeatureGroup.this.wizardController + "_output_exterior_check");
    }

    private CsCheckBox getInteriorCheck() {
      return this.getExtIntPanel().getCheckBox(NamedSelectionFeatureGroup.this.wizardController + "_output_interior_check");
    }

    /**
     * The arguments are final because the command reads them when it executes. The command sets
     * the geometry from input to target dimension with the given types, then selects either all
     * entities or the given ones.
     */
    private void applyGeomSelection(final int[] selections, final int targetDim, final String[] actions, final boolean allGeom) {
      this.updatingModel = true;

      try {
        final ModelCommand command = new ModelCommand((Model) this.getModel()) {
          @Override
          public void execute() {
            Selection selection = SelectionHelper.this.getSelectionValue();
            selection.geom(SelectionHelper.this.getGeomTag(), SelectionHelper.this.getEntityDim(), targetDim, actions);
            if (allGeom) {
              selection.all();
            } else {
              selection.set(selections);
            }

          }
        };
        this.getDesktop().getCommandStack().execute(command);
      } finally {
        this.updatingModel = false;
      }

    }

    /**
     * Same as applyGeomSelection but without an output dimension, for when output equals input.
     */
    private void applyAllSelection(final int[] selections, final boolean allGeom) {
      this.updatingModel = true;

      try {
        final ModelCommand command = new ModelCommand((Model) this.getModel()) {
          @Override
          public void execute() {
            Selection selection = SelectionHelper.this.getSelectionValue();
            selection.geom(SelectionHelper.this.getGeomTag(), SelectionHelper.this.getEntityDim());
            if (allGeom) {
              selection.all();
            } else {
              selection.set(selections);
            }

          }
        };
        this.getDesktop().getCommandStack().execute(command);
      } finally {
        this.updatingModel = false;
      }

    }

    private void updateExtIntChecks() {
      int outputDim = Integer.parseInt(this.getOutputCombo().getSelectedValue());
      // Labels and states change only when the output differs from the input. For example, output
      // 2 in a 3D sequence gives "Exterior_" and "Interior_" plus that entity name in lower case.
      if (outputDim != this.getEntityDim()) {
        String domainName = DimensionNames.getEntityName(this.getGeomSequence().getSDim(), outputDim, true).toLowerCase(Locale.ENGLISH);
        CsCheckBox check = this.getExteriorCheck();
        // Both checks have events blocked while being set, so setting them does not write to the
        // model.
        check.blockEvents();
        check.setLabel("Exterior_" + domainName);
        check.setChecked(this.exteriorFlags[this.getEntityDim()]);
        check.unblockEvents();
        CsCheckBox interiorCheckBox = this.getInteriorCheck();
        interiorCheckBox.blockEvents();
        this.getInteriorCheck().setLabel("Interior_" + domainName);
        interiorCheckBox.setChecked(this.interiorFlags[this.getEntityDim()]);
        interiorCheckBox.unblockEvents();
      }
    }

    /**
     * Returns the literals in the order exterior, then interior; if neither box is checked the
     * array is empty.
     */
    private String[] getOutputTypes() {
      List actions = new ArrayList();
      if (this.getExteriorCheck().isChecked()) {
        actions.add(HL_TYPES.EXTERIOR.getLiteral());
      }

      if (this.getInteriorCheck().isChecked()) {
        actions.add(HL_TYPES.INTERIOR.getLiteral());
      }

      return (String[]) actions.toArray(new String[actions.size()]);
    }

    private boolean isDimensionChanged() {
      // Compares the first output dimension with the input dimension; requires an attached
      // selection.
      return this.selection.dimension()[0] != this.selection.inputDimension();
    }

    private void setAngleCardVisible(boolean visible) {
      CsCardPanel cardPanel = this.getMainPanel().getCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_angle_cards");
      if (visible) {
        cardPanel.showCard("field_card");
      } else {
        cardPanel.showCard("empty_card");
      }

    }

    private void setGroupCardVisible(boolean visible) {
      CsCardPanel cardPanel = this.getMainPanel().getCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_group_cards");
      if (visible) {
        cardPanel.showCard("checkbox_card");
      } else {
        cardPanel.showCard("empty_card");
      }

      // The angle card depends on group applicability, so it is re-evaluated whenever the group
      // card changes.
      this.setAngleCardVisible(this.isContangEnabled());
    }

    private void setExtIntCardVisible(boolean visible) {
      CsCardPanel cardPanel = this.getOutputPanel().getCardPanel(NamedSelectionFeatureGroup.this.wizardController + "_extint_cards");
      if (visible) {
        cardPanel.showCard("checkbox_card");
      } else {
        cardPanel.showCard("empty_card");
      }

    }

    private void setOutputVisible(boolean visible) {
      this.outputGroup.setVisible(visible);
    }

    // Grouping applies to boundaries and edges in 3D and to edges in 2D
    private boolean isGroupApplicable() {
      int domainDim = this.getGeomSequence().getSDim();
      int inputDim = this.getEntityDim();
      return ((domainDim == 3 && (inputDim == 2 || inputDim == 1) || domainDim == 2 && inputDim == 1) && !this.allGeomFlags[inputDim]);
    }

    private boolean isContangEnabled() {
      // Also requires the selection's groupcontang property to be true.
      return this.isGroupApplicable() && this.selection.getBoolean("groupcontang");
    }

    @Override
    public AbstractSelection getSelection() {
      return this.getSelectionValue();
    }

    private class SelectionListener implements ICsSelectionListener, ICsTriggerListener {
      @Override
      public void selectionChanged(CsSelectionEvent event) {
        // The choice is stored for the current input dimension first, so later updates and
        // dimension switches read it.
        SelectionHelper.this.outputSelections[SelectionHelper.this.getEntityDim()] = SelectionHelper.this.getOutputCombo().getSelectedValue();
        int outputDim = Integer.parseInt(SelectionHelper.this.getOutputCombo().getSelectedValue());
        SelectionHelper.this.updateExtIntChecks();
        SelectionHelper.this.setGroupCardVisible(SelectionHelper.this.isGroupApplicable());
        SelectionHelper.this.setAngleCardVisible(SelectionHelper.this.isContangEnabled());
        SelectionHelper.this.setExtIntCardVisible(outputDim != SelectionHelper.this.getEntityDim());
        // Either branch writes the existing input entities again under the new output setting,
        // keeping the "all" state.
        if (outputDim == SelectionHelper.this.getEntityDim()) {
          SelectionHelper.this.applyAllSelection(SelectionHelper.this.selection.inputEntities(), SelectionHelper.this.getAllCheck().isChecked());
        } else {
          SelectionHelper.this.applyGeomSelection(SelectionHelper.this.selection.inputEntities(), outputDim, SelectionHelper.this.getOutputTypes(), SelectionHelper.this.getAllCheck().isChecked());
        }

      }

      @Override
      public void triggerActivated(CsTriggerEvent event) {
        // Only checkboxes are registered as trigger sources, so the cast holds.
        CsCheckBox checkBox = (CsCheckBox) event.getWidget();
        if (checkBox == SelectionHelper.this.getAllCheck()) {
          SelectionHelper.this.allGeomFlags[SelectionHelper.this.getEntityDim()] = SelectionHelper.this.getAllCheck().isChecked();
          SelectionHelper.this.setGroupCardVisible(SelectionHelper.this.isGroupApplicable());
          if (SelectionHelper.this.getAllCheck().isChecked()) {
            SelectionHelper.this.applySelectionMode(SelectionHelper.SELECTION_MODES[0]);
          } else {
            int outputDim = Integer.parseInt(SelectionHelper.this.getOutputCombo().getSelectedValue());
            if (outputDim == SelectionHelper.this.getEntityDim()) {
              SelectionHelper.this.applyAllSelection(SelectionHelper.this.getCurrentEntities(), false);
            } else {
              SelectionHelper.this.applyGeomSelection(SelectionHelper.this.getCurrentEntities(), outputDim, SelectionHelper.this.getOutputTypes(), false);
            }
          }
        } else if (checkBox == SelectionHelper.this.getGroupCheck()) {
          SelectionHelper.this.setAngleCardVisible(SelectionHelper.this.isContangEnabled());
          // Unchecking grouping only hides the angle card; checking it also refreshes groups.
          if (!checkBox.isChecked()) {
            return;
          }

          SelectionHelper.this.refreshGroups();
        } else {
          // Any other checkbox is taken to be exterior or interior; anything that is not the
          // exterior check updates the interior flag.
          if (checkBox == SelectionHelper.this.getExteriorCheck()) {
            SelectionHelper.this.exteriorFlags[SelectionHelper.this.getEntityDim()] = checkBox.isChecked();
          } else {
            SelectionHelper.this.interiorFlags[SelectionHelper.this.getEntityDim()] = checkBox.isChecked();
          }

          // The selection is rewritten with the current output dimension and the updated types.
          SelectionHelper.this.applyGeomSelection(SelectionHelper.this.selection.inputEntities(), Integer.parseInt(SelectionHelper.this.getOutputCombo().getSelectedValue()), SelectionHelper.this.getOutputTypes(), SelectionHelper.this.getAllCheck().isChecked());
        }

      }
    }
  }
}
