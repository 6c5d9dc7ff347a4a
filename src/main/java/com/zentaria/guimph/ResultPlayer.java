/*
 * Plays results or shows the player frame for a result feature by pointing one of the window's
 * named actions at that feature and triggering it.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.ContextTargetAction;
import com.zentaria.model.dbimodel.ResultBaseFeature;

/**
 * A result player.
 */
public class ResultPlayer extends AbstractResultsBackEnd
{
    public ResultPlayer(MphDesktopWindow window)
    {
        super(window);
    }
    
    /**
     * Sets the feature's repeat flag to false before playing, and the flag stays false afterwards.
     */
    public void run(ResultBaseFeature f) 
    {
        // turn off repeat before playing
        if (f.getBoolean("repeat"))
            f.set("repeat", false);
        
        ContextTargetAction action = (ContextTargetAction)window.getActionManager().getAction("play");
        action.setTarget(f);
        action.triggerAction();
    }

    public void showPlayerFrame(ResultBaseFeature f) 
    {
        ContextTargetAction action = (ContextTargetAction)window.getActionManager().getAction("export_execute");
        action.setTarget(f);
        
        // Stores onlydisplay so the finally block can put it back even if the action throws;
        // isshowframe is true only while the export action runs.
        boolean wasOnlyDisplay = f.getBoolean("onlydisplay");
        
        f.setWithoutLogging("onlydisplay", false).setWithoutLogging("isshowframe", true);
        try 
        {
            action.triggerAction();
        }        
        finally
        {
            f.setWithoutLogging("onlydisplay", wasOnlyDisplay).setWithoutLogging("isshowframe", false);
        }
    }

}
