/*
 * Provides the abstract base for a desktop window that holds one model at a time, together with
 * its GUI model, selection managers, update handler, views and logs. The constructor builds the
 * CAD helper, the port, the graphics window manager and the log views, shows the main graphics
 * view, and then runs reset with FIRST_START. Later resets take a model from a ModelFactory and
 * rebuild everything derived from it in a fixed order before the subclass hook doReset runs. Log
 * messages go to the message view and the extra logs, or are cached until a view can take them.
 * Search result views, file chooser defaults, reinitialization status and delayed actions are
 * tracked here too, while subclasses supply windows, views and platform behavior through abstract
 * methods.
 */
package com.zentaria.guimph;

import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.design.util.PropertyID;
import com.zentaria.gui.CsActionManagerGui;
import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.PerspectiveManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.task.MonitoredTask;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guigraphics.AbstractGuiUpdateManager;
import com.zentaria.guigraphics.DefaultUpdateGuiModelInfo;
import com.zentaria.guigraphics.DisplayUtil;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.GuiEventManager;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.FocusMode;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.LayoutAction;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.impl.events.ExpandWarningsAndErrors;
import com.zentaria.guimph.guimodel.impl.events.GeomListListener;
import com.zentaria.guimph.guimodel.impl.events.MeshListListener;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.modnav.ModelNavigatorContext;
import com.zentaria.guimph.modnav.ModelNavigatorType;
import com.zentaria.guimph.modnav.ModelWizardViewInfo;
import com.zentaria.guimph.progress.LogView;
import com.zentaria.guimph.progress.ProgressLogView;
import com.zentaria.guimph.progress.ProgressTask;
import com.zentaria.guimph.progress.ProgressView;
import com.zentaria.guimph.search.FileOperations;
import com.zentaria.guimph.search.FileOperationsFactory;
import com.zentaria.guimph.search.ModelDesktopView;
import com.zentaria.guimph.search.ModelTreeData;
import com.zentaria.guimph.search.PhysicsBuilderDataModel;
import com.zentaria.guimph.selection2.MouseActionHandlerFactory;
import com.zentaria.guimph.study.AnalysisCaseEventHandler;
import com.zentaria.guimph.prop.CommandStackActionHelper;
import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.guimph.util.ProgressTaskRunner;
import com.zentaria.guimph.view.MethodEditorDebugLogView;
import com.zentaria.guimph.views.ExternalProcessView;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MessageLog;
import com.zentaria.guimph.views.MessageLogBuffer;
import com.zentaria.guimph.views.MessageLogPart;
import com.zentaria.guimph.views.MessageLogView;
import com.zentaria.guimph.views.ModelBuilderViewInfo;
import com.zentaria.guimph.views.ModelLogPart;
import com.zentaria.guimph.views.ModelSearchResultsView;
import com.zentaria.guimph.views.ModelSearchSource;
import com.zentaria.guimph.views.ModelViewProvider;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.guimph.views.PhysicalQuantityView;
import com.zentaria.guimph.views.SelectionHistoryNavigator;
import com.zentaria.guimph.views.TableView;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.application.util.AddinManager;
import com.zentaria.model.application.util.ApplicationCommandManager;
import com.zentaria.model.application.util.IApplicationCommand;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.EntityClipBoard;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.ViewInfoProviderManager;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.results.ReportTemplateManager;
import com.zentaria.model.results.ResultsBackEndManager;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.model.util.ViewUtil;
import com.zentaria.nativejni.util.FlLicense;
import com.zentaria.nativejni.util.NativeUtilJNI;
import com.zentaria.nativemph.cache.CacheManager;
import com.zentaria.nativeutil.NativeContext;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runtime.RuntimeInfo;
import com.zentaria.renderer.interfaces.IMouseActionDataHandlerFactory;
import com.zentaria.renderer.interfaces.IRenderer;
import com.zentaria.report.ReportUtil;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.application.ApplicationMessages;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.FlUri;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.cluster.ClusterInfo;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.exceptions.LicenseException;
import com.zentaria.util.file.FileLockManager;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.location.IModelSaveLocation;
import com.zentaria.util.location.ModelSaveLocationFactory;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.util.preferences.PreferenceLocks;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsFileChooser;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.CsModelTreeContext;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.ActionProvider;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.actions.ICsActionCommandStackHelper;
import com.zentaria.widgets.actions.ICsKeyboardAcceleratorHandler;
import com.zentaria.widgets.interfaces.ICsDisplay;
import com.zentaria.widgets.interfaces.ICsModelTreeView;
import com.zentaria.widgets.interfaces.IServerToClientPort;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.recorder.RecorderStringCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Desktop window holding the GUI layer.
 */
public abstract class MphDesktopWindow extends DesktopWindow {
  
  /*
   * Extension point identifiers
   */
  public static final String DESKTOPTAG = "desktopviewtag"; //$NON-NLS-1$
  /**
   * Extension point searched by initCadDesktop on a CAD desktop, where exactly one implementation
   * must be registered.
   */
  public static final String CADDESKTOP_EXTENSION = "com.zentaria.guimph.caddesktop";
  /**
   * Extension point searched by getExternalUtil; a single registered implementation is used,
   * otherwise an empty fallback.
   */
  public static final String EXTERNAL_EXTENSION = "com.zentaria.guimph.externalutil";
  
  /* Event handling */
  protected GuiEventManager guiEventManager;
  
  /* Desktop pane specific */
  private GuiModel guiModel;
  /**
   * Replaced on every reset except UPDATE, after the previous instance is cleaned up.
   */
  protected SettingsViewController featureViewManager;
  /**
   * Holds the current model, and getModel reads through it, so it must be set before any model
   * access; reset with FIRST_START sets it first.
   */
  private IModelDesktopDataModel desktopDataModel;
  /**
   * Selection manager for the main axis only; sub axis views keep their own managers, reached
   * through graphicsWindowManager.
   */
  protected MphSelectionManager selectionManager;
  /**
   * Recreated on each reset for the new model, after the old instance unregisters its listeners.
   */
  private GraphicsUpdateHandler guiUpdateManager;
  /**
   * Selection history of the model tree, cleared on every reset.
   */
  private final SelectionHistoryNavigator modelTreeHistory = new SelectionHistoryNavigator(this);
  
  /* GUI component */
  private ModelBuilderViewInfo modelBuilderViewInfo;
  private ICsModelContext modelContext;
  protected ProgressView progressView;
  protected LogView logView;
  private ICsKeyboardAcceleratorHandler keyboardAcceleratorHandler;
  protected AbstractGraphicsWindows graphicsWindowManager;
  private GuiModelInfo defaultGuiModelInfo;
  /**
   * Built lazily by getUpdateGuiModelInfo and then reused for the life of the window.
   */
  private AbstractGuiUpdateManager.UpdateGuiModelInfo updateGuiModelInfo;
  
  /**
   * Created once in the constructor and handed out by getMouseActionHandlerFactory.
   */
  private final MouseActionHandlerFactory mouseActionHandlerFactory;
  private ICsActionCommandStackHelper actionCommandStackHelper;
  
  /*
   * Model specific
   */
  private final ArrayList<MessageLogEntry> messageLogEntries = new ArrayList<MessageLogEntry>();
  /**
   * Additional message logs keyed by their log tag; adding a log whose tag is already present
   * replaces the earlier one.
   */
  private final Map<String, MessageLog> extraMessageLogViews = new HashMap<String, MessageLog>();
  /**
   * Buffer log that exists only while an application model is loaded; its text is served by
   * getVirtualMessageLogViewText.
   */
  private MessageLogBuffer virtualMessageLogView;
  protected ModelType lastModelType;
  
  private final IServerToClientPort serverToClientPort;
  private ModelWindowController cadDesktop;
  private GraphicsExportHandler externalUtil;
  /**
   * One-shot path: getModelLibraryModelToOpen returns it and clears it.
   */
  private String modelLibraryModelToOpen;
  private ModelEventListener geomMeshActionUpdater;
      
  private boolean aboutToClose = false;

  private java.util.Timer memoryStatusTimer;

  private boolean reinitializing = false;
  /**
   * Status messages pushed while reinitializing; the top entry is the one displayed.
   */
  private final Stack<String> reinitializationMessages = new Stack<String>();
  
  /**
   * Upper bound on open search result views; opening one more first closes the oldest.
   */
  private static final int MAX_SEARCH_RESULTS = 5;
  // Tags of the open model search results views
  protected final LinkedHashSet<String> searchResultViews = new LinkedHashSet<String>();
  
  /**
   * Read lazily from preferences by useSingleDesktop, with null meaning not read yet. It is
   * static, so all windows share one value.
   */
  private static Boolean singleDesktop = null;
  
  private boolean clientHasCGHandler = false;

  /**
   * Set from ModelFactory.isFailed during each reset.
   */
  private boolean showCloseApplicationAction;
  
  /**
   * Action names queued by registerDelayedAction, kept in insertion order and free of duplicates
   * because the set is a LinkedHashSet.
   */
  private Collection<String> delayedActions =  new LinkedHashSet<String>();
  
  // Refreshes the model tree when the active licenses change
  private final IGuiEventListener guiEventListener = new IGuiEventListener() {
    @Override
    public void handleGuiEvent(GuiEvent event) {
      if (event.getType() == GuiEvent.Type.ACTIVE_LICENCES_CHANGED) {
        getModelTree().refresh();
      }
    }
  };
  
  public static enum ModelSearchType {
    GENERAL,
    METHODS
  }
  
  /**
   * Kinds of reset. reset picks which state to tear down from this value, and INIT_X continues
   * into the same branch as NEW.
   */
  public static enum ResetType {
    FIRST_START,
    INIT_X,
    NEW,
    NEW_ONDISPOSE,
    UPDATE,
    FULL_WINDOW_NEW,
    FULL_WINDOW_NEW_FROM_APP
  }
  
  /**
   * log message and optional time stamp
   */
  private class MessageLogEntry {
    /**
     * Cache entry for a message that no log view took; timeStamp stays null for messages logged
     * without time.
     */
    public MessageLogEntry(String textValue, String timeStampValue) {
      this.text = textValue;
      this.timeStamp = timeStampValue;
    }
    public String text = null;
    public String timeStamp = null;
  }
  
  /**
   * Primary window that uses the default model creator.
   */
  public MphDesktopWindow(String tag, String winTitle, CsApplication app) {
    this(tag, winTitle, app, new ModelFactory.ModelCreator(), false /* !isSecondaryWindow */);
  }

