/*
 * Shows a drawing object's vertices or edges as an overlay on a 3D canvas and lets the mouse
 * select and confirm them. install registers one listener with the selection model for dimensions
 * 0 and 1, adds the overlay to the scene and paints the current selection; later domain events
 * adjust single markings and re-render. onPick records which overlay vertex or edge lies under a
 * button-1 pick, and handleSelectionClick turns that into a new selection. selectionDimension (0
 * vertices, 1 edges, -1 when not installed) decides which markings are drawn and which picks
 * count. overlay and canvas are only set by install, so refreshMarkings and setSelectionDimension
 * need it to have run.
 */
package com.zentaria.guimph.actions;

import com.zentaria.graphics3d.OverlayCurve;
import com.zentaria.graphics3d.OverlayRenderEdit2d;
import com.zentaria.graphics3d.PickedObjectCollection;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.events.DomainEvent;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.MouseHandler;
import com.zentaria.widgets.events.CsPickEvent;
import com.zentaria.widgets.events.ICsPickListener;

public class EditObjectVisualizationMouseHandler extends MouseHandler implements ICsPickListener
{
  /**
   * Supplies the GUI model, read once in install for the starting selection dimension.
   */
  private MphDesktopWindow desktop = null;
  private CsCanvas3d canvas = null;
  /**
   * Replaced in install by RenderDrawEdit2D.copy of itself; the overlay is built on that result,
   * not on the constructor argument.
   */
  private RenderDrawEdit2D renderData = null;
  private OverlayRenderEdit2d overlay = null;
  /**
   * Holds selected and confirmed entity indices per dimension; the overlay only mirrors it.
   */
  private DrawObject selectionModel = null;
  /**
   * Registered for both dimension 0 and dimension 1, so it receives vertex and edge events;
   * applyDomainEvent drops those of the other dimension.
   */
  private final com.zentaria.guimph.events.DomainSelectionListener selectionListener = new com.zentaria.guimph.events.DomainSelectionListener(){

    public void postSelectionChangedHandled()
    {
    }

    public void domainSelectionChanged(DomainEvent event)
    {
      // Events arriving while no canvas is set are ignored, since overlay is unset then as well.
      if(canvas == null)
      {
        return;
      }
      EditObjectVisualizationMouseHandler.this.applyDomainEvent(event);
      canvas.render();
    }

    public void finalSelectionChangedHandled()
    {
    }

  };
  /**
   * Written only by onPick and read by handleSelectionClick; None means the last counted pick hit
   * no vertex or edge of this overlay.
   */
  private PickedPartType pickedPart = PickedPartType.None;
  /**
   * Vertex or edge index within the overlay, or -1 when pickedPart is None.
   */
  private int pickedIndex = -1;
  private int selectionDimension = -1;
  
  /**
   * All three arguments are required; a null one throws NullPointerException before any field is
   * set.
   */
  public EditObjectVisualizationMouseHandler(MphDesktopWindow desktop, RenderDrawEdit2D renderData, DrawObject selectionModel)
  {
    super("edit_drawobject", true, MouseHandler.HandlerType.DEFAULT);
    if(desktop == null)
    {
      throw new NullPointerException("The desktop must not be null.");
    }
    if(renderData == null)
    {
      throw new NullPointerException("The edit object visualizaiton data must not be null.");
    }
    if(selectionModel == null)
    {
      throw new NullPointerException("The selection model must not be null.");
    }
    this.desktop = desktop;
    this.renderData = renderData;
    this.selectionModel = selectionModel;
  }
  
  @Override
  protected void install(CsCanvas3d newCanvas)
  {
    super.install(newCanvas);
    // The same listener object is added per dimension, and uninstall removes it for both.
    selectionModel.addDomainSelectionListener(selectionListener, 0);
    selectionModel.addDomainSelectionListener(selectionListener, 1);
    renderData = RenderDrawEdit2D.copy(renderData);
    overlay = new OverlayRenderEdit2d(renderData);
    overlay.setUseColor(true);
    overlay.setUseGeomMarking(true);
    canvas = newCanvas;
    canvas.getScene().addOverlayObject(overlay);
    canvas.addPickListener(this);
    selectionDimension = desktop.getGuiModel().getDrawSelectionDimension();
    // Marks the selection that already exists before the first event arrives.
    refreshMarkings();
    requestRepaint();
  }
  
