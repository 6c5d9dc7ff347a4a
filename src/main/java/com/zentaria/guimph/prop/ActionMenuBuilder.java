/*
 * Builds toolbar menus and context menus from one tree of action menu entries. It walks nested
 * entries recursively: entries with children become submenus, and leaf entries become actions.
 * Each action wrapper it creates is kept with its entry, so later context updates, argument
 * changes and enabled-state checks reach all of them. The builders and getIconFor read window
 * through the window's action manager, so applyToWindow (or updateContext with a
 * DelegatingEntityProperty) must set it before those paths run. Arguments from withArguments are
 * copied into each wrapper when it is built, and the wrapper infos also read the field live.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ActionToolbarWrapper;
import com.zentaria.guimph.actions.PropActionToolbarInfo;
import com.zentaria.guimph.util.DesktopWindowAction;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget.PropWidgetItem;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This builder handles menus that contain action entities.
 *
 */
public class ActionMenuBuilder implements DesktopWindowAction, PropWidgetItem {
    
    /**
     * Root of the menu tree; its tag is this builder's tag, and applyToWindow sets its context.
     */
    private final ActionContextMenuInfo.Entry menuInfo;
    /**
     * Each action wrapper created while building, mapped to the entry it came from; entries build
     * up over every add call, and nothing in this class removes them.
     */
    private Map<ActionToolbarWrapper, ActionContextMenuInfo.ActionEntry> actionItems = new HashMap<>();
    /**
     * Null until applyToWindow or updateContext supplies a desktop.
     */
    private MphDesktopWindow window = null;
    /**
     * Null until withArguments is called.
     */
    private String[] arguments;
    
    public ActionMenuBuilder(final ActionContextMenuInfo.Entry menuInfo) {
	this.menuInfo = menuInfo;
    }

    /**
     * Only ActionEntry and TableMenu can have children; any other entry type yields an empty list
     * and is treated as a leaf.
     */
    private Collection<ActionContextMenuInfo.Item> subItemsOf(final ActionContextMenuInfo.Entry menuInfo) {
	return
	    menuInfo instanceof ActionContextMenuInfo.ActionEntry
	    ? ((ActionContextMenuInfo.ActionEntry) menuInfo).getSubMenuItems()
	    : menuInfo instanceof PropAnnotationInfo.TableInfo.TableMenu
		? ((PropAnnotationInfo.TableInfo.TableMenu) menuInfo).getMenuItems()
		: Collections.emptyList();
    }

    public ActionContextMenuInfo.Entry getItem() { return menuInfo; }

    /**
     * Stores the array as given and returns this, so the call can be chained.
     */
    public PropWidgetItem withArguments(String... args) {
        arguments = args;
        return this;
    }
    
    @Override
    public final void addToToolBar(final CsToolBarManager toolBarManager, final CsActionManager actionManager, final String parentTag) {
	buildToolbarMenu(toolBarManager, actionManager, parentTag, menuInfo);
    }

    @Override
    public final void addToMenu(final CsMenuManager menuManager, final CsActionManager actionManager, final String parentTag) {
	buildContextMenu(menuManager, actionManager, parentTag, menuInfo);
    }

    @Override
    public String getTag() {
	return menuInfo.getTag();
    }

    @Override
    public final void updateContext(final PropertyBinding binding) {
	// The container is resolved with the window held before this call; the window may only be
	// replaced below, from a DelegatingEntityProperty.
	final Object context = ModelTreeUtil.getEffectiveContainer(binding, window);
	if (!(context instanceof ModelEntity) || !((ModelEntity) context).isInModel())
	    return;
	if (binding instanceof DelegatingEntityProperty)
	    window = ((DelegatingEntityProperty) binding).getDesktop();
	// Every recorded entry gets the new context before its wrapper refreshes from the window.
	actionItems.forEach(
	    (action, info) -> {
		info.setContext(context);
		action.refreshFrom(window);
	    });
    }
    
    public boolean isAnyActionSelected(final boolean check) {
	boolean selected = false;
	// Uses |= rather than a short-circuit, so syncEnabledState runs on every wrapper even after
	// one returns true; an empty map gives false.
	for (
		final ActionToolbarWrapper a: actionItems.keySet())
	    selected |= a.syncEnabledState();
	return selected;
    }