  protected MphDesktopWindow(String tag, String winTitle, CsApplication app, boolean isSecondaryWindow) {
    this(tag, winTitle, app, new ModelFactory.ModelCreator(), isSecondaryWindow);
  }
  
  public MphDesktopWindow(String tag, String winTitle, CsApplication app,
      ModelFactory factory) {
    this(tag, winTitle, app, factory, false /* !isSecondaryWindow */);
  }

  /**
   * @param tag The desktop tag
   * @param winTitle Window title
   * @param app application object
   * @param factory Model factory 
   * @param isSecondaryWindow true if this window is not primary
   */
  public MphDesktopWindow(String tag, String winTitle, CsApplication app,
      ModelFactory factory, boolean isSecondaryWindow) {
    super(tag, winTitle, app);

    // The CAD helper must exist before initHook runs and before the helper is initialized with
    // this window.
    initCadDesktop();
    initHook();
    cadDesktop.initialize(this);

    this.serverToClientPort = createServerToClientPort();
    // These subclass factory methods run before the FIRST_START reset further down.
    this.graphicsWindowManager = createGraphicsWindowManager();
    this.logView = createLogView();
    this.progressView = createProgressView();
    this.mouseActionHandlerFactory = new MouseActionHandlerFactory(this);
    // The graphics window ("canvasview"), which reset initializes for each model.
    this.getViewManager().showView(new MphMainAxisView(tag, new DesktopGuiContext(this), this.getActionManager(),
        this.getToolbarManager(), false, this.getRenderingDataEventManager()));
    // Reset runs only after the main graphics view is shown, so getMainGuiAxisView finds the
    // canvas view while the first model is set up.
    this.reset(ResetType.FIRST_START, factory);
    // The quick access toolbar may be absent; it is initialized only when the ribbon manager
    // provides one.
    CsRibbonAndMainMenuManager.CsRibbonQuickAccess quickAccess = this.getRibbonAndMenuManager().getQuickAccess();
    if (quickAccess != null) {
      quickAccess.initialize(this.getActionManager(), this.getWidgetFactory());
    }
    // The memory meter of the status line, refreshed every two seconds while the program runs.
    this.memoryStatusTimer = new java.util.Timer("memory_status", true);
    this.memoryStatusTimer.schedule(new MemoryStatusTimerTask(this), 0, 2000);
    
    // The listener field is static, so only the first primary window that reaches this point
    // registers it.
    if (usertemplatesPreferenceListener == null && !isSecondaryWindow()) {
      registerReportTemplatePreferenceListener();
    }
  }
  
  /**
   * Shared by all windows and set once by registerReportTemplatePreferenceListener.
   */
  private static PreferenceListener usertemplatesPreferenceListener;
  
  /*
   * Register listener for the user templates directory preference.
   * This listener is only registered in the first desktop window.
   */
  private void registerReportTemplatePreferenceListener() {
    // Any change of the user templates directory preference refreshes the report templates for
    // whatever model this window holds at that moment.
    PreferenceChangeManager manager = Preferences.getInstance().getPreferenceChangeManager();
    usertemplatesPreferenceListener = new PreferenceListener() {
      @Override
      public void preferenceChanged(String key, String value) {
        ReportTemplateManager.getInstance().updateUserTemplates(true, getModel());
      }
    };
    manager.addListener("results.report.usertemplatesdirectory", usertemplatesPreferenceListener);
  }
  
  /**
   * Hook for subclasses, called by the constructor after the CAD helper is chosen and before it is
   * initialized; fields set by later constructor steps are still unset here.
   */
  protected void initHook() {}
  
  /**
   * Outside a CAD desktop an empty controller is used. On a CAD desktop exactly one extension must
   * be registered; zero or several throw a RuntimeException that aborts construction.
   */
  private void initCadDesktop() {
    if (!SystemUtil.isCadDesktop()) {
      this.cadDesktop = new EmptyCadDesktop();
    }
    else {
      ModelWindowController[] list = PluginUtil.getExtensions(CADDESKTOP_EXTENSION,
          ModelWindowController.class);
      if (list.length != 1) {
        throw new RuntimeException("Could not find a CadDesktop implementation.");
      }
      this.cadDesktop = list[0];
    }
  }

  /*
   *  Return an object that handles CAD desktop specific functionality. 
   */
  public ModelWindowController getCadDesktop() {
    return this.cadDesktop;
  }
  
  /**
   * Looks up the extension only while no helper is cached. With zero or several registrations an
   * EmptyExternalUtil is cached instead, so the lookup is not repeated.
   */
  public GraphicsExportHandler getExternalUtil() {
    if(externalUtil == null) {
      GraphicsExportHandler[] list = PluginUtil.getExtensions(EXTERNAL_EXTENSION, GraphicsExportHandler.class);
      if (list.length == 1) {
        externalUtil = list[0];
      } 
    }
    if(externalUtil == null) {
      externalUtil = new EmptyExternalUtil();
    }
    return externalUtil;
  }
  
  /**
   * Tag of this window's type, which recordActivate records as the desktop tag.
   */
  public String getXTag() {
    return getWindowType().getTag();
  }
  
  /*
   * Clean up resources associated with this desktop.
   * 
   * @param keepReports When true saved reports generated from this window are kept, otherwise removed
   * @param fullClose When true, disposal of this desktop is caused by the full application exit
   */
  public void dispose(boolean keepReports, boolean fullClose) {
    // Of the parameters, only keepReports is acted on here.
    if (memoryStatusTimer != null) {
      memoryStatusTimer.cancel();
    }
    if(!keepReports) {
      ReportUtil.removeSavedReports();
    }    
  }
  
  protected abstract IServerToClientPort createServerToClientPort();
  
  public IServerToClientPort getServerToClientPort() {
    return this.serverToClientPort;
  }

  protected CsActionManager createActionManager() {
    return new CsActionManagerGui(this, getKeyboardAcceleratorHandler());
  }
  
  /**
   * Lazily creates a handler whose methods do nothing and whose lookup always returns null, so no
   * accelerator resolves through it unless a subclass overrides this method.
   */
  public ICsKeyboardAcceleratorHandler getKeyboardAcceleratorHandler() {
    if (keyboardAcceleratorHandler == null) {
      keyboardAcceleratorHandler = new ICsKeyboardAcceleratorHandler() {
        public void registerPermanentAction(CsAction caction) {
        }
        
        public void unregisterPermanentAction(CsAction caction) {
        }
        
        public void registerContextAction(CsAction caction) {
        }
        
        /*
         * See javadoc for CsActionManagerGui.registerTemporaryOverrideActions
         */
        public void registerTemporaryOverrideActions(
            List<CsAction> newActions, Set<CsAction> currentActions, String type,
            String context) {
        }
        
        public void removeOverrideActions(String type,
            String context) {
        }
        
        public CsAction tryGetAction(String accelerator, String type, String context) {
          return null;
        }
        
        public void registerActionProvider(ActionProvider provider) {
        }
        
        public void unregisterActionProvider(ActionProvider provider) {
        }
      };
    }

    return this.keyboardAcceleratorHandler;
  }
  
  protected abstract AbstractGraphicsWindows createGraphicsWindowManager();
  protected abstract ProgressView createProgressView();
  protected abstract LogView createLogView();
  public abstract LogView createInViewLogView(String tag, String name, String key);
  public abstract AbstractView createMaterialBrowserViewFullscreen();
  public abstract AbstractView createMaterialsPane();
  
  public TableView createTableView() { return new TableView(); }
  public ExternalProcessView createExternalProcessView() { return new ExternalProcessView(); }
  public abstract MessageLogView createMessageLogView(String tag);
  public abstract MessageLogView createInViewMessageLogView(String tag, String name, String key);  
  public abstract MethodEditorDebugLogView getDebugLogView();
  public abstract void clearDebugLog();
  public abstract void appendDebugLogMessage(String msg);

  protected SettingsViewController createFeatureViewManager() {
    return new SettingsViewController(this);
  }
  
  /**
   * Restores the GUI state, then writes start-up notes to the message log without time stamps: the
   * product name, a license expiry warning, cluster mode, application messages, a temporary folder
   * warning and add-in read errors.
   */
  public void onFirstConnect() {
    FlVersion version = FlVersion.currentVersion();
    String message = "#" + version.getProductFullName();
    appendLogMessage(message, false);
    getGuiUpdateManager().restoreGuiState(true);

    try {
      FlLicense lic = FlLicense.getInstance();
      int leftDays = lic.getDaysLeft();
      // Warns at 60 days or fewer: 45 days left logs the message, 61 does not. Any failure while
      // reading the license is ignored.
      if (leftDays <= 60) {
        message = "License_will_expire_in_X_days#" + leftDays;
        appendLogMessage(message, false);
      }
    } catch (Throwable t) { /* Catch all bad stuff. */}
    if(ClusterInfo.isClusterMode()) {
      appendLogMessage("Running_in_cluster_mode_using_X_nodes#" + ClusterInfo.getNodeCount(), false);
    }
     
    // Also log application messages
    List<String> applicationMessages = ApplicationMessages.getMessages();
    for (String appMsg : applicationMessages) {
      appendLogMessage(appMsg, false);
    }

    try {
      // Checks the system temporary folder path through a native call; any Throwable from it is
      // swallowed so start-up continues.
      boolean isUnicodeTempDir = NativeUtilJNI.hasMultiByteRepr(SystemUtil.getSystemTempDir());
      if (!isUnicodeTempDir) {
        message = "Unsupported_characters_in_the_temporary_files_folder_X_Functionality_may_be_limited#" + SystemUtil.getSystemTempDir(); 
        appendLogMessage(message, false);
      }
  
    } catch (Throwable t) { /* Catch early loading problems */ }

    logAddinReadErrors();
  }

  /**
   * Only for models of type MODEL: add-in read errors are logged in order and then cleared so they
   * are not logged twice; if this fails, the exception message is logged instead.
   */
  protected void logAddinReadErrors() {
    if (this.getModel().getModelType() == ModelType.MODEL) {
      try {
        AddinManager.getInstance().getReadErrors().stream()
            .forEachOrdered(message -> appendLogMessage(message, false));
        AddinManager.getInstance().clearReadErrors();
      } catch (Throwable t) {
        appendLogMessage(t.getMessage(), false);
      }
    }
  }
  
