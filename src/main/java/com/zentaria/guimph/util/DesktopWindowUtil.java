package com.zentaria.guimph.util;

import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.actions.WindowViewAction;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.GoToViewBtnAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.methods.ExitRequest;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Utility class.
 *
 */
public class DesktopWindowUtil {

    /**
     * Enables or disables view, zoom, go-to-view, print, legend and image-preset actions in the
     * desktop's action manager and in every main axis view's manager. A manager that lacks an
     * action is skipped.
     */
    public static void setWindowActionsEnabled(MphDesktopWindow desktop, boolean b) {
        List<CsActionManager> mgrs = new ArrayList<CsActionManager>();
        mgrs.add(desktop.getActionManager());
        for (GraphicsWindow graphicsWindow: desktop.getGraphicsWindowManager().getWindows().values()) {
            for (MainAxisView mainAxisView: graphicsWindow.getMainAxisViews()) {
                mgrs.add(mainAxisView.getActionManager());
            }
        }
        boolean progress = desktop.isInProgress();
        // While in progress, server-to-client updates are suspended during the toggling. The
        // finally block resumes them even if an action throws.
        if (progress) {
            desktop.getServerToClientPort().setUpdatesSuspended(true);
        }
        try {
            for (CsActionManager manager: mgrs) {
                for (WindowViewAction.Type type : WindowViewAction.Type.values()) {
                    CsActionInfo sai = new CsActionInfo(type.getTag());
                    if (manager.hasAction(sai)) {
                        manager.getAction(sai).setEnabled(b);
                    }
                }
                for (ZoomAction.Type type : ZoomAction.Type.values()) {
                    CsActionInfo sai = new CsActionInfo(type.getLowerCaseName());
                    if (manager.hasAction(sai)) {
                        manager.getAction(sai).setEnabled(b);
                    }
                }
                for (GoToViewBtnAction.Type type : GoToViewBtnAction.Type.values()) {
                    CsActionInfo sai = new CsActionInfo(type.getTag());
                    if (manager.hasAction(sai)) {
                        manager.getAction(sai).setEnabled(b);
                    }
                }
                String[] aIds = new String[] {FileAction.Type.PRINT.getActionName(), "showplotgrouplegends"}; //$NON-NLS-1$
                for (String aId : aIds) {
                    CsActionInfo sai = new CsActionInfo(aId);
                    if (manager.hasAction(sai)) {
                        manager.getAction(sai).setEnabled(b);
                    }
                }
                if (manager.hasAction("imagefrompreset")) { //$NON-NLS-1$
                    manager.getAction("imagefrompreset").setEnabled(b); //$NON-NLS-1$
                }
            }
        } finally {
            if (progress) {
                desktop.getServerToClientPort().setUpdatesSuspended(false);
            }
        }
        AbstractView resultTables = desktop.getViewManager().getView("results_table"); //$NON-NLS-1$
        if (resultTables != null) {
            // The results table is shown busy exactly when the actions are disabled.
            resultTables.doOnShowBusy(!b, false);
        }
    }

    public static void downloadFileToClient(MphDesktopWindow desktop, String filePath, String defaultFileName) {
        // Clears any queued export for this path before the download.
        ApplicationUtil.clearQueuedExport(filePath);
        CsAction action = desktop.getActionManager().getAction("downloadtoclient"); //$NON-NLS-1$
        // The file is copied into the library under APP_DOCS and passed as an appdocs URL. The
        // default file name goes as the second argument.
        String tmpFile = FileManagerUtil.copyToLibrary(filePath, LibraryFileService.APP_DOCS);
        String argUrl = "appdocs:///" + tmpFile; //$NON-NLS-1$
        action.setArguments(new String[]{argUrl, defaultFileName});
        action.triggerAction();
    }

    public static void exitApplication(MphDesktopWindow desktop) {
        // Exits only when an exit is pending and no file command is running. The pending flag is
        // cleared first, so one request triggers one exit.
        if (ExitRequest.isPending() && !ApplicationUtil.isFileCommandInProgress()) {
            ExitRequest.setPending(false);
            desktop.getActionManager().getAction("exit").triggerAction(); //$NON-NLS-1$
        }
    }

    /**
     * Refresh the view on the model.<br>
     * <ul>
     * <li> Fire content updated</li>
     * <li> Update the History view for this model</li>
     * <li> If not showing the default view then discard the views.</li>
     * </ul>
     * Note:
     * <ul>
     * <li> The title could have changed so the current view discarded.</li>
     * <li> The views are associated with model labels. If the model label changes then the view is set to the default.</li>
     * </ul>
     */
    public static void refreshModelView(MphDesktopWindow desktop) {
        IModelDesktopDataModel dataModel = desktop.getDesktopDataModel();
        Model model = desktop.getModel();
        dataModel.getFeatureDataFactory().fireContentUpdated(model, false, true);
        // Refresh the History view.
        refreshModelHistory(desktop);

        FeatureViewInfo currentView = desktop.getFeatureViewManager().getCurrentView();
        if (currentView != null) {
            // Views are only reset when the model itself is the current context.
            if (desktop.getModelContext().getContext() instanceof Model) {
                // The default view's description is "#" plus the model label; for example, label
                // "Model 1" gives "#Model 1". Any other current view is discarded and a new one is
                // shown.
                boolean showingDefaultView = ("#" + model.label()).equals(currentView.getDescription()); //$NON-NLS-1$
                if (!showingDefaultView) {
                    desktop.getFeatureViewManager().discardView(model);
                    desktop.getFeatureViewManager().showNewView(model, null, true, true);
                }
            }
        }

    }

