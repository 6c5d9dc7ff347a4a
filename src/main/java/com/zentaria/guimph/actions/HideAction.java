/*
 * Three radio actions that set the current view's "hidestatus" property to "hide",
 * "showonlyhidden" or "ignore" and keep their selection in step with the model. The target view is
 * the view of the current geometry sequence on the main axis. For save-point geometry that already
 * exists, the value is written to the model's view with the same tag when one exists. After a
 * write, geometry that is not built yet is rebuilt. initialize attaches a GUI event listener and
 * two model event handlers; handleEvent then reselects whichever action matches the view's stored
 * status.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class HideAction extends MphTargetedAction implements GuiEnablementControl, IEventHandler
{
  /**
   * Selects the status string this instance writes and compares against.
   */
  private final Type type;
  
  public static enum Type
  {
    /**
     * The third value is stored under "hidestatus"; the action key is the lowercased constant
     * name, e.g. "dontshowhidden".
     */
    DONTSHOWHIDDEN("View_unhidden", "hidedontshow.png", "hide"),
    SHOWONLYHIDDEN("View_hidden_only", "hideshowonly.png", "showonlyhidden"),
    IGNOREHIDE("View_all", "hideignore.png", "ignore");
    
    public String text;
    public String icon;
    private String hideStatus;

    Type(String text, String icon, String hideStatus)
    {
      this.text = text;
      this.icon = icon;
      this.hideStatus = hideStatus;
    }
    
    public String getKey()
    {
        return this.toString().toLowerCase(Locale.ENGLISH);
    }
  }
  

  /**
   * Holds only the value given to setVisible and returned by isVisible; it starts true and is
   * independent of radio selection.
   */
  private boolean selected = true; 
  
  public HideAction(Type type)
  {
    // All three share DontShowHiddenArrowAction.ID and are RADIO actions, so they form one group.
    super(type.getKey(), DontShowHiddenArrowAction.ID, 
          ActionType.RADIO, type.text, new CsIcon(type.icon));
    this.type = type;
  }

  @Override
  protected void runWithProgressView()
  {
    View currentView = getCurrentView();
    // With no current view, the other two buttons are deselected and no status is written.
    if (currentView == null)
    {
      // deselect button, but leave the old state
      Type[] types = HideAction.Type.values();
      for (Type t : types)
      {
        if (t != this.type)
        {
          getWindow().getActionManager().getAction(t.getKey()).setSelected(false);
        }
      }
      return;
    }
    IGeomSequence iseq = currentView.getGeomSequence();
    if (iseq != null)
    {
      IModel model = iseq.getModel();
      if (model.isSavePoint())
      { // savepoint stuff
        // Only save-point geometry that already exists is looked up in the model's views.
        if (getModel().savePoint(model.tag()).geom().getSavePointGeom(iseq).getGeom() != null) // the geometry should exist
        {
          // A non-negative index means the model holds a view with this tag, so that view gets the
          // value instead of the local object.
          if (getModel().view().index(currentView.tag()) >= 0)
          {
            getModel().view(currentView.tag()).set(hideStatusKey(), type.hideStatus);
          }
          else
          {
            currentView.set(hideStatusKey(), type.hideStatus);
          }
        }
        else
        {
          currentView.set(hideStatusKey(), type.hideStatus);
        }
      }
      else
      {
        currentView.set(hideStatusKey(), type.hideStatus);
      }
    }
    else
    {
      currentView.set(hideStatusKey(), type.hideStatus);
    }

    // Runs after every write; it only acts for save-point geometry that does not exist yet.
    refreshGeomSequence(currentView);
  }

  private View getCurrentView()
  {
    // Null when the main axis has no current geometry sequence.
    GuiModelInfo info = getWindow().getGuiModelInfo(getWindow().getMainAxisTargetAxis());
    IGeomSequence tgt = info.getCurrentGeomSequence();
    if (tgt == null)
      return null;

    // Ask for the current view of the geometry sequence.
    return info.getView(tgt);
  }
  
  private void refreshGeomSequence(View currentView)
  {
    IGeomSequence iseq = currentView.getGeomSequence();
    if (iseq == null)
      return;
      
    IModel model = iseq.getModel();
    if (model.isSavePoint())
    { // savepoint stuff
      // Rebuild only when the geometry is missing and no GUI update is already in progress, so a
      // running update is not started again.
      if (getModel().savePoint(model.tag()).geom().getSavePointGeom(iseq).getGeom() == null) // the geometry doesn't exist (refresh)
      {
        if (! getWindow().getGuiUpdateManager().isUpdating())
          getWindow().getGuiUpdateManager().updateGeometry(currentView.getGeomSequence(), false);
      }
    }
  }
  
  private String hideStatusKey()
  {
      return "hidestatus";
  }
  
  @Override
  public void initialize(final DesktopWindow window)
  {
    ((MphDesktopWindow)window).getGuiEventManager()
        .addListener(event -> {
          // Because && binds tighter than ||, any current-geometry change passes, while a GUI view
          // change passes only for draw/sketch or geometry-mesh views.
          if (event.getType() == GuiEvent.Type.CURRENTGEOMCHANGED ||
              event.getType() == GuiEvent.Type.GUIVIEWCHANGED && 
              (event.getGuiView().isDrawOrSketch() || event.getGuiView().isGeomMesh()))
          {
              View v = getCurrentView();
              if (v != null) {
                String hideStatus = v.getString(hideStatusKey());
                // A matching status re-runs the action and selects it; any other value, including
                // null, deselects it.
                if (type.hideStatus.equals(hideStatus))
                {
                  runTargetAction();
                  setSelected(true);
                }
                else
                {
                  setSelected(false);
                }
              }
              
              // adjust enablement
              updateEnabledState(getWindow(), false);
          }
        });      
    
    Model model = ((MphDesktopWindow)window).getModel();
    
    EventManagerWrapper emg = new EventManagerWrapper(model);
    // Fires on changes to the hidestatus property of any child of the model's view list.
    emg.addAllChildrenPropertyQueuedEventHandler(model.view(), "geomHide", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, hideStatusKey(), ViewOperationID.MODELVIEWS);
    
    // Also fires when any view's globalcurrent attribute changes, so switching the active view
    // resyncs the buttons.
    emg.addAllChildrenAttributeQueuedEventHandler(model.view(), "globalCurrent", this, 
        "globalcurrent", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
  }
  
  @Override
  protected UndoType updateSequenceState()
  {
    // Marks this state change as undoable.
    return UndoType.UNDOABLE;
  }

  public PrimitiveModelEntity getOwner()
  {
    // No owning entity is reported for this handler.
    return null;
  }

  public void handleEvent(NodeEvent event)
  {
    EventWrapper evw = new EventWrapper(event);
    applyHideEvent(evw);
  }
  
  private void applyHideEvent(EventWrapper evw)
  {
    // Property events carry the new hidestatus value directly.
    if (evw.isPropertyEvent())
    {
      String hideStatus = evw.getNewPropertyValue();
      if (type.hideStatus.equals(hideStatus))
      {
        runTargetAction();
        setSelected(true);
      }
      else
      {
        setSelected(false);
      }
    }
    else
    {
      // Otherwise the event is the globalcurrent change; the cast assumes its object is a View,
      // and only the globally current view counts.
      View v = (View)evw.getObject();
      if (v.isGlobalcurrent())
      {
        String hideStatus = v.getString(hideStatusKey());
        if (type.hideStatus.equals(hideStatus))
        {
          // the active view uses this option
          runTargetAction();
          setSelected(true);
        }
        else
        {
          setSelected(false);
        }
      }
    }
  }

  @Override
  public TooltipMode getTooltipMode()
  {
    return TooltipMode.TEXT_ONLY;
  }
  
  @Override
  public void setVisible(boolean visible)
  {
    selected = visible;
  }

  @Override
  public boolean isVisible()
  {
    return selected;
  }
}
