/*
 * Clears the stored plot data of the model results and keeps the action's enabled state in step
 * with whether such data exists. On initialize it registers as a handler for permanent modify
 * events on the result node, except for application models, and dispose removes that same
 * registration. Each event re-checks hasStoredPlotData and enables or disables the action
 * registered under ID. A clearing flag suppresses these re-checks while the clear itself runs, and
 * one explicit update follows it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Enabled when stored plot data exists in the model results
 */
public class ClearPlotDataAction extends MphBaseAction implements IEventHandler 
{
    public static final String ID = "clear_plot_data";
    /**
     * True only while doAction is clearing, so that result events fired by the clear itself are
     * ignored.
     */
    private boolean clearing = false;
    private static String RESULT_TOUCHED_EVENT = "resultTouched";

//--------------------------------------------------------------------------------------------------

    public ClearPlotDataAction() 
    {
        super(
                ID,
                CsAction.ActionType.NORMAL, 
                "Clear_plot_data",
                new CsIcon("clear.png"), 
                "Clear_plot_data");
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    public void initialize(DesktopWindow win)
    {
        //add event handling
        Model model = this.getWindow().getModel();	
        // Application models skip the handler registration, and dispose uses the same test, so it
        // only removes a handler that initialize added.
        if ( model.getModelType() != ModelType.APPLICATION_MODEL )
        {
            EventManagerWrapper em = new EventManagerWrapper(model);
            em.addTouchedEventHandler(getModel().result(), RESULT_TOUCHED_EVENT, this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT );		
        }
        
        // Sets the initial enabled state from data already present, since no event has arrived
        // yet.
        updateSequenceState();
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    public void dispose()
    {
       //remove event handling
       Model model = this.getWindow().getModel();	
       if ( model.getModelType() != ModelType.APPLICATION_MODEL )
       {
           EventManagerWrapper em = new EventManagerWrapper(model);    
           // Removal passes the same node, event name, handler and meta event info as the
           // registration in initialize.
           em.removeTouchedEventHandler(getModel().result(), RESULT_TOUCHED_EVENT, this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT );		
       }
       
       super.dispose();
    }

//--------------------------------------------------------------------------------------------------

    @Override
    protected void doAction() 
    {
        clearing = true;
        try 
        {
            // Clear stored plot data of the results.
            this.getWindow().getModel().result().clearStoredPlotData();
        } 
        finally 
        {
            // Reset in finally so that a failing clear does not leave later events permanently
            // ignored.
            clearing = false;
        }
        
        // This single re-check replaces the ones suppressed during the clear.
        updateSequenceState(); // Update the enabled state.
    }
    
//--------------------------------------------------------------------------------------------------

    @Override
    public void handleEvent(NodeEvent nodeEvent)
    {
        EventWrapper ew = new EventWrapper(nodeEvent);
        
        this.onResultTouched(ew);
    }
    
    private void onResultTouched(EventWrapper ew) 
    {
        if (!clearing) updateSequenceState();
    }
    
    private void updateSequenceState() 
    {        
        boolean hasData = this.getWindow().getModel().result().hasStoredPlotData();
        // The action is fetched from the window's action manager by ID rather than using this, and
        // it is enabled exactly when stored plot data exists.
        this.getWindow().getActionManager().getAction(new CsActionInfo(ID)).setEnabled(hasData);
    }

//--------------------------------------------------------------------------------------------------

    @Override
    public UndoType getUndoType()
    {
        return UndoType.NOT_UNDOABLE;
    }

//--------------------------------------------------------------------------------------------------

    @Override
    public PrimitiveModelEntity getOwner()
    {
        return null;
    }

//--------------------------------------------------------------------------------------------------
}
