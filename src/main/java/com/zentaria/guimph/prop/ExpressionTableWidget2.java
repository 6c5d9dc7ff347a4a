/*
 * A repeat table for expressions that keeps the desktop window of its TableImportProp data and
 * hands its expression info to ExpressionWidget's static helpers on attach and detach. The
 * controller given to bind acts as menu adder, prepares the table in createWidget and refreshes a
 * section toolbar in refresh. isEnabledFor restricts expression entry to flagged columns when the
 * table annotation supplies a boolean array.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropData;
import com.zentaria.propwidgets.PropRepeatTable;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

public class ExpressionTableWidget2 extends PropRepeatTable implements ExpressionWidget {
  
  private AutoCompleteController binding = null;
  private MphDesktopWindow window;
  private IPropExpressionInfo expressionInfo;

  public ExpressionTableWidget2(String name, boolean autoSize, boolean tickable) {
    super(name, autoSize, tickable);
  }
  
  public ExpressionTableWidget2(String name, String[] allNames, boolean autoSize, boolean tickable) {
    super(name, allNames, autoSize, tickable);
  }
  
  @Override
  public void attach(PropData data) {
    super.attach(data);
    if (data instanceof TableImportProp) {
      TableImportProp p = (TableImportProp)data;
      // The window is stored here for refresh and set back to null by detach.
      window = p.getWindow();
      ExpressionWidget.setExpressionTarget(p, expressionInfo);
    } else {
      throw new IllegalArgumentException("Wrong property data type.");
    }
  }
  
  @Override
  public void detach(PropData data) {
    super.detach(data);
    window = null;
    ExpressionWidget.clearExpressionTarget(expressionInfo);
  }
  
  @Override
  public void bind(AutoCompleteController autocompleteClass) {
    this.binding = autocompleteClass;
    binding.setHost(this);
  }

  @Override
  public MenuActionAdder getMenuAdder() {
    return binding;
  }

  @Override
  public void setExpressionInfo(IPropExpressionInfo expressionInfo) {
    this.expressionInfo = expressionInfo;
  }

  @Override
  public IPropExpressionInfo getExpressionInfo() {
    return expressionInfo;
  }

  @Override
  public PropWidget getPropWidget() {
    return this;
  }

  /**
   * A table whose annotation flags expression columns takes expressions only in those columns;
   * otherwise every column takes them.
   */
  @Override
  public boolean isEnabledFor(int column) {
    // With flags {false,true}, column 1 is enabled while columns 0 and 2 are not, column 2 being
    // out of range. Without prop info, or with a non-boolean[] value, every column is enabled.
    Object columns = getPropInfo() != null
        ? getPropInfo().getAnnotations().getTableInfo().getExpressionColumns() : null;
    if (columns instanceof boolean[]) {
      boolean[] flags = (boolean[]) columns;
      return column >= 0 && column < flags.length && flags[column];
    }
    return true;
  }
  
  @Override
  public void refresh() {
    // The toolbar is refreshed only when the annotation declares one and a controller is bound,
    // and it is enabled when the toolbar is not disabled. This happens before the base refresh.
    if (getData().getAnnotations().hasSectionToolBar()) {
      if (binding!=null)
        binding.refreshSectionToolBar(window,!getData().getAnnotations().isToolBarDisabled());
    }
    super.refresh();
  }
  
  @Override
  public CsWidget createWidget() {
    CsTable repeatTable = (CsTable) super.createWidget();
    if(binding!=null)
      binding.initTable(repeatTable);
    
    return repeatTable;
  }

}
