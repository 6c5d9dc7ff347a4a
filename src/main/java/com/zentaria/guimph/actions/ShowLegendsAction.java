/*
 * Toggle that switches the legends of a result feature's plot group. Turning it on sets the plot
 * group's showlegends; if none of the group's features has a legend switched on, it also switches
 * on each feature's legend property. Turning it off only clears showlegends. Each run on a result
 * feature also flips its legendactivechanged value.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.util.classes.FeatureProperty;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowLegendsAction extends MphContextAction
{
	/** The tag to identify this action. */
	public final static String TAG = "showlegends";
	
	/** Constructs a new show legends action. */
	public ShowLegendsAction ()
	{
		super(TAG, CsAction.ActionType.TOGGLE, "Show_legends", new CsIcon("show_legends.png"), "Show_legends");
	}

    
    @Override
    public void initialize(DesktopWindow desktopWindow)
    {
        // Hidden as soon as it is initialised for a window.
        setVisible(false);
    }
	
	@Override
	public void doAction ()
	{
        Object context = getTargetContext();
        // Targets that are not result features are ignored.
        if (context instanceof ResultFeature)
        {
            ResultFeature pg = ((ResultFeature)context).getPlotGroup();
            if (isSelected())
            {
                // Turn on the plot group's legends if they are off
                if (!pg.getBoolean("showlegends"))
                    pg.set("showlegends", true);
                
                List features = pg.getAllFeatureContents(false);
                List targets = new ArrayList();
                
                Iterator it = features.iterator();
                while (it.hasNext())
                {
                    PropFeature f = (PropFeature)it.next();
                                
                    // Only the first Boolean property of each feature is taken, checking
                    // colorlegend before legend: a feature with both gives colorlegend, and one
                    // whose colorlegend is not Boolean gives legend.
                    String tmpArr[] = {"colorlegend", "legend"};
                    for (int i=0; i<tmpArr.length; i++)
                    {
                        if (f.hasProperty(tmpArr[i]) && "Boolean".equals(f.getValueType(tmpArr[i])))
                        {
                            targets.add(FeatureProperty.create(f, tmpArr[i]));
                            break;
                        }
                    }
                }
                
                boolean oneIsOn = false;
                it = targets.iterator();
                while (it.hasNext())
                {
                    FeatureProperty target = (FeatureProperty)it.next();
                    oneIsOn = oneIsOn || ((PropFeature)target.owner).getBoolean((String)target.property);
                }
                
                // Existing choices are kept: with three targets where one is on, nothing changes;
                // only when all three are off are all three set on.
                if (!oneIsOn)
                {
                    it = targets.iterator();
                    while (it.hasNext())
                    {
                        FeatureProperty target = (FeatureProperty)it.next();
                        ((PropFeature)target.owner).set((String)target.property, true);
                    }
                }
            
            }
            else
            {
                // Feature-level legend properties keep their values when switching off.
                pg.set("showlegends", false);
            }
            ((ResultFeature)context).setWithoutLogging("legendactivechanged", !((ResultFeature)context).getBoolean("legendactivechanged"));
        }    
	}
	
	@Override
	protected UndoType updateSequenceState ( )
	{
		return UndoType.LOGGED;  
	}
    
    @Override
    public CsAction.TooltipMode getTooltipMode()
    {
        return CsAction.TooltipMode.SIMPLE;
    }

}
