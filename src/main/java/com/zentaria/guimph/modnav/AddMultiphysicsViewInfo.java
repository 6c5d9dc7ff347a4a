/*
 * Lists multiphysics couplings in a multi-select tree and adds the selected ones to the model
 * through a ModelNavigatorBuilder. preShow calls update, which rebuilds the builder's local model,
 * collects the physics types on the current geometry, and refills the tree together with the
 * couplings map. The tree and the map are filled in step, because the tree node ids are the keys
 * used for lookup when adding. The tree and its button are created in getGroups and the action in
 * createToolBars, so update needs getGroups to have run first, while updateActions checks both for
 * null. Adding queues a CouplingEntry for each selected coupling, applies the queue to the live
 * model, clears the queue, and lists the couplings again.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ActionMarker;
import com.zentaria.guimph.actions.AddMultiphysicsViewAction;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Add Multiphysics window: the multiphysics couplings that the Model Wizard offers for the
 * space dimension of the current component. "Add to Component" creates the selected couplings in
 * the model, with no physics interface bound to them yet.
 */
public class AddMultiphysicsViewInfo extends FeatureViewInfo {

  private static final CsIcon MULTIPHYSICS_ICON = new CsIcon("add_multiphysics.png");

  public static final String ID = "add_multiphysics";
  public static final String TITLE = "Add_multiphysics";

  private final ModelNavigatorBuilder builder;
  /**
   * The couplings shown in the tree, by tree node id.
   */
  private final Map<String, OptionNode> couplings = new LinkedHashMap<>();
  /**
   * Created in getGroups; update and addSelectedCouplings dereference it without a null check.
   */
  private CsTree couplingTree;
  /**
   * Stays null until createToolBars runs, which is why updateActions checks it.
   */
  private CsAction addAction;

  public AddMultiphysicsViewInfo() {
    super(ID);
    setDescription(TITLE);
    setWindowDescription(TITLE);
    setIcon(MULTIPHYSICS_ICON);
    setHideAllEmptyExpanders();
    // The builder is tied to this view and lives as long as the view; dispose resets it but never
    // replaces it.
    builder = new ModelNavigatorBuilder(this);
  }

  @Override
  public String getContainerTag() {
    return ID;
  }

  protected final FeatureGroup[] getGroups() {
    CsGridPanel panel = new CsGridPanel(ID + "_section", null);
    // Multiple selection lets one click add several couplings.
    couplingTree = new CsTree(ID + "_tree", CsTree.Size.MEDIUM, CsTree.Size.LARGE, CsTree.SelectionMode.MULTIPLE);
    couplingTree.addTreeListener(new ICsTreeListener() {
      @Override
      public void treeSelectionChanged(CsTreeEvent e) {
        updateActions();
      }
    });
    panel.add(couplingTree, 0, 0);
    CsPushButton addButton = new CsPushButton("add_selected_multiphysics", "Add");
    addButton.addTriggerListener(new ICsTriggerListener() {
      @Override
      public void triggerActivated(CsTriggerEvent e) {
        addSelectedCouplings();
      }
    });
    panel.add(addButton, 1, 0);
    return new FeatureGroup[] {new FeatureGroup(ID, "", panel, false, true)};
  }

  @Override
  public void createToolBars(CsToolBarManager manager) {
    super.createToolBars(manager);
    // The same action is registered in the view's action manager and then placed on the toolbar by
    // its ACTION_ID.
    this.addAction = new AddMultiphysicsAction();
    CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
    actionManager.addAction(this.addAction);
    setActionManager(actionManager);
    manager.addAction(AddMultiphysicsAction.ACTION_ID, "settingstoolbar");
  }

  @Override
  public void preShow() {
    super.preShow();
    // The list is refreshed before the toggle is set, so it matches the current component each
    // time the window is shown.
    update();
    setToggleSelected(true);
  }

  @Override
  public void dispose() {
    super.dispose();
    // Resets the builder so no local model or queued entries carry over to the next time the
    // window is shown.
    builder.reset();
    setToggleSelected(false);
  }

  /**
   * Lists the licensed couplings of the multiphysics entries for the space dimension of the
   * current component whose coupled physics the component holds, each coupling once.
   */
  public void update() {
    // The desktop is cast without a check, so another desktop type throws ClassCastException.
    MphDesktopWindow window = (MphDesktopWindow)getDesktop();
    ModelNode node = window.getGuiModel().getCurrentModelNode();
    // Without a current node the geometry is null. Then sdim becomes ZEROD and held stays empty,
    // so only couplings whose getOptions list is empty can pass holdsCoupled.
    GeomSequence geom = node != null ? (GeomSequence)node.getGeom() : null;
    builder.setNavigatorContext(new ModelNavigatorContext(window.getModel(), ModelNavigatorType.PHYSICS, node, geom, window));
    // The local model is rebuilt on every update, so the builder always sees the model as it is
    // now.
    builder.buildLocalModel(false, window);
    SDimType sdim = geom == null ? SDimType.ZEROD : SDimType.settingsToType(geom.getSDim(), geom.isAxisymmetric());

    // The physics types of the component's interfaces (those on its geometry).
    List<String> held = new ArrayList<>();
    for (Physics physics : window.getModel().physics()) {
      // Interfaces are matched by geometry tag; an interface whose geom() differs from the tag, or
      // is null, is not counted.
      if (geom != null && geom.tag().equals(physics.geom())) {
        held.add(physics.getType());
      }
    }

    couplings.clear();
    CsTreeNode root = couplingTree.getRoot();
    // The map and the tree are emptied together, so every tree id always has a map entry.
    root.removeChildren(root.getChildren());
    for (PhysicsNode physics : ModelNavigatorPhysicsInfoManager.getPhysics(builder.getSpaceDimension(), builder.isAxisymmetric())) {
      if (physics.getOptionNodes() == null) {
        continue;
      }
      for (OptionNode option : physics.getOptionNodes()) {
        // A coupling offered under several physics entries is listed once, for the first entry.
        // The checks are ordered so that the license is looked up only for couplings that are new
        // and whose coupled types the component holds.
        if (!couplings.containsKey(option.getName()) && holdsCoupled(held, option) && isLicensed(option, sdim)) {
          couplings.put(option.getName(), option);
          root.addChild(new CsTreeNode(option.getName(), "#" + option.getTooltip(), option.getIcon()));
        }
      }
    }
    // Refilling the tree drops the selection, so the action state is worked out again.
    updateActions();
  }

