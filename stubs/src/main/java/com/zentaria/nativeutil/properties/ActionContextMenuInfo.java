// Stand-in for the platform's com.zentaria.nativeutil.properties.ActionContextMenuInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.util.classes.UndoType;
import java.util.Collection;

public class ActionContextMenuInfo {
	public ActionContextMenuInfo() {
	}

	public String[] getDisplayInfo() {
		return new String[0];
	}

	public void setContext(Object obj) {
	}

	public static class ActionEntry extends ActionContextMenuInfo.IAction {
		public ActionEntry() {
		}

		public ActionContextMenuInfo.ActionType getActionType() {
			return ActionContextMenuInfo.ActionType.NORMAL;
		}

		public String getAssociateAction() {
			return null;
		}

		public int getContextMenuIndex() {
			return 0;
		}

		public boolean getForceUseOfText() {
			return false;
		}

		public String getIcon() {
			return null;
		}

		public String[] getPropertiesDependency() {
			return new String[0];
		}

		public String getResponseTarget() {
			return null;
		}

		public ActionContextMenuInfo.IAction.ResponseType getResponseType() {
			return null;
		}

		public Collection getSubMenuItems() {
			return new java.util.ArrayList<>();
		}

		public String getText() {
			return null;
		}

		public int getToolbarIndex() {
			return 0;
		}

		public boolean isSelected() {
			return false;
		}

		public void performAction(int[] a0) {
		}

		public String[] questionBeforeRunning() {
			return new String[0];
		}

		public void setContext(Object contextObject) {
		}
	}

	public static class ActionItem extends ActionContextMenuInfo.SubMenuItem {
		public ActionItem() {
		}

		public int getContextMenuIndex() {
			return 0;
		}

		public int getToolbarIndex() {
			return 0;
		}
	}

	public enum ActionType {
		DROPDOWN, NORMAL, RADIO, TOGGLE;
	}

	public static class AssociatedItem {
		public AssociatedItem() {
		}

		public Object getAssociateAction() {
			return null;
		}
	}

	public static class DependencyEntry extends ActionContextMenuInfo.ActionItem {
		public DependencyEntry() {
		}
	}

	public static class EnabledStateProvider extends ActionContextMenuInfo.UndoableAction {
		public EnabledStateProvider() {
		}
	}

	public static class Entry extends ActionContextMenuInfo.ActionEntry {
		public Entry() {
		}

		public int getContextMenuIndex() {
			return 0;
		}

		public String getIcon() {
			return null;
		}

		public String getTag() {
			return null;
		}

		public String getText() {
			return null;
		}

		public int getToolbarIndex() {
			return 0;
		}

		public void setContext(Object currentObject) {
		}
	}

	public static class IAction extends ActionContextMenuInfo.EnabledStateProvider {
		public IAction() {
		}

		public ActionContextMenuInfo.IAction.ResponseType getResponseType() {
			return null;
		}

		public UndoType getUndoType() {
			return null;
		}

		public void performAction(int[] a0) {
		}

		public String[] questionBeforeRunning() {
			return new String[0];
		}

		public enum ResponseType {
			DELETE_ROWS, FOCUS_ENTITY, FOCUS_ENTITY_AND_CONTEXT, REFRESH, RESTORE_SELECTION;
		}
	}

	public static class Item extends ActionContextMenuInfo.MenuItem {
		public Item() {
		}

		public Object getContext() {
			return null;
		}

		public int getContextMenuIndex() {
			return 0;
		}

		public String getTag() {
			return null;
		}

		public int getToolbarIndex() {
			return 0;
		}
	}

	public static class Menu extends PropAnnotationInfo.TableInfo.ActionMenuInfo {
		public Menu() {
		}

		public int getContextMenuIndex() {
			return 0;
		}

		public Object getIcon() {
			return null;
		}

		public String getTag() {
			return null;
		}

		public String getText() {
			return null;
		}

		public int getToolbarIndex() {
			return 0;
		}

		public boolean isEnabled(boolean hasSelection) {
			return false;
		}

		public boolean isVisible(boolean hasSelection) {
			return false;
		}

		public void setContext(Object context) {
		}
	}

	public static class MenuEntry extends ActionContextMenuInfo.DependencyEntry {
		public MenuEntry() {
		}

		public String[] getActionPath() {
			return new String[0];
		}
	}

	public static class MenuItem extends ActionContextMenuInfo {
		public MenuItem() {
		}
	}

	public static class Separator extends ActionContextMenuInfo.Entry {
		public Separator() {
		}
	}

	// An action item is no table menu item (TableActionItem, MenuInfo, ToolBarMenuItem hang below it), as on the platform.
	public static class SubMenuItem extends ActionContextMenuInfo.Entry {
		public SubMenuItem() {
		}
	}

	public static class UndoableAction extends PropAnnotationInfo.TableInfo.TableMenu {
		public UndoableAction() {
		}

		public UndoType getUndoType() {
			return null;
		}
	}
}
