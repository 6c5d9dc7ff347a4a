/*
 * Shows the application library update page: a large title, an embedded web browser driven by a
 * LibraryUpdater, and, outside the standalone library update application, a bottom row with Help
 * and Close buttons. createContentPanel obtains the updater and attaches the browser to it. The
 * view lifecycle then drives that same updater: preShow initializes it and fetches updates,
 * onFocus fetches and refreshes again, and onHide cleans it up. dispose drops the reference. Close
 * restores the desktop perspective and opens the library view named by getLibraryViewID.
 */
package com.zentaria.guimph.views;

import com.zentaria.graphics.CsSystemColor;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.modlib.ApplicationLibraryManager;
import com.zentaria.guimph.modlib.LibraryUpdater;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWebBrowser;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsToolBarManager;

public class ApplicationLibraryUpdateView extends AbstractView {

    public static final String ID = "applicationupdateview";
    private static final String TITLE = "Application_Library_Update"; 
    private static final CsIcon ICON = new CsIcon("application_library_update.png");

    /**
     * Shared by content creation and every lifecycle callback; preShow, onFocus and onHide use the
     * field directly, so it must already be assigned through getLibraryUpdateHelper.
     */
    protected LibraryUpdater libraryUpdateHelper;

    public ApplicationLibraryUpdateView() {
        super(ID);
    }

    /**
     * Lets subclasses register the same view under their own ID.
     */
    protected ApplicationLibraryUpdateView(String id) {
        super(id);
    }

    @Override
    public String getContainerTag() {
        // In the standalone library update application the view uses its own tag as container;
        // everywhere else it is placed in the "fullwindow" container.
        return SystemUtil.isLibraryUpdateApplication() ? getTag() : "fullwindow";
    }

    /**
     * Overridable target that CloseAction opens after restoring the perspective.
     */
    public String getLibraryViewID() {
        return "application_library";
    }

    @Override
    public String getDescription() {
        return TITLE;
    }

    @Override
    public String getWindowDescription() {
        return TITLE;
    }

    @Override
    public CsIcon getIcon() {
        return ICON;
    }

    @Override
    public CsIcon getWindowIcon() {
        return ICON;
    }

    public LibraryUpdater getLibraryUpdateHelper() {
        // Created lazily from the desktop on first use, and again on the next call after dispose
        // has cleared it.
        if(libraryUpdateHelper == null) {
            libraryUpdateHelper = ApplicationLibraryManager.getInstance(getDesktop());
        }
        return libraryUpdateHelper;
    }

    @Override
    public void createToolBars(CsToolBarManager toolBarManager) {
        //no toolbars for this view
    }

    /**
     * create main content panel
     */
    protected CsContentPanel createContentPanel() {
        CsContentPanel csContentPanel = new CsContentPanel();
        csContentPanel.setBackground(CsSystemColor.WINDOW_BACKGROUND);

        CsWebBrowser wb = new CsWebBrowser("update_view_webbrowser");
        // Assigns the field here, before preShow, so the later lifecycle calls find the updater
        // with the browser already attached.
        this.libraryUpdateHelper = getLibraryUpdateHelper();
        this.libraryUpdateHelper.attachBrowser(wb);
        
        csContentPanel.add(createTitlePanel(), 0, 0);
        
        // Fill 3 applies only to the browser row, and resetting it to 0 afterwards keeps the
        // bottom panel from inheriting that setting.
        csContentPanel.setFill(3);
        csContentPanel.add(wb, 1, 0);
        csContentPanel.setFill(0);
        
        // The standalone update application gets no Help/Close row, so the content ends after the
        // browser.
        if(! SystemUtil.isLibraryUpdateApplication()) {
            csContentPanel.add(getBottomPanel(), 2, 0);
        }

        return csContentPanel;
    }

    /**
     * Returning false keeps the view from showing scroll bars, so scrolling is left to the
     * embedded browser.
     */
    public boolean isVerticallyScrollable() {
        //disable scroll bars
        return false;
    }

    private CsGridPanel createTitlePanel() {
        CsGridPanel titlePanel = new CsGridPanel("titlepanel", null);
        CsLabel titleLabel = new CsLabel("updateviewtitle", getWindowDescription());
        titleLabel.setFontSize(CsLabel.FontSize.LARGE);
        titleLabel.setStyleName("ModelLibraryHeading1Style");
        titlePanel.setFill(3);
        titlePanel.setAnchor(3);
        titlePanel.add(titleLabel, 0, 0);
        titlePanel.setTargetGui(TargetGuiType.WEB);
        return titlePanel;
    }


    protected CsGridPanel getBottomPanel(){
        CsGridPanel csGridPanel = new CsGridPanel(getTag() + "_bottom_grid", null);
        // Help comes from the desktop's action manager under the dynamic help key, and Close is a
        // fresh CloseAction; both sit in row 0 with a filler row below them.
        csGridPanel.add(makeButton(getDesktop().getActionManager().getAction(new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey())), true), 0, 0);
        csGridPanel.add(makeButton(new CloseAction(), true), 0, 1);
        csGridPanel.setFill(1);
        csGridPanel.add(new CsFiller(1, 10), 1, 0);
        return csGridPanel;
    }

    protected CsGridPanel makeButton(CsAction act, boolean grabsExtraHorizontalSpace) {
        CsPushButton result = new CsPushButton(act.getTag(), act);
        String accelDescription = act.getAcceleratorDescription();
        // The tooltip shows the accelerator only when the action has one; for example, text
        // "Close" with accelerator "Esc" gives "Close_(Esc)".
        if (accelDescription != null) {
            result.setToolTip(act.getText() + "_" + "(" + accelDescription + ")");
        }
        return result.createLabeledPanel(act.getText(), grabsExtraHorizontalSpace);
    } 

    protected class CloseAction extends CsAction {
        public static final String CLOSE = "close";

        public CloseAction(){
            super(CLOSE, CsAction.ActionType.NORMAL, "Close",
                    new CsIcon("close.png"), "");
        }

        protected void performAction() {
            // The perspective is restored first and only then is the library view opened on the
            // same desktop.
            ApplicationLibraryUpdateView.this.getDesktop().getPerspectiveManager()
                    .restorePerspective(ApplicationLibraryUpdateView.this.getDesktop());
            OptionalViewFactory.openView(ApplicationLibraryUpdateView.this.getLibraryViewID(),
                    ApplicationLibraryUpdateView.this.getDesktop());
        }

        @Override
        public UndoType getUndoType() {
            // Closing the view records nothing for undo.
            return UndoType.NONE;
        }
    };

    public String getKeyAcceleratorContext() {
        return "com.zentaria.fullwindow";
    }

    @Override
    public void preShow() {
        super.preShow();
        // Runs each time the view is about to show: the updater is initialized and then asked for
        // updates with false.
        this.libraryUpdateHelper.initialize();
        this.libraryUpdateHelper.fetchUpdates(false);
    }

    public void onFocus() {
        // Focus triggers a new fetch and refresh only while the updater reports updates enabled;
        // otherwise focusing does nothing.
        if(this.libraryUpdateHelper.isUpdateEnabled()) {
            this.libraryUpdateHelper.fetchUpdates(false);
            this.libraryUpdateHelper.refresh(false);
        }
    }

    @Override
    public void onHide() {
        // The updater is cleaned up before the base class hides the view.
        this.libraryUpdateHelper.cleanUp();
        super.onHide();
    }

    @Override
    public void dispose() {
        // Clearing the reference means a later getLibraryUpdateHelper call would fetch a new
        // instance from ApplicationLibraryManager.
        this.libraryUpdateHelper = null;
        super.dispose();
    }
}
