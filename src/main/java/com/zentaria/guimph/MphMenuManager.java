/*
 * Builds the desktop's ribbon and classic main menus, then keeps ribbon tab visibility in step
 * with the open model type and the current perspective. The constructor creates one
 * ribbon-and-main-menu manager and fills it in a fixed order: the ribbon file menu, quick access
 * actions, the main menus, every ribbon tab, the main tab section and the Home tab sections. Only
 * after that does it let plugin action contributors add their items. The Tab enum is the single
 * table that supplies each tab's key, title, icon, colour, default visibility, contextual group
 * and allowed model types. setVisible, updateAllMenus and closeContextualTabs read that table
 * again at run time to show, hide or select tabs.
 */
package com.zentaria.guimph;

import com.zentaria.gui.ActionContributor;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.PerspectiveManager;
import com.zentaria.guimph.actions.AddMultiphysicsViewAction;
import com.zentaria.guimph.actions.AddPhysicsViewAction;
import com.zentaria.guimph.actions.AddStudyViewAction;
import com.zentaria.guimph.actions.DesktopToolBarButtonLabelAction;
import com.zentaria.guimph.actions.DesktopToolBarDisplayMode;
import com.zentaria.guimph.actions.DevAction;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.GroupNodesAction;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.actions.LayoutAction;
import com.zentaria.guimph.actions.MaterialsPaneAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.actions.MphCustomQuickAccessAction;
import com.zentaria.guimph.actions.ShowDesktopToolBarGroupAction;
import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.guimph.actions.UpdateAction;
import com.zentaria.guimph.actions.WebAction;
import com.zentaria.guimph.modlib.LibraryUpdateViewAction;
import com.zentaria.guimph.views.PreferencesQuickAccessStorage;
import com.zentaria.model.util.ModelType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.IToolbarConstants;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsMenuWithAction;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuInfo;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

import java.util.Locale;

/**
 * Combines the inherited tag-based menu API, used for the developer menu and for menu modifiers,
 * with a ribbon manager that owns everything else. The IToolbarConstants interface is implemented
 * but none of its members are used directly here.
 */
public class MphMenuManager extends CsMenuManager implements IToolbarConstants {

    /**
     * Desktop that owns this manager. It is read for its action manager during construction and
     * for its perspective manager on every visibility update.
     */
    private DesktopWindow window;
    /**
     * Created once in the constructor and never replaced. The private builders write into it, and
     * contributors and other callers get it through getRibbonManager.
     */
    private CsRibbonAndMainMenuManager ribbonManager;

    /**
     * Classic main menus in the order they are added. The tag is the lookup key passed to
     * getMainMenu, and the title is the label handed to addMainMenu.
     */
    public static enum MainMenu {
        STDFILEMENU("stdfilemenu", "File"),
        STDEDITMENU("stdeditmenu", "Edit"),
        STDWINDOWSMENU("stdwindowsmenu", "Windows"),
        STDOPTIONSMENU("stdoptionsmenu", "Options"),
        STDTOOLSMENU("stdtoolsmenu", "Tools"),
        STDHELPMENU("stdhelpmenu", "Help"),
        STDDEVELOPMENU("stddevelopmenu", "#CsDevelop");

        private final String tag;
        private final String title;

        MainMenu(String tag, String title) {
            this.tag = tag;
            this.title = title;
        }

