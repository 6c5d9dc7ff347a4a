/*
 * Add-in variant of the application library view, built through the protected constructor with its
 * own tag and an AddinLibraryHelper browser, overriding only the descriptions and window icon.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.widgets.CsIcon;

public class AddinLibraryView
  extends ApplicationLibraryView
{
  public static final String ID = "addin_library";
  private static final String DESCRIPTION = "Add-in_libraries";
  private static final CsIcon windowIcon = new CsIcon("window_addin_library.png");
	 
  public AddinLibraryView() {
    super("addin_library", new AddinLibraryHelper());
  }
  @Override
  public String getDescription()
  { return "Add-in_libraries"; }
  @Override
  public String getWindowDescription()
  { return "Add-in_libraries"; }
  @Override
  public CsIcon getWindowIcon()
  { return windowIcon; }
}
