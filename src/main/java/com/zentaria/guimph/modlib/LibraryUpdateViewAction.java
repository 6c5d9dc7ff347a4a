/*
 * Menu action that opens the application or part library update view, or starts the external
 * update launcher instead. The Type enum carries each variant's label, view tag and icon. Its tag
 * is the lowercase constant name, such as partupdate.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.library.LibraryUpdateLauncher;
import com.zentaria.util.methods.PdfOpener;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class LibraryUpdateViewAction
  extends MphBaseAction
{
  protected final Type type;

  public LibraryUpdateViewAction(Type type)
  {
    super(type.getTag(), CsAction.ActionType.NORMAL, type.getText(), type.getIcon(), null);

    this.type = type;
  }

  @Override
  public void doAction() {
    // The view is shown inside the application when PDF opening is supported or this is the
    // library update application. Otherwise the launcher is passed "part" for PARTUPDATE and
    // "application" for any other type.
    if ((PdfOpener.isSupported()) || (SystemUtil.isLibraryUpdateApplication()))
      OptionalViewFactory.showView(type.getViewTag(), getWindow());
    else
      LibraryUpdateLauncher.launch((type == LibraryUpdateViewAction.Type.PARTUPDATE) ? "part" : "application");
  }

  @Override
  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }

  @Override
  public void updateSavedState()
  {
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.DEFAULT;
  }

  public static enum Type
  {
    /**
     * With only these two constants, the launcher's "application" argument always corresponds to
     * APPLICATIONUPDATE.
     */
    APPLICATIONUPDATE("Update_ZENTARIA_Application_Libraries", "applicationupdateview", "application_library_update.png"), PARTUPDATE("Update_ZENTARIA_Part_Libraries", "partupdateview", "part_library_update.png");

    private String text;
    private String viewTag;
    private String icon;

    private Type(String text, String viewTag, String icon)
    {
      this.text = text;
      this.viewTag = viewTag;
      this.icon = icon;
    }

    public String getTag() {
      return toString().toLowerCase(Locale.ENGLISH);
    }

    public String getText()
    {
      return text;
    }

    public String getViewTag() {
      return viewTag;
    }

    public CsIcon getIcon()
    {
      return (icon == null) ? null : new CsIcon(icon);
    }
  }
}
