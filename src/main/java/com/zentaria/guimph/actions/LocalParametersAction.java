/*
 * Opens the local parameters node of the geometry subsequence that is the action's target. The
 * node is first made visible, with the model tree children of that subsequence rebuilt, and then
 * it becomes the current context with focus.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class LocalParametersAction extends MphContextAction
{
	public LocalParametersAction()
    {
		super("local_parameters", "Local_parameters", new CsIcon("parameter.png"));
        setContextType(MphContextAction.ContextType.GEOMSEQUENCE);
	}
 

	@Override
	protected void doAction ( )
	{
        GeomSubsequence geomSub = (GeomSubsequence)getTargetContext();
        ModelParam localParam = geomSub.localParam();
		// Visibility and the tree refresh happen only when the node is hidden; later runs go
		// straight to setting the context.
		if (!localParam.isVisible())
		{
			localParam.setVisible(true);
			getWindow().getModelTree().updateChildren(geomSub);
		}
		getWindow().getModelContext().setContextAndSetFocus(localParam);
	}
	
	@Override
	protected UndoType updateSequenceState ( )
	{
		return UndoType.LOGGED;
	}
	
	@Override
	public String getEnhancedTooltipKey ( )
	{
		return "tooltiptext_geom_" + getTag();
	}

}
