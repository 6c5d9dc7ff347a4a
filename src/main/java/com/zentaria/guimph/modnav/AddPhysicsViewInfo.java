/*
 * Offers physics interfaces through a ModelNavigatorPhysics tree and creates the selected ones
 * through a ModelNavigatorBuilder. On each preShow, update rebuilds the builder's local model,
 * gives its model and geometry tag to the selection, and shows the tree with one listener for both
 * selection and activation. Adding fills three of the builder's queues: interfaces, couplings and
 * common features, under one shared counter. It then applies them to the live model, shows what
 * was created, clears the queues and rebuilds the tree. The two actions are created in
 * createToolBars, so update and updateActions work with or without them.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ActionMarker;
import com.zentaria.guimph.actions.AddPhysicsViewAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The Add Physics window: the physics interface tree of the Model Wizard for the current component.
 * "Add to Component" creates the selected interfaces, with their couplings and definitions, in the
 * model and selects the result in the model tree.
 */
public class AddPhysicsViewInfo extends FeatureViewInfo implements NodeHolder {

  private static final CsIcon PHYSICS_ICON = new CsIcon("add_physics.png");

  public static final String ID = "add_physics";
  public static final String TITLE = "Add_physics";

  private final ModelNavigatorBuilder builder;
  /**
   * Owns the interface tree and the panel around it; this view supplies its context and is its
   * feature view.
   */
  private final ModelNavigatorPhysics physicsSelection;
  private CsAction addAction;
  private CsAction treeAddAction;

  public AddPhysicsViewInfo() {
    super(ID);
    setDescription(TITLE);
    setWindowDescription(TITLE);
    setIcon(PHYSICS_ICON);
    setHideAllEmptyExpanders();
    builder = new ModelNavigatorBuilder(this);
    physicsSelection = new ModelNavigatorPhysics(false);
    physicsSelection.setModelNavigatorContext(this);
    physicsSelection.setFeatureViewInfo(this);
    // The tree's action is named by ACTION_ID here; the instance bound to it is treeAddAction,
    // which createTreeActions supplies.
    physicsSelection.addTreeAction(AddPhysicsAction.ACTION_ID);
  }

  @Override
  public ModelNavigatorBuilder getNode() {
    return builder;
  }

  @Override
  public String getContainerTag() {
    return ID;
  }

  protected final FeatureGroup[] getGroups() {
    // The panel's trigger listener runs the same add path as the toolbar action and the tree
    // action.
    CsGridPanel panel = physicsSelection.createPanel(ID, new ICsTriggerListener() {
      @Override
      public void triggerActivated(CsTriggerEvent e) {
        addSelectedPhysics();
      }
    });
    FeatureGroup group = new FeatureGroup(ID, "", panel, false, true);
    return new FeatureGroup[] {group};
  }

  @Override
  public void createToolBars(CsToolBarManager manager) {
    super.createToolBars(manager);
    this.addAction = new AddPhysicsAction();
    // A second instance of the action serves the tree, which has its own action manager; only
    // addAction goes into the view manager and onto the toolbar.
    this.treeAddAction = new AddPhysicsAction();
    CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
    actionManager.addAction(this.addAction);
    setActionManager(actionManager);
    manager.addAction(AddPhysicsAction.ACTION_ID, "settingstoolbar");
  }

  @Override
  public void preShow() {
    super.preShow();
    // update runs before the toggle is set; if the toolbars have not been created yet,
    // createTreeActions returns a manager without the add action.
    update();
    setToggleSelected(true);
  }

  @Override
  public void dispose() {
    super.dispose();
    builder.reset();
    setToggleSelected(false);
  }

  /**
   * Rebuilds the tree for the space dimension of the current component, against a local copy of
   * the model.
   */
  public void update() {
    MphDesktopWindow window = (MphDesktopWindow)getDesktop();
    ModelNode node = window.getGuiModel().getCurrentModelNode();
    GeomSequence geom = node != null ? (GeomSequence)node.getGeom() : null;
    builder.setNavigatorContext(new ModelNavigatorContext(window.getModel(), ModelNavigatorType.PHYSICS, node, geom, window));
    builder.buildLocalModel(false, window);
    // The selection works on the builder's local model, not the live one, so browsing the tree
    // does not change the window's model.
    physicsSelection.setModel(builder.getModel());
    physicsSelection.setGeomTag(builder.getGeomTag());
    // One instance serves as both the selection listener and the activation consumer given to
    // showTree.
    SelectionListener listener = new SelectionListener();
    physicsSelection.showTree(builder.getDimensionKey(), TITLE, builder.getSpaceDimension(), builder.isAxisymmetric(),
        listener, listener, null, createTreeActions());
    updateActions();
  }

