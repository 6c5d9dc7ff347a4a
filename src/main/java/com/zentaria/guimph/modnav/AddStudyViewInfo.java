/*
 * Builds a view where the user picks study types in a tree, switches physics interfaces and
 * multiphysics couplings on or off in two tables, and then creates the chosen studies in the
 * model. getGroups creates the tree and tables, and createToolBars creates the two add actions;
 * update relies on both having run. preShow and reInitView rebuild everything through update and
 * subscribe to model changes, which feed back into update or a relabel of the tables. dispose
 * removes those subscriptions. The add action, whether from the toolbar, the tree menu or a tree
 * widget event, ends in addStudy, which reads the tree selection and the on/off state maps.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.help.ContextHelpUpdater;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.AddStudyViewAction;
import com.zentaria.guimph.actions.ActionMarker;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PhysicsList;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.MultiphysicsCouplingList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public class AddStudyViewInfo 
  extends FeatureViewInfo {
  
    /**
     * Assigned in the static block at the end of the class.
     */
    private static final CsIcon STUDY_ICON;

    public static final String ID = "add_study";
    public static final String TITLE = "Add_study";

    private CsTree analysisTree;
    private CsTable interfacesTable;
    private CsTable couplingsTable;
    
    private CsAction addAction; 
    private CsAction treeAddAction;
    
    /**
     * Maps each study tree node tag to its selection; rebuilt on every update and null before the
     * first one, so getSelectedSequence must not run earlier.
     */
    private ModelNavHelper.StudyClassifier sequences;
    /**
     * Physics tag to "on" or "off", kept in insertion order. refreshPhysicsStates resets every
     * entry to "on", and getActiveInStudy collects the "on" keys.
     */
    private final Map<String, String> physicsStates = new LinkedHashMap();
    /**
     * Row index to physics tag, as returned by fillPhysicsTable; getPhysicsTag uses it to turn an
     * edited table row into a tag.
     */
    private ArrayList<String> physicsTags = new ArrayList();
    private ArrayList<String> couplingsTags = new ArrayList();
    
    /**
     * Coupling tag to "on" or "off", kept in the same way as physicsStates.
     */
    private final Map<String, String> couplingStates = new LinkedHashMap();

    private PhysicsEventHandler physicsHandler = new PhysicsEventHandler();
    private CouplingEventHandler couplingHandler = new CouplingEventHandler();

    private final PreferenceChangeManager preferenceManager = Preferences.getInstance().getPreferenceChangeManager();
    private NodeTextPreferenceListener preferenceListener = new NodeTextPreferenceListener();
    
    public AddStudyViewInfo() 
    {
        super(ID);
        setDescription(TITLE);
        setWindowDescription(TITLE);
        setIcon(STUDY_ICON);
        setHideAllEmptyExpanders();
    }
            
    @Override
    public String getContainerTag() 
    {
        return "add_study";
    }
    
    public String getSecondRowWindowDescription() 
    {
        return "";
    }

    /**
     * Places the study tree at grid cell (0,0) and the panel holding both tables at (1,0). One
     * AnalysisTreeListener serves both as the selection listener and as the widget event consumer.
     * The tables are looked up by the tags that createSelectedPanel gives them.
     */
    protected final FeatureGroup[] getGroups ()
    {
        CsGridPanel grid = new CsGridPanel(); 
        grid.initLayout();
        
        AnalysisTreeListener listener = new AnalysisTreeListener();
        CsGridPanel analysisPanel = ModelNavHelper.createStudyPanel(ID, listener, listener, false);
        analysisTree = analysisPanel.getTree("analysis_tree");
        analysisTree.setPreferredSize(getDialogWidth(), 306);
        grid.setColumnSpan(1);
        grid.setRowSpan(1);
        grid.addComponent(analysisPanel, 0, 0);
        
        CsGridPanel interfacePanel = ModelNavHelper.createSelectedPanel(ID, false, new CellChangeListener());
        interfacesTable = interfacePanel.getTable("addedinterfacestable");
        couplingsTable = interfacePanel.getTable("addedcouplingstable");
        grid.setColumnSpan(1);
        grid.setRowSpan(1);
        grid.addComponent(interfacePanel, 1, 0);
        
        FeatureGroup group = new FeatureGroup(ID, "", grid, false, true);
        return new FeatureGroup [] {group};
    }
    
    /**
     * Creates two separate AddStudyAction instances that share the tag "add_study". addAction
     * belongs to the view's action manager, and treeAddAction belongs to the tree's manager built
     * in createTreeMenu. The tree first gets the view manager here; each later update replaces it
     * with a new tree manager.
     */
    @Override
    public void createToolBars (CsToolBarManager manager) 
    {
        super.createToolBars(manager);
        this.addAction = new AddStudyAction();
        this.treeAddAction = new AddStudyAction();
        
        CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
        actionManager.addAction(this.addAction);
        setActionManager(actionManager);
        
        manager.addAction(ID, "settingstoolbar");
        this.analysisTree.setActionManager(actionManager);
    }

    /**
     * update runs first so that the tree and tables exist before any queued model event can reach
     * them. Six model handlers and three preference listeners are registered here. dispose removes
     * the same set with identical arguments, so any change to one list must be made to the other.
     */
    @Override
    public void preShow()
    {
        super.preShow();
        update();
        setToggleSelected(true);
        
        EventManagerWrapper events = new EventManagerWrapper(getModel());
        
        events.addListQueuedEventHandler(getModel().physics(), "physics", physicsHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        events.addAllChildrenNamedQueuedEventHandler(getModel().physics(), "physicsLabel", physicsHandler, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        events.addAllChildrenNamedQueuedEventHandler(getModel().physics(), "physicsTag", physicsHandler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        events.addListQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplings", couplingHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        events.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplingsLabel", couplingHandler, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        events.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplingsTag", couplingHandler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        
        this.preferenceManager.addPreferenceListener("modelbuilder.buildertree.nodetextname", this.preferenceListener);
        this.preferenceManager.addPreferenceListener("modelbuilder.buildertree.nodetexttag", this.preferenceListener);
        this.preferenceManager.addPreferenceListener("modelbuilder.buildertree.nodetexttype", this.preferenceListener);
    }
    
    /**
     * Re-registers the six model handlers after a reinitialisation; the preference listeners from
     * preShow are not added again here.
     */
    @Override
    public void reInitView(boolean replace)
    {   
      super.reInitView(replace);
      update();
      
      EventManagerWrapper events = new EventManagerWrapper(getModel());
      events.addListQueuedEventHandler(getModel().physics(), "physics", physicsHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      events.addAllChildrenNamedQueuedEventHandler(getModel().physics(), "physicsLabel", physicsHandler, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      events.addAllChildrenNamedQueuedEventHandler(getModel().physics(), "physicsTag", physicsHandler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      events.addListQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplings", couplingHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      events.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplingsLabel", couplingHandler, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      events.addAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplingsTag", couplingHandler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }

  @Override
  public void dispose()
  {
    super.dispose();
    
    EventManagerWrapper events = new EventManagerWrapper(getModel());
    events.removeListQueuedEventHandler(getModel().physics(), "physics", physicsHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    events.removeAllChildrenNamedQueuedEventHandler(getModel().physics(), "physicsLabel", physicsHandler, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    events.removeAllChildrenNamedQueuedEventHandler(getModel().physics(), "physicsTag", physicsHandler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    events.removeListQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplings", couplingHandler, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    events.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplingsLabel", couplingHandler, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    events.removeAllChildrenNamedQueuedEventHandler((ModelEntityList) getModel().multiphysics(), "couplingsTag", couplingHandler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    
    this.preferenceManager.removePreferenceListener("modelbuilder.buildertree.nodetextname", this.preferenceListener);
    this.preferenceManager.removePreferenceListener("modelbuilder.buildertree.nodetexttag", this.preferenceListener);
    this.preferenceManager.removePreferenceListener("modelbuilder.buildertree.nodetexttype", this.preferenceListener);
    
    setToggleSelected(false);
  }
  
  /**
   * Clears the user-action flag while the toggle's selection is set, so the change does not count
   * as a user action. The finally block restores the previous flag even if setSelected throws.
   */
  private void setToggleSelected(final boolean setTrue)
  {
      CsAction toggleAction = getDesktop().getActionManager().getAction(new CsActionInfo(AddStudyViewAction.Type.TOGGLE.getTag()));
      boolean addActionIsUserAction = toggleAction.getIsUserAction();
      toggleAction.setIsUserAction(false);
      try {
          toggleAction.setSelected(setTrue);
      } finally {
          toggleAction.setIsUserAction(addActionIsUserAction);
      }
  }
  
  private Model getModel()
  {
    return ((MphDesktopWindow)getDesktop()).getModel();
  }
  
  /**
   * Turns an empty selection into null, so callers need only a null check.
   */
  private String[] getSelectedTreeTags()
  {
    String[] tags = this.analysisTree.getSelectedTags();
    if (tags != null && tags.length > 0) {
      return tags;
    }
    return null;
  }
  
  public String getPhysicsTag(int row)
  {
    return (String)this.physicsTags.get(row);
  }
  
  public String getCouplingsTag(int row)
  {
    return (String)this.couplingsTags.get(row);
  }
  
  /**
   * Physics tags come first, then coupling tags, each in map insertion order. For example, physics
   * {a:on, b:off} and couplings {c:on} give [a, c].
   */
  public List<String> getActiveInStudy()
  {
    List<String> activePhysics = new ArrayList();
    for (Map.Entry<String, String> entry : this.physicsStates.entrySet()) {
      if (((String)entry.getValue()).equals("on")) {
          activePhysics.add((String)entry.getKey());
      }
    }
    for (Map.Entry<String, String> entry : this.couplingStates.entrySet()) {
        if (((String)entry.getValue()).equals("on")) {
          activePhysics.add((String)entry.getKey());
      }
    }
    return activePhysics;
  }
  
  /**
   * Callers treat a null result as a node that cannot create a study and skip it.
   */
  public ModelNavHelper.StudySelection getSelectedSequence(String treeName)
  {
    return this.sequences.selectionFor(treeName);
  }

  /**
   * The order matters. Both state maps are reset to all "on" before the tree and tables are built
   * from them, so any earlier "off" choices are lost on every update. The preset and algorithm
   * maps are new and empty on each call and are dropped afterwards. The tree is rebuilt, so
   * updateActions runs last to match the enablement to the new tree.
   */
  public void update() 
  {
    Map study2Preset = new HashMap();
    Map study2Algorithm = new HashMap();
    
    refreshPhysicsStates();
    refreshCouplingStates();

    this.sequences = 
            ModelNavHelper.buildStudyTreeFor(this.analysisTree, 
                             getModel(), 
                             null, 
                             study2Preset, 
                             study2Algorithm,
                             this.physicsStates, 
                             this.couplingStates,
                             createTreeMenu());
    
    this.physicsTags = 
            ModelNavHelper.fillPhysicsTable(this.interfacesTable, 
                             getModel(), 
                             this.physicsStates, 
                             null);
    
    this.couplingsTags = 
            ModelNavHelper.fillCouplingTable(this.couplingsTable, 
                             getModel(), 
                             this.couplingStates, 
                             null);
    
    updateActions();
  }
  
  /**
   * Builds a new tree action manager from the tree's current selection context on each call and
   * installs it on the tree, replacing the previous one. The "tree" menu refers to the action only
   * by tag, which both add actions share.
   */
  private CsMenuManager createTreeMenu() 
  {
    CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.TREE, this.analysisTree.getTag(), this.analysisTree.getSelectionContext()));
    actionManager.addAction(this.treeAddAction);
    this.analysisTree.setActionManager(actionManager);
    CsMenuManager menuManager = new CsMenuManager();
    menuManager.addMenu("tree", "Tree", null);
    menuManager.addAction(this.addAction.getTag(), "tree");

    return menuManager;
  }
  
  /**
   * Rewrites only column 1 with each physics entry's display string. When the row count differs
   * from the model list size, the table is stale and the method does nothing, leaving the rebuild
   * to update. It assumes rows follow the model list order.
   */
  private void updatePhysicsTable() 
  {
    PhysicsList physics = getModel().physics();
    if (this.interfacesTable.getRowCount() != physics.size()) {
      return;
    }
    for (int row = 0; row < physics.size(); row++) {
      this.interfacesTable.setCellValue(((Physics)physics.get(row)).getDisplayString(), row, 1);
    }
  }
  
  /**
   * Same relabelling as updatePhysicsTable, for the couplings table and the model's coupling list.
   */
  private void updateCouplingsTable() 
  {
    MultiphysicsCouplingList couplings = getModel().multiphysics();
    if (this.couplingsTable.getRowCount() != couplings.size()) {
        return;
    }
    for (int row = 0; row < couplings.size(); row++) {
      this.couplingsTable.setCellValue(((MultiphysicsCoupling)couplings.get(row)).getDisplayString(), row, 1);
    }
  }
  
  /**
   * Every physics tag currently in the model starts as "on", and tags no longer in the model are
   * dropped by the clear.
   */
  private void refreshPhysicsStates()
  {
    this.physicsStates.clear();
    for (String phystag : getModel().physics().tags()) {
      this.physicsStates.put(phystag, "on");
    }
  }

  private void refreshCouplingStates() 
  {
    this.couplingStates.clear();
    for (String couptag : getModel().multiphysics().tags()) {
        this.couplingStates.put(couptag, "on");
    }
  }  

  /**
   * Writes "on" into column 2, the state column, of both tables, and only for cells that currently
   * read "off".
   */
  public void resetPhysicsTable()
  {
    for (int row = 0; row < this.interfacesTable.getRowCount(); row++) 
    {
      Object v = this.interfacesTable.getCellValue(row, 2);
      if ("off".equals(v)) {
        this.interfacesTable.setCellValue("on", row, 2);
      }
    }
    for (int row = 0; row < this.couplingsTable.getRowCount(); row++) 
    {
      Object v = this.couplingsTable.getCellValue(row, 2);
      if ("off".equals(v)) {
        this.couplingsTable.setCellValue("on", row, 2);
      }
    }
  }
    
  /**
   * For each selected tree tag with a selection, calls createStudies with the active tag list and
   * a shared cache. The study each call returns is passed to the next call as lastStudy.
   * showCreatedEntities runs even when nothing was selected; it then gets an empty cache and a
   * null last study. Afterwards every table toggle is set back to "on".
   */
  public void addStudy()
  {
    String[] selectedTags = getSelectedTreeTags();
    List<String> activeInStudy = getActiveInStudy();
    Map createdCache = new HashMap();
    Object lastStudy = null;
    if (selectedTags != null) {
        for (String tag : selectedTags) {
        ModelNavHelper.StudySelection sel = getSelectedSequence(tag);
        if (sel != null) {
            lastStudy = ModelNavigatorBuilder.createStudies(getModel(), sel, false, null, activeInStudy, createdCache, lastStudy);
          }
        }
    }
    ModelNavigatorBuilder.showCreatedEntities((MphDesktopWindow)getDesktop(), createdCache, lastStudy);
    resetPhysicsTable();
  }
  
  /**
   * Both add actions are enabled only when at least one selected tree node maps to a selection.
   * The loop stops at the first match.
   */
  public void updateActions() 
  {
    boolean enable = false;
    String[] selectedTags = getSelectedTreeTags();
    if (selectedTags != null) {
      for (String tag : selectedTags) {
        if (getSelectedSequence(tag) != null)
        {
          enable = true;
          break;
        }
      }
    }
    this.addAction.setEnabled(enable);
    this.treeAddAction.setEnabled(enable);
  }

  /**
   * Any of the three node-text preferences set in preShow only relabels both tables; no full
   * update is done.
   */
  private class NodeTextPreferenceListener implements PreferenceListener {

    @Override
    public void preferenceChanged(String pref, String value) 
    {
      updatePhysicsTable();
      updateCouplingsTable();      
    }    
  }  
  
  /**
   * Handles edits in column 2 only. The source table is identified by comparing widget tags, and
   * the row is turned into a model tag through physicsTags or couplingsTags. Each change also
   * builds a new tree menu, which replaces the tree's action manager.
   */
  private class CellChangeListener extends CsTableAdapter {
      
    public void cellValueChanged(CsTableChangeEvent e) 
    {
      if (e.getCell().column != 2) 
      {
        return;
      }
      String[] treeSelection = getSelectedTreeTags();
      int row = e.getCell().row;
      String newValue = (String)e.getNewValue();
      if (e.getSourceWidget().getTag().equals(AddStudyViewInfo.this.interfacesTable.getTag())) 
      {
        String physTag = AddStudyViewInfo.this.getPhysicsTag(row);
        ModelNavHelper.applyStudyChange(AddStudyViewInfo.this.interfacesTable, 
                         row, 
                         newValue, 
                         physTag, 
                         treeSelection, 
                         getModel(), 
                         null, 
                         null, 
                         null,
                         AddStudyViewInfo.this.physicsStates, 
                         AddStudyViewInfo.this.couplingStates,
            
                         AddStudyViewInfo.this.analysisTree,
                         createTreeMenu());          
      } 
      else if (e.getSourceWidget().getTag().equals(AddStudyViewInfo.this.couplingsTable.getTag())) 
      {
        String couplingsTag = AddStudyViewInfo.this.getCouplingsTag(row);
        ModelNavHelper.applyStudyChange(AddStudyViewInfo.this.couplingsTable, 
                         row, 
                         newValue, 
                         couplingsTag, 
                         treeSelection, 
                         getModel(), 
                         null, 
                         null, 
                         null,
                         AddStudyViewInfo.this.physicsStates, 
                         AddStudyViewInfo.this.couplingStates,
            
                         AddStudyViewInfo.this.analysisTree,
                         createTreeMenu());          
      }
    }
  }
    
  /**
   * Serves both as the tree selection listener and, through accept, as the consumer of tree widget
   * events.
   */
  private class AnalysisTreeListener implements ICsTreeListener, Consumer     
  {
    @Override
    public void treeSelectionChanged(CsTreeEvent e)
    {
        // Action enablement is updated on every selection change, including an empty one; help is
        // refreshed only when something is selected.
        updateActions();
        if (e.getSelection() != null && e.getSelection().length > 0) {
          updateHelp(ID);
        } 
    }
    
    /**
     * Fires the toolbar add action as a user action and restores the previous flag in finally,
     * even if the action throws.
     */
    public void handleWidgetEvent(CsWidgetEvent e) 
    {
      boolean addActionIsUserAction = addAction.getIsUserAction();
      addAction.setIsUserAction(true);
      try {
          addAction.triggerAction();
      } finally {
          addAction.setIsUserAction(addActionIsUserAction);
      }
    }

    @Override
    public void accept(Object e) {
      handleWidgetEvent((CsWidgetEvent)e);
    }

  }
  
  /**
   * Its action runs addStudy on the enclosing view; one instance serves the toolbar and another
   * the tree menu.
   */
  private class AddStudyAction
    extends CsAction
    implements ActionMarker 
    {
    public static final String ACTION_ID = "add_study";
    
    public AddStudyAction() 
    {
      super("add_study", "Add_study", new CsIcon("add_row.png"));
      setForceUseOfText(true);
    }
    
    protected void performAction() 
    {
      AddStudyViewInfo.this.addStudy();
    }
    
    @Override
    public UndoType getUndoType() 
    {
      return UndoType.DEFAULT;
    }
  }
  
  private class PhysicsEventHandler extends NonEntityModelEventHandler 
  {
    public void handleEvent(EventWrapper wrapper)
    {
      // List changes and tag changes alter the tag keys behind the state maps and row mappings, so
      // they trigger a full update. Other named events, such as a label rename, only relabel the
      // physics table.
      if ((wrapper.isListEvent()) || ((wrapper.getEventType() == NODE_EVENT_TYPES.NAMED) && (("tag".equals(wrapper.getAttributeName())) || ("physicsTag".equals(wrapper.getTag()))))) 
      {
        AddStudyViewInfo.this.update();
      } 
      else 
      {
        AddStudyViewInfo.this.updatePhysicsTable();
      }
    }
  }
  
  private class CouplingEventHandler extends NonEntityModelEventHandler {
    public void handleEvent(EventWrapper wrapper)
    {
      // Unlike the physics handler, this one checks only the attribute name, not the event's own
      // tag, before choosing a full update.
      if ((wrapper.isListEvent()) || ((wrapper.getEventType() == NODE_EVENT_TYPES.NAMED) && ("tag".equals(wrapper.getAttributeName())))) 
      {
        AddStudyViewInfo.this.update();
      } 
      else 
      {
        AddStudyViewInfo.this.updateCouplingsTable();
      }
    }
  }
  
  /**
   * Exactly one selected node gives a marker built from its tag; for example, tag "Foo_Bar" gives
   * "add_study_foo_bar". A leaf directly under "supported_by_all", other than the excluded
   * suggested node, gives the shared physics-interface marker. No selection or a multiple
   * selection gives "view_add_study".
   */
  public String getDocMarker()
  {
    if ((getSelectedTreeTags() != null) && (getSelectedTreeTags().length == 1)) {
      String tag = getSelectedTreeTags()[0];
      CsTreeNode node = analysisTree.getNode(tag);
      if (node.isLeaf() && !tag.equals("Suggested_by_some_physics_interfaces") && 
              node.getParentNode().getNodeTag().equals("supported_by_all")) {
        return "add_study_selected_physics_interface";
      }
    
      return "add_study_" + getSelectedTreeTags()[0].toLowerCase(Locale.ENGLISH);
    }
    
    return "view_add_study";
  }
  
  /**
   * The tag argument is not read. Context help counts as active only when a desktop exists and
   * reports it as active.
   */
  public void updateHelp(String tag) 
  {
      boolean contextHelp = getDesktop() != null && getDesktop().isContextHelpActive();
      ContextHelpUpdater.update(getDesktop(), contextHelp);
  } 
  
  @Override
  public void onFocus() 
  {
      updateHelp(ID);
      super.onFocus();
  }
  
  /**
   * Runs once when the class loads, before any instance can read STUDY_ICON.
   */
  static 
  {
    STUDY_ICON = new CsIcon("study.png");
  }
}
