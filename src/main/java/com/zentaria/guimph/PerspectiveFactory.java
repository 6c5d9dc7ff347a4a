/*
 * Builds nested layouts of view containers and views for each perspective ID, and caches each
 * built perspective and its definition in static maps so later calls reuse the same objects.
 * Public entry points go through getPerspective, which calls createPerspective only when the cache
 * has no entry for the ID. createPerspective picks a builder for the ID, and each builder adds
 * containers and fills them through shared helpers for views that recur across layouts.
 * getPerspectiveDefinition wraps the cached perspective, and openOptionalViews reads those
 * definitions to open a window's optional views.
 */
package com.zentaria.guimph;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.PerspectiveManager;
import com.zentaria.gui.WindowType;
import com.zentaria.widgets.AbstractPerspectiveObjectGroup;
import com.zentaria.widgets.CsPerspective;
import com.zentaria.widgets.PerspectiveDefinition;
import com.zentaria.widgets.PerspectiveObjectGroupContainer;
import com.zentaria.widgets.PerspectiveObjectView;
import com.zentaria.widgets.PerspectiveObjectViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Creates and caches the default perspectives and their definitions
 * for each perspective ID.
 */
public class PerspectiveFactory
{
  /**
   * Keyed by perspective ID and filled only by getPerspective; no shown code removes entries, so
   * each perspective is built at most once per ID and then reused.
   */
  private static Map<PerspectiveManager.PerspectiveID, CsPerspective> perspectiveCache = new HashMap<PerspectiveManager.PerspectiveID, CsPerspective>();
  /**
   * Filled lazily by getPerspectiveDefinition; each definition wraps the perspective held in
   * perspectiveCache for the same ID.
   */
  private static Map<PerspectiveManager.PerspectiveID, PerspectiveDefinition> definitionCache = new HashMap<PerspectiveManager.PerspectiveID, PerspectiveDefinition>();
  /**
   * Returns one perspective per ID that the window type lists, in list order, building any that
   * are not cached yet; an ID listed twice yields the same cached instance twice.
   */
  public static List<CsPerspective> getPerspectivesForType(WindowType type){
    List<CsPerspective> perspectives = new ArrayList<CsPerspective>();
    for (PerspectiveManager.PerspectiveID p : type.getPerspectiveIds()) {
      perspectives.add(getPerspective(p));
    }
    return perspectives;
  }

  /**
   * Looking up a definition first also builds and caches the perspective, because the definition
   * is constructed from getPerspective rather than from a fresh build.
   */
  public static PerspectiveDefinition getPerspectiveDefinition(PerspectiveManager.PerspectiveID pId) {
    PerspectiveDefinition pd = definitionCache.get(pId);
    if(pd == null) {
      pd = new PerspectiveDefinition(getPerspective(pId));
      definitionCache.put(pId, pd);
    }

    return pd;
  }

  /**
   * Returns the default perspective of a given ID. The perspective is created
   * on first use and cached afterwards.
   *
   */
  public static CsPerspective getPerspective(PerspectiveManager.PerspectiveID pId) {
    CsPerspective p = perspectiveCache.get(pId);
    if(p == null) {
      p = PerspectiveFactory.createPerspective(pId);
      perspectiveCache.put(pId, p);
    }

    return p;
  }

  /**
   * Both physics builder IDs share one layout, but each gets its own perspective named by
   * id.name() and its own cache entry; any ID not handled here throws IllegalArgumentException,
   * which getPerspective passes on without caching anything.
   */
  private static CsPerspective createPerspective(PerspectiveManager.PerspectiveID id) {
    switch(id){
      case SEPARATE_SETTINGS:
        // Passing true makes buildDefaultPerspective add the help folder after the main layout.
        return buildDefaultPerspective(id, true);
      case STACKED_SETTINGS:
        return buildLeftGroupPerspective(id, true);
      case PHYSICS_BUILDER:
      case PHYSICS_BUILDER_SECONDARY:
        return buildRightPanelPerspective(id);
      case FULL_WINDOW:
        return buildFullWindowPerspective();
      case APPLICATION_BUILDER:
        return buildModelBuilderPerspective();
      case DATABASE:
        return buildDatabasePerspective();
      default:
        throw new IllegalArgumentException("Unknown perspective ID: " + id.name());
    }
  }