  private CsActionManager createTreeActions() {
    CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.TREE, builder.getDimensionKey() + "_tree"));
    // treeAddAction is null until createToolBars has run.
    if (this.treeAddAction != null) {
      actionManager.addAction(this.treeAddAction);
    }
    return actionManager;
  }

  /**
   * Enabled while the tree selection holds an interface that can be added.
   */
  public void updateActions() {
    boolean enable = physicsSelection.hasVisibleItems();
    if (this.addAction != null) {
      this.addAction.setEnabled(enable);
      // Both actions are created together in createToolBars, so the null check on addAction covers
      // treeAddAction as well.
      this.treeAddAction.setEnabled(enable);
    }
  }

  /**
   * Creates the selected interfaces in the current component in the same way as the Model Wizard
   * does, then clears them from the local model again.
   */
  public void addSelectedPhysics() {
    MphDesktopWindow window = (MphDesktopWindow)getDesktop();
    Set<String> addedIds = new HashSet<>();
    for (String id : physicsSelection.getSelectedIds()) {
      // Each tree id is reduced with stripLatestUsedSuffix before lookup, and addedIds lets each
      // reduced id through once. Two tree entries that reduce to the same id therefore create the
      // interface only once.
      String physicsId = physicsSelection.stripLatestUsedSuffix(id);
      PhysicsNode info = physicsSelection.getPhysicsInfo(physicsId);
      // An id without physics info is skipped and does not count as added.
      if (info == null || !addedIds.add(physicsId)) {
        continue;
      }
      // Every entry queued for this interface carries the interface's name as its group.
      String group = info.getName();
      for (PhysicsNode desc : info.getVisibleNodes()) {
        // All three queues draw on one counter. With a count of 0, one visible node and one option
        // give phys0 and then feat1, so keys never clash across queues.
        builder.getPhysicsSpecs().put("phys" + builder.getFeatureCount(), new PhysicsEntry(desc, builder.getModel(), builder.getGeomTag(), group));
        builder.incrementFeatureCount();
      }
      if (info.getOptionNodes() != null) {
        for (OptionNode option : info.getOptionNodes()) {
          builder.getCouplingSpecs().put("feat" + builder.getFeatureCount(), new CouplingEntry(option, builder.getModel(), builder.getGeomTag(), group));
          builder.incrementFeatureCount();
        }
      }
      if (info.getGroupNodes() != null) {
        for (GroupNode common : info.getGroupNodes()) {
          // Common features are keyed to the model tag, while interfaces and couplings use the
          // geometry tag.
          builder.getCommonSpecs().put("feat" + builder.getFeatureCount(), new CommonFeatureEntry(common, builder.getModel(), builder.getModelTag(), group));
          builder.incrementFeatureCount();
        }
      }
    }
    // When nothing was added, nothing was queued, so returning here skips applying and the
    // rebuild.
    if (addedIds.isEmpty()) {
      return;
    }
    Map<Object, Integer> creationOrder = new LinkedHashMap<>();
    try {
      Object result = builder.applyPhysics(window.getModel(), creationOrder, null, null);
      ModelNavigatorBuilder.showCreatedEntities(window, creationOrder, result);
    } finally {
      // The queues are cleared even when applyPhysics throws, so failed entries are not applied by
      // the next add.
      builder.clearFeatures();
    }
    // Rebuilds the local model and the tree from the changed model.
    update();
  }

  private void setToggleSelected(final boolean setTrue) {
    // Set with the user-action flag cleared, so it is not handled as a user click.
    CsAction toggleAction = getDesktop().getActionManager().getAction(new CsActionInfo(AddPhysicsViewAction.Type.TOGGLE.getTag()));
    // The flag is saved first, then restored in finally, so an exception from setSelected cannot
    // leave it cleared.
    boolean isUserAction = toggleAction.getIsUserAction();
    toggleAction.setIsUserAction(false);
    try {
      toggleAction.setSelected(setTrue);
    } finally {
      toggleAction.setIsUserAction(isUserAction);
    }
  }

  /**
   * Tree selection changes refresh the action state, and an activation event adds the selected
   * interfaces.
   */
  private class SelectionListener implements ICsTreeListener, Consumer<CsWidgetEvent> {
    @Override
    public void treeSelectionChanged(CsTreeEvent e) {
      updateActions();
    }

    @Override
    public void accept(CsWidgetEvent e) {
      addSelectedPhysics();
    }
  }

  /**
   * The same action class is created twice, once for the view toolbar and once for the tree; both
   * run the enclosing view's addSelectedPhysics.
   */
  private class AddPhysicsAction extends CsAction implements ActionMarker {
    public static final String ACTION_ID = "add_physics_to_component";

    public AddPhysicsAction() {
      super(ACTION_ID, "Add_to_component", new CsIcon("add_row.png"));
      setForceUseOfText(true);
    }

    protected void performAction() {
      AddPhysicsViewInfo.this.addSelectedPhysics();
    }

    @Override
    public UndoType getUndoType() {
      return UndoType.DEFAULT;
    }
  }
}