  @Override
  protected void uninstall()
  {
    super.uninstall();
    // Listeners are detached while selectionModel is still set; after this the handler needs a new
    // instance or constructor-level state to be installed again.
    selectionModel.removeDomainSelectionListener(selectionListener, 0);
    selectionModel.removeDomainSelectionListener(selectionListener, 1);
    selectionModel = null;
    canvas.removePickListener(this);
    // Removed before canvas is cleared, because the scene is reached through canvas.
    canvas.getScene().removeOverlayObject(overlay);
    canvas = null;
    overlay = null;
    renderData = null;
    pickedIndex = -1;
    selectionDimension = -1;
    requestRepaint();
  }
  
  /**
   * Repaints markings only when the dimension actually changes; needs the overlay created by
   * install.
   */
  public void setSelectionDimension(int dimension)
  {
    if(selectionDimension != dimension)
    {
      selectionDimension = dimension;
      refreshMarkings();
    }
  }
  
  /**
   * Rebuilds all markings from scratch: clear first, then Selected for selected entities and
   * Locked for confirmed ones in the current dimension. Example in dimension 0 with selected [2,
   * 5] and confirmed [5]: vertex 2 gets Selected, vertex 5 gets Selected and Locked. Any dimension
   * other than 0 or 1 leaves the overlay with no markings.
   */
  private void refreshMarkings()
  {
    overlay.clearMarkings();
    int[] selectedIndices;
    int[] selectedCopy;
    int selectedLength;
    
    int vertexIndex;
    
    int edgeIndex;
    
    switch(selectionDimension)
    {
    case 0:
      selectedIndices = selectionModel.getSelectedEntities(0);
      selectedCopy = selectedIndices;
      selectedLength = selectedIndices.length;
      for(int index = 0; index < selectedLength; index++ )
      {
        vertexIndex = selectedCopy[index];
        overlay.setVertexMarking(vertexIndex, OverlayCurve.MarkingType.Selected, true);
      }
      selectedIndices = selectionModel.getConfirmedEntities(0);
      selectedCopy = selectedIndices;
      selectedLength = selectedIndices.length;
      for(int index = 0; index < selectedLength; index++ )
      {
        vertexIndex = selectedCopy[index];
        overlay.setVertexMarking(vertexIndex, OverlayCurve.MarkingType.Locked, true);
      }
      break;
    case 1:
      selectedIndices = selectionModel.getSelectedEntities(1);
      selectedCopy = selectedIndices;
      selectedLength = selectedIndices.length;
      for(int index = 0; index < selectedLength; index++ )
      {
        edgeIndex = selectedCopy[index];
        overlay.setEdgeMarking(edgeIndex, OverlayCurve.MarkingType.Selected, true);
      }
      selectedIndices = selectionModel.getConfirmedEntities(1);
      selectedCopy = selectedIndices;
      selectedLength = selectedIndices.length;
      for(int index = 0; index < selectedLength; index++ )
      {
        edgeIndex = selectedCopy[index];
        overlay.setEdgeMarking(edgeIndex, OverlayCurve.MarkingType.Locked, true);
      }
      break;
    }
  }
  
  /**
   * Applies one event incrementally instead of rebuilding; changed indices and change types are
   * parallel arrays, entry i of one pairing with entry i of the other. Example: a dimension-1
   * event with index 3 and SELECT sets Selected on edge 3, if edges are the current dimension.
   */
  private void applyDomainEvent(DomainEvent event)
  {
    int[] indices = event.getChangedIndices();
    DomainEvent.ChangeType[] changeTypes = event.getChangeTypes();
    for(int index = 0; index < indices.length; ++index)
    {
      int entityIndex = indices[index];
      DomainEvent.ChangeType changeType = changeTypes[index];
      boolean marked;
      OverlayCurve.MarkingType markingType;
      if(event.getDimension() != selectionDimension)
      {
        continue;
      }
      // SELECT and DESELECT switch the Selected marking on or off; CONFIRM and UNCONFIRM do the
      // same for Locked.
      switch(changeType)
      {
      case SELECT:
        marked = true;
        markingType = OverlayCurve.MarkingType.Selected;
        break;
      case DESELECT:
        marked = false;
        markingType = OverlayCurve.MarkingType.Selected;
        break;
      case CONFIRM:
        marked = true;
        markingType = OverlayCurve.MarkingType.Locked;
        break;
      case UNCONFIRM:
        marked = false;
        markingType = OverlayCurve.MarkingType.Locked;
        break;
      default:
        return;
      }
      switch(event.getDimension())
      {
      case 0:
        overlay.setVertexMarking(entityIndex, markingType, marked);
        break;
      case 1:
        overlay.setEdgeMarking(entityIndex, markingType, marked);
      }
    }
  }
  
