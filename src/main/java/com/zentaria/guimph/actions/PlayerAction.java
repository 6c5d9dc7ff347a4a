/*
 * Drives animation playback controls (next, previous, play, stop) for an export feature that is a
 * player animation, changing its "showframe" property and re-running the "export_execute" action
 * to render each frame. doAction mutes the player results back end, sets a "playeraction" flag,
 * dispatches by Type, then clears the flag and restores the earlier mute state. Under .NET, play
 * only hands off to the frame-by-frame "player_initplay" action; elsewhere it loops over the
 * frames in place. A static playing flag links instances, so the STOP action can end a loop that a
 * PLAY instance is running.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.operations.operationID.ExportOperationID;
import com.zentaria.model.results.IResultsBackEnd;
import com.zentaria.model.results.ResultsBackEndManager;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.interfaces.IServerToClientPort;

import java.util.Locale;

public class PlayerAction extends ContextTargetAction {
  /**
   * Shared by every PlayerAction instance; STOP clears it, and the play loop checks it after each
   * frame to end early.
   */
  private static boolean playing = false;
  private Type type;
  
  public PlayerAction(Type type) {
    // The Type text serves as both label and tooltip; the icon is built only when a file name is
    // set.
    super(type.getActionName(), CsAction.ActionType.DEFAULT, type.text, (type.icon == null) ? null : new CsIcon(type.icon), type.text);
    this.type = type;
  }
  
  @Override
  public Object getTargetContext() {
    Object target = getTarget();
    // Falls back to the inherited context when no explicit target is set; cleanupAction clears the
    // target after each run.
    if (target == null)
      return super.getTargetContext(); 
    return target;
  }
  
  @Override
  public void initialize(DesktopWindow window) {
    setVisible(false);
    // Actions start hidden; STOP starts disabled and is enabled once playback starts.
    setEnabled((this.type != Type.STOP));
  }
  
  @Override
  public void doAction() {
    // Only export features recognised as player animations are handled; any other context makes
    // the action a no-op.
    if (!(getTargetContext() instanceof ExportFeature) || !ExportOperationID.isPlayerAnimation((PropFeature)getTargetContext()))
      return; 
    PropFeature feature = (PropFeature)getTargetContext();
    // The back end stays muted for the whole action, and the previous state is remembered so the
    // outer finally can restore it.
    IResultsBackEnd playerBackEnd = ResultsBackEndManager.getInstance().getPlayerBackEnd(feature.getModel());
    boolean wasMute = false;
    if (playerBackEnd != null) {
      wasMute = playerBackEnd.isMute();
      playerBackEnd.setMute(true);
    } 
    try {
      if (this.type.equals(Type.STOP)) {
        playing = false;
        // Cancelling the progress view and clearing playing both end the blocking loop in play;
        // under .NET the "stopped" flag is what PlayerPlayAction reads before it schedules another
        // frame.
        getWindow().getProgressView().cancel();
        if (SystemUtil.isDotNet())
          feature.set("stopped", true); 
        return;
      } 
      if (!feature.isActive())
        return; 
      try {
        // The flag marks frame changes as coming from the player and is set without logging; the
        // button stays disabled while the frame work runs.
        feature.setWithoutLogging("playeraction", true);
        setEnabled(false);
        switch (this.type) {
          case NEXT:
            nextFrame(feature);
            break;
          case PLAY:
            play(feature);
            break;
          case PREVIOUS:
            previousFrame(feature);
            break;
        } 
      } finally {
        setEnabled(true);
        try {
          // History is disabled around the reset so that clearing the flag is not logged, and it
          // is re-enabled even if set throws.
          feature.getModel().hist().disable();
          feature.set("playeraction", false);
        } finally {
          feature.getModel().hist().enable();
        } 
      } 
    } finally {
      // The back end is looked up again, and mute is restored to the state it had before the
      // action.
      IResultsBackEnd restoreBackEnd = ResultsBackEndManager.getInstance().getPlayerBackEnd(feature.getModel());
      if (restoreBackEnd != null)
        restoreBackEnd.setMute(wasMute); 
    } 
  }
  
  private void executeExport() {
    CsAction csAction = findAction("export_execute");
    ((ContextTargetAction)csAction).setTarget(getTargetContext());
    csAction.triggerAction();
  }
  
  private CsAction findAction(String actionName) {
    return getWindow().getActionManager().getAction(new CsActionInfo(actionName));
  }
  
  private void play(PropFeature feature) {
    if (SystemUtil.isDotNet()) {
      // Playback is driven frame by frame through the player_initplay action
      Object target = getTarget();
      String actionName = "player_initplay";
      if (target != null) {
        // Passes this target to player_initplay so it plays the same feature; a remote client
        // receives the action name and the feature, while a local window posts the action through
        // LibraryFileService under its tag.
        ContextTargetAction initPlayAction = (ContextTargetAction)findAction(actionName);
        initPlayAction.setTarget(target);
      } 
      IServerToClientPort port = getWindow().getServerToClientPort();
      if (port.isRemoteClient()) {
        port.sendAction(actionName);
        port.sendFeature(feature);
      } else {
        LibraryFileService.getInstance().postAction(getWindow().getTag(), actionName);
      } 
      return;
    } 
    try {
      playing = true;
      ResultFeature plotGroup = (ResultFeature)feature.getPropertyReference("plotgroup");
      if (plotGroup != null && plotGroup.hasPropValue("animating"))
        plotGroup.setWithoutLogging("animating", true); 
      // STOP is enabled for the length of the loop; the finally disables it again and also resets
      // the running flag and the plot group's "animating" property.
      findAction(Type.STOP.getActionName()).setEnabled(true);
      MphBaseAction.setIsRunningAction(true);
      boolean repeat = feature.getBoolean("repeat");
      boolean firstFrame = true;
      long lastFrameTime = System.currentTimeMillis();
      do {
        // frametime is in seconds, so 0.1 gives 100 ms; it is re-read on each repeat pass, while
        // maxframes is re-read on every frame.
        int frameTimeMs = (int)(feature.getDouble("frametime") * 1000.0D);
        for (int frame = 0; frame < feature.getInt("maxframes"); frame++) {
          long elapsed = System.currentTimeMillis() - lastFrameTime;
          // Wait out the rest of the frame time before showing the next frame
          if (!firstFrame) {
            // Export time counts toward the frame: with 100 ms frames and 30 ms spent since the
            // last frame, sleep 70 ms; if more than 100 ms passed, there is no sleep.
            long remaining = frameTimeMs - elapsed;
            if (remaining > 0L)
              try {
                Thread.sleep(remaining);
              } catch (InterruptedException interruptedException) {} 
          } 
          firstFrame = false;
          long now = System.currentTimeMillis();
          long frameDuration = now - lastFrameTime;
          lastFrameTime = now;
          // showframe is 1-based, so loop index 0 shows frame 1 and the last pass shows maxframes.
          feature.setWithoutLogging("showframe", (frame + 1));
          executeExport();
          // A STOP click or a failed frame ends playback and also cancels repeating.
          if (!playing || !feature.getBoolean("framesucceeded")) {
            repeat = false;
            break;
          } 
        } 
      } while (repeat);
      return;
    } finally {
      ResultFeature plotGroup = (ResultFeature)feature.getPropertyReference("plotgroup");
      if (plotGroup != null && plotGroup.hasPropValue("animating"))
        plotGroup.setWithoutLogging("animating", false); 
      findAction(Type.STOP.getActionName()).setEnabled(false);
      MphBaseAction.setIsRunningAction(false);
      playing = false;
    } 
  }
  
  private void nextFrame(PropFeature feature) {
    try {
      int maxFrames = feature.getInt("maxframes");
      int currentFrame = feature.getInt("showframe");
      // At the last frame nothing changes and no export runs.
      if (currentFrame < maxFrames) {
        feature.set("showframe", (currentFrame + 1));
        executeExport();
      } 
    } finally {
      // Stepping always leaves playing false.
      playing = false;
    } 
  }
  
  private void previousFrame(PropFeature feature) {
    try {
      int currentFrame = feature.getInt("showframe");
      // Frame 1 is the lower bound; stepping back from frame 1 does nothing.
      if (currentFrame > 1) {
        feature.set("showframe", (currentFrame - 1));
        executeExport();
      } 
    } finally {
      playing = false;
    } 
  }
  
  public boolean isCancelProgress() {
    // Only the STOP action reports that it cancels progress.
    if (this.type == Type.STOP)
      return true; 
    return false;
  }
  
  @Override
  protected UndoType updateSequenceState() {
    // Player actions record no undo step.
    return UndoType.NONE;
  }
  
  @Override
  protected boolean isViewStoreSkipped() {
    // STOP skips storing the view; the other types defer to the base class.
    if (this.type == Type.STOP)
      return true; 
    return super.isViewStoreSkipped();
  }
  
  @Override
  protected void cleanupAction() {
    super.cleanupAction();
    // With the target cleared, the next run uses the base context unless a caller sets a new
    // target.
    clearTarget();
  }
  
  public enum Type {
    NEXT("Next", "player_forward.png"),
    PLAY("Play", "player_play.png"),
    PREVIOUS("Previous", "player_back.png"),
    STOP("Stop", "player_stop.png");
    
    private String text;
    
    private String icon;
    
    Type(String text, String icon) {
      this.text = text;
      this.icon = icon;
    }
    
    public String getActionName() {
      // Action names are the lower-case enum names, so PLAY gives "play"; the English locale keeps
      // the result independent of the default locale, and other code looks actions up by these
      // names.
      return toString().toLowerCase(Locale.ENGLISH);
    }
    
    public String getIcon() {
      return this.icon;
    }
  }
}
