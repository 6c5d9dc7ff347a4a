/*
 * Full-window view that hosts a library browser and hands it the content panel, toolbar actions,
 * reloading and listener cleanup. The public constructor builds an ApplicationLibraryView2
 * browser; the protected one lets subclasses supply a browser and tag. Showing the view reloads
 * the library before the base preShow runs. After showing, focus goes to the search field when the
 * browser names one.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsToolBarManager;

public class ApplicationLibraryView extends AbstractView
{
  public static final String ID = "application_library";
  private static final String DESCRIPTION = "Application_libraries";
  private static final CsIcon windowIcon = new CsIcon("window_application_library.png");

  static final String APPLICATIONS_TAG = "applications";
  private AbstractLibraryBrowser libraryHelper;

  public ApplicationLibraryView()
  {
    super("application_library");
    libraryHelper = new ApplicationLibraryView2(this);
  }

  /**
   * The public constructor gives this view to ApplicationLibraryView2 in its constructor. A
   * browser passed in here was built without the view, so it is linked through setView.
   */
  protected ApplicationLibraryView(String tag, AbstractLibraryBrowser libList) {
    super(tag);
    libraryHelper = libList;
    libraryHelper.setView(this);
  }

  @Override
  public CsIcon getWindowIcon()
  {
  	return windowIcon; 
  }

  @Override
  public String getContainerTag() {
    return "fullwindow"; 
  }

  public String getKeyAcceleratorContext()
  {
    return "com.zentaria.fullwindow"; 
  }

  @Override
  public String getDescription()
  {
    return "Application_libraries";
  }
  @Override
  public String getWindowDescription() {
    return "Application_libraries";
  }
  
  public String getSecondRowWindowDescription()
  { return ""; }

  @Override
  public void createToolBars(CsToolBarManager toolbar) { super.createToolBars(toolbar);
    // The base toolbars are created first, then the browser appends its own actions.
    libraryHelper.addToolBarActions(toolbar); 
    }

  public void doPreInit()
  {
    libraryHelper.updateView();
  }

  @Override
  public void preShow()
  {
    libraryHelper.reloadLibrary();
    super.preShow();
  }

  @Override
  public void postShow() {
    super.postShow();
    // A null tag means the browser has no search field, so no widget is focused.
    String tag = libraryHelper.getSearchFieldTag();
    if (tag != null)
      getWidget(tag).focusWidget();
  }

  @Override
  public void onHide()
  {
    // Preference listeners are removed on hide as well as on dispose.
    libraryHelper.removePreferenceListeners();
    super.onHide();
  }

  @Override
  public void dispose()
  {
    libraryHelper.removePreferenceListeners();
    super.dispose();
  }

  protected CsContentPanel createContentPanel()
  {
    return libraryHelper.createContentPanel();
  }

  protected void loadLibraries() {
    libraryHelper.reload(true);
  }

  protected void unloadLibraries() {
    libraryHelper.addSelectedFiles();
  }

  public AbstractLibraryBrowser getLibraryHelper() {
    return libraryHelper;
  }

  public String getDocMarker() {
    return libraryHelper.getDisplayName();
  }

  public boolean isHorizontallyScrollable() {
    return false;
  }

  public boolean isVerticallyScrollable() {
    return false;
  }
}