  /**
   * Reset performed when starting the client for the first time, opening a
   * new model or before loading a previously saved file into an existing instance.
   * 
   * @param resetType the kind of reset
   * @param factory   Model used to represent the contents
   */
  public void reset(ResetType resetType, ModelFactory factory) {
  
    // The builder preview is removed before anything else is torn down.
    BuilderAreaManager.getInstance().removePreviewModel();
    BuilderAreaManager.getInstance().setHasSetPerpectiveForCurrentApplication(false);
    
    // Keep the old desktop data model
    IModelDesktopDataModel oldDesktopDataModel = this.desktopDataModel;
    
    // All search result views are closed on every kind of reset.
    this.closeSearchResultViews();
    
    ReportUtil.resetReports();
    
    // FIRST_START only creates a data model and starts recording. INIT_X clears its recorder and
    // quantity views and then falls through to the NEW group, which releases the old file lock,
    // clears cached views, scenes and the entity clipboard, and creates a fresh data model. UPDATE
    // and FULL_WINDOW_NEW keep the current data model.
    switch (resetType) {
    case FIRST_START:
      this.desktopDataModel = this.createDesktopDataModel();
      clearWidgetRecorders();
      recordActivate(true);
      break;
    case INIT_X:
      clearXRecorder();
      PhysicalQuantityView.resetViews(this);
    case NEW:
    case NEW_ONDISPOSE:
    case FULL_WINDOW_NEW_FROM_APP:
      if (this.getModel() != null) {
        Object curr_primary = this.getModelContext().getContext();
        this.featureViewManager.discardView(curr_primary);
        
        IModelSaveLocation location = this.getModel().getSaveLocation();
        if (location.getLocationType() == IModelSaveLocation.LocationType.FILE) {
          String oldFile = location.getPath();
          // The lock is released only when the new model lives at another path; reopening the same
          // file keeps its lock.
          if (!FlStringUtil.equals(oldFile, factory.getModel().getSaveLocation().getPath())) {
            // model at new location, release old lock
            FileLockManager.releaseLock(oldFile);
            FileLockManager.removeReadOnlyFile(oldFile);
          }
        }
      }
      if (supportsViewCaching()) {
      this.getViewManager().clearAllViews();
      }
      if (getMainGuiAxisView() != null) {
        getMainGuiAxisView().destroyScenes();
      }
      // The entity clipboard is emptied and its time stamp set to -1 whenever this branch replaces
      // the model.
      EntityClipBoard.getInstance().setEntities(null);
      EntityClipBoard.getInstance().setTimeStamp(-1);
      this.desktopDataModel = this.createDesktopDataModel();
      break;
    default:
      // Do nothing	
    }

    
    // The model tree view, if present, is cleared before the new content is loaded.
    ICsModelTreeView treeView;
    // clear the tree view
    if ((treeView = this.getModelTree().getTreeView()) != null) {
      treeView.clear();
    }
    
    // Subclass hook, run before the factory content is loaded into the data model.
    this.onResetViews();
    ((ModelDesktopView) this.desktopDataModel).setContent(factory);
    // From here on getModel returns the factory's model.
    Model model = this.getModel();
    // In a standalone application this throws for any non-application model, aborting the reset
    // after the new content is already loaded.
    checkModelTypeAllowed(model.getModelType());

    // The close-application action is offered when the factory reports a failure.
    this.showCloseApplicationAction = factory.isFailed();
    
    ViewUtil.sanityCheckViews(model.view(), null);
    // Each initLocalProperties call is guarded on its own: a failure is stored on the factory
    // instead of thrown, the remaining steps still run, and the stored exception is handled at the
    // end of reset.
    try {
      model.view().initLocalProperties();
    } catch (RuntimeException e) {
      factory.setException(e);
    }
    
    try {
      model.result().initLocalProperties();
    } catch (RuntimeException e) {
      factory.setException(e);
    }

    try {
      model.physics().initLocalProperties();
    } catch (RuntimeException e) {
      factory.setException(e);
    }
    
    if (this.getMainGuiAxisView() != null) {
      this.getMainGuiAxisView().initView();
    }
    
    // The previous update handler unregisters its listeners before a new handler for this model
    // replaces it.
    if (this.guiUpdateManager != null) {
      this.guiUpdateManager.unregisterListeners();
    }
    DesktopGuiContext guiContext = new DesktopGuiContext(this);
    this.guiUpdateManager = new GraphicsUpdateHandler(this, guiContext, model);
    
    // A factory may carry a saved GUI model; without one a fresh GUI model is created for the
    // model.
    GuiModel restoredGm = factory.getGuiModel();

    if (restoredGm == null) {
      this.guiModel = GuiModelUtil.createGuiModel(model, this);
    }
    else {
      ((IGuiModelInternal) restoredGm).setModel(model);
      restoredGm.setDesktopWindow(this);
      GuiModelUtil.applyShowMoreOptions(restoredGm);
      GuiModelUtil.applyShowCommentsSettings(restoredGm);

      // Design models skip migration. For other types a saved version below 194 gets grouping
      // preferences applied, 194 through 1197 migrates grouping flags into the model, and 1198 or
      // later does neither; e.g. version 500 migrates. Sub models and loaded geometry and mesh
      // settings are then synchronized for every non-design model.
      switch (model.getModelType()) {
      case DESIGN:
        // no migrations or grouping
        break;
      default:
        if (model.getSavedInVersion() < 194)
          GuiModelUtil.applyGroupingPreferences(model);
        else if (model.getSavedInVersion() < 1198) {
          ((IGuiModelInternal) restoredGm).migrateGroupingFlagsToModel(model);
        }
        GuiModelUtil.syncSubModels(model, restoredGm);

        // Apply settings from model to GuiModel
        ((IGuiModelInternal) restoredGm).applyLoadedGeomMeshSettings();
      }
      this.guiModel = restoredGm;
      // Current selections are copied into the GUI model without notifying listeners.
      GuiModelUtil.syncCurrentSelections(restoredGm, model, false /*notify*/);
    }
        
    // Runs after guiModel is assigned in either branch, so the update handler listens to whichever
    // GUI model is now current.
    this.guiModel.addShowExpandListener(this.guiUpdateManager);

    // A new GUI event manager is built for each GUI model; its listeners are added in
    // registerModelEventHandlers.
    this.guiEventManager = new GuiEventManager(this, this.guiModel);

    // On UPDATE the existing feature view manager is kept; every other reset cleans it up and
    // creates a new one.
    if (resetType != ResetType.UPDATE) {
      if (this.featureViewManager != null) {
        this.featureViewManager.cleanup();
      }
      this.featureViewManager = this.createFeatureViewManager();
    }
    
    // The main selection manager is rebuilt for the main axis with default selection and focus
    // modes.
    this.selectionManager = null;
    SelectionState2 selectionState = new SelectionState2(guiContext, getMainAxisTargetAxis(), SelectionMode.DEFAULT, FocusMode.DEFAULT);
    this.selectionManager = new MphSelectionManager(this, guiContext, getMainAxisTargetAxis(), selectionState);

    model.setMainGraphicsTargetAxis(this.getMainAxisTargetAxis());
    
    // Application models get a command manager and local copies of the views of their model data.
    if (model.getModelType() == ModelType.APPLICATION_MODEL) {
      model.setApplicationCommandManager(new ApplicationCommandManager());
      model.modelData().view().initLocalProperties();
      ApplicationUtil.createViewCopies((ViewList) model.modelData().view(), model.view());
    }
    if (this.getMenuManager() instanceof MphMenuManager) {
      ((MphMenuManager) this.getMenuManager()).closeContextualTabs();
    }
    
    // Subclass hook; by default it installs a window locker for this window in the native context.
    this.initPostReset();
    
    // backend set here
    ResultsBackEndManager.getInstance().setPlayerBackEnd(this.getModel(), new ResultPlayer(this));
    // Player, report and export back ends are registered per model in the shared results manager.
    ResultsBackEndManager.getInstance().setReportBackEnd(this.getModel(), new ReportBackEnd(this));
    ResultsBackEndManager.getInstance().setExportBackEnd(this.getModel(), new ExportFeatureRunner(this));
    
    // Register all event handlers governing this model
    this.registerModelEventHandlers(getModel());

    // For toolbar stuff
    attachMenuModifiers(this.getToolbarManager().getMenuModifiers());  
    // Toolbar and menu modifiers are attached the same way; see attachMenuModifiers.
    attachMenuModifiers(this.getMenuManager().getMenuModifiers());  
    
    // Clear the model tree selection history
    this.modelTreeHistory.clearHistory();
    
    // Skipped on FIRST_START, since there is no previous data model to release.
    if (resetType != ResetType.FIRST_START) {
      if (oldDesktopDataModel != null) {
        // loadModel reports whether the old data model was reused; only then is the old model
        // removed by tag, the compiler license freed for NEW resets, and the old model's command
        // manager cleared.
        if (((ModelDesktopView) oldDesktopDataModel).loadModel(this.desktopDataModel)) {
          // If the data model was reused the old and now unused model must be removed.
          Model oldModel = oldDesktopDataModel.getModel();
          if (oldModel != null) {
          ModelInternalUtil.remove(oldModel.tag());
            if (resetType == ResetType.NEW) {
            ModelInternalUtil.freeCompilerLicense();
          }
            oldModel.setApplicationCommandManager(null);
          }
        }
      }
      
      // Tree data must be refreshed after the model has been replaced. 
      resetTreeData();

      // Reset the name of the tabs after the current model was replaced.
      // The name must be reset before reInit().
      this.getViewManager().reInitAllViews(resetType == ResetType.NEW_ONDISPOSE);
      
      // Duplicate actions are enabled or disabled according to the current clipboard contents.
      DuplicateAction.updateActionStates(this, CsClipBoard.getInstance().getContents());
      this.reInit();
      // The cache is expunged from memory for every model type except application models.
      if (model.getModelType() != ModelType.APPLICATION_MODEL) {
        expungeCache();
      }
      this.getProgressView().clear();
    } 
    
    // Runs for every reset type, FIRST_START included.
    this.updateRendererMarkingColors();
    
    ((CsActionManagerGui) this.getActionManager()).initialize(this);
    
    // The previous virtual log buffer is unregistered and dropped; a new one is registered only
    // for application models, so each such model starts with an empty buffer.
    if (virtualMessageLogView != null) {
      removeExtraMessageLogView(virtualMessageLogView);
      virtualMessageLogView = null;
    }
    if (model.getModelType() == ModelType.APPLICATION_MODEL) {
      virtualMessageLogView = new MessageLogBuffer(); 
      addExtraMessageLogView(virtualMessageLogView);
    }
    
    // The new model starts clean: both the GUI model and the window are marked not dirty.
    setDirty(false);
    applyLayoutForModel(resetType);
    
    // Log parts tied to the previous model are removed from the progress log and from the extra
    // logs.
    this.clearModelLogParts();
    
      // A stored exception is reported first. A license exception then resets the window to a new,
      // uninitialized model of the factory's type, which runs reset again with NEW; other
      // exceptions still reach the doReset hook. Without an exception doReset runs and, except for
      // application models, focus moves to the model tree view.
      RuntimeException e = factory.getException();
      if (e != null) {
        handleException(e);
        if (e instanceof LicenseException) {
          resetWindow(factory.getModelType(), false);
        }
        else
          this.doReset(resetType, factory);
      }
      else {
        this.doReset(resetType, factory);
        if (model.getModelType() != ModelType.APPLICATION_MODEL)
        this.setFocusToView("modeltree", "modeltreeview");
    }
  }