    /**
     * Always measured from the root entry's children, including when a nested submenu is built.
     */
    public int countSubItems() { return ModelTreeUtil.getMaxMenuDepth(subItemsOf(menuInfo)); }
    
    private void buildToolbarMenu(
	    final CsToolBarManager toolBarManager,
	    final CsActionManager actionManager,
	    final String parentTag,
	    final ActionContextMenuInfo.Entry menuInfo)
    {
	// A toolbar index of 0 suppresses the menu; a positive index n is passed on as position n-1,
	// and any negative index as -1.
	final int index = menuInfo.getToolbarIndex();
	if (index == 0)
	    // The menu has been suppressed
	    return;
	if (subItemsOf(menuInfo).isEmpty()) {
	    // The menu should go directly onto the current toolbar:
	    addMenuEntry(toolBarManager, actionManager, parentTag, menuInfo, false);
	    return;
	}
	// An ActionEntry with an associated action becomes a menu that is itself an action: its
	// wrapper is registered and recorded, like a leaf.
	CsMenu menu = null;
	if (
		menuInfo instanceof ActionContextMenuInfo.ActionEntry
		&&
		((ActionContextMenuInfo.ActionEntry) menuInfo).getAssociateAction() != null
	   )
	{
	    final ActionContextMenuInfo.ActionEntry entry = (ActionContextMenuInfo.ActionEntry) menuInfo;
	    final PropActionToolbarInfo menuActionInfo = new PropActionToolbarInfo(parentTag, entry, window) {

		@Override
		protected String[] getArguments() { return ActionMenuBuilder.this.arguments; }
		
	    };
	    menu = (CsMenu) toolBarManager.addMenuWithAction(menuActionInfo.getTag(), menuActionInfo.getText(), menuActionInfo, parentTag);
	    final ActionToolbarWrapper menuAction = new ActionToolbarWrapper(menuActionInfo);
	    actionItems.put(menuAction, entry);
	    ((ToggleDesktopAction) menuAction).setDesktop(window);
	    menuAction.setArguments(arguments);
	    actionManager.addAction(menuAction, menuActionInfo.getTag());
	    menuAction.clearMenuItems();	    
	    menuAction.setMenuToRecord(parentTag);
	    menuAction.setEnabled(entry.isEnabled(false));
	} else
	    menu = (CsMenu) toolBarManager.addMenu(
		menuInfo.getTag(), menuInfo.getText(), getIconFor(menuInfo), parentTag, countSubItems(), true, null,
		index < 0 ? -1 : index - 1);
	// Each child is added under the menu's full name, so tags of nested submenus chain through
	// their parents; items that are neither separators nor entries are skipped.
	for (final ActionContextMenuInfo.Item a: subItemsOf(menuInfo))
		if (a instanceof ActionContextMenuInfo.Separator)
		    toolBarManager.addSeparator(menu.getFullName());
		else if (a instanceof ActionContextMenuInfo.Entry)
		    if (subItemsOf((ActionContextMenuInfo.Entry) a).isEmpty())
			addMenuEntry(toolBarManager, actionManager, menu.getFullName(), a, false);
		    else
			buildToolbarMenu(
			    toolBarManager, actionManager, menu.getFullName(),
			    (ActionContextMenuInfo.Entry) a);
    }

    private void buildContextMenu(
	    final CsMenuManager menuManager,
	    final CsActionManager actionManager,
	    final String parentTag,
	    final ActionContextMenuInfo.Entry menuInfo)
    {
	// The context-menu index only decides suppression here; unlike the toolbar path, no position
	// is passed and no associated-action menu is built.
	if (menuInfo.getContextMenuIndex() == 0)
	    // The menu has been suppressed
	    return;
	if (subItemsOf(menuInfo).isEmpty()) {
	    // The menu should go directly onto the current context menu:
	    addMenuEntry(menuManager, actionManager, parentTag, menuInfo, false);
	    return;
	}
	final CsMenu menu = menuManager.addMenu(
	    menuInfo.getTag(), menuInfo.getText(), getIconFor(menuInfo), parentTag, countSubItems(), true, null);
	for (final ActionContextMenuInfo.Item a: subItemsOf(menuInfo))
		if (a instanceof ActionContextMenuInfo.Separator)
		    menuManager.addSeparator(menu.getFullName());
		else if (a instanceof ActionContextMenuInfo.Entry)
		    if (subItemsOf((ActionContextMenuInfo.Entry) a).isEmpty())
			addMenuEntry(menuManager, actionManager, menu.getFullName(), a, false);
		    else
			buildContextMenu(
			    menuManager, actionManager, menu.getFullName(),
			    (ActionContextMenuInfo.Entry) a);
    }
    
