/*
 * Builds a property panel that lays out one labelled list box per selection property and keeps
 * each list box, the stored model selection and the viewer's graphics selection in step. The
 * group's constructor places the labels and SelectionWidget instances in a grid, and each
 * SelectionWidget binds to its Selection when attached. The viewer's draw object reports changes
 * through domainSelectionChanged, which writes the filtered entities into the model and then into
 * the list box. Edits in the list box go back to the draw object, which in turn triggers
 * domainSelectionChanged. A shared updatingSelection flag stops the widget from reacting to
 * changes it makes itself.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SelectionManager;
import com.zentaria.guimph.events.DomainEvent;
import com.zentaria.guimph.events.DomainSelectionListener;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.draw.GeomMap;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.propwidgets.PropChangeListener;
import com.zentaria.propwidgets.PropComponent;
import com.zentaria.propwidgets.PropContext;
import com.zentaria.propwidgets.PropGrid;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsMouseListener;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleSelectionFeatureGroup extends FeatureGroup {
  
  /**
   * Each label becomes one PropLabel row with its SelectionWidget on the row below, so every label
   * takes two grid rows; in two-column mode a pair of labels shares those rows.
   */
  public SingleSelectionFeatureGroup(String id, String title, String[] selectionLabels, boolean isVisible,
                                     boolean isStretchable, boolean singleColumn) {
    super(id, title, isVisible, isStretchable);
    PropGrid propGroup = new PropGrid(id, null);
    propGroup.setLayoutStyle(1);
    
    int gridRow = 0;
    // The index steps by 2 in two-column mode. For three labels it visits 0 and 2: rows 0 and 1
    // hold labels 0 and 1 with their widgets, and rows 2 and 3 hold label 2 alone, because 2 < 3 -
    // 1 is false.
    for (int idx = 0; idx < selectionLabels.length; idx = idx + (singleColumn ? 1 : 2)) {
      
      propGroup.add(new PropLabel(selectionLabels[idx]), gridRow, 0);
      if (!singleColumn && idx < selectionLabels.length - 1) {
        propGroup.add(new PropLabel(selectionLabels[idx + 1]), gridRow, 1);
      }
      gridRow++;
      
      propGroup.add(new SelectionWidget(selectionLabels[idx]), gridRow, 0);
      if (!singleColumn && idx < selectionLabels.length - 1) {
        propGroup.add(new SelectionWidget(selectionLabels[idx + 1]), gridRow, 1);
      }
      gridRow++;
      
    }
    
    addContent(propGroup);
    
  }
  
  /**
   * Switches off the desktop selection helper while the group is hidden.
   */
  @Override
  public void onHide() {
    ((MphDesktopWindow) getDesktop()).<com.zentaria.guigraphics.selection.SelectionManager>getSelectionManager().getSelectionHelper().deactivate();
  }

  
  /**
   * The actual selection widget.
   */
  private static class SelectionWidget extends PropComponent implements DomainSelectionListener,
                                                            SelectionHandler, ICsKeyListener, ICsSelectionListener {

    /**
     * Built lazily by getWidget; getListBox and getToolBar look up children inside it, so they
     * need getWidget to have run first.
     */
    private CsGridPanel gridPanel;
    /**
     * Cached geometry of the selection. removeSelectionListeners uses this cached value, not
     * getGeomSequence(), so listeners come off the sequence they were added to even after the
     * selection's geometry changes.
     */
    private GeomSequence geomSequence;
        
    /* the last known selection */
    private Selection selection;
      
    /* true if applying the selection failed and the GUI selection must be set again */
    private boolean pendingSelectionChange = false;
    
    /* true if selection listeners should not react on selection changes */
    private boolean updatingSelection = false;   
    
    private MphDesktopWindow desktop;
    private WidgetListener widgetListener;

    /**
     * First entry of the selection's dimension array, set in attach; only domain events for this
     * dimension are handled.
     */
    private int selectionDimension;
    private boolean canAutoFocus;
    
    /* the focus handler for the selection widget */
    private ModelEntityViewInfo.FocusAction focusHandlerListener;
       
    
    private SelectionWidget(String id) {
      super(id);
    }

    /**
     * The focus-handler action is added to the toolbar only if setFocusHandlerListener was called
     * before this first build.
     */
    @Override
    public CsWidget getWidget() {
      if (gridPanel == null) {
        gridPanel = new CsGridPanel(name + "_panel", null);
        gridPanel.setCompact();           
        CsListBox listBox = new CsListBox(name + "_listbox", 
          CsListBox.Size.FILL,
          CsListBox.Size.DEFAULT,
          CsListBox.SelectionMode.MULTIPLE);
        listBox.setEditable(false);
        // The widget itself listens for list box selection and key events; see selectionChanged
        // and keyPressed.
        listBox.addSelectionListener((ICsSelectionListener) this);
        listBox.addKeyListener((ICsKeyListener) this);
        gridPanel.add(listBox, 0, 0);
        
        gridPanel.add(createToolBar(), 1, 0);
      }            
      return gridPanel;
    }

    @Override
    public void attach(PropContext pw) {
      // The context must be a SelectionEntityProperty.EntityModelProperty; any other type fails
      // the cast with a ClassCastException.
      SelectionEntityProperty.EntityModelProperty selWidget = (SelectionEntityProperty.EntityModelProperty) pw;
      desktop = selWidget.getWindow();
      PropFeature pf = (PropFeature) selWidget.getSelectionEntity();
      selection = (Selection) pf.selection(getPropertyName());
      // Filters that allow more than single selection are rejected, so the widget never binds to
      // them.
      if (!selection.getSelectionFilter().singleSelection()) {
        throw new RuntimeException("Only single selection properties supported.");
      }
      canAutoFocus = pw.getAnnotations().isAutoFocus();
      selectionDimension = selection.dimension()[0];
      geomSequence = desktop.getModel().geom(selection.geom());
      // Needs desktop and selectionDimension set above; returns without registering if the
      // geometry map lacks the sequence.
      addSelectionListeners();
    }

    @Override
    public void detach() {
      // Runs before desktop and geomSequence are cleared, because removeSelectionListeners reads
      // both.
      removeSelectionListeners();
      desktop = null;
      selection = null;
      geomSequence = null;
    }

    @Override
    protected void registerWidgetListener(PropContext pw) {
      widgetListener = new WidgetListener();
      pw.addChangeListener(widgetListener);      
    }

    @Override
    protected void unregisterWidgetListener(PropContext pw) {
      pw.removeChangeListener(widgetListener);
      widgetListener = null;
    }
    
    protected void refresh() {
      syncSelection(false);
    }
    
    /**
     * Sync model and selection. Update it on listbox and viewer.
     * @param klabel = true if graphics selection should be updated.
     */
    public void syncSelection(boolean klabel) {
      // Set while the viewer is changed so the domain-selection and widget listeners ignore the
      // resulting events.
      updatingSelection = true;
      try {                
        // The viewer is changed only when there is no focus handler, or when klabel is true and
        // the focus handler is selected; refresh passes false, so with a focus handler only the
        // list box is redrawn.
        if (focusHandlerListener == null || (klabel && focusHandlerListener.isSelected())) {
          // sync geom sequence
          activateGeomSequence();
          setGuiSelection();                    
        }    
      } finally {
        updatingSelection = false;
      }
      // Runs in every case, outside the guard, so the list box always shows the stored selection.
      refreshListBox(false);
    }
    
    @Override
    protected void onReset() {
    }

    ////////////////////////////////////////////////////////////////////
    //                   Key handling
    ////////////////////////////////////////////////////////////////////

    /* List box events. */
    public void keyPressed(CsKeyEvent event) {
      int keyCode = event.getKeyCode();
      // For either of these two key codes, clears the draw object's selection in the active
      // sequence and consumes the event.
      if (keyCode == 137 || keyCode == 8) {
        activateGeomSequence();
        ((SelectionManager) desktop.getSelectionManager()).deselectAll();      
        event.consume();
      }
    }

    public void keyReleased(CsKeyEvent event) {}    

    ////////////////////////////////////////////////////////////////////
    //                   Selection
    ////////////////////////////////////////////////////////////////////
    
    /**
     *  Called when listbox selection has changed.
     */
    public void selectionChanged(CsSelectionEvent event) {
      activateGeomSequence();
      // List box values hold the stored entity numbers, which are one higher than the draw
      // object's indices, so 1 is subtracted here; for example the value "5" becomes index 4.
      int[] newSelection = com.zentaria.util.methods.IntArrays.offset(
        com.zentaria.util.methods.IntArrays.toIntArray(getListBox().getSelectedValues()), -1);
      DrawObject dr = ((SelectionManager) desktop.getSelectionManager()).getDrawObject(
        desktop.getGuiModel().getGeomMap().getObjectId(getGeomSequence()));
      int[] oldSelection = dr.getSelectedEntities(selectionDimension);
      int[] added = com.zentaria.util.methods.IntArrays.difference(newSelection, oldSelection);
      // For example, with old {1,3} and new {3,4}, added is {4} and removed is {1}.
      int[] removed = com.zentaria.util.methods.IntArrays.difference(oldSelection, newSelection);
      // Notification is requested from the add step only when nothing is removed. When entities
      // are removed, the following call notifies and finishes the update.
      dr.setEntitiesSelected(selectionDimension, added, true, removed.length == 0);
      dr.setEntitiesSelected(selectionDimension, removed, false, true);
    }
    
    public void domainSelectionChanged(DomainEvent event) {
      // Skips events caused by this widget, events for another dimension, and any event while the
      // selection is locked.
      if (updatingSelection || 
        event.getDimension() != selectionDimension ||          
        selection.isLocked()) {
        return;
      }
      
      try {
        applyListBoxSelection();
      } catch (FlException e) {
        desktop.handleException(e);
        // The viewer still shows the rejected selection; postSelectionChangedHandled uses this
        // flag to set the stored selection again.
        pendingSelectionChange = true;
        return;
      }
      
      /* reflect changes on the list box */
      int[] selArr = event.getSelectionModel().getSelectedEntities(selectionDimension);
      // Draw-object indices become list values by adding 1, the reverse of selectionChanged.
      selArr = com.zentaria.util.methods.IntArrays.offset(selArr, 1);
      
      CsListBox listBox = getListBox();
      listBox.beginUpdate();
      listBox.setSelectedValues(com.zentaria.util.methods.StringArrays.toStrings(selArr));
      listBox.endUpdate(); 
    }

    /**
     * Sets the GUI selection again if applying the last selection failed.
     */
    @Override
    public void postSelectionChangedHandled() {      
      // The flag is cleared before setGuiSelection, so each failure triggers at most one reset.
      if (pendingSelectionChange) {
        updatingSelection = true;
        this.pendingSelectionChange = false;  
        try {
          setGuiSelection();
        } finally {
          updatingSelection = false;
        }        
      }
    }

    @Override
    public void finalSelectionChangedHandled() {}

    /**
     * Sets the (filtered) graphics selection on the selection.
     */
    private void applyListBoxSelection() {
      // Despite its name, this reads the draw object's selected or confirmed entities, not the
      // list box, and makes them one-based like the stored selection.
      int[] selectedEntities = ((SelectionManager) desktop.getSelectionManager()).getDrawObject(desktop.getGuiModel().getGeomMap()
          .getObjectId(getGeomSequence())).getSelectedOrConfirmedEntities(selectionDimension);
      selectedEntities = com.zentaria.util.methods.IntArrays.offset(selectedEntities, 1);
      
      // Keeps only the stored entities that are still selected in the viewer.
      int[] oldSelection = com.zentaria.util.methods.IntArrays.intersection(
          selectedEntities, selection.unfilteredEntities(selectionDimension));   
      
      ISelectionFilter filter = selection.getSelectionFilter();
      // With domain filtering, entities whose status is not addable are dropped. For example, if
      // the viewer holds {2,5} and only 5 is addable, {5} remains.
      if (!filter.noDomainFiltering()) {
        ISelectionFilter.DomainStatus[] status = filter.getDomainStatus(selectionDimension, false).getStatus();
        IntList newSel = new IntList();
        for (int i : selectedEntities) {          
          if (status[i].isAddable()) {
            newSel.add(i);
          }
        }
        selectedEntities = newSel.toArray();
      }
      
      // Entities that are not yet part of the selection
      int[] addedEntities = com.zentaria.util.methods.IntArrays.difference(selectedEntities, oldSelection);
      
      // If only one new entity has been selected it replaces the selection.
      int[] newSelection = null;               
      // Single-selection rule: one newly picked entity replaces the whole selection. For example,
      // stored {3,7} with viewer {3,7,9} gives {9}, while viewer {3,7,9,10} adds two entities and
      // {3,7,9,10} are combined.
      if (addedEntities.length == 1) {
        newSelection = addedEntities;
      } else {               
        newSelection = com.zentaria.util.methods.IntArrays.combine(selectedEntities, oldSelection);
      }
      // Sorted so Arrays.equals can compare it with the stored entities regardless of order.
      Arrays.sort(newSelection);

      // The model is only written when the result differs, which avoids a command on the stack for
      // every event.
      if (!Arrays.equals(newSelection, selection.unfilteredEntities(selectionDimension))) {
        final int[] applyEntities = newSelection;

        updatingSelection = true;
        try {
          // Running the change through the desktop command stack as a ModelCommand makes it part
          // of the model's command history.
          ModelCommand undoAction = new ModelCommand(desktop.getModel()) {
            @Override
            public void execute() {
              selection.set(applyEntities);
            }
          };
          desktop.getCommandStack().execute(undoAction);        
          // Puts the updated selection back into the viewer while the guard is still set.
          setGuiSelection();
        } finally {
          updatingSelection = false;
        }        
      }
      // Runs even when nothing changed, so the list box and the focus handler show the current
      // state.
      refreshListBox(true);            
    }

    public void updateSelectionList() {
      refreshListBox(false);
    }
    
    /* Updates the list box. */
    private void refreshListBox(boolean updateFocus) {
      // Items use the stored entity numbers as values and "#n" as labels; with domain filtering
      // the status description is appended, for example "#5" followed by the description of entity
      // 5.
      int[] arr = selection.unfilteredEntities(selectionDimension);
      ISelectionFilter filter = selection.getSelectionFilter();
      String[] numStr = com.zentaria.util.methods.StringArrays.toStrings(arr);
      String[] strArr;
      if (!filter.noDomainFiltering()) {                
        ISelectionFilter.DomainStatus[] status = filter.getDomainStatus(selectionDimension, false).getStatus();        
        strArr = new String[arr.length];
        for (int k = 0; k < strArr.length; k++) {
          strArr[k] = "#" + numStr[k] + status[arr[k]].getDescr();
        }        
      } else {
        strArr = com.zentaria.util.methods.StringArrays.prefixAll("#", numStr);
      }
      
      CsListBox listBox = getListBox();
      listBox.beginUpdate();
      // Clears the selected rows before replacing the items, inside one begin/end update.
      listBox.setSelectedIndices(new int[0]);
      listBox.setItems(numStr, strArr);
      listBox.endUpdate();
      if (updateFocus && focusHandlerListener != null) {
        focusHandlerListener.refreshFocus();
      }
    }
    
    public void addFocusHandlerListener() {
      getListBox().addFocusListener((ICsFocusListener) focusHandlerListener);
      getListBox().addMouseListener((ICsMouseListener) focusHandlerListener);
    }

    public void removeFocusHandlerListener() {
      getListBox().removeFocusListener((ICsFocusListener) focusHandlerListener);
      getListBox().removeMouseListener((ICsMouseListener) focusHandlerListener);
    }
    
    public void addGuiEventListener() {
    }

    public void removeGuiEventListener() {
    }
    
    public void addSelectionListeners() {
      GeomMap map = desktop.getGuiModel().getGeomMap();
      // Does nothing when the sequence is not in the geometry map or has no draw object.
      if (!map.contains(getGeomSequence())) return;
      DrawObject dr = ((SelectionManager) desktop.getSelectionManager()).getDrawObject(
        map.getObjectId(getGeomSequence()));
      if (dr != null) {
        dr.addDomainSelectionListener(this, selectionDimension);        
      }
    }

    public void removeSelectionListeners() {
      GeomMap map = desktop.getGuiModel().getGeomMap();
      // Also guards against a null cached sequence, for example when detach runs twice.
      if (geomSequence == null || !map.contains(geomSequence)) return;
      DrawObject drawObject = ((SelectionManager) desktop.getSelectionManager()).getDrawObject(map.getObjectId(geomSequence));
      if (drawObject != null) {
        drawObject.removeDomainSelectionListener(this, selectionDimension);
      }
    }

    public boolean canAutoFocus() {
      return canAutoFocus;
    }

    public void clearAllFocus() {
      if (focusHandlerListener != null) {
        focusHandlerListener.clearFocus();
      }
    }

    /**
     * Always true for this widget.
     */
    public boolean clearListenersBeforeReadValues() {
      return true;
    }

    public void doOnBuild() {
    }

    public void doOnFocus(boolean focus) {
      // Enable or disable the toolbar actions (but not the focus handler)
      // and clear the list box selection when the focus is lost.

      CsAction[] actions = getToolBar().getManager().getActions();
      // Skips the focus-handler action so it stays usable while the other actions follow the focus
      // state.
      for (CsAction a : actions) {
        if (a == focusHandlerListener) continue;
        a.setEnabled(focus);
      }
      // On focus loss only the list box highlight is cleared; the stored selection is kept.
      if (!focus) {
        CsListBox listBox = getListBox();
        listBox.beginUpdate();
        listBox.setSelectedIndices(new int[0]);
        listBox.endUpdate();
      }

    }

    /**
     * Set focus to the list box.
     */
    public void focusListBox() {
      getListBox().setFocus();
    }
    
    /**
     * Looks up the model each time, so the result follows the selection's current geometry name.
     */
    public GeomSequence getGeomSequence() {
      String geom = selection.geom();
      return desktop.getModel().geom(geom);
    }
    
    public void requestFocus() {
      if (focusHandlerListener != null) {
        focusHandlerListener.triggerAction();
      }
    }

    public void setFocusHandlerListener(ModelEntityViewInfo.FocusAction focus) {
      this.focusHandlerListener = focus;
    }
     
    /**
     * Set this selection as the current selection in the viewer.
     */
    public void setGuiSelection() {
      // Makes this widget's Selection the active selection in the GUI model.
      desktop.getGuiModel().setSelection(selection);
    }
    
    /**
     * Set current selection dimension in the viewer
     */
    public void setSelectionDimension() {
      desktop.getGuiModel().setGeomSelectionDimension(selectionDimension);
    }
    
    /**
     * Activate the geometry sequence this selection refers to and set the
     * selection dimension.
     */
    private void activateGeomSequence() {  
      // Changing the current sequence and dimension fires viewer events that the widget's
      // listeners must ignore.
      updatingSelection = true; // keeps the listeners from reacting to these changes
      try {
        desktop.getGuiModel().setCurrentGeomSequence(getGeomSequence());
        setSelectionDimension();
      } finally {
        updatingSelection = false;
      }      
    }  
    
    /**
     * Finds the list box by the name given in getWidget.
     */
    private CsListBox getListBox() {
      return gridPanel.getListBox(name + "_listbox");
    }
    
    private CsToolBar getToolBar() {
      return gridPanel.getToolBar(name + "_toolbar");
    }
    
    private CsToolBar createToolBar() {
      List<CsAction> actions = new ArrayList<CsAction>();
      if (focusHandlerListener != null) {
        actions.add(focusHandlerListener);
      }
      // The add-to-selection action is not offered on the CAD desktop.
      if (!SystemUtil.isCadDesktop()) {        
        actions.add(new AddToSelectionAction());
      }      
      // The clear action makes this sequence active, then resets the current selection through the
      // selection manager.
      actions.add(new CsAction("clear", "Clear_selection", new CsIcon("clear.png")) {
        protected void performAction() {
          activateGeomSequence();
          ((SelectionManager) desktop.getSelectionManager()).resetCurrent(true);
        }
        public UndoType getUndoType() { return UndoType.NONE; }
      });
      return CsToolBarManager.createToolbar(name + "_toolbar", 
          actions.toArray(new CsAction [actions.size()]), 
          CsToolBar.Orientation.HORIZONTAL);
    }

    /**
     * Action for adding to the selection.
     */
    private class AddToSelectionAction extends CsAction {
      
      private AddToSelectionAction() {
        super("confirm", "Add_to_selection", new CsIcon("add_to_list.png"));
        // Not recorded, and getUndoType returns NONE.
        setRecording(false);
      }

      /**
       * Makes the sequence active first, so deselectCurrent acts on this widget's geometry.
       */
      protected void performAction() {
        activateGeomSequence();
        ((SelectionManager) desktop.getSelectionManager()).deselectCurrent();
      }

      public UndoType getUndoType() {
        return UndoType.NONE;
      }
    }

    /**
     * Widget listener
     */
    private class WidgetListener implements PropChangeListener {

      /**
       * Ignores changes caused by the widget's own updates.
       */
      public void onChange() {
        if (updatingSelection) return;        
        if (focusHandlerListener == null || focusHandlerListener.isSelected()) {
          // Listeners are moved only when there is no focus handler or it is selected, the same
          // condition syncSelection uses for updating the viewer.
          removeSelectionListeners();
        } 
        syncSelection(true);        
        // Refreshes the cache after syncing so the listeners added next, and any later removal,
        // use the selection's current geometry.
        geomSequence = desktop.getModel().geom(selection.geom());
        if (focusHandlerListener == null || focusHandlerListener.isSelected()) {
          addSelectionListeners();
        }
      }
    }
    
  }
}