        public String getTag() {
            return this.tag;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * Every ribbon tab, created in declaration order. Tabs that share a title, such as the three
     * Geometry tabs, stay apart because their keys come from the constant name. Entries built with
     * a context group and context title are contextual tabs and always start hidden.
     */
    public static enum Tab {
        HOME("Home", TabColor.MODEL, true, new ModelType[]{ModelType.MODEL}),
        DEFINITIONS("Definitions", TabColor.MODEL, true, new ModelType[]{ModelType.MODEL}),
        GEOM1D("Geometry", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        GEOM2D("Geometry", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        GEOM3D("Geometry", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        WORKPLANE("Work_plane", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        /**
         * SystemUtil.isGeomSketchTab() is evaluated once, when the enum class initialises. The
         * title and the explicit icon chosen then stay fixed for the rest of the run.
         */
        SKETCH(SystemUtil.isGeomSketchTab() ? "Sketch" : "Constraints_and_dimensions", SystemUtil.isGeomSketchTab() ? "sketch_tab.png" : "constraints_and_dimensions_tab.png", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        MATERIALS("Materials", TabColor.MODEL, true, new ModelType[]{ModelType.MODEL}),
        REDUCEDMODELLIST("Reduced_models", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS0D("Physics", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS1D("Physics", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS2D("Physics", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS3D("Physics", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_DIAGRAM_CIRCUIT("Electrical_circuit", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_CIRCUIT("Electrical_circuit", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_DIAGRAM_FLOWSHEET("Chemical_engineering_flowsheet", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_OPTIMIZATION("Optimization", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_GLOBALEQUATIONS("Global_ODEs_and_DAEs", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_SENSITIVITY("Sensitivity", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_REACTION("Reaction_engineering", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_CHEMISTRY("Chemistry", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        PHYSICS_EVENTS("Events", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        MESH1D("Mesh", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        MESH2D("Mesh", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        MESH3D("Mesh", TabColor.MODEL, false, new ModelType[]{ModelType.MODEL}),
        STUDY("Study", TabColor.MODEL, true, new ModelType[]{ModelType.MODEL}),
        RESULTS("Results", TabColor.MODEL, true, new ModelType[]{ModelType.MODEL}),
        DEVELOPER("Developer", TabColor.MODEL, true, new ModelType[]{ModelType.MODEL}),
        DESIGN_HOME("Home", TabColor.DESIGN, true, new ModelType[]{ModelType.DESIGN}),
        DESIGN_PHYSICS("Physics_interface", TabColor.DESIGN, true, new ModelType[]{ModelType.DESIGN}),
        DATABASE_HOME("Database", TabColor.DATABASE, true, new ModelType[]{ModelType.MODEL}),
        DATABASE_ENTITY("Item", TabColor.DATABASE, "databasetools", "Database_tools", new ModelType[]{ModelType.MODEL}),
        DESIGN_FEATURE("Feature", TabColor.DESIGN, "designFeature", "Feature", new ModelType[]{ModelType.DESIGN}),
        DESIGN_FEATURE_PAIR("Feature", TabColor.DESIGN, "designFeaturePair", "Pair_feature", new ModelType[]{ModelType.DESIGN}),
        DESIGN_PROPERTY("Property", TabColor.DESIGN, "designProperty", "Property", new ModelType[]{ModelType.DESIGN}),
        DESIGN_COMPONENT("Component[Physics_Builder]", TabColor.DESIGN, "designComponent", "Component[Physics_Builder]", new ModelType[]{ModelType.DESIGN}),
        EVALUATIONGROUP("Evaluation_group", TabColor.MODEL, "evaltools", "Evaluation_tools", new ModelType[]{ModelType.MODEL}),
        PLOTGROUP1D("1D_plot_group", TabColor.MODEL, "plottools", "Plot_tools", new ModelType[]{ModelType.MODEL}),
        PLOTGROUP2D("2D_plot_group", TabColor.MODEL, "plottools", "Plot_tools", new ModelType[]{ModelType.MODEL}),
        PLOTGROUP3D("3D_plot_group", TabColor.MODEL, "plottools", "Plot_tools", new ModelType[]{ModelType.MODEL}),
        PLOTGROUPPOLAR("Polar_plot_group", TabColor.MODEL, "plottools", "Plot_tools", new ModelType[]{ModelType.MODEL}),
        PLOTGROUPSMITH("Smith_plot_group", TabColor.MODEL, "plottools", "Plot_tools", new ModelType[]{ModelType.MODEL}),
        REPORT("Report", TabColor.MODEL, "reporttools", "Report_tools", new ModelType[]{ModelType.MODEL}),
        REPORT_TEMPLATE("Template[report]", TabColor.MODEL, "reporttemplatetools", "Report_template_tools", new ModelType[]{ModelType.MODEL}),
        VIEW1D("1D_view", TabColor.MODEL, "viewtools", "View_tools", new ModelType[]{ModelType.MODEL}),
        VIEW2D("2D_view", TabColor.MODEL, "viewtools", "View_tools", new ModelType[]{ModelType.MODEL}),
        VIEW3D("3D_view", TabColor.MODEL, "viewtools", "View_tools", new ModelType[]{ModelType.MODEL});
        /**
         * Every constant ends up with a colour other than NONE, because each constructor
         * overwrites this default.
         */
        private String title;
        private String icon;
        private boolean defaultVisibility;
        private String contextGroup;
        private String contextTitle;
        private ModelType[] modelTypes;
        /**
         * Initial value only; every constructor below assigns the colour passed to it.
         */
        private TabColor color = TabColor.NONE;

        /**
         * Non-contextual tab with an icon derived from its name; contextGroup and contextTitle
         * stay null.
         */
        private Tab(String title, TabColor color, boolean defaultVisibility, ModelType... modelTypes) {
            this.title = title;
            this.defaultVisibility = defaultVisibility;
            this.modelTypes = modelTypes;
            this.color = color;
        }

        /**
         * Same as the first constructor, but with an explicit icon file that getIcon returns
         * unchanged. Only SKETCH uses it.
         */
        private Tab(String title, String icon, TabColor color, boolean defaultVisibility, ModelType... modelTypes) {
            this.title = title;
            this.icon = icon;
            this.defaultVisibility = defaultVisibility;
            this.modelTypes = modelTypes;
            this.color = color;
        }

        /**
         * Contextual tab. Default visibility is forced to false because such tabs appear only when
         * something selects their context. Both context fields are set, so getContextGroup and
         * isContextual agree for these constants.
         */
        private Tab(String title, TabColor color, String contextGroup, String contextTitle, ModelType... modelTypes) {
            this.title = title;
            this.defaultVisibility = false;
            this.contextGroup = contextGroup;
            this.contextTitle = contextTitle;
            this.modelTypes = modelTypes;
            this.color = color;
        }

        /**
         * Unique ribbon key made from the constant name, for example GEOM2D gives "geom2d_tab". It
         * is the key used for addTab, setVisible, select and the comparisons in isContextualTab.
         */
        public String getTabKey() {
            return this.toString().toLowerCase(Locale.ENGLISH) + "_tab";
        }

        public String getTitle() {
            return this.title;
        }

        public String getContextGroup() {
            return this.contextGroup;
        }

        /**
         * Lazily derives and caches the icon name on the shared enum constant the first time it is
         * asked for. For example, HOME yields "home_tab.png". SKETCH already has its icon set, so
         * the name is never derived for it.
         */
        public String getIcon() {
            if (this.icon == null) {
                this.icon = this.toString().toLowerCase(Locale.ENGLISH) + "_tab.png";
            }

            return this.icon;
        }

        public String getContextTitle() {
            return this.contextTitle;
        }

        /**
         * Uses contextTitle, whereas closeContextualTabs and isContextualTab test contextGroup.
         * The constructors set both together, so the two tests give the same result for every
         * constant.
         */
        public boolean isContextual() {
            return this.contextTitle != null;
        }

        public boolean isDefaultVisible() {
            return this.defaultVisibility;
        }

        public TabColor getColor() {
            return this.color;
        }

        // Database tabs are only available in the database perspective, all other tabs only outside it.
        public boolean isAvailableIn(ModelType modelType, PerspectiveManager.PerspectiveID perspectiveID) {
            // Example: HOME with MODEL in the database perspective gives false, because the second
            // term compares false with true. DATABASE_HOME with MODEL there gives true.
            // DESIGN_HOME with MODEL fails the model-type test in any perspective.
            return ActionUtils.contains(this.modelTypes, modelType) && (this == DATABASE_HOME || this == DATABASE_ENTITY) == (perspectiveID == PerspectiveManager.PerspectiveID.DATABASE);
        }

        /**
         * Reverse of getTabKey. For example, "geom2d_tab" becomes "geom2d" and then GEOM2D. Null
         * input, or a name that matches no constant after upper-casing, returns null instead of
         * throwing. Every occurrence of "_tab" is removed, not only a trailing one.
         */
        public static Tab parseTab(String tabName) {
            Tab tab = null;
            if (tabName != null) {
                tabName = tabName.replace("_tab", "");

                try {
                    tab = valueOf(tabName.toUpperCase(Locale.ENGLISH));
                } catch (IllegalArgumentException e) {
                    // unknown tab name, return null
                }
            }

            return tab;
        }
    }

    /**
     * Colour group name passed as a string to addTab. NONE's toString returns null, so a tab with
     * that colour would pass null; no constant in Tab uses NONE.
     */
    public static enum TabColor {
        MODEL("Model"),
        APPLICATION("Application"),
        DESIGN("Design"),
        DATABASE("Database"),
        NONE((String)null);

        private String string;

        private TabColor(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return this.string;
        }
    }

    /**
     * Public, mutable and not final. It lists the four contextual design tabs but is not read
     * anywhere in this class.
     */
    public static Tab[] designContextualTabs = new Tab[]{Tab.DESIGN_FEATURE, Tab.DESIGN_PROPERTY, Tab.DESIGN_COMPONENT, Tab.DESIGN_FEATURE_PAIR};

    /**
     * The quick access customisations are persisted through the preference key
     * "general.custom.quickaccessitems". Menus are built before contributors run, so contributors
     * can find and extend the built-in tabs, sections and menus.
     */
    public MphMenuManager(DesktopWindow window) {
        this.window = window;
        this.ribbonManager = new CsRibbonAndMainMenuManager(this, new CsRibbonAndMainMenuInfo().setRibbon(true).setMainMenu(true).setCustomQuickAccess(true, new PreferencesQuickAccessStorage("general.custom.quickaccessitems")).setFileMenu(true));
        this.initMenuBar();
        this.loadActionContributors();
    }

    /**
     * Shared with plugins and other callers that add items after construction, as
     * loadActionContributors does.
     */
    public CsRibbonAndMainMenuManager getRibbonManager() {
        return this.ribbonManager;
    }

    /**
     * Hides every tab that has a context group, whether it was open or not. Non-contextual tabs
     * are left as they are.
     */
    public void closeContextualTabs() {
        Tab[] tabs = Tab.values();
        int length = tabs.length;

        for (int i = 0; i < length; ++i) {
            Tab tab = tabs[i];
            if (tab.getContextGroup() != null) {
                this.setVisible(tab.getTabKey(), false);
            }
        }

    }

    /**
     * Drops everything from the first "@" before matching. For example, "plotgroup1d_tab@x"
     * reduces to "plotgroup1d_tab", matches PLOTGROUP1D and returns true. The loop stops at the
     * first key that matches, which is enough because keys are unique. It returns false when no
     * key matches or when the matched tab is not contextual.
     */
    public boolean isContextualTab(String title) {
        String titleMod = FlStringUtil.subStringBeforeFirst(title, "@");
        Tab[] tabs = Tab.values();
        int length = tabs.length;
        int i = 0;

        while (true) {
            if (i < length) {
                Tab t = tabs[i];
                if (!titleMod.equals(t.getTabKey())) {
                    ++i;
                    continue;
                }

                if (t.getContextGroup() != null) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Order matters. The sections loop calls getTab on HOME, which only works after the tab loop
     * has added it. addWindowsSectionItems needs the "windows" section, which is created in that
     * same sections loop.
     */
    private void initMenuBar() {
        // Passing false selects the ribbon variant of the file menu, which has nested Recent and
        // Help submenus.
        this.addFileMenuItems(this.ribbonManager.getFileMenu(), false);
        addQuickAccessActions(this.ribbonManager, this.getWindow().getActionManager());
        this.initMainMenus();
        Tab[] tabs = Tab.values();
        int length = tabs.length;

        for (int i = 0; i < length; ++i) {
            Tab t = tabs[i];
            // Tabs are added in enum order, so reordering Tab constants reorders the ribbon. The
            // context group and context title are null for non-contextual tabs.
            CsRibbonAndMainMenuManager.CsRibbonTab tab = this.ribbonManager.addTab(t.getTabKey(), t.getColor().toString(), t.getTitle(), t.getIcon(), t.isDefaultVisible(), t.getContextGroup(), t.getContextTitle());
            if (t == Tab.HOME) {
                tab.setDefaultSelected();
            }

            if (t == Tab.DEVELOPER) {
                tab.setDeveloperTab();
            }
        }

        this.initMainTabSection();
        // Each row is {section id, title key, icon file}. The Home tab shows the sections in this
        // row order, and "windows" is the id that the next steps look up.
        String[][] items = new String[][]{{"application", "Application", "app_application_editor_desktop.png"}, {"model", "Model", "add_model.png"}, {"definitions", "Definitions", "definitions_global.png"}, {"geometry", "Geometry", "geometry.png"}, {"materials", "Materials", "material.png"}, {"physics", "Physics", "physics.png"}, {"mesh", "Mesh", "mesh.png"}, {"study", "Study", "compute.png"}, {"results", "Results", "post.png"}, {"windows", "Layout", "desktop_layout.png"}};
        CsRibbonAndMainMenuManager.CsRibbonTab homeTab = this.ribbonManager.getTab(Tab.HOME.getTabKey());

        for (int i = 0; i < items.length; ++i) {
            String[] item = items[i];
            homeTab.addSection(item[0], item[1], item[2]);
        }

        this.addWindowsSectionItems(homeTab.getSection("windows"));
    }

    /**
     * The developer menu is registered and filled only when SystemUtil.isDevelop() is true. The
     * other menus are always added before their contents are looked up by tag below.
     */
    private void initMainMenus() {
        MainMenu[] menus = MainMenu.values();
        int length = menus.length;

        for (int i = 0; i < length; ++i) {
            MainMenu mainMenu = menus[i];
            if (mainMenu != MainMenu.STDDEVELOPMENU) {
                this.ribbonManager.addMainMenu(mainMenu.getTag(), mainMenu.getTitle(), false);
            } else if (SystemUtil.isDevelop()) {
                this.ribbonManager.addMainMenu(mainMenu.getTag(), mainMenu.getTitle(), false);
            }
        }

        // Passing true builds the flat main-menu variant: recent files inline, history reset
        // before revert, and no help, licence or preferences entries, since the Options and Help
        // menus carry those.
        this.addFileMenuItems(this.ribbonManager.getMainMenu(MainMenu.STDFILEMENU.getTag()), true);
        CsRibbonAndMainMenuManager.CsMainMenu stdEditMenu = this.ribbonManager.getMainMenu(MainMenu.STDEDITMENU.getTag());
        stdEditMenu.addAction(EditAction.Type.UNDO.getKey());
        stdEditMenu.addAction(EditAction.Type.REDO.getKey());
        stdEditMenu.addSeparator();
        stdEditMenu.addAction(DuplicateAction.Type.COPY.getTag());
        stdEditMenu.addAction(DuplicateAction.Type.PASTE.getTag());
        stdEditMenu.addAction(DuplicateAction.Type.DUPLICATE.getTag());
        stdEditMenu.addAction(ModelEntityAction.Type.DELETE.getTag());
        stdEditMenu.addSeparator();
        stdEditMenu.addAction(GroupNodesAction.Type.NEUTRAL.getActionName());
        stdEditMenu.addAction(UngroupNodesAction.Type.NEUTRAL.getActionName());
        stdEditMenu.addSeparator();
        stdEditMenu.addAction(FileAction.Type.CLEARMESHESMENU.getActionName());
        stdEditMenu.addAction(FileAction.Type.CLEARSOLUTIONSMENU.getActionName());
        stdEditMenu.addSeparator();
        stdEditMenu.addAction(EditAction.Type.SELECTALL.getKey());
        stdEditMenu.addAction(EditAction.Type.DESELECTALL.getKey());
        stdEditMenu.addSeparator();
        stdEditMenu.addAction("find");
        // The same Windows menu is passed for both parameters, so the view actions group, a
        // separator and the layout submenu all land in that one menu.
        this.addWindowsMenuItems(this.ribbonManager.getMainMenu(MainMenu.STDWINDOWSMENU.getTag()), this.ribbonManager.getMainMenu(MainMenu.STDWINDOWSMENU.getTag()));
        CsRibbonAndMainMenuManager.CsMainMenu stdOptionsMenu = this.ribbonManager.getMainMenu(MainMenu.STDOPTIONSMENU.getTag());
        stdOptionsMenu.addAction("show_licenses_view");
        stdOptionsMenu.addAction("preferences");
        CsRibbonAndMainMenuManager.CsMainMenu stdToolsMenu = this.ribbonManager.getMainMenu(MainMenu.STDTOOLSMENU.getTag());
        stdToolsMenu.addAction(ShowDesktopToolBarGroupAction.Type.MAINTOOLBAR.lowerCaseName());
        stdToolsMenu.addAction(ShowDesktopToolBarGroupAction.Type.MODELTOOLBAR.lowerCaseName());
        stdToolsMenu.addAction(ShowDesktopToolBarGroupAction.Type.CONTEXTUALTOOLBAR.lowerCaseName());
        // addSubMenu returns the new submenu, so the two label modes go into the submenu and not
        // into Tools itself. The display mode submenu below works the same way.
        CsRibbonAndMainMenuManager.CsMainMenu buttonLabelMenu = stdToolsMenu.addSubMenu("toolbarbuttonlabel", "Toolbar_button_label");
        buttonLabelMenu.addActionInfo(new CsActionInfo(DesktopToolBarButtonLabelAction.Type.IconOnly.getActionId()));
        buttonLabelMenu.addActionInfo(new CsActionInfo(DesktopToolBarButtonLabelAction.Type.IconAndText.getActionId()));
        CsRibbonAndMainMenuManager.CsMainMenu menuDisplayMode = stdToolsMenu.addSubMenu("toolbardisplaymode", "Toolbar_display_mode");
        menuDisplayMode.addActionInfo(new CsActionInfo(DesktopToolBarDisplayMode.Type.Normal.getActionId()));
        menuDisplayMode.addActionInfo(new CsActionInfo(DesktopToolBarDisplayMode.Type.Compact.getActionId()));
        CsRibbonAndMainMenuManager.CsMainMenu stdHelpMenu = this.ribbonManager.getMainMenu(MainMenu.STDHELPMENU.getTag());
        addHelpMenuItems(stdHelpMenu);
        if (SystemUtil.isDevelop()) {
            // Registered through the inherited tag-based API, not the ribbon manager, so it
            // depends on the addMainMenu call for the same tag above.
            this.addDevelopMenuItems(MainMenu.STDDEVELOPMENU.getTag());
        }
    }

    /**
     * Fills the ribbon's main tab, separate from the Tab enum tabs, with common file, undo/redo,
     * layout and help commands. In preview model database mode the full-screen open replaces the
     * normal open.
     */
    private void initMainTabSection() {
        CsRibbonAndMainMenuManager.CsRibbonSection mainSection = this.ribbonManager.getMainTab().addSection("main_tab_section", "#Main", "main_tab.png");
        mainSection.addAction(FileAction.Type.NEW.getActionName());
        mainSection.addAction("run_application");
        if (SystemUtil.isPreviewModelDatabase()) {
            mainSection.addAction(FileAction.Type.OPENFULLSCREEN.getActionName());
        } else {
            mainSection.addAction(FileAction.Type.OPEN.getActionName());
        }

        mainSection.addAction(FileAction.Type.SAVE.getActionName());
        mainSection.addSeparator();
        mainSection.addAction(EditAction.Type.UNDO.getKey());
        mainSection.addAction(EditAction.Type.REDO.getKey());
        mainSection.addSeparator();
        mainSection.addAction("reset_layout");
        mainSection.addSeparator();
        mainSection.addAction(HelpAction.Type.HELP_DESK.getKey());
        mainSection.addAction(HelpAction.Type.DYNAMIC_HELP.getKey());
    }

    /**
     * Public and static, so other windows can add the same set to their own ribbon manager. It
     * wraps every MphCustomQuickAccessAction type, in enum order, and registers each against the
     * given action manager.
     */
    public static void addQuickAccessActions(CsRibbonAndMainMenuManager ribbonManager, CsActionManager actionManager) {
        CsRibbonAndMainMenuManager.CsRibbonQuickAccess quickAccess = ribbonManager.getQuickAccess();
        MphCustomQuickAccessAction.Type[] types = MphCustomQuickAccessAction.Type.values();
        int length = types.length;

        for (int i = 0; i < length; ++i) {
            MphCustomQuickAccessAction.Type type = types[i];
            quickAccess.addCustomAction(new MphCustomQuickAccessAction(type), actionManager);
        }

    }

    /**
     * Shared by the Help main menu and the ribbon file menu's Help submenu, so both show the same
     * entries in the same order.
     */
    private static void addHelpMenuItems(CsRibbonAndMainMenuManager.CsMainMenu helpMenu) {
        helpMenu.addAction(HelpAction.Type.DYNAMIC_HELP.getKey());
        helpMenu.addAction(HelpAction.Type.HELP_DESK.getKey());
        helpMenu.addAction(WebAction.Type.APPLICATIONGALLERY.getKey());
        helpMenu.addAction(WebAction.Type.SUPPORT.getKey());
        helpMenu.addAction(WebAction.Type.TRAINING.getKey());
        helpMenu.addAction(UpdateAction.Type.MANUAL_CHECK_FOR_UPDATES.getKey());
        helpMenu.addAction(LibraryUpdateViewAction.Type.APPLICATIONUPDATE.getTag());
        helpMenu.addAction(LibraryUpdateViewAction.Type.PARTUPDATE.getTag());
        helpMenu.addAction(HelpAction.Type.ABOUT.getKey());
    }

    /**
     * When the flag is false, this delegates to the ribbon layout. Otherwise it builds the flat
     * main-menu File layout. In that layout the exit entry is left out on a macOS client, and the
     * full-screen open and save-as variants replace the normal ones in preview model database
     * mode.
     */
    private void addFileMenuItems(CsRibbonAndMainMenuManager.CsMainMenu fileMenu, boolean quickAccess) {
        if (!quickAccess) {
            addRibbonFileMenu(fileMenu);
        } else {
            fileMenu.addAction(FileAction.Type.NEW.getActionName());
            fileMenu.addAction("run_application");
            fileMenu.addSeparator();
            if (SystemUtil.isPreviewModelDatabase()) {
                fileMenu.addAction(FileAction.Type.OPENFULLSCREEN.getActionName());
            } else {
                fileMenu.addAction(FileAction.Type.OPEN.getActionName());
            }

            fileMenu.addAction(FileAction.Type.OPENAPPLIB.getActionName());
            fileMenu.addSeparator();
            fileMenu.addAction(FileAction.Type.SAVE.getActionName());
            if (SystemUtil.isPreviewModelDatabase()) {
                fileMenu.addAction(FileAction.Type.SAVEASFULLSCREEN.getActionName());
            } else {
                fileMenu.addAction(FileAction.Type.SAVEAS.getActionName());
            }

            fileMenu.addAction(FileAction.Type.RESETHISTORY.getActionName());
            fileMenu.addAction(FileAction.Type.REVERT.getActionName());
            fileMenu.addSeparator();
            addServerMenuItems(fileMenu);
            fileMenu.addSeparator();
            addRecentActions(fileMenu);
            if (!SystemUtil.isMacOSXClient()) {
                fileMenu.addSeparator();
                fileMenu.addAction(FileAction.Type.GUIEXIT.getActionName());
            }
        }

    }

    /**
     * Public and static, so other ribbon owners can reuse it. Unlike the flat variant, it always
     * adds exit, nests recent files and help in submenus, and includes licences and preferences.
     * Revert comes before reset history here.
     */
    public static void addRibbonFileMenu(CsRibbonAndMainMenuManager.CsMainMenu fileMenu) {
        fileMenu.addAction(FileAction.Type.NEW.getActionName());
        fileMenu.addAction("run_application");
        fileMenu.addSeparator();
        if (SystemUtil.isPreviewModelDatabase()) {
            fileMenu.addAction(FileAction.Type.OPENFULLSCREEN.getActionName());
        } else {
            fileMenu.addAction(FileAction.Type.OPEN.getActionName());
        }

        // The Recent submenu is created even in preview model database mode, when addRecentActions
        // leaves it empty.
        addRecentActions(fileMenu.addSubMenu("recent", "Recent"));
        fileMenu.addAction(FileAction.Type.OPENAPPLIB.getActionName());
        fileMenu.addSeparator();
        fileMenu.addAction(FileAction.Type.SAVE.getActionName());
        if (SystemUtil.isPreviewModelDatabase()) {
            fileMenu.addAction(FileAction.Type.SAVEASFULLSCREEN.getActionName());
        } else {
            fileMenu.addAction(FileAction.Type.SAVEAS.getActionName());
        }

        fileMenu.addAction(FileAction.Type.REVERT.getActionName());
        fileMenu.addAction(FileAction.Type.RESETHISTORY.getActionName());
        fileMenu.addSeparator();
        addServerMenuItems(fileMenu);
        fileMenu.addSeparator();
        addHelpMenuItems(fileMenu.addSubMenu("help", "Help"));
        fileMenu.addSeparator();
        fileMenu.addAction("show_licenses_view");
        fileMenu.addSeparator();
        fileMenu.addAction("preferences");
        fileMenu.addSeparator();
        fileMenu.addAction(FileAction.Type.GUIEXIT.getActionName());
    }

    /**
     * Adds four fixed recent-file slots, from 0 to 3, by action name. It adds nothing in preview
     * model database mode.
     */
    public static void addRecentActions(CsRibbonAndMainMenuManager.CsMainMenu parentMenu) {
        if (!SystemUtil.isPreviewModelDatabase()) {
            parentMenu.addAction("recentfile0");
            parentMenu.addAction("recentfile1");
            parentMenu.addAction("recentfile2");
            parentMenu.addAction("recentfile3");
        }

    }

    /**
     * Groups the server connect, disconnect, import and remove actions under one submenu. Both
     * file menu layouts use it.
     */
    private static void addServerMenuItems(CsRibbonAndMainMenuManager.CsMainMenu parentMenu) {
        CsRibbonAndMainMenuManager.CsMainMenu sub = parentMenu.addSubMenu("clientserver", "ZENTARIA_Multiphysics_server");
        sub.addAction(FileAction.Type.CONNECTTOTOMCATSERVER.getActionName());
        sub.addAction(FileAction.Type.DISCONNECTFROMTOMCATSERVER.getActionName());
        sub.addAction(FileAction.Type.IMPORTMODEL.getActionName());
        sub.addAction(FileAction.Type.REMOVEMODELS.getActionName());
    }

    /**
     * The first parameter receives the view actions in a "browser_views" group, and the second
     * receives the layout submenu. The only caller passes the same menu for both.
     */
    private void addWindowsMenuItems(CsRibbonAndMainMenuManager.CsMainMenu fileMenu, CsRibbonAndMainMenuManager.CsMainMenu layuoutMenu) {
        this.addWindowViewActions(fileMenu.addGroup("browser_views"), true);
        fileMenu.addSeparator();
        this.addLayoutActions(layuoutMenu);
    }

    private void addWindowsSectionItems(CsRibbonAndMainMenuManager.CsRibbonSection windowsSection) {
        // The Windows drop-down is limited to the ribbon target GUI, so it is not mirrored into
        // other GUI targets.
        CsRibbonAndMainMenuManager.CsRibbonMenu fileMenu = windowsSection.addMenu("browser_views", "Windows", "windows.png");
        fileMenu.setTargetGui(TargetGuiType.RIBBON);
        this.addWindowViewActions(fileMenu, true);
        this.addLayoutActions(windowsSection);
    }

    /**
     * Fills any action container, whether a main-menu group or a ribbon menu. The four view-adding
     * actions go in as action infos built from their tags, and the rest by action name. Both
     * callers pass true, so the application library entry is always present in the menus built
     * here.
     */
    private void addWindowViewActions(CsRibbonAndMainMenuManager.ICsRibbonActionContainer fileMenu, boolean showOpenApplibAction) {
        fileMenu.addActionInfo(new CsActionInfo(AddPhysicsViewAction.Type.PUSH.getTag()));
        fileMenu.addActionInfo(new CsActionInfo(AddMultiphysicsViewAction.Type.PUSH.getTag()));
        fileMenu.addActionInfo(new CsActionInfo(AddStudyViewAction.Type.PUSH.getTag()));
        fileMenu.addActionInfo(new CsActionInfo(MaterialsPaneAction.Type.PUSH.getTag()));
        fileMenu.addAction("material_browser");
        if (showOpenApplibAction) {
            fileMenu.addAction(FileAction.Type.OPENAPPLIB.getActionName());
        }

        fileMenu.addAction("open_part_library");
        fileMenu.addAction(FileAction.Type.OPENADDINLIB.getActionName());
        fileMenu.addAction("open_selection_view");
        fileMenu.addAction(ModelEntityAction.Type.PROPERTIES.getTag());
        fileMenu.addAction("open_message_view");
        fileMenu.addAction("open_debug_log_view");
        fileMenu.addAction("show_table_view");
        fileMenu.addAction("show_external_process_view");
        fileMenu.addAction("open_recovery_file_view");
        fileMenu.addAction("open_model_entity_comparison");
    }

    /**
     * Main-menu form: a plain submenu with the two settings placements followed by reset.
     * Overloading on the container type picks this form or the ribbon form below.
     */
    public void addLayoutActions(CsRibbonAndMainMenuManager.CsMainMenu layoutMenu) {
        CsRibbonAndMainMenuManager.CsMainMenu menu = layoutMenu.addSubMenu("layout", "Desktop_layout");
        menu.addAction(LayoutAction.Type.SETTINGS_RIGHT.lowerCaseName());
        menu.addAction(LayoutAction.Type.SETTINGS_BELOW.lowerCaseName());
        menu.addAction("reset_layout");
    }

    public void addLayoutActions(CsRibbonAndMainMenuManager.CsRibbonSection windowsSection) {
        // Ribbon form: an action menu whose own default action is reset_layout. Reset is also
        // listed first inside the drop-down, followed by a separator and the two settings
        // placements.
        CsRibbonAndMainMenuManager.CsRibbonMenu menu = windowsSection.addActionMenu("layout", "Desktop_layout", new CsActionInfo("reset_layout"));
        menu.setTargetGui(TargetGuiType.RIBBON);
        menu.addAction("reset_layout");
        menu.addSeparator();
        menu.addAction(LayoutAction.Type.SETTINGS_RIGHT.lowerCaseName());
        menu.addAction(LayoutAction.Type.SETTINGS_BELOW.lowerCaseName());
    }

    /**
     * Adds items by the given menu tag through the inherited CsMenuManager API, so the tag must
     * already be registered as a main menu. The diagram XML item appears unless the system
     * property cs.diagramprototype equals "off" exactly; an unset property also shows it.
     */
    private void addDevelopMenuItems(String fmname) {
        this.addAction(DevAction.Type.RUNMETHOD.getLowercaseName(), fmname);
        this.addMenu("wizard", "#Wizard", fmname);
        this.addSeparator(fmname);
        this.addAction("checkout_license", fmname);
        this.addSeparator(fmname);
        this.addAction(DevAction.Type.MESHEXTEND.getLowercaseName(), fmname);
        this.addAction(DevAction.Type.EXCEPTION.getLowercaseName(), fmname);
        this.addAction(DevAction.Type.DUMPELEMENTS.getLowercaseName(), fmname);
        this.addAction(DevAction.Type.DUMPODEVARS.getLowercaseName(), fmname);
        this.addSeparator(fmname);
        this.addSeparator(fmname);
        this.addAction(DevAction.Type.SAVEFEATUREVIEWIMAGE.getLowercaseName(), fmname);
        this.addAction(DevAction.Type.SAVEDESKTOPIMAGE.getLowercaseName(), fmname);
        this.addSeparator(fmname);
        this.addAction(DevAction.Type.CLEARCACHES.getLowercaseName(), fmname);
        this.addSection("testdrawtools", fmname);
        this.addAction(DevAction.Type.SWITCHSOLREP.getLowercaseName(), fmname);
        String proto = System.getProperty("cs.diagramprototype");
        if (proto == null || !proto.equals("off")) {
            this.addSeparator(fmname);
            this.addAction(DevAction.Type.LOADDIAGRAMXML.getLowercaseName(), fmname);
        }

    }

    private void loadActionContributors() {
        // Loads every plugin registered under this extension id and casts the result to the
        // contributor type.
        ActionContributor[] contributors = (ActionContributor[]) PluginUtil.getContributions("com.zentaria.gui.actioncontributor", ActionContributor.class);

        for(int i = 0; i < contributors.length; ++i) {
            // Each contributor receives the fully built ribbon manager and the window, in the
            // order PluginUtil returns them.
            contributors[i].addMenuItems(this.ribbonManager, this.window);
        }

    }

    @Override
    public CsMenu addMenu(String tag0, String defaultLabel, CsIcon icon, String key, int order, boolean showTitle, CsMenuModifier modifier) {
        CsMenu menu = super.addMenu(tag0, defaultLabel, icon, key, order, showTitle, modifier);
        if (modifier != null) {
            this.addMenuModifier(modifier);
        }

        return menu;
    }

    @Override
    public CsMenuWithAction addMenuWithAction(String key, String defaultKey, CsActionInfo info, CsMenuModifier modifier, String condition) {
        CsMenuWithAction menu = super.addMenuWithAction(key, defaultKey, info, modifier, condition);
        if (modifier != null) {
            this.addMenuModifier(modifier);
        }

        return menu;
    }

    /**
     * The requested visibility is applied only when the tab allows the model type in the
     * perspective that is current at the moment of the call. Otherwise the tab is forced hidden,
     * so a true request for HOME in the database perspective still hides it.
     */
    public void setVisible(Tab tab, ModelType modelType, boolean visible) {
        if (tab.isAvailableIn(modelType, this.window.getPerspectiveManager().getCurrentPerspective())) {
            this.setVisible(tab.getTabKey(), visible);
        } else {
            this.setVisible(tab.getTabKey(), false);
        }

    }

    /**
     * Does nothing for APPLICATION_MODEL. Otherwise it resets every tab to its default, which also
     * hides all contextual tabs, and then selects a start tab. For example, with MODEL outside the
     * database perspective, HOME, DEFINITIONS, MATERIALS, STUDY, RESULTS and DEVELOPER show and
     * HOME is selected. In the database perspective, only DATABASE_HOME shows and is selected.
     * Other model types get no selection.
     */
    public void updateAllMenus(ModelType modelType) {
        if (modelType != ModelType.APPLICATION_MODEL) {
            Tab[] tabs = Tab.values();
            int length = tabs.length;

            for (int i = 0; i < length; ++i) {
                Tab tab = tabs[i];
                this.setVisible(tab, modelType, tab.defaultVisibility);
            }

            if (this.window.getPerspectiveManager().getCurrentPerspective() == PerspectiveManager.PerspectiveID.DATABASE) {
                this.select(Tab.DATABASE_HOME.getTabKey(), TargetGuiType.ALL);
            } else if (modelType == ModelType.MODEL) {
                this.select(Tab.HOME.getTabKey(), TargetGuiType.ALL);
            } else if (modelType == ModelType.DESIGN) {
                this.select(Tab.DESIGN_HOME.getTabKey(), TargetGuiType.ALL);
            }

        }
    }

    /**
     * Protected accessor; initMenuBar uses it to reach the window's action manager while
     * registering quick access actions.
     */
    protected DesktopWindow getWindow() {
        return this.window;
    }
}
