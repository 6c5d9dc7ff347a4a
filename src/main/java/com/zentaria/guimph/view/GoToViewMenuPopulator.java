/*
 * Fills a menu container with one "go to view" action per model view, keeping only views that fit
 * the desktop's main axis. When the GUI view type is POST, a view is kept if its SDim equals the
 * main axis view's SDim. Otherwise a view is kept if it matches the base view from the axis view
 * manager in both SDim and geometry sequence. Each action carries the populator's button type tag,
 * and the action for the main axis view's current view starts out selected.
 */
package com.zentaria.guimph.view;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.DesktopMenuModifier;
import com.zentaria.guimph.actions.GoToViewAction;
import com.zentaria.guimph.actions.GoToViewBtnAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;

public class GoToViewMenuPopulator extends DesktopMenuModifier {

  /**
   * Button type whose tag is passed to every action created by createViewAction.
   */
  protected final GoToViewBtnAction.Type type;

  public GoToViewMenuPopulator(GoToViewBtnAction.Type type, ICsMenuManager menuManager)
  {
    this.type = type;
    this.setMenuManager(menuManager);
  }

  @Override
  protected void addViewItems(CsMenuItemContainer item)
  {
    // Read before the menu is prepared; only the POST branch uses it, for example sdim 2 keeps
    // only views whose getSDim() is 2.
    int sdim = this.getMainAxisView().getSDim();
    Model model = this.getModel();
    
    prepareMenu(item);
    // Taken after prepareMenu so the full name of the prepared container is the target path for
    // every added action.
    String subMenu = item.getFullName();

    ViewList viewList = model.view();
    
    if (GuiInfo.GuiViewType.POST == this.getGuiViewType())
    {
      
      for (Object viewObject : viewList)
      {
        View view = (View) viewObject;
        if (view.getSDim() == sdim)
          this.addAction(this.createViewAction(view), subMenu);
        
      }
    }
    else
    {
      ViewBase base = this.getBaseView();
      // If the base view is null or not a View, the instanceof test fails and no items are added
      // in this branch.
      if (base instanceof View)
      {
        View baseView = (View) base;
        for(Object viewObj : viewList)
        {
          View view = (View) viewObj;
          // The geometry sequences are compared by reference, so both views must hold the same
          // sequence object, not just an equal one.
          if (view.getSDim() == baseView.getSDim() &&
              baseView.getGeomSequence() == view.getGeomSequence())
            this.addAction(this.createViewAction(view), subMenu);
        }
      }
    }
    
  }
  
  protected ViewBase getBaseView()
  {
   return getDesktop().getDesktopAxisViewManager().getView(this.getDesktop().getMainAxisTargetAxis(), null, true, false); 
  }

  protected CsAction createViewAction(View view)
  {
    // The action id is "loadview_" plus the view tag, the text is "Go_to_x#" plus the view label,
    // and the view's tag() identifies the target.
    GoToViewAction viewAction = new GoToViewAction(
        "loadview_" + view.getTag(), this.type.getTag(), "Go_to_x#" + view.label(), view.tag());

    // Reference comparison: only the exact object that is current on the main axis view gets the
    // selected state.
    if (view == this.getMainAxisView().getCurrentView())
    {
      viewAction.setSelected(true);
    }

    return viewAction;
  }
  
  protected GuiInfo.GuiViewType getGuiViewType()
  {
    return getDesktop().getGuiModelInfo(getDesktop().getMainAxisTargetAxis()).getViewType();
  }

  protected MainAxisView getMainAxisView()
  {
    return this.getDesktop().getMainGuiAxisView();
  }

}