  /**
   * Standalone applications, outside test runs, may load only application models; any other type
   * is logged as an error and rejected with an FlException.
   */
  private void checkModelTypeAllowed(ModelType modelType) {
    if (RuntimeInfo.isStandaloneApplication() && !SystemUtil.isRunningTest()) {
      if (modelType != ModelType.APPLICATION_MODEL) {
        CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Model type not allowed for runtime mode: " + modelType);
        throw new FlException("Loading_models_is_not_supported_in_standalone_applications");
      }
    }
  }

  protected void initPostReset() {
    NativeContext.setWindowLocker(new GraphicsWindowLocker(this));
  }

  /**
   * Hook for derived classes, called at the end of a reset.
   */
  protected void doReset(ResetType resetType, ModelFactory factory) {
    // Do nothing
  }
  
  /************************************************************************
   *                  Handling of secondary windows
   ************************************************************************/
  
  public abstract void openSecondaryWindow(WindowType type, WindowInitializer initializer);
  public abstract MphDesktopWindow getSecondaryWindow(WindowType desktopType);
  public abstract Collection<? extends MphDesktopWindow> getSecondaryWindows();
  
  /*
   * Return this as a IEditorDesktop, if the window can have one associated.
   * Return null otherwise.
   */
  public IEditorDesktop getEditorDesktop(){
    // The window itself is checked first, then its editor secondary window; the result is null if
    // neither is an editor desktop.
    if (this instanceof IEditorDesktop) {
      return (IEditorDesktop) this;
    }
    MphDesktopWindow bbWindow = getSecondaryWindow(WindowType.EDITOR);
    if (bbWindow instanceof IEditorDesktop) {
      return (IEditorDesktop) bbWindow;
    }
    return null;
  }
  
  public abstract void openTestRunWindow(WindowInitializer initializer);  
    
  /**
   * Picks the lowest free index: with tags ending in 0 and 2 open, i becomes 1. The index is
   * chosen before the oldest view may be closed.
   */
  public void openSearchResultsView(ModelSearchSource source) {
    
    // Get new tag:
    int i = 0;
    while (searchResultViews.contains("modelSearchResults_model_search_results_view" + i)) {
      i++;
    }
    
    // If we'll have more than 5 views we close the first one
    if (searchResultViews.size() >= MAX_SEARCH_RESULTS) {
      this.closeSearchResultView(searchResultViews.iterator().next());
    }
    
    MphDesktopWindow[] desktops;
    // In single desktop mode the view opens in both the primary window and its editor window, each
    // with its own tag set; a missing editor window is skipped.
    if (useSingleDesktop()) {
      MphDesktopWindow mainWindow = this.getPrimaryDesktop();
      desktops = new MphDesktopWindow[]{mainWindow, mainWindow.getSecondaryWindow(WindowType.EDITOR)};
    }
    else {
      desktops = new MphDesktopWindow[]{this};
    }
    for (MphDesktopWindow desktop : desktops) {
      if (desktop != null) {
        // Each view receives its desktop's tag set, and its tag is recorded in that set.
        ModelSearchResultsView resultsView = new ModelSearchResultsView(String.valueOf(i), desktop.searchResultViews, source);
          desktop.searchResultViews.add(resultsView.getTag());
        desktop.getViewManager().showView(resultsView);
      }
    }
  }
  
  /**
   * Hides and disposes the view if it exists; the tag set is not changed here.
   */
  public void closeSearchResultView(String viewTag) {
    AbstractView modelSearchResultsView = this.getViewManager().getView(viewTag);
    if (modelSearchResultsView != null) {
      this.getViewManager().hideView(modelSearchResultsView, true);
      this.getViewManager().disposeView(modelSearchResultsView);
    }
  }
  
  protected void closeSearchResultViews() {
    // Iterates over an array copy, then clears the set.
    for (String view : searchResultViews.toArray(new String[0])) {
      this.closeSearchResultView(view);
    }
    searchResultViews.clear();
  }
  
  /**
   * Updates the named view in the same windows that openSearchResultsView uses; windows without
   * that view are skipped.
   */
  public void populateSearchResultsView(ModelSearchSource source, String resultsViewName) {
    MphDesktopWindow[] desktops;
    if (useSingleDesktop()) {
      MphDesktopWindow mainWindow = this.getPrimaryDesktop();
      desktops = new MphDesktopWindow[]{mainWindow, mainWindow.getSecondaryWindow(WindowType.EDITOR)};
    }
    else {
      desktops = new MphDesktopWindow[]{this};
    }
    for (MphDesktopWindow desktop : desktops) {
      if (desktop != null) {
        ModelSearchResultsView resultsView = (ModelSearchResultsView) desktop.getViewManager().getView(resultsViewName);
        if (resultsView != null) {
          resultsView.updateView(source.getResults(), source);
        }
      }
    }
  }
  
  /************************************************************************
   *                 Handling of common desktop attributes
   ************************************************************************/
  
  public Model getModel() {
    // Reads through the data model, which stays null until the first reset creates it.
    return this.desktopDataModel.getModel();
  }
  
  public GuiModel getGuiModel() {
    return this.guiModel;
  }

  /**
   * For the main axis with no graphics window, a SubModelProvider is created once and cached; any
   * other axis is served by its graphics window, or gets null when none has it.
   */
  public GuiModelInfo getGuiModelInfo(String targetAxis) {

    GraphicsWindow window = graphicsWindowManager.getWindowWithTargetAxis(targetAxis);
    if (window == null && getMainAxisTargetAxis().equals(targetAxis)) {
      if (this.defaultGuiModelInfo == null)
        this.defaultGuiModelInfo = new SubModelProvider(new DesktopGuiContext(this));
      return this.defaultGuiModelInfo;
    } 

    if (window != null)
      return window.getGuiModelInfo(targetAxis);
    else
      return null;
  }
  
  /**
   * Built on the first call from the main axis info and reused afterwards; later resets do not
   * rebuild it.
   */
  public AbstractGuiUpdateManager.UpdateGuiModelInfo getUpdateGuiModelInfo() {
    if (this.updateGuiModelInfo == null)
      this.updateGuiModelInfo = new DefaultUpdateGuiModelInfo(new DesktopGuiContext(this), getGuiModelInfo(getMainAxisTargetAxis()));
    return this.updateGuiModelInfo;
  }

  public GuiEventManager getGuiEventManager() { 
    return this.guiEventManager; 
  }
  
  public SettingsViewController getFeatureViewManager() {
    return this.featureViewManager;
  }
  
  public RenderDataEventManager getRenderingDataEventManager() { 
    return RenderDataEventManager.getBridgeInstance(); 
  }

  public abstract IRenderer getRenderer();

  /**
   * Only a running renderer is updated; called on each reset and on color theme changes.
   */
  protected void updateRendererMarkingColors() {
    IRenderer renderer = getRenderer();
    if(renderer != null && renderer.isRunning())
      renderer.updateMarkingColors();
  }

  public IModelDesktopDataModel getDesktopDataModel() {
    return this.desktopDataModel;
  }

  public ContextInfo getContextInfo(Object entity) {
    ModelNode md = this.getGuiModel().getCurrentModelNode();
    return new ContextInfo(entity, this, this.getDesktopDataModel(), md);
  }
  
  /**
   * Create a context menu for a selected object
   * 
   * @param entity
   * @param nullModelNode when true, no current model node is passed in the context
   * @return CsMenuManager instance
   */
  public CsMenuManager createContextMenu(Object entity, boolean nullModelNode) {
    // With nullModelNode the context carries no current model node; otherwise getContextInfo
    // supplies the GUI model's current node.
    ContextInfo cmi;
    if(nullModelNode) {
      cmi = new ContextInfo(entity, this, this.getDesktopDataModel(), null);
    } else {
      cmi = getContextInfo(entity);
    }
    return this.getDesktopDataModel().getFeatureDataProvider(entity).createMainContextMenu(cmi, new CsMenuManager(), null, this.getWindowType());
  }
  
  /**
   * 
   * @param targetAxis "main" + desktop tag for the main axis of the window,
   *                   or target tag of a sub axis view within this desktop
   * @return the selection manager for the desktop or a view within it
   */
  public MphSelectionManager getSelectionManager(String targetAxis) {
    // The main axis target maps to this window's manager; other targets go to the graphics window
    // that owns them, or give null when none does.
    if(getMainAxisTargetAxis().equals(targetAxis)) {
      return this.selectionManager;
    } else {
      GraphicsWindow gw = this.graphicsWindowManager.getWindowWithTargetAxis(targetAxis);
      return gw != null ? (MphSelectionManager) gw.getSelectionManager(targetAxis) : null;
    }
  }
  
  public SelectionManager[] getSelectionManagers() {
    // The set drops managers returned more than once; the order of the array is not defined.
    Set<SelectionManager> managers = new HashSet<SelectionManager>();
    if (this.selectionManager != null)
      managers.add(this.selectionManager);
    for (GraphicsWindow gw : graphicsWindowManager.windows.values()) {
      Collections.addAll(managers, gw.getSelectionManagers());
    }
    return managers.toArray(new SelectionManager[managers.size()]);
  }
  
  public GraphicsUpdateHandler getGuiUpdateManager() {
    return this.guiUpdateManager;
  }
  
  public UndoRedoHelper getCommandStack() {
    // The command stack comes from the data model, so it changes with each reset that replaces the
    // data model.
    return ((ModelDesktopView) this.desktopDataModel).getProperties();
  }
  
