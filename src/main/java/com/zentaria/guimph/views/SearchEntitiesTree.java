/*
 * Tree view that searches the open model and source files from archives for variables, node labels
 * or override types, and lists each match as a node that can jump to its entity. A combo box picks
 * the search type and swaps in a card of filter check boxes. The Search button first forces any
 * pending archive loading; then refreshTree runs a SearchTask on the caller's thread. showResults
 * cuts the list at MAX_RESULTS with a "show all" node, and adds a warning node when more archive
 * files exist than the file limit preference allows. GotoAction parses the selected path to focus
 * the entity, opening another file after the user confirms.
 */
package com.zentaria.guimph.views;

import com.zentaria.design.util.DesignSearchType;
import com.zentaria.design.util.Pair;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.search.FileOperationsFactory;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.search.IMatch;
import com.zentaria.model.search.ISearch;
import com.zentaria.model.search.SearchProviderManager;
import com.zentaria.model.search.SearchType;
import com.zentaria.model.simple.SimpleDesign;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.nativeutil.runnable.ProgressTask;
import com.zentaria.nativeutil.runnable.SilentProgressMonitor;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * A view for tree of search results.
 */
public class SearchEntitiesTree extends AbstractModelTreeFeatureGroup {

  /**
   * Tags used to look up the combo box and text field from the content panel when showTreeCard and
   * getSearchTypeName read the user's input.
   */
  private static final String SEARCH_COMBO_TAG = "searchcombo";
  private static final String SEARCH_EDIT_TAG = "searchedit";

  /**
   * Default cap on displayed result nodes; ShowAllAction reruns the search with Integer.MAX_VALUE
   * to lift it.
   */
  private static final int MAX_RESULTS = 50;

  /**
   * Thread containing currently active search. 
   */
  private Thread searchThread;

  /**
   * As long as this is set to true, {@link #searchThread active search thread}
   * should continue and stop otherwise.
   */
  private volatile boolean searchActive;
  
  /**
   * Extends {@link com.zentaria.guimph.views.AbstractModelTreeFeatureGroup.TreeNodeBase}
   */
  protected class SearchResultNode extends TreeNodeBase {

    /**
     * Creates a new SearchResultNode
     *
     * @param tag tag
     * @param label label
     * @param icon icon
     */
    public SearchResultNode(final String tag, final String label, final CsIcon icon) {
      // createResultNode passes the match's "path" value as the tag; each result node offers only
      // the goto action.
      super(SearchEntitiesTree.this.getNodeFactory(), tag, label, icon);
      addActions(new TreeActionType[]{ActionTypes.GOTO});
    }

