/*
 * Builds a table's action group into a toolbar and a context menu, and keeps both in step with the
 * table's row selection. A subclass supplies the items through addToolBarItems and addMenuItems.
 * The base class calls them only when the annotation's toolbar or context-menu index is non-zero.
 * setTableHost, applyToWindow and updateContext fill in the host table and the desktop window that
 * the items and updateEnabledState rely on, so they are expected to run before menus are built or
 * states refreshed. Which of the two stored managers is non-null decides which menus
 * updateEnabledState touches.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public abstract class ActionMenuHandler implements com.zentaria.guimph.util.DesktopWindowAction,
        com.zentaria.propwidgets.PropWidget.PropWidgetListener
{
    /**
     * Annotation data for the menu: its tag, its toolbar and context-menu indexes, its context,
     * and the visible and enabled rules that depend on whether rows are selected.
     */
    protected ActionContextMenuInfo.Menu menuInfo;
    protected TableActionMenuModifier handler;
    /**
     * Null until setToolBar runs; while it is null, updateEnabledState skips the toolbar menu.
     */
    private CsToolBarManager toolBarManager;
    /**
     * Null until setContextMenu runs; while it is null, updateEnabledState skips the context menu.
     */
    private CsMenuManager menuManager;
    /**
     * Table whose selection drives updateEnabledState; it must be set through setTableHost before
     * that method runs.
     */
    protected PropWidget tableHost;
    /**
     * Kept when updateContext gets a null binding, so the handler and any later items still see
     * the last window.
     */
    protected MphDesktopWindow desktopWindow;

    public ActionMenuHandler(ActionContextMenuInfo.Menu menuInfo)
    {
        this.menuInfo = menuInfo;
        handler = null;
        toolBarManager = null;
        menuManager = null;
        tableHost = null;
        desktopWindow = null;
    }

    @Override
    public void setToolBar(CsToolBarManager toolBarManager,
                           CsActionManager actionManager,
                           String parent)
    {
        // Stored before the index check, so updateEnabledState looks up the bar menu whenever
        // setToolBar has run, even if no items were added.
        this.toolBarManager = toolBarManager;
        int locatedInToolBar = menuInfo.getToolbarIndex();
        // Zero means the group has no toolbar place; any other value is handed to the subclass,
        // which uses it to position the menu.
        if (locatedInToolBar != 0)
        {
            addToolBarItems(toolBarManager, actionManager, parent, locatedInToolBar);
        }
    }

    /**
     * Internal function - Adds the actual tool bar items, to be overriden by derived classes.
     */
    protected abstract void addToolBarItems(CsToolBarManager toolBarManager,
                                            CsActionManager actionManager,
                                            String parent, int located);

    @Override
    public void setContextMenu(CsMenuManager contextMenu,
                               CsActionManager actionManager,
                               String parent)
    {
        this.menuManager = contextMenu;
        // Build the menu structure
        int located = menuInfo.getContextMenuIndex();
        // Zero means no context-menu entry; otherwise the subclass builds the group under the
        // given parent.
        if (located != 0)
        {
            addMenuItems(contextMenu, actionManager, parent, located);
        }
    }

    /**
     * Internal function - Adds the actual context menu items, to be overriden by derived classes.
     */
    protected abstract void addMenuItems(CsMenuManager contextMenu,
                                         CsActionManager actionManager,
                                         String parent, int located);

    /**
     * Subclasses pass this single slot as the slot count of the group menu they create.
     */
    public int getSlotCount()
    {
        return 1;
    }

    @Override
    public String getTag()
    {
        return menuInfo.getTag();
    }

    @Override
    public void updateContext(PropertyBinding binding)
    {
        // Stays null when the binding is null, which clears the menu's context.
        Object context = null;
        if (binding != null)
        {
            // The binding must be a TableImportProp. A null binding clears the context but
            // keeps the previous desktop window.
            desktopWindow = ((TableImportProp)binding).getWindow();
            context = desktopWindow.getFeatureViewManager().getCurrentObject();
        }
        menuInfo.setContext(context);
        if (handler != null)
        {
            handler.setWindow(desktopWindow);
        }
    }

    /**
     * Recomputes the visibility and enabled state of the toolbar and context menus from the table
     * selection; forceStateChange writes the states even when they already match. The result is
     * true when the toolbar's visible or enabled state, or the context menu's visible state, was
     * written.
     */
    public boolean updateEnabledState(boolean forceStateChange)
    {
        boolean update = false;
        CsTable tableHostWidget = (CsTable)tableHost.createWidget();
        CsTableSelection selection = tableHostWidget.getSelection();
        // A trailing empty row does not count as selected: with 5 rows and hasEmptyLastRow true, a
        // selection whose last row is 4 gives false, and one ending at row 3 gives true.
        boolean hasSelection = !selection.isEmpty() && (!tableHost.hasEmptyLastRow() || selection.getLastRow() < tableHostWidget.getRowCount() - 1);
        if (toolBarManager != null)
        {
            // The toolbar group is looked up as "bar." plus the tag; the context menu below uses
            // "tree." plus the tag.
            CsMenu menu = toolBarManager.getMenu("bar." + getTag());
            boolean visible = menu.isVisible();
            boolean needUpdate = menuInfo.isVisible(hasSelection);
            // Unless forced, a state is written only when it differs from the current one.
            if (forceStateChange || needUpdate != visible)
            {
                menu.setVisible(needUpdate, TargetGuiType.ALL,
                        false);
                update |= true;
            }

            boolean enabled = menu.isEnabled();
            needUpdate = menuInfo.isEnabled(hasSelection);
            if (forceStateChange || needUpdate != enabled)
            {
                menu.setEnabled(needUpdate, TargetGuiType.ALL,
                        false);
                update |= true;
            }
        }
        if (menuManager != null)
        {
            CsMenu menu = menuManager.getMenu("tree." + getTag());
            boolean visible =
                    menu.isVisible();
            boolean needUpdate = menuInfo.isVisible(hasSelection);
            if (forceStateChange || needUpdate != visible)
            {
                menu.setVisible(needUpdate, TargetGuiType.ALL,
                        false);
                update |= true;
            }

            boolean enabled = menu.isEnabled();
            needUpdate = menuInfo.isEnabled(hasSelection);
            if (forceStateChange || needUpdate != enabled)
            {
                menu.setEnabled(needUpdate, TargetGuiType.ALL,
                        false);
            }
        }
        return update;
    }

    @Override
    public void setTableHost(PropWidget tableHost)
    {
        this.tableHost = tableHost;
    }

    @Override
    public void applyToWindow(MphDesktopWindow desktopWindow_)
    {
        desktopWindow = desktopWindow_;
    }
}