  public ProgressView getProgressView() {
    return this.progressView;
  }
  
  public LogView getLogView() {
    return this.logView;
  }
  
  public AbstractGraphicsWindows getGraphicsWindowManager() {
    return this.graphicsWindowManager;
  }
  
  /**
   * Created on first use, when its listeners are also registered once.
   */
  public ModelBuilderViewInfo getModelBuilderViewInfo() {
    if (this.modelBuilderViewInfo == null) {
      this.modelBuilderViewInfo = new ModelBuilderViewInfo(this);
      this.modelBuilderViewInfo.initListeners(this);
    }
    return this.modelBuilderViewInfo;
  }
  
  public CsModelTree getModelTree() {
    return this.getModelBuilderViewInfo().getModelTree();
  }
  
  public ICsModelContext getModelContext() {
    // Checked again after createModelContext, so a context stored by a nested call during creation
    // is kept and the new one is discarded.
    if (this.modelContext == null) {
      ICsModelContext modelContextImp = this.createModelContext();
      if (this.modelContext == null) {
        this.modelContext = modelContextImp;
      }
    }
    return this.modelContext;
  }
  
  protected abstract ICsModelContext createModelContext();
  
  public SelectionHistoryNavigator getModelTreeHistory() {
    return this.modelTreeHistory;
  }
  
  /**
   * Create new model tree data object. 
   */
  public void resetTreeData() {
    ((CsModelTreeContext) this.getModelContext()).clearOldData();

    // Old context data is cleared first; then the tree gets fresh data for the current model, its
    // title, icon and toolbar are refreshed, and global feature data is attached when available,
    // before the afterTreeReset hook runs.
    ModelTreeData treeData = new ModelTreeData(this.getModel(), this);
    getModelTree().setTreeData(treeData);
     
    this.updateModelTreeView();
    
    GlobalFeatureData gfu = NonEntityProviderFactory.instance().getGlobalFeatureDataOrNull(getModel());
    if(gfu != null) {
      getModelTree().setGlobalFeatureData(gfu);
    }
    
    this.afterTreeReset();
  }
  
  public void updateModelTreeView() {
    CsModelTree.CsModelTreeData treeData = this.getModelTree().getTreeData();
    ModelBuilderViewInfo modelBuilderView = this.getModelBuilderViewInfo();
    modelBuilderView.setWindowDescription(treeData.getDescription());
    modelBuilderView.setWindowIcon(new CsIcon(treeData.getIcon()));
    modelBuilderView.setToolbarManager(treeData.getToolbarManager("modeltreeviewtoolbar"));
    
    this.showModelBuilderView();
  }
  
  /**
   * A generic function that may be used for operations that need to
   * be performed when creating or updating the entire tree. 
   */
  protected void afterTreeReset() {}
  
  /**
   * Hook called during a reset, before the model is loaded.
   */
  protected void onResetViews() { 
  }
  
  public String getCurrentEditorViewTag() {
    return null;
  }
  
  protected void showModelBuilderView() {
    this.getViewManager().showView(this.getModelBuilderViewInfo());
  }
  
  /**
   * 
   * @param targetAxis
   * @return The axis view for the target axis.
   */
  public MphMainAxisView getMainAxisViewFromTargetAxis(String targetAxis) {
    // A null target gives null; the main axis target maps to the canvas view, and any other target
    // to the view found by ViewHelper.
    if(targetAxis == null)
      return null;
    
    MphMainAxisView mainGuiAxisView = null;
    if(targetAxis.equals(this.getMainAxisTargetAxis())) {
      mainGuiAxisView = this.getMainGuiAxisView();
    } else {
      mainGuiAxisView = ViewHelper.getAxisViewByTarget(this, targetAxis);
    }
    return mainGuiAxisView;
    
  }

  public MphMainAxisView getMainGuiAxisView() {
    return (MphMainAxisView) this.getViewManager().getView("canvasview");
  }
  
  public String getMainAxisTargetAxis() {
    // Falls back to "main" plus the window tag while no main axis view exists: tag "w1" gives
    // "mainw1".
    return getMainAxis() != null ? getMainAxis().getTargetAxis() : "main" + this.getTag();
  }
  
  public ModelViewProvider getDesktopAxisViewManager() {
    return (ModelViewProvider) this.graphicsWindowManager.getAxisViewManager();
  }
  
  public void repaintMainAxisView()  {
    // The repaint request goes through the shared bridge event manager, addressed by target axis.
    this.getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(this.getMainAxisTargetAxis()));
  }
  
  /************************************************************************
   *                       Message handling
   ************************************************************************/
  
  public void appendProgressLogMessage(String message) {
    // Ignored when no log view was created.
    if (logView != null) {
      this.logView.getLogPart().addLineToLog(message);
    }
  }
  
  public void addExtraMessageLogView(MessageLog ml) {
    this.extraMessageLogViews.put(ml.getMessageLogTag(), ml);
  }
  
  public void removeExtraMessageLogView(MessageLog ml) {
    this.extraMessageLogViews.remove(ml.getMessageLogTag());
  }
  
  /**
   * Returns and removes the text only when the log is a MessageLogPart of the current model,
   * compared by model id; otherwise the log stays and null is returned.
   */
  public String popModelMessageLogText(String messageLogTag) {
    MessageLog part = this.extraMessageLogViews.get(messageLogTag);
    if (part instanceof MessageLogPart) {
      if (this.getModel().getModelID() == ((MessageLogPart) part).getModelId()) {
        this.extraMessageLogViews.remove(messageLogTag);
        return ((MessageLogPart) part).getText();
      }
    }
    return null;
  }
  
  /**
   * Returns null unless an application model is loaded.
   */
  public String getVirtualMessageLogViewText(int ln, boolean translate, boolean withTime) {
    if (this.virtualMessageLogView != null) {
      return this.virtualMessageLogView.getLogText(this, ln, translate, withTime);
    }
    return null;
  }
  
  @Override
  public void appendLogMessage(String message) {
    this.appendLogMessage(message, true);
  }
  
  /**
   * With withTime the current date and time are formatted with a medium date and short time in the
   * application locale.
   */
  public void appendLogMessage(String message, boolean withTime) {
    String timeStamp = null;
    if (withTime) {
      timeStamp = this.currentDateTimeString();
    }
    this.appendLogMessage(message, timeStamp, false);
  }
  
  private String currentDateTimeString() {
    Date date = new Date();
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, FlLocale.getLocale()).format(date);
  }
  
  /**
   * Appends the message to the log views, or caches it if no view took it.
   * 
   * @param message
   * @param timeStamp
   * @param onlyToModel
   */
  public void appendLogMessage(String message, String timeStamp, boolean onlyToModel) {
    // Messages that no view accepted are cached in order and replayed by
    // logCachedMessageLogMessages.
    if (!this.appendLogToViews(message, timeStamp, onlyToModel)) {
      this.messageLogEntries.add(new MessageLogEntry(message, timeStamp));
    }
  }

  /**
   * Only the message view counts as accepting: the extra logs also receive the text unless
   * onlyToModel is set, but they do not change the result, and with no model loaded they are
   * skipped and false is returned.
   */
  private boolean appendLogToViews(String message, String timeStamp, boolean onlyToModel) {
    boolean hasBeenAppended = false;
    MessageLogView logView = (MessageLogView) this.getViewManager().getView("message");
    if (logView != null) {
      logView.appendLogText(FlLocale.getString(message), timeStamp);
      hasBeenAppended = true;
    }
    if (this.getModel() == null) {
      return false;
    }
    if (!onlyToModel) {
    for (MessageLog messageLog : this.extraMessageLogViews.values()) {
        messageLog.appendLogText(FlLocale.getString(message), timeStamp);
      }
    }
    return hasBeenAppended;
  }

  public void addLogPart(ProgressLogView logPart) {
    if (logView != null) {
      this.logView.getLogPart().addListenerLogPart(logPart);
    }
  }

  public void removeLogPart(ProgressLogView logPart) {
    if (logView != null) {
      this.logView.getLogPart().removeListenerLogPart(logPart);
    }
  }

  /**
   * One-shot: a model log part of the current model is detached and its text returned; any other
   * part is left alone and null is returned.
   */
  public String popModelLogPartText(String variableTag) {
    if (logView != null) {
      ModelLogPart part = this.logView.getLogPart().getModelLogPart(variableTag);
      if (part != null && part.getModelId() == this.getModel().getModelID()) {
        logView.getLogPart().removeListenerLogPart(part);
        return part.getText();
      }
    }
    return null;
  }

  private void clearModelLogParts() {
    if (logView != null) {
      this.logView.getLogPart().clearModelLogParts();
    }
    // Only MessageLogPart entries are dropped; other extra logs, such as the virtual buffer,
    // remain.
    extraMessageLogViews.values().removeIf(messageLog -> messageLog instanceof MessageLogPart);
  }
  
  public void saveLogMessages(String message) {
    // Inserted at the head of the cache, ahead of earlier messages, with a "#" prefix and no time
    // stamp.
    this.messageLogEntries.add(0, new MessageLogEntry("#" + message, null));
  }
  
  public void logCachedMessageLogMessages() {
    // Replayed with onlyToModel true, so the extra logs do not receive them. The cache is emptied
    // first, so entries that no view accepts are cached again.
    if (messageLogEntries.size() > 0) {
      List<MessageLogEntry> entries = new ArrayList<MessageLogEntry>(messageLogEntries);
      messageLogEntries.clear();
      for (MessageLogEntry entry : entries) {
        this.appendLogMessage(entry.text, entry.timeStamp, true);
      }
    }
  }
  
  protected void appendTranslatedLogMessage(String translationKey) {
    // Translates the key here and passes it to the base class logging, which bypasses this class's
    // view and cache handling.
    super.appendLogMessage(FlLocale.getString(translationKey));
  }

  public void clearLog() {
    MessageLogView logView = (MessageLogView) this.getViewManager().getView("message");
    if (logView != null) {
      logView.clearLog();
    }
  }
  
  public void appendMessage(String message) {
    // Only the ZENTARIA desktop and .NET show these messages. All receivers get the same time stamp.
    if (isZentariaDesktop() || SystemUtil.isDotNet()) {
      String timeStamp = this.currentDateTimeString();
    MessageLogView logView = (MessageLogView) this.getViewManager().getView("message");
    if (logView != null) {
      logView.appendMessage(FlLocale.getString(message), timeStamp);
    }
    for (MessageLog msgLog : this.extraMessageLogViews.values()) {
      msgLog.appendMessage(FlLocale.getString(message), timeStamp);
    }
  }

  }
  
  /**
   * Works only for single-window desktops and throws otherwise. When closing is allowed, a new
   * empty model of the given type replaces the current one and the title is updated; with
   * initModel, MODEL types are initialized as FULL_WINDOW_NEW and other types as NEW, otherwise
   * only the GUI state is restored. It returns true once closing was allowed, even if no factory
   * was created, and false if closing was refused.
   */
  public boolean resetWindow(ModelType modelType, boolean initModel) {
    if (this.maxWindowCount() == 1) {
      boolean aboutToClose = this.fireDesktopAboutToClose();
      if (aboutToClose) {
        ModelFactory factory = ModelFactory.create(modelType, new String[0]);
        if (factory != null) {
          this.reset(ResetType.NEW, factory);
          this.updateTitle();
          if (initModel) {
            switch (modelType) {
              case MODEL:
                this.initializeNewModel(ResetType.FULL_WINDOW_NEW);
                break;
              default:
                this.initializeNewModel(ResetType.NEW);
            }
          }
          else
            this.getGuiUpdateManager().restoreGuiState(true);
        }
        return true;
      }
    } else {
      throw new RuntimeException("Can only reset the window when there is only one window open.");
    }
    
    return false;
  }
  
  /**
   * Subclasses that allow more windows make resetWindow throw.
   */
  protected int maxWindowCount() { 
    return 1; 
  }
  
  private void applyLayoutForModel(ResetType resetType) {
    if (this.getModel() == null) {
      return;
    }
    LayoutAction.Type type = null;
    // The first layout whose action exists and is selected wins; type stays null when none is
    // selected.
    for (LayoutAction.Type t : LayoutAction.Type.values()) {
      CsActionInfo ati = new CsActionInfo(t.lowerCaseName());
      if (this.getActionManager().hasAction(ati) && this.getActionManager().getAction(ati).isSelected()) {
        type = t;
        break;
      }
    }
    
    ModelType currentModelType = getModel().getModelType();
    
    // Layout is applied for application models, when a layout is selected and the model type
    // differs from the last one applied, on the start perspective, or on the model wizard reached
    // from the start perspective. E.g. with a layout selected, a MODEL after a DESIGN applies it
    // and a second MODEL does not. lastModelType changes only when layout is applied.
    if (currentModelType == ModelType.APPLICATION_MODEL || (type != null && !currentModelType.equals(this.lastModelType)) ||
        getPerspectiveManager().getCurrentPerspective() == PerspectiveManager.PerspectiveID.START ||
        (getPerspectiveManager().getCurrentPerspective() == PerspectiveManager.PerspectiveID.MODEL_WIZARD && 
        getPerspectiveManager().getPreviousPerspective() == PerspectiveManager.PerspectiveID.START)) {
      LayoutAction.apply(this, type, true);
      this.lastModelType = currentModelType;
    }

    this.setDesktopSizeFromModel(resetType);
  }  
  
  /**
   * Resizes the window to match model settings. Does nothing by default.
   */
  public void setDesktopSizeFromModel(ResetType resetType) {}
  
  public void initializeNewModel(ResetType resetType) {
    // Apart from UPDATE, the model must have no geometry and no model nodes, or a RuntimeException
    // is thrown. On a CAD desktop checkValidOneWindowCad runs before the first model node and
    // geometry are read, and then the model wizard opens for physics. The GUI state is restored in
    // every case.
    Model model = getModel();
    if (ResetType.UPDATE != resetType) {
      if(model.geom().size() != 0 || model.modelNode().size() != 0)
        throw new RuntimeException("Model not empty");
      if(SystemUtil.isCadDesktop()) {
        model.checkValidOneWindowCad();
        ModelNode mn = model.modelNode().get(0);
        GeomSequence geom = model.geom().get(0);
        this.modelBuilderViewInfo.getModelTree().refresh();
        this.getPerspectiveManager().setPerspective(this, PerspectiveManager.PerspectiveID.MODEL_WIZARD);
        showModelWizard(ModelNavigatorType.PHYSICS, mn, geom);
      }
    }
    
    guiUpdateManager.restoreGuiState(true);
  }
  
  public boolean hasUnsavedChanges() {
    // Application models that are not to be saved when dirty never report unsaved changes;
    // otherwise the GUI model's dirty flag decides.
    if (this.getModel() != null && this.getModel().getModelType() == ModelType.APPLICATION_MODEL && !this.getModel().isSaveIfDirty()) {
      return false;
    } else {
    return this.guiModel.isDirty();
  }
  }
  
