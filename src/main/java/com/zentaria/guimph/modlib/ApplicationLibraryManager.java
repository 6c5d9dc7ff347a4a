package com.zentaria.guimph.modlib;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.widgets.actions.CsAction;

import java.util.HashMap;

/**
 * There is one manager per desktop window, obtained through getInstance. It holds the library
 * root, doc root, timestamps and browser state.
 */
public class ApplicationLibraryManager extends LibraryUpdater {

    private final DesktopWindow window;
    private String libraryPath = null;
    private String libraryFolder = null;

    private LibraryBrowserState browserState;

    private final HashMap<String, Long> lastModified = new HashMap<String, Long>();

    private boolean loaded = false;
    private boolean visible = false;
    private boolean openOnShow = false;

    /**
     * Managers are keyed by window and never removed here, so each one lives as long as this map.
     */
    private static HashMap<DesktopWindow, ApplicationLibraryManager> instances =
            new HashMap<DesktopWindow, ApplicationLibraryManager>(1);

    /**
     * Construct manager
     *
     * @param window
     *            of interest.
     */
    protected ApplicationLibraryManager(DesktopWindow window) {
        this.window = window;
    }

    /**
     * Get the manager of a window, creating it on first use
     *
     * @param window
     *            of interest
     * @return manager
     */
    public static ApplicationLibraryManager getInstance(DesktopWindow window) {
        // The first call for a window creates and registers its manager. Later calls return that
        // same instance.
        ApplicationLibraryManager manager = instances.get(window);
        if (manager == null) {
            manager = new ApplicationLibraryManager(window);
            instances.put(window, manager);
        }
        return manager;
    }

    /**
     * Get desktop window
     *
     * @return desktop window
     */
    @Override
    protected DesktopWindow getWindow() {
        return window;
    }

    /**
     * Get id of the view of interest
     */
    @Override
    protected String getLibraryId() {
        return "application_library";
    }

    /**
     * Library type tag
     */
    @Override
    protected String getLibraryType() {
        return "applications";
    }

    /**
     * Set library root
     *
     * @param root
     */
    @Override
    protected void setLibraryRoot(String root) {
        libraryPath = root;
    }

    /**
     * Get the library root
     */
    @Override
    protected String getInstallDir() {
        return libraryPath;
    }

    /**
     * Application library uses documentation
     */
    @Override
    protected boolean usesDocumentation() {
        return true;
    }

    /**
     * Set root to be used for documentation
     */
    @Override
    protected void setDocRoot(String docRoot) {
        libraryFolder = docRoot;
    }

    /**
     * Get documentation root
     *
     * @return doc path
     */
    @Override
    protected String getDocPath() {
        return libraryFolder;
    }

    /**
     * Get session to hold persistent state
     *
     * @return session
     */
    @Override
    protected LibraryBrowserState getSession() {
        // The state is created on first request and then reused, so cleanUp and other callers
        // share one instance.
        if (browserState == null) {
            browserState = new LibraryBrowserState();
        }

        return browserState;
    }

    /**
     * Clear the stored start page
     */
    @Override
    public void cleanUp() {
        // Only the start page is cleared; the stored browser is kept.
        getSession().setStartPage((String) null);
    }

    /**
     * Get a map from paths to last modified timestamps
     *
     * @return map
     */
    @Override
    protected HashMap<String, Long> getInstalledTimestamps() {
        return lastModified;
    }

    /**
     * @return the loaded
     */
    @Override
    public boolean isUpdateEnabled() {
        // This is the flag set by refresh. It is false until refresh(true) is called.
        return loaded;
    }

    /**
     * @param force
     *            the loaded state to set
     */
    @Override
    public void refresh(boolean force) {
        this.loaded = force;
    }

    /**
     * @return the visible
     */
    @Override
    public boolean isHeadless() {
        // This returns the first argument of the last setBusy call, and false before any call.
        return visible;
    }

    /**
     * @param isHeadless
     *            the visible to set
     * @param doOpen
     *            whether to open the browser on reload
     */
    @Override
    public void setBusy(boolean isHeadless, boolean doOpen) {
        visible = isHeadless;
        // openOnShow stays set until the next setBusy call, so every reloadLibrary in between
        // reopens the browser.
        openOnShow = doOpen;
    }

    /**
     * Open the library browser if requested
     */
    @Override
    public void reloadLibrary() {
        // Reopen browser
        if (openOnShow) {
            // This is the same view id that getLibraryId returns.
            ApplicationLibraryView view = (ApplicationLibraryView) getWindow().getViewManager().getView(
                    "application_library");
            CsAction open = getWindow().getActionManager().getAction(
                    new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_APP_FORCE, view.getLibraryHelper()));
            // The action is enabled before it is triggered, whatever its earlier state.
            open.setEnabled(true);
            open.triggerAction();
        }
    }

}
