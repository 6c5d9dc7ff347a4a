/*
 * A standalone graphics window on one target axis, with its own action manager for zoom, snapshot,
 * image-from-preset, main-axis view and print actions. Lookups of selection managers and model
 * info first check that the requested axis is its own, then defer to the desktop's main axis. The
 * constructor registers the actions and sets their busy state. preShow sets the view up once as
 * POST, and setDesktop hands the desktop to the actions that need it and installs the toolbar
 * manager. Title style events go to the graphics window manager, and hiding the window also kills
 * the view.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.guigraphics.actions.WindowViewAction;
import com.zentaria.guigraphics.actions.WindowZoomAction;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.ImageFromPresetAction;
import com.zentaria.guimph.actions.ImageSnapshotAction2;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.StyleData;
import com.zentaria.nativeutil.data.StyleDataEvent;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.ArrayList;
import java.util.List;

public class GraphicsViewInfo extends MphMainAxisView implements GraphicsWindow, com.zentaria.nativeutil.data.StyleDataListener {

  /**
   * Keeps the base preShow and setupView from running more than once when the view is shown again.
   */
  private boolean preShowDone = false;

  /**
   * Used as the WINDOW category index in configureRenderer and for both index arguments of
   * setupView.
   */
  private int displayIndex;
  
  /**
   * Actions that need the desktop; filled in addViewActions and given the desktop in each
   * setDesktop call.
   */
  private List<MphBaseAction> desktopAwareActions = new ArrayList<MphBaseAction>();

  /**
   * A second style listener on the same axis, registered and removed together with this view.
   */
  private final com.zentaria.guigraphics.views.MainAxisStyleListener styleListener = new com.zentaria.guigraphics.views.MainAxisStyleListener(this);

  public GraphicsViewInfo(String tag, GraphicsPickContext canvas3dProxy,
      CsActionManager aside, int displayIndex, boolean finalInit) {

    super(tag, tag, canvas3dProxy, aside, null, canvas3dProxy.getCanvas3d());

    // Actions must exist before doOnShowBusy, which looks them up by id; finalInit is passed as
    // busy, so true starts them disabled.
    addViewActions(aside);

    doOnShowBusy(finalInit, false);

    this.displayIndex = displayIndex;
  }

  protected void configureRenderer(com.zentaria.guigraphics.renderer.SceneRenderer renderer) {
    renderer.addCategory(com.zentaria.util.renderer.SceneCategoryType.WINDOW);
    renderer.setCategoryIndex(com.zentaria.util.renderer.SceneCategoryType.WINDOW, displayIndex);
  }

  @Override
  public String getContainerTag() {
    return getTag();
  }

  @Override
  public void preShow() {
    if (!preShowDone) {
      super.preShow();
      setupView(GuiInfo.GuiViewType.POST, displayIndex, displayIndex, null, null, true);
      preShowDone = true;
    }
  }

  @Override
  public void setDesktop(DesktopWindow desktop) {
    super.setDesktop(desktop);

    desktopAwareActions.forEach(action -> action.setDesktop(desktop));

    // Installs the toolbar manager only once, so later setDesktop calls keep the existing one.
    if (!(getToolBarManager() instanceof GraphicsViewInfoToolbarManager)) {
      setToolbarManager(new GraphicsViewInfoToolbarManager(this));
    }
  }

  private void addViewActions(final CsActionManager aside) {
    // One zoom action per zoom type and one snapshot action per view type are registered.
    for (WindowZoomAction.Type t : WindowZoomAction.Type.values()) {
      aside.addAction(WindowZoomAction.create(t, this, aside, true));
    }

    for (WindowViewAction.Type type: WindowViewAction.Type.values()) {
      aside.addAction(new ImageSnapshotAction2(type, this));
    }

    ImageFromPresetAction.MainAxisViewImageAction imageFromPresetAction = new ImageFromPresetAction.MainAxisViewImageAction(this);
    desktopAwareActions.add(imageFromPresetAction);
    aside.addAction(imageFromPresetAction);

    aside.addAction(new com.zentaria.guigraphics.actions.MainAxisViewAction(this));

    // Print and image-from-preset both need the desktop, so they are also tracked in
    // desktopAwareActions.
    FileAction printAction = new FileAction(FileAction.Type.PRINT, getTag(), getTargetAxis());
    desktopAwareActions.add(printAction);
    aside.addAction(printAction);
  }

  @Override
  protected void addListeners() {
    super.addListeners();

    // Both style listeners are attached to this view's axis; removeListeners detaches the same
    // pair before the base cleanup.
    RenderDataEventManager eventManager = getRenderingDataEventManager();
    eventManager.addStyleListener(getTargetAxis(), this);
    eventManager.addStyleListener(getTargetAxis(), styleListener);

    ((StandaloneToolBarManager)getToolBarManager()).init();
  }

  @Override
  public void removeListeners() {
    RenderDataEventManager eventManager = getRenderingDataEventManager();
    eventManager.removeStyleListener(getTargetAxis(), this);
    eventManager.removeStyleListener(getTargetAxis(), styleListener);

    ((StandaloneToolBarManager)getToolBarManager()).cleanup();

    super.removeListeners();
  }

  @Override
  protected com.zentaria.guigraphics.renderer.MainRenderer createMainRenderer() {
    return new GuiAxisRenderer(this, getCanvas3d());
  }

  /**
   * The window is locked in the graphics window manager by tag during kill and unlocked again in
   * postKill.
   */
  @Override
  public void preKill() {
    ((MphDesktopWindow)getDesktop()).getGraphicsWindowManager().lockWindow(getTag());
  }

  public void postKill() {
    ((MphDesktopWindow)getDesktop()).getGraphicsWindowManager().unlockWindow(getTag());
  }

  @Override
  public void onHide() {
    // Hiding closes the window for good: it is removed from the window manager and the view is
    // killed.
    super.onHide();
    ((MphDesktopWindow)getDesktop()).getGraphicsWindowManager().removeWindow(this);
    getDesktop().getViewManager().killView(this);
  }

  public boolean isCloseBlocking() {
    return false;
  }

  @Override
  public void dispose() {
    // The finally block removes the window and disposes the action manager even when the base
    // dispose throws.
    try {
      super.dispose();
    } finally {
      ((MphDesktopWindow)getDesktop()).getGraphicsWindowManager().removeWindow(this);
      getActionManager().dispose();
    }
  }

  @Override
  protected String createTag(String object, int extraInfo, Boolean b1, Boolean b2) {
    return "desktop" + super.createTag(object, extraInfo, b1, b2);
  }

  @Override
  public String[] getToolBarStack() {
    return GraphicsViewInfoToolbarManager.GraphicsToolbar.getAllKeys();
  }

  @Override
  public String getWindowDescription() {
    String tmp = super.getWindowDescription();
    // Adds a leading "#" when missing, so "Graphics 2" becomes "#Graphics 2", while "#Graphics 2"
    // is returned as is.
    if (!tmp.startsWith("#")) {
      return "#" + tmp;
    } else {
      return tmp;
    }
  }

  public void handleStyleEvent(StyleDataEvent event) {
    for(StyleData data : event.getStyleData()) {
      StyleData.Type type = data.getType();
      // A TITLE entry must carry at least two strings, which go to the window manager along with
      // the desktop's model.
      if(type == StyleData.Type.TITLE) {
        String[] titles = data.getStrings();
        MphDesktopWindow mphDesktopWindow = (MphDesktopWindow)getDesktop();
        mphDesktopWindow.getGraphicsWindowManager().updateTitle(titles[0], titles[1], mphDesktopWindow.getModel());
      }
    }
  }

  public boolean hasTargetAxis(String targetAxis) {
    return getTargetAxis().equals(targetAxis);
  }

  @Override
  public MainAxisView getMainAxisView(String targetAxis) {
    // Only this view's own axis is accepted, and the view is its own main axis view.
    if (!getTargetAxis().equals(targetAxis)) {
      throw new IllegalArgumentException("Wrong target axis '" + targetAxis + "'.");
    }
    return this;
  }

  @Override
  public MainAxisView[] getMainAxisViews() {
    return new MainAxisView[]{this};
  }

  @Override
  public GuiModelInfo getGuiModelInfo(String targetAxis) {
    if (!getTargetAxis().equals(targetAxis)) {
      throw new IllegalArgumentException("Wrong target axis '" + targetAxis + "'.");
    }
    // After the axis check, the lookup uses the desktop's main axis target axis rather than this
    // view's own axis.
    return ((MphDesktopWindow)getDesktop()).getGuiModelInfo(((MphDesktopWindow)getDesktop()).getMainAxisTargetAxis());
  }

  @Override
  public SelectionManager getSelectionManager(String targetAxis) {
    if (!getTargetAxis().equals(targetAxis)) {
      throw new IllegalArgumentException("Wrong target axis '" + targetAxis + "'.");
    }
    return ((MphDesktopWindow)getDesktop()).getSelectionManager(((MphDesktopWindow)getDesktop()).getMainAxisTargetAxis());
  }

  @Override
  public SelectionManager[] getSelectionManagers() {
    return new SelectionManager[] {((MphDesktopWindow)getDesktop()).getSelectionManager(((MphDesktopWindow)getDesktop()).getMainAxisTargetAxis()) };
  }

  /**
   * Disables the preset image, snapshot, print and extents zoom actions while busy and enables
   * them otherwise.
   */
  @Override
  public void doOnShowBusy(boolean busy, boolean doAnimation) {
    CsActionManager aside = getActionManager();
    aside.getAction(new CsActionInfo("imagefrompreset")).setEnabled(!busy);
    aside.getAction(new CsActionInfo(WindowViewAction.Type.SNAPSHOT.getId())).setEnabled(!busy);
    aside.getAction(new CsActionInfo(FileAction.Type.PRINT.getActionName())).setEnabled(!busy);
    aside.getAction(new CsActionInfo(WindowZoomAction.Type.EXTENTS.getId())).setEnabled(!busy);
  }
}
