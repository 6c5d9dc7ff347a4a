/*
 * Action info of type LIBRARY that creates its action by asking the library browser for the action
 * stored under its tag.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class LibraryActionInfo
  extends CsActionInfo
{
  protected AbstractLibraryBrowser libraryHelper;

  public LibraryActionInfo(String key, AbstractLibraryBrowser libraryHelper)
  {
    super(key, CsActionInfo.Type.LIBRARY);
    this.libraryHelper = libraryHelper;
  }

  public CsAction createAction()
  {
    return libraryHelper.getAction(getTag());
  }
}