/********************************************************************
 *                Model saving and loading
 ********************************************************************/
  
  public boolean saveChanges(boolean saveAs) {
    // Standalone applications save the executable, the ZENTARIA desktop saves through a per-type
    // file operation, and other desktops delegate to the CAD desktop.
    if(RuntimeInfo.isStandaloneApplication()) {
      FileAction.saveExecutableApplication(this, getModel());
      return true;
    } else if (this.isZentariaDesktop()){
      FileOperations operations = FileOperationsFactory.createFor(this.getModel().getModelType());
      // Returns the result of the save or save-as operation; the standalone branch always returns
      // true.
      return saveAs ? operations.saveAs(this, getModel(), false, false) : operations.save(this, getModel(), false, false);
    } else {
      return this.cadDesktop.saveChanges(saveAs);
    }
  }
  
  /**
   * Two different versions depending on if this is a CAD desktop or not
   * 
   * @return boolean true to DesktopWindow
   */
  public boolean askAboutSavingIfDirty() {
    // On a CAD desktop with no unsaved changes it returns true without asking.
    if (SystemUtil.isCadDesktop()) {
      if (hasUnsavedChanges()) {
        return this.cadDesktop.askAboutSavingIfDirty(this.getSaveLocation().getFileName());
      }
      return true;
    } else {
      return this.askAboutSavingIfDirty(false);
    }
  }

  public abstract void handleCloseAction();
  
  public abstract void handleExitAction(boolean askAboutSave);
  
  public boolean shouldCreateLockFile() {
    return true;
  }
  
  /********************************************************************
   *                Model Wizard GUI
   ********************************************************************/

  public void showModelWizard(ModelNavigatorType nvtype, ModelNode mn, GeomSequence go) {
    showModelWizard(nvtype, mn, go, false);
  }
  
  public void showModelWizard(ModelNavigatorType nvtype, ModelNode mn,
      GeomSequence gu, boolean assumeSettingsChanged) {
    // An existing wizard view is discarded and reused; otherwise a new one is made. The creator
    // manager is muted only while the preview model is disabled and is unmuted in finally even if
    // that fails. With assumeSettingsChanged the wizard is shown as an asynchronous dialog,
    // otherwise as a view.
    ApplModeCreatorManager.updateCreatorMap();
    ModelWizardViewInfo mwvi = (ModelWizardViewInfo) this.getViewManager().getView("modelwizard");
    if (null != mwvi) {
      mwvi.discard();
    } else {
      mwvi = new ModelWizardViewInfo();
    }
    try {
      ApplModeCreatorManager.getInstance().mute();
      BuilderAreaManager.getInstance().disablePreviewModel();
    }
    finally {
      ApplModeCreatorManager.getInstance().unmute();
    }
    mwvi.setInDialog(assumeSettingsChanged);
    mwvi.setActionManager(this.getActionManager());
    mwvi.setContext(new ModelNavigatorContext(this.getModel(), nvtype, mn, gu, this));
    if(!assumeSettingsChanged)
      this.getViewManager().showView(mwvi);
    else
      this.getViewManager().showDialogAsync(mwvi);
  }
  
  public IModelSaveLocation getSaveLocation() {
    if (this.getModel() == null) {
      // With no model, a save location is created from null.
      return ModelSaveLocationFactory.create(null);
    }
    return this.getModel().getSaveLocation();
  }
  
  public String getPreferredTitle() {
    Model model = this.getModel();
    // Only application models with a single window feature can set the title; null lets
    // updateTitle fall back.
    if (model.getModelType() == ModelType.APPLICATION_MODEL) {
      PropFeature win = PropFeatureUtil.findFeature(model.appBuilderFeature(),
          new IOperationID[] {AppOperationID.SINGLE_WINDOW });
      // In runtime mode with showfilename true, the title is the file name of the start path,
      // prefixed by the window title when one is set: title "Demo" and file "app.mph" give "Demo -
      // app.mph".
      if (win != null && SystemUtil.isRuntimeMode()
          && win.hasPropValue("showfilename") && win.getBoolean("showfilename")) {
        String title = "";
        String file = new File(SystemUtil.getRunnableApplicationStartPath()).getName();
        if (win.hasProperty("title")) {
          title = win.getString("title");
        }
        return title.isEmpty() ? file : title + " - "+file;
      }
      // With showfilename false and a title value, the title alone is used, in any mode.
      if (win != null && win.hasPropValue("showfilename") 
          && !win.getBoolean("showfilename") && win.hasPropValue("title")) {
        return win.getString("title");
      }
    }

    return null;
  }
  
  /**
   * Without a model the fixed name "Untitled.mph" is returned.
   */
  public String getDefaultFileName() {
    Model model = this.getModel();
    if (model != null) {
      // Temporarily clear the URI so that the save location returns a default file name
      FlUri tmp = model.getSaveLocation().getUri();
      // The URI is restored in finally, also when reading the file name throws.
      try {
        model.setUri(null);
        return model.getSaveLocation().getFileName();
      }
      finally {
        model.setUri(tmp);
      }
    }
    return "Untitled.mph";
  }
  
  public void disableUndoRedo() {
    this.getCommandStack().disableRecording();
  }
  
  public void enableUndoRedo() {
    this.getCommandStack().enableRecording();
  }
  
  public ICsActionCommandStackHelper getActionCommandStackHelper() {
    // Created lazily and cached for the life of the window.
    if (this.actionCommandStackHelper == null) {
      this.actionCommandStackHelper = new CommandStackActionHelper(this);
    }
    return this.actionCommandStackHelper;
  }
  
  private void expungeCache() {
    CacheManager.getCacheManager().expungeAllFromMemory();

  }

  /**
   * Returns a new data model on each call; the window's own data model is not changed.
   */
  public IModelDesktopDataModel getTemporaryDesktopDataModel() {
    return this.createDesktopDataModel();
  }
  
  private IModelDesktopDataModel createDesktopDataModel() {
    return new PhysicsBuilderDataModel();
  }
  
  /**
   * Called once per reset with the new model: it restores the GUI model's handlers, registers
   * analysis case handlers, adds the selection manager, the update handler and the license
   * listener to the new GUI event manager, and then attaches queued model handlers through the
   * wrapper.
   */
  private void  registerModelEventHandlers(Model model) {
    /* Register all event handlers governing this model */
    ((IGuiModelInternal)this.guiModel).restoreEventHandlers();
    AnalysisCaseEventHandler.registerHandlers(model); 
    this.guiEventManager.addListener(this.selectionManager);
    this.guiEventManager.addListener(this.guiUpdateManager);
    this.guiEventManager.addListener(this.guiEventListener);
              
    EventManagerWrapper wrapper = new EventManagerWrapper(model);
    // Geometry additions after initialization and mesh child additions are passed to the GUI
    // model.
    wrapper.addNamedQueuedEventHandler(
        model.geom(),
        "geomList",
        new GeomListListener(this.guiModel),
        NAMED_EVENT.ADDCHILD_INITIALIZED,
        MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
        new String[0]);
    wrapper.addListQueuedEventHandler(
        model.mesh(),
        "meshList",
        new MeshListListener(this.guiModel),
        NODE_EVENT_TYPES.ADDCHILD,
        MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);

    IEventHandler refreshMainAxisUnit = new IEventHandler() {
      public void handleEvent(NodeEvent e) {
        getMainAxis().refreshAxisUnits();        
      }
      public PrimitiveModelEntity getOwner() {
        return null;
      }
      @Override
      public String toString() {
        return "Refresh main axis unit";
      }
    };

    // Registered on all children of the geometry list, so a unit converter refresh on any geometry
    // refreshes the main axis units.
    wrapper.addAllChildrenNamedQueuedEventHandler(
        (ModelEntityList) model.geom(),
        "geomUpdateUnit",
        refreshMainAxisUnit,
        NAMED_EVENT.REFRESH_GEOM_UNIT_CONVERTER,
        MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);

    // One handler serves both named model events and dispatches on the event name.
    DirtyRenderEventHandler dirtyRenderEventHandler = new DirtyRenderEventHandler(this);
    wrapper.addNamedQueuedEventHandler(model, "dirtyColorsOrMaterials", dirtyRenderEventHandler,
        NAMED_EVENT.DIRTYCOLORSORMATERIALS, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    wrapper.addNamedQueuedEventHandler(model, "dirtySymbols", dirtyRenderEventHandler,
        NAMED_EVENT.DIRTYSYMBOLS, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    
    // Primary windows only. The preference listener is created and registered once per window,
    // while the model attribute handler is added on each reset.
    if(!this.isSecondaryWindow()) {
      if(colorThemeListener == null) {
        colorThemeListener = new ColorThemeListener();
        PreferenceChangeManager manager = Preferences.getInstance().getPreferenceChangeManager(); 
        manager.addListener("graphics.rendering.colortheme", colorThemeListener);
      }
      wrapper.addAttributeQueuedEventHandler(model, "colorTheme", colorThemeListener, "colortheme", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    
    // Application models track the main window's title and showfilename properties, so the window
    // title follows their changes.
    if (ModelType.APPLICATION_MODEL == model.getModelType()) {
      PropFeature win = ApplicationUtil.getMainWindow(model);
      if (win != null) {
        wrapper.addPropertyQueuedEventHandler(win, "title_change", titleListener,
            MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
            new String[] { PropertyID.TITLE.getId(), "showfilename" });
      }
    }
    new ExpandWarningsAndErrors(this).addEventhandlers(model);
  }
  
  private ColorThemeListener colorThemeListener;
      
  /**
   * Both the model attribute event and the color theme preference lead to the same renderer color
   * update.
   */
  private class ColorThemeListener implements IEventHandler, PreferenceListener {
    public PrimitiveModelEntity getOwner()   { return null; }
    public void handleEvent(NodeEvent evt)   { updateRendererMarkingColors(); }
    @Override
    public void preferenceChanged(String key, String value) {
      updateRendererMarkingColors();
    }
  }
  
  private class TitleUpdateListener implements IEventHandler {
    public void handleEvent(NodeEvent evt) { updateTitle(); }
    public PrimitiveModelEntity getOwner() { return null; }
  }

  private final TitleUpdateListener titleListener = new TitleUpdateListener();
  
  protected void attachMenuModifiers(Collection<CsMenuModifier> mods) {
    // Desktop modifiers receive this window and its action manager; quick tools modifiers run
    // their toolbar action at once. A modifier can be both.
    for (CsMenuModifier mm : mods) {
      if (mm instanceof DesktopMenuModifier) {
        ((DesktopMenuModifier) mm).setActionManager(this.getActionManager());
        ((DesktopMenuModifier) mm).setDesktop(this);
      }
      if (mm instanceof QuickToolsMenu) {
        ((QuickToolsMenu) mm).executeToolbarAction();
      }
    }
  }
  
  // Does exactly the same as DesktopWindow.setBlocked.
  @Override
  public void setBlocked(boolean blocked, boolean forceAnimation) {
    super.setBlocked(blocked, forceAnimation);
  }
  
  @Override
  public void openModelLibraryModel(String path) {
    if (this.isZentariaDesktop()) {
      // When the desktop check passes, the file opens only once the prompt reports the password
      // ready, using the credentials it collected; otherwise the CAD helper opens the model.
      PasswordPrompt pp = new PasswordPrompt() {
        @Override
        public void onPasswordReady() throws FlException {
          FileUtil.openFile(MphDesktopWindow.this, path, true, this.encryptedCredentials);
        }
      };
      FileUtil.checkPasswordAndApply(path, this, pp);
    } else {
      cadDesktop.openModel(path);
    }
  }
  
  public void setModelLibraryModelToOpen(String path) {
    this.modelLibraryModelToOpen = path;
  }
  
  public String getModelLibraryModelToOpen() {
    // Reading clears the stored path, so a second call returns null.
    String tmp = this.modelLibraryModelToOpen;
    this.modelLibraryModelToOpen = null;
    return tmp;
  }
  
  @Override
  public void setDirty(boolean dirty) {
    // The GUI model flag is set before the window's flag.
    this.getGuiModel().setDirty(dirty);
    super.setDirty(dirty);
  }

  /*
   * Goes to the view with the given id in the main axis, if there is one.
   * 
   * @param viewId string identifying the view
   */
  public void makeViewCurrent(String viewId) {
    AxisView av = this.getMainAxis();
    if (av != null) {
      av.goToView(viewId, false);
    }
  }
  
  public abstract void run(boolean cancelable, MonitoredTask task, String title);
  
  protected final void runWithProgress(boolean cancelable, MonitoredTask task, String title)
      throws InvocationTargetException, InterruptedException {
    
    // Marks an action as running, then uses the progress service when the workbench is running;
    // otherwise the task runs directly with a NullProgressMonitor, which discards progress
    // reports, and the ProgressTask is not used.
    ProgressTask progress = new ProgressTask(this, task, title);
    MphBaseAction.setIsRunningAction(true);
    if (this.isWorkbenchRunning()) {
      this.runInProgressService(true, cancelable, progress);
    } else {
      ProgressTaskRunner.runWithMonitor(task, new NullProgressMonitor());
    }
  }

  public void updateTitle() {
    String title;
    // Title order: the preferred application title, then the product name in browser tests when it
    // is non-empty, then the save location file name plus the window manager suffix, or the
    // default title when there is no model.
    if ((title = this.getPreferredTitle()) != null) {
      this.setTitle(title);
    }
    else if (SystemUtil.isTestInWebBrowser() && (title = CsApplication.getInstance().getProductName()).length() > 0) {
      this.setTitle(title);
    }
    else {
      Model model = getModel();
      if (model != null) {
        IModelSaveLocation saveLoc = model.getSaveLocation();
        this.setTitle(saveLoc.getFileName() + CsApplication.getInstance().getWindowManager().getTitleSuffix());
      }
      else
        this.setTitle(CsApplication.getInstance().getWindowManager().getDefaultTitle(this));
    }
  }
  
  public abstract void updateRibbon();

/********************************************************************
 *                Entity communication
 ********************************************************************/
  public String getEntityTag(Object entity) {
    return this.getDesktopDataModel().getEntityTag(entity);
  }
  
  public Object getEntityFromURI(String URIStr) {
    return this.getDesktopDataModel().getEntityFromURI(URIStr);
  }
  
  public MphDesktopWindow getPrimaryDesktop() {
    return this;
  }
  
  public AxisView getMainAxis() {
    return getMainGuiAxisView();
  }
  
  public void setRenderViewMarkers(boolean visible) {
    if (isZentariaDesktop()) {
      MainAxisView av = getMainGuiAxisView();
      if (av != null) {
        av.setRenderLightMarkers(visible);
      }
    }
  }

  /*
   * Resets the view for the current primary selection
   */
  public void resetViewForCurrentPrimarySelection() {
    // A failure while discarding or clearing views is kept and passed to the new view instead of
    // being thrown; no view is shown when there is no context entity.
    RuntimeException failure = null;
    
    try {
    this.getFeatureViewManager().discardView();
    this.getViewManager().clearAllViews();
    }
    catch (RuntimeException exc) {
      failure = exc;
    }

    
    Object entity = this.getModelContext().getContext();
    if(entity != null) {
      this.getFeatureViewManager().showNewView(entity, failure, true, false);
  }
  }
  
  public void initXAction() {
    // Forces action caching and prepares the model tree and context menu actions.
    getActionManager().forceCachingOfActions();
    getModelTree().initActions();
    getModelContext().createAndEnsureThatActionManagerCanGetContextMenuActions();
  }
  
  /**
   * 
   * @return The list of tags from the selected entities in the model tree. (null if one or more selections are unexpected)
   */
  public List<String> getModelTreeSelection() {
    List<String> sel = new LinkedList<String>();
    List<?> tms = this.getModelContext().getTreeSelection();
    // Any null selection makes the whole result null rather than a partial list.
    for (Object obj : tms) {
      if (obj != null) {
        sel.add(this.getEntityTag(obj));
      } else {
        return null;
      }
    }
    return sel;
  }
  
  public void prepareDisconnectFromServer(String sessionTag) { /* Override if needed */ }
  
  /**
   * Returns the mouse action handler factory created in the constructor.
   */
  public IMouseActionDataHandlerFactory getMouseActionHandlerFactory() {
    return this.mouseActionHandlerFactory;
  }

  public void recordActivate(boolean active) {
    WidgetRecorder recorder = this.getWidgetRecorder();
    String newDesktopTag = this.getXTag();
    
    // Records when this window is not the active recorded desktop, and always when deactivating;
    // only activation updates the active tag.
    if (!newDesktopTag.equals(WidgetRecorder.getActiveDesktopTag()) || !active) {
      recorder.record(new RecorderStringCommand(DESKTOPTAG, DESKTOPTAG,
        "activedesktop", null, RecorderStringCommand.RecordingType.DESKTOP, newDesktopTag), active);
      if (active) {
        WidgetRecorder.setActiveDesktopTag(newDesktopTag);
      }
    }
  }

  /*
   * Handles file selections. Most but not all controllers should use this method
   * which make sure the library dir is remembered between invocations
   */
  public String selectFile(String title, String previousfile, int fileAction,
      FlFileTypes.Type[] filetypes, int fileFlag) {
    //the rwt controllers send the default location
    final boolean rwt = SystemUtil.isRWT();
    // RWT controllers pass the location directly and nothing is stored afterwards; otherwise the
    // location is resolved from the previous file or the preference.
    String defaultLocation = rwt ? previousfile : resolveDefaultLocation(previousfile);
    // A single DIRECTORY type opens a directory dialog; otherwise, when the location is a local
    // directory, the previous file name is appended if its type fits.
    if (filetypes.length == 1 && filetypes[0] == FlFileTypes.Type.DIRECTORY) {
      CsFileChooser.openDirectoryDialog(this, getWidgetFactory(), title, "", defaultLocation);
    } else {
      if (!rwt && FileManagerUtil.isDirectory(defaultLocation, FileTypes.LOCAL)) {
        String defaultFile = getDefaultFilename(previousfile, filetypes);
        if (defaultFile != null) {
          defaultLocation = FileManagerUtil.resolve(defaultLocation, defaultFile,
              FileTypes.LOCAL);
        }
      }
      CsFileChooser.openFileDialog(this, getWidgetFactory(), title, defaultLocation, fileAction, filetypes, fileFlag);
    }
    // The selected file is read from the chooser after either dialog; outside RWT its parent
    // directory becomes the new default.
    String fileName = CsFileChooser.getSelectedFile();
    if (!rwt) {
      storeDefaultLocation(fileName);
    }
    return fileName;
  }
  
  /**
   * Returns the previous file's name when its extension matches a requested type, or when an ANY
   * type is reached first in the scan; returns null for an empty name, a missing extension or no
   * match.
   */
  public static String getDefaultFilename(String previousfile, FlFileTypes.Type[] filetypes) {
    String filename = null;
    if (previousfile != null && previousfile.length() > 0) {
      String ext = FlStringUtil.getExtension(previousfile, FlFileTypes.IOType.ALL);
      if (ext != null && ext.length() > 0) {
        for (FlFileTypes.Type type: filetypes) {
          FlFileTypes ft = new FlFileTypes(type);
          if (FlStringUtil.contains(ft.getExtensions(), ext)) {
            filename = FileManagerUtil.getFileName(previousfile,
                FileTypes.ANY);
            break;
          } else if (type == FlFileTypes.Type.ANY) {
            filename = FileManagerUtil.getFileName(previousfile,
                FileTypes.ANY);
            break;
          }
        }
      }
    }
    return filename;
  }

  /**
   * Uses the directory of the previous file when it is not a library file and it, or its parent,
   * exists locally as a file or directory; otherwise it uses the stored default location
   * preference.
   */
  private static String resolveDefaultLocation(String previousfile) {
    if (!LibraryFileService.getInstance().isLibraryFile(previousfile)
        && previousfile != null && previousfile.length() > 0
        && (FileManagerUtil.isFile(previousfile, FileTypes.LOCAL)
        || FileManagerUtil.isDirectory(previousfile, FileTypes.LOCAL)
        || FileManagerUtil.isDirectory(FileManagerUtil.getParent(previousfile, FileTypes.LOCAL), FileTypes.LOCAL)
        )) {
      previousfile = FileManagerUtil.getDirectory(previousfile, FileTypes.LOCAL);
    }
    else {
      previousfile = Preferences.getInstance().getPreference("file.defaultlocations.all");
    }
    return previousfile;
  }
  
  /**
   * Stores the parent directory unless that is null or the preference is locked.
   */
  private static void storeDefaultLocation(String filename) {
    filename = FlFileUtil.getParentDirectory(filename);
    String key = "file.defaultlocations.all";
    if(filename != null && !PreferenceLocks.isLocked(key)) {
      Preferences.getInstance().setPreference(key, filename);
    }
  }
  
  public void setGeomMeshActionUpdater(ModelEventListener geomMeshActionUpdater) {
    this.geomMeshActionUpdater = geomMeshActionUpdater;
  }
  
  public ModelEventListener getGeomMeshActionUpdater() {
    return this.geomMeshActionUpdater;
  }
  
  /**
   * Leaving reinitialization clears the stack and the status; entering touches neither.
   */
  public void setIsReinitializing(boolean flag) {
    if (!flag && !this.reinitializationMessages.empty()) {
      this.reinitializationMessages.clear();
      LibraryFileService.getInstance().clearStatus(this.getTag());
    }
    this.reinitializing = flag;
  }
  
  /**
   * Ignored unless reinitializing; the new message becomes the shown status.
   */
  public void pushReinitializationMessage(String message) {
    if (this.reinitializing) {
      this.reinitializationMessages.push(message);
      LibraryFileService.getInstance().setStatus(this.getTag(), FlLocale.getString(message), -1);
    }
  }
  
  /**
   * Each pop must follow a push in the same reinitialization, since Stack.pop on an empty stack
   * throws EmptyStackException. After popping, the next message is shown or the status is cleared.
   */
  public void popReinitializationMessage() {
    if (this.reinitializing) {
      this.reinitializationMessages.pop();
      if (this.reinitializationMessages.empty()) {
        LibraryFileService.getInstance().clearStatus(this.getTag());
      } else {
        LibraryFileService.getInstance().setStatus(this.getTag(), FlLocale.getString(this.reinitializationMessages.peek()), -1);
    }
  }
  }

  public abstract void setIsRecordingCode(boolean recordingNow);
  public abstract List<MphDesktopWindow> getWindowsSharingQuickAccess();
  public abstract void saveWindowInfoInGuiModel();
  
  /**
   * Returns true only on the first call that finds the preference set, clearing it so later calls
   * return false.
   */
  public boolean isFirstXPLGUIStart() {
    boolean isFirstStart = Preferences.getInstance().getBooleanPreference("general.custom.firstxplstart");
    if (isFirstStart)
      Preferences.getInstance().setBooleanPreference("general.custom.firstxplstart", false);
    return isFirstStart;
  }
    
  public abstract IApplicationCommand getDebugApplicationCommand();
  public abstract void disposeDebugApplicationCommand(IApplicationCommand cmd);
  
  /**
   * Reconnection while busy -> post reconnect trigger Actions
   */
  public abstract boolean isReconnectingWhileBusy();
  public abstract void waitUntilReconnectionIsDone();
  public abstract void registerPostReconnectWhileBusyAction(Runnable action);
  public abstract void unRegisterPostReconnectWhileBusyAction(Runnable action);
  
  public abstract void unregisterOpenAppDialog(String tag);
  
  /**
   * Sets whether everything is to show up in one window.
   * 
   * @param singleDesktop
   */
  public static void setUseSingleDesktop(boolean singleDesktop) {
    MphDesktopWindow.singleDesktop = singleDesktop;
  }
  
  /**
   * @return true if everything is to show up in 1 window
   */
  public static boolean useSingleDesktop() {
    // The preference describes separate windows, so its inverse is cached; setUseSingleDesktop
    // overrides the value for all windows.
    if(singleDesktop == null) {
      singleDesktop = !Preferences.getInstance().getBooleanPreference("applicationbuilder.desktop.windows");
    }
    return singleDesktop;
  }
  
  public Collection<String> getResultViews() {
    return this.searchResultViews;
  }
  
  public AbstractView getApplicationViewInfo(String viewTag) {
    // Null for non-application models; otherwise the view info is looked up for the model with no
    // model node.
    if (this.getModel().getModelType() != ModelType.APPLICATION_MODEL) {
      return null;
    } else {
      return ViewInfoProviderManager.getViewInfo(new ContextInfo(this.getModel(), this, this.getDesktopDataModel(), null), 
                FeatureViewID.APPLICATION_MODEL, viewTag, "", null);
    }
  }
  
  @Override
  public GuiInfo.GuiViewType getGuiViewType() {
    // Null when no GUI model info exists for the main axis.
    GuiModelInfo info = getGuiModelInfo(getMainAxisTargetAxis());
    return info != null ? info.getViewType() : null;
  }
  
  public boolean isSecondaryWindow() {
    return false;
  }
  
  @Override
  public boolean isAboutToClose() {
    return aboutToClose;
  }
  public void setIsAboutToClose(boolean isAboutToClose) {
    this.aboutToClose = isAboutToClose;
  }
  
  /**
   * @return The display object associated with the current thread.
   */
  public ICsDisplay getDisplay() {
    return DisplayUtil.getDisplay();
  }
  
  public void setClientHasCGHandler(boolean hasHandler) {
    this.clientHasCGHandler = hasHandler;
  }
  
  public boolean clientHasCGHandler() {
    return this.clientHasCGHandler;
  }

  public boolean showCloseApplicationAction() {
    return this.showCloseApplicationAction;
  }
  
  /**
   * Registers an action to be triggered later by executeDelayedActions.
   * 
   * @param actionName
   */
  public void registerDelayedAction(String actionName) {
    delayedActions.add(actionName);
  }
  
  public void executeDelayedActions() {
    // Nothing runs while the window is blocked, and the queue is kept for a later call. Actions
    // run in registration order, and the queue is cleared in finally, so if one action throws, the
    // rest are dropped.
    if(delayedActions.size() > 0 && ! isBlocked()) {
      try {
        for(String actionName : delayedActions) {
          getActionManager().getAction(new CsActionInfo(actionName)).triggerAction();
        }      
      }
      finally { 
        delayedActions.clear();
      }
    }
  }
}