  /**
   * True when the component has an interface of each physics type that the coupling couples, one
   * interface a type.
   */
  private static boolean holdsCoupled(List<String> held, OptionNode option) {
    // Works on a copy, so removing entries never changes the caller's list. Each remove uses up
    // one instance of a type: held [A, B] with options [A, A] removes A, then fails on the second
    // A and gives false, while options [A, B] gives true.
    List<String> free = new ArrayList<>(held);
    for (String type : option.getOptions()) {
      if (!free.remove(type)) {
        return false;
      }
    }
    return true;
  }

  private boolean isLicensed(OptionNode option, SDimType sdim) {
    ApplModeID id = ApplModeCreatorManager.getCouplingID(option.getName());
    LicenseType[][] requirements = id.getLicenseRequirements(sdim);
    // When the coupling id gives no requirements for this dimension, a coupling instance is
    // created to supply them.
    if (requirements == null) {
      requirements = ApplModeCreatorManager.createMph(option.getName()).licenseRequirements(sdim);
    }
    // Every requirement row must pass; an empty requirement array counts as licensed.
    for (LicenseType[] requirement : requirements) {
      if (!LicenseChecker.isLicensed(requirement)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Enabled while some coupling is selected.
   */
  public void updateActions() {
    boolean enable = couplingTree != null && couplingTree.getSelectedIds().length > 0;
    if (this.addAction != null) {
      this.addAction.setEnabled(enable);
    }
  }

  /**
   * Creates the selected couplings in the current component and selects the result.
   */
  public void addSelectedCouplings() {
    MphDesktopWindow window = (MphDesktopWindow)getDesktop();
    // Selected ids missing from couplings are skipped.
    for (String id : couplingTree.getSelectedIds()) {
      OptionNode option = couplings.get(id);
      if (option != null) {
        // Keys come from the builder's running count, which is increased after each put: with a
        // count of 3, two selections give feat3 and feat4, and the count ends at 5.
        builder.getCouplingSpecs().put("feat" + builder.getFeatureCount(), new CouplingEntry(option, builder.getModel(), builder.getGeomTag(), option.getUnit()));
        builder.incrementFeatureCount();
      }
    }
    // When nothing was queued, the model is left alone and the list is not rebuilt.
    if (builder.getCouplingSpecs().isEmpty()) {
      return;
    }
    // Insertion order is kept, so the created entities are shown in the order applyCommonFeatures
    // recorded them.
    Map<Object, Integer> creationOrder = new LinkedHashMap<>();
    try {
      Object result = builder.applyCommonFeatures(window.getModel(), creationOrder, null, null);
      ModelNavigatorBuilder.showCreatedEntities(window, creationOrder, result);
    } finally {
      // The queue is cleared even when applying throws, so failed entries are not applied again by
      // the next add.
      builder.clearFeatures();
    }
    // Lists the couplings again against a local model rebuilt from the changed model.
    update();
  }

  private void setToggleSelected(final boolean setTrue) {
    // Set with the user-action flag cleared, so it is not handled as a user click.
    CsAction toggleAction = getDesktop().getActionManager().getAction(new CsActionInfo(AddMultiphysicsViewAction.Type.TOGGLE.getTag()));
    boolean isUserAction = toggleAction.getIsUserAction();
    toggleAction.setIsUserAction(false);
    try {
      toggleAction.setSelected(setTrue);
    } finally {
      // The earlier flag is restored in finally, so an exception from setSelected cannot leave it
      // cleared.
      toggleAction.setIsUserAction(isUserAction);
    }
  }

  /**
   * Toolbar action whose run delegates to the enclosing view, so the toolbar and the Add button
   * follow the same path.
   */
  private class AddMultiphysicsAction extends CsAction implements ActionMarker {
    public static final String ACTION_ID = "add_multiphysics_to_component";

    public AddMultiphysicsAction() {
      super(ACTION_ID, "Add_to_component", new CsIcon("add_row.png"));
      setForceUseOfText(true);
    }

    protected void performAction() {
      AddMultiphysicsViewInfo.this.addSelectedCouplings();
    }

    @Override
    public UndoType getUndoType() {
      // Undo behaviour for this action is left at DEFAULT.
      return UndoType.DEFAULT;
    }
  }
}
