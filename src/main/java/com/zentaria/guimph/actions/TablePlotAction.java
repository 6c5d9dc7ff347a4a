/*
 * Plots the table feature currently shown in a table view, either as a plain table plot or as a
 * surface plot, each chosen by a Type constant. The constant supplies the operation description
 * used as label and tooltip, and the icon. On each click the view's current feature is passed to
 * the table navigator.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.util.TableFeatureNavigator;
import com.zentaria.guimph.views.TableView;
import com.zentaria.model.operations.operationID.PostOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class TablePlotAction extends BaseToolbarAction {
  public enum Type {
    PLOT(PostOperationID.TABLE.descr(), "post_table_plot.png"), SURFACE_PLOT(PostOperationID.TABLESURFACE.descr(), "post_surface2d.png");

    Type(final String text, final String icon) {
      this.text = text;
      this.icon = icon;
    }

    final String text;

    final String icon;

    public String lowerCaseName() {
      return this.toString().toLowerCase(Locale.ENGLISH);
    }

  }

  private final Type type;

  private final TableView tableView;

  public TablePlotAction(final Type type, final TableView tableView, final DesktopWindow window) {
    // The description doubles as the tooltip; both constants set an icon, so a CsIcon is always
    // built.
    super(type.lowerCaseName(), CsAction.ActionType.a, type.text, (type.icon == null) ? null : new CsIcon(type.icon), type.text);
    this.type = type;
    this.tableView = tableView;
    // doAction reaches the window through getWindow, so the desktop is set at construction.
    setDesktop(window);
  }

  @Override
  public void doAction() {
    // PLOT maps to 1 and SURFACE_PLOT to 2; the feature is read at click time, so the plot follows
    // whichever table the view shows then.
    TableFeatureNavigator.showTableFeature(this.tableView.getCurrentTableFeature(), (this.type == Type.PLOT) ? 1 : 2, getWindow());
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.b;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.c;
  }

}
