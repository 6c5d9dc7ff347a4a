/*
 * Toggles a box-zoom mouse mode. Selecting the action installs a box-zoom mouse behavior through
 * the GUI handler, and deselecting it removes that behavior. A double click while unselected
 * selects the action and makes the behavior sticky. The icon follows the selection state, and the
 * zoom can be aimed at a named axis view. A geometry change re-runs the action while it is
 * selected, so the behavior is installed again.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseActionBase;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionAdapter;
import com.zentaria.widgets.actions.CsActionEvent;

public class BoxZoomAction extends MouseActionBase implements ActionTrigger {
  private static final ZoomAction.Type ZOOM_TYPE = ZoomAction.Type.ZOOMBOX;
  /**
   * Name of the axis view whose canvas receives the zoom. Null means the base class's default
   * canvas. It is set only through setActionName.
   */
  private String targetAxis; // via ActionTrigger
  /**
   * Sticky flag used when the behavior is installed by a single click. setStaySticky also pushes
   * it to a behavior that is already installed.
   */
  private boolean stayStickyOnRepeat;
  
  public BoxZoomAction() {
    super(new MouseActionKey(MouseBehaviorType.BoxZoom), ZOOM_TYPE.getLowerCaseName(),
        ZOOM_TYPE.getActionType(), ZOOM_TYPE.getText(), ZOOM_TYPE.getIcon(), ZOOM_TYPE.getText());
    super.setAllowDoubleClick(true);
    this.addActionListener(new CsActionAdapter() {
      @Override
      public void actionPerformed(CsActionEvent e) {
        if (BoxZoomAction.this.isSelected()) {
          // The selected icon is swapped in only for the Java desktop client type. Other clients
          // keep their current icon while selected.
          if ("JAVADESKTOP".equals(SystemUtil.getClientType())) {
            BoxZoomAction.this.setIcon(new CsIcon("zoombox_selected.png"));
          }
        } else {
          BoxZoomAction.this.setIcon(ZOOM_TYPE.getIcon());
        }
      }
    });
  }
  
  @Override
  public void initialize(DesktopWindow window) {
    // Starts unselected, so no mouse behavior is installed until the action is picked.
    setSelected(false);
    MphDesktopWindow desktop = (MphDesktopWindow) window;
    desktop.getGuiEventManager().addListener(event -> {
      switch (event.getType()) {
      case CURRENTGEOMCHANGED:
        if (isSelected()) {
          // Runs the action again when the current geometry changes while box zoom is on, so
          // doAction installs the behavior for the new geometry.
          triggerActionAndUpdateSelect();
        }
        break;
      default:
      }
    });
  }
  
  @Override
  public ICsOnScreenContext3d getCanvas3d() {
    if (targetAxis == null) {
      return super.getCanvas3d();
    }
    MainAxisView axis = getWindow().getMainAxisViewFromTargetAxis(targetAxis);
    // Returns null when no axis view matches the stored name.
    return axis != null ? axis.getCanvas3d() : null;
  }
  
  @Override
  protected void doAction() {
    IMouseActionGuiHandler guiHandler = getGuiHandler();

    if (isDoubleClicked && !isSelected()) {
      // The selection change runs with the user-action flag turned off, and the previous flag
      // value is restored right after.
      boolean tracking = this.getIsUserAction();
      this.setIsUserAction(false);
      setSelected(true);
      this.setIsUserAction(tracking);
      MouseBehaviorParameterData parameterData = new MouseBehaviorParameterData();
      parameterData.set("shouldStaySticky", true);
      // The modify call is made only while a mouse behavior is still installed.
      if (!guiHandler.isMouseBehaviorRemoved()) {
        guiHandler.modifyMouseBehavior(parameterData);
      }
    } else if (isSelected()) {
      MouseBehaviorParameterData data = new MouseBehaviorParameterData();
      // A double click forces sticky mode; otherwise the stored stayStickyOnRepeat value decides.
      data.set("shouldStaySticky", isDoubleClicked || stayStickyOnRepeat);
      data.set("shouldUseShiftToRepeat", true);
      guiHandler.installMouseBehavior(data);
    } else if (!guiHandler.isMouseBehaviorRemoved()) {
      guiHandler.removeMouseBehavior();
    }
  }
  
  public void setStaySticky(boolean value) {
    stayStickyOnRepeat = value;
    if (!getGuiHandler().isMouseBehaviorRemoved()) {
      MouseBehaviorParameterData data = new MouseBehaviorParameterData();
      data.set("shouldStaySticky", value);
      getGuiHandler().modifyMouseBehavior(data);
    }
  }

  @Override
  public CsAction.BlockingType getBlockingType() {
    return CsAction.BlockingType.NON_BLOCKING;
  }

  @Override
  public void setActionName(String name) {
    this.targetAxis = name;
  }

}