    /**
     * Handles three cases: separators, ActionEntry items (which get a fresh wrapper), and other
     * items, which refer by tag to an action already in the window.
     */
    private void addMenuEntry(
	    final ICsMenuManager menuManager,
	    final CsActionManager actionManager,
	    final String parentTag,
	    final ActionContextMenuInfo.Item item,
	    final boolean exceptOnToolbar)
    {
	if (item instanceof ActionContextMenuInfo.Separator)
	    menuManager.addSeparator(parentTag);
	else if (item instanceof ActionContextMenuInfo.ActionEntry) {
	    final ActionContextMenuInfo.ActionEntry entry = (ActionContextMenuInfo.ActionEntry) item;
	    // The index is taken from the side being built, so the same entry can be hidden on the
	    // toolbar but shown in the context menu.
	    final int index =
		menuManager instanceof CsToolBarManager
		? entry.getToolbarIndex()
		: entry.getContextMenuIndex();
	    if (index == 0)
		// The menu item has been suppressed
		return;
	    final PropActionToolbarInfo menuActionInfo = new PropActionToolbarInfo(parentTag, entry, window) {
		
		@Override
		protected String[] getArguments() { return ActionMenuBuilder.this.arguments; }
		
	    };
	    final ActionToolbarWrapper menuAction = new ActionToolbarWrapper(menuActionInfo);
	    actionItems.put(menuAction, entry);
	    ((ToggleDesktopAction) menuAction).setDesktop(window);
	    menuAction.setArguments(arguments);
	    // Registered only if the manager does not know it yet, whereas the associated-action path
	    // in buildToolbarMenu always adds.
	    if (!actionManager.hasAction(menuActionInfo))
		actionManager.addAction(menuAction, menuActionInfo.getTag());
	    menuAction.clearMenuItems();
	    // Every call in this class passes false, so the wrapper is always added as a visible item
	    // at the chosen index.
	    if (!exceptOnToolbar)
		menuAction.addItem(
		    menuManager.addAction(menuAction.getToolbarInfo(), parentTag, index));
	    menuAction.setMenuToRecord(parentTag);
	    menuAction.setEnabled(entry.isEnabled(false));
	    menuAction.setSelected(entry.isSelected());
	} else {
	    // The action is looked up in the window's action manager and registered under parentTag as
	    // its key.
	    final CsAction action = window.getActionManager().getAction(item.getTag());
	    action.setArguments(arguments);
	    actionManager.addAction(action, parentTag);
	    action.clearMenuItems();
	    action.addItem(menuManager.addAction(action.getTag(), parentTag));
	    action.setMenuToRecord(parentTag);
	}
    }
    
    /**
     * A leaf ActionEntry whose associated action the window knows takes that action's icon;
     * otherwise the entry's own icon name is used, and a null or empty name gives no icon.
     */
    private CsIcon getIconFor(final ActionContextMenuInfo.Entry item) {
	if (
	    item instanceof ActionContextMenuInfo.ActionEntry
	    && 
	    ((ActionContextMenuInfo.ActionEntry) item).getSubMenuItems().isEmpty()
	   )
	{
	    final ActionContextMenuInfo.ActionEntry actionItem = (ActionContextMenuInfo.ActionEntry) item;
	    final String actionTag = actionItem.getAssociateAction();
	    if (
		actionTag != null
		&&
		window.getActionManager().hasAction(actionTag)
	       )
		return window.getActionManager().getAction(actionTag).getIcon();
	}
	final String iconName = item.getIcon();
	return iconName != null && !iconName.isEmpty() ?  new CsIcon(iconName) : null;
    }
    
    /**
     * Sends extraInfo to every wrapper recorded so far, from either kind of menu.
     */
    public void updateMenuTarget(String extraInfo) {
	for (final ActionToolbarWrapper menuAction: actionItems.keySet())
	    menuAction.runWithArgument(extraInfo);
    }
    
    @Override
    public void applyToWindow(final MphDesktopWindow desktop) {
	window = desktop;
	// The root entry's context becomes the feature view's current object.
	menuInfo.setContext(window.getFeatureViewManager().getCurrentObject());
    }

}
