/*
 * Table property widget that adds a list of edit actions, starting with one EDIT action, to the
 * table's action manager and its "tree" context menu. getWidget builds the table through the
 * superclass, then registers the actions and menu entries once; attach hands the host's desktop
 * window to each action. getTableData chooses between the property's raw string matrix and the
 * superclass display data.
 */
package com.zentaria.guimph.prop;

import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuSeparator;

import java.util.ArrayList;

public class PropEditTable extends PropWidget {

  /**
   * Actions added after attach or getWidget miss the window or the menu, since both are set up
   * from this list only at those points.
   */
  private ArrayList<PropEditAction> editActions;
  private int rowHeight;
  private int columnWidth;
  private int padding;
  private boolean editable;

  public PropEditTable(String name, boolean isKnown, boolean allowWildcard) {
    super(name, isKnown, allowWildcard);

    editActions = new ArrayList<>();
    addEditAction(new PropEditAction(PropEditAction.Type.EDIT, this));
  }

  public PropEditTable(String name, String[] tags, boolean isKnown, boolean allowWildcard) {
    super(name, tags, isKnown, allowWildcard);

    editActions = new ArrayList<>();
    addEditAction(new PropEditAction(PropEditAction.Type.EDIT, this));
  }

  String[][] getTableData() {
    PropAnnotationInfo.TableInfo tinfo = getProperty().getAnnotations().getTableInfo();

    // The raw string matrix is used only for a read-only table without a data source; otherwise
    // the superclass display data is used.
    if (!this.isEditable() && tinfo.getDataSource() == null)  {
      return getProperty().getStringMatrix();
    } else {
      return super.getDisplayData();
    }
  }

  @Override
  public void attach(PropWidgetHost ui) {
    if (ui instanceof TableImportProp) {
      TableImportProp timp = (TableImportProp) ui;
      for (PropEditAction a : editActions) {
        a.setDesktopWindow(timp.getWindow());
      }
    }
  }

  @Override
  public CsWidget getWidget() {
    if (table == null) {
      // The superclass call builds table; the rest of this block runs only on that first build.
      super.getWidget();

      // Register the edit actions in the action manager.
      CsActionManager actionManager = table.getActionManager();
      // Reuses the table's existing action manager, or makes one scoped to the table's tag.
      if (actionManager == null) {
        CsActionContext actionContext =
            new CsActionContext(CsActionContext.Type.WIDGET, table.getTag());
        actionManager = new CsActionManager(actionContext);
      }
      for (PropEditAction a : editActions) {
        actionManager.addAction(a);
      }
      table.setActionManager(actionManager);

      // Add the edit items at the edit section separator of the context menu.
      int idx = -1;
      CsMenuManager menuM = table.getMenuManager();
      // Looks for a separator with text "edit_section" in the "tree" menu; idx stays -1 when none
      // is found or no menu manager exists.
      if (menuM != null) {
        CsMenuItem[] items = menuM.getMenu("tree").getMenuItems();
        for (int i = 0; i < items.length; i++) {
          CsMenuItem item = items[i];
          if ((Object) item instanceof CsMenuSeparator
              && "edit_section".equals(((CsMenuSeparator) (Object) item).getText())) {
            idx = i;
            break;
          }
        }
      } else {
        menuM = new CsMenuManager();
        menuM.addMenu("tree", "Tree", null);
      }
      // With a separator at idx, the actions go to positions idx, idx+1 and so on in list order,
      // e.g. a separator at 3 and two actions give 3 and 4; otherwise they are appended.
      for (int i = 0; i < editActions.size(); i++) {
        PropEditAction a = editActions.get(i);
        if (idx == -1) {
          menuM.addAction(a.getTag(), "tree");
        } else {
          menuM.addAction(a.getTag(), "tree", idx + i);
        }
      }
      table.setMenuManager(menuM);
    }
    return table;
  }

  public void addEditAction(PropEditAction a) {
    editActions.add(a);
  }

  public void setColumnWidth(int w) {
    columnWidth = w;
  }

  public int getColumnWidth() {
    return columnWidth;
  }

  public void setRowHeight(int h) {
    rowHeight = h;
  }

  public int getRowHeight() {
    return rowHeight;
  }

  public void setPadding(int p) {
    padding = p;
  }

  public int getPadding() {
    return padding;
  }

  @Override
  public void update() {
    super.update();
  }

  public CsAction[] getEditActions() {
    return editActions.toArray(new CsAction[0]);
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isEditable() {
    return editable;
  }
}
