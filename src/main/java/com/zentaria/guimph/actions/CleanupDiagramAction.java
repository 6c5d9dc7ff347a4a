package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.diagram.DiagramHandler;
import com.zentaria.model.diagram.DiagramHandlerProviderManager;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * Action for doing the clean up diagram
 *
 */
public class CleanupDiagramAction extends MphBaseAction {

	/**
	 * A unique string identifying this action entity.
	 */
	public final static String TAG = "cleanup_diagram";

	/**
	 * Creates a new action with a given id.
	 */
	public CleanupDiagramAction() {
	        super(TAG, "Clean_up_diagram",
	        		new CsIcon("cleanup_diagram.png"));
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
		// CleanupDiagramAction is a "doPerformAction" action and does its operation in doPerformAction and so this method is empty.
    }

	@Override
	protected void doPerformAction() {
		// Only the first selected object is used, and an empty selection is not handled.
		Object target = getWindow().getModelContext().getSelection().get(0);

		// A feature maps to its physics interface, and a Physics is taken as is. Other types leave
		// p null.
		Physics p = null;
		if (target instanceof PhysicsFeature) {
			p = ((PhysicsFeature)target).getApplmode();
		}
		if (target instanceof Physics) {
			p = (Physics)target;
		}
		// Stops silently when there is no physics interface or it has no diagram.
		if (p == null || (p.diagram() == null)) {
			return;
		}

		DiagramHandler dg = DiagramHandlerProviderManager.getDiagramHandler(p.getApplmodeID());
		// We have no diagram handler so the contribution doesn't support diagram contents
		if (dg == null) {
			return;
		}

		// The cleanup is delegated to the handler found by the interface id.
		dg.cleanup(p);

    }

    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.SMALL;
    }
}
