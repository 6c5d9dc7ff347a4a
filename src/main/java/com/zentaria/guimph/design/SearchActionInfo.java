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
  
  /**
   * The action ID is built from the second argument, so an ID part of "x1" gives
   * "search_x1_action". The third and fourth arguments become the tooltip and the menu text.
   */
  public SearchActionInfo(DesignSearchType paramDesignSearchType, String paramString1, String paramString2, String paramString3)
  {
    super("search_" + paramString1 + "_action", CsActionInfo.Type.SEARCH);
    this.searchType = paramDesignSearchType;
    this.toolTip = paramString2;
    this.menuText = paramString3;
  }
  
  public abstract String getTitle(PropFeature paramPropFeature);
  
  public abstract SearchValue[] getValues(ViewManager paramViewManager, PropFeature paramPropFeature);
  
  /**
   * Uses the feature's operation ID as the action ID part, so the feature and its operation must
   * not be null.
   */
  public SearchActionInfo(DesignSearchType paramDesignSearchType, PropFeature paramPropFeature, String paramString1, String paramString2)
  {
    this(paramDesignSearchType, paramPropFeature.getOperation().getID(), paramString1, paramString2);
  }
  
  /**
   * The identifier depends only on the search type; the feature argument is ignored.
   */
  public String getIdentifier(PropFeature paramPropFeature)
  {
    return this.searchType.getIdentifier();
  }
  
  /**
   * Every search action shares F7 in the "modeltreeview" context.
   */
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
  
  public boolean shouldAddAction(PropFeature paramPropFeature)
  {
    return true;
  }
  
  public boolean useCache()
  {
    return true;
  }
}