    public static void refreshModelHistory(MphDesktopWindow desktop) {
        Model model = desktop.getModel();
        try {
            // History is disabled so the temporary label change is not recorded. The finally block
            // re-enables it even if setting the label throws.
            model.hist().disable();
            // Changing the label and restoring it updates the model.
            final String label = desktop.getModel().label();
            desktop.getModel().label("@");
            desktop.getModel().label(label);
        }
        finally {
            model.hist().enable();
        }
    }

    /**
     * Create the form object shortcut button.
     * @param am The action manager.
     */
    public static CsWidget createFormObjectButton(CsActionManager am) {
        // The button gets its own tag, separate from the action it wraps.
        final String FORM_ACTION_ID = "form_object_shortcut_action"; //$NON-NLS-1$
        CsAction formObjectShortcutAction = am.getAction(new CsActionInfo("application_create_form_object_shortcut")); //$NON-NLS-1$
        CsPushButton shortcutButton = new CsPushButton(FORM_ACTION_ID, formObjectShortcutAction);
        shortcutButton.setTargetGuiType(TargetGuiType.DESKTOP);
        return shortcutButton;
    }


    /**
     * Returns sub-set of features in <code>features</code> that contains the top level selected features.
     *
     * @param desktop The desktop, never <code>null</code>.
     * @param features The current feature selection, never <code>null</code>.
     * @return The (non <code>null</code>) set of top level features.
     */
    public static Set<Object> topLevelFeatures(MphDesktopWindow desktop,
            List<Object> features) {
        // The HashSet gives fast membership checks. The LinkedHashSet keeps the input order and
        // drops duplicate features.
        final Set<Object> selection = new HashSet<Object>(features);
        final Set<Object> result = new LinkedHashSet<Object>();
        IModelDesktopDataModel dataModel = desktop.getDesktopDataModel();
        WindowType wt = desktop.getWindowType();
        for (Object feature: features) {
            Object parent = dataModel.getFeatureDataProvider(feature).getParent(feature, dataModel, wt);
            // Walk up until a selected ancestor or the root is reached.
            while (parent != null && !selection.contains(parent)) {
                parent = dataModel.getFeatureDataProvider(parent).getParent(parent, dataModel, wt);
            }
            // A null parent means the root was reached with no selected ancestor, so the feature
            // is top level. Features under a selected ancestor are left out.
            if (parent == null) {
                result.add(feature);
            }
        }
        return result;
    }

    /**
     * Gets the menu items without recording anything. This is useful when you
     * need to loop through the items for various checks, but don't actually
     * intend to interact with the menu.
     * <p>
     * <b>WARNING: If this were accidentally used to click a menu item then
     * the recorded files could miss pieces and they may not run properly in Client-Server.</b>
     *
     * @param menu The menu.
     * @return The menu items.
     */
    public static CsMenuItem[] getMenuItemsQuietly(CsMenuItemContainer menu) {
        WidgetRecorder recorder = menu.getWidgetRecorder();
        // The recorder is re-enabled only if it was enabled before the call.
        boolean recorderEnabled = recorder.isEnabled();
        if (recorderEnabled) {
            recorder.setEnabled(false);
        }
        CsMenuItem[] menuItems = menu.getMenuItems();
        if (recorderEnabled) {
            recorder.setEnabled(true);
        }
        return menuItems;
    }

    /**
     * Finds a menu with a name. Also activates the menu, but does not record
     * anything.
     * <p>
     * You can use "." to include a parent menu name in front of the child menu
     * name.  E.g. <i>Root.Derivative1</i> will return the menu with that tag.
     *
     * @param menuManager The menu manager.
     * @param menuTag The menu tag.
     * @return The menu or null if the menu cannot be found.
     */
    public static CsMenu findMenu(CsMenuManager menuManager, String menuTag) {
        CsMenu result = null;
        // Only the first two dot-separated parts are used. If the parent exists but no child
        // submenu matches, the parent menu itself is returned.
        String[] toks = menuTag.split("\\.");

        if (toks.length > 1) {
            result = menuManager.getMenu(toks[0]);
            if (result != null) {
                // Reading the items quietly keeps the lookup out of the recording.
                Optional<CsMenuItem> firstChild = Arrays.asList(getMenuItemsQuietly(result))
                    .stream()
                    .filter(ci -> (ci instanceof CsMenu) && toks[1].equals(ci.getTag()))
                    .findFirst();
                if (firstChild.isPresent()) {
                    result = (CsMenu) firstChild.get();
                }
            }
        } else {
            result = menuManager.getMenu(menuTag);
        }
        if (result != null) {
            result.activateMenu();
        }
        return result;
    }

    /**
     * Finds a menu or menu section.  Also activates the menu, but does not record
     * anything.
     *
     * @param menuManager The menu manager.
     * @param menuTag The menu tag.
     * @return The menu or null if the menu cannot be found.
     */
    public static CsMenuItemContainer findMenuOrSection(CsMenuManager menuManager, String menuTag) {
        // A menu with this tag takes precedence over a section with the same tag.
        CsMenuItemContainer result = menuManager.getMenu(menuTag);
        if (result != null) {
            result.activateMenu();
        } else {
            result = menuManager.getMenuSection(menuTag);
            if (result != null) {
                result.activateMenu();
            }
        }
        return result;
    }

}
