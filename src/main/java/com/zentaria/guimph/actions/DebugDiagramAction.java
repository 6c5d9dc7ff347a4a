package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.diagram.DiagramHandler;
import com.zentaria.model.diagram.DiagramHandlerProviderManager;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.List;

/**
 * Action for debugging diagram
 *
 */
public class DebugDiagramAction extends MphBaseAction {

	/**
	 * A unique string identifying this action entity.
	 */
	public final static String TAG = "debug_diagram";
	
	/**
	 * Creates a new action with a given id.
	 */
	public DebugDiagramAction() {
	        super(TAG, "#Debug diagram",
	        		new CsIcon("reset_desktop.png"));
	}
	
	@Override
    public UndoType getUndoType() {
		return UndoType.NONE;	
    }

	/**
	 * Intentionally empty; the work happens in doPerformAction.
	 */
	@Override
	protected void doAction() {
		// DebugDiagramAction is a "doPerformAction" action and does its operation in doPerformAction and so this method is empty.
    }
	
	@Override
	protected void doPerformAction() {
		MphDesktopWindow desktopWnd = this.getWindow();
		// Reads only the first selected object and expects the selection to hold at least one.
		Object target = desktopWnd.getModelContext().getSelection().get(0);

		// Resolves the selection to a physics interface, either a feature's owner or the Physics
		// itself. Anything else leaves p null.
		Physics p = null;
		if (target instanceof PhysicsFeature) {
			p = ((PhysicsFeature)target).getApplmode();
		}
		if (target instanceof Physics) {
			p = (Physics)target;
		}
		// Stops without logging when there is no interface or diagram.
		if (p == null || (p.diagram() == null)) {
			return;
		}

		DiagramHandler dg = DiagramHandlerProviderManager.getDiagramHandler(p.getApplmodeID());
		// We have no diagram handler so the contribution doesn't support diagram contents
		if (dg == null) {
			return;
		}

		List<String> messages = dg.debugDiagram(p);
		// A non-empty result is written between a header and a footer line, one log entry per
		// message. An empty result logs a single line instead.
		if (!messages.isEmpty()) {
			desktopWnd.appendLogMessage("#Messages from debug: ---------------");
			for (String message : messages) {
				desktopWnd.appendLogMessage("#" + message);
			}
			desktopWnd.appendLogMessage("#-----------------------------------------");
		} else {
			desktopWnd.appendLogMessage("#No messages from debug.");
		}
    }	
	
    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.SMALL;
    }
}