    @Override
    protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
      // Result nodes are leaves, so they never report child entities.
      return Collections.emptyList();
    }

  }

  /**
   * The SearchWarningNode.
   */
  private class ArchiveWarningNode extends TreeNodeBase {
    
    public ArchiveWarningNode() {
      // Fixed "$notall" tag with a localized message; showResults puts this node first when
      // archive files exceed the configured maximum.
      super(
          SearchEntitiesTree.this.getNodeFactory(),
          "$notall",
          "#" + FlLocale.getString("Did_not_search_in_all_archives_to_fix_this_change", false),
          new CsIcon("builder_search_warning.png")
      );
    }

  }

  /**
   * The MoreResultsNode.
   */
  protected final class MoreResultsNode extends TreeNodeBase {

    /**
     * Creates a new MoreResultsNode.
     *
     * @param total total
     */
    public MoreResultsNode(final int total) {
      // The total is appended after "#" to the label key, e.g. 120 matches give
      // "Show_all_x_matches#120"; the node's only action is SHOW_ALL.
      super(
          SearchEntitiesTree.this.getNodeFactory(),
          "$more",
          "Show_all_x_matches#" + total,
          null
      );
      addActions(new TreeActionType[]{ActionTypes.SHOW_ALL});
    }

  }

  /**
   * Enumeration of search combo box values.
   */
  private enum SearchComboBoxValue {

    /** Variable search. */
    variableSearch,
    /** Display string. */
    displayString,
    /** Override type search. */
    overrideType, 

  }

  /**
   * Enumeration of supported action types
   * 
   * @see TreeActionType
   */
  protected enum ActionTypes implements TreeActionType {

    /** Goto source action type. */
    GOTO("goto", "#Goto source", "goto_source.png"),
    /** rebuild action type. */
    REBUILD("rebuild", "#Rebuild", "build_all.png"),
    /** show all action type. */
    SHOW_ALL("show_all", "#Show all", "show_all_results.png"),
    /**
     * The lone semicolon ends the constant list before the fields and methods.
     */
    ;

    protected final String tag;
    protected final String text;
    protected final CsIcon icon;

    /**
     * The icon is built once per constant from its file name, so every action created from a
     * constant shares it.
     */
    ActionTypes(final String tag, final String text, final String icon) {
      this.tag = tag;
      this.text = text;
      this.icon = new CsIcon(icon);
    }

    @Override
    public String getActionTag() {
      return tag;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public CsIcon getIcon() {
      return icon;
    }

    @Override
    public boolean isPinned() {
      return false;
    }

    @Override
    public boolean isForceText() {
      return false;
    }

    /**
     * These actions report no undo type.
     */
    @Override
    public UndoType getActionUndoType() {
      return UndoType.NONE;
    }
  }
  
  /**
   * Enumeration of check box tags.
   */
  private enum CheckBoxTag {
    /** Variable declarations. */
    variableDeclarations,
    /** Variable definitions. */
    variableDefintions,
    /** Variable references. */
    variableReferences,
    /** Regular expressions. */
    regularExpressions,
    /** Regular expressions on the standard card. */
    standardRegularExpressions,
  }
  
  /**
   * Constructor
   *
   * @param tag tag
   * @param text text 
   * @param includeToolbar include toolbar?
   * @param showHeading show heading?
   */
  public SearchEntitiesTree(final String tag, final String text, final boolean includeToolbar, final boolean showHeading) {
    super(tag, text, includeToolbar, showHeading, false);
    addSideWidget((CsWidget)null);
    // Sets the tree widget to the large width and medium height values.
    getTreeWidget().setSize(CsTree.Size.LARGE.getValue(), CsTree.Size.MEDIUM.getValue());
  }

  @Override
  protected void configureTree(final CsTree tree) {
    super.configureTree(tree);
    tree.setCompact(true);
  }

  /**
   * Creates a check box.
   *
   * @param tag tag
   * @param label label
   * @param enabled initially checked?
   * @return created checkbox
   */
  private CsCheckBox createCheckBox(final String tag, final String label, final boolean enabled) {
    // Every check box reruns the search when toggled, so a filter change updates the results at
    // once.
    CsCheckBox cb = new CsCheckBox(tag, label);
    cb.setSelected(enabled);
    cb.addTriggerListener(new ICsTriggerListener() {
      @Override
      public void triggerActivated(final CsTriggerEvent event) {
        refreshTree();
      }
    });
    return cb;
  }

  /**
   * Builds the search panel.
   * 
   * @param propsPanel properties panel
   */
  protected void buildSearchPanel(final PropPanel propsPanel) {
    CsGridPanel cgp = new CsGridPanel();    
    // stringArray and labels are parallel arrays: index i holds the combo value and its label, and
    // the selection listener maps indices back through stringArray.
    String[] stringArray = {
        SearchComboBoxValue.variableSearch.name(),
        SearchComboBoxValue.displayString.name(),
        SearchComboBoxValue.overrideType.name()
    };
    String[] labels = {
      "Variables",
      "Node_labels",
      "Override_type"
    };
    final CsComboBox comboBox = new CsComboBox(SEARCH_COMBO_TAG, stringArray, labels);
       
    
    // Two cards: the variable card has declaration, definition and reference boxes (checked by
    // default) plus an unchecked regex box; the standard card has only its own regex box and
    // serves both node-label and override-type searches.
    final CsCardPanel cards = new CsCardPanel(getTag() + "_cards");
    
    CsGridPanel variableSearchPanel = new CsGridPanel();
    variableSearchPanel.add(createCheckBox(CheckBoxTag.variableDeclarations.name(), "Find_declarations", true), 1, 1);
    variableSearchPanel.add(createCheckBox(CheckBoxTag.variableDefintions.name(), "Find_definitions", true), 2, 1);
    variableSearchPanel.add(createCheckBox(CheckBoxTag.variableReferences.name(), "Find_references", true), 3, 1);
    variableSearchPanel.add(createCheckBox(CheckBoxTag.regularExpressions.name(), "Regular_expression", false), 1, 0);
    cards.addCard("variable_search_card", variableSearchPanel);
    
    CsGridPanel standardSearchPanel = new CsGridPanel();
    standardSearchPanel.add(createCheckBox(CheckBoxTag.standardRegularExpressions.name(), "Regular_expression", false), 1, 0);
    cards.addCard("standard_card", standardSearchPanel);
    
    comboBox.addSelectionListener(new ICsSelectionListener() {
      @Override
      public void selectionChanged(CsSelectionEvent event) {
        // Only the first selected index is used; e.g. index 2 maps to overrideType and shows the
        // standard card.
        int[] selectedItems = event.getSelectedIndices();
        if (stringArray[selectedItems[0]].equals(SearchComboBoxValue.variableSearch.name())) {
          cards.showCard("variable_search_card");
        } else if (stringArray[selectedItems[0]].equals(SearchComboBoxValue.displayString.name())) {
          cards.showCard("standard_card");
        } else if (stringArray[selectedItems[0]].equals(SearchComboBoxValue.overrideType.name())) {
          cards.showCard("standard_card");
        }            
      }
    }); 

    final CsTextField searchText = new CsTextField(SEARCH_EDIT_TAG, CsTextField.Width.LONG);
    final CsPushButton searchButton = new CsPushButton("performSearch", "Search");    
    searchButton.addTriggerListener(new ICsTriggerListener() {
      @Override
      public void triggerActivated(final CsTriggerEvent event) {
        // Archive files must be fully loaded before searching, so pending loading is finished
        // under a progress dialog first.
        SearchEntitiesTree.ensureThatSimpleFilesAreLoaded((MphDesktopWindow)getDesktop());
        refreshTree();
      }    
    }); 
    
    cgp.setMargin(1);
    cgp.setSpacing(4);    
    cgp.addSpan(comboBox, 1, 0, 1, 2);
    cgp.add(searchText, 2, 0);
    cgp.add(searchButton, 2, 1);
    cgp.add(cards, 3, 0);    
    cgp.addFiller();
    propsPanel.addSpan(cgp, 1, 0, 1, 2);
  }

  
  @Override
  protected PropPanel createPanel(final String tag) {
    PropPanel p = super.createPanel(tag);
    buildSearchPanel(p);
    return p;
  }
  
  @Override
  protected NodeFactory createNodeFactory() {
    return new NodeFactory(this) {
      @Override
      public TreeNodeBase createChildNode(final TreeNodeBase parent, final Object model) {
        return null;
      }
    };
  }

  @Override
  protected TreeNodeBase buildRootNode(final Model model) {
    return new EntityNode(getNodeFactory(), "", model, false);
  }

  /**
   * Collects the search parameters from the search panel.
   *
   * @return search parameters.
   */
  protected Pair[] showTreeCard() {
    // Collects the input as name/value pairs with flags as "on"/"off". For example, a variable
    // search for "x" with regex off and all three boxes checked gives five pairs: text=x,
    // regex=off, declarations=on, definitions=on, references=on; other search types give only text
    // and regex.
    List<Pair> extraParams = new ArrayList<>();
    
    String text = getContentPanel().getTextField(SEARCH_EDIT_TAG).getText();
    extraParams.add(new Pair("text", text));
    
    // Each card has its own regex box with its own tag, so the box is read from the card that
    // matches the selected search type.
    String regexTag = getContentPanel().getComboBox(SEARCH_COMBO_TAG).getSelectedValue().equals(SearchComboBoxValue.variableSearch.name())
        ? CheckBoxTag.regularExpressions.name() : CheckBoxTag.standardRegularExpressions.name();
    boolean regex = getContentPanel().getCheckBox(regexTag).isSelected();
    extraParams.add(new Pair("regex", (regex ? "on" : "off")));
    
    if (getContentPanel().getComboBox(SEARCH_COMBO_TAG).getSelectedValue().equals(SearchComboBoxValue.variableSearch.name())) {
      boolean declarations = getContentPanel().getCheckBox(CheckBoxTag.variableDeclarations.name()).isSelected();
      extraParams.add(new Pair("declarations", (declarations ? "on" : "off")));
      boolean definitions = getContentPanel().getCheckBox(CheckBoxTag.variableDefintions.name()).isSelected();
      extraParams.add(new Pair("definitions", (definitions ? "on" : "off")));
      boolean references = getContentPanel().getCheckBox(CheckBoxTag.variableReferences.name()).isSelected();
      extraParams.add(new Pair("references", (references ? "on" : "off")));
    }
    
    return extraParams.toArray(new Pair[extraParams.size()]);
  }
  
  /**
   * Maps the combo value to the search name of the matching DesignSearchType; any other value
   * throws.
   */
  protected String getSearchTypeName() {
    String searchType = getContentPanel().getComboBox(SEARCH_COMBO_TAG).getSelectedValue();
    
    if (searchType.equals(SearchComboBoxValue.variableSearch.name())) {
      return DesignSearchType.VARIABLE.getSearchName();
    } else if (searchType.equals(SearchComboBoxValue.displayString.name())) {
      return DesignSearchType.DISPLAY_STRING.getSearchName();
    } else if (searchType.equals(SearchComboBoxValue.overrideType.name())) {
      return DesignSearchType.OVERRIDE_TYPE.getSearchName();
    } else {
      throw new RuntimeException();
    }
  }
  
  private ISearch createSearch() {
    // A fresh search object is obtained on every call; if no provider is registered under that
    // name, it throws.
    ISearch search = SearchProviderManager.getSearch(SearchType.ModelSearch, getSearchTypeName());
    if (search == null) {
      throw new RuntimeException("Unknown query type");
    }
    Pair[] searchParameters = showTreeCard();
    if (searchParameters == null) {
      return null;
    }
    // Each pair is applied to the search as string name and value.
    for (Pair param : searchParameters) {
      search.setValue((String) param.first, (String) param.second);
    }
    return search;
  }
  
  /**
   * This should be called before a search. If any files needed by the search
   * are still being loaded, the loading will be finished.
   * 
   * @param desktopWindow The desktop window.
   */
  public static void ensureThatSimpleFilesAreLoaded(final MphDesktopWindow desktopWindow) {
    // Does nothing unless archive files still need loading; otherwise it finishes loading under a
    // cancellable progress dialog, and cancelling stops the archive loading before the base cancel
    // runs.
    if (BuilderAreaManager.getInstance().archiveFilesNeedsLoading()) {
      final ProgressMonitor progress = new ProgressMonitor("Loading_files_from_archive_in_preparation_for_search");
      RunnableProgressHandler.runWithProgress(
          desktopWindow,
          new ProgressTask(progress) {
            public void runTask() {
              BuilderAreaManager.getInstance().forceFinishLoadingArchiveFiles(progress);
            }
            public boolean isCancellable() {
              return true;
            }
            @Override
            public void cancel() throws FlException {
              BuilderAreaManager.getInstance().stopLoadingArchiveFiles();
              super.cancel();
            }
          },
          progress.getTitle()
      );
    }
  }
  
  /**
   * Runs the search.
   *
   */
  private class SearchTask implements Runnable {
    
    /**
     * interruptible decides whether clearing searchActive may end the task; isCancelled is true
     * only when both hold, and it is checked between the search stages.
     */
    private final ISearch search;
    private final boolean interruptible;
    private final int resultLimit;

    public SearchTask(final ISearch search, final boolean interruptible, final int resultLimit) {
      this.search = search;
      this.interruptible = interruptible;
      this.resultLimit = resultLimit;
    }
    
    private boolean isCancelled() {
      return interruptible && !searchActive;
    }

    /**
     * The search.
     */
    @Override
    public void run() {
      // A null search produces no change to the tree.
      if (search == null) {
        return;
      }
      // When the search takes a "text" argument that is empty after trimming (e.g. "   "), the
      // tree is cleared instead of searched; errors here are printed, not raised.
      if (ActionUtils.contains(search.getArguments(), "text")
          && search.getValue("text").trim().length() == 0) {
        try {
          getTreeWidget().clear();
          updateActionStates();
        
        } catch (Exception ex) {
          ex.printStackTrace();          
        }
        return;
      }

      final List<IMatch> matches = new ArrayList<IMatch>();

      Preferences pref = Preferences.getInstance();
      // The preference caps how many archive source paths are fetched for searching.
      int maxFileCount = pref.getIntegerPreference("physicsbuilder.search.filesmax");
      Collection<String> paths = BuilderAreaManager.getInstance().getPathsToSourceFilesInArchives(maxFileCount);
      
      final Model model = ((MphDesktopWindow)getDesktop()).getModel();
      if (isCancelled()) {
        return;
      }
      // The open model is searched directly only when its file is not among the archive paths, so
      // its matches are not collected twice.
      if (!paths.contains(model.getFilePath())) {
        matches.addAll(search.find(model));
      }
      for (String path : paths) {
        if (isCancelled()) {
          return;
        }
        // Each archive path is loaded as a SimpleDesign with a silent monitor and searched in
        // turn; matches build up in path order after the open model's.
        SimpleDesign simpleDesign = BuilderAreaManager.getInstance().getSimpleBuilderFile(path, new SilentProgressMonitor());
        matches.addAll(search.find(simpleDesign));
      }
      
      if (isCancelled()) {
        return;
      }
      // Matches become tree nodes through createResultNode, keeping their order.
      List<CsTreeNode<?>> treeNodes = ActionUtils.map(matches, new ActionUtils.Mapper<IMatch, CsTreeNode<?>>() {
        @Override
        public CsTreeNode<?> apply(IMatch match) {
          return createResultNode(match);
        }
      });
      if (isCancelled()) {
        return;
      }
      // Display failures are printed rather than passed to the caller.
      try {
        showResults(treeNodes, resultLimit);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }    

  }

  /**
   * Runs the search using currently displayed filters.
   *
   * @param limit limit
   * @see #MAX_RESULTS
   */
  private void runSearch(final int limit) {
    // If an earlier search thread is still alive, it is told to stop and joined before the new
    // search starts.
    if (searchThread != null && searchThread.isAlive()) {
      searchActive = false;
      try {
        searchThread.join();
      } catch (InterruptedException exc) {
        exc.printStackTrace();
      }
    }
    
    // createSearch may throw when the selected search type has no provider; the task runs
    // synchronously and cannot be interrupted.
    Runnable searchTask = new SearchTask(createSearch(), false, limit);
    
    // Do the search on the same thread as the caller
    searchTask.run();
  }

  @Override
  protected final void refreshTree() {
    runSearch(MAX_RESULTS);    
  }

  /**
   * Shows an list of search results.
   *
   * @param results search resutls
   * @param resultLimit a limit for number of nodes
   */
  private void showResults(final List<CsTreeNode<?>> results, final int resultLimit) {

    List<CsTreeNode<?>> list = results;
    final int total = list.size();
    // Truncation example: 73 nodes with limit 50 keep the first 50 plus a MoreResultsNode showing
    // 73. The sublist is copied into a new list so the extra node can be added.
    if (list.size() > resultLimit) {
      List<CsTreeNode<?>> part = new ArrayList<CsTreeNode<?>>(list.subList(0, resultLimit));
      part.add(new MoreResultsNode(total));
      list = part;
    }

    Preferences pref = Preferences.getInstance();
    int maxFileCount = pref.getIntegerPreference("physicsbuilder.search.filesmax");
    // All archive paths are counted with no cap and compared with the preference; when more exist
    // than were searched, the warning node goes in at index 0, above the results.
    int displayedFileCount = BuilderAreaManager.getInstance().getPathsToSourceFilesInArchives(Integer.MAX_VALUE).size();    
    if (displayedFileCount > maxFileCount) {
      list.add(0, new ArchiveWarningNode());
    }
    
    final CsTreeNode<?>[] values = list.toArray(new CsTreeNode<?>[list.size()]);
    CsTree tree = getTreeWidget();
    // The tree is cleared before the new children are set; refreshNodes and updateActionStates
    // then bring node data and action enablement up to date.
    tree.clear();
    tree.getRoot().setChildren(values);
    refreshNodes(getDataModel(), values);
    updateActionStates();
  }

  protected CsToolBar createToolBar() {
    // The toolbar holds only a goto action, tagged with the wizardController prefix.
    CsToolBar toolbar = CsToolBarManager
        .createToolbar(wizardController + "_toolbar", new CsAction[] { createGotoAction() }, CsToolBar.Orientation.HORIZONTAL);
    return toolbar;
  }

  @Override
  protected String[] getPropertyNames() {
    return new String[]{};
  }

  /**
   * Creates 'goto' action for this tree.
   *
   * @return 'goto' action
   */
  protected CsAction createGotoAction() {
    return new GotoAction(ActionTypes.GOTO);
  }

  @Override
  protected CsActionManager createActionManager() {
    // Tree-context actions are goto and show all, each a new instance separate from the toolbar's
    // goto action.
    CsActionContext context = new CsActionContext(CsActionContext.Type.TREE, wizardController + "_tree");
    CsActionManager actionManager = new CsActionManager(context);
    actionManager.addAction(createGotoAction());
    actionManager.addAction(new ShowAllAction());
    return actionManager;
  }

  /**
   * This view has no property editing, so property updates are ignored and getPropertyNames
   * returns an empty array.
   */
  @Override
  public void setProperties(com.zentaria.propwidgets.PropertyModel factory) {
    // Do nothing.
  }
  
  @Override
  public void clearProperties(com.zentaria.propwidgets.PropertyModel factory) {
    // Do nothing. 
  }
  
  /**
   * The ShowAllAction.
   */
  protected final class ShowAllAction extends CsAction {
    public ShowAllAction() {
      super(ActionTypes.SHOW_ALL.getActionTag(), ActionTypes.SHOW_ALL.getText(), ActionTypes.SHOW_ALL.getIcon());
    }

    protected void performAction() {
      runSearch(Integer.MAX_VALUE);
    }

    @Override
    public UndoType getUndoType() {
      return UndoType.NONE;
    }

  }

  /**
   * The GotoAction.
   */
  protected class GotoAction extends CsAction {

    /**
     * Constructor
     *
     * @param actionType action type
     */
    public GotoAction(final TreeActionType actionType) {
      super(actionType.getActionTag(), actionType.getText(), actionType.getIcon());
      setForceUseOfText(actionType.isForceText());
    }

    @Override
    public UndoType getUndoType() {
      return UndoType.NONE;
    }

    protected void performAction() {
      // Acts only when exactly one tree path is selected.
      final String[] selectedTreePaths = getTreeWidget().getSelectedPaths();
      if (selectedTreePaths.length != 1) {
        return;
      }
      final MphDesktopWindow desktopWindow = (MphDesktopWindow) getDesktop();
      final Model startingModel = desktopWindow.getModel();
      ModelEntity entity;
      boolean filesAreEqual;
      String filePath = null;
      String[] sa;
      int startIndex;

      String thisModelName = startingModel.label();
      // Two path forms are handled. A file-protocol path whose first group is "mphphb" gives a
      // file path from group 2 and entity segments from group 3, starting at index 1. Any other
      // path is split on "/", e.g. "/M/a/b" gives ["", "M", "a", "b"]: sa[1] "M" is compared with
      // the open model's label, and the segments start at index 2.
      Matcher zentariaProtocolMatcher = BuilderUtil.zentariaFileProtocol.matcher(selectedTreePaths[0]);
      if (zentariaProtocolMatcher.find() && "mphphb".equals(zentariaProtocolMatcher.group(1))) {
        filePath = FileManagerUtil.toFilePath(zentariaProtocolMatcher.group(2));
        sa = zentariaProtocolMatcher.group(3).split("/");
        startIndex = 1;
        filesAreEqual = filePath.equals(startingModel.getFilePath());
      } else {
        sa = selectedTreePaths[0].split("/");
        startIndex = 2;
        filesAreEqual = thisModelName.equals(sa[1]);
      }

      // In the same file the entity is looked up and focused directly; if it is not found, nothing
      // happens.
      if (filesAreEqual) {
        StringBuilder path = new StringBuilder();
        entity = ModelEntityUtil.findEntity(path, startingModel, sa, startIndex);
        if (openEntity(desktopWindow, entity)) {
          return;
        }
      } else {
        // For another file the user must confirm, then may save or discard changes before the file
        // is opened as a design.
        QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
            "#" + thisModelName, "Are_you_sure_you_want_to_open_another_file");
        if (answer == QuestionView.Answer.NO) {
          return;
        }
        // Ask if this model has changed and confirm if user wants to lose changes.
        if (desktopWindow.askAboutSavingIfDirty()) {
          FileOperationsFactory.createFor(ModelType.DESIGN).open(desktopWindow, filePath);
          final Model model = desktopWindow.getModel();
          StringBuilder path = new StringBuilder();
          // The segments are resolved against the newly opened model; failure to find the entity
          // raises an exception.
          entity = ModelEntityUtil.findEntity(path, model, sa, startIndex);
          if (openEntity(desktopWindow, entity)) {
            return;
          }
          throw new RuntimeException("Could not find entity in file");
        }

      }
    }

    /**
     * Sets the context to the model entity provided.
     *
     * @param desktopWindow desktopWindow
     * @param entity model entity
     * @return <code>true</code> if the context is set to <i>entity</i>
     */
    protected boolean openEntity(final MphDesktopWindow desktopWindow, final ModelEntity entity) {
      // Focuses the desktop's model context on the entity; returns false for null so callers can
      // tell the lookup failed.
      if (entity != null) {
        desktopWindow.getModelContext().setContext(entity);
        return true;
      }
      return false;
    }

  }

  /**
   * Creates result node.
   *
   * @param match match
   * @return result node
   */
  protected CsTreeNode<ModelEntity> createResultNode(final IMatch match) {
    // The icon is optional. The label joins description and display path, e.g. "speed" and
    // "Root/Vars" give "#speed (Path: Root/Vars)", and the match's "path" becomes the node tag.
    String iconPath = match.getValue("icon");
    CsIcon mphIcon = iconPath != null ? new CsIcon(iconPath) : null;
    String label = "#" + match.getValue("description") + " (Path: " + match.getValue("displayPath") + ")";
    return new SearchResultNode(match.getValue("path"), label, mphIcon);
  }

  @Override
  protected CsWidget createSideWidget() {
    // The side widget is the goto toolbar.
    return createToolBar();
  }

  @Override
  protected Set<TreeActionType> collectSharedActions() {
    // Adds REBUILD to the shared actions collected by the base class.
    final Set<TreeActionType> actions = super.collectSharedActions();
    actions.add(ActionTypes.REBUILD);
    return actions;
  }

}
