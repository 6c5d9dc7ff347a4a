/*
 * Sets the parameter named by VariableDB.ApiRes.cl to one fixed boolean on each active feature of
 * a Physics context, recursing into active sub-features. It then asks the window to refresh styles
 * and repaint its main axis. doAction() does nothing when the target context is not a Physics, and
 * the change is reported as a model change for undo.
 */
package com.zentaria.guimph.actions;

import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.data.StyleData;
import com.zentaria.nativeutil.data.StyleDataEvent;
import com.zentaria.util.classes.UndoType;

/**
 * Action for turning on/off all physics features of a physics interface.
 *
 */
public class FeatureStateAction extends MphContextAction {

	/**
	 * Value to set for the feature parameter
	 */
	private final boolean enable;


	/**
	 * Constructor
	 * 
	 * @param identifier		String identifier for the action
	 * @param enable		Value to set for the feature parameter
	 */
	public FeatureStateAction(String identifier, boolean enable) {
		super(identifier, "", null);
		this.enable = enable;
	}

	
	@Override
	protected void doAction() {
		Object target = getTargetContext();
		if (target instanceof Physics) {
			((Physics)target).getFeature().getActiveList().forEach(feat -> applyActiveState(feat, enable));	
			refreshRendering();
		}
	}
	
	/**
	 * Walks depth first: the feature is updated before its active children. A feature whose
	 * application feature lacks the parameter is left unchanged, but its children are still
	 * visited.
	 */
	private static void applyActiveState(PhysicsFeature feat, boolean enable) {
		if (feat.getApplfeature().hasParam(VariableDB.ApiRes.cl.name())) {
			feat.set(VariableDB.ApiRes.cl.name(), enable);
		}
		feat.feature().getActiveList().forEach(sub -> applyActiveState(sub, enable));
	}

	private void refreshRendering() {
		RenderDataEventManager manager = getWindow().getRenderingDataEventManager();
		// Both the style refresh and the repaint are aimed at this one main-axis target.
		String targetAxis = getWindow().getMainAxisTargetAxis();
		
		StyleDataEvent event = new StyleDataEvent(StyleDataEvent.StyleEventType.REFRESH);
		// The feature-state style entry starts as true, and its setValue override discards the
		// argument it receives.
		event.addStyleData(new StyleData(StyleData.Type.PHYSICS_FEATURE_STATE, true){
			@Override
			public void setValue(boolean v) {
				//Always true
				setBoxedValue(Boolean.valueOf(true));
			}
		});
		event.addTargetAxis(targetAxis);
		manager.fireStyleEvent(event);
		manager.fireRenderingEvent(new RepaintRenderDataEvent(targetAxis));
	}
	
	@Override
	protected UndoType updateSequenceState() {
		return UndoType.MODEL_CHANGE;
	}

}
