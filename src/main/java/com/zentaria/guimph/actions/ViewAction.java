/*
 * Drives the view toolbar buttons of the main canvas: each ViewAction wraps one Type constant,
 * which supplies its key, label, tooltip and icon and decides whether the button is a push or a
 * toggle. A toggle's selected state is seeded by initialize, then read in doAction and forwarded
 * to the matching setter on the MainAxisView registered as "canvasview", usually together with the
 * blocked-mode flag. The image snapshot type instead opens a snapshot dialog. Undo, blocking and
 * saved-state behaviour are chosen per type, and the orthographic projection instance also listens
 * for GUI events to update its enablement and visibility.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.ImageSnapshotView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class ViewAction extends BaseToolbarAction implements IGuiEventListener, GuiEnablementControl {
  /**
   * Backs isVisible and setVisible in place of any inherited visibility state; it starts true, so
   * the button is visible until setVisible(false) is called.
   */
  private boolean enabled=true;
  private final Type type;
  
  /**
   * Static because it is evaluated inside the super(...) call, before type is assigned.
   * IMAGESNAPSHOT falls to the default and becomes a PUSH button, so a constant added to Type is a
   * push button unless it is listed here.
   */
  private static CsAction.ActionType actionTypeOf(Type type)
  {
    switch (type)
    {
    case TRANSPARENCY:
    case XLOG:
    case YLOG:
    case YLOGSEC:
    case ORTHOGRAPHIC_PROJECTION:
    case SCENELIGHT:
    case RENDERWIREFRAME:
    case RENDERMESH:
    case WORKPLANECLIPPLANE:
    case RENDERDIAGRAMLABELS:
    case RENDERDIAGRAMGRID:
    case RENDERGRID:
    case RENDERGRIDBOX:
    case RENDERAXISORIENTATION:
    case SHOWMATERIALCOLORS:
    case SHOWSELECTIONCOLORS:
      return ActionType.TOGGLE;
    default:
      return ActionType.PUSH;
    }
  }
  
  /**
   * Seeds the initial checked state of toggle types; TRANSPARENCY and IMAGESNAPSHOT match no case
   * and keep whatever the base class set. Only ORTHOGRAPHIC_PROJECTION registers itself here as a
   * GUI event listener, and the cast requires dwin to be an MphDesktopWindow or a
   * ClassCastException is thrown.
   */
  public void initialize(DesktopWindow dwin)
  {
    switch (type)
    {
    case XLOG:
      setSelected(false);
      break;
    case YLOG:
      setSelected(false);
      break;
    case YLOGSEC:
      setSelected(false);
      break;
    case ORTHOGRAPHIC_PROJECTION:
      setSelected(false);
      ((MphDesktopWindow)dwin).getGuiEventManager().addListener(this);
      break;
    case SCENELIGHT:
      setSelected(true);
      break;
    case RENDERWIREFRAME:
      setSelected(false);
      break;
    case RENDERMESH:
      setSelected(true);
      break;
    case WORKPLANECLIPPLANE:
      setSelected(false);
      break;
    case RENDERDIAGRAMLABELS:
      setSelected(true);
      break;
    case RENDERDIAGRAMGRID:
      setSelected(true);
      break;
    case RENDERGRID:
      setSelected(true);
      break;
    case RENDERGRIDBOX:
      setSelected(true);
      break;
    case RENDERAXISORIENTATION:
      setSelected(true);
      break;
    case SHOWMATERIALCOLORS:
      setSelected(false);
      break;
    case SHOWSELECTIONCOLORS:
      setSelected(true);
    }
  }
  
  public ViewAction(Type type)
  {
    // A null icon name yields no CsIcon, as for the two colour toggles.
    super(type.getKey(), actionTypeOf(type), type.text, type.icon == null ? null : new CsIcon(type.icon), type.tooltip);
    this.type = type;
  }
  
  public void doAction()
  {
    // The view is fetched and cast before the switch for every type, so a view of another class
    // throws ClassCastException even for IMAGESNAPSHOT, which does not use it.
    MainAxisView mainView = (MainAxisView)getWindow().getViewManager().getView("canvasview");
    // Read once and passed to whichever setter the type selects; the push type IMAGESNAPSHOT
    // ignores it.
    boolean checked = isSelected();
    switch (type)
    {
    case TRANSPARENCY: 
      // Most setters also receive whether the action was triggered in blocked mode;
      // ORTHOGRAPHIC_PROJECTION and the two colour toggles pass only the checked value.
      mainView.setTransparency(checked, isTriggeredInBlockedMode());
      break;
    case XLOG: 
      mainView.setXlog(checked, isTriggeredInBlockedMode());
      break;
    case YLOG: 
      mainView.setYlog(checked, isTriggeredInBlockedMode());
      break;
    case YLOGSEC: 
      mainView.setYlogSec(checked, isTriggeredInBlockedMode());
      break;
    case IMAGESNAPSHOT: 
      ViewManager vm = getWindow().getViewManager();
      ImageSnapshotView isv = (ImageSnapshotView)vm.getView("imagesnapshow");
      // Reuses a dialog already registered under that key, otherwise creates one; either way the
      // main axis view is set before the dialog is shown asynchronously.
      if (isv == null) {
        isv = new ImageSnapshotView();
      }
      isv.addApplyOperation(isv);
      
      isv.setMainAxis(getWindow().getMainGuiAxisView());
      vm.showDialogAsync(isv);
      break;
    case ORTHOGRAPHIC_PROJECTION: 
      mainView.setOrthographicProjection(checked);
      break;
    case SCENELIGHT: 
      mainView.setSceneLight(checked, isTriggeredInBlockedMode());
      break;
    case RENDERWIREFRAME: 
      mainView.setRenderWireframe(checked, isTriggeredInBlockedMode());
      break;
    case RENDERMESH: 
      mainView.setRenderMesh(checked, isTriggeredInBlockedMode());
      break;
    case WORKPLANECLIPPLANE: 
      mainView.setWorkPlaneClipPlane(checked, isTriggeredInBlockedMode());
      break;
    case RENDERDIAGRAMLABELS: 
      mainView.setRenderLabels(checked, isTriggeredInBlockedMode());
      break;
    case RENDERDIAGRAMGRID: 
    // All three grid types call the same setRenderGrid setter, each with its own checked value.
    case RENDERGRID: 
    case RENDERGRIDBOX: 
      mainView.setRenderGrid(checked, isTriggeredInBlockedMode());
      break;
    case RENDERAXISORIENTATION: 
      mainView.setRenderAxisOrientation(checked, isTriggeredInBlockedMode());
      break;
    case SHOWMATERIALCOLORS: 
      mainView.setMaterialColors(checked);
      break;
    case SHOWSELECTIONCOLORS: 
      mainView.setSelectionColors(checked);
    }
  }
  
  /**
   * For a view change to a view that is neither draw nor sketch the button is simply enabled and
   * shown; current-geometry changes and draw or sketch views go through updateEnabledState with
   * the window instead, and other event types are ignored.
   */
  public void handleGuiEvent(GuiEvent e)
  {
    switch (e.getType())
    {
    case GUIVIEWCHANGED: 
      if (!e.getGuiView().isDrawOrSketch())
      {
        setEnabled(true);
        setVisible(true);
        break;
      }
      // draw and sketch views fall through to the enablement update
    case CURRENTGEOMCHANGED: 
      updateEnabledState(getWindow(), true);
    }
  }
  
  /**
   * Only toggle types delegate to the base class saved-state handling; IMAGESNAPSHOT has an empty
   * case and saves nothing.
   */
  public void updateSavedState()
  {
    switch (type)
    {
    case TRANSPARENCY: 
    case XLOG: 
    case YLOG: 
    case YLOGSEC: 
    case ORTHOGRAPHIC_PROJECTION: 
    case SCENELIGHT: 
    case RENDERWIREFRAME: 
    case RENDERMESH: 
    case WORKPLANECLIPPLANE: 
    case RENDERDIAGRAMGRID: 
    case RENDERDIAGRAMLABELS: 
    case RENDERGRID: 
    case RENDERGRIDBOX: 
    case RENDERAXISORIENTATION: 
    case SHOWMATERIALCOLORS: 
    case SHOWSELECTIONCOLORS: 
      super.updateSavedState();
      break;
    case IMAGESNAPSHOT: 
    }
  }
  
  /**
   * Toggle changes are undoable only while the window is not blocked. The switch covers all 17
   * constants, so the exception is reached only for a constant added to Type without a case here.
   */
  public UndoType getUndoType()
  {
    switch (type)
    {
    case TRANSPARENCY: 
    case XLOG: 
    case YLOG: 
    case YLOGSEC: 
    case ORTHOGRAPHIC_PROJECTION: 
    case SCENELIGHT: 
    case RENDERWIREFRAME: 
    case RENDERMESH: 
    case WORKPLANECLIPPLANE: 
    case RENDERDIAGRAMGRID: 
    case RENDERDIAGRAMLABELS: 
    case RENDERGRID: 
    case RENDERGRIDBOX: 
    case RENDERAXISORIENTATION: 
    case SHOWMATERIALCOLORS: 
    case SHOWSELECTIONCOLORS: 
      if (!getWindow().isBlocked()) {
        return UndoType.UNDOABLE;
      }
      return UndoType.NONE;
    case IMAGESNAPSHOT: 
      return UndoType.NONE;
    }
    throw new IllegalStateException("Unknown action type.");
  }
  
  /**
   * Any type not listed, including a newly added constant, gets DEFERRED.
   */
  public BlockingType getBlockingType()
  {
    switch (type)
    {
    case ORTHOGRAPHIC_PROJECTION: 
    case IMAGESNAPSHOT: 
      return BlockingType.NONE;
    }
    return BlockingType.DEFERRED;
  }
  
  public CsAction.TooltipMode getTooltipMode()
  {
    return CsAction.TooltipMode.TOOLTIP;
  }
  
  @Override
  public void setVisible(boolean isVisible)
  {
    enabled = isVisible;
  }
  
  @Override
  public boolean isVisible()
  {
    return enabled;
  }
  
  /**
   * Builds a new array on each call, so a caller may change it without affecting later calls.
   */
  public static Type[] getPanelTypes()
  {
    return new Type[] { Type.IMAGESNAPSHOT, Type.ORTHOGRAPHIC_PROJECTION, Type.SHOWMATERIALCOLORS, Type.SHOWSELECTIONCOLORS };
  }
  
  /**
   * The two-argument constructor reuses the label as tooltip, so IMAGESNAPSHOT is the only
   * constant whose tooltip differs from its text.
   */
  public static enum Type
  {
    TRANSPARENCY("Transparency", "transparency.png"),  XLOG("x-axis_log_scale", "log_scale_x.png"),  YLOG("y-axis_log_scale", "log_scale_y.png"),  YLOGSEC("Secondary_y-axis_log_scale", "log_scale_ysec.png"),  IMAGESNAPSHOT("Image_snapshot...", "Image_snapshot", "image_snapshot.png"),  ORTHOGRAPHIC_PROJECTION("Orthographic_projection", "orthographic_projection.png"),  SCENELIGHT("Scene_light", "torch-light.png"),  RENDERWIREFRAME("Wireframe_rendering", "renderwireframe.png"),  RENDERMESH("Mesh_rendering", "rendermesh.png"),  WORKPLANECLIPPLANE("Work_plane_clipping", "workplane_clipping.png"),  RENDERDIAGRAMLABELS("Show_diagram_labels", "show_diagram_labels.png"),  RENDERDIAGRAMGRID("Show_diagram_grid", "show_diagram_grid.png"),  RENDERGRID("Show_grid", "show_grid.png"),  RENDERGRIDBOX("Show_grid", "show_grid_box.png"),  RENDERAXISORIENTATION("Show_axis_orientation", "show_axis_orientation.png"),  SHOWMATERIALCOLORS("Show_material_color_and_texture", null),  SHOWSELECTIONCOLORS("Show_selection_colors", null);
    
    private final String text;
    private final String tooltip;
    private final String icon;
    
    private Type(String text, String icon)
    {
      this(text, text, icon);
    }
    
    private Type(String text, String tooltip, String icon)
    {
      this.text = text;
      this.tooltip = tooltip;
      this.icon = icon;
    }
    
    public String getKey()
    {
      // Lower-cases the constant name with a fixed locale so the key does not change with the
      // user's locale, e.g. RENDERGRIDBOX becomes rendergridbox.
      return toString().toLowerCase(Locale.ENGLISH);
    }
    
    public String getIcon()
    {
      return icon;
    }
  }
}
