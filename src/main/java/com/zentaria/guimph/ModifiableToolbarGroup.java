/*
 * Builds a toolbar group whose drop-down menu combines a wrapped menu modifier's entries with
 * extra names and the group's own tags. createMenuModifier wraps the supplied modifier in an inner
 * ToolbarMenuModifier, which registers itself with the group's toolbar manager. When the menu is
 * built, the wrapped modifier fills it first. Extra names are then appended after a separator, and
 * the group's tags are inserted at the top, followed by another separator. Action manager, menu
 * manager and desktop settings are passed on to the wrapped modifier.
 */
package com.zentaria.guimph;

import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.guigraphics.views.CsToolbarGroup;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class ModifiableToolbarGroup extends CsToolbarGroup {
  /**
   * A single key is wrapped in a one-element array; unlike the array constructor below, this one
   * passes no CompactType to the superclass.
   */
  public ModifiableToolbarGroup(String tag, String name, CsIcon icon, StandaloneToolBarManager toolBarManager, String groupKey) {
    super(tag, name, icon, toolBarManager, new String[]{groupKey});
  }

  public ModifiableToolbarGroup(String tag, String name, CsIcon icon, StandaloneToolBarManager toolBarManager, String[] groupKeys) {
    super(tag, name, icon, toolBarManager, CompactType.DEFAULT, groupKeys);
  }

  public ModifiableToolbarGroup(String tag, String name, CsIcon icon, StandaloneToolBarManager toolBarManager, CompactType compactType, String groupKey) {
    super(tag, name, icon, toolBarManager, compactType, new String[]{groupKey});
  }

  public ModifiableToolbarGroup(String tag, String name, CsIcon icon, StandaloneToolBarManager toolBarManager, CompactType compactType, String[] groupKeys) {
    super(tag, name, icon, toolBarManager, compactType, groupKeys);
  }

  protected CsMenuModifier createMenuModifier(CsMenuModifier menuModifier, String[] orderedElementTags) {
    return new ToolbarMenuModifier(menuModifier, orderedElementTags);
  }

  private class ToolbarMenuModifier extends DesktopMenuModifier implements NameContainer {
    private CsMenuModifier wrappedModifier;
    private String[] groupNames;
    private HashSet<String> extraNames;

    public ToolbarMenuModifier(CsMenuModifier wrappedModifier, String[] groupNames) {
      this.extraNames = new LinkedHashSet();
      this.wrappedModifier = wrappedModifier;
      this.groupNames = groupNames;
      ModifiableToolbarGroup.this.toolBarManager.addMenuModifier(this, ModifiableToolbarGroup.this.toolBarName);
      // Runs after wrappedModifier is assigned, because the overridden setMenuManager forwards the
      // manager to it and would fail on a null field.
      this.setMenuManager(ModifiableToolbarGroup.this.toolBarManager);
    }

    /**
     * The LinkedHashSet keeps names in first-added order, so entries appear in the menu in that
     * order and a repeated name is added only once.
     */
    public void addName(String menuName) {
      if (!this.extraNames.contains(menuName)) {
        this.extraNames.add(menuName);
      }
    }

    protected void buildMenu(CsMenuItemContainer menu) {
      this.wrappedModifier.activateModifier(menu);
      ModifiableToolbarGroup.this.toolBarManager.addSeparator(menu.getFullName());
      Iterator iterator = this.extraNames.iterator();

      while (iterator.hasNext()) {
        String extraName = (String) iterator.next();
        ModifiableToolbarGroup.this.addEntry(extraName, menu.getFullName());
      }

      // Inserting at index 0 from the last tag backwards keeps the tags in their given order. For
      // {a, b, c}: c goes in first, then b before it, then a, giving a, b, c at the top.
      for (int i = this.groupNames.length - 1; i >= 0; --i) {
        ModifiableToolbarGroup.this.insertEntry(this.groupNames[i], menu.getFullName(), 0);
      }

      // The separator sits at index groupNames.length, just after the inserted tags; with no tags
      // there is nothing to separate.
      if (this.groupNames.length > 0) {
        ModifiableToolbarGroup.this.toolBarManager.addSeparator(menu.getFullName(), this.groupNames.length);
      }

    }

    @Override
    public void setActionManager(CsActionManager am) {
      super.setActionManager(am);
      this.wrappedModifier.setActionManager(am);
    }

    @Override
    public void setMenuManager(ICsMenuManager mm) {
      super.setMenuManager(mm);
      this.wrappedModifier.setMenuManager(mm);
    }

    @Override
    public void setDesktop(MphDesktopWindow d) {
      super.setDesktop(d);
      // Only a wrapped DesktopMenuModifier can take a desktop; other wrapped modifiers are left
      // unchanged.
      if (this.wrappedModifier instanceof DesktopMenuModifier) {
        ((DesktopMenuModifier) this.wrappedModifier).setDesktop(d);
      }

    }
  }
}
