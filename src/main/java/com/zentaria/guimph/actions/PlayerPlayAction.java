/*
 * Plays an export feature's animation one frame per invocation instead of in a loop: INITPLAY
 * resets the frame counter and locks the player buttons, and each PLAY shows the next frame, waits
 * to keep the frame rate, runs "export_execute", then posts another "player_play" while playback
 * should continue. cleanupAction carries the target from one invocation to the next by setting it
 * on the player_play action when a frame was scheduled. The "stopped" flag set by the STOP
 * PlayerAction and the "framesucceeded" result end the chain, after which the buttons are
 * re-enabled and a "run" call is logged to history.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guimph.GraphicsUpdateHandler.BuildSnapshot;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.history.MethodCall;
import com.zentaria.model.results.IResultsBackEnd;
import com.zentaria.model.results.ResultsBackEndManager;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.IServerToClientPort;

import java.util.Locale;

public class PlayerPlayAction extends ContextTargetAction {
  private final Type type;
  
  /**
   * Set when another player_play was posted; cleanupAction reads it to keep window actions
   * disabled and to pass the target on.
   */
  private boolean playScheduled;
  
  /**
   * Set when the context is not an export feature, so cleanupAction can disable STOP and re-enable
   * the player buttons.
   */
  private boolean invalidTarget;
  
  public enum Type {
    INITPLAY, PLAY;
  }
  
  public PlayerPlayAction(Type type) {
    // Yields the names "player_initplay" and "player_play", which PlayerAction and this class use
    // to post these actions.
    super("player_" + type.toString().toLowerCase(Locale.ENGLISH), "Play", null);
    this.type = type;
    setRecording(false);
  }
  
  @Override
  public Object getTargetContext() {
    Object target = getTarget();
    if (target == null)
      return super.getTargetContext(); 
    return target;
  }
  
  @Override
  protected void applyUpdateState(BuildSnapshot snapshot) {
    // INITPLAY skips the base update-state handling; only PLAY applies it.
    if (this.type != Type.INITPLAY)
      super.applyUpdateState(snapshot); 
  }
  
  @Override
  public void doAction() {
    // Both flags are reset at the start of each run because cleanupAction reads them after it.
    this.playScheduled = false;
    this.invalidTarget = false;
    Object target = getTargetContext();
    if (!(target instanceof ExportFeature)) {
      this.invalidTarget = true;
      return;
    } 
    IServerToClientPort port = getWindow().getServerToClientPort();
    boolean remote = port.isRemoteClient();
    PropFeature feature = (PropFeature)target;
    IResultsBackEnd playerBackEnd = ResultsBackEndManager.getInstance().getPlayerBackEnd(feature.getModel());
    boolean wasMute = false;
    if (playerBackEnd != null) {
      wasMute = playerBackEnd.isMute();
      playerBackEnd.setMute(true);
    } 
    // frametime is in seconds, so 0.05 gives 50 ms.
    int frameTimeMs = (int)(feature.getDouble("frametime") * 1000.0D);
    // History stays disabled for the whole frame, so none of the property changes below are
    // logged; the outer finally enables it again.
    feature.getModel().hist().disable();
    try {
      feature.set("playeraction", true);
      boolean keepPlaying = false;
      try {
        CsActionManager actionManager = getWindow().getActionManager();
        if (this.type == Type.INITPLAY) {
          // showframe 0 marks that no frame has been shown yet, which lets the first PLAY skip the
          // frame-rate wait; stopped is cleared so an earlier STOP does not end the new run.
          feature.set("showframe", 0).set("stopped", false);
          findAction(PlayerAction.Type.STOP.getActionName()).setEnabled(true);
          setPlayerButtonsEnabled(actionManager, false);
          MphBaseAction.setIsRunningAction(true);
          keepPlaying = true;
        } else {
          boolean repeat = feature.getBoolean("repeat");
          int frame = feature.getInt("showframe");
          boolean firstFrame = (frame == 0);
          frame++;
          // With maxframes 3 and showframe 3 this gives frame 4: without repeat the buttons are
          // re-enabled and the method returns, so nothing is scheduled and no run is logged; with
          // repeat it wraps to frame 1.
          if (frame > feature.getInt("maxframes")) {
            if (!repeat) {
              setPlayerButtonsEnabled(actionManager, true);
              return;
            } 
            frame = 1;
          } 
          ResultFeature plotGroup = (ResultFeature)feature.getPropertyReference("plotgroup");
          if (plotGroup != null && plotGroup.hasPropValue("animating"))
            plotGroup.set("animating", true); 
          try {
            feature.set("showframe", frame);
            if (!firstFrame) {
              // Keep the frame rate: wait until the frame time since the last frame has passed
              long now = System.currentTimeMillis();
              // lastplaytime is stored just before each export, so lastplaytime 1000, a 50 ms
              // frame time and now 1020 give a 30 ms wait.
              long delay = Math.max(0L, (long)feature.getDouble("lastplaytime") + frameTimeMs - now);
              if (delay > 0L)
                synchronized (this) {
                  try {
                    wait(delay);
                  } catch (InterruptedException interruptedException) {}
                }  
              AxisView axisView = null;
              // Waits for the matching 3D view to finish drawing the previous frame; the plot
              // group's window is used when runtime app data exists, and the main axis otherwise.
              if (plotGroup != null && plotGroup.getModel().hasRuntimeAppData()) {
                axisView = getWindow().getMainAxisViewFromTargetAxis(plotGroup.getString("window"));
              } else {
                axisView = getWindow().getMainAxis();
              } 
              if (axisView != null)
                axisView.getCanvas3d().waitUntilRenderingFinished(); 
            } 
            ContextTargetAction exportAction = (ContextTargetAction)actionManager.getAction(new CsActionInfo("export_execute"));
            exportAction.setTarget(getTarget());
            // The window is blocked only while the export runs and is unblocked even if the export
            // throws.
            getWindow().setBlocked(true, false);
            feature.set("lastplaytime", System.currentTimeMillis());
            try {
              exportAction.triggerAction();
            } finally {
              getWindow().setBlocked(false, false);
            } 
            // Playback continues only if STOP was not pressed, the export succeeded, and there is
            // a later frame or repeat is on.
            keepPlaying = (!feature.getBoolean("stopped") && feature.getBoolean("framesucceeded") && (frame < feature.getInt("maxframes") || repeat));
          } finally {
            if (plotGroup != null && plotGroup.hasPropValue("animating"))
              plotGroup.set("animating", false); 
            // After the final frame STOP is disabled and the running flag is cleared; the player
            // buttons are always set to the opposite of keepPlaying.
            if (!keepPlaying) {
              CsAction stopAction = actionManager.getAction(new CsActionInfo(PlayerAction.Type.STOP.getActionName()));
              if (stopAction.isEnabled())
                stopAction.setEnabled(false); 
              MphBaseAction.setIsRunningAction(false);
            } 
            setPlayerButtonsEnabled(actionManager, !keepPlaying);
          } 
        } 
        // Schedule the next frame
        if (keepPlaying) {
          if (remote) {
            port.sendAction("player_play");
          } else {
            LibraryFileService.getInstance().postAction(getWindow().getTag(), "player_play");
          } 
          this.playScheduled = true;
        } 
      } finally {
        feature.set("playeraction", false);
        // A remote client gets the feature released once playback ends.
        if (!keepPlaying && remote)
          port.releaseFeature(feature); 
      } 
    } finally {
      feature.getModel().hist().enable();
      IResultsBackEnd restoreBackEnd = ResultsBackEndManager.getInstance().getPlayerBackEnd(feature.getModel());
      if (restoreBackEnd != null)
        restoreBackEnd.setMute(wasMute); 
    } 
    // Logs one "run" call when playback finishes here without scheduling another frame, so history
    // holds a single entry for the animation rather than per-frame property changes.
    if (!this.playScheduled)
      feature.getModel().hist().log(new MethodCall(feature, "run", new Object[0])); 
  }
  
  private void setPlayerButtonsEnabled(CsActionManager manager, boolean enabled) {
    for (PlayerAction.Type playerType : new PlayerAction.Type[] { PlayerAction.Type.NEXT, PlayerAction.Type.PLAY, PlayerAction.Type.PREVIOUS })
      manager.getAction(new CsActionInfo(playerType.getActionName())).setEnabled(enabled); 
  }
  
  @Override
  protected void cleanupAction() {
    super.cleanupAction();
    // Window actions stay disabled between scheduled frames and are re-enabled when the chain
    // ends.
    boolean enableWindowActions = !this.playScheduled ? true : false;
    CsActionManager actionManager = getWindow().getActionManager();
    DesktopWindowUtil.setWindowActionsEnabled(getWindow(), enableWindowActions);
    if (this.invalidTarget) {
      this.invalidTarget = false;
      findAction(PlayerAction.Type.STOP.getActionName()).setEnabled(false);
      setPlayerButtonsEnabled(actionManager, true);
      return;
    } 
    Object target = getTarget();
    clearTarget();
    // Hands the current target to player_play so the posted next frame plays the same feature.
    if (this.playScheduled) {
      ContextTargetAction playAction = (ContextTargetAction)actionManager.getAction(new CsActionInfo("player_play"));
      playAction.setTarget(target);
    } 
  }
  
  private CsAction findAction(String actionName) {
    return getWindow().getActionManager().getAction(new CsActionInfo(actionName));
  }
  
  @Override
  protected UndoType updateSequenceState() {
    return UndoType.NONE;
  }
}