  /**
   * Public variant that lays out three left and middle containers, then the main layout, then the
   * help folder when opt is true; each builder call creates a new perspective and does not touch
   * the cache.
   */
  public static CsPerspective buildDefaultPerspective(PerspectiveManager.PerspectiveID id, boolean opt) {
    final CsPerspective perspective = new CsPerspective(id.name(), CsPerspective.Orientation.HORIZONTAL);
    // left tab set of views, tools.
    final PerspectiveObjectViewContainer leftFar = perspective.addViewContainer("farleftfolder", new double[] {0.25,0.50});
    leftFar.setPreferredSize(235, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    addRecoveryView(leftFar);

    final PerspectiveObjectViewContainer leftFolder = perspective.addViewContainer("leftfolder", new double[] {0.22,0.28});
    leftFolder.setPreferredSize(275, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    addSelectionViews(leftFolder);

    // middle
    final PerspectiveObjectViewContainer middlePanel = perspective.addViewContainer("middlefolder", new double[]{0.28,0.40});
    middlePanel.setPreferredSize(285, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    addSettingsAndProperties(middlePanel);
    addBuilderArea(middlePanel);

    // Called after the far-left, left and middle containers are added, with 0.5 for both entries
    // of the main folder's array.
    buildMainLayout(perspective, new double[]{0.5, 0.5});
    if(opt)
       addHelpView(perspective);
    // Added last and marked optional, so this preview is skipped by the initial layout and can
    // later be opened through openOptionalViews.
    middlePanel.addView("application_preview").setOptional(true).setStyle("SettingsPanel");

    return perspective;
  }

  /**
   * Same far-left and help setup as the default layout, but selection and settings are stacked in
   * a vertical group, and the main folder gets 0.70 instead of 0.5.
   */
  private static CsPerspective buildLeftGroupPerspective(PerspectiveManager.PerspectiveID id, boolean opt) {
    final CsPerspective perspective = new CsPerspective(id.name(), CsPerspective.Orientation.HORIZONTAL);

    final PerspectiveObjectViewContainer leftFar = perspective.addViewContainer("farleftfolder", new double[] {0.25,0.50});
    leftFar.setPreferredSize(235, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    addRecoveryView(leftFar);

    // left tab set of models trees and/or views.
    final PerspectiveObjectGroupContainer leftFolder = perspective.addGroupContainer("leftfolder", CsPerspective.Orientation.VERTICAL,  new double[]{0.40,0.40});
    addSelectionViews(leftFolder.addViewContainer("lefttopfolder", new double[] {0.4,0.4}));

    final PerspectiveObjectViewContainer leftPanel = leftFolder.addViewContainer("leftbottomfolder", new double[]{0.60,0.60});
    addSettingsAndProperties(leftPanel);
    addBuilderArea(leftPanel);

    buildMainLayout(perspective, new double[]{0.70,0.70});
    if(opt)
      addHelpView(perspective);
    // Looks up leftbottomfolder by name, which is the container already held in leftPanel, and
    // adds the optional preview after the main layout and help folder.
    leftFolder.getViewContainer("leftbottomfolder").addView("application_preview").setOptional(true).setStyle("SettingsPanel");

    return perspective;
  }

  /**
   * Has no opt flag, so the help folder is always added; it does not call buildMainLayout, so the
   * canvas and message views are placed directly in its own left bottom container.
   */
  private static CsPerspective buildRightPanelPerspective(PerspectiveManager.PerspectiveID id)
  {
    final CsPerspective perspective = new CsPerspective(id.name(), CsPerspective.Orientation.HORIZONTAL);

    final PerspectiveObjectGroupContainer leftFolder = perspective.addGroupContainer("leftfolder", CsPerspective.Orientation.VERTICAL, new double[] {0.2,0.2});
    // left top contains model tree
    addModelTree(leftFolder.addViewContainer("lefttopfolder", new double[] {0.75,0.75}));

    // left bottom menu/list
    final PerspectiveObjectViewContainer leftBottom = leftFolder.addViewContainer("leftbottomfolder", new double[] {0.25,0.25});
    // add canvas/message view for left panel
    addCanvasView(leftBottom);
    addMessageView(leftBottom);
    // Uses the same search-results view ID as buildMainLayout's bottom folder; this layout never
    // calls buildMainLayout, so the view appears only once here.
    leftBottom.addView("modelSearchResults_model_search_results_view").setStyle("SelectionViewStyle").setOptional(true);

    // add middle Panel - Settings and properties
    final PerspectiveObjectViewContainer middleFolder = perspective.addViewContainer("middlefolder", new double[] {0.5,0.5});
    addSettingsAndProperties(middleFolder);

    // add right panel: builder area, comparison of model entities and test runner
    final PerspectiveObjectViewContainer rightPanel = perspective.addViewContainer("rightfolder", new double[] {0.3,0.3});
    addBuilderArea(rightPanel);
    addModelEntityComparison(rightPanel);
    addTestRunnerView(rightPanel);

    // Added to the middle folder after the right panel is filled, using the properties style,
    // which getViewStyle maps to SettingsPanel.
    middleFolder.addView("physics_builder_dependencies").setStyle(PerspectiveFactory.getViewStyle("properties")).setSelected(false).setClosable(true);
    addHelpView(perspective);

    return perspective;
  }

  private static void addRecoveryView(PerspectiveObjectViewContainer f) {
    f.addView("recovery_file_view").setStyle("SelectionViewStyle").setOptional(true);
  }

  private static void addSelectionViews(final PerspectiveObjectViewContainer f) {
    // The model tree is added before the selection view in the same container.
    addModelTree(f);
    f.addView("selection").setStyle("SelectionViewStyle");
  }

  private static void addModelTree(final PerspectiveObjectViewContainer f) {
    // The model tree is selected, visible and cannot be closed, so it stays in every layout that
    // calls this.
    f.addView("modeltree").setStyle(PerspectiveFactory.getViewStyle("modeltree")).setSelected(true).setClosable(false).setVisible(true);
  }

  private static void addBuilderArea(final PerspectiveObjectViewContainer f) {
    f.addView("builder_area").setStyle("SelectionViewStyle").setSelected(false).setClosable(true);
  }
  
  private static void addModelEntityComparison(final PerspectiveObjectViewContainer f) {
    // Added hidden and closable; both buildMainLayout and buildRightPanelPerspective call this.
    f.addView("model_entity_comparison").setStyle("SelectionViewStyle").setSelected(false).setClosable(true).setVisible(false);
  }
  
  private static void addSettingsAndProperties(final PerspectiveObjectViewContainer f) {
    // Settings is selected and cannot be closed, while properties is unselected and closable;
    // buildModelBuilderPerspective later overrides the settings flags.
    f.addView("settings").setStyle(PerspectiveFactory.getViewStyle("settings")).setSelected(true).setClosable(false).setVisible(true);
    f.addView("properties").setStyle(PerspectiveFactory.getViewStyle("properties")).setSelected(false).setClosable(true);
  }
  
  /**
   * Adds mainfolder as a vertical group whose top part, topfolder, is a horizontal group of the
   * canvas and right folders, with the bottom folder below; coords is passed unchanged as
   * mainfolder's array (0.5 or 0.70 from the callers).
   */
  private static void buildMainLayout(final CsPerspective perspective, final double[] coords) {
  //main folder
    PerspectiveObjectGroupContainer mainFolder = perspective.addGroupContainer("mainfolder", CsPerspective.Orientation.VERTICAL, coords);
    PerspectiveObjectGroupContainer topFolder = mainFolder.addGroupContainer("topfolder", CsPerspective.Orientation.HORIZONTAL, new double[]{0.8,0.8});
    PerspectiveObjectViewContainer bottomFolder = mainFolder.addViewContainer("bottomfolder", new double[] {0.2,0.2});
    bottomFolder.setPreferredSize(550, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    PerspectiveObjectViewContainer canvasFolder = topFolder.addViewContainer("canvasfolder", new double[] {0.65,0.65});
    PerspectiveObjectViewContainer rightFolder = topFolder.addViewContainer("rightfolder", new double[] {0.35,0.35});
    rightFolder.setPreferredSize(320, AbstractPerspectiveObjectGroup.GUI.DESKTOP);

    addCanvasView(canvasFolder);
    addWindowView(canvasFolder);
    addModelEntityComparison(canvasFolder);
    // The report preview gets the REPORT content type and SettingsPanel style; webappview on the
    // next line is added with no flags set.
    canvasFolder.addView("reportpreview").setContentType(PerspectiveObjectView.ContentType.REPORT).setStyle("SettingsPanel");

    canvasFolder.addView("webappview");
    canvasFolder.addView("windowconvergence").setOptional(true);

    addMessageView(bottomFolder);
    // Progress and log are both selected, visible and cannot be closed, so they are always present
    // in the bottom folder.
    bottomFolder.addView("progress").setContentType(PerspectiveObjectView.ContentType.PROGRESS).setSelected(true).setClosable(false).setVisible(true);
    bottomFolder.addView("log").setSelected(true).setClosable(false).setStyle(getViewStyle("log")).setVisible(true);
    bottomFolder.addView("results_table").setStyle("DisplayTableViewStyle");
    bottomFolder.addView("external_process").setStyle("DisplayTableViewStyle");
    bottomFolder.addView("MethodEditorDebugLogView").setClosable(true).setStyle(getViewStyle("log")).setVisible(false);
    addTestRunnerView(bottomFolder);
    bottomFolder.addView("modelSearchResults_model_search_results_view").setStyle("SelectionViewStyle").setOptional(true);
    bottomFolder.addView("database_current_model_version_history_view").setStyle("SelectionViewStyle").setOptional(true).setVisible(false);
    // Adds the command view only when the system property check inside addCommandView passes;
    // otherwise the bottom folder ends with the search and history views.
    addCommandView(bottomFolder);

    rightFolder.addView("add_physics").setStyle("AddPhysicsViewStyle");
    rightFolder.addView("add_multiphysics").setStyle("AddPhysicsViewStyle"); 
    rightFolder.addView("add_study").setStyle("AddStudyViewStyle");
     rightFolder.addView("material_picker").setStyle("AddMaterialViewStyle");
  }

  /**
   * Maps known view IDs to a style name and returns null for any other ID, for example
   * getViewStyle("window") gives null; every shown caller passes one of the six listed IDs.
   */
  public static String getViewStyle(String viewId) {
    if("message".equals(viewId) || "modeltree".equals(viewId) || "log".equals(viewId))
      return "SelectionViewStyle";
    else if ("settings".equals(viewId) || "properties".equals(viewId) || "canvasview".equals(viewId))
      return "SettingsPanel";

    return null;
  }

  private static void addCanvasView(PerspectiveObjectViewContainer f) {
    // The canvas takes its style from getViewStyle("canvasview"), which is SettingsPanel, and the
    // GRAPHICS content type.
    f.addView("canvasview").setStyle(getViewStyle("canvasview")).setContentType(PerspectiveObjectView.ContentType.GRAPHICS).setSelected(true).setClosable(false).setVisible(true);
  }

  public static void addWindowView(PerspectiveObjectViewContainer f) {
    f.addView("window").setStyle("SettingsPanel").setOptional(true);
  }

  private static void addMessageView(final PerspectiveObjectViewContainer fa) {
    fa.addView("message").setStyle(PerspectiveFactory.getViewStyle("message")).setVisible(true);
  }
  
  private static void addCommandView(final PerspectiveObjectViewContainer fa) {
    // Reads the property only while a layout is being built; because layouts are cached, a change
    // after the first build for an ID has no effect on that perspective. Only the exact value "on"
    // enables it, and a missing property defaults to "off".
    if (System.getProperty("cs.naturallanguage", "off").equals("on")) {
      fa.addView("command").setStyle(PerspectiveFactory.getViewStyle("message"));
    }
  }

  private static void addTestRunnerView(final PerspectiveObjectViewContainer fa) {
    // Marked optional, but openOptionalViews removes this ID before opening views, so it is never
    // opened from there.
    fa.addView("testrunner").setOptional(true).setContentType(PerspectiveObjectView.ContentType.TEST_RUNNER);
  }
  
  /**
   * A single container holds one full-window view with title and toolbar hidden, and the help
   * folder is added after it.
   */
  private static CsPerspective buildFullWindowPerspective() {
    final CsPerspective perspective = new CsPerspective(PerspectiveManager.PerspectiveID.FULL_WINDOW.name(), CsPerspective.Orientation.HORIZONTAL);
    PerspectiveObjectViewContainer f = perspective.addViewContainer("fullfolder", new double[] {0.8,0.8});
    f.addView("fullwindow").setTitleVisible(false).setToolbarVisible(false).setSelected(true).setClosable(false).setContentType(PerspectiveObjectView.ContentType.FULL_WINDOW).setVisible(true);
    addHelpView(perspective);
    return perspective;
  }

  private static CsPerspective buildModelBuilderPerspective() {
    final CsPerspective perspective = new CsPerspective(PerspectiveManager.PerspectiveID.APPLICATION_BUILDER.name(), CsPerspective.Orientation.HORIZONTAL);
    PerspectiveObjectViewContainer f = perspective.addViewContainer("modelfolder", new double[]{0.2,0.2});
    f.setPreferredSize(275, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    f.addView("application_builder_model_tree").setStyle("SelectionViewStyle").setSelected(true).setClosable(false).setVisible(true);
    
    PerspectiveObjectGroupContainer middlePanelGroup = perspective.addGroupContainer("middlegrouppanel", CsPerspective.Orientation.VERTICAL, new double[]{0.80,0.80});  
    // The editor and live preview are built directly and passed to an addViewContainer overload
    // that takes a view array and a separate editor view, instead of being added one at a time
    // with addView.
    PerspectiveObjectView editor = new PerspectiveObjectView("application_editor_view");
    editor.setContentType(PerspectiveObjectView.ContentType.APPLICATION_EDITOR);
    PerspectiveObjectView preview = new PerspectiveObjectView("application_live_preview");
    preview.setContentType(PerspectiveObjectView.ContentType.APPLICATION_EDITOR);    
    middlePanelGroup.addViewContainer("editor_area", new PerspectiveObjectView[]{preview}, editor, new double[]{0.70,0.70});
        
    // Reusing f is safe here because the tree folder was already fully configured; this and later
    // assignments refer to new containers.
    f = middlePanelGroup.addViewContainer("bottomfolder", new double[]{0.3,0.3});
    f.setPreferredSize(200, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    f.addView("method_editor_compilation_results_view").setStyle("SelectionViewStyle").setVisible(false);
    f.addView("modelSearchResults").setStyle("SelectionViewStyle").setOptional(true);
    f.addView("MethodEditorDebugLogView").setClosable(true).setStyle(getViewStyle("log")).setVisible(false);
    addModelEntityComparison(f);
    
    // rightComponent
    f = perspective.addViewContainer("insertcodefolder", new double[]{0.3,0.3});
    f.setPreferredSize(300, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    addSettingsAndProperties(f);
    // Overrides the defaults set by addSettingsAndProperties: settings becomes unselected, movable
    // and closable in this layout only.
    f.getView("settings").setSelected(false).setMovable(true).setClosable(true);
    f.addView("method_editor_insert_expression_view").setStyle("SelectionViewStyle").setClosable(true).setVisible(false);
    f.addView("application_editor_templates_view").setStyle("SelectionViewStyle").setClosable(true).setVisible(false);
    f.addView("method_editor_insert_template_view").setStyle("SelectionViewStyle").setClosable(true).setVisible(false);
    addHelpView(perspective);
    return perspective;
  }

  /**
   * The database layout is the only one built here that adds no help folder.
   */
  private static CsPerspective buildDatabasePerspective() {
    final CsPerspective p = new CsPerspective(PerspectiveManager.PerspectiveID.DATABASE.name(), CsPerspective.Orientation.HORIZONTAL);
    PerspectiveObjectViewContainer f = p.addViewContainer("databasetreefolder", new double[]{0.2,0.2});
    f.setPreferredSize(275, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    f.addView("database_tree_view").setStyle("SelectionViewStyle").setClosable(false).setSelected(true).setVisible(true);
    PerspectiveObjectGroupContainer middlePanelGroup = p.addGroupContainer("middlegrouppanel", CsPerspective.Orientation.VERTICAL, new double[]{0.8,0.8});
    f = middlePanelGroup.addViewContainer("topfolder", new double[]{0.6,0.6});
    f.addView("search_database_view").setStyle("SelectionViewStyle").setClosable(false).setSelected(true).setVisible(true);
    f.addView("merge_branch_view").setStyle("SelectionViewStyle").setOptional(true).setVisible(false);
    f.addView("revert_commit_view").setStyle("SelectionViewStyle").setOptional(true).setVisible(false);
    
    f = middlePanelGroup.addViewContainer("bottomfolder", new double[]{0.4,0.4});
    f.setPreferredSize(200, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    f.addView("commit_history_view").setStyle("SelectionViewStyle").setClosable(false).setSelected(true).setVisible(true);
    f.addView("database_version_history_view").setStyle("SelectionViewStyle").setOptional(true).setVisible(false);
    f.addView("database_entity_maintenance_view").setStyle("SelectionViewStyle").setOptional(true).setVisible(false);

    return p;
  }

  /**
   * Each perspective that calls this gets one help folder whose view starts hidden.
   */
  private static void addHelpView(CsPerspective perspective) {
    PerspectiveObjectViewContainer helpFolder = perspective.addViewContainer("helpfolder", new double[]{0.3,0.3});
    helpFolder.setPreferredSize(280, AbstractPerspectiveObjectGroup.GUI.DESKTOP);
    helpFolder.addView("helpview").setStyle("HelpViewStyle").setVisible(false);
  }
  
  /**
   * Opens all optional views in a given DesktopWindow. It will check all views in all
   * perspectives included in the DesktopWindow and add the optional views to a new
   * set so no duplicates will exist. At the end the optional views that are present in this
   * set is opened in the given DesktopWindow
   *
   * @param d the DesktopWindow containing perspectives that should be checked
   */
  public static void openOptionalViews(DesktopWindow d) {
    // Collects view IDs in a set so a view marked optional in several perspectives of the same
    // window type is opened only once.
    HashSet<String> optionalViewsToOpen = new HashSet<String>();
    List<CsPerspective> perspectives = getPerspectivesForType(d.getWindowType());
    for (CsPerspective perspective : perspectives) {
      // Converts the perspective name back to an ID through PerspectiveManager; the builders name
      // each perspective with id.name(), so the lookup finds the same cached definition.
      PerspectiveDefinition perspectiveDef = PerspectiveFactory.getPerspectiveDefinition(PerspectiveManager.getPerspectiveId(perspective.getName()));
      optionalViewsToOpen.addAll(perspectiveDef.getOptionalViewIds());
    }

    // Ensure testrunner isnt opened
    optionalViewsToOpen.remove("testrunner");

    // The set is a HashSet, so views open in no fixed order.
    for (String viewId : optionalViewsToOpen) {
      OptionalViewFactory.openView(viewId, d);
    }
  }
}
