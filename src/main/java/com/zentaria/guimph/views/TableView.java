/*
 * Shows the model's results tables and evaluation groups in a card panel, with one card per table
 * key. Each card is either a display table or a read-only notice panel, chosen from the feature's
 * storage settings. Row, header, data and warning changes come in from the native event source
 * through TableDataHandler, then onTableDataEvent and applyTableDataEvent, which update the
 * matching widget. Number formatting (full precision, notation, complex form) is read from the
 * toolbar toggle actions, or from preferences while an action is missing. A TableSettings object
 * on each display table records how that table was filled, so it can be refilled when shown with
 * different settings. With a selection key the view follows only that table; otherwise it follows
 * the GUI model's current table.
 */
package com.zentaria.guimph.views;

import com.zentaria.graphics.CsSystemColor;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphTargetedAction;
import com.zentaria.guimph.actions.TablePlotAction;
import com.zentaria.guimph.actions.TableViewAction;
import com.zentaria.guimph.actions.TablesListAction;
import com.zentaria.guimph.actions.TargetedAction;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.EvaluationGroupFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.NativeContext;
import com.zentaria.nativeutil.NativeEventSource;
import com.zentaria.nativeutil.TableDataListener;
import com.zentaria.nativeutil.data.TableDataEvent;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.CsDisplayTable;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import com.zentaria.widgets.menus.CsToolBarManager;
import com.zentaria.widgets.recorder.RecorderMenuRefreshCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableView extends AbstractTableView implements PreferenceListener
{
  /**
   * Used by the no-argument constructor as both the container tag and the tag prefix.
   */
  public static final String ID = "results_table";
  public static final String DEFAULT_WINDOW_TITLE = "Table";

  /**
   * Returned by getContainerTag and used as the container when recording menu refreshes.
   */
  protected String containerTag;
  /**
   * Null selects the full standalone view: rename listeners, a VIEW-context action manager, the
   * settings, clear, delete and plot toolbar buttons, and the tables menu. A non-null value gives
   * widget names the prefix plus "_" and binds toolbar actions in WIDGET context.
   */
  protected String prefix;
  /**
   * When non-null, pins the view to one table: showFeature, applyTableDataEvent and
   * getCurrentTableFeature use it instead of the GUI model's current table.
   */
  protected TableKey selection;
  /**
   * Created only when a native event source exists at listener setup; removeExtraListeners hands
   * the same instance back for removal.
   */
  protected TableDataHandler dataHandler;
  /**
   * Set by doOnShowBusy; while true, updateActionEnablement disables every toolbar action it
   * manages, the plot actions and each table's delete-column action.
   */
  protected boolean showingBusy = false;
  
  /**
   * The keys to be used for preference listeners.
   */
  private static final String[] PREFERENCE_KEYS = new String[]
   {
       "results.table.precision",
       "general.custom.fullprecision",
       "general.custom.automaticnotation",
       "general.custom.scientificnotation",
       "general.custom.engineeringnotation",
       "general.custom.decimalnotation",
       "general.custom.rectangularcomplex",
       "general.custom.polarcomplex",
       "general.precision.suppress",
   };

  
  /**
   * Top-level table view: ID as container and tag prefix, no name prefix, no selection, and no
   * desktop yet.
   */
  public TableView()
  {
    // Passing a null desktop skips setDesktop, so a desktop must be assigned before listeners or
    // data arrive, because most methods cast getDesktop() to MphDesktopWindow.
    this(ID, ID, null, null, null);
  }

  public TableView(String containerTag, String tagPrefix, String prefix, TableKey selection, MphDesktopWindow desktopWindow)
  {
    super(tagPrefix);

    this.containerTag = containerTag;
    this.prefix = prefix;
    this.selection = selection;

    // The desktop is set only when one is given; the default constructor leaves it to the caller.
    if (desktopWindow != null)
      setDesktop(desktopWindow);

    setDescription(DEFAULT_WINDOW_TITLE);
    setIcon(new CsIcon("post_table.png"));
  }

  @Override
  public String getContainerTag()
  {
    return containerTag;
  }

  /**
   * For example, prefix "p1" gives "p1_" and a null prefix gives "", so widget names in
   * createWidget become "p1_" plus the key string, or just the key string.
   */
  @Override
  protected String getNamePrefix()
  {
    String prefixLocal = "";
    if (prefix != null)
      prefixLocal = prefix + "_";
    return prefixLocal;
  }

  
  /**
   * Each settings-type action is fetched by name and disposed without a null check, so every
   * settings type must already be registered, as createToolBars does.
   */
  @Override
  public void dispose()
  {
    CsActionManager mgr = getActionManager();
    if (mgr != null) {
      for (TableViewAction.Type type : TableViewAction.getSettingsTypes()) {
        mgr.getAction(type.getLowerCaseName()).dispose();
      }
    }
    // Base disposal runs last, after the view's own actions are released.
    super.dispose();
  }

  /**
   * Records the busy flag before recomputing enablement, because updateActionEnablement reads
   * showingBusy.
   */
  @Override
  public void doOnShowBusy(boolean busy, boolean aix)
  {
    showingBusy = busy;
    updateActionEnablement(getCurrentTableFeature());
  }
  
  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getModelEntityLists()
   */
  @Override
  protected List<ModelEntityList<? extends ModelEntity>> getModelEntityLists()
  {
    // Evaluation groups come first and tables second; the rename handlers in addExtraListeners are
    // registered on children of both lists.
    Model model = ((MphDesktopWindow)getDesktop()).getModel();
    return Arrays.<ModelEntityList<? extends ModelEntity>>asList(model.result().evaluationGroup(), model.result().table());
  }

  
  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#addExtraListeners()
   */
  @Override
  protected void addExtraListeners()
  {
    // The data listener is attached only when a native event source exists; otherwise dataHandler
    // stays null and no table data events reach this view.
    NativeEventSource nes = NativeContext.getEventSource();
    if (nes != null) {
      dataHandler = new TableDataHandler();
      nes.addTableDataListener(dataHandler);
    }

    PreferenceChangeManager pm = Preferences.getInstance().getPreferenceChangeManager();
    // One registration per preference key, so preferenceChanged hears each formatting and
    // precision key separately.
    for (String key : PREFERENCE_KEYS)
    {
      pm.addPreferenceListener(key, this);
    }

    // Only the unprefixed view registers rename handlers; removeExtraListeners checks the same
    // condition so add and remove stay paired.
    if (prefix == null) {
      Model model = ((MphDesktopWindow) getDesktop()).getModel();
      EventManagerWrapper emw = new EventManagerWrapper(model);
      for (ModelEntityList<? extends ModelEntity> pfl : getModelEntityLists()) {
        // Registers this view as a queued rename handler named "tableRenamed" on every child of
        // each list.
        emw.addAllChildrenNamedQueuedEventHandler(pfl, "tableRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      }
    }
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#removeExtraListeners()
   */
  @Override
  protected void removeExtraListeners()
  {
    // Stop listening to events from the model.
    Model model = ((MphDesktopWindow) getDesktop()).getModel();
    // Mirrors the condition in addExtraListeners; the model null check lets teardown run after the
    // model is gone.
    if (prefix == null) {
      if (model != null) {
        EventManagerWrapper emw = new EventManagerWrapper(model);
        for (ModelEntityList<? extends ModelEntity> pfl : getModelEntityLists()) {
          emw.removeAllChildrenNamedQueuedEventHandler(pfl, "tableRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        }
      }
    }

    // Detaches the same handler that addExtraListeners created, when an event source is present.
    NativeEventSource nes = NativeContext.getEventSource();
    if (nes != null) {
      nes.removeTableDataListener(dataHandler);
    }

    // Removes exactly the registrations made per key in addExtraListeners.
    PreferenceChangeManager pm = Preferences.getInstance().getPreferenceChangeManager();
    for (String key : PREFERENCE_KEYS)
    {
      pm.removePreferenceListener(key, this);
    }
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getEventType()
   */
  @Override
  protected GuiEvent.Type getEventType()
  {
    // The base class reacts to current-table-changed GUI events, and getFeatureFromEvent takes the
    // table from such an event.
    return GuiEvent.Type.CURRENTTABLECHANGED;
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getFeatureFromEvent(com.zentaria.guimph.events.GuiEvent)
   */
  @Override
  protected PropFeature getFeatureFromEvent(GuiEvent event)
  {
    return event.getTable();
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#onTableFilled(com.zentaria.widgets.CsDisplayTable, com.zentaria.model.dbimodel.PropFeature)
   */
  @Override
  protected void onTableFilled(CsDisplayTable tbl, PropFeature feature)
  {
    // Warnings are colored first. Then a snapshot of the formatting used to fill the table is
    // stored, and onWidgetShown later compares it with the current settings.
    applyWarnings((TableBaseFeature) feature);
    tbl.setUserObject(new TableSettings(isFullPrecision(), getNotation(), getComplexNotation()));
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getTableData(com.zentaria.model.dbimodel.PropFeature)
   */
  @Override
  protected String[][] getTableData(PropFeature feature)
  {
    // Formats the cells with the same three settings that onTableFilled and createWidget store in
    // TableSettings, so the snapshot matches the data.
    return ((TableBaseFeature)feature).getModelData(isFullPrecision(), getNotation(), getComplexNotation());
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getColumnHeaders(com.zentaria.model.dbimodel.PropFeature)
   */
  @Override
  protected String[] getColumnHeaders(PropFeature feature)
  {
    // Headers come straight from the feature, unformatted.
    return ((TableBaseFeature)feature).getColumnHeaders();
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getRowLabels(com.zentaria.model.dbimodel.PropFeature)
   */
  @Override
  protected String[] getRowLabels(PropFeature feature)
  {
    // Row labels are the feature's row headers.
    return ((TableBaseFeature)feature).getRowHeaders();
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#getCurrentFeature()
   */
  @Override
  public PropFeature getCurrentFeature()
  {
    return getCurrentTableFeature();
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#onFeatureSelected(com.zentaria.model.dbimodel.PropFeature)
   */
  @Override
  protected void onFeatureSelected(PropFeature feature)
  {
    // Decides whether the existing card still fits the feature's storage settings; if not, the
    // card is dropped so the next getOrCreateWidget builds a matching one through createWidget,
    // whose rules this must mirror.
    TableBaseFeature feat = (TableBaseFeature) feature;
    TableKey key = new TableKey(feat);

    // Without an existing card there is nothing stale to drop.
    if (cardPanel.hasCard(key.toString())) {
      CsWidget w = getOrCreateWidget(key);
      String tableStorage = feat.getString("storetable");
      String appliedTableStorage = feat.getString("appliedstoretable");
      boolean noFilename = false;
      // The filename is trimmed, so a whitespace-only name counts as missing.
      String filename = feat.getString("filename").trim();
      // Uses the requested storage ("storetable") while the branches below use the applied one.
      // Example: filename "  " with storetable "onfile" means no filename, so an ErrorPanel is
      // expected; with storetable "inmodel" an empty name is accepted.
      if (filename.length() == 0 && !"inmodel".equals(tableStorage))
      {
        noFilename = true;
      }
      boolean remove = false;
      if (noFilename)
      {
        // Invalid settings.
        if (!(w instanceof ErrorPanel)) {
          // A missing filename expects an ErrorPanel; any other widget is replaced.
          remove = true;
        }
      }
      else if ("onfile".equals(appliedTableStorage))
      {
        // On file.
        if (!(w instanceof FileTablePanel) || !filename.equals(((FileTablePanel) w).getFilename())) {
          // Applied file storage keeps only a FileTablePanel for the same filename, so a renamed
          // file forces a rebuild.
          remove = true;
        }
      }
      else if ("inmodelandonfile".equals(appliedTableStorage))
      {
        // In model and on file.
        if (w instanceof FilledTablePanel) {
          // A FilledTablePanel stays valid only while the presentation is filled and not all data
          // is in the model, the case in which createWidget builds one.
          if (!feat.isFilledPresentation() || feat.isAllDataInModel())
            remove = true;
        } else if (w instanceof FileTablePanel) {
          // A FileTablePanel never fits combined model-and-file storage.
          remove = true;
        } else {
          // A display table or an ErrorPanel is replaced once the filled-and-partly-on-file case
          // applies; an ErrorPanel is also replaced otherwise, because a filename now exists.
          if (feat.isFilledPresentation() && !feat.isAllDataInModel())
            remove = true;
          else if (w instanceof ErrorPanel)
            remove = true;
        }
      }
      else {
        // Any other applied storage expects a plain display table.
        if (!(w instanceof CsDisplayTable))
        {
          remove = true;
        }
      }

      // Removes the card, shows no card, and resets the window title, leaving the rebuild to the
      // next widget request.
      if (remove) {
        cardPanel.removeCard(key.toString());
        cardPanel.showCard(null);
        clearView();
      }
    }
  }

  public boolean isVerticallyScrollable()
  {
    return false;
  }

  
  /**
   * Marks the server-to-client port as handling an event for the whole removal; the finally block
   * clears the flag even if the base handler throws.
   */
  @Override
  protected void onEntityRemoved(EventWrapper event)
  {
    ((MphDesktopWindow)getDesktop()).getServerToClientPort().setHandlingEvent(true);

    try {
      super.onEntityRemoved(event);

      // Removal of a named node also resets the window title to the current table or the default.
      if (event.getEventType() == NODE_EVENT_TYPES.NAMED) {
        clearView();
      }
    } finally {
      ((MphDesktopWindow)getDesktop()).getServerToClientPort().setHandlingEvent(false);
    }
  }


  /**
   * Wraps base GUI event handling in the same handling-event flag as onEntityRemoved and
   * onTableDataEvent.
   */
  @Override
  public void handleGuiEvent(GuiEvent event)
  {
    ((MphDesktopWindow)getDesktop()).getServerToClientPort().setHandlingEvent(true);

    try {
      super.handleGuiEvent(event);
    } finally {
      ((MphDesktopWindow) getDesktop()).getServerToClientPort().setHandlingEvent(false);
    }
  }

  /**
   * Create toolbars.
   * 
   * @param tbm the tool bar manager
   */
  @Override
  public void createToolBars(CsToolBarManager tbm)
  {
    // The view's action manager is built before toolbar entries are added, because each entry
    // refers to an action by the lower-case name registered here.
    super.createToolBars(tbm);

    final CsActionManager actionManager;
    // The unprefixed view binds actions to its own tag in VIEW context; a prefixed view binds them
    // to its toolbar name in WIDGET context.
    if (prefix == null) {
      actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
    } else {
      actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, getToolBarName()));
    }
    // The settings types registered here are the ones dispose and updateActionEnablement look up
    // by name.
    for (TableViewAction.Type type : TableViewAction.getSettingsTypes())
    {
      actionManager.addAction(new TableViewAction(type, this, getDesktop()));
    }
    // Plot actions are registered in both modes, even though only the unprefixed view places them
    // on the toolbar.
    for (TablePlotAction.Type type : TablePlotAction.Type.values())
    {
      actionManager.addAction(new TablePlotAction(type, this, getDesktop()));
    }
    // Backs the tables menu button; each TableListAction item targets it through the
    // "tableslistaction" id.
    actionManager.addAction(new TablesListAction(getDesktop(), actionManager));
    setActionManager(actionManager);

    // Preferences
    if (prefix == null) {
      // The settings button appears only in the unprefixed view, although its action is registered
      // in both modes.
      tbm.addAction(TableViewAction.Type.SETTINGS.getLowerCaseName(), getToolBarName());
    }

    // Precision
    tbm.addSeparator(getToolBarName());
    // isFullPrecision reads this toggle's selected state once it is registered.
    tbm.addAction(TableViewAction.Type.FULL_PRECISION.getLowerCaseName(), getToolBarName());

    // Notation.
    tbm.addAction(TableViewAction.Type.AUTOMATIC_NOTATION.getLowerCaseName(), getToolBarName());
    // getNotation reads these three toggles in order; the automatic toggle is not read there.
    tbm.addAction(TableViewAction.Type.SCIENTIFIC_NOTATION.getLowerCaseName(), getToolBarName());
    tbm.addAction(TableViewAction.Type.ENGINEERING_NOTATION.getLowerCaseName(), getToolBarName());
    tbm.addAction(TableViewAction.Type.DECIMAL_NOTATION.getLowerCaseName(), getToolBarName());

    // Complex format.
    tbm.addSeparator(getToolBarName());
    // getComplexNotation checks only the polar toggle; rectangular is the result when polar is not
    // selected.
    tbm.addAction(TableViewAction.Type.RECTANGULAR_COMPLEX.getLowerCaseName(), getToolBarName());
    tbm.addAction(TableViewAction.Type.POLAR_COMPLEX.getLowerCaseName(), getToolBarName());

    // General table actions.
    tbm.addSeparator(getToolBarName());
    // Clear, delete and plot buttons are offered only by the unprefixed view.
    if (prefix == null) {
      tbm.addAction(TableViewAction.Type.CLEAR.getLowerCaseName(), getToolBarName());
      tbm.addAction(TableViewAction.Type.DELETE.getLowerCaseName(), getToolBarName());

      for (TablePlotAction.Type type : TablePlotAction.Type.values())
      {
        tbm.addAction(type.lowerCaseName(), getToolBarName());
      }
    }
    tbm.addAction(TableViewAction.Type.COPY_ALL_HEADERS.getLowerCaseName(), getToolBarName());
    tbm.addAction(TableViewAction.Type.EXPORT.getLowerCaseName(), getToolBarName());

    // The tables drop-down menu belongs only to the unprefixed view; its modifier fills the items
    // and sets the button's next-table target.
    if (prefix == null) {
      // Table list
      TableListMenuModifier menuModifier = new TableListMenuModifier(actionManager, tbm);
      tbm.addMenuModifier(menuModifier, getToolBarName());
      // The menu is addressed afterwards as the toolbar name, a dot, and this id.
      final String menuId = "toolbar_tables";
      tbm.addMenuWithAction(menuId, "", new CsActionInfo("tableslistaction"), menuModifier, getToolBarName());
      ((CsMenu) tbm.getItem(getToolBarName() + "." + menuId)).hasBlockingGet(false);
    }
  }

  
  /**
   * Refreshes every tables menu modifier before a feature is shown, so the button's next-table
   * target follows the current table.
   */
  @Override
  protected void prepareFeature(PropFeature feature)
  {
    // Update the Tables menu.
    for (CsMenuModifier menuModifier : getToolBarManager().getMenuModifiers())
    {
      if (menuModifier instanceof TableListMenuModifier) {
        ((TableListMenuModifier)menuModifier).refreshItems();
      }
    }
  }

  @Override
  protected void onWidgetShown(PropFeature feature, CsWidget widget)
  {
    // Example: a table filled without full precision is hidden; the user turns full precision on;
    // when the card is shown again the stored snapshot differs, so setData refills it.
    if (widget instanceof CsDisplayTable) {
      TableSettings tableSettings = (TableSettings) ((CsDisplayTable) widget).getUserObject();
      if (isFullPrecision() != tableSettings.fullPrecision ||
          getNotation() != tableSettings.notation || getComplexNotation() != tableSettings.complexNotation) {
        setData(feature);
      }
    }
    // Runs for every shown widget, so the full-precision and copy-headers actions follow the
    // widget type.
    updateActionStates(widget);
  }

  /* (non-Javadoc)
   * @see com.zentaria.guimph.views.AbstractTableView#createWidget(com.zentaria.guimph.views.AbstractTableView.TableKey)
   */
  @Override
  protected CsWidget createWidget(TableKey key)
  {
    CsWidget result;

    // The same storage rules as onFeatureSelected decide between a display table and a notice
    // panel.
    TableBaseFeature feat = getFeatureFor(key);

    String tableStorage = feat.getString("storetable");
    String appliedTableStorage = feat.getString("appliedstoretable");
    String filename = feat.getString("filename").trim();
    // A missing filename counts only when the requested storage is not "inmodel".
    boolean noFilename = filename.length() == 0 && !"inmodel".equals(tableStorage);
    boolean onGui = true;

    // Examples: applied "onfile" gives a FileTablePanel; applied "inmodelandonfile" with filled
    // presentation and data not all in the model gives a FilledTablePanel; applied "inmodel" with
    // an empty filename gives a display table.
    if ("onfile".equals(appliedTableStorage)) {
      // File storage.
      onGui = false;
    }
    if (noFilename || ("inmodelandonfile".equals(appliedTableStorage) && feat.isFilledPresentation() && !feat.isAllDataInModel())) {
      onGui = false;
    }

    if (onGui) {
      // The name prefix keeps widget tags distinct between prefixed views that show the same
      // table.
      CsDisplayTable tbl = new CsDisplayTable(getNamePrefix() + key.toString(), true);

      // Each display table gets its own context action manager with every type from getTypeGroups,
      // separate from the view's toolbar manager.
      CsActionContext context = new CsActionContext(CsActionContext.Type.WIDGET, tbl.getTag());
      CsActionManager actionManager = new CsActionManager(context);
      TableViewAction.Type[][] menuTypes = TableViewAction.getTypeGroups();
      for (int i = 0; i < menuTypes.length; i++) {
        TableViewAction.Type[] tableViewActionTypes = menuTypes[i];
        for (TableViewAction.Type type : tableViewActionTypes) {
          actionManager.addAction(new TableViewAction(type, this, getDesktop()));
        }
      }
      tbl.setContextActionManager(actionManager);
      CsActionInfo actinfo = new CsActionInfo(TableViewAction.Type.DELETE_COLUMN.getLowerCaseName());
      CsAction action = actionManager.getAction(actinfo);
      // Delete-column starts disabled while the desktop is blocked; updateActionEnablement later
      // sets it from showingBusy.
      action.setEnabled(!desktopWindow.isBlocked());

      // Builds the "tree" context menu with one block per type group and a separator after each
      // block, the last block included.
      CsMenuManager manager = new CsMenuManager();
      manager.addMenu("tree", "Tree", null);
      for (int i = 0; i < menuTypes.length; i++) {
        for (TableViewAction.Type type : menuTypes[i])
          manager.addAction(type.getLowerCaseName(), "tree");

        manager.addSeparator("tree");
      }
      tbl.setContextMenuManager(manager);

      result = tbl;
    } else {
      CsGridPanel gp;
      if (noFilename) {
        gp = new ErrorPanel(feat);
      } else if ("onfile".equals(appliedTableStorage)) {
        gp = new FileTablePanel(feat);
      } else {
        gp = new FilledTablePanel(feat);
      }
      result = gp;
    }
    // Action states are set before the card is added, from the widget type and the desktop's
    // blocked state.
    updateActionStates(result);

    // Cards are keyed by the key string; only display tables get a TableSettings snapshot, because
    // onWidgetShown reads it only from them.
    cardPanel.addCard(key.toString(), result);
    if (result instanceof CsDisplayTable)
    {
      ((CsDisplayTable) result).setUserObject(new TableSettings(isFullPrecision(), getNotation(), getComplexNotation()));
    }

    // Subclass hook, called after the card is in place.
    onWidgetCreated(result);

    return result;
  }

  
  /**
   * Template method called when a new widget has been created and put into the card panel.
   * @param widget
   */
  protected void onWidgetCreated(CsWidget widget)
  {
  }

  /**
   * Applies new column headers to a display table, either by adding only the new trailing headers
   * or by rebuilding the card.
   */
  @Override
  protected void onColumnHeadersSet(TableKey key, String[] itsColumnHeaders2, boolean rowHasHeader)
  {
    CsWidget w = getOrCreateWidget(key);

    if (w instanceof CsDisplayTable) {
      CsDisplayTable t = (CsDisplayTable) w;
      String[] columnHeaders2 = t.getColumnHeaders();
      // Identical headers need no work.
      if (!Arrays.equals(columnHeaders2, itsColumnHeaders2)) {
        boolean oneExtraHeaderOnly = false;
        // Example: existing ["x","y"] and new ["x","y","z"] pass the check and only ["z"] is
        // applied; existing ["x","q"], or no existing headers, cause a rebuild.
        if (columnHeaders2 != null && columnHeaders2.length > 0 && columnHeaders2.length < itsColumnHeaders2.length) {
          // If the existing headers are a prefix of the new ones, only the
          // appended headers need to be applied.
          oneExtraHeaderOnly = true;
          for (int i = 0; i < columnHeaders2.length; i++) {
            if (!columnHeaders2[i].equals(itsColumnHeaders2[i]))
            {
              oneExtraHeaderOnly = false;
              break;
            }
          }
        }

        if (oneExtraHeaderOnly) {
          // The appended part has length new count minus old count, copied from the first new
          // position onward.
          String[] onlyExtraColumnHeaders2 = new String[itsColumnHeaders2.length - columnHeaders2.length];
          System.arraycopy(itsColumnHeaders2, columnHeaders2.length, onlyExtraColumnHeaders2, 0, onlyExtraColumnHeaders2.length);
          // Locking on the table matches setRow, removeRow and the warning painters, which lock on
          // the same object.
          synchronized(t) {
            applyColumnHeaders(t, onlyExtraColumnHeaders2, rowHasHeader);
          }
        } else {
          // beginUpdate and endUpdate bracket the rebuild; visibility is captured before removal
          // so the new card can be shown again.
          cardPanel.beginUpdate();
          try {
            boolean isVisible = key.toString().equals(cardPanel.getVisibleCard());
            cardPanel.removeCard(key.toString());

            // createWidget adds the card again under the same key.
            w = createWidget(key);
            if (w instanceof CsDisplayTable) {
              t = (CsDisplayTable) w;
              synchronized(t) {
                // A new snapshot is stored, and the full header set is applied to the fresh table.
                t.setUserObject(new TableSettings(isFullPrecision(), getNotation(), getComplexNotation()));
                applyColumnHeaders(t, itsColumnHeaders2, rowHasHeader);
              }
            }
            if (isVisible)
            {
              cardPanel.showCard(key.toString());
            }
          } finally {
            cardPanel.endUpdate();
          }
        }
      }
    }
  }

  @Override
  public void preferenceChanged(String key, String value)
  {
    // Any change to the full-precision preference refills the visible table.
    if ("general.custom.fullprecision".equals(key))
    {
      numberFormatUpdated();
    }
    else if ("results.table.precision".equals(key) || "general.precision.suppress".equals(key))
    {
      // The precision value only matters when full precision is off, while the suppress key always
      // refills. Example: with full precision on, a change to results.table.precision does
      // nothing.
      boolean isSuppressedPreferenceKey = "general.precision.suppress".equals(key);
      boolean isUpdated = (isSuppressedPreferenceKey ? true : !isFullPrecision());
      if (isUpdated) {
        String tag = cardPanel.getVisibleCard();
        if (tag != null) {
          // The model check comes before the feature lookup, because getFeatureFor dereferences
          // the model.
          if(((MphDesktopWindow) getDesktop()).getModel() != null)
          {
          	TableBaseFeature feat = getFeatureFor(new TableKey(tag));
          	setData(feat);
          }
        }
      }
    }
    else if (ActionUtils.contains(new String[]{
        "general.custom.automaticnotation",
        "general.custom.scientificnotation",
        "general.custom.engineeringnotation",
        "general.custom.decimalnotation",
        "general.custom.rectangularcomplex",
        "general.custom.polarcomplex"}, key))
    {
      // Only a value of "on" triggers a refill for notation and complex-format keys.
      if ("on".equals(value))
      {
        numberFormatUpdated();
      }
    }
  }

  /**
   * Reloads the selected state of every TableViewAction type registered in the view's manager;
   * types that are not registered are skipped.
   */
  public void reInitActions()
  {
    CsActionManager asm = getActionManager();
    for (TableViewAction.Type actionType : TableViewAction.Type.values()) {
      if (asm.hasAction(new CsActionInfo(actionType.getLowerCaseName()))) {
        TableViewAction action = (TableViewAction)asm.getAction(actionType.getLowerCaseName());
        action.loadSelectedState();
      }
    }
  }

  @Override
  protected void clearView()
  {
    // The title becomes "#" plus the current table's label, or the default title when no table is
    // current, and the view manager is told to update it.
    TableBaseFeature feature = getCurrentTableFeature();

    if (feature != null) {
      setWindowDescription("#" + feature.label());
    } else {
      setWindowDescription(DEFAULT_WINDOW_TITLE);
    }

    getDesktop().getViewManager().updateDescription(getTag());
  }

  /**
   * Full precision and copy headers need a display table and an unblocked desktop.
   */
  private void updateActionStates(CsWidget w)
  {
    boolean showing = w instanceof CsDisplayTable && !desktopWindow.isBlocked();
    CsActionManager asm = getActionManager();
    asm.setEnabledAction(TableViewAction.Type.FULL_PRECISION.getLowerCaseName(), showing);
    asm.setEnabledAction(TableViewAction.Type.COPY_ALL_HEADERS.getLowerCaseName(), showing);
  }

  /**
   * Updates the view content
   * 
   * @param feature - the table to display
   */
  @Override
  protected void showFeature(PropFeature feature)
  {
    // A feature no longer in the model is treated as none, so the view clears instead of showing
    // stale data.
    if (feature != null && !feature.isInModel())
    {
      feature = null;
    }

    // Show the table if there is no selection, or if the selection matches the
    // table.
    if (selection == null || feature == null || selection.equals(new TableKey(feature)))
    {
      // Runs when there is no selection, the feature is null (so the view can clear), or the
      // feature matches the selection.
      super.showFeature(feature);

      updateActionEnablement(feature);
    }
  }

  /**
   * Updates the enablement of actions.
   * 
   * @param feature
   */
  protected void updateActionEnablement(PropFeature feature)
  {
    // Update enabled status of actions.
    boolean isTable = feature instanceof TableBaseFeature;
    // Enablement is computed per action from busy state, widget type and feature type, recorded or
    // not depending on registerListeners.
    boolean isEvaluationGroup = feature instanceof EvaluationGroupFeature;
    // Subclasses that return false apply changes with setEnabledNoRecord.
    boolean recording = registerListeners();
    boolean hasTableWidget = getTableWidget() != null;

    CsActionManager mgr = getActionManager();
    for (TableViewAction.Type type : TableViewAction.getSettingsTypes())
    {
      CsAction action = mgr.getAction(new CsActionInfo(type.getLowerCaseName()));
      // Formatting and copy-headers actions need a display-table widget; all other settings
      // actions ignore the widget type.
      boolean alwaysEnabled = true;
      switch (type)
      {
        case COPY_ALL_HEADERS:
        case FULL_PRECISION:
        case AUTOMATIC_NOTATION:
        case SCIENTIFIC_NOTATION:
        case ENGINEERING_NOTATION:
        case DECIMAL_NOTATION:
        case RECTANGULAR_COMPLEX:
        case POLAR_COMPLEX:
          alwaysEnabled = false;
          break;

        default:
          break;
      }
      // Example: not busy, current table shown on file (so no display table) gives full precision
      // disabled, while EXPORT stays enabled as long as the feature is a table.
      boolean enabled = !showingBusy && (hasTableWidget || alwaysEnabled);
      switch (type)
      {
        case CLEAR:
        case COPY_ALL_HEADERS:
        case EXPORT:
        case SETTINGS:
          // Clear, copy headers, export and settings also need a table feature.
          enabled = enabled && isTable;
          break;

        case DELETE:
          // Delete is refused for evaluation groups, even though they pass the table check.
          enabled = enabled && isTable && !isEvaluationGroup;
          break;

        default:
          break;
      }
      if (recording)
      {
        action.setEnabled(enabled);
      }
      else
      {
        action.setEnabledNoRecord(enabled);
      }
    }
    for (TablePlotAction.Type type : TablePlotAction.Type.values())
    {
      CsAction action = mgr.getAction(new CsActionInfo(type.lowerCaseName()));
      // Plot actions need only a table feature and a view that is not busy.
      boolean enabled = !showingBusy && isTable;
      if(recording)
      {
        action.setEnabled(enabled);
      }
      else
      {
        action.setEnabledNoRecord(enabled);
      }
    }

    // Delete-column follows the busy flag on every display-table card, including hidden ones.
    List<String> tags = cardPanel.getCardNames();
    for (String tag : tags)
    {
      CsWidget w = cardPanel.getCard(tag);
      if (w instanceof CsDisplayTable)
      {
        CsAction action = w.getContextActionManager().getAction(new CsActionInfo(TableViewAction.Type.DELETE_COLUMN.getLowerCaseName()));
        if (recording)
        {
          action.setEnabled(!showingBusy);
        }
        else
        {
          action.setEnabledNoRecord(!showingBusy);
        }
      }
    }
  }

  /**
   * Template method.
   * @return <code>true</code> if changes of action enablement should be recorded.
   */
  protected boolean registerListeners()
  {
    // Default: enablement changes are recorded.
    return true;
  }

  /**
   * Handler for table data changes.
   * 
   * @param data the table event
   */
  protected void onTableDataEvent(TableDataEvent data)
  {
    // Events are ignored while updating is set (export sets it), when no model is in the model
    // tree, or when the event names another model tag.
    Model model = ((MphDesktopWindow)getDesktop()).getModel();
    boolean valid = !updating && model != null && model.isInModel() && model.getTag().equals(data.getModelTag());
    if (valid) {
  	((MphDesktopWindow)getDesktop()).getServerToClientPort().setHandlingEvent(true);

      try {
        applyTableDataEvent(data);
      } finally {
        ((MphDesktopWindow)getDesktop()).getServerToClientPort().setHandlingEvent(false);
      }
    }
  }

  /**
   * Applies the event to the current model
   * @param data the table event
   */
  private void applyTableDataEvent(TableDataEvent data)
  {
    // Any list context other than evaluation group is treated as the tables list.
    TableDataEvent.TableEventType tableEventType = data.getEventType();
    TableList tl = (data.getListContext() == TableDataEvent.TableListContext.EVALUATION_GROUP ? TableList.EVALUATION_GROUP : TableList.TABLE);

    TableKey key = new TableKey(tl, data.getTableTag());
    // The feature is looked up before the relevance check, from the key built out of the event.
    TableBaseFeature feature = getFeatureFor(key);
    boolean isRelevant = selection == null || selection.equals(key);

    if (isRelevant) {
      switch (tableEventType)
      {
        case TABLE_ROW_SET:
          // Row data is formatted and written with row headers kept if possible.
          setRow(feature, data.getRow(), data.getRowData(), true);
          break;

        case TABLE_COLUMN_HEADERS_SET:
          // Headers are read from the feature, not from the event.
          setColumnHeaders(feature, feature.getColumnHeaders(), feature.hasRowHeaders());
          break;

        case TABLE_ROW_DELETED:
          // Row deletion needs only the key, not the feature.
          removeRow(key, data.getRow());
          break;

        case TABLE_LAST_ROW_DELETED:
          removeLastRow(feature);
          break;

        case TABLE_COLUMN_MODIFIED:
          // A column change first lets onFeatureSelected drop a card that no longer fits, then
          // reapplies the headers and refills all data.
          onFeatureSelected(feature);
          setColumnHeaders(feature, feature.getColumnHeaders(), feature.hasRowHeaders());
          setData(feature);
          break;

        case TABLE_DATA_SET:
          setData(feature);
          break;

        case TABLE_WARNINGS_SET:
          applyWarnings(feature);
          break;

        case TABLE_ROW_WARNINGS_SET:
          applyWarningsRow(feature, data.getRow());
          break;

        default:
          break;
      }

      // Handle the current Table in the GuiModel.
      GuiModel gm = ((MphDesktopWindow)getDesktop()).getGuiModel();
      // A relevant table becomes current when none is current, or when its "switchtable" flag is
      // set and the event is not per-row. Example: TABLE_DATA_SET with the flag set switches
      // tables, while TABLE_ROW_SET never does.
      if (gm.getCurrentTable() == null ||
          (feature.getBoolean("switchtable") &&
           !TableDataEvent.TableEventType.TABLE_ROW_SET.equals(tableEventType) &&
           !TableDataEvent.TableEventType.TABLE_ROW_DELETED.equals(tableEventType) &&
           !TableDataEvent.TableEventType.TABLE_ROW_WARNINGS_SET.equals(tableEventType)))
      {
        gm.setCurrentTable(feature);
      }
    }
  }

  /**
   * Clears the data of the current table, if any.
   */
  public void clearTable()
  {
    TableBaseFeature feature = getCurrentTableFeature();
    if (feature != null)
    {
        feature.clearTableData();
    }
  }

  /**
   * The copy methods do nothing when the current table is not shown as a display table.
   */
  public void copyToClipboard(boolean copyHeaders, boolean copyNames)
  {
    CsDisplayTable tbl = getTableWidget();
    if (tbl != null) {
      tbl.copyToClipboard(copyHeaders, copyNames);
    }
  }

  public void copyCellToClipboard(int column, int row)
  {
    CsDisplayTable tbl = getTableWidget();
    if (tbl != null) {
      tbl.copyCellToClipboard(column, row);
    }
  }

  public void copyColumnToClipboard(int column, boolean withColumnHeader)
  {
    CsDisplayTable tbl = getTableWidget();
    if (tbl != null) {
      tbl.copyColumnToClipboard(column, withColumnHeader);
    }
  }

  /**
   * Export offers text, CSV, data and table formats, plus Excel only when the Excel license is
   * present.
   */
  public void export()
  {
    final TableBaseFeature feature = getCurrentTableFeature();
    if (feature == null) return;

    List<FlFileTypes.Type> options = new ArrayList<FlFileTypes.Type>();
    options.add(FlFileTypes.Type.TEXT);
    if (LicenseChecker.hasLicense(LicenseType.LLEXCEL)) {
      options.add(FlFileTypes.Type.EXCEL);
    }
    options.add(FlFileTypes.Type.CSV);
    options.add(FlFileTypes.Type.DATA);
    options.add(FlFileTypes.Type.TABLE);
    // Returns null on cancel, in which case nothing is saved.
    final String filename = getDesktop().selectFile(
        "Export_table", null, 1,
        options.toArray(new FlFileTypes.Type[0]));
    if (filename != null) {
      // The previous updating value is saved and updating is set to true, so onTableDataEvent
      // ignores events while the export runs; the finally block restores it.
      boolean oldUpdating = updating;
      try {
        updating = true;
        // Excel targets are recognised by the file filter; the save then happens in the dialog's
        // confirm action with the sheet, range, header and overwrite choices.
        if (FlFileTypes.getFilter(new File(filename), FlFileTypes.ALL_EXPORTABLE_EXCEL_FORMATS) != null) {
          ViewManager vm = getDesktop().getViewManager();
          final ExcelView excelView = ExcelView.get(vm, EXCEL_OPTIONS);
          excelView.setConfirmAction(new Runnable()
          {
            @Override
            public void run()
            {
              String sheet = excelView.getSheet();
              String range = excelView.getRange();
              boolean overwrite = excelView.getOverwrite();
              boolean copyHeader = excelView.getIncludeHeader();
              feature.saveFile(filename, sheet, range, copyHeader, overwrite);
            }
          });
          vm.showDialogAsync(excelView);
        } else {
          // Any other format is written directly by the feature.
          feature.save(filename);
        }
      } finally {
        updating = oldUpdating;
      }
    }
  }

  /**
   * Options passed to ExcelView.get when the export dialog is opened.
   */
  private static final ExcelView.ExcelOptions EXCEL_OPTIONS = new ExcelView.ExcelOptions(false, true, false, true, false);

  /**
   * Removes the current table from its containing feature list by tag.
   */
  public void removeTable()
  {
    TableBaseFeature feature = getCurrentTableFeature();
    if (feature != null)
    {
      ((PropFeatureList)feature.getContainer()).remove(feature.tag());
    }
  }

  /**
   * Returns -1 when there is no display table; otherwise the widget's own selection.
   */
  public int getSelectedColumn()
  {
    CsDisplayTable tbl = getTableWidget();
    if (tbl != null) {
        return tbl.getSelectedColumn();
    } else
        return -1;
  }

  public int getSelectedRow()
  {
    CsDisplayTable tbl = getTableWidget();
    if (tbl != null) {
        return tbl.getSelectedRow();
    } else
        return -1;
  }

  /**
   * The column index counts view columns. Example: with row headers, view column 0 becomes -1 and
   * is refused as the header column, while view column 3 deletes data column 2.
   */
  public void removeColumn(int col)
  {
    TableBaseFeature feat = getCurrentTableFeature();
    if (feat != null)
    {
      // Filled presentations cannot lose columns; the user gets a message instead.
      if (feat.isFilledPresentation())
      {
        getDesktop().getViewManager().showMessageDialog("Unable_to_delete_column",
            "Cannot_delete_column_while_viewing_filled_data");
      }
      else
      {
        if (feat.hasRowHeaders())
          col--;
        if (col < 0)
        {
          getDesktop().getViewManager().showMessageDialog("Unable_to_delete_column",
              "The_header_column_cannot_be_deleted");
        }
        else
        {
          feat.removeColumn(col);
        }
      }
    }
  }

  /**
   * Formats the row with the current settings, writes it while locked on the table, then repaints
   * that row's warnings.
   */
  public void setRow(TableBaseFeature feature, int row, double[][] rowData, boolean tryKeepRowHeaders)
  {
    CsWidget w = getOrCreateWidget(new TableKey(feature));
    if (w instanceof CsDisplayTable) {
      CsDisplayTable t = (CsDisplayTable) w;

      synchronized(t) {
        t.setRowData(feature.getTableRow(row, rowData, isFullPrecision(), getNotation(), getComplexNotation()), row,
            tryKeepRowHeaders);
      }

      applyWarningsRow(feature, row);
    }
  }

  /**
   * Deletes one row while locked on the table; non-table widgets are left alone.
   */
  public void removeRow(TableKey key, int row)
  {
    CsWidget w = getOrCreateWidget(key);
    if (w instanceof CsDisplayTable) {
    	CsDisplayTable t = (CsDisplayTable) w;
    	synchronized(t) {
    		t.removeRow(row);
    	}
    }
  }

  /**
   * Nothing is painted when the feature has no warnings or shows filled data.
   */
  private void applyWarningsRow(TableBaseFeature feat, int row)
  {
    if (!feat.hasWarnings() || feat.isFilledPresentation())
      return;

    CsWidget w = getOrCreateWidget(new TableKey(feat));
    if (w instanceof CsDisplayTable) {
      CsDisplayTable t = (CsDisplayTable) w;
      synchronized(t) {
        boolean[] data = feat.getWarningsRow(row);
        // Row -1 means the last row. Example: 10 rows maps to row 9. The warning flags were
        // already fetched with -1.
        if (row == -1)
          row = t.getRowCount() - 1;
        TableColor defCol = t.getDefaultCellColor();
        // Warning cells turn orange-red; other cells get the table default or the system cell
        // background. The column is shifted by one when there are row headers.
        for (int col = 0; col < data.length; col++) {
          if (data[col])
            t.setCellColor(CsColor.ORANGERED, row, (feat.hasRowHeaders() ? 1 : 0) + col, true);
          else
            t.setCellColor((defCol != null ? defCol : CsSystemColor.CELL_BACKGROUND), row, (feat.hasRowHeaders() ? 1 : 0) + col, false);
        }
      }
    }
  }

  /**
   * Repaints warnings for the whole grid with the same colors and column offset as
   * applyWarningsRow.
   */
  private void applyWarnings(TableBaseFeature feat)
  {
    if (!feat.hasWarnings() || feat.isFilledPresentation())
      return;

    CsWidget w = getOrCreateWidget(new TableKey(feat));
    if (w instanceof CsDisplayTable) {
      CsDisplayTable t = (CsDisplayTable) w;

      boolean[][] data = feat.getWarningData();
      int colOffset = (feat.hasRowHeaders() ? 1 : 0);

      synchronized(t) {
        TableColor defCol = t.getDefaultCellColor();
        for (int row = 0; row < data.length; row++) {
          for (int col = 0; col < data[row].length; col++) {
            if (data[row][col])
              t.setCellColor(CsColor.ORANGERED, row, colOffset + col, true);
            else
              t.setCellColor((defCol != null ? defCol : CsSystemColor.CELL_BACKGROUND), row, colOffset + col, false);
          }
        }
      }
    }
  }

  /**
   * Deletes the widget's last row by its current row count.
   */
  private void removeLastRow(TableBaseFeature feat)
  {
    CsWidget w = getOrCreateWidget(new TableKey(feat));
    if (w instanceof CsDisplayTable) {
      CsDisplayTable tbl = (CsDisplayTable) w;

      tbl.deleteRow(tbl.getRowCount() - 1);
    }
  }

  /**
   * Returns the current table's widget only when it is a display table, else null; the widget is
   * created on demand.
   */
  private CsDisplayTable getTableWidget()
  {
    TableBaseFeature feat = getCurrentTableFeature();
    CsWidget w = null;
    if (feat != null)
      w = getOrCreateWidget(new TableKey(feat));
    if (w instanceof CsDisplayTable) {
      return (CsDisplayTable) w;
    } else {
      return null;
    }
  }

  /**
   * Get the table that the view shows the current data for.
   * 
   * @return The current table or null
   */
  public TableBaseFeature getCurrentTableFeature()
  {
    // The selection takes precedence; without one, the GUI model's current table is used.
    TableBaseFeature feature = null;

    if (selection != null) {
      feature = getFeatureFor(selection);
    } else {
      feature = ((MphDesktopWindow)getDesktop()).getGuiModel().getCurrentTable(); 
    }

    return feature;
  }

  /**
   * Find the feature that corresponds to a given key.
   * 
   * @param key
   * @return The feature.
   */
  protected TableBaseFeature getFeatureFor(TableKey key)
  {
    // Looks the key up in the list for its type without checking that the tag exists; the model
    // must be present.
    Model model = ((MphDesktopWindow)getDesktop()).getModel();
    switch (key.type) {
      case EVALUATION_GROUP:
        return model.result().evaluationGroup(key.tag);
      case TABLE:
        return model.result().table(key.tag);
      default:
        return null;
    }
  }

  /**
   * Static lookup that takes the model explicitly and checks hasTag before each fetch.
   */
  public static TableBaseFeature getTableFeature(Model model, TableKey key) {
    switch (key.type) {
      case EVALUATION_GROUP:
        if (model.result().evaluationGroup().hasTag(key.tag)) {
          return model.result().evaluationGroup(key.tag);
        }
      case TABLE:
        if (model.result().table().hasTag(key.tag)) {
          return model.result().table(key.tag);
        }
      default:
        return null;
    }
  }

  private boolean isFullPrecision()
  {
    // Before the toggle is registered, the full-precision preference is used instead.
    CsAction action = getActionManager().getAction(TableViewAction.Type.FULL_PRECISION.getLowerCaseName());
    return action != null ? action.isSelected()
        : Preferences.getInstance().getBooleanPreference("general.custom.fullprecision");
  }

  private TableBaseFeature.Notation getNotation()
  {
    // Scientific, engineering and decimal are checked in that order and the last match wins; with
    // none selected the result is AUTO. Example: scientific and decimal both selected gives
    // DECIMAL.
    TableBaseFeature.Notation notation = TableBaseFeature.Notation.AUTO;
    CsAction action = getActionManager().getAction(TableViewAction.Type.SCIENTIFIC_NOTATION.getLowerCaseName());
    if (action != null ? action.isSelected()
        : Preferences.getInstance().getBooleanPreference("general.custom.scientificnotation"))
    {
      notation = TableBaseFeature.Notation.SCIENTIFIC;
    }
    CsAction engineeringAction = getActionManager().getAction(TableViewAction.Type.ENGINEERING_NOTATION.getLowerCaseName());
    if (engineeringAction != null ? engineeringAction.isSelected()
        : Preferences.getInstance().getBooleanPreference("general.custom.engineeringnotation"))
    {
      notation = TableBaseFeature.Notation.ENGINEERING;
    }
    CsAction decimalAction = getActionManager().getAction(TableViewAction.Type.DECIMAL_NOTATION.getLowerCaseName());
    if (decimalAction != null ? decimalAction.isSelected()
        : Preferences.getInstance().getBooleanPreference("general.custom.decimalnotation"))
    {
      notation = TableBaseFeature.Notation.DECIMAL;
    }
    return notation;
  }

  private TableBaseFeature.ComplexNotation getComplexNotation()
  {
    // POLAR when the polar toggle (or, without it, its preference) is on; RECTANGULAR otherwise.
    TableBaseFeature.ComplexNotation notation = TableBaseFeature.ComplexNotation.RECTANGULAR;
    CsAction action = getActionManager().getAction(TableViewAction.Type.POLAR_COMPLEX.getLowerCaseName());
    if (action != null ? action.isSelected()
        : Preferences.getInstance().getBooleanPreference("general.custom.polarcomplex"))
    {
      notation = TableBaseFeature.ComplexNotation.POLAR;
    }
    return notation;
  }

  /**
   * Only the visible card is refilled and refreshed now; hidden display tables catch up through
   * the TableSettings check in onWidgetShown.
   */
  public void numberFormatUpdated()
  {
    if (cardPanel != null) {
      String tag = cardPanel.getVisibleCard();
      if (tag != null) {
        TableBaseFeature feature = getFeatureFor(new TableKey(tag));
        setData(feature);
        CsWidget w = getOrCreateWidget(new TableKey(feature));
        if (w instanceof CsDisplayTable) {
          ((CsDisplayTable) w).refreshCells();
        }
      }
    }
  }

  /**
   * Example: display string "T1" with comments "run" gives "#T1 - run"; a result that contains "@"
   * gets one more "@" appended.
   */
  private static String describeFeature(PropFeature feature)
  {
    String comments = feature.comments();
    String description = "#" + feature.getDisplayString();
    if (comments.length() > 0) {
      description = description + " - " + comments;
    }
    if (description.contains("@")) {
      description = description + "@";
    }
    return description;
  }

  /**
   * Fixed snapshot of the formatting used to fill a display table, compared field by field in
   * onWidgetShown.
   */
  private static class TableSettings
  {
    public final boolean fullPrecision;
    public final TableBaseFeature.Notation notation;
    public final TableBaseFeature.ComplexNotation complexNotation;

    public TableSettings(boolean fullPrecision, TableBaseFeature.Notation notation, TableBaseFeature.ComplexNotation complexNotation)
    {
      super();

      this.fullPrecision = fullPrecision;
      this.notation = notation;
      this.complexNotation = complexNotation;
    }
  }

  /**
   * Notice shown when file storage is requested but no filename is set.
   */
  private static class ErrorPanel extends CsGridPanel
  {
    public ErrorPanel(TableBaseFeature feat)
    {
      super();

      setBackgroundColor(CsSystemColor.PANEL_BACKGROUND);
      setHorizontalGap(4);
      setVerticalGap(4);
      setAnchor(3);
      setFill(0);
      addWidget(new CsLabel("storetable", "Error_in_table_X_settings#" + feat.getDisplayString()), 0, 0);
    }

  }

  /**
   * Notice for a table stored on file; keeps the filename for the comparison in onFeatureSelected.
   */
  private static class FileTablePanel extends CsGridPanel
  {
    private String filename = null;

    public FileTablePanel(TableBaseFeature feat)
    {
      super();

      setBackgroundColor(CsSystemColor.PANEL_BACKGROUND);
      setHorizontalGap(4);
      setVerticalGap(4);
      setAnchor(3);
      setFill(0);
      addWidget(new CsLabel("storetable", "Table_X_stored_on_file_Y#" + feat.getDisplayString() + "#" + feat.getString("filename")), 0, 0);
      // Stored as read, while onFeatureSelected compares it with a trimmed filename.
      filename = feat.getString("filename");
    }

    public String getFilename()
    {
      return filename;
    }
  }

  /**
   * Notice for a filled table whose data is not all in the model.
   */
  private static class FilledTablePanel extends CsGridPanel
  {
    public FilledTablePanel(TableBaseFeature feat)
    {
      super();

      setBackgroundColor(CsSystemColor.PANEL_BACKGROUND);
      setHorizontalGap(4);
      setVerticalGap(4);
      setAnchor(3);
      setFill(0);
      addWidget(
          new CsLabel("storetable", "Unable_to_show_filled_table__the_original_table_X_exceeds_buffer_limit_and_is_stored_on_file_Y#" + feat.getDisplayString()
              + "#" + feat.getString("filename")), 0, 0);
    }
  }

  /**
   * Listener for table data events.
   */
  private class TableDataHandler implements
                                 TableDataListener
  {
    /**
     * Forwards each native table event to onTableDataEvent, which does the filtering.
     */
    public void tableDataChanged(TableDataEvent data) {
      onTableDataEvent(data);
    }
  }
  
  /**
   * Menu modifier listing the tables of the model.
   */
  public class TableListMenuModifier extends CsMenuModifierGlobal
  {
    /**
     * The action manager must be set before refreshItems, which looks up "tableslistaction"
     * through it.
     */
    public TableListMenuModifier(CsActionManager asm, CsToolBarManager tbm)
    {
      super();
      setActionManager(asm);
      setMenuManager(tbm);
      refreshItems();
    }

    /**
     * Updates the items in the menu.
     */
    public void refreshItems()
    {
      // Sets the tables button's target to the table after the current one, counting tables first
      // and then evaluation groups.
      MphDesktopWindow mdw = (MphDesktopWindow) TableView.this.getDesktop();
      Model model = mdw.getModel();

      List<PropFeature> mdl = new ArrayList<PropFeature>();
      PropFeatureList tables = model.result().table();
      mdl.addAll(tables.getListView());

      mdl.addAll(model.result().evaluationGroup().getListView());

      String targetActionId = null;
      if (mdl.size() > 0) {
        TableBaseFeature currentFeature = mdw.getGuiModel().getCurrentTable();
        // Wraps around. Example: three entries with the current one at index 2 gives 3 mod 3 = 0;
        // a current table not in the list gives index 0.
        int i = (mdl.indexOf(currentFeature) + 1);
        i = i % mdl.size();

        PropFeature nextFeature = mdl.get(i);
        // A null menu id schedules the action without tying it to a menu.
        addTableAction(nextFeature, currentFeature, null);
        targetActionId = (new TableKey(nextFeature)).toString();
      }

      // The target stays null when the model has no tables or evaluation groups.
      TargetedAction action = (TargetedAction) getActionManager().getAction(new CsActionInfo("tableslistaction"));
      action.setTargetActionId(targetActionId);
    }

    /**
     * Fills the menu with one action per table in the model.
     */
    @Override
    protected void populate(CsMenuItemContainer amic)
    {
      // Rebuilds the menu from scratch: all tables, then all evaluation groups, with the current
      // one marked as selected.
      String menuId = amic.getFullName();

      clearItems(amic);

      // Add actions for all the tables in the model.
      MphDesktopWindow mdw = (MphDesktopWindow) TableView.this.getDesktop();
      TableBaseFeature currentFeature = mdw.getGuiModel().getCurrentTable();
      for (PropFeature bf : mdw.getModel().result().table())
      {
        addTableAction(bf, currentFeature, menuId);
      }

      for (PropFeature bf : mdw.getModel().result().evaluationGroup())
      {
        addTableAction(bf, currentFeature, menuId);
      }
    }

    /**
     * The action id is the key string, which runWithProgressView parses back into a key.
     */
    private void addTableAction(PropFeature bf, TableBaseFeature currentFeature, String menuId)
    {
      TableKey key = new TableKey(bf);
      CsAction action = new TableListAction(key.toString(), describeFeature(bf), TableView.this.getDesktop(), getActionManager());

      // Set/update select status.
      if (currentFeature != null && key.equals(new TableKey(currentFeature)))
      {
        // Found the current table, set it as selected.
        action.setSelected(true);
      }

      // Schedule the action for addition to the menu manager.
      addAction(action, menuId);
    }

    /**
     * Records a refresh of the menu.
     */
    @Override
    protected void recordRefresh(CsMenuItemContainer amic)
    {
      // Records the refresh with this view's container tag and its own tag.
      TableView.this.getWidgetRecorder().record(
          new RecorderMenuRefreshCommand(TableView.this.getContainerTag(), TableView.this.getTag(), amic.getFullName(),
              RecorderMenuRefreshCommand.RecordingType.MENU, TableView.this.getTag()));
    }

    /**
     * Toggle menu entry that makes its table current when run.
     */
    private class TableListAction extends MphTargetedAction
    {
      private final CsActionManager actionManager;

      public TableListAction(String targetActionId, String description, DesktopWindow dw, CsActionManager asm)
      {
        super(targetActionId, "tableslistaction", ActionType.TOGGLE, description, null, false);

        setDesktop(dw);
        actionManager = asm;
      }

      @Override
      protected void runWithProgressView()
      {
        Model model = getWindow().getModel();
        // The action tag is parsed back into a key; evaluation groups use their own list, and any
        // other type uses the tables list.
        TableKey key = new TableKey(getTag());
        PropFeatureList list = null;
        if (key.type == TableList.TABLE)
        {
          list = model.result().table();
        }
        else
        {
          list = model.result().evaluationGroup();
        }

        String featTag = key.tag;
        // A tag that is no longer in the list clears the current table instead of failing.
        if (list.index(featTag) >= 0)
        {
          TableBaseFeature feat = (TableBaseFeature) list.get(featTag);
          getWindow().getGuiModel().setCurrentTable(feat);
        }
        else
        {
          getWindow().getGuiModel().setCurrentTable(null);
        }

        // The refresh moves the button's next-table target after the switch.
        TableListMenuModifier.this.refreshItems();
      }

      @Override
      protected CsActionManager getTargetActionManager()
      {
        return actionManager;
      }

      @Override
      protected UndoType updateSequenceState()
      {
        // Switching tables creates no undo step.
        return UndoType.NONE;
      }

      @Override
      public BlockingType getBlockingType()
      {
        // Runs without blocking.
        return BlockingType.NONE;
      }

    }
  }

}
