/*
 * Keeps a static history of camera snapshots from the main axis view and lets the two action types
 * step back and forward through it. recordCamera stores the current camera, drops any entries
 * after the index if the user had stepped back, then appends and points the index at the new end.
 * doAction moves the index by one within bounds, loads that snapshot and re-renders. History and
 * index are static, so all instances share them.
 */
package com.zentaria.guimph.actions;

import com.zentaria.graphics3d.CameraData;
import com.zentaria.gui.DesktopAction;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsMouseActionEvent;
import com.zentaria.widgets.events.ICsMouseActionListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Actions that step backward and forward through the recorded camera history.
 *
 */
public class DevCanvasAction extends DesktopAction
  implements ICsMouseActionListener
{
	public enum Type {
		PREVIOUSCAMERA("#Previous Camera",null,0),
		NEXTCAMERA("#Next Camera",null,0);
	
		private String	text;
		private String	icon;
		private int		keyAccelerator;
	  
		private Type( String text, String icon, int keyAccelerator ) {
			this.text           = text;
			this.icon           = icon;
			this.keyAccelerator = keyAccelerator;
	    }
		

	    public String getActionName() {
	    	// Gives the lower-case constant name, such as "previouscamera"; the fixed English
	    	// locale keeps the case mapping the same under any default locale.
	    	return toString().toLowerCase(Locale.ENGLISH);
	    }
  }

  private static CsAction.ActionType toActionType( final Type type ) {
	  switch (type) {
	  default:		
			return CsAction.ActionType.Standard;
		}  
  }
  
  /**
   * The command type of this action
   */
  private Type type;

  private static ArrayList<CameraData> cameraHistory = new ArrayList();
  /**
   * -1 means the history is empty; otherwise this is the position of the camera last recorded or
   * loaded.
   */
  private static int historyIndex = -1;
  
  /**
   * Constructor.
   *
   * @param type command type of this action
   */
  public DevCanvasAction(Type type) {
    super(type.getActionName(),
          toActionType(type),
          type.text,
          (type.icon == null) ? null : new CsIcon(type.icon),
          type.keyAccelerator,
          type.text);

    this.type = type;
  }

  public void initialize( DesktopWindow w ) {
	// Only the NEXTCAMERA instance resets the shared history, so the reset goes through that one
	// type.
	if (type == Type.NEXTCAMERA) {
		historyIndex = -1;			
		cameraHistory = new ArrayList<CameraData>();	
	}
  }
  
  /**
   * Loads the previous or next camera of the history into the main view.
   */
  @Override
  public void doAction() {
	MainAxisView view = getDesktop().getMainGuiAxisView();  
    switch (type) {
	  	case PREVIOUSCAMERA:
		  	// Entry 0 is the oldest, so stepping back stops there; an empty history (index -1)
		  	// does nothing.
		  	if (historyIndex > 0) {
			  	historyIndex --;
			  	view.loadCameraData(cameraHistory.get(historyIndex));
			  	view.renderCanvas();
	  	  }			
	  	  break;
	  	case NEXTCAMERA:
		  	// With 3 entries at index 2, 2 < 2 fails and nothing moves; at index 1 it moves to 2.
		  	if (historyIndex < cameraHistory.size()-1) {
			  	historyIndex ++;
			  	view.loadCameraData(cameraHistory.get(historyIndex));
			  	view.renderCanvas();
			}			
		  	break;
    }
  }

  public void recordCamera(CsMouseActionEvent e) {
	  CameraData snap = new CameraData();
	  getDesktop().getMainGuiAxisView().storeCameraData(snap);
	  // With 4 entries at index 1, entries 0 and 1 are kept and the new snapshot becomes index 2.
	  if (historyIndex != cameraHistory.size()-1) {
		  // Stepped back before recording this camera -> cut history at current position
		  ArrayList<CameraData> cutHistory = new ArrayList<CameraData>();
		  
		  for (int i=0;i<=historyIndex;i++)
			  cutHistory.add(cameraHistory.get(i));
		  
		  cameraHistory = cutHistory;
	  }
	  cameraHistory.add(snap);
	  historyIndex = cameraHistory.size()-1;
	  
  }
  /**
   * What type of undo type this action is
   */
  public UndoType getUndoType() {
    return UndoType.None;
  }


}
