/*
 * Presents a 3D canvas as a desktop view and keeps it in step with the model. Render and style
 * events feed a scene graph manager, GUI events switch the canvas between drawing, geometry and
 * results views, and mouse picks become selections. A view that targets the main axis gets all
 * three scenes, picking, toolbars and view-change notices; any other axis gets only the results
 * scene and can be locked. The expected order is createContentPanel to build the canvas, then
 * preShow, which wires handlers, lights and settings and calls initialize to build scenes and
 * register listeners; dispose removes the listeners. Camera, light and view-state work goes to an
 * axis view manager that is reconnected to this view on each lookup.
 */
package com.zentaria.guimph.views;

import com.zentaria.graphics.ImageSettings;
import com.zentaria.graphics3d.Camera3d;
import com.zentaria.graphics3d.CameraData;
import com.zentaria.graphics3d.Canvas3dGlobalSettings;
import com.zentaria.graphics3d.Canvas3dSettings;
import com.zentaria.graphics3d.CanvasBackgroundImage;
import com.zentaria.graphics3d.Direction;
import com.zentaria.graphics3d.DirectionLightSource;
import com.zentaria.graphics3d.HardcopySettings;
import com.zentaria.graphics3d.PickedObjectCollection;
import com.zentaria.graphics3d.Position;
import com.zentaria.guigraphics.renderer.AxisViewManager;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guigraphics.views.AxisViewActions;
import com.zentaria.guimph.CanvasActionListener;
import com.zentaria.guimph.LightManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SceneGraphManager;
import com.zentaria.guimph.SelectionManager;
import com.zentaria.guimph.ServerAxisViewSupport;
import com.zentaria.guimph.ViewChangeNotifier;
import com.zentaria.guimph.actions.DevCanvasAction;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.textrenderer.TextRenderer;
import com.zentaria.util.classes.SceneEventRegistry;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDisplay;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.MouseHandler;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsPickEvent;
import com.zentaria.widgets.events.ICsMouseActionListener;
import com.zentaria.widgets.events.ICsPickListener;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.io.File;
import java.util.Locale;

import org.eclipse.swt.widgets.Shell;

public class MainAxisView extends com.zentaria.gui.views.DesktopView implements AxisView
{

  /**
   * Turns canvas pick events into selection changes for the main axis. Picks of type 33 are
   * applied at once. Any other pick is held in pendingEvent and applied only when the mouse
   * handler finishes the pick, and only if the pointer was not dragged too far in between.
   */
  private static class PickHandler extends MouseHandler implements ICsPickListener
  {
    private PickHandler(MphDesktopWindow desktopWindow)
    {
      super("canvasPickListener", true, MouseHandler.HandlerType.PICK);
      this.desktopWindow = desktopWindow;
    }

    /**
     * The unbraced if takes the whole try statement as its body, so the else pairs with it. A
     * type-33 event clears any held pendingEvent in finally, while any other type replaces the
     * held one. Runtime exceptions and errors raised while applying the pick go to the desktop
     * window instead of propagating into the canvas.
     */
    public void handlePick(CsPickEvent event)
    {
      // 33: left click
      if (event.getType() == 33)
    	try
        {
         applyPick(event);
        }
        catch (RuntimeException ex)
        {
          desktopWindow.handleException(ex);
        }
        catch (Error err)
        {
          desktopWindow.handleException(err);
        }
        finally
        {
          pendingEvent = null;
        }
      else
      {
    	pendingEvent = event;
      }
    }

    @Override
    protected void onMultiClick(final int nClicks)
    {
      // Only a triple click clears the current selection; other click counts have no effect here.
      if (nClicks == 3) {
        ((SelectionManager) desktopWindow.getSelectionManager()).clearCurrent();
      }
    }

    @Override
    protected void attach(CsCanvas3d canvas3d)
    {
      super.attach(canvas3d);
      // Keeps the canvas so detach and applyPick can reach it. Attach must run before any pick is
      // handled, since applyPick dereferences this field.
      this.canvas = canvas3d;
      canvas3d.addPickListener(this);
    }
    @Override
    protected void detach()
    {
      canvas.removePickListener(this);
    }

    @Override
    protected void finishPendingPick(int whichButton)
    {
      if (pendingEvent != null)
      {
        // The held pick is dropped when the drag moved more than the drill-down hysteresis along
        // either axis, so a drag that turns the camera does not also select. With a hysteresis of
        // 4 pixels, a drag of 3 by 5 pixels exceeds it in y and discards the pick, while a drag of
        // 3 by 4 keeps it.
        int dist = Canvas3dGlobalSettings.getDrillDownPickingHysteresis();
        if (Math.abs(getDragDeltaX()) > dist ||
            Math.abs(getDragDeltaY()) > dist)
        {
          pendingEvent = null;
        }
      }
      if (pendingEvent != null)
      {
        try
        {
          applyPick(pendingEvent);
        }
        catch (RuntimeException ex)
        {
          desktopWindow.handleException(ex);
        }
        catch (Error err)
        {
          desktopWindow.handleException(err);
        }
        finally
        {
          pendingEvent = null;
        }
      }
    }

