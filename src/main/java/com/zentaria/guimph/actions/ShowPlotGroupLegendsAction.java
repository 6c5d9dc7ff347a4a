/*
 * Base toggle for showing plot group legends; subclasses supply the plot group and a hook that
 * runs after the change. A shared static updating flag on WindowViewAction guards the change, so a
 * run that starts while another update is in progress does nothing. With no plot group, nothing is
 * set.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.actions.WindowViewAction;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class ShowPlotGroupLegendsAction extends MphBaseAction
{
	/** The tag to identify this action. */
	public final static String TAG = "showplotgrouplegends";

	public static final String ICON_FILE = "show_legends.png";
	public static final String TITLE = "Show_legends";

	
    public ShowPlotGroupLegendsAction()
    {
        super(TAG, CsAction.ActionType.TOGGLE, TITLE, new CsIcon(ICON_FILE), TITLE);
    }

    @Override
    public UndoType getUndoType()
    {
        return UndoType.UNDOABLE;
    }
	
	@Override
	protected void doAction ()
	{
		if (!WindowViewAction.updating)
		{
			WindowViewAction.updating = true;
			try
			{
				if (getPlotGroup() != null)
				{
					// In blocked mode the property is set directly; otherwise it goes through
					// safeSetLocalProperty.
					if (isTriggeredInBlockedMode())
						getPlotGroup().set("showlegends", isSelected());
					else
						getPlotGroup().safeSetLocalProperty("showlegends", isSelected());
					onLegendsChanged();
				}		
			}
			finally
			{
				// Cleared in finally so an exception cannot leave later runs blocked.
				WindowViewAction.updating = false;
			}
		}
	}
	
	protected abstract ResultFeature getPlotGroup();
	
	protected abstract void onLegendsChanged();

}
