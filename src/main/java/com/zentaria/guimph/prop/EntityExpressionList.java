/*
 * Binds the expression info of a repeat list to the entity behind its property data. Attach
 * accepts only TableImportProp data whose entity is a PropFeature, or a ModelEntity when the info
 * is an EntityExpressionInfo, and throws otherwise. Detach clears both links. An autocomplete
 * binding, if set, serves as the menu adder and prepares the table when the widget is created.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.EntityExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.propwidgets.PropData;
import com.zentaria.propwidgets.PropRepeatList;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextAutoCompleteColumn;
import com.zentaria.widgets.CsWidget;

public class EntityExpressionList extends PropRepeatList implements PropInfoSource {
  
  private ColumnAutoComplete binding = null;
  private IPropExpressionInfo expressionInfo;
  
  public EntityExpressionList(String name, boolean sorted) {
    super(name, sorted);
  }
  
  @Override 
  public void attach(PropData data) {
    super.attach(data);
    // setExpressionInfo must have been called before this, since both entity branches dereference
    // expressionInfo.
    if (data instanceof TableImportProp) {
      IEntityProperties puop = ((TableImportProp)data).getEntityProperties();
      Object entity = null;
      // Missing entity properties leave entity null, which reaches the "Wrong entity type."
      // exception.
      if (puop!=null) {
        entity = puop.getEntity();
      }
      if (entity instanceof PropFeature) {
        expressionInfo.setFeature((PropFeature)entity);
      } else if (entity instanceof ModelEntity && expressionInfo instanceof EntityExpressionInfo) {
        ((EntityExpressionInfo)expressionInfo).setEntity((ModelEntity)entity);
      } else {
        throw new IllegalArgumentException("Wrong entity type.");
      }
    } else {
     throw new IllegalArgumentException("Wrong property data type.");
    }
  }

  @Override 
  public void detach(PropData data) {
    super.detach(data);
    // The feature is cleared whichever branch attach took.
    expressionInfo.setFeature(null);
    if (expressionInfo instanceof EntityExpressionInfo)
      ((EntityExpressionInfo)expressionInfo).setEntity(null);
  }

  public void setBinding(ColumnAutoComplete autocompleteClass) {
    this.binding = autocompleteClass;
    // The argument must be non-null. Until this runs, getMenuAdder returns null.
    binding.setOwner(this);
  }
  
  @Override
  public MenuActionAdder getMenuAdder() {
    return binding;
  }

  /**
   * Assigns the expression information used by this list.
   * @param expressionInfo the expression information.
   */
  public void setExpressionInfo(IPropExpressionInfo expressionInfo) {
    this.expressionInfo = expressionInfo;
  }

  @Override
  public IPropExpressionInfo getExpressionInfo() {
    return expressionInfo;
  }
  
  @Override
  public CsWidget createWidget() {
    CsTable repeatList = (CsTable) super.createWidget();
    // A binding set after createWidget does not reach this table.
    if(binding!=null)
      binding.initTable(repeatList);
    
    return repeatList;
  }
  
  protected void addAutoCompleteColumn() {
    new CsTextAutoCompleteColumn(table, null, 50, true, true);
  }

}