    /**
     * Nothing happens without a desktop window or while the GUI is in the results view. Only
     * level-1 events whose first item is not an overlay reach the selection manager. Items are
     * handled in order, and lastpick is true only for the final item, so each selection call can
     * tell the end of the batch.
     */
    private void applyPick(CsPickEvent event)
    {
      if (null == desktopWindow || desktopWindow.getGuiModel().getGuiView().equals(GuiInfo.GuiViewType.POST)) {
        return;
      }
      // This is an equality test, not a bit test. Only modifiers exactly equal to the extend mask
      // (512) leave the mouse mode unchanged; any other combination, including no modifiers, puts
      // the canvas back into camera mode.
      if (event.getModifiers() != extendSelectionMask)
      {
        canvas.getSettings().setMouseMode(Canvas3dSettings.MouseMode.MouseModeCamera);
      }
      if (event.getLevel() != 1) {
        return;
      }

      CsPickEvent.PickedItem[] items = event.getItems();
      // Only the first item is checked. If it is an overlay, the whole pick is ignored, even when
      // later items hit model objects.
      if (items != null && items.length > 0 && items[0].getObjectType() == PickedObjectCollection.PickedObjectType.Overlay)
      {
        // Click on an overlay
        return;
      }

      SelectionManager selectionManager = desktopWindow.getSelectionManager();
      if (items != null)
      {
        // Without a selection modifier, clear the current selection before applying the new one
        if ((event.getModifiers() & (extendSelectionMask | toggleSelectionMask)) == 0)
        {
          selectionManager.unselectCurrent(false);
        }

        for (int i = 0; i < items.length; i++)
        {
          CsPickEvent.PickedItem item = items[i];
          boolean lastpick = i == items.length - 1;
          int dim = -1;
          switch (item.getPartType())
          {
          case Solid:
            dim = 3;
            break;
          case Sheet:
            dim = 2;
            break;
          case Line:
            dim = 1;
            break;
          case Point:
            dim = 0;
            break;
          default:
            break;
          }
          switch (item.getObjectType())
          {
          case None:
            selectionManager.unselectCurrent(true);
            break;
          case Solid:
          case Face:
          case Curve:
          case Point:
            // A pick on a whole object (part type None) selects it by object index. A pick on a
            // part instead selects the domain at the entity index within that object.
            if (item.getPartType() == PickedObjectCollection.PartType.None)
            {
              selectionManager.selectObjectsAndNotify(new int[] { item.getObjectIndex() }, true, lastpick);
            }
            else // picked sub-entity (e.g. boundary or domain)
            {
              selectionManager.selectDomainOfObject(item.getObjectIndex(), item.getEntityIndex(), true, false, lastpick);
            }
            break;
          case Physics:
          {
            // The draw object is dereferenced at once, so the object index of a Physics pick must
            // resolve to a draw object.
            DrawObject drawnObj = selectionManager.getDrawObject(item.getObjectIndex());
            // In a 2D drawing, a toggle-click on a selected entity deselects it and a toggle-click
            // on an unselected one selects it. In a 3D drawing, or without the toggle modifier,
            // the entity is set selected.
            if (drawnObj.getDimension() < 3 && (event.getModifiers() & toggleSelectionMask) != 0)
            {
              // For drawings below 3D the toggle modifier flips the selection state
              boolean active = drawnObj.isSelected(dim, item.getEntityIndex());
              drawnObj.setEntitySelected(dim, item.getEntityIndex(), !active, lastpick);
            }
            else
            {
              boolean active = true;
              drawnObj.setEntitySelected(dim, item.getEntityIndex(), active, lastpick);
            }
            break;
          }
          default:
            break;
          }
        }
      }
      else
      {
        // A null item array clears the selection with the true flag. An empty array instead skips
        // the loop, so the only clearing is the modifier-based unselect above.
        selectionManager.unselectCurrent(true);
      }
    }
    private MphDesktopWindow desktopWindow;
    /**
     * Pick held between the press and finishPendingPick; null while nothing is pending.
     */
    private CsPickEvent pendingEvent;
    private CsCanvas3d canvas;
    /**
     * Masks that are compared with CsPickEvent.getModifiers(). The toggle mask is 2048 on macOS
     * and 1024 elsewhere.
     */
    private final int extendSelectionMask = 512;
    private final int toggleSelectionMask = SystemUtil.isMacOSX ? 2048 : 1024;
  }

  /**
   * Runs once, when the class loads and before any view exists. It initializes the widget factory
   * and sets the text renderer's font mode from the "graphics.font.usesystem" preference. The text
   * renderer is registered with the scene event registry only in system-font mode.
   */
  static
  {
    // Initialize the widget factory
    WidgetFactory.getInstance().initialize();

	// Initialize the text renderer
	if (Preferences.getInstance().getPropSet().getBoolean("graphics.font.usesystem"))
	  {
    	TextRenderer.setUseSystemFont(true);
        SceneEventRegistry.getInstance().addListener(TextRenderer.getInstance());
	  }
	else
  	  {
	    TextRenderer.setUseSystemFont(false);	
      }
  }

  /**
   * Container tag, which both public constructors also pass as the view id.
   */
  public static final String TAG = "canvasview";

  /**
   * The tag argument becomes the target axis, not the view id. Passing a null render event manager
   * makes getRenderEventManager fall back to the desktop window's manager.
   */
  public MainAxisView(String tag, CsActionManager manager, CsToolBarManager toolBarManager)
  {
    this(TAG, tag, manager, toolBarManager, null);
  }

  public MainAxisView(String tag, CsActionManager manager, CsToolBarManager toolBarManager, RenderDataEventManager renderDataEventManager)
  {
    this(TAG, tag, manager, toolBarManager, renderDataEventManager);
  }

  /**
   * targetAxis decides main versus secondary behaviour throughout, and "main" selects the main GUI
   * axis. It must not be null, since isMainGuiAxis calls equals on it.
   */
  protected MainAxisView(String id, String targetAxis, CsActionManager manager, CsToolBarManager toolBarManager, RenderDataEventManager renderDataEventManager)
  {
    super(id);
    this.targetAxis = targetAxis;
    actionManager = manager;
    this.toolBarManager = toolBarManager;
    setDescription("Graphics");
    setWindowIcon(new CsIcon("window_graphics.png"));
    this.renderDataEventManager = renderDataEventManager;
  }

  /**
   * A manager given to the constructor takes precedence. Otherwise the desktop window's rendering
   * data event manager is used, which requires the desktop to be an MphDesktopWindow.
   */
  private RenderDataEventManager getRenderEventManager()
  {
    if (renderDataEventManager != null)
    {
      return renderDataEventManager;
    }
    return ((MphDesktopWindow)getDesktop()).getRenderingDataEventManager();
  }

