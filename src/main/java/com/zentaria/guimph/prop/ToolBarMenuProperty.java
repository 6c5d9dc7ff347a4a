/*
 * Adds a table menu to a toolbar or a menu. Both paths show the tag, text and icon from the menu
 * info and use a TableActionMenuModifier built from the table host, the menu info, the action
 * manager and the desktop window. The toolbar path builds a fresh modifier on every call. The menu
 * path reuses one that already exists.
 */
package com.zentaria.guimph.prop;

import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class ToolBarMenuProperty
        extends ActionMenuHandler {

    public ToolBarMenuProperty(PropAnnotationInfo.TableInfo.MenuInfo info) {
        super(info);
    }

    @Override
    protected void addToolBarItems(CsToolBarManager manager, CsActionManager actions, String menuTag, int index) {
        // A new modifier replaces any earlier one on each toolbar call. addMenuItems, called
        // afterwards, then reuses it.
        this.handler = new TableActionMenuModifier(this.tableHost, (PropAnnotationInfo.TableInfo.MenuInfo) this.menuInfo, actions, this.desktopWindow);
        // A negative index uses the overload without a position. Otherwise the menu is inserted at
        // index - 1, so an index of 3 places it at position 2.
        if (index < 0) {
            manager.addMenu(this.menuInfo.getTag(), this.menuInfo.getText(), new CsIcon(this.menuInfo.getIcon()), menuTag, this.getSlotCount(), this.handler);
        } else {
            manager.addMenu(this.menuInfo.getTag(), this.menuInfo.getText(), new CsIcon(this.menuInfo.getIcon()), menuTag, this.getSlotCount(), true, this.handler, index - 1);
        }
    }

    @Override
    protected void addMenuItems(CsMenuManager menu, CsActionManager actions, String menuTag, int index) {
        // Only creates a modifier when neither path has made one yet, so the menu and the toolbar
        // can share the same handler.
        if (this.handler == null) {
            this.handler = new TableActionMenuModifier(this.tableHost, (PropAnnotationInfo.TableInfo.MenuInfo) this.menuInfo, actions, this.desktopWindow);
        }
        menu.addMenu(this.menuInfo.getTag(), this.menuInfo.getText(), new CsIcon(this.menuInfo.getIcon()), menuTag, this.getSlotCount(), true, this.handler);
    }
}
