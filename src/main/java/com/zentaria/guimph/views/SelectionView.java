/*
 * Shows and edits the geometry selection in five cards: a multi-select entity list for the
 * geometry view, a single list for the edited object in the draw view, an object list when the
 * draw selection dimension is -1, an entity tree for other draw dimensions, and an empty card.
 * preShow and handleGuiEvent pick the card and which listeners to attach: entity listeners on the
 * manager's current DrawObject, draw and suppression listeners on the SelectionManager, or
 * listeners on the edited object. Widget clicks are turned into entity indices or object ids and
 * written back with suppressEvents set, so the events that echo back are ignored. The position and
 * key maps are rebuilt by refreshObjectList and refreshTree and must match the widgets they fill.
 */
package com.zentaria.guimph.views;

import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.DesktopView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SelectionManager;
import com.zentaria.guimph.actions.PasteSelectionAction;
import com.zentaria.guimph.events.DomainEvent;
import com.zentaria.guimph.events.DomainSelectionEvent;
import com.zentaria.guimph.events.DomainSelectionListener;
import com.zentaria.guimph.events.DomainSuppressionListener;
import com.zentaria.guimph.events.DrawObjectEvent;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.events.SelectionListener;
import com.zentaria.guimph.events.SuppressionListener;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.draw.GeomEntityPair;
import com.zentaria.guimph.draw.GeomMap;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SavePointGeom;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.internal.SelectionList;
import com.zentaria.model.operations.ISelectionOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.util.classes.FlIntList;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlArrayUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDisplay;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.EventQueueTask;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsKeyStroke;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionView
  extends DesktopView
  implements IGuiEventListener, SelectionListener, DomainSelectionListener, DomainSuppressionListener, SuppressionListener, ICsSelectionListener, ICsTreeListener {
  public static final String ID = "selection";
  /**
   * -1 means whole objects are selected and the object list is used; 0 or more is the entity
   * dimension shown in the lists and tree. It is reread from the GuiModel on each view or
   * dimension change.
   */
  private int selectionDimension = -1;
  /**
   * Set only while this view pushes a widget change into a DrawObject or the SelectionManager,
   * inside try/finally, so the selection events it triggers are not copied back into the widget.
   */
  private boolean suppressEvents = false;
  /**
   * Object list position to DrawObject id, rebuilt by refreshObjectList in sorted order;
   * selectionChanged unboxes the lookup, so every list position must have an entry.
   */
  private Map<Integer, Integer> indexToObjectId = new HashMap();
  /**
   * Inverse of indexToObjectId; drawObjectSelectionChanged skips ids missing from it.
   */
  private Map<Integer, Integer> objectIdToIndex = new HashMap();
  /**
   * Tree object key ("obj" plus its sorted position) to DrawObject id, rebuilt by refreshTree and
   * read by toSelectionEntries.
   */
  private Map<String, Integer> objectKeyToId = new HashMap();
  /**
   * Inverse of objectKeyToId, read by refreshTreeSelection to turn manager entries back into tree
   * keys.
   */
  private Map<Integer, String> idToObjectKey = new HashMap();
  /**
   * Makes preShow run its setup once until dispose resets it.
   */
  private boolean shown = false;
  private CsActionManager actionManager;
  private CsToolBarManager toolBarManager;
  /**
   * The edit object taken from the SelectionManager or an ADDEDITOBJECT event; while it is
   * non-null the single entity list card and the right-click confirm logic are used instead of the
   * manager's objects.
   */
  private DrawObject currentSelection = null;

  /**
   * Registers the create, copy and paste actions in a view-scoped action manager and places all
   * three on one toolbar; updateActionStates later enables them only in the geometry view.
   */
  public SelectionView() {
    super("selection");
    setDescription("Selection_list");
    setWindowIcon(new CsIcon("selections.png"));

    this.actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));

    this.actionManager.addAction(new CreateSelectionAction());

    // The view's copy action only triggers the desktop action with the same name, so the copy
    // logic lives in the desktop action manager.
    this.actionManager.addAction(new CsAction("copy_selection", "Copy_selection", new CsIcon("copy.png")) {
      protected void performAction() {
        SelectionView.this.getDesktop().getActionManager().getAction(
          new CsActionInfo("copy_selection")).triggerAction();
      }

      @Override
      public UndoType getUndoType() {
        return UndoType.NONE;
      }
    });
    // Reuses an open paste view when the ViewManager has one, otherwise creates it, then sets the
    // append-and-select paste type before showing it.
    this.actionManager.addAction(new CsAction(PasteSelectionAction.Type.PASTE_APPEND_SELECT.getLowerCaseName(), "Paste_selection", new CsIcon("paste.png")) {
      protected void performAction() {
        ViewManager vm = SelectionView.this.getDesktop().getViewManager();
        PasteSelectionView psv = (PasteSelectionView) vm.getView("paste_selection_view");
        if (psv == null)
          psv = new PasteSelectionView();
        psv.setPasteType(PasteSelectionAction.Type.PASTE_APPEND_SELECT, -1, null);
        vm.showView(psv);
      }

      @Override
      public UndoType getUndoType() {
        return UndoType.NONE;
      }
    });
    // Toolbar entries refer to the actions by name, so these strings must match the names used
    // when the actions were added.
    this.toolBarManager = new CsToolBarManager();
    this.toolBarManager.addToolBar("tabletoolbar");
    this.toolBarManager.addAction("create_selection", "tabletoolbar");
    this.toolBarManager.addAction("copy_selection", "tabletoolbar");
    this.toolBarManager.addAction(PasteSelectionAction.Type.PASTE_APPEND_SELECT.getLowerCaseName(), "tabletoolbar");
  }

  /**
   * Every card's widget reports to this view and shares one RightClickListener; the card and
   * widget names set here are the ones the private getters and showCard look up later.
   */
  protected CsContentPanel createContentPanel() {
    CsContentPanel content = new CsContentPanel("content");
    content.setMargin(3);

    CsCardPanel cards = new CsCardPanel("cards");

    CsGridPanel listCard = new CsGridPanel();
    listCard.setMargin(3);

    // Multiple selection, so one click can add or remove several entities; selectionChanged works
    // on the difference between old and new selection.
    CsListBox cl = new CsListBox("domain_list", CsListBox.Size.LARGE, CsListBox.Size.FILL, CsListBox.SelectionMode.MULTIPLE);
    cl.addKeyListener(new ICsKeyListener() {
          public void keyReleased(CsKeyEvent ke) {}

          // Ctrl+V pastes and Ctrl+C copies the selection while the geometry is shown.
          public void keyPressed(CsKeyEvent ke) {
            // 0x56 is the key code for V combined with the Ctrl mask; paste goes straight to the
            // desktop action while copy, below, goes through this view's own copy action.
            if (ke.getKeyCode() == (0x56 | CsKeyStroke.CTRL_MASK) && SelectionView.this.getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.GEOM)) {
              SelectionView.this.getDesktop().getActionManager().getAction(
                new CsActionInfo(PasteSelectionAction.Type.PASTE_APPEND_SELECT.getLowerCaseName())).triggerAction();
            }
            if (ke.getKeyCode() == (0x43 | CsKeyStroke.CTRL_MASK) && SelectionView.this.getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.GEOM)) {
              SelectionView.this.actionManager.getAction(
                new CsActionInfo("copy_selection")).triggerAction();
            }
          }
        });
    // Turns off the list box's own key handling, leaving this key listener to handle the keys.
    cl.setDefaultKeysEnabled(false);
    cl.setBorderVisible(false);
    listCard.add(cl, 0, 0);
    // Reports to selectionChanged, which in the geometry view writes to the manager's current
    // DrawObject.
    cl.addSelectionListener(this);

    RightClickListener rightClickListener = new RightClickListener();
    cl.addMouseListener(rightClickListener);

    cards.addCard("list_card", listCard);

    CsGridPanel singleListCard = new CsGridPanel();
    singleListCard.setMargin(3);

    // Single-entity list for the edited object, with the same Ctrl key handling as the multi list.
    CsListBox scl = new CsListBox("single_domain_list", CsListBox.Size.LARGE, CsListBox.Size.FILL, CsListBox.SelectionMode.DEFAULT);
    scl.addKeyListener(new ICsKeyListener() {
          public void keyReleased(CsKeyEvent ke) {}

          // Ctrl+V pastes and Ctrl+C copies the selection while the geometry is shown.
          public void keyPressed(CsKeyEvent ke) {
            if (ke.getKeyCode() == (0x56 | CsKeyStroke.CTRL_MASK) && SelectionView.this.getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.GEOM)) {
              SelectionView.this.getDesktop().getActionManager().getAction(
                new CsActionInfo(PasteSelectionAction.Type.PASTE_APPEND_SELECT.getLowerCaseName())).triggerAction();
            }
            if (ke.getKeyCode() == (0x43 | CsKeyStroke.CTRL_MASK) && SelectionView.this.getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.GEOM)) {
              SelectionView.this.actionManager.getAction(
                new CsActionInfo("copy_selection")).triggerAction();
            }
          }
        });
    scl.setDefaultKeysEnabled(false);
    scl.setBorderVisible(false);
    singleListCard.add(scl, 0, 0);
    // Also reports to selectionChanged, whose draw branch reads this list when an edit object is
    // set.
    scl.addSelectionListener(this);
    scl.addMouseListener(rightClickListener);

    cards.addCard("single_domain_list_card", singleListCard);

    CsGridPanel objectCard = new CsGridPanel();
    objectCard.setMargin(3);

    // Object list used when the draw selection dimension is -1; its items are keyed "obj" plus
    // position.
    CsListBox ol = new CsListBox("object_list", CsListBox.Size.LARGE, CsListBox.Size.FILL, CsListBox.SelectionMode.MULTIPLE);
    ol.setBorderVisible(false);
    objectCard.add(ol, 0, 0);
    ol.addSelectionListener(this);
    ol.addMouseListener(rightClickListener);
    cards.addCard("object_card", objectCard);

    CsGridPanel treeCard = new CsGridPanel();
    treeCard.setMargin(3);

    // The tree reports through treeSelectionChanged rather than selectionChanged; its keys are
    // built by refreshTree.
    CsTree t = new CsTree("domain_tree", CsTree.Size.MEDIUM, CsTree.Size.FILL, CsTree.SelectionMode.MULTIPLE);
    t.setBorderVisible(false);
    t.addTreeListener(this);
    t.addMouseListener(rightClickListener);
    treeCard.add(t, 0, 0);
    cards.addCard("tree_card", treeCard);

    // Shown for any GUI view other than draw and geometry.
    CsGridPanel emptyCard = new CsGridPanel();
    cards.addCard("empty_card", emptyCard);

    content.add(cards, 0, 0);
    return content;
  }

  public String getContainerTag() {
    return "selection";
  }

  @Override
  public CsActionManager getActionManager() {
    return this.actionManager;
  }

  public CsToolBarManager getToolBarManager() {
    return this.toolBarManager;
  }

  /**
   * Clears every widget and registers for GUI events again; shown stays as it is and the key maps
   * are not cleared.
   */
  @Override
  public void reInitView() {
    clearLists();
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().addListener(this);
  }

  @Override
  public void preShow() {
    // A second call before dispose would register listeners twice, so it returns early.
    if (this.shown) {
      return;
    }
    this.shown = true;
    updateViewToolbar("tabletoolbar");
    updateActionStates(getGuiModel().getGuiView());

    ((MphDesktopWindow)getDesktop()).getGuiEventManager().addListener(this);

    // In the draw view an edit object takes precedence: its single list is shown and the break
    // skips the manager listeners; otherwise the dimension picks the object list (-1) or the tree.
    // The geometry view uses the multi list with listeners on the manager's current object.
    switch (getGuiModel().getGuiView()) {
      case DRAW:
        this.selectionDimension = getGuiModel().getDrawSelectionDimension();
        this.currentSelection = getSelectionManager().getEditObject();
        if (this.currentSelection != null) {
          showCard("single_domain_list_card");
          refreshListBoxes();
          attachSelectionModelListeners(); break;
        }
        if (this.selectionDimension == -1) {
          showCard("object_card");
          refreshObjectList();
        } else {
          showCard("tree_card");
          refreshTree();
        }
        attachManagerListeners();
      break;
      case GEOM:
        showCard("list_card");
        this.selectionDimension = getGuiModel().getGeomSelectionDimension();
        attachDomainListeners();
        refreshListBoxes();

        break;
      default:
        showCard("empty_card");
    }

  }

  @Override
  public void dispose() {
    // Resets shown so the next preShow rebuilds the view, and detaches all three listener sets
    // since any of them may be attached depending on the last view.
    super.dispose();

    this.shown = false;
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().removeListener(this);

    detachSelectionModelListeners();
    detachManagerListeners();
    detachDomainListeners();

    this.indexToObjectId.clear();
    this.objectIdToIndex.clear();
    this.objectKeyToId.clear();
    this.idToObjectKey.clear();
  }

  public void handleGuiEvent(GuiEvent e) {
    switch (e.getType()) {
      // Each view change first detaches the listener sets the new view does not use, then reads
      // that view's selection dimension, attaches its listeners and refreshes its card.
      case GUIVIEWCHANGED:
        updateActionStates(e.getGuiView());
        switch (e.getGuiView()) {
          case DRAW:
            detachSelectionModelListeners();
            detachDomainListeners();

            this.selectionDimension = ((MphDesktopWindow)this.desktopWindow).getGuiModel().getDrawSelectionDimension();
            attachManagerListeners();
            if (this.selectionDimension == -1) {
              showCard("object_card");
              refreshObjectList(); break;
            }
            showCard("tree_card");
            refreshTree();
          break;

          case GEOM:
            showCard("list_card");
            detachSelectionModelListeners();
            detachManagerListeners();

            this.selectionDimension = ((MphDesktopWindow)this.desktopWindow).getGuiModel().getGeomSelectionDimension();
            attachDomainListeners();
            refreshListBoxes();
          break;
          default:
            showCard("empty_card");
            detachSelectionModelListeners();
            detachManagerListeners();
            detachDomainListeners();
        }
      break;

      // With an edit object only the single list is rebuilt for the new dimension; otherwise the
      // card switches between object list and tree, since moving to or from -1 changes which
      // widget applies.
      case DRAWSELECTIONDIMENSIONCHANGED:
        this.selectionDimension = e.getSelectionDimension();
        if (this.currentSelection != null) {
          refreshListBoxes();
        }
        else if (this.selectionDimension == -1) {
          showCard("object_card");
          refreshObjectList();
        } else {
          showCard("tree_card");
          refreshTree();
        }
      break;

      case GEOMSELECTIONDIMENSIONCHANGED:
        // Listeners are registered for one dimension only, so they are detached and attached again
        // for the new dimension before the list is rebuilt.
        detachDomainListeners();
        this.selectionDimension = e.getSelectionDimension();
        attachDomainListeners();
        refreshListBoxes();
      break;

      case CURRENTGEOMCHANGED:
        // Removes this view from the previous sequence's DrawObject at the dimension that
        // sub-model used, so the old object stops reporting here; if there is no new sequence
        // every widget is emptied.
        GuiSubModel previousGuiSubModel = e.getPreviousGeomSubModel();
        if (previousGuiSubModel != null && previousGuiSubModel.getGeomSequence() != null) {
          detachSelectionModelListeners();
          detachSequenceListener(previousGuiSubModel.getGeomSequence(), previousGuiSubModel.getGeomSelectionDimension());
        }
        if (e.getGeomSequence() == null) {
          clearLists();
        }
      break;

      case DRAWREBUILT:
        GeomSequence gs = getGuiModel().getCurrentGeomSequence();
        // Only rebuilds when the rebuilt sequence is the current one and the draw view is showing;
        // the refresh is queued through CsDisplay as an EventQueueTask rather than run inside the
        // handler.
        if (e.getGeomSequence() == gs && getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.DRAW)) {
          CsDisplay.getDefault().execute(new EventQueueTask() {
                public void run() {
                  if (SelectionView.this.selectionDimension == -1) {
                    SelectionView.this.refreshObjectList();
                  } else {
                    SelectionView.this.refreshTree();
                  }
                }
              });
        }
        break;

      case GEOMETRYREBUILT:
        GeomSequence gs2 = getGuiModel().getCurrentGeomSequence();
        // Same check as for DRAWREBUILT but for the geometry view, queuing a list rebuild.
        if (e.getGeomSequence() == gs2 && getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.GEOM)) {
          CsDisplay.getDefault().execute(new EventQueueTask() {
                public void run() {
                  SelectionView.this.refreshListBoxes();
                }
              });
        }
        break;

      case CLEAREDITOBJECT:
        // Leaving edit mode: the edit object's listeners are removed before the field is cleared,
        // since afterwards it could no longer be reached, then the manager listeners and the
        // object list or tree return.
        detachSelectionModelListeners();

        this.currentSelection = null;
        detachDomainListeners();
        attachManagerListeners();
        if (this.selectionDimension == -1) {
          showCard("object_card");
          refreshObjectList(); break;
        }
        showCard("tree_card");
        refreshTree();
      break;

      case ADDEDITOBJECT:
        // Listeners of an earlier edit object are removed first so it stops updating this view
        // once replaced.
        if (this.currentSelection != null) {
          detachSelectionModelListeners();
        }
        this.currentSelection = e.getSelectionModel();
        showCard("single_domain_list_card");
        detachManagerListeners();
        detachDomainListeners();
        attachSelectionModelListeners();
        refreshListBoxes();
      break;
    }
  }

  public void domainSelectionChanged(DomainEvent e) {
    // Events for other dimensions are ignored, as are echoes of this view's own writes while
    // suppressEvents is set.
    if (this.suppressEvents || e.getDimension() != this.selectionDimension) {
      return;
    }

    // Changed indices are 0-based entity indices, which refreshListBoxes also uses as item keys,
    // so they are matched by value; for example selecting entity 4 selects the item keyed "4",
    // whose label is "5". Change types other than SELECT and DESELECT are skipped.
    int[] domains = e.getChangedIndices();
    DomainEvent.ChangeType[] types = e.getChangeTypes();

    FlStringList selectedDomains = new FlStringList();
    FlStringList deselectedDomains = new FlStringList();
    for (int i = 0; i < domains.length; i++) {
      switch (types[i]) {
        case SELECT:
          selectedDomains.add(Integer.toString(domains[i]));
        break;
        case DESELECT:
          deselectedDomains.add(Integer.toString(domains[i]));
        break;
      }
    }

    CsListBox l;

    // The edit object's events go to the single list, all others to the multi list.
    if (this.currentSelection != null) {
      l = getSingleDomainListBox();
    } else {
      l = getDomainListBox();
    }
    // Both changes are applied inside one begin/end update pair.
    l.beginUpdate();
    l.selectValues(selectedDomains.toArray());
    l.deselectValues(deselectedDomains.toArray());
    l.endUpdate();
  }

  public void postSelectionChangedHandled() {}

  public void finalSelectionChangedHandled() {}

  /**
   * A suppression change alters which entities are listed, so the whole list is rebuilt instead of
   * updating the selection.
   */
  public void domainSuppressionChanged(DomainEvent e) {
    if (e.getDimension() != this.selectionDimension)
      return;
    refreshListBoxes();
  }

  public void domainSuppressionInverted(boolean inverted) {}

  /**
   * The tree selection is rebuilt from the manager's entries rather than applying the event's
   * changes.
   */
  public void drawDomainSelectionChanged(DomainSelectionEvent e) {
    if (this.suppressEvents || e.getDimension() != this.selectionDimension) {
      return;
    }
    refreshTreeSelection();
  }

  public void drawDomainSuppressionChanged(DomainSelectionEvent[] es) {
    // Events for several dimensions can arrive together; the tree is rebuilt once if any of them
    // matches the current dimension.
    boolean needTreeRefresh = false;
    for (DomainSelectionEvent e : es) {
      needTreeRefresh |= (e.getDimension() == this.selectionDimension);
    }

    if (needTreeRefresh) {
      refreshTree();
    }
  }

  public void drawObjectSelectionChanged(DrawObjectEvent e) {
    // Only meaningful in object mode (-1); the object ids are turned into list positions through
    // objectIdToIndex.
    if (this.suppressEvents || this.selectionDimension != -1) {
      return;
    }

    int[] objId = e.getChangedObjects();
    DrawObjectEvent.ChangeType[] type = e.getChangeTypes();

    FlIntList selected = new FlIntList();
    FlIntList deselected = new FlIntList();
    for (int i = 0; i < objId.length; i++) {
      Integer index; switch (type[i]) {
        case SELECT:
          index = this.objectIdToIndex.get(Integer.valueOf(objId[i]));
          if (index != null) {
            selected.add(index.intValue());
          }
        break;
        case DESELECT:
          index = this.objectIdToIndex.get(Integer.valueOf(objId[i]));
          if (index != null) {
            deselected.add(index.intValue());
          }
        break;
      }
    }
    CsListBox l = getObjectListBox();
    l.beginUpdate();
    l.selectIndices(selected.toArray());
    l.deselectIndices(deselected.toArray());
    l.endUpdate();
  }

  public void drawObjectSuppressionChanged(DrawObjectEvent e) {
    // A suppression change can alter labels, so the object list or tree is rebuilt by the current
    // mode.
    if (this.selectionDimension < 0) {
      refreshObjectList();
    } else {
      refreshTree();
    }
  }

  public void drawSuppressionInverted(boolean inverted) {}

  public void selectionChanged(CsSelectionEvent e) {
    GuiInfo.GuiViewType vt = getGuiModel().getGuiView();

    // With dimension -1 only the draw view's object list is handled; a geometry-view list event is
    // then ignored.
    if (this.selectionDimension < 0 &&
      !vt.equals(GuiInfo.GuiViewType.DRAW)) {
      return;
    }

    switch (vt) {
      case GEOM:
        // Only the changes are written: for example old positions {1,3} and new {3,4} select
        // position 4 and deselect position 1, each turned into entity indices through the item
        // keys.
        DrawObject o = getManagerSelection();

        this.suppressEvents = true;
        try {
          o.setEntitiesSelected(this.selectionDimension, toEntityIndices(getDomainListBox(), FlArrayUtil.difference(e.getNewSelection(), e.getOldSelection())), true, true);

          o.setEntitiesSelected(this.selectionDimension, toEntityIndices(getDomainListBox(), FlArrayUtil.difference(e.getOldSelection(), e.getNewSelection())), false, true);
        }
        finally {
          this.suppressEvents = false;
        }

      break;
      case DRAW:
        // With an edit object, the positions in the single list are turned into entity indices
        // through their keys and written to that object.
        if (this.currentSelection != null) {
          DrawObject dObj = this.currentSelection;
          this.suppressEvents = true;
          try {
            int[] selectedIndices = FlArrayUtil.difference(e.getNewSelection(), e.getOldSelection());
            int[] deselectedIndices = FlArrayUtil.difference(e.getOldSelection(), e.getNewSelection());

            CsListBox list = getSingleDomainListBox();
            String[] selectedDomains = list.getValues(selectedIndices);
            String[] deselectedDomains = list.getValues(deselectedIndices);

            int[] realSelected = new int[selectedDomains.length];
            for (int i = 0; i < selectedDomains.length; i++) {
              // Keys are 0-based entity index strings set by refreshListBoxes, so parseInt gives
              // the entity index directly.
              realSelected[i] = Integer.parseInt(selectedDomains[i]);
            }

            int[] realDeselected = new int[deselectedDomains.length];
            for (int i = 0; i < deselectedDomains.length; i++) {
              realDeselected[i] = Integer.parseInt(deselectedDomains[i]);
            }

            dObj.setEntitiesSelected(this.selectionDimension, realSelected, true, true);
            dObj.setEntitiesSelected(this.selectionDimension, realDeselected, false, true);
          } finally {
            this.suppressEvents = false;
          }
        }
        else {
          // Without an edit object the list is the object list: each position is looked up in
          // indexToObjectId and the matching objects are selected or deselected in the
          // SelectionManager.
          SelectionManager sm = getSelectionManager();
          this.suppressEvents = true;
          try {
            int[] selected = FlArrayUtil.difference(e.getNewSelection(), e.getOldSelection());
            int[] selectedIds = new int[selected.length];
            for (int i = 0; i < selected.length; i++) {
              selectedIds[i] = ((Integer)this.indexToObjectId.get(Integer.valueOf(selected[i]))).intValue();
            }
            sm.selectObjects(selectedIds, true);

            int[] nonselected = FlArrayUtil.difference(e.getOldSelection(), e.getNewSelection());
            int[] nonselectedIds = new int[nonselected.length];
            for (int i = 0; i < nonselected.length; i++) {
              nonselectedIds[i] = ((Integer)this.indexToObjectId.get(Integer.valueOf(nonselected[i]))).intValue();
            }
            sm.selectObjects(nonselectedIds, false);
          } finally {
            this.suppressEvents = false;
          }
        }
      break;
    }
  }

  public void treeSelectionChanged(CsTreeEvent e) {
    // The tree is only used for dimensions 0 and above, so object mode ignores it.
    if (this.selectionDimension < 0) {
      return;
    }

    // Keys selected or deselected since the last event are turned into per-object entries and sent
    // to the SelectionManager with echoes suppressed.
    String[] selectedDomains = (String[])FlArrayUtil.difference(e.getNewSelection(), e.getOldSelection());
    String[] deselectedDomains = (String[])FlArrayUtil.difference(e.getOldSelection(), e.getNewSelection());

    this.suppressEvents = true;
    try {
      getSelectionManager().selectEntries(toSelectionEntries(selectedDomains), true);
      getSelectionManager().selectEntries(toSelectionEntries(deselectedDomains), false);
    } finally {
      this.suppressEvents = false;
    }
  }

  // Tree keys have the form "<objectKey>_<1-based entity>"; groups them per object.
  private SelectionManager.SelectionEntry[] toSelectionEntries(String[] keys) {
    // Keys without an underscore, which are the object nodes themselves, are skipped, so selecting
    // an object node selects nothing. Example: "obj0_1", "obj0_4" and "obj1_2" give one entry for
    // obj0's id with indices {0,3} and one for obj1's id with {1}; the entries come out in HashMap
    // order. Every object key must be in objectKeyToId, since the lookup is unboxed.
    Map<Integer, SelectionManager.SelectionEntry> domainMap = new HashMap<>();
    for (String key : keys) {
      int index = key.indexOf('_');
      if (index < 0)
        continue;
      int id = objectKeyToId.get(key.substring(0, index));
      SelectionManager.SelectionEntry entry = domainMap.get(id);
      if (entry == null) {
        int[] indices = new int[] {Integer.valueOf(key.substring(index + 1)) - 1};
        entry = new SelectionManager.SelectionEntry(id, indices);
        domainMap.put(id, entry);
      }
      else {
        entry.addIndex(Integer.valueOf(key.substring(index + 1)) - 1);
      }
    }

    return domainMap.values().toArray(new SelectionManager.SelectionEntry[0]);
  }

  // Turns list positions into the 0-based entity indices stored as item keys.
  private int[] toEntityIndices(CsListBox list, int[] positions) {
    // Example: with entity 1 hidden the keys are "0","2","3", so positions {0,2} give entity
    // indices {0,3}.
    String[] keys = list.getValues(positions);
    int[] result = new int[keys.length];
    for (int i = 0; i < keys.length; i++) {
      result[i] = Integer.parseInt(keys[i]);
    }
    return result;
  }

  /**
   * The view stays open across undo and redo.
   */
  public boolean disposeOnUndoRedo() {
    return false;
  }

  /**
   * The view stays active during undo and redo.
   */
  public boolean triggerDuringUndoRedo() {
    return true;
  }

  /**
   * Rebuilds the current card; in the draw view the dimension is read again first, while the
   * geometry view keeps its stored dimension.
   */
  public void updateAfterGraphicsDetailChange() {
    switch (getGuiModel().getGuiView()) {
      case DRAW:
        this.selectionDimension = getGuiModel().getDrawSelectionDimension();
        if (this.selectionDimension == -1) {
          refreshObjectList(); break;
        }
        refreshTree();
      break;
      case GEOM:
        refreshListBoxes();
    }
  }

  private void attachDomainListeners() {
    // Nothing is attached in object mode, without a current object, or when the object has no
    // entities of the current dimension.
    if (this.selectionDimension < 0)
      return;
    DrawObject o = getManagerSelection();
    if (o == null || this.selectionDimension > o.getDimension()) {
      return;
    }
    o.addDomainSelectionListener(this, this.selectionDimension);
    o.addDomainSuppressionListener(this, this.selectionDimension);
  }

  private void detachDomainListeners() {
    // Removes both listener kinds at every dimension up to the object's own, so a registration
    // left from an earlier dimension is also removed.
    DrawObject o = getManagerSelection();
    if (o == null) {
      return;
    }
    for (int i = 0; i <= o.getDimension(); i++) {
      o.removeDomainSelectionListener(this, i);
      o.removeDomainSuppressionListener(this, i);
    }
  }

  private void detachSequenceListener(GeomSequence seq, int selectionDim) {
    // Maps the previous sequence to its object id through the GeomMap; if the sequence is not
    // mapped or has no DrawObject nothing is removed. Only the domain selection listener at the
    // given dimension is removed here.
    if (selectionDim < 0)
      return;
    GeomMap gmap = getGuiModel().getGeomMap();
    if (!gmap.contains(seq))
      return;
    int objectId = gmap.getObjectId(seq);
    DrawObject object = getSelectionManager().getDrawObject(objectId);
    if (object != null)
      object.removeDomainSelectionListener(this, selectionDim);
  }

  private void attachManagerListeners() {
    // Gets the manager's draw selection and suppression events, used by the object list and tree.
    SelectionManager sm = getSelectionManager();
    sm.addDrawListener(this);

    sm.addSuppressionListener(this);
  }

  private void detachManagerListeners() {
    SelectionManager sm = getSelectionManager();
    sm.removeDrawListener(this);

    sm.removeSuppressionListener(this);
  }

  private void attachSelectionModelListeners() {
    // Registered for dimensions 0 and 1 whatever the current dimension is; domainSelectionChanged
    // drops events for other dimensions.
    if (this.currentSelection != null) {
      this.currentSelection.addDomainSelectionListener(this, 0);
      this.currentSelection.addDomainSelectionListener(this, 1);
    }
  }

  private void detachSelectionModelListeners() {
    if (this.currentSelection != null) {
      this.currentSelection.removeDomainSelectionListener(this, 0);
      this.currentSelection.removeDomainSelectionListener(this, 1);
    }
  }

  private void refreshListBoxes() {
    // In object mode the entity lists do not apply, so every widget is emptied.
    if (this.selectionDimension < 0) {
      clearLists();
      return; }
    DrawObject object;
    if (this.currentSelection != null) {
      object = this.currentSelection;
    } else {
      object = getManagerSelection();
    }
    // Nothing is rebuilt if there is no object or it has no entities of this dimension; the list
    // keeps its old contents.
    if (object == null || this.selectionDimension > object.getDimension()) {
      return;
    }

    // Keys are 0-based and labels 1-based entity numbers, and only unsuppressed entities are
    // listed. Example: 4 entities with entity 1 suppressed give unsuppressed {0,2,3}, keys
    // "0","2","3" and labels "1","3","4".
    int size = object.getEntityCount(this.selectionDimension);
    String[] labels = FlStringUtil.toStringArray(FlArrayUtil.range(1, 1, size));
    String[] shiftedLabels = FlStringUtil.toStringArray(FlArrayUtil.range(0, 1, size - 1));
    String hidden = " (" + FlLocale.getString("hidden") + ")";
    for (int i : object.getSuppressedEntities(this.selectionDimension)) {
      labels[i] = labels[i] + hidden;
    }

    int[] sortIndices = object.getUnsuppressedEntities(this.selectionDimension);
    // Sorting keeps the list in entity order whatever order the object returns.
    Arrays.sort(sortIndices);
    String[] sortedLabels = (String[])FlArrayUtil.subset(labels, sortIndices);
    String[] shiftedSortedLabels = (String[])FlArrayUtil.subset(shiftedLabels, sortIndices);
    CsListBox l;
    if (this.currentSelection != null) {
      l = getSingleDomainListBox();
    } else {
      l = getDomainListBox();
    }
    l.beginUpdate();
    // Selected entities are applied by value, so entities not in the list, such as suppressed
    // ones, are not selected.
    int[] selectedDomains = object.getSelectedEntities(this.selectionDimension);
    FlStringList indices = new FlStringList();
    for (int i = 0; i < selectedDomains.length; i++) {
      indices.add(Integer.toString(selectedDomains[i]));
    }
    l.setItems(shiftedSortedLabels, sortedLabels);
    l.setSelectedValues(indices.toArray());
    l.endUpdate();
  }

  private void refreshObjectList() {
    // Positions change on every rebuild, so both maps are cleared and refilled in the same sorted
    // order as the list items.
    this.indexToObjectId.clear();
    this.objectIdToIndex.clear();

    GeomMap gmap = getGuiModel().getGeomMap();
    List<String> keys = new ArrayList();
    List<String> labels = new ArrayList();
    int index = 0;
    DrawObject[] objects = sortByFeatureOrder(getSelectionManager().getDrawObjects().toArray(new DrawObject[0]));
    String hidden = " (" + FlLocale.getString("hidden") + ")";
    for (DrawObject o : objects) {
      GeomEntityPair entity = gmap.getEntityPair(o.getId());
      // Suppressed objects are still listed, marked with the localized hidden suffix.
      labels.add("#" + entity.getEntity().getLabel() + (o.isSuppressed() ? hidden : ""));
      keys.add("obj" + index);
      this.indexToObjectId.put(Integer.valueOf(index), Integer.valueOf(o.getId())); this.objectIdToIndex.put(Integer.valueOf(o.getId()), Integer.valueOf(index));
      index++;
    }

    FlIntList selected = new FlIntList();
    // Every selected id must be among the listed objects, since the lookup is unboxed.
    for (int id : getSelectionManager().getSelectedObjectIds())
    {
      selected.add(((Integer)this.objectIdToIndex.get(Integer.valueOf(id))).intValue());
    }
    CsListBox l = getObjectListBox();
    l.beginUpdate();
    l.setItems(keys.<String>toArray(new String[keys.size()]), labels
          .<String>toArray(new String[labels.size()]));
    l.setSelectedIndices(selected.toArray());
    l.endUpdate();
  }

  private void refreshTree() {
    // Tree keys are numbered by sorted position on each rebuild, so old keys are dropped before
    // the new ones are stored.
    this.objectKeyToId.clear();
    this.idToObjectKey.clear();

    CsTree tree = getDomainTree();
    CsTreeNode rootNode = tree.getRoot();
    tree.beginUpdate();
    rootNode.removeChildren(rootNode.getChildren());

    GeomMap gmap = getGuiModel().getGeomMap();
    int index = 0;
    DrawObject[] objects = sortByFeatureOrder(getSelectionManager().getDrawObjects().toArray(new DrawObject[0]));
    String hidden = " (" + FlLocale.getString("hidden") + ")";
    List<CsTreeNode> objectNodes = new ArrayList();
    for (DrawObject o : objects) {
      GeomEntityPair entity = gmap.getEntityPair(o.getId());
      String key = "obj" + index;
      CsTreeNode node = new CsTreeNode(key, "#" + entity.getEntity().getLabel());

      this.objectKeyToId.put(key, Integer.valueOf(o.getId()));
      this.idToObjectKey.put(Integer.valueOf(o.getId()), key);
      index++;

      // Entity children are added only when the object has that dimension; their keys are the
      // object key, an underscore and the 1-based entity number, as toSelectionEntries expects.
      if (this.selectionDimension <= o.getDimension()) {
        int[] hiddendomains = o.getSuppressedEntities(this.selectionDimension);
        boolean[] phidden = new boolean[o.getEntityCount(this.selectionDimension)];
        for (int i : hiddendomains) {
          phidden[i] = true;
        }
        for (int i = 1; i <= o.getEntityCount(this.selectionDimension); i++) {
          // A child is marked hidden when its entity is suppressed or when the whole object is
          // suppressed.
          node.addChild(new CsTreeNode(key + "_" + i, "#" + i + (!phidden[i - 1] && !o.isSuppressed() ? "" : hidden)));
        }
      }

      objectNodes.add(node);
    }
    rootNode.addChildren(objectNodes.<CsTreeNode>toArray(new CsTreeNode[objectNodes.size()]));
    tree.updateNodes();
    tree.endUpdate();
    // Must run after idToObjectKey is refilled above, since it turns selection entries into keys
    // through it.
    refreshTreeSelection();
  }

  /**
   * Empties every widget; the key maps are left as they are.
   */
  private void clearLists() {
    CsListBox l;
    l = getDomainListBox();
    l.beginUpdate();
    l.setItems(new String[0], new String[0]);
    l.endUpdate();
    l = getSingleDomainListBox();
    l.beginUpdate();
    l.setItems(new String[0], new String[0]);
    l.endUpdate();
    l = getObjectListBox();
    l.beginUpdate();
    l.setItems(new String[0], new String[0]);
    l.endUpdate();

    CsTree tree = getDomainTree();
    tree.beginUpdate();
    CsTreeNode rootNode = tree.getRoot();
    rootNode.removeChildren(rootNode.getChildren());
    tree.endUpdate();
  }

  private void refreshTreeSelection() {
    CsTree tree = getDomainTree();
    tree.beginUpdate();

    List<String> selected = new ArrayList<>();
    // Nothing is selected when the dimension is above the current sequence's SDim; then all tree
    // selection is cleared.
    if (this.selectionDimension <= getGuiModel().getCurrentGeomSequence().getSDim()) {
      for (SelectionManager.SelectionEntry selEntry : getSelectionManager().getSelectionEntries(this.selectionDimension)) {
        int objectId = selEntry.getId();
        String key = this.idToObjectKey.get(Integer.valueOf(objectId));
        // Entries for objects that have no tree node are skipped.
        if (key == null)
        {
          continue;
        }
        int[] domains = selEntry.getIndices();
        for (int i : domains) {
          // Entry indices are 0-based and child keys 1-based, so index 2 of obj1 selects "obj1_3".
          selected.add(key + "_" + (i + 1));
        }
      }
    }
    tree.setSelectedKeys(selected.<String>toArray(new String[selected.size()]));
    tree.endUpdate();
  }

  // Orders objects by the position of their feature in the current sequence, then by entity tag.
  private DrawObject[] sortByFeatureOrder(DrawObject[] array) {
    // Sorts the given array in place and returns it; without a current sequence it is returned
    // unsorted.
    final GeomMap gmap = getGuiModel().getGeomMap();
    final Map<String, Integer> featureIndices = new HashMap();

    GeomSequence gs = getGuiModel().getCurrentGeomSequence();
    if (gs == null)
      return array;
    int index = 0;
    for (PropFeature feature : gs.feature()) {
      featureIndices.put(feature.tag(), Integer.valueOf(index++));
    }
    Arrays.sort(array, new Comparator<DrawObject>() {
          public int compare(DrawObject a, DrawObject b) {
            GeomEntityPair ea = gmap.getEntityPair(a.getId());
            GeomEntityPair eb = gmap.getEntityPair(b.getId());

            Integer indexa = (Integer)featureIndices.get(ea.getFeature().tag());
            Integer indexb = (Integer)featureIndices.get(eb.getFeature().tag());
            // A feature missing from the sequence sorts just after the known one, so with b at
            // position 2 an unknown a gets 3; when both are unknown they get 0 and fall to the tag
            // comparison.
            int ai = (indexa != null) ? indexa.intValue() : ((indexb != null) ? (indexb.intValue() + 1) : 0);
            int bi = (indexb != null) ? indexb.intValue() : ((indexa != null) ? (indexa.intValue() + 1) : 0);

            if (ai < bi) {
              return -1;
            }
            if (ai > bi) {
              return 1;
            }
            String entityTagA = ea.getEntity().tag();
            String entityTagB = eb.getEntity().tag();
            int[] indicesA = SelectionView.this.parseSelectionIndices(entityTagA);
            int[] indicesB = SelectionView.this.parseSelectionIndices(entityTagB);
            // Tags with the same count of parenthesized numbers compare by those numbers, so
            // "x(2,9)" sorts before "x(2,10)" though plain string order would reverse them;
            // otherwise the tags are compared as strings.
            if (indicesA.length == 0 || indicesA.length != indicesB.length) {
              return entityTagA.compareTo(entityTagB);
            }

            for (int i = 0; i < indicesA.length; i++) {
              if (indicesA[i] < indicesB[i]) {
                return -1;
              }
              if (indicesA[i] > indicesB[i]) {
                return 1;
              }
            }
            // Equal numbers count as equal even if the text before the parenthesis differs.
            return 0;
          }
        });
    return array;
  }

  // Parses the comma-separated numbers in a trailing "(...)"; unparsable entries become -1.
  private int[] parseSelectionIndices(String entityTag) {
    // Example: "pt(3,12)" gives {3,12} and "pt(a,2)" gives {-1,2}; a tag not ending in ")" gives
    // an empty array. "()" gives {-1}, and numbers with spaces around them also become -1.
    if (entityTag.length() == 0 || entityTag.charAt(entityTag.length() - 1) != ')') {
      return new int[0];
    }

    int lastOpenPar = entityTag.lastIndexOf('(');
    if (lastOpenPar < 0) {
      return new int[0];
    }

    String[] indices = entityTag.substring(lastOpenPar + 1, entityTag.length() - 1).split(",");
    int[] result = new int[indices.length];
    for (int i = 0; i < indices.length; i++) {
      try {
        result[i] = Integer.valueOf(indices[i]).intValue();
      } catch (NumberFormatException e) {
        result[i] = -1;
      }
    }
    return result;
  }

  /**
   * All three actions are enabled only in the geometry view and are updated on every view change.
   */
  private void updateActionStates(GuiInfo.GuiViewType vt) {
    getActionManager().getAction(new CsActionInfo("create_selection"))
      .setEnabled(vt.equals(GuiInfo.GuiViewType.GEOM));

    getActionManager().getAction(new CsActionInfo(PasteSelectionAction.Type.PASTE_APPEND_SELECT.getLowerCaseName()))
      .setEnabled(vt.equals(GuiInfo.GuiViewType.GEOM));
    getActionManager().getAction(new CsActionInfo("copy_selection"))
      .setEnabled(vt.equals(GuiInfo.GuiViewType.GEOM));
  }

  private GuiModel getGuiModel() {
    return ((MphDesktopWindow)getDesktop()).getGuiModel();
  }

  private SelectionManager getSelectionManager() {
    return ((MphDesktopWindow)getDesktop()).getSelectionManager();
  }

  /**
   * The manager's current object, used in the geometry view; it is separate from the edit object
   * in currentSelection.
   */
  private DrawObject getManagerSelection() {
    return getSelectionManager().getCurrentDrawObject();
  }

  /**
   * These lookups use the card and widget names set in createContentPanel and must match them.
   */
  private CsListBox getSingleDomainListBox() {
    return ((CsGridPanel)getContentPanel().getCardPanel("cards").getCard("single_domain_list_card"))
      .getListBox("single_domain_list");
  }
  private CsListBox getDomainListBox() {
    return ((CsGridPanel)getContentPanel().getCardPanel("cards").getCard("list_card")).getListBox("domain_list");
  }
  private CsListBox getObjectListBox() {
    return ((CsGridPanel)getContentPanel().getCardPanel("cards").getCard("object_card")).getListBox("object_list");
  }
  private CsTree getDomainTree() {
    return ((CsGridPanel)getContentPanel().getCardPanel("cards").getCard("tree_card")).getTree("domain_tree");
  }

  private void showCard(String card) {
    getContentPanel().getCardPanel("cards").showCard(card);
  }

  /**
   * Opens the selection dialog with a suggested name; the selection itself is created by
   * SelectionNameHelper.
   */
  private class CreateSelectionAction
    extends CsAction
    {
      private CreateSelectionAction() {
        super("create_selection", "Create_selection", new CsIcon("selections.png"));
      }

      protected void performAction() {
        // Works only in the geometry view and only when the manager has a current object.
        if (!SelectionView.this.getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.GEOM)) {
          return;
        }

        GeomSequence gs = SelectionView.this.getGuiModel().getCurrentGeomSequence();

        DrawObject currentObject = SelectionView.this.getSelectionManager().getCurrentDrawObject();
        if (currentObject == null) {
          return;
        }

        SelectionList slist = null;
        Model model = ((MphDesktopWindow)SelectionView.this.getDesktop()).getModel();
        Model modelGs = gs.getModel();
        // For a save-point model the model's list is used if the save point geometry has a
        // geometry, otherwise the save point's own list; the unique name must come from the same
        // list the selection will be created in.
        if (modelGs.isSavePoint()) {

          SavePointGeom spg = model.savePoint(modelGs.tag()).geom().getSavePointGeom(gs);

          if (spg.getGeom() != null) {
            slist = model.selection();
          } else {
            slist = spg.selection();
          }
        } else {
          slist = model.selection();
        }
        ISelectionOperation selOp = (ISelectionOperation)OperationManager.create(OperationType.SELECTION, SelectionOperationID.EXPLICIT.getId());

        String sn = selOp.getShortName();
        // Keeps what uniquetag adds after the operation's short name, for example "3" if it
        // returns "sel3" for "sel", and puts the localized description in front of it.
        String defaultName = slist.uniquetag(sn).substring(sn.length());

        defaultName = FlLocale.getString(selOp.getDescription(), true) + " " + defaultName;

        ViewManager vm = SelectionView.this.getDesktop().getViewManager();
        CreateSelectionView v = (CreateSelectionView)vm.getView("create_selection_view");
        if (v == null) {
          v = new CreateSelectionView();
        }
        // The helper carries the suggested name; its setSelectionName creates the selection when
        // called.
        v.setHelper(new SelectionView.SelectionNameHelper(defaultName));
        v.addApplyOperation(v);
        vm.showView(v);
      }

      @Override
      public UndoType getUndoType() {
        return UndoType.NONE;
      }
    }

  private class SelectionNameHelper
    implements CreateSelectionView.Helper
    {
      private final String name;

      private SelectionNameHelper(String name) {
        this.name = name;
      }

      public String getSelectionName() {
        return this.name;
      }

      public void setSelectionName(String name) {
        // Creates a Selection from the current object's selected entities at this view's
        // dimension, in the same list choice as CreateSelectionAction.
        GeomSequence gs = SelectionView.this.getGuiModel().getCurrentGeomSequence();

        DrawObject currentObject = SelectionView.this.getSelectionManager().getCurrentDrawObject();
        if (currentObject == null)
          return;
        // Each selected entity index is shifted by one before it is stored.
        int[] entities = FlArrayUtil.add(currentObject.getSelectedEntities(SelectionView.this.selectionDimension), 1);

        Model model = ((MphDesktopWindow)SelectionView.this.getDesktop()).getModel();
        Model modelGs = gs.getModel();
        SelectionList slist;
        Selection selObj;
        if (modelGs.isSavePoint()) {
          SavePointGeom spg = model.savePoint(modelGs.tag()).geom().getSavePointGeom(gs);
          if (spg.getGeom() != null) {
            slist = model.selection();
            selObj = (Selection)slist.create(slist.uniquetag("sel"));

            // The selection's model is set to the sequence's parent model only when it differs.
            if (!gs.getParentModel().tag().equals(selObj.model())) {
              selObj.model(gs.getParentModel().tag());
            }
            selObj.geom(SelectionView.this.selectionDimension);
            // If assocLight returns different indices, the object is swapped for the save point's
            // selection with the same tag.
            int[] instant = SelectionModelUtil.assocLight(selObj, SelectionView.this.selectionDimension, entities);
            if (!Arrays.equals(instant, entities)) {
              selObj = (Selection)spg.selection(selObj.tag());
            }
          } else {
            slist = spg.selection();
            selObj = (Selection)slist.create(slist.uniquetag("sel"));
            selObj.geom(SelectionView.this.selectionDimension);
          }
        }
        else {
          slist = model.selection();
          selObj = (Selection)slist.create(slist.uniquetag("sel"));

          if (!gs.getParentModel().tag().equals(selObj.model())) {
            selObj.model(gs.getParentModel().tag());
          }
          selObj.geom(SelectionView.this.selectionDimension);
        }

        // If naming fails, the newly created selection is removed before the exception is
        // rethrown, so no unnamed selection stays in the list.
        try {
          selObj.name(name);
        } catch (FlException e) {
          slist.remove(selObj.tag());
          throw e;
        }

        // Entities are stored only after the name has been accepted.
        selObj.set(entities);
      }
    }

  // A right click confirms the selection of the edited object, or clears the current one.
  private class RightClickListener extends CsMouseAdapter {
    public void mouseClicked(CsMouseEvent e) {
      // Button 3 acts in any card; with an edit object, any selected entity not yet confirmed
      // clears the selection before confirming, otherwise the selection is just confirmed; without
      // one the manager's current object is cleared.
      if (e.getButton() == 3) {
        if (SelectionView.this.currentSelection != null) {
          if (
            (FlArrayUtil.difference(SelectionView.this.currentSelection.getSelectedEntities(SelectionView.this.selectionDimension),
              SelectionView.this.currentSelection.getConfirmedEntities(SelectionView.this.selectionDimension))).length > 0) {
            SelectionView.this.currentSelection.clearSelection(SelectionView.this.selectionDimension, true);
            SelectionView.this.currentSelection.confirmSelectedDomains(SelectionView.this.selectionDimension, true);
          } else {
            SelectionView.this.currentSelection.confirmSelectedDomains(SelectionView.this.selectionDimension, true);
          }
        } else
          SelectionView.this.getSelectionManager().clearCurrent();
      }
    }
  }
}
