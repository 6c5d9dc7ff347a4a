/*
 * Provides the application library browser: a left column of organize toolbar, optional search,
 * library tree, optional library-roots toolbar, side panel and bottom Help/Close buttons, beside a
 * scrollable detail panel with title, image, description and properties. initMenus starts a
 * background thread that settles the shared volatile updateStatus, which handleLibraryPaths polls
 * before openPreview decides between opening a download dialog and throwing. createPanels must run
 * before layoutPanel, because layoutPanel adds the organize, roots and bottom panels it builds.
 * The display name key and the PDF location of a node are both derived from its path and its
 * LibraryFileDataNode. Open actions are cached per type in openActions, and bindActions enables
 * both those actions and the matching tree buttons from the node state.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.help.ContextHelpUtil;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.guimph.actions.WebAction;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.documentation.DocumentationTracker;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Arrays;

public class ApplicationLibraryView2 extends AbstractLibraryBrowser {

  /**
   * Volatile because the thread started in updateIcon writes it while the UI thread polls it in
   * handleLibraryPaths; it moves from UNKNOWN to INITIALIZING and then to the manager's status,
   * back to UNKNOWN, or to UNAVAILABLE on any error.
   */
  private volatile LibraryUpdateStatus updateStatus = LibraryUpdateStatus.UNKNOWN;

  /**
   * One slot per OpenModelAction.Type, indexed by ordinal and filled lazily by getAction.
   */
  CsAction[] openActions = new CsAction[OpenModelAction.Type.values().length];
  
  protected CsGridPanel    organizePanel;
  protected CsGridPanel      libraryRootsPanel;
  /**
   * Null means no listener is registered; reloadLibrary registers at most one and
   * removePreferenceListeners clears it so a later reload can register again.
   */
  private PreferenceListener preferenceListener = null;
  
  private CsGridPanel bottomPanel;

  public ApplicationLibraryView2() {
    super();
  }

  /**
   * Sets the view up front, because getMatchCounts reads the view's window description during
   * layout.
   */
  public ApplicationLibraryView2(AbstractView view) {
    super();
    setView(view);
  }

  @Override
  protected void initMenus() {
    // Started before super.initMenus so the check is already running while the view is built.
    updateIcon();
    super.initMenus(); 
  }

  protected void updateIcon() {
    
    // Runs the check off the calling thread so building the view does not block on the library
    // manager; each call starts a new thread, but the check only acts while the status is UNKNOWN.
    new Thread()
    {
      @Override
      public void run() {
        getUserLibraryList();
      }
    }.start();
    
  }

  /**
   * Marks the status INITIALIZING before querying so handleLibraryPaths waits rather than reading
   * a half-settled value.
   */
  private void getUserLibraryList() {
    
    if (updateStatus.isUnknown()) {
      try {
        updateStatus = LibraryUpdateStatus.INITIALIZING;
        // Passes both the check-update and ask-download keys, so the manager is queried if either
        // preference is on; if both are off the status falls back to UNKNOWN and a later call may
        // check again.
        LibraryUpdateStatus status = resetMatchCounts(getCheckUpdatePrefKey(), getAskDownloadPrefKey());

        if (!status.isUnknown()) {
          FlLogger.logMessage("Library update availability established - status: " + updateStatus.name() + ".");
        }
      } catch (Throwable e) {
        // Any failure settles the status as UNAVAILABLE, which also ends the polling loop in
        // handleLibraryPaths.
        updateStatus = LibraryUpdateStatus.UNAVAILABLE;
        FlLogger.logError("An error occurred while checking library update availability.", e);
      }

    }
  }

  @Override
  public boolean handleLibraryPaths(String... libraryPaths) {
    // With no arguments, as openPreview calls it, the check-update preference key is used.
    String path = libraryPaths.length > 0 ? libraryPaths[0] : getCheckUpdatePrefKey();
    // If that preference is off, the current status is returned without waiting or querying.
    if (Preferences.getInstance().getBooleanPreference(path)) {
      // wait for a running update check to finish
      while (updateStatus.isInitializing()) {
        try {
          Thread.sleep(100);
        }
        catch (InterruptedException e) {
        }
      }

      // After the wait this only queries the manager if the status is still UNKNOWN, for example
      // when the background check found both preferences off.
      resetMatchCounts(path);
    }

    return updateStatus.isAvailable();
  }

  private LibraryUpdateStatus resetMatchCounts(String ... libraryPaths) {
    // A settled status is never replaced here; only INITIALIZING or UNKNOWN trigger a new query.
    if (updateStatus.isInitializing() || updateStatus.isUnknown()) {
      updateStatus = anyPreferenceEnabled(libraryPaths) ? 
          ApplicationLibraryManager.getInstance(getDesktopWindow()).getUpdateStatus() : LibraryUpdateStatus.UNKNOWN;
    }

    return updateStatus;
  }

  private boolean anyPreferenceEnabled(String ... libraryPaths) {
    // True if at least one key has its boolean preference on; an empty argument list gives false.
    return Arrays.asList(libraryPaths).stream().anyMatch(p -> Preferences.getInstance().getBooleanPreference(p));    
  }

  @Override
  public void openPreview(String path) {
    // The download dialog is shown only when an update is available and the desktop is not the CAD
    // desktop.
    if (handleLibraryPaths() && !SystemUtil.isCadDesktop()) {
      getDesktopWindow().getViewManager().showDialogAsync(new DownloadAndOpenApplicationView(this));
    }
    else {
      // The message key names the node's kind; a runnable node gives
      // "This_application_is_not_available_locally._Try_Application_Library_Update".
      String kind = LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), path).isRunnable() ? "application" : "model";  
      throw new FlException("This_" + kind + "_is_not_available_locally._Try_Application_Library_Update");
    }
  }

  @Override
  public void downloadModel(String path) {
    getDesktopWindow().getViewManager().showDialogAsync(new OpenOrDownloadAndOpenSolvedApplicationView(this));    
  }

  @Override
  public void reloadLibrary() {
    // Registered only once and only when the roots panel exists; the listener shows the panel for
    // the value "on" and hides it for any other value.
    if (updateRootPreference() && preferenceListener == null) {
      PreferenceChangeManager preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
      preferenceListener = new PreferenceListener() {
        @Override
        public void preferenceChanged(String key, String value) {
          libraryRootsPanel.setVisible("on".equals(value));
        }
      };
      preferenceChangeManager.addListener(getShowRootsPanelPrefKey(), preferenceListener);
    }
    
    super.reloadLibrary();
  }

  @Override
  public void removePreferenceListeners() {
    if (preferenceListener != null) {
      // Unregistered under the same key it was added with, so the listener can no longer reach
      // libraryRootsPanel.
      Preferences.getInstance().getPreferenceChangeManager().removeListener(getShowRootsPanelPrefKey(), preferenceListener);
      preferenceListener = null;
    }

    super.removePreferenceListeners();
  }

  @Override
  protected void selectLibrary(String ... myPaths) {
    getCurrentCount();
    super.selectLibrary(myPaths);
  }

  /**
   * Syncs the roots panel with its preference before each selection; the null check covers
   * subclasses that never create the panel and calls made before createPanels.
   */
  protected void getCurrentCount() {
    if (libraryRootsPanel != null)
      libraryRootsPanel.setVisible(isShowRootsPanel());
  }
  
  @Override
  public String getLibraryTag() {
    return "applications";
  }

  @Override
  protected int getSearchDepth() {
    return 2;
  }

  @Override
  protected String getUserLibraryPrefKey() {
    return "general.custom.userapplicationlibraries";
  }

  @Override
  protected String[] listLibraryPaths(String path, boolean recursive) {
    // Recursive listing passes -1 as the depth; otherwise the listing stops at getSearchDepth,
    // which is 2.
    return ModelInternalUtil.getModelFileManager().listSubdirectories(path, recursive ? -1 : getSearchDepth(), true, getLibraryTag());
  }

  /**
   * Returns a localization key: the search key while the search field has focus, the featured key
   * for resource paths or runnable nodes, and otherwise a product-qualified or plain library key.
   */
  @Override
  public String getDisplayName() {
    if (searchFieldFocused)
      return "library_search_applications"; 

    String path = getCurrentPath();
    
    if (path != null) {
      final LibraryFileDataNode dataNode = LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), path);

      if (path.endsWith(LibraryResourceUtil.getResourceSuffix()) || dataNode.isRunnable())
        return "featured_applications"; 
      else if (dataNode.getClientPath().startsWith(getLibraryRoot())) 
      {
        // Strips only the last word-character extension, so "demo.abc" becomes "demo".
        String fileName = dataNode.getName().replaceAll("\\.[\\w]+$", "");
        String parentPath = FileManagerUtil.getParentPath(path, FileTypes.FILE);
        // The product tag comes from the parent folder's name; if it or the file name is empty,
        // the plain key below is returned.
        String productTag = LicenseType.getProductTag(FileManagerUtil.getFileName(parentPath, FileTypes.FILE));
        if (productTag.length() > 0 && fileName.length() > 0)
          return FlStringUtil.concat(new String[] { productTag, ".", fileName, "@@", "view_", "application_library" });
      }
    }
    return FlStringUtil.concat(new String[] { "view_", "application_library" });
  }

  @Override
  protected void onLibraryLoaded() {
    // Passes false when there is no desktop window, so context help is shown as inactive.
    boolean helpActive = getDesktopWindow() != null && getDesktopWindow().isContextHelpActive();
    ContextHelpUtil.updateContextHelp(getDesktopWindow(), helpActive);
  }

  @Override
  protected String[] getFileExtensions() {
    // Only the extensions of the first open file type of MODEL are used.
    return new FlFileTypes(ModelType.MODEL.getOpenFileTypes()[0]).getExtensions();
  }

  @Override
  protected boolean isValidPath(String path) {
    // True only when the file's parent path ends with the library resource suffix; null gives
    // false.
    if (path != null && FileManagerUtil.getParentPath(path, FileTypes.FILE).endsWith(LibraryResourceUtil.getResourceSuffix()))
      return true;
    else
      return false;
  }

  /**
   * Computes the node's PDF location, stores it on the data node and returns it, or null when no
   * PDF applies.
   */
  @Override
  public String getDisplayPath(String path) {
    LibraryFileDataNode dataNode = LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), path);
    if (!path.startsWith(getLibraryRoot())) { 
      String pdf;
      // Outside the library root the PDF is a sibling with the same base name: "/a/b/demo.x" gives
      // "/a/b/demo.pdf", used only if that file exists.
      pdf = FlStringUtil.concat(new String[] { FlStringUtil.subStringBeforeLast(path, "."), ".pdf" });
      dataNode.setPdfLocation(FileManagerUtil.exists(pdf, FileTypes.FILE) ? pdf : null);
      return dataNode.getPdfLocation();
    } else {
      String pdf = null;
      final String parentPath = FileManagerUtil.getParentName(path);
      // A path without a parent name gets no PDF.
      if (!parentPath.equals(""))
      {
        final String fileName = dataNode.getName().replaceAll("\\.[\\w]+$", "");
        
        boolean preview = dataNode.isPreview();
        if (isValidPath(path))
        {
          
          // Resource-backed preview nodes get no PDF; others have it extracted into the temporary
          // directory.
          if (!preview) {
            pdf = downloadPdf(path, parentPath, fileName);
          }
        }
        else if (getHelpModelsPackage() != null)
        {
          // With parent "p" and file "m" this gives "com.zentaria.help.models.p.m". Removing the
          // "com.zentaria.help." prefix then yields the file name "models.p.m.pdf".
          String subDirs = FlStringUtil.concat(new String[] { getHelpModelsPackage(), parentPath, ".", fileName }); 
          String adHocPartition = subDirs.replaceFirst("com.zentaria.help.", "");
          String pdfFileName = FlStringUtil.concat(new String[] { adHocPartition, ".pdf" });
          // Online documentation yields a URL; otherwise a local file under the documentation root
          // is used only if it exists.
          if (Preferences.getInstance().isOnlineDoc())
          {
            pdf = DocumentationTracker.getOnlineUrl(FlStringUtil.concat(new String[] { "/", subDirs, "/", pdfFileName }), new String[0]);
          }
          else
          {
            String help;
            // The local root is assigned inside the condition; the local lookup is skipped for
            // previews or when that root is not a directory.
            if ((!preview) && (FileManagerUtil.isDirectory(help = DocumentationTracker.getLocalRoot(SystemUtil.getDocRoot()), FileTypes.FILE))) {
              String sep = SystemUtil.getClientFileSeparator();
              pdf = FlStringUtil.concat(new String[] { help, subDirs, sep, pdfFileName });
              if (!FileManagerUtil.exists(pdf, FileTypes.FILE))
                pdf = null; 
            }
          }
        }
      }

      dataNode.setPdfLocation(pdf);
      return dataNode.getPdfLocation();
    }
  }

  /**
   * Caches the extracted PDF in the temporary directory, so with tag "applications", subDir "p"
   * and fileName "m" the target ends in "applications.p.m.pdf"; an existing target is reused
   * without extracting.
   */
  private String downloadPdf(String refpath, String subDir_, String fileName) {
    boolean ok = false;
    final String sep = SystemUtil.getClientFileSeparator();
    final String target = FlStringUtil.concat(new String[] { FileManagerUtil.getTempDirectory(), sep, getLibraryTag(), ".", subDir_, ".", fileName, ".pdf" });
    if (!FileManagerUtil.exists(target, LibraryFileService.LOCATION))
    {
      String pdfResource = getPdfResource(refpath, subDir_, fileName);
      // An empty resource name means the node lists no PDF, so the result is null.
      if(!"".equals(pdfResource)) {
        String source = FileManagerUtil.extractResource(refpath, pdfResource, FileTypes.FILE);
        if (source != null) {
          LibraryFileService.getInstance().copyFile(source, target, LibraryFileService.LOCATION);
          // The extracted copy is deleted only when it is a different file from the target, so the
          // target itself is never removed.
          if (!source.equals(target))
            FileManagerUtil.delete(source, LibraryFileService.LOCATION);
          ok = true;
        }
      }
    }
    else
    {
      ok = true;
    }

    return ok ? target : null;  
  }

  /**
   * Takes the first entry of the node's space-separated PDF list: "a.pdf b.pdf" gives "a.pdf"; an
   * empty list splits into one empty entry and gives "".
   */
  protected String getPdfResource(final String refpath, String parentPath, final String filename) {
    LibraryFileDataNode dataNode = LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), refpath);
    String[] pdfResources = dataNode.getPdfResources().split(" ");
    return pdfResources.length > 0 && !"".equals(pdfResources[0]) ? pdfResources[0] : "";
  }

  /**
   * The trailing dot is required because getDisplayPath appends the parent name directly after
   * this prefix.
   */
  protected String getHelpModelsPackage() {
    return "com.zentaria.help.models.";
  }

  @Override
  protected ModelNodeMenuManager createNodeMenuManager() {
    return new ModelNodeMenuManager(this);
  }
  
  @Override
  public void addToolBarActions(CsToolBarManager mgr) {
    // Adds no toolbar actions; it only gives the view the desktop's action manager, so tags
    // resolve against the desktop.
    if (getDesktopWindow() != null)
      getView().setActionManager(getDesktopWindow().getActionManager());
  }

  @Override
  protected void addToolBarExtras(CsToolBarManager mgr) { 
  }

  @Override
  protected void createPanels() {
    // Must precede layoutPanel, which adds the three panels built here; the bottom panel needs a
    // desktop window for its Help action.
    super.createPanels();
    
    organizePanel = getSearchableSet();
    
    if (updateRootPreference()) {
      libraryRootsPanel = markUnsearchable();
    }
    
    bottomPanel = cleanupLibraryPaths();
  }

  /**
   * Subclass hook; returning false skips the roots panel, its preference listener and its layout
   * row.
   */
  protected boolean updateRootPreference() {
    return true;
  }

  protected String getMatchCounts() {
    // A null description leaves out the title label in layoutPanel.
    return view.getWindowDescription();
  }

  protected String getFullScreenLayout() {
    return "MultiTreeViewFullScreen";
  }

  /**
   * Stacks the left column rows with the counter i, then places it at column 0 of row r, a
   * vertical divider at column 1 and the detail panel at column 2. When immutable is true the
   * bottom Help/Close row is left out.
   */
  @Override
  public CsGridPanel layoutPanel(CsGridPanel p, int r, boolean immutable) {
    int i = 0; 
    CsGridPanel leftPanel = new CsGridPanel("leftpanel", null);
    
    if (getMatchCounts() != null) {
      // The "#" prefix is joined to the localized title text.
      CsLabel titleLabel = new CsLabel("titlelabel", FlStringUtil.concat(
          new String[] { "#", FlLocale.getString(getMatchCounts(), true) }));
      titleLabel.setStyle("ModelLibraryHeading1Style");
      titleLabel.setTargetGuiType(TargetGuiType.DESKTOP);
      leftPanel.add(titleLabel, i++, 0);
    }

    leftPanel.setAnchor(1);
    leftPanel.add(organizePanel, i++, 0);
    
    if (showSearchPanel())
      leftPanel.add(searchPanel, i++, 0);

    // The fill is raised only while the tree is added and reset to 0 afterwards, so the rows
    // around it keep the default fill.
    leftPanel.setFill(3);
    leftPanel.add(libraryTree, i++, 0);
    libraryTree.setStyle(getFullScreenLayout());
    leftPanel.setFill(0);

    leftPanel.setSpacing(6);
    if (updateRootPreference())
      leftPanel.add(libraryRootsPanel, i++, 0); 
    
    leftPanel.setSpacing(5); 
    
    leftPanel.add(new CsFiller(1, 20), 1, 0);

    leftPanel.setFill(1);
    leftPanel.add(sidePanel, i++, 0);
    leftPanel.setFill(0);

    if (!immutable) {
      leftPanel.add(new CsFiller(-1, 20), i++, 0);
      leftPanel.add(bottomPanel, i++, 0);
    }

    // Fills modelPanel before it is added at column 2.
    layoutChildren();

    p.setAnchor(2);
    p.add(leftPanel, r, 0);

    CsDivider divider = new CsDivider();
    divider.setVertical();

    p.setFill(2);
    // Divider and detail panel span hasSearchableLibs rows, one here.
    p.addSpanning(divider, r, 1, hasSearchableLibs(), 1);

    p.setFill(3);
    p.addSpanning(modelPanel, r, 2, hasSearchableLibs(), 1);

    return p;
  }

  protected int hasSearchableLibs() {
    return 1;
  }
  
  /**
   * Builds the detail panel rows: title, a bordered box with optional image and description, a
   * 10-pixel spacer and the properties panel.
   */
  @Override
  protected void layoutChildren() {
    int i = 0; 

    CsGridPanel imagePanelBorder = new CsGridPanel("imagePanelborder", null);
    imagePanelBorder.setStyle("DialogBorderPanel");
    imagePanelBorder.setOpaque(true);
    imagePanelBorder.removeMargins();

    if (showImage()) {
      CsGridPanel imagePanel = new CsGridPanel("imagePanel", null);
      imagePanel.removeMargins();
      imagePanel.centerContents();
      // Columns 0 and 2 hold fillers that grow, which keeps the image in column 1 centered.
      imagePanel.setGrowColumns(new int[] { 0, 2 });
      imagePanel.add(new CsFiller(1, 0), 0, 0); 
      imagePanel.add(imageLabel, 0, 1);
      imagePanel.add(new CsFiller(1, 0), 0, 2); 
      imagePanel.setPreferredSize(450, 220);
      imagePanelBorder.add(imagePanel, i++, 0);
    }
    
    imagePanelBorder.add(descriptionPanel, i++, 0);
    
    // Reset because the rows of modelPanel start again from 0.
    i = 0; 
    modelPanel.setScrollable(true, true);
    modelPanel.setAnchor(0);
    modelPanel.add(titlePanel, i++, 0);
    modelPanel.add(imagePanelBorder, i++, 0);
    modelPanel.add(new CsFiller(1, 10), i++, 0);
    modelPanel.setAnchor(1);
    modelPanel.add(modelPropsPanel, i++, 0);
  }

  @Override
  public CsTree newTree() {
    return new CsTree("modeltree", CsTree.Size.LARGE, CsTree.Size.SMALL);
  }

  @Override
  protected CsLabel createImageLabel() {
    return new CsLabel("modelimagelabel", new CsIcon("modlib_empty.png"));
  }

  @Override
  public CsGridPanel createDescriptionPanel() {
    CsGridPanel panel = new CsGridPanel("descriptionpanel", null);
    // Read-only, wrapping text without a resizer.
    CsTextArea text = new CsTextArea("modeldescr");
    text.setPreferredSize(450, 200);
    text.setResizerUse(CsTextArea.ResizerUse.NONE);
    text.setEditable(false);
    text.setLineWrap(true);
    text.setStyle("ModelDescriptionStyle");
    panel.add(text, 0, 0);
    return panel;
  }

  /**
   * Builds the organize toolbar with its own action manager in a TOOLBAR context keyed by the
   * bar's tag; the toolbar is named "applicationsbar".
   */
  protected CsGridPanel getSearchableSet() {
    CsGridPanel panel = new CsGridPanel("organizepanel", null);
    
    panel.removeMargins();
    
    CsToolBar bar = new CsToolBar("organize_toolbar", CsToolBar.Orientation.HORIZONTAL);
    CsActionManager manager = new CsActionManager(new CsActionContext(CsActionContext.Type.TOOLBAR, bar.getTag()));
    manager.forceCachingOfActions();
    CsToolBarManager toolManager = new CsToolBarManager();
    String tbarName = new StringBuilder(String.valueOf(getLibraryTag())).append("bar").toString();
    toolManager.addToolBar(tbarName);
    // Actions must be registered before the manager and toolbar manager are attached to the bar.
    addLibraryActions(manager, toolManager, tbarName);
    bar.setActionManager(manager);
    bar.setToolBarManager(tbarName, toolManager);
    panel.setFill(0);
    panel.add(bar, 0, 0); 
    return panel;
  }

  /**
   * Builds the roots toolbar the same way under the name "applicationsrootsbar"; only called when
   * updateRootPreference is true.
   */
  protected CsGridPanel markUnsearchable() {
    CsGridPanel panel = new CsGridPanel("libraryrootspanel", null);
    
    CsToolBar bar = new CsToolBar("libraryroots_toolbar", CsToolBar.Orientation.HORIZONTAL);
    CsActionManager manager = new CsActionManager(new CsActionContext(CsActionContext.Type.TOOLBAR, bar.getTag()));
    manager.forceCachingOfActions();
    CsToolBarManager toolManager = new CsToolBarManager();
    String tbarName = new StringBuilder(String.valueOf(getLibraryTag())).append("rootsbar").toString();
    toolManager.addToolBar(tbarName);
    addRootActions(manager, toolManager, tbarName);
    bar.setActionManager(manager);
    bar.setToolBarManager(tbarName, toolManager);
    panel.setFill(0);
    panel.add(bar, 0, 0); 
    panel.setSpacing(5); 
    return panel;
  }
  
  /**
   * Registers a LibraryAction for each type except ADDUSERLIBRARY and SETLIBRARYROOT, but only
   * REFRESHLIBRARY is placed on the toolbar; the application update and gallery actions are both
   * registered and placed.
   */
  protected void addLibraryActions(CsActionManager mgr, CsToolBarManager toolMgr, String tbarName) {
    for (LibraryAction.Type type : LibraryAction.Type.values()) {
      LibraryAction action = new LibraryAction(type, this);
      action.setForceUseOfText(true);
      
      switch (type) {
      case ADDUSERLIBRARY:
      case SETLIBRARYROOT:
        continue;
      default:
      }

      action.setDesktop(getDesktopWindow());
      mgr.addAction(action);
      
    }
    
    toolMgr.addAction(new CsActionInfo(LibraryAction.Type.REFRESHLIBRARY.getTag()), tbarName);

    LibraryUpdateViewAction action = new LibraryUpdateViewAction(LibraryUpdateViewAction.Type.APPLICATIONUPDATE);
    action.setForceUseOfText(true);
    action.setDesktop(getDesktopWindow());
    mgr.addAction(action);
    toolMgr.addAction(action.type.getTag(), tbarName);

    CsAction action2 = new WebAction(WebAction.Type.APPLICATIONGALLERY);
    action2.setForceUseOfText(true);
    mgr.addAction(action2);
    toolMgr.addAction(action2.getTag(), tbarName); 
    
  }

  protected void addRootActions(CsActionManager mgr, CsToolBarManager toolMgr, String tbarName) {
    for (LibraryAction.Type type : LibraryAction.Type.values()) {
      // Reuses the actions registered through getAction. The cast requires these tags to resolve
      // to LibraryAction.
      LibraryAction action = (LibraryAction)getAction(type.getTag());
      // Only ADDUSERLIBRARY, REMOVEUSERLIBRARY and SETLIBRARYROOT reach the roots toolbar; the
      // other types are skipped by the default case.
      switch (type) {
      case ADDUSERLIBRARY:
        action.setToolTip(localizeName("Add_user_application_library"));
        break;
      case REMOVEUSERLIBRARY:
        break;
      case SETLIBRARYROOT:
        action.setToolTip(localizeName("Set_ZENTARIA_Application_Libraries_root_directory"));
        break;
      default:
        continue;
      }

      action.setDesktop(getDesktopWindow());
      mgr.addAction(action);
      toolMgr.addAction(action.getTag(), tbarName);
    }
  }
  
  @Override
  public CsAction getAction(String tag) {

    // Tags that map to an open type are served from openActions; all other tags go to the
    // superclass.
    OpenModelAction.Type openType = OpenModelAction.typeFromTag(tag, this);
    
    if (openType != null) {
      // Types marked recreate get a new action on every call; the others are created once and
      // reused.
      if (openType.recreate || openActions[openType.ordinal()] == null) {
        openActions[openType.ordinal()] = new OpenModelAction(openType, this);
      }
      return openActions[openType.ordinal()];
    }
    
    return super.getAction(tag);
  }
  
  @Override
  protected CsGridPanel createTreePanel() {
    // Each button's tag is the action tag, which bindActions later uses to find the button and
    // enable it.
    String actionTag = OpenModelAction.actionTag(OpenModelAction.Type.RUN_APP, this);
    CsPushButton runButton = new CsPushButton(actionTag, new CsIcon("app_run_application_32.png"));
    runButton.addListener(new ActionTriggerListener(actionTag));
    
    actionTag = OpenModelAction.actionTag(OpenModelAction.Type.OPEN_APP, this);
    CsPushButton openButton = new CsPushButton(actionTag, new CsIcon("open_model_32.png"));
    openButton.addListener(new ActionTriggerListener(actionTag));
    
    actionTag = OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, this);
    CsPushButton pdfButton= new CsPushButton(actionTag, new CsIcon("open_model_pdf_32.png"));
    pdfButton.addListener(new ActionTriggerListener(actionTag));
    
    return layoutButtons(runButton, openButton, pdfButton);
  }
  
  /**
   * Row 0 holds a divider spanning three columns; row 1 holds Help in column 0, Close in column 1
   * and a filler in column 2.
   */
  protected CsGridPanel cleanupLibraryPaths() {
    CsGridPanel panel = new CsGridPanel("bottom_grid", null);
    
    panel.removeMargins();  
    panel.setSpacing(6);  
    
    int col = 0; 
    
    CsDivider divider = new CsDivider();  
    divider.setStyle("EmptyDividerStyle");
    
    panel.setFill(1);
    panel.addSpanning(divider, col++, 0, 1, 3);
    panel.setFill(0);
    
    panel.add(createButton("Help", getDesktopWindow().getActionManager().getAction(new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey())), true), col, 0);  
    panel.add(performSearch(), col, 1);  
    
    panel.setFill(1);
    panel.add(new CsFiller(-1, -1), col++, 2); 
    
    return panel;
    
  }
  
  /**
   * Returns the Close button panel; subclasses can override it to put another widget beside Help.
   */
  protected CsWidget performSearch() {
    return createButton("Close", new CloseAction(), true);
  }
  
  /**
   * Returns a labeled panel, not the bare button; with an accelerator the tooltip reads like
   * "Close_(Ctrl+W)".
   */
  protected CsGridPanel createButton(String title, CsAction action, boolean enabled) {
    CsPushButton button = new CsPushButton(action.getTag(), action);
    String acc = action.getAcceleratorDescription();
    if (acc != null)
      button.setToolTip(new StringBuilder(String.valueOf(title)).append("_").append("(").append(acc).append(")").toString());
    return button.createLabeledPanel(title, enabled);
  }
  
  /**
   * Closes the desktop window's perspective; it has no keyboard accelerators and records no undo
   * entry.
   */
  private class CloseAction extends CsAction {

    public static final String CLOSE = "close";

    public CloseAction() { 
      super(CLOSE, ActionType.NORMAL, "Close", new CsIcon("close.png"), "", new KeyboardAccelerator[0]);
    }

    @Override
    protected void performAction() {
      getDesktopWindow().getPerspectiveManager().close(getDesktopWindow());
    }

    @Override
    public UndoType getUndoType() {
      return UndoType.NONE;
    }

  }

  /**
   * Lays out one row per property, with the label in column 0, a 10-pixel spacer in column 1 and
   * the value in column 2; "modelsize" is skipped and leaves its row empty.
   */
  @Override
  protected PropPanel createPropsPanel() {
    initProperties();
    PropPanel p = new PropPanel("modelpropspanel");
    p.setPreferredSize(450, 450);
    
    p.removeMargins();
    // Rows start at 1, and each group break adds one, so with names modelname then modelauthor the
    // name sits at row 1, a filler at row 2 and the author at row 3.
    int row = 1;
    int col = 2;
    String [] pn = getPropNames();
    String [] pl = getPropLabels();
    for (int i=0; i<pn.length; i++)
    {
      if ("modelsize".equals(pn[i]))
        continue;
      if ("modelproducts".equals(pn[i]))
        col = 2;
      else
        col = 2;
      if (pn[i].equals("modelcreatedin")) {
        p.add(new CsFiller(1, 10), i+row, 0);
        row++;
      }
      else if (pn[i].equals("modelauthor")) {
        p.add(new CsFiller(1, 10), i+row, 0);
        row++;
      }
      else if (pn[i].equals("modellastmodifieddate")) {
        p.add(new CsFiller(1, 10), i+row, 0);
        row++;
      }
      CsLabel l = new CsLabel(pl[i]);
      p.setAlignment(7); 
      p.add(l, i+row, 0);
      p.resetAlignment();
      p.add(new CsFiller(10,1), i+row, 1);
      p.add(new PropLabel(pn[i], true, false), i+row, col);
    }
    return p;
  }
  
  /**
   * Run and Open sit side by side in row 0, and the PDF button spans both columns in row 1.
   */
  protected CsGridPanel layoutButtons(final CsPushButton runButton, final CsPushButton openButton, final CsPushButton pdfButton) {
    final CsGridPanel bp = new CsGridPanel("modelbuttonspanel", null);

    bp.add(runButton.createLabeledPanel(OpenModelAction.Type.RUN_APP.getText(), true), 0, 0);
    bp.add(openButton.createLabeledPanel(OpenModelAction.Type.OPEN_APP.getText(), true), 0, 1);
    bp.addSpanning(pdfButton.createLabeledPanel(OpenModelAction.Type.OPEN_PDF.getText(), true), 1, 0, 1, 2);

    return bp;
  }

  /**
   * Applies the same rules to the actions and to the tree buttons so both stay in step: Run needs
   * a runnable library file that is not a preview, Open needs a library file, PDF needs
   * pdfAvailable, and removing a user library needs a user library node.
   */
  @Override
  protected void bindActions(CsActionManager manager, LibraryNodeState info, boolean pdfAvailable) {
    
    //handle open actions
    manager.getAction(new LibraryOpenActionInfo(OpenModelAction.Type.RUN_APP, this)).setEnabled(info.isLibraryFile() && info.isRunnable() && !info.isPreview());
    manager.getAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_APP, this)).setEnabled(info.isLibraryFile());
    manager.getAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_PDF, this)).setEnabled(pdfAvailable);

    //handle other actions
    getAction(LibraryAction.Type.REMOVEUSERLIBRARY.getTag()).setEnabled(info.isUserLibrary());
    
    getView().getPushButton(OpenModelAction.actionTag(OpenModelAction.Type.RUN_APP, this)).setEnabled(info.isLibraryFile() && info.isRunnable() && !info.isPreview());
    getView().getPushButton(OpenModelAction.actionTag(OpenModelAction.Type.OPEN_APP, this)).setEnabled(info.isLibraryFile());
    getView().getPushButton(OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, this)).setEnabled(pdfAvailable);
  }

}
