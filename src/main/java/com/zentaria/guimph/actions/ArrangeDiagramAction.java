package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.diagram.DiagramHandler;
import com.zentaria.model.diagram.DiagramHandlerProviderManager;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Action for doing the arrange diagram
 *
 */
public class ArrangeDiagramAction extends MphBaseAction {

	/**
	 * A unique string identifying this action entity.
	 */
	public final static String TAG = "arrange_diagram";
	
	/**
	 * Creates a new action with a given id.
	 */
	public ArrangeDiagramAction() {
	        super(TAG,
	                "Arrange_diagram",
	        		new CsIcon("arrange_diagram.png"));
	}
	
	@Override
    public UndoType getUndoType() {
		return UndoType.UNDOABLE;	
    }

	/**
	 * Intentionally empty; the work happens in doPerformAction.
	 */
	@Override
	protected void doAction() {
		// ArrangeDiagramAction is a "doPerformAction" action and does its operation in doPerformAction and so this method is empty.
    }

	@Override
	protected void doPerformAction() {
		// Only the first selected object is used, so the selection must not be empty.
		Object target = getWindow().getModelContext().getSelection().get(0);

		// A physics feature resolves to its owning interface, and a Physics is used directly. Any
		// other selection leaves p null.
		Physics p = null;
		if (target instanceof PhysicsFeature) {
			p = ((PhysicsFeature)target).getApplmode();
		}
		if (target instanceof Physics) {
			p = (Physics)target;
		}
		// Without a physics interface or a diagram there is nothing to arrange.
		if (p == null || (p.diagram() == null)) {
			return;
		}
		
		DiagramHandler dg = DiagramHandlerProviderManager.getDiagramHandler(p.getApplmodeID());
		// We have no diagram handler so the contribution doesn't support diagram contents
		if (dg == null) {
			return;
		}

		// Arranges the diagram through the handler registered for this interface's id.
		dg.layOut(p);

    }	
	
    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.SMALL;
    }
}