  /**
   * Acts only on button 1. With nothing picked it clears the selection of the current vertex or
   * edge dimension; with a pick it clears that dimension and selects only the picked entity.
   */
  protected void handleSelectionClick(int button)
  {
    if(button != 1)
    {
      return;
    }
    if(pickedPart == PickedPartType.None)
    {
      if(selectionDimension == 0 || selectionDimension == 1)
      {
        selectionModel.clearSelection(selectionDimension, true);
      }
    }
    else
    {
      selectionModel.clearSelection(selectionDimension, false);
      selectionModel.setEntitySelected(selectionDimension, pickedIndex, true, true);
    }
  }
  
  /**
   * Acts only on button 3 and only in dimension 0 or 1. objects is ArrayUtil.difference of the
   * selected and confirmed indices; when it is non-empty, every selected entity is marked
   * confirmed before the selected domains are confirmed.
   */
  protected void handleToggleSelection(int button)
  {
    if(button != 3)
    {
      return;
    }
    if(selectionDimension == 0 || selectionDimension == 1)
    {
      int[] selectedObjects = selectionModel.getSelectedEntities(selectionDimension);
      int[] lockedObjects = selectionModel.getConfirmedEntities(selectionDimension);
      int[] objects = com.zentaria.util.methods.ArrayUtil.difference(selectedObjects, lockedObjects);
      if(objects.length > 0)
      {
        selectionModel.setEntitiesConfirmed(selectionDimension, selectedObjects, true, false);
        selectionModel.confirmSelectedDomains(selectionDimension, true);
      }
      else
      {
        selectionModel.confirmSelectedDomains(selectionDimension, true);
      }
      requestRepaint();
    }
  }
  
  /**
   * Updates the pick state only for button 1 events of type 32, and resets it on each such event
   * so a miss leaves None and -1.
   */
  public void onPick(CsPickEvent event)
  {
    if(event.getButton() != 1)
    {
      return;
    }
    if(event.getEventType() == 32)
    {
      CsPickEvent.PickedItem[] pickedItems = event.getPickedItems();
      pickedPart = PickedPartType.None;
      pickedIndex = -1;
      // Counts a pick only when exactly one item was hit, it belongs to this overlay, its part
      // type matches the current dimension (lines for 1, vertices for 0) and its part index is not
      // negative.
      if(pickedItems != null && pickedItems.length == 1)
      {
        CsPickEvent.PickedItem pickedItem = pickedItems[0];
        if(pickedItem.getObjectType() == PickedObjectCollection.PickedObjectType.Overlay && pickedItem.getObjectId() == overlay.getId())
        {
          if(selectionDimension == 1 && pickedItem.getPartType() == PickedObjectCollection.PartType.OverlayLine)
          {
            if(pickedItem.getPartIndex() >= 0)
            {
              pickedPart = PickedPartType.Edge;
              pickedIndex = pickedItem.getPartIndex();
            }
          }
          else if(selectionDimension == 0 && pickedItem.getPartType() == PickedObjectCollection.PartType.OverlayVertex)
          {
            if(pickedItem.getPartIndex() >= 0)
            {
              pickedPart = PickedPartType.Vertex;
              pickedIndex = pickedItem.getPartIndex();
            }
          }
        }
      }
    }
  }
  
  private static enum PickedPartType
  {
    Vertex, Edge, None;
  }
}
