/*
 * Zoom action variant whose tag ends in "_modelmethod" and which can take part of its state from a
 * listener. installListener finds the zoom-extents variant in the window's action manager and
 * attaches a listener bound to another action's updateStateStack; clearListener detaches it. While
 * a listener is set, captureUpdateState first applies the listener's saved state and then
 * captures. applyUpdateState, after applying, lets the listener overwrite element 0 of the other
 * action's stack with a fresh capture of that action.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.GraphicsUpdateHandler.BuildSnapshot;

/**
 * Extends ZoomAction to maintain a listener so that the state saved by the 'zoomextents' action
 * can be reused/overridden.
 *
 */

public class ModelMethodAction extends ZoomAction {

    public static final String MODEL_METHOD_SUFFIX = "_modelmethod";
    
    public ModelMethodAction(ZoomAction.Type type) {
        // installListener and clearListener look up the tag built here for the ZOOMEXTENTS type.
        super(type, type.getLowerCaseName() + MODEL_METHOD_SUFFIX);
    }

    private ModelMethodListener listener;

    /**
     * Passing null removes the listener; clearListener casts null so this overload is chosen over
     * the protected snapshot one.
     */
    public void applyUpdateState(ModelMethodListener listener) {
        this.listener = listener;
    }

    @Override
    protected BuildSnapshot captureUpdateState() {
        // super.applyUpdateState is called directly, bypassing this class's override, so capturing
        // does not trigger the listener's restoreState.
        if (listener != null)
            super.applyUpdateState(listener.getSavedState());
        return super.captureUpdateState();
    }

    @Override
    protected void applyUpdateState(BuildSnapshot snapshot) {
        super.applyUpdateState(snapshot);
        if (listener != null)
            listener.restoreState();
    }
    
    public static void installListener(final MphDesktopWindow uiw, final MphBaseAction action) {
        // The cast assumes that the action registered under this tag is a ModelMethodAction.
        ModelMethodAction mma = (ModelMethodAction) uiw.getActionManager().getAction(ZoomAction.Type.ZOOMEXTENTS.getLowerCaseName() + MODEL_METHOD_SUFFIX);
        mma.applyUpdateState(new ModelMethodListener() {
			@Override
			public BuildSnapshot getSavedState() {
				return action.updateStateStack.peek();
			}
			@Override
			public void restoreState() {
				action.updateStateStack.set(0, action.captureUpdateState());
			}
        });
    }
    
    public static void clearListener(final MphDesktopWindow uiw) {
        ModelMethodAction mma = (ModelMethodAction) uiw.getActionManager().getAction(ZoomAction.Type.ZOOMEXTENTS.getLowerCaseName() + MODEL_METHOD_SUFFIX);
        mma.applyUpdateState((ModelMethodListener)null);
    }
    
    public static interface ModelMethodListener {
    	BuildSnapshot getSavedState();
    	void restoreState();
    }
}