  public boolean isMainGuiAxis()
  {
    return targetAxis.equals("main");
  }

  public String getContainerTag()
  {
    return TAG;
  }

  public boolean getBlockDuringProgress()
  {
    return false;
  }

  public String getKeyAcceleratorContext()
  {
    return "com.zentaria.canvasview";
  }

  public CsActionManager getActionManager()
  {
    return actionManager;
  }

  public CsToolBarManager getToolBarManager()
  {
    return toolBarManager;
  }

  public SceneGraphManager getSceneGraphManager()
  {
    return sceneGraphManager;
  }

  public String getTargetAxis()
  {
    return targetAxis;
  }

  /**
   * Render, style and GUI listeners are removed before the scene graph manager is disposed, so no
   * further events reach it afterwards.
   */
  public void dispose()
  {
    super.dispose();
    removeListeners();
    sceneGraphManager.dispose();
  }

  public MphDesktopWindow getDesktopWindow()
  {
    return (MphDesktopWindow)getDesktop();
  }

  /**
   * Sets canvas-wide global options before creating the canvas: camera mouse actions, display
   * lists, antialiasing with multisample quality 3, and shaders only when the system property
   * cs.3drendopt equals "quality". canvas3d is created here, so every method that uses it depends
   * on this method having run first.
   */
  public CsContentPanel createContentPanel()
  {
    Canvas3dGlobalSettings.setDefaultCameraMouseActions();
    Canvas3dGlobalSettings.setUseDisplayLists(true);
    Canvas3dGlobalSettings.setAntiAliasing(true);
    Canvas3dGlobalSettings.setMultisampleQuality(3);
    Canvas3dGlobalSettings.setUseShaders("quality".equals(System.getProperty("cs.3drendopt")));

    // Use the display's resolution for on-screen rendering
    Canvas3dGlobalSettings.setOnScreenResolution(CsDisplay.getDefault().getDpi());

    Canvas3dGlobalSettings.setResizeBehaviour(Canvas3dGlobalSettings.ResizeBehaviour.LockSmallest);

    SceneEventRegistry sceneRegistry = SceneEventRegistry.getInstance();
    // The registry's font size applies to labels and title on every platform. The gridbox, legend,
    // min/max and triad texts are fixed at size 9.
    final String fontName = (SystemUtil.isWindows) ? sceneRegistry.getFontName() : "default";
    final int fontSize = sceneRegistry.getFontSize();

    // Labels and title follow the system font on Windows, the other texts use the default font
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.Labels, fontName, fontSize);
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.Title, fontName, fontSize);
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.Gridbox2d, "default", 9);
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.Gridbox3d, "default", 9);
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.Legend, "default", 9);
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.MinMax, "default", 9);
    Canvas3dGlobalSettings.setFont(Canvas3dGlobalSettings.TextItem.Triad, "default", 9);

    CsContentPanel p = new CsContentPanel();
    p.fillWidth();
    p.fillHeight();
    p.setMargin(3);
    canvas3d = new CsCanvas3d("canvas3d");
    p.add(canvas3d, 0, 0);
    return p;
  }

  public CsCanvas3d getCanvas3d()
  {
    return canvas3d;
  }

  public boolean getRecording()
  {
    return false;
  }

  /**
   * The main axis rebuilds its scenes, lights and listeners and then renders at once. A secondary
   * axis only re-registers its render and style listeners with its existing scene graph manager.
   */
  public void reInitView()
  {
    if (isMainGuiAxis())
    {
      initialize();
      renderCanvas();
    }
    else
    {
      registerListeners();
    }
  }

  /**
   * Wires the canvas before it is first shown. Pick handling is added only for the main axis, a
   * canvas action listener is always added, and the next-camera action is added only when the
   * action manager defines it. The light manager and the axis view connection come before
   * configureCanvasSettings and initialize, which leave the canvas configured and rendered.
   */
  public void preShow()
  {
    if (isMainGuiAxis())
    {
      canvas3d.getMouseHandlerManager().addHandler(new PickHandler(getDesktopWindow()));
    }
    canvas3d.addCanvasActionListener(new CanvasActionListener(canvas3d, actionManager));
    if (actionManager.hasAction(new CsActionInfo(DevCanvasAction.Type.NEXTCAMERA.getActionName())))
    {
      DevCanvasAction juggleAction = (DevCanvasAction)getDesktop().getActionManager().getAction(new CsActionInfo(
          DevCanvasAction.Type.NEXTCAMERA.getActionName()));
      canvas3d.setNextCameraAction(juggleAction);
    }
    lightManager = new LightManager(this, canvas3d);
	// Called for its side effect of connecting this view and its canvas to the axis view manager;
	// the returned manager is not used.
	getConnectedAxisViewManager();	

    configureCanvasSettings();
    initialize();
  }

  public LightManager getLightManager()
  {
    return lightManager;
  }

  /**
   * Replaces the scene graph manager, resets the three default lights and registers listeners with
   * the new manager. For the main axis it also resets the view toolbar and adds a listener for GUI
   * view changes, current-geometry changes and render requests.
   */
  public void initialize()
  {
    setupScenes();
    setLight(canvas3d);
    registerListeners();
    if (isMainGuiAxis())
    {
	  updateViewToolbar(null);

	  // Stored so that removeListeners can detach it. Each call to initialize creates a new
	  // listener and overwrites this field.
	  guiViewListener = new IGuiEventListener() {
        private GuiInfo.GuiViewType guiView = null;

        public void handleGuiEvent(GuiEvent event) {
          if (event.getType().equals(GuiEvent.Type.GUIVIEWCHANGED)) {
            guiView = event.getGuiView();
            int viewDim = getDesktopWindow().getGuiModel().getViewDimension();
            int sDim = getDesktopWindow().getGuiModel().getDimension();
            // In the drawing view the dimensions come from the current geometry sequence's
            // container. A work plane with workplane3d set gives sDim 2 and viewDim 3, so
            // changeView enables the work plane; any other container sets viewDim to sDim. Other
            // views keep the GUI model's own dimensions.
            if (guiView == GuiInfo.GuiViewType.DRAW && getDesktopWindow().getGuiModel().getCurrentGeomSequence() != null) {
              PrimitiveModelEntity prim = getDesktopWindow().getGuiModel().getCurrentGeomSequence().getContainer();

              if (prim instanceof WorkPlaneFeature && ((WorkPlaneFeature) prim).getBoolean("workplane3d")) {
                viewDim = 3;
                sDim = 2;
              }
              else
              {
                viewDim = sDim;
              }
            }
            changeView(guiView, sDim, viewDim);
          } else if (event.getType().equals(GuiEvent.Type.CURRENTGEOMCHANGED))
          {
            // Update symmetry axis 
            GeomSequence gs = getDesktopWindow().getGuiModel().getCurrentGeomSequence();
            // For an axisymmetric sequence, the first name in the spatial frame's coordinates
            // becomes the symmetry axis, or null if the frame has none. In every other case the
            // symmetry axis is cleared.
            if (gs != null && gs.getSpatialFrame() != null && gs.isAxisymmetric())
            {
              String[] arr = gs.getSpatialFrame().coord();
              String symAxis = null;
              if (arr.length > 0)
              {
                symAxis = arr[0];
              }
              canvas3d.getSettings().GetAxisSetup().setSymmetryAxis(symAxis);
            }
            else
            {
              canvas3d.getSettings().GetAxisSetup().setSymmetryAxis(null);
            }
          }
          else if (event.getType().equals(GuiEvent.Type.RENDERIFDIRTY))
          {
            canvas3d.renderIfDirty();
          }
          else if (event.getType().equals(GuiEvent.Type.RENDER))
          {
            canvas3d.render();
          }
        }
      };
      getDesktopWindow().getGuiEventManager().addListener(guiViewListener);
    }
  }

  /**
   * Render and style events go to the scene graph manager for every axis, and GUI events reach it
   * only for the main axis. setupScenes removes these listeners before it disposes the manager, so
   * events never reach a disposed manager.
   */
  private void registerListeners()
  {
    RenderDataEventManager eventManager = getRenderEventManager();
    eventManager.addRenderListener(sceneGraphManager);
    eventManager.addStyleListener(sceneGraphManager);
    if (isMainGuiAxis())
    {
      getDesktopWindow().getGuiEventManager().addListener(sceneGraphManager);
    }
  }

  public boolean isZoomExtentsInPost(boolean defaultValue)
  {
    // Zoom extents in post is always off inside the ZENTARIA desktop. Elsewhere the caller's default
    // applies.
    if (getDesktop() != null && getDesktop().isZentariaDesktop())
    {
      return false;
    }
    return defaultValue;
  }

  public void removeListeners()
  {
    // Uses the same lookup as registerListeners. Since the explicit manager is set only in the
    // constructor, the listeners are removed from the manager they were added to.
    RenderDataEventManager eventManager = getRenderEventManager();
    eventManager.removeRenderListener(sceneGraphManager);
    eventManager.removeStyleListener(sceneGraphManager);
    if (isMainGuiAxis())
    {
      getDesktopWindow().getGuiEventManager().removeListener(sceneGraphManager);
      if (guiViewListener != null)
      {
        getDesktopWindow().getGuiEventManager().removeListener(guiViewListener);
      }
    }
  }

  /**
   * Draw events give the drawing view, and geometry and mesh events both give the geometry view.
   * Post events give the results view after telling the axis view manager which view and post-only
   * flag to make current. A view dimension of -1 falls back to the spatial dimension, so a 3D
   * event with viewDim -1 switches to a 3D view.
   */
  public void updateView(RenderDataEvent event)
  {
    int spatialDim = event.getSDim();
    RenderDataEvent.TargetType axisType = event.getTargetType();
    GuiInfo.GuiViewType view = GuiInfo.GuiViewType.GEOM;
    int viewDim = event.getViewDim();
    if (viewDim == -1)
    {
      viewDim = spatialDim;
    }
    switch (axisType)
    {
    case DRAW:
      view = GuiInfo.GuiViewType.DRAW;
      break;
    case GEOM:
      view = GuiInfo.GuiViewType.GEOM;
      break;
    case MESH:
      view = GuiInfo.GuiViewType.GEOM;
      break;
    case POST:
      view = GuiInfo.GuiViewType.POST;
      getConnectedAxisViewManager().setCurrentView(event.getView(), event.isPostOnlyView());
      break;
    default:
      break;
    }
    changeView(view, spatialDim, viewDim);
  }

  /**
   * Applies a view type by setting the matching axis type and the render setup through
   * applyDimension, then updating the toolbar. The view-changed notice goes out only for the main
   * axis and only outside the results view.
   */
  protected void changeView(GuiInfo.GuiViewType view, int spatialDim, int viewDim)
  {
    AxisViewManager viewManager = getConnectedAxisViewManager();
    switch (view)
    {
    case DRAW:
      // Passing null clears the manager's current view. If the main axis still finds a current
      // view afterwards, it updates the main axis.
      getConnectedAxisViewManager().setCurrentView(null, false); // deregister current view 
      if (isMainGuiAxis() && viewManager.hasCurrentView())
      {
        viewManager.updateMainAxis();
      }
      canvas3d.getSettings().GetAxisSetup().setDrawAxisType(viewDim);

      // Activate the work plane when a 2D sketch is drawn in 3D
      if (viewDim != spatialDim)
      {
        applyDimension(viewDim, true);
      }
      else
      {
        applyDimension(viewDim, false);
      }
      
      canvas3d.markDirty();
      break;
    case GEOM:
      getConnectedAxisViewManager().setCurrentView(null, false); // deregister current view
      applyDimension(spatialDim, false);
      canvas3d.getSettings().GetAxisSetup().setGeomAxisType(spatialDim);
      break;
    case POST:
      // In the results view, viewDim replaces spatialDim, so the axis type and toolbar follow the
      // plot's dimension. For viewDim 1: spatialDim becomes 1 and viewDim 2, the canvas gets the
      // 2D setup, the post axis type is 1 and the toolbar tag is "postview1d".
      spatialDim = viewDim;
      // 1D plots are rendered in 2D mode
      if (viewDim == 1)
      {
        viewDim = 2;
      }
      applyDimension(viewDim, false);
      canvas3d.getSettings().GetAxisSetup().setPostAxisType(spatialDim);
      break;
    }
    updateToolbarForView(spatialDim, view, viewDim);
    if (!GuiInfo.GuiViewType.POST.equals(view) && isMainGuiAxis())
    {
      ViewChangeNotifier.viewChanged();
    }
  }

  /**
   * Dimensions below 3 switch to 2D rendering with lighting and the work plane off, using the 1D
   * setup for 1 and the 2D setup otherwise, including 0. Dimension 3 switches to 3D, activating
   * work plane 0 only when asked. It then sets up the default 3D view if none is current, or else
   * reapplies lights and settings from the current view. Dimensions above 3 reach only the final
   * refresh.
   */
  private void applyDimension(int spatialDim, boolean enableWorkplane)
  {
    AxisViewManager viewManager = getConnectedAxisViewManager();
    if (spatialDim < 3)
    {
      canvas3d.getSettings().setRenderMode(Canvas3dSettings.RenderMode.RenderMode2D);
      canvas3d.getSceneSettings().getLight().setUseLight(false);
      canvas3d.getScene().deactiavateWorkplane();
      if (spatialDim == 1)
      {
        viewManager.setup1dView();
      }
      else
      {
        viewManager.setup2dView();
      }
    }
    else if (spatialDim == 3)
    {
      if (enableWorkplane)
      {
        viewManager.setupWorkplaneView();
        canvas3d.getScene().setActiveWorkplane(0);
      }
      else
      {
        canvas3d.getScene().deactiavateWorkplane();
      }
      canvas3d.getSettings().setRenderMode(Canvas3dSettings.RenderMode.RenderMode3D);
      if (!viewManager.hasCurrentView())
      {
        viewManager.setupDefault3dView();
      }
      else
      {
        viewManager.updateLights(canvas3d);
        viewManager.updateSettings();
      }
    }
    // The view-state refresh runs only for the main axis, and only when the connected manager also
    // implements ModelViewProvider.
    if (isMainGuiAxis() && (viewManager instanceof ModelViewProvider))
    {
      ((ModelViewProvider)viewManager).refreshViewState();
    }
  }

  /**
   * Uses the desktop window's graphics window manager when a desktop window exists, and the
   * server-side manager otherwise. Each call reconnects this view and canvas3d, so every
   * delegating method below acts on this canvas even when several views share one manager.
   */
  public AxisViewManager getConnectedAxisViewManager()
  {
    AxisViewManager axisViewManager = null;
    if (getDesktopWindow() != null)
    {
      axisViewManager = getDesktopWindow().getGraphicsWindowManager().getAxisViewManager();
    }
    else
    {
      axisViewManager = ServerAxisViewSupport.getServerAxisViewManager();      
    }
    axisViewManager.connect(this, canvas3d);
    return axisViewManager;
  }


  public void updateLights()
  {
    if (isMainGuiAxis())
    {
      getConnectedAxisViewManager().updateLights(canvas3d);
    }
  }

  public void markCanvasDirty()
  {
    canvas3d.markDirty();
  }

  public void renderCanvas()
  {
    canvas3d.render();
  }

  /**
   * Adds or removes the fixed render mask 1441792. Nothing is rendered here, so the change shows
   * at the next render.
   */
  public void setRenderMesh(boolean render)
  {
    if (render)
    {
      canvas3d.getSettings().addRenderMask(1441792);
    }
    else
    {
      canvas3d.getSettings().removeRenderMask(1441792);
    }
  }

  /**
   * Marks the view dirty before handing out the actions, so the next storeViewSettings call stores
   * any camera changes the caller makes with them.
   */
  public AxisViewActions getAxisViewActions()
  {
    viewDirty = true;

    return new AxisViewActions(canvas3d);
  }

  /**
   * Any render mode other than 3D reports 2.
   */
  public int getSDim()
  {
    switch (canvas3d.getSettings().getRenderMode())
    {
    case RenderMode3D:
      return 3;
    case RenderMode2D:
      return 2;
    default:
      return 2;
    }
  }

  /**
   * Builds the toolbar tag from view name, "view", dimension and "d" for the main axis, or from
   * "window", dimension and "d" for other axes. A drawing with spatialDim 2 and viewDim 3 gives
   * "workplaneview3d", and a 2D geometry view gives "geomview2d". A secondary axis in 2D gives
   * "window2d". The tag is kept so refreshToolbar and getViewMenu can reuse it.
   */
  private void updateToolbarForView(int spatialDim, GuiInfo.GuiViewType view, int viewDim)
  {
    String tag = null;
    if (isMainGuiAxis())
    {
      String viewName = "geom";
      switch (view)
      {
      case DRAW:
        if (spatialDim != viewDim)
        {
          spatialDim = viewDim;
          viewName = "workplane";
        }
        else
        {
          viewName = "geom";
        }
        break;
      case GEOM:
        viewName = "geom";
        break;
      case POST:
        viewName = "post";
        break;
      }
      tag = makeViewName(viewName + "view", spatialDim);
    }
    else
    {
      tag = makeViewName("window", spatialDim);
    }
    updateViewToolbar(tag);
    viewToolbarName = tag;
  }

  protected String makeViewName(String viewName, int spatialDimension)
  {
    String tag = viewName + spatialDimension + "d";
    return tag;
  }

  public void refreshToolbar()
  {
    updateViewToolbar(viewToolbarName);
  }

  /**
   * Final, so the previous manager is always torn down first: its listeners are removed and it is
   * disposed before the new one is created and filled by addScenes.
   */
  public final void setupScenes()
  {
    if (sceneGraphManager != null)
    {
      removeListeners();
      sceneGraphManager.dispose();
    }
    sceneGraphManager = new SceneGraphManager(this, canvas3d);
    addScenes(sceneGraphManager);
  }

  /**
   * The main axis gets drawing, geometry and results scenes and starts in drawing. Other axes get
   * only the results scene.
   */
  protected void addScenes(SceneGraphManager manager)
  {
    if (isMainGuiAxis())
    {
      manager.addSceneDefinition(SceneGraphManager.SceneType.DRAW);
      manager.addSceneDefinition(SceneGraphManager.SceneType.GEOM);
      manager.addSceneDefinition(SceneGraphManager.SceneType.POST);
      manager.makeSceneCurrent(SceneGraphManager.SceneType.DRAW);
    }
    else
    {
      manager.addSceneDefinition(SceneGraphManager.SceneType.POST);
      manager.makeSceneCurrent(SceneGraphManager.SceneType.POST);
    }
  }

  /**
   * Builds fresh settings with a white 2D background and a shaded 3D background. The camera is
   * placed from AxisViewActions's default position, the origin and the direction (0, 0, 1). The
   * orientation indicator is turned on and the fixed mask 69074980 is removed. Applying and
   * rendering at the end require canvas3d to exist.
   */
  private void configureCanvasSettings()
  {
    Canvas3dSettings settings = new Canvas3dSettings();
    settings.setBackgroundColor(Canvas3dSettings.RenderMode.RenderMode2D, CsColor.WHITE);
    // cs.canvascolor must hold six comma-separated integers: top red, green and blue, then bottom
    // red, green and blue, such as "0,0,64,255,255,255". With any other count the 3D background
    // keeps the settings default. A non-integer entry makes Integer.parseInt throw
    // NumberFormatException.
    if (System.getProperty("cs.canvascolor") != null)
    {
      String[] rgbs = com.zentaria.util.methods.TextUtil.split(System.getProperty("cs.canvascolor"), ',');
      if (rgbs.length == 6)
      {
        CsColor top = new CsColor(Integer.parseInt(rgbs[0]), Integer.parseInt(rgbs[1]), Integer.parseInt(rgbs[2]));
        CsColor bottom = new CsColor(Integer.parseInt(rgbs[3]), Integer.parseInt(rgbs[4]), Integer.parseInt(rgbs[5]));
        settings.setShadedBackground(Canvas3dSettings.RenderMode.RenderMode3D, top, bottom);
      }
    }
    else
    {
      settings.setShadedBackground(Canvas3dSettings.RenderMode.RenderMode3D, new CsColor(125, 199, 234), new CsColor(205, 234, 247));
    }
    settings.getCamera3d().setPosition(AxisViewActions.getDefaultCameraPosition(), new Position(0.0f, 0.0f, 0.0f), new Direction(0.0f, 0.0f, 1.0f));
    settings.setShowAxisOrientationIndicator(true);
    settings.removeRenderMask(69074980);
    // The logo goes top right in both render modes unless the system is Linux or cs.logo is set to
    // anything but "on"; an unset cs.logo counts as on.
    if (!SystemUtil.isLinux)
    {
      if (System.getProperty("cs.logo", "on").equals("on"))
      {
        CanvasBackgroundImage logo = new CanvasBackgroundImage();
        logo.setImage(new CsIcon("logo_small.png"), 96);
        settings.setBackgroundImage(Canvas3dSettings.RenderMode.RenderMode3D, logo, Canvas3dSettings.HorizontalPosition.Right, Canvas3dSettings.VerticalPosition.Top);
        settings.setBackgroundImage(Canvas3dSettings.RenderMode.RenderMode2D, logo, Canvas3dSettings.HorizontalPosition.Right, Canvas3dSettings.VerticalPosition.Top);
      }
    }
    canvas3d.applySettings(settings);
    canvas3d.render();
  }

  // Sets up the scene lights directly on the canvas
  public void setLight(CsCanvas3d canvas)
  {
    // Replaces every light source with ambient intensity 0.3 and three active direction lights of
    // intensity 0.8, 0.4 and 0.55, each with specular intensity 0.5. Their ids go to sceneLightIds
    // so setSceneLightEnable can toggle the same three lights later.
    canvas.getScene().getSceneLight().removeAllLightSources();
    canvas.getScene().getSceneLight().setAmbientIntensity(0.3f);
    int lightID = canvas.getScene().getSceneLight().createDirectionLight();
    DirectionLightSource dLight = (DirectionLightSource)canvas.getScene().getSceneLight().getLightSource(lightID);
    dLight.setIntensity(0.8f);
    dLight.setSpecularIntensity(0.5f);
    dLight.setFromDirection(false, new Direction(-4f, -3.7f, 5f));
    dLight.setActive(true);
    int lightID2 = canvas.getScene().getSceneLight().createDirectionLight();
    dLight = (DirectionLightSource)canvas.getScene().getSceneLight().getLightSource(lightID2);
    dLight.setIntensity(0.4f);
    dLight.setSpecularIntensity(0.5f);
    dLight.setFromDirection(false, new Direction(4f, 2f, 1f));
    dLight.setActive(true);
    int lightID3 = canvas.getScene().getSceneLight().createDirectionLight();
    dLight = (DirectionLightSource)canvas.getScene().getSceneLight().getLightSource(lightID3);
    dLight.setIntensity(0.55f);
    dLight.setSpecularIntensity(0.5f);
    dLight.setFromDirection(false, new Direction(-0.5f, 5f, -4f));
    dLight.setActive(true);
    sceneLightIds = new int[] { lightID, lightID2, lightID3 };
  }

  /**
   * Does nothing until setLight has run. The ids are looked up in canvas3d's scene, while setLight
   * creates them on the canvas it is given; initialize passes canvas3d.
   */
  public void setSceneLightEnable(boolean enable)
  {
    if (sceneLightIds != null)
    {
      for (int id : sceneLightIds)
      {
        canvas3d.getScene().getSceneLight().getLightSource(id).setActive(enable);
      }
    }
  }

  /**
   * true maps to projection type 0 and false to projection type 1 on the canvas camera.
   */
  public void setPerspectiveProj(boolean perspective)
  {
    if (perspective)
    {
      canvas3d.getSettings().getCamera3d().setProjectionType(0);
    }
    else
    {
      canvas3d.getSettings().getCamera3d().setProjectionType(1);
    }
  }

  /**
   * Copies the live canvas camera into cameraData; loadCameraData copies in the other direction.
   */
  public void storeCameraData(CameraData cameraData)
  {
    cameraData.storeFromCamera(canvas3d.getSettings().getCamera3d());
  }

  public void loadCameraData(CameraData cameraData)
  {
    cameraData.setToCamera(canvas3d.getSettings().getCamera3d());
  }

  public CsMenu getViewMenu()
  {
    return toolBarManager.getToolBar(viewToolbarName);
  }

  public void print(Shell shell, ImageSettings action)
  {
    com.zentaria.guimph.util.PrintUtil.print(shell, canvas3d, action);
  }

  /**
   * Splits the name into a base and an extension. Only jpg, jpeg, bmp, png and eps are accepted,
   * in any case; other types throw FlException with the base name and type. "plot.PNG" writes
   * "plot.png". A name without an extension is written as PNG, and graph or polar axes first get
   * an EPS copy with the same base, so "plot" gives "plot.eps" and "plot.png".
   */
  public void exportImage(String explicitFileName, ImageSettings settings)
  {
    String fileType = com.zentaria.util.methods.TextUtil.getExtension(new File(explicitFileName));
    String fileName = null;

    if (fileType != null)
    {
      fileType = fileType.toLowerCase(Locale.ENGLISH);
      fileName = explicitFileName.substring(0, explicitFileName.length() - fileType.length() - 1);
      if (!fileType.equals("jpg") && !fileType.equals("jpeg") && !fileType.equals("bmp") && !fileType.equals("png") &&
          !fileType.equals("eps"))
      {
        FlException ex = new FlException("Image_format_not_supported");
        ex.addParameterPair("Filename", fileName);
        ex.addParameterPair("File type", fileType);
        throw ex;
      }
    }
    else
    {
      fileName = explicitFileName;
    }
    if (fileType == null)
    {
      if (canvas3d.getSettings().GetAxisSetup().isGraph() || canvas3d.getSettings().GetAxisSetup().isPolar())
      {
        writeHardcopy(canvas3d, fileName + ".eps", settings);
      }
      fileType = "png";
    }
    fileName = fileName + "." + fileType;
    writeHardcopy(canvas3d, fileName, settings);
  }

  /**
   * A fully transparent background in 3D keeps the canvas's current background. Any other colour,
   * or any 2D export, becomes a flat background by passing the colour as both background colours.
   */
  private static void writeHardcopy(CsCanvas3d canvas, String pngFileName, ImageSettings settings)
  {
    HardcopySettings snapshotSettings = new HardcopySettings();
    snapshotSettings.setDpi(settings.getResolution());
    snapshotSettings.setMultisampleQuality(settings.getMultisample());
    snapshotSettings.setAxisOrientationShown(settings.getTriad());
    snapshotSettings.setAxisShown(settings.getGrid());
    snapshotSettings.setLegendsShown(settings.getLegend());
    snapshotSettings.setTitleShown(settings.getTitle());
    snapshotSettings.setLogoShown(settings.getLogo());
    snapshotSettings.setFontSize(HardcopySettings.TextItem.Title, settings.getFontSize());
    CsColor backgroundColor = settings.getBackground();
    Canvas3dSettings.RenderMode renderMode = canvas.getSettings().getRenderMode(); 

    if (backgroundColor.getAlpha() == 0 && renderMode == Canvas3dSettings.RenderMode.RenderMode3D)
    {
      snapshotSettings.setUseCurrentBackground(true);
    }
    else
    {
      snapshotSettings.setBackground(backgroundColor, backgroundColor);
    }

    canvas.doHardcopy(pngFileName, settings.getWidth(), settings.getHeight(), snapshotSettings);
  }

  /**
   * Thumbnails are 240 by 200 pixels with legend, title and triad off. The grid is shown only for
   * graph or polar axes. Unlike exportImage, the file name goes to the hardcopy unchanged.
   */
  public void saveModelThumbnail(String explicitFileName)
  {
    // Create default snapshot settings
    ImageSettings settings = new ImageSettings(240, 200);
    settings.setLegend(false);
    settings.setTitle(false);
    settings.setTriad(false);
    settings.setGrid(canvas3d.getSettings().GetAxisSetup().isGraph() || canvas3d.getSettings().GetAxisSetup().isPolar());

    saveSnapshot(explicitFileName, settings);
  }

  public void saveSnapshot(String explicitFileName, ImageSettings snapshotSettings)
  {
    HardcopySettings settings = createHardcopySettings(snapshotSettings);
    canvas3d.doHardcopy(explicitFileName, snapshotSettings.getWidth(), snapshotSettings.getHeight(), settings);
  }

  public void saveReportSnapshot(String explicitFileName, ImageSettings snapshotSettings)
  {
    HardcopySettings settings = createHardcopySettings(snapshotSettings);
    settings.setLegendsShown(snapshotSettings.getLegend());
    settings.setAxisShown(snapshotSettings.getGrid());
    canvas3d.doHardcopy(explicitFileName, snapshotSettings.getWidth(), snapshotSettings.getHeight(), settings);
  }

  /**
   * Uses the same image flags as writeHardcopy but sets no font size and no background, and always
   * hides physics markers.
   */
  private HardcopySettings createHardcopySettings(ImageSettings snapshotSettings)
  {
    HardcopySettings settings = new HardcopySettings();

    settings.setDpi(snapshotSettings.getResolution());
    settings.setMultisampleQuality(snapshotSettings.getMultisample());
    settings.setTitleShown(snapshotSettings.getTitle());
    settings.setAxisOrientationShown(snapshotSettings.getTriad());
    settings.setAxisShown(snapshotSettings.getGrid());
    settings.setLegendsShown(snapshotSettings.getLegend());
    settings.setLogoShown(snapshotSettings.getLogo());
    settings.setShowPhysicsMarkers(false);
    return settings;
  }

  public void markViewDirty()
  {
    viewDirty = true;
  }

  /**
   * Runs only for the main axis and only after a change was marked. The current view is stored
   * first, then the 2D or 3D view according to the render mode. That store's result becomes the
   * new dirty flag, so a store that returns true leaves the view dirty for the next call.
   */
  public void storeViewSettings()
  {
    // store view changes
    if (isMainGuiAxis() && viewDirty)
    {
      AxisViewManager viewManager = getConnectedAxisViewManager();
      viewManager.storeView();
      if (canvas3d.getSettings().getRenderMode() == Canvas3dSettings.RenderMode.RenderMode2D)
      {
        viewDirty = viewManager.store2dView();
      }
      else
      {
        viewDirty = viewManager.store3dView();
      }
    }
  }

  public void addPickListener3D(ICsPickListener listener)
  {
    canvas3d.addPickListener(listener);
  }

  public void removePickListener3D(ICsPickListener listener)
  {
    canvas3d.removePickListener(listener);
  }

  public void addMouseListener3D(ICsMouseActionListener listener)
  {
    canvas3d.addMouseActionListener(listener);
  }

  public void removeMouseListener3D(ICsMouseActionListener listener)
  {
    canvas3d.removeMouseActionListener(listener);
  }

  public Camera3d getCamera3D()
  {
    return canvas3d.getSettings().getCamera3d();
  }

  /**
   * Only secondary axes can be locked. On the main axis, lock and unlock have no effect, so
   * isLocked stays false there.
   */
  public void lock()
  {
    if (!this.isMainGuiAxis())
    {
      locked = true;
    }
  }

  public void unlock()
  {
    if (!this.isMainGuiAxis())
    {
      locked = false;
    }
  }

  public boolean isLocked()
  {
    return locked;
  }

  public void setSceneLight(boolean enable)
  {
    getConnectedAxisViewManager().setSceneLight(enable);

  }

  public void setXlog(boolean logOn)
  {
    getConnectedAxisViewManager().setXlog(logOn);
  }

  public void setYlog(boolean logOn)
  {
    getConnectedAxisViewManager().setYlog(logOn);
  }

  public void setRenderWireframe(boolean renderWireframe)
  {
    getConnectedAxisViewManager().setRenderWireframe(renderWireframe);
  }

  public void setWorkPlaneClipPlane(boolean useWPCPlane)
  {
    getConnectedAxisViewManager().setWorkPlaneClipPlane(useWPCPlane);
  }

  public void setTransparency(boolean transparency)
  {
    getConnectedAxisViewManager().setTransparency(transparency);
  }

  public void updateMainAxis()
  {
    getConnectedAxisViewManager().updateMainAxis();
  }

  public void updateModel()
  {
    getConnectedAxisViewManager().updateModel();
  }

  public void updateSettings()
  {
    getConnectedAxisViewManager().updateSettings();
  }

  /**
   * Switching views works only when the connected manager is a ModelViewProvider, and otherwise
   * throws a RuntimeException; resetViewToDefault follows the same rule.
   */
  public void goToView(String tag)
  {
    AxisViewManager viewManager = getConnectedAxisViewManager();
    if (viewManager instanceof ModelViewProvider)
    {
      ((ModelViewProvider)viewManager).goToView(tag);    
    }
    else
    {
      throw new RuntimeException("Can only switch view in desktop");
    }
  }
  
  public void resetViewToDefault(ViewBase view)
  {
    AxisViewManager viewManager = getConnectedAxisViewManager();
    if (viewManager instanceof ModelViewProvider)
    {
      ((ModelViewProvider)viewManager).resetViewToDefault(view);    
    }
    else
    {
      throw new RuntimeException("Can only switch view in desktop");
    }
  }

  public ImageSettings createImageSettings(int width, int height)
  {
    return getConnectedAxisViewManager().createImageSettings(width, height);
  }

  private boolean locked = false;

  /**
   * Replaced on each setupScenes call; registerListeners attaches the current instance to the
   * event managers.
   */
  private SceneGraphManager sceneGraphManager;
  private IGuiEventListener guiViewListener;
  /**
   * Last tag set by updateToolbarForView; null until the first view change.
   */
  private String viewToolbarName;
  private CsActionManager actionManager;
  private CsToolBarManager toolBarManager;
  private CsCanvas3d canvas3d;
  /**
   * Ids created by setLight; null before it runs.
   */
  private int[] sceneLightIds;
  private LightManager lightManager;
  private RenderDataEventManager renderDataEventManager;

  private String targetAxis;
  /**
   * Set by markViewDirty and getAxisViewActions. storeViewSettings clears it or keeps it,
   * depending on the store result.
   */
  private boolean viewDirty = false;


  public int getWidth()
  {
    return getContentPanel().getPixelWidth();
  }

  public int getHeight()
  {
    return getContentPanel().getPixelHeight();
  }
}
