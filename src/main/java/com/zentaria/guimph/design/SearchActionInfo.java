/*
 * Describes a search action for model features. Subclasses supply the title and search values for
 * each feature. This base fixes the action identifier, tooltip, menu text and an F7 shortcut
 * scoped to the model tree view.
 */
package com.zentaria.guimph.design;

import com.zentaria.design.util.DesignSearchType;
import com.zentaria.design.util.SearchValue;
import com.zentaria.gui.ViewManager;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public abstract class SearchActionInfo
  extends CsActionInfo
{
  private final DesignSearchType searchType;
  private final String toolTip;
  private final String menuText;
  
  public SearchActionInfo(DesignSearchType searchType, String idPart, String toolTip, String menuText)
  {
    // The action id wraps idPart, so passing "foo" gives "search_foo_action".
    super("search_" + idPart + "_action", CsActionInfo.Type.SEARCH);
    this.searchType = searchType;
    this.toolTip = toolTip;
    this.menuText = menuText;
  }
  
  public abstract String getTitle(PropFeature feature);
  
  public abstract SearchValue[] getValues(ViewManager viewManager, PropFeature feature);
  
  public SearchActionInfo(DesignSearchType searchType, PropFeature feature, String toolTip, String menuText)
  {
    // Uses the ID of the feature's operation as the id part, so the action id becomes
    // search_<operation ID>_action.
    this(searchType, feature.getOperation().getID(), toolTip, menuText);
  }
  
  public String getIdentifier(PropFeature feature)
  {
    // The feature argument is ignored: every feature yields the identifier of the search type
    // given at construction.
    return this.searchType.getIdentifier();
  }
  
  public CsAction.KeyboardAccelerator getKeyStroke()
  {
    return new CsAction.KeyboardAccelerator("F7", "modeltreeview");
  }
  
  public String getToolTip()
  {
    return this.toolTip;
  }
  
  public String getMenuText()
  {
    return this.menuText;
  }
  
  /**
   * Both defaults may be overridden: every feature gets the action, and caching is on.
   */
  public boolean shouldAddAction(PropFeature feature)
  {
    return true;
  }
  
  public boolean useCache()
  {
    return true;
  }
}
