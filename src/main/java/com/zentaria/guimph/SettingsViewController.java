/*
 * Drives the settings view for a model node or feature: it asks the target's feature data provider
 * for a view tag, reuses a cached FeatureViewInfo or builds a new one, shows it, and records it as
 * the current view, object and context type. Rendering is halted around each show or render, and
 * GUI-info and show errors are held so cleanup runs before the first one is rethrown. After a
 * show, key-accelerator actions are reactivated from the model tree context menu and the settings
 * toolbar. It also builds the Properties view, follows five watched preferences, and relays
 * feature-mode listeners to a replaceable handler.
 */
package com.zentaria.guimph;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.help.ContextHelp;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.prop.PropWidgetBase;
import com.zentaria.guimph.util.GuiInfoApplier;
import com.zentaria.guimph.views.AbstractLicenseFeatureGroup;
import com.zentaria.guimph.views.EmptySettingsViewInfo;
import com.zentaria.guimph.views.EntityPropertiesFeatureGroup;
import com.zentaria.guimph.views.EntityPropertiesViewInfo;
import com.zentaria.guimph.views.SelectionModeController;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.design.DesignEntityList;
import com.zentaria.model.dbimodel.design.DesignMigrationVersion;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.FlUniqueStrList;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuAction;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuWithAction;
import com.zentaria.widgets.menus.CsToolBarManager;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class SettingsViewController implements PreferenceListener
{
    protected MphDesktopWindow window;
    /**
     * The view last shown; showNewView and showEmptyView set it together with currentObject and
     * currentContextType, and discardView clears all three.
     */
    protected FeatureViewInfo currentView;
    private Object currentObject;
    private ContextInfo.Type currentContextType;
    private CsMenuManager currentMenuManager;

    /**
     * Defaults to true; changes go through setSettingsOpenOnClient so the onSettingsOpenChanged
     * hook runs.
     */
    private boolean settingsOpenOnClient = true;
    /**
     * One-shot flag set by focusNextSettingsView: the next showNewView for an object uses FOCUS
     * instead of SHOW and then clears it.
     */
    private boolean settingsViewFocusPending;

    /**
     * Created lazily on the first add; kept here so the same listeners can be attached to a
     * replacement handler in setExternalSelectStateModeHandler.
     */
    private List<FeatureModeAvailableListener> featureModeAvailableListeners;
    private ExternalSelectStateModeHandler externalSelectStateModeHandler = new SelectionModeController();
    private final PreferenceChangeManager preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
    /**
     * The constructor registers for each key and cleanup removes the same keys; preferenceChanged
     * dispatches on them.
     */
    private static final String[] watchedPreferenceKeys = {
        "general.precision.input",
        "general.precision.inputactive",
        "general.precision.output",
        "general.precision.suppress",
        "modelbuilder.preview.enable",
    };
    /**
     * While true, preferenceChanged ignores every notification.
     */
    private boolean prefsMuted;

    public SettingsViewController(MphDesktopWindow dt)
    {
        window = dt;
        for (String key : watchedPreferenceKeys)
        {
            preferenceChangeManager.addListener(key, this);
        }
    }

    public void setSettingsOpenOnClient(boolean open)
    {
        settingsOpenOnClient = open;
        onSettingsOpenChanged();
    }

    /**
     * Empty hook called after every setSettingsOpenOnClient, even when the value is unchanged, so
     * subclasses can react.
     */
    protected void onSettingsOpenChanged()
    {
    }

    public boolean isSettingsOpenOnClient()
    {
        return settingsOpenOnClient;
    }

    /**
     * Only raises the flag; it takes effect on the next showNewView call that reaches the view
     * manager.
     */
    public void focusNextSettingsView()
    {
        settingsViewFocusPending = true;
    }

    public void discardView()
    {
        discardView(null);
    }

    /**
     * The target is used only for the provider teardown; with null, no teardown happens.
     */
    public void discardView(Object settingsTarget)
    {
        // Nothing is shown, so there is nothing to hide and no teardown.
        if (currentView == null)
            return;
        try
        {
            window.getViewManager().hideView(currentView);
            currentView.discard();
        }
        catch (RuntimeException ex)
        {
            // On failure the desktop window forcibly kills the view while other windows only log;
            // either way the exception is rethrown after the finally block.
            if (window.isZentariaDesktop())
                window.getViewManager().killView(currentView);
            else
                CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "=== Error while discarding view ===", ex);
            throw ex;
        }
        finally
        {
            // Runs even when hiding or discarding fails, so the provider teardown and the cleared
            // current state never depend on the view closing cleanly.
            tearDownFeature(settingsTarget);
            currentView = null;
            currentObject = null;
            currentContextType = null;
        }
    }

    /**
     * Looks up the provider for the target and lets it release what it set up for this window.
     */
    protected void tearDownFeature(Object settingsTarget)
    {
        if (settingsTarget != null)
        {
            window.getDesktopDataModel().getFeatureDataProvider(settingsTarget).onTearDown(settingsTarget, window);
        }
    }

    public FeatureViewInfo getCurrentView()
    {
        return currentView;
    }

    public Object getCurrentObject()
    {
        return currentObject;
    }

    public ContextInfo.Type getCurrentContextType()
    {
        return currentContextType;
    }

    public CsMenuManager getCurrentMenuManager()
    {
        return currentMenuManager;
    }

    /**
     * Returns true only when the target owned a saved selection mode and that mode was restored.
     */
    public boolean updateSelectionOnShowView(Object settingsTarget)
    {
        boolean selectionChanged = false;
        SelectionManager selManager = getSelectionManager();
        SelectionState2 selStatus = selManager.getSelectionState();
        // Active types are chosen from the mode before any change below: FEATURE mode allows
        // feature and geometry picks, and other modes allow geometry only.
        if (selStatus.getMode() == SelectionMode.FEATURE)
        {
            selManager.setActiveSelectionTypes(new SelectionModel.SelectionType[] {SelectionModel.SelectionType.FEATURE, SelectionModel.SelectionType.GEOMETRY});
        }
        else 
        {
            selManager.setActiveSelectionTypes(new SelectionModel.SelectionType[] {SelectionModel.SelectionType.GEOMETRY});
        }
        
        // Identity comparison: the target must be the exact object that saved the mode.
        if (settingsTarget != null && settingsTarget == selStatus.getSavedModeOwner())
        {
            selStatus.setMode(selStatus.getSavedMode());
            selectionChanged = true;
        }
        else if (selStatus.getMode() == SelectionMode.FEATURE)
        {
            // Leaves FEATURE mode when an unrelated target is shown, without reporting it as a
            // change.
            selStatus.setMode(SelectionMode.NORMAL);
        }
        // The selection target is cleared in every case.
        selStatus.setSelectionTarget(null, null);
        return selectionChanged;
    }

    /**
     * Shortcut that passes true for useFeatureCategoryProperties.
     */
    public void showNewView(Object settingsTarget, RuntimeException e,
                            boolean renderObject, boolean isContextMenu)
    {
        showNewView(settingsTarget, e, renderObject, isContextMenu, true);
    }
    
    public void showNewView(Object settingsTarget, RuntimeException e,
                            boolean renderObject, boolean isContextMenu,
                            boolean useFeatureCategoryProperties)
    {
        // Each path below resumes rendering, either in the finally block or in the no-provider
        // branch.
        window.getGuiEventManager().fireHaltRendering();

        IFeatureDataProvider dataProvider;
        // For a list, the provider comes from its first element; a one-element list is unwrapped
        // so the rest of the method treats it as a single target, while longer lists stay lists
        // inside ContextInfo.
        if (settingsTarget instanceof List)
        {
            dataProvider = window.getDesktopDataModel().getFeatureDataProvider(((List<?>) settingsTarget).get(0));
            if (((List<?>) settingsTarget).size() == 1)
            {
                settingsTarget = ((List<?>) settingsTarget).get(0);
            }
        }
        else
        {
            dataProvider = window.getDesktopDataModel().getFeatureDataProvider(settingsTarget);
        }
        
        GuiInfo guiInfo = null;
        if (dataProvider != null)
        {
            ContextInfo ci = new ContextInfo(settingsTarget, window, window.getDesktopDataModel());
            try
            {
                try
                {
                    // A failure here does not stop the view from being shown; the first error is
                    // kept, and an error passed in by the caller takes precedence.
                    guiInfo = createGuiInfo(ci, dataProvider, false);
                    ContextHelp.update(window, window.isContextHelpActive());
                }
                catch (RuntimeException ex)
                {
                    if (e == null)
                    {
                        e = ex;
                    }
                }

                // A target, or any list element, that is a PrimitiveModelEntity not in the model
                // suppresses the view; objects of other types count as in the model.
                boolean inModel = true;
                if (settingsTarget instanceof List)
                {
                    for (Object tgt2 : (List<?>) settingsTarget)
                    {
                        if (inModel && tgt2 instanceof PrimitiveModelEntity && !((PrimitiveModelEntity ) tgt2).isInModel())
                        {
                            inModel = false;
                        }
                    }
                }
                else
                {
                    inModel = !(settingsTarget instanceof PrimitiveModelEntity) || ((PrimitiveModelEntity ) settingsTarget).isInModel();
                }
                    
                if (inModel)
                {
                    // Marks the selection state as driven by a context menu while the view is
                    // shown; the finally below clears the mark even if showing fails.
                    if (isContextMenu)
                        getSelectionManager().getSelectionState().setContextMenuActive(true);
                    try
                    {
                        // SHOW is used only when category properties are wanted and no focus was
                        // requested, otherwise FOCUS; for example, after focusNextSettingsView the
                        // next call uses FOCUS and then clears the flag.
                        showNewView(ci, dataProvider,
                                useFeatureCategoryProperties && !settingsViewFocusPending
                                ? ViewManager.ShowViewOperation.SHOW
                                : ViewManager.ShowViewOperation.FOCUS);
                        // Reached only when the show did not throw, so a failed show leaves the
                        // focus request pending.
                        settingsViewFocusPending = false;
                        if (useFeatureCategoryProperties)
                        {
                            // Opens the Properties view only if the view manager has one
                            // registered.
                            if (window.getViewManager().hasView("properties"))
                            {
                                OptionalViewFactory.openView("properties", window, false, ViewManager.ShowViewOperation.SHOW);
                            }
                        }
                    }
                    finally
                    {
                        if (isContextMenu)
                            getSelectionManager().getSelectionState().setContextMenuActive(false);
                    }

                    // The GUI info is applied only when creating it succeeded, no error was passed
                    // in, and rendering was requested.
                    if (e ==null && guiInfo != null && renderObject)
                    {
                        guiInfo.onSet(ci);
                    }
                }
            }
            finally
            {
                window.getGuiEventManager().fireResumeRendering(true);
            }
            // Rethrown after rendering resumes, so the caller sees the first error from either
            // source.
            if (e != null)
            {
                throw e;
            }
        }
        else
        {
            window.getGuiEventManager().fireResumeRendering(true);
        }
    }

    /**
     * Like showNewView, but it shows no view: it builds the GUI info in recording mode and applies
     * it to the target.
     */
    public void renderView(Object settingsTarget)
    {
        RuntimeException e = null;
        GuiInfo guiInfo = null;

        window.getGuiEventManager().fireHaltRendering();

        IFeatureDataProvider dataProvider = window.getDesktopDataModel().getFeatureDataProvider(settingsTarget);
        if (dataProvider != null)
        {
            ContextInfo ci = new ContextInfo(settingsTarget, window, window.getDesktopDataModel());
            try
            {
                try {
                    // True is passed as the recording flag; a failure is held until rendering
                    // resumes.
                    guiInfo = createGuiInfo(ci, dataProvider, true);
                }
                catch (RuntimeException ex)
                {
                    if (e == null)
                    {
                        e = ex;
                    }
                }
                if (e == null && guiInfo != null)
                {
                    guiInfo.onSet(ci);
                }
            }
            finally
            {
                window.getGuiEventManager().fireResumeRendering(true);
            }
            if (e != null)
            {
                throw e;
            }
        }
        else
        {
            window.getGuiEventManager().fireResumeRendering(true);
        }
    }
    
    /**
     * Uses the DEFAULT show operation.
     */
    public void showNewView(ContextInfo ci, IFeatureDataProvider dataProvider)
    {
        showNewView(ci, dataProvider, ViewManager.ShowViewOperation.DEFAULT);
    }

    @SneakyThrows
    public void showNewView(ContextInfo ci, IFeatureDataProvider dataProvider,
                            ViewManager.ShowViewOperation showViewOperation)
    {
        // The provider's view tag is the key under which the view manager caches and reuses a
        // view.
        String tag = dataProvider.getViewTag(ci);

        FeatureViewInfo viewInfo = (FeatureViewInfo) window.getViewManager().getView(tag);
        // A cached view is killed when the provider forbids caching for this context; if the
        // window does not support caching at all, the lookup is dropped and a fresh view is built.
        if (viewInfo != null && dataProvider.doNotCacheView(ci) && window.supportsViewCaching())
        {
            window.getViewManager().killView(viewInfo);
            viewInfo = null;
        }
        if (!window.supportsViewCaching())
        {
            viewInfo = null;
        }

        // Entities that need unavailable licenses turn on the checker's unavailable-license mode
        // while the view is built; the outer finally turns it off again on every path.
        if ((ci.getContext() instanceof ModelEntity) &&
            (((ModelEntity) ci.getContext()).getRequiredUnavailableLicenses() != null))
        {
            LicenseChecker.setUnavailableLicenseMode(true);
        }
        RuntimeException e = null;
        try
        {
            // The selection cache is closed when the block ends, including when building or
            // showing the view throws.
            try (MultiphysicsUtil.SelectionCacheCloseable selectionCache = new MultiphysicsUtil.SelectionCacheCloseable(window.getModel()))
            {
                if (viewInfo == null)
                {
                    viewInfo = dataProvider.getFeatureViewInfo(ci);
                    // Only newly created views get this setting, while initializeView below runs
                    // for cached views too.
                    viewInfo.setHideAllEmptyExpanders();
                }
                dataProvider.initializeView(ci, viewInfo);
                if (viewInfo.useTypeNameDescription())
                {
                    viewInfo.setDescription(dataProvider.getTypeName(ci));
                    viewInfo.setIcon(getFeatureIcon(ci, dataProvider));
                }
                viewInfo.setActionManager(window.getActionManager());
                viewInfo.setDesktop(window);
                CsToolBarManager toolBarManager = dataProvider.createContextToolBar(ci, viewInfo);
                if (toolBarManager != null)
                {
                    viewInfo.setToolbarManager(toolBarManager);
                }
                // The current state is recorded before showing, so a failure in showView still
                // leaves this view current and the empty view is not substituted.
                currentView = viewInfo;
                currentObject = ci.getContext();
                currentContextType = ci.getType();

                try
                {
                    window.getViewManager().showView(viewInfo, showViewOperation, true);
                }
                catch (RuntimeException ex)
                {
                    // A show failure is held so the finally, the accelerator refresh and the
                    // modified-flag reset still run; failures earlier in the block propagate
                    // directly and skip those last two steps.
                    e = ex;
                }
            }
        }
        finally
        {
            // The empty view replaces only a missing current view, which happens when nothing was
            // current before and building the new one failed.
            if (currentView == null)
            {
                showEmptyView(ViewManager.ShowViewOperation.DEFAULT);
            }
            LicenseChecker.setUnavailableLicenseMode(false);
        }
        updateKeyAccelActionsOfCurrentNoXRecording();
        getSelectionManager().getSelectionState().setModified(false);
        if (e != null)
        {
            throw e;
        }
    }

    /**
     * Reuses the registered empty settings view if the view manager has one, otherwise creates an
     * EmptySettingsViewInfo, and clears the current object and context type.
     */
    public void showEmptyView(ViewManager.ShowViewOperation showViewOperation)
    {
        ViewManager viewManager = window.getViewManager();
        FeatureViewInfo viewInfo = (FeatureViewInfo) viewManager.getView("empty_settings_view");
        if (viewInfo == null)
        {
            viewInfo = new EmptySettingsViewInfo();
        }
        viewManager.showView(viewInfo, showViewOperation, true);
        currentView = viewInfo;
        currentObject = null;
        currentContextType = null;
    }

    protected CsIcon getFeatureIcon(ContextInfo ci, IFeatureDataProvider dataProvider)
    {
        return dataProvider.getIcon(ci.getContext(), false, ci.getDesktop().getWindowType());
    }

    /**
     * Pauses the widget recorder so the action refresh is not recorded, and restores it only if it
     * was recording before, even when the refresh throws.
     */
    public void updateKeyAccelActionsOfCurrentNoXRecording()
    {
        boolean wasRecording = window.getWidgetRecorder().isRecording();
        try
        {
            if (wasRecording)
            {
                window.getWidgetRecorder().setRecording(false);
            }
            updateKeyAccelActionsOfCurrent();
        }
        finally
        {
            if (wasRecording)
            {
                window.getWidgetRecorder().setRecording(true);
            }
        }
    }

    /**
     * Skipped while the empty view is shown, since showEmptyView and discardView leave
     * currentObject null.
     */
    public void updateKeyAccelActionsOfCurrent()
    {
        if (currentObject != null && currentView != null)
        {
            updateMenuActions(currentView);
        }
    }

    /**
     * Collects action tags from every top-level menu of the model tree's context menu, plus the
     * view's settingstoolbar if present, and activates them as one deduplicated list; it also
     * stores the menu manager for getCurrentMenuManager.
     */
    private void updateMenuActions(FeatureViewInfo viewInfo)
    {
        CsMenuManager menuManager = window.getModelTree().getContextMenuManager();
        currentMenuManager = menuManager;
        FlUniqueStrList actions = new FlUniqueStrList();
        // The raw cast turns the manager's list into a list of CsMenu.
        for (CsMenu menu : (List<CsMenu>) (List) menuManager.getTopLevelMenus())
        {
            collectMenuActions(menu, actions);
        }
        if (viewInfo.getToolBarManager() != null)
        {
            if (viewInfo.getToolBarManager().getToolBar("settingstoolbar") != null)
                collectMenuActions(viewInfo.getToolBarManager().getToolBar("settingstoolbar"), actions);
        }
        window.activateActions(actions.toArray());
    }

    /**
     * Recurses depth first; an item that carries both an action and a submenu adds its own tag,
     * then its children's. The CsMenuWithAction test precedes the plain CsMenu test because such
     * items are also handled as menus and would otherwise lose their own tag; other item types add
     * nothing.
     */
    private void collectMenuActions(CsMenu menu, FlUniqueStrList actions)
    {
        for (CsMenuItem item : menu.getMenuItems())
        {
            if (item instanceof CsMenuAction)
            {
                actions.add(item.getTag());
            }
            else if (item instanceof CsMenuWithAction)
            {
                actions.add(((CsMenuWithAction) item).getActionInfo().getTag());
                collectMenuActions((CsMenu) item, actions);
            }
            else if (item instanceof CsMenu)
            {
                collectMenuActions((CsMenu) item, actions);
            }
        }
    }

    /**
     * Builds a new Properties view for the model tree's current context. A ModelEntity gets basic,
     * annotation and optional license groups, and anything else gets an empty group list. The
     * description is the provider's type name, or Properties when there is no context.
     */
    public FeatureViewInfo createPropertiesView()
    {
        Object obj = window.getModelContext().getTreeContext();
        IFeatureDataProvider dataProvider;
        if (obj != null)
        {
            dataProvider = window.getDesktopDataModel().getFeatureDataProvider(obj);
        }
        else
        {
            dataProvider = null;
        }
        
        FeatureViewInfo viewInfo;
        if (obj instanceof ModelEntity)
        {
            ModelEntity node = (ModelEntity) obj;
            List<FeatureGroup> groups = new ArrayList<>();
            // Bit mask of the annotation fields shown for this node
            int fieldMask = 2178;
            if ((node instanceof DesignEntity) || (node instanceof DesignEntityList))
            {
               fieldMask |= 0x1004;
            }
            if (node instanceof DesignMigrationVersion)
            {
                fieldMask |= 0x2000;
            }
            // Models clear 0x800 unless they are DESIGN models, and always add 7; for a MODEL-type
            // model, 2178 & ~0x800 = 130, | 7 = 135, | 0x10000 = 65671, while a DESIGN model gives
            // 2178 | 7 | 0x400 = 3207.
            if (node instanceof Model)
            {
                if (((Model) node).getModelType() != ModelType.DESIGN)
                {
                    fieldMask = fieldMask & ~0x800;
                }
                fieldMask = fieldMask | 7;
                if (((Model) node).getModelType() == ModelType.DESIGN)
                {
                    fieldMask |= 0x400;
                }
                if (((Model) node).getModelType() == ModelType.MODEL)
                {
                    fieldMask |= 0x10000;
                }
            }
            else
            {
                // Non-model nodes add 0x200, and also 0x4000 unless they are reports or entity
                // lists; for an ordinary feature, 2178 | 0x200 | 0x4000 = 19074.
                fieldMask = fieldMask | 0x200;
                if ((!(node instanceof ReportFeature)) && (!(node instanceof ModelEntityList)))
                {
                    fieldMask = fieldMask | 0x4000;
                }
            }
            if (node instanceof AppBuilderFeature)
            {
                // App builder nodes have an editable tag unless their identifier type uses the tag
                // as the label.
                boolean editableTag = !(node.getIdentifierType().isTagAsLabel());
                groups.add(new EntityPropertiesFeatureGroup("basic_group", editableTag, true, false));
            }
            else
            {
                String name = node.getIdentifierName();
                // A node counts as user defined when it has a non-empty identifier name or is a
                // physics feature; the tag is editable for any node except a Model, and entity
                // lists are not treated as features.
                boolean isUserDefined = (name != null && name.length() > 0) || (node instanceof PhysicsFeature);
                boolean isFeature = !(node instanceof ModelEntityList);
                groups.add(new EntityPropertiesFeatureGroup("basic_group",
                                                            !(node instanceof Model),
                                                            isUserDefined,
                                                            isFeature));
            }
            groups.add(new EntityPropertiesFeatureGroup("annotation_group", "Node_properties", fieldMask));
            if (dataProvider.addLicenseInfoToPropertiesView())
            {
                groups.add(new AbstractLicenseFeatureGroup.LicenseFeatureGroup("license_group", node));
            }
            viewInfo = new EntityPropertiesViewInfo("Properties",
                                                    groups.toArray(new FeatureGroup[groups.size()]), window);
            // The annotation group edits the node's entity annotation through this widget.
            viewInfo.setProperties(new PropWidgetBase(null, node.getEntityAnnotation()));
        }
        else
        {
            viewInfo = new EntityPropertiesViewInfo("Properties", new FeatureGroup[0], window);
        }
        if (obj != null)
        {
            String typeName = dataProvider.getTypeName(new ContextInfo(obj, window, window.getDesktopDataModel()));
            viewInfo.setDescription(typeName);
        }
        else
        {
            viewInfo.setDescription("Properties");
        }
        viewInfo.setIcon(new CsIcon("properties.png"));
        viewInfo.setWindowDescription("Properties");
        viewInfo.setWindowIcon(new CsIcon("properties.png"));
        viewInfo.setHelpMode(FeatureViewInfo.HelpMode.VIEW);
        viewInfo.setActionManager(window.getActionManager());
        return viewInfo;
    }
    
    /**
     * Shared by showNewView (recording false) and renderView (recording true); the GUI info is
     * built against the main-axis target axis.
     */
    protected GuiInfo createGuiInfo(ContextInfo ci, IFeatureDataProvider dataProvider, 
                                     boolean recording)
    {
        return new GuiInfoApplier(window)
                .apply(ci, dataProvider, window.getModel(), 
                   new DesktopGuiContext(window),
                   window.getMainAxisTargetAxis(), recording);
    }

    /**
     * Dispatches on the watched key. The preview flag kills the cached model navigator view so it
     * is rebuilt with the new setting. The input precision keys re-show the current view. The
     * remaining keys re-read values into the current view when a model is loaded.
     */
    @Override
    public void preferenceChanged(String preference, String selection)
    {
        if (prefsMuted)
            return;
        if ("modelbuilder.preview.enable".equals(preference))
        {
            // The tag comes from a MODELNAVIGATOR context for the model itself, which is the tag
            // under which the cached navigator view was stored.
            String tag = window.getDesktopDataModel().getFeatureDataProvider(window.getModel()).getViewTag(
                    new ContextInfo(window.getModel(), ContextInfo.Type.MODELNAVIGATOR, window, window.getDesktopDataModel()));
            AbstractView view = window.getViewManager().getView(tag);
            if (view != null)
            {
                window.getViewManager().killView(view);
            }
        }
        else if ("general.precision.input".equals(preference) || "general.precision.inputactive".equals(preference))
        {
            if (currentView != null)
            {
                window.getViewManager().showView(currentView);
            }
        }
        else if (currentView != null && window.getModel() != null)
        {
            currentView.readValues();
        }
    }

    public void setMutePrefs(boolean b)
    {
        prefsMuted = b;
    }

    /**
     * Undoes the constructor's registration for each watched key; after this the controller gets
     * no preference notifications.
     */
    public void cleanup()
    {
        for (String key : watchedPreferenceKeys)
        {
            preferenceChangeManager.removeListener(key, this);
        }
    }

    private SelectionManager getSelectionManager()
    {
        return window.getSelectionManager(window.getMainAxisTargetAxis());
    }
    
    /**
     * The local list skips duplicates, but the handler is given the listener on every call.
     */
    public void addFeatureModeAvailableListener(FeatureModeAvailableListener listener)
    {
        if (featureModeAvailableListeners == null)
        {
            featureModeAvailableListeners = new ArrayList<>();
        }
        if (!featureModeAvailableListeners.contains(listener))
        {
            featureModeAvailableListeners.add(listener);
        }
        externalSelectStateModeHandler.addListener(listener);
    }
    
    public void removeFeatureModeAvailableListener(FeatureModeAvailableListener listener)
    {
        if (featureModeAvailableListeners != null)
        {
            featureModeAvailableListeners.remove(listener);
        }
        externalSelectStateModeHandler.removeListener(listener);
    }
    
    /**
     * Attaches every locally kept listener to the new handler and refreshes it; the previous
     * handler is left as it is.
     */
    public void setExternalSelectStateModeHandler(ExternalSelectStateModeHandler handler)
    {
        externalSelectStateModeHandler = handler;
        if (featureModeAvailableListeners != null)
        {
            for (FeatureModeAvailableListener listener : featureModeAvailableListeners)
            {
                externalSelectStateModeHandler.addListener(listener);
            }
        }
        externalSelectStateModeHandler.refresh();
    }

    public ExternalSelectStateModeHandler getExternalSelectStateModeHandler()
    {
        return externalSelectStateModeHandler;
    }
    
    @FunctionalInterface
    public interface FeatureModeAvailableListener
    {
        void availableChanged(boolean isAvailable);
    }
    
    /**
     * The default implementation is SelectionModeController, which
     * setExternalSelectStateModeHandler can replace.
     */
    public interface ExternalSelectStateModeHandler
    {
        void start();
        
        void stop();
        
        void addListener(FeatureModeAvailableListener listener);
        
        void removeListener(FeatureModeAvailableListener listener);
        
        void refresh();
        
        boolean isActive();
    }

}
