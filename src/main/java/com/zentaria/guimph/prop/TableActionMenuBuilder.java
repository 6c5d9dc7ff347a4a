/*
 * Fills a table's action group from its TableMenu annotation, once as a toolbar menu and once as a
 * context menu. Both paths create a group menu and then run the same item loop. That loop turns
 * separators into menu separators, inline actions into PropActionHandler objects tied to the table
 * host and desktop window, and references into existing window actions that are relinked to this
 * menu.
 */
package com.zentaria.guimph.prop;

import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Collection;

public class TableActionMenuBuilder extends ActionMenuHandler 
{
    public TableActionMenuBuilder(PropAnnotationInfo.TableInfo.TableMenu menuInfo)
    {
        super(menuInfo);
    }

    @Override
    protected void addToolBarItems(CsToolBarManager menuManager,
                                   CsActionManager actionManager,
                                   String parent, int located)
    {
        CsMenu groupMenu;
        // A negative index appends the group; a positive one inserts it at the index minus one, so
        // an index of 1 places it at position 0.
        if (located < 0)
        {
            groupMenu = menuManager.addMenu(menuInfo.getTag(),
                    menuInfo.getText(), new CsIcon(menuInfo.getIcon()),
                    parent,
                    getSlotCount(), null);
        }
        else
        {
            groupMenu = menuManager.addMenu(menuInfo.getTag(),
                menuInfo.getText(), new CsIcon(menuInfo.getIcon()),
                parent,
                getSlotCount(), true, null, located - 1);
        }
        addContextMenuItems(menuManager, actionManager, groupMenu.getFullName());
    }

    @Override
    protected void addMenuItems(CsMenuManager contextMenu,
                                CsActionManager actionManager,
                                String parent, int located)
    {
        CsMenu groupMenu;
        // In the context menu the index only gates this call in the base class; the group is
        // always added without a position.
        groupMenu = contextMenu.addMenu(menuInfo.getTag(),
                menuInfo.getText(), new CsIcon(menuInfo.getIcon()),
                parent,
                getSlotCount(), true, null);
        addContextMenuItems(contextMenu, actionManager, groupMenu.getFullName());
    }

    private void addContextMenuItems(ICsMenuManager contextMenu,
                                     CsActionManager actionManager,
                                     String myFullName)
    {
        // The cast through the raw Collection treats the annotation's items as
        // ActionContextMenuInfo.Item; the order of the items sets the menu order.
        for (ActionContextMenuInfo.Item entry : (Collection<ActionContextMenuInfo.Item>) (Collection)
                ((PropAnnotationInfo.TableInfo.TableMenu)menuInfo).getItems())
        {
            if (entry instanceof ActionContextMenuInfo.Separator)
            {
                // add separator
                contextMenu.addSeparator(myFullName);
            } else if (entry instanceof ActionContextMenuInfo.IAction)
            {
                ActionContextMenuInfo.IAction annotationEntry = (ActionContextMenuInfo.IAction)entry;
                // tableHost and desktopWindow are read at this point, so setTableHost and
                // applyToWindow or updateContext must have run before the menu is built.
                PropActionHandler userData = new PropActionHandler(tableHost, annotationEntry, desktopWindow);

                actionManager.addAction(userData, menuInfo.getTag());
                userData.addItem(contextMenu.addAction(userData.getTag(),
                        myFullName));
                userData.setMenuToRecord(myFullName);
            } else // Reference
            {
                // add action with this tag to the action manager and the menu
                CsAction action =
                        desktopWindow.getActionManager().getAction(entry.getTag());
                actionManager.addAction(action, menuInfo.getTag());
                // The shared action drops its earlier menu items, so it stays linked only to the
                // item created here.
                action.clearMenuItems();
                action.addItem(contextMenu.addAction(action.getTag(),
                        myFullName));
                action.setMenuToRecord(myFullName);
            }
        }
    }
}
