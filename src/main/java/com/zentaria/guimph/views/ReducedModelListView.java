/*
 * Registers an empty view under the tag "reducedmodellistview" whose content panel is scrollable,
 * borderless and padded by 3. Its description and window description both return the
 * "Reduced_models" key, and its window icon is a single static instance shared by every view.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;

public class ReducedModelListView
  extends AbstractView
{
  public static final String ID = "reducedmodellistview";
  private static final String DESCRIPTION = "Reduced_models";
  /**
   * Created once when the class loads, and returned by getWindowIcon for every instance.
   */
  private static final CsIcon WINDOW_ICON = new CsIcon("window_application_library.png");

  public ReducedModelListView()
  {
    super("reducedmodellistview");
  }

  @Override
  public String getContainerTag()
  {
    return "reducedmodellistview";
  }

  protected CsContentPanel createContentPanel() {
    // Unlike the other views here, the panel is built without a content tag, and nothing is added
    // to it.
    CsContentPanel contentPanel = new CsContentPanel();
    contentPanel.setScrollable();
    contentPanel.setNoBorder();
    contentPanel.setPadding(3);

    return contentPanel;
  }

  @Override
  public String getDescription()
  {
    return "Reduced_models";
  }

  @Override
  public String getWindowDescription()
  {
    return "Reduced_models";
  }

  @Override
  public CsIcon getWindowIcon() {
    return WINDOW_ICON;
  }
}
