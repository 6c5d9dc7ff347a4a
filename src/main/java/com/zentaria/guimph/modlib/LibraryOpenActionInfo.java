/*
 * Library action info for one open-model type, keyed by the tag OpenModelAction derives from that
 * type and the browser. The String constructor takes an enum constant name, which valueOf
 * resolves.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.widgets.actions.CsAction;

public class LibraryOpenActionInfo extends LibraryActionInfo
{
  private OpenModelAction.Type type;

  public LibraryOpenActionInfo(OpenModelAction.Type type, AbstractLibraryBrowser libraryHelper)
  {
    super(OpenModelAction.actionTag(type, libraryHelper), libraryHelper);
    this.type = type;
  }

  public LibraryOpenActionInfo(String type, AbstractLibraryBrowser libraryHelper) {
    super(OpenModelAction.actionTag(OpenModelAction.Type.valueOf(type), libraryHelper), libraryHelper);
    this.type = OpenModelAction.Type.valueOf(type);
  }

  @Override
  public CsAction createAction() {
    // The action fetched by tag gets its text reset to the type's label each time it is created.
    CsAction action = libraryHelper.getAction(OpenModelAction.actionTag(type, libraryHelper));
    action.setText(OpenModelAction.getLabel(type, libraryHelper));
    return action;
  }

  public boolean recreateAction(CsAction action) {
    // A new action is requested only when the type allows recreation and suppressRecreate is not
    // set.
    if ((type.recreate) && (!suppressRecreate)) {
      return true;
    }
    return false;
  }
}
