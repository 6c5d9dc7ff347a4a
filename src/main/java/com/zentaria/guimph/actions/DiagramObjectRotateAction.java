/*
 * Rotates or flips a diagram object, taking one of two paths chosen by SystemUtil.isDiag(). On the
 * first path it calls the matching rotate or flip method on the DIAGRAM scene graph of the main
 * axis. On the second path it edits the integer "rotation" and the boolean flip properties of the
 * first diagram feature of the selected PhysicsFeature. Because that feature stores rotation as a
 * step count, a flip requested at an odd count toggles the other axis's flag. Both paths end by
 * firing a repaint event for the main target axis, and the work happens in doPerformAction while
 * doAction stays empty.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.renderer.DiagramSceneGraph;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.renderer.SceneCategoryType;
import com.zentaria.widgets.CsIcon;

import java.util.List;
import java.util.Locale;

public class DiagramObjectRotateAction extends MphBaseAction {

    public enum Type {

        ROTATECLOCKWISE("Rotate_clockwise", "rotate_clockwise.png", ActionSize.LARGE),
        ROTATECOUNTERCLOCKWISE("Rotate_counter_clockwise", "rotate_counter_clockwise.png", ActionSize.LARGE),
        FLIPHORIZONTAL("Flip_horizontally", "flip_horizontal.png", ActionSize.SMALL),
        FLIPVERTICAL("Flip_vertically", "flip_vertical.png", ActionSize.SMALL);

        private ActionSize size;
        private String text;
        private String icon;

        Type(String text, String icon, ActionSize size) {
            this.text = text;
            this.icon = icon;
            this.size = size;
        }

        /**
         * The constant name is lowercased, so ROTATECLOCKWISE becomes "rotateclockwise".
         */
        public String getCommandName() {
            return this.toString().toLowerCase(Locale.ENGLISH);
        }
    }

    private Type type;

    public DiagramObjectRotateAction(Type type) {
        super(type.getCommandName(), 
            ActionType.BUTTON, type.text, 
            type.icon == null ? null : new CsIcon(type.icon), 
            type.text);
        this.type = type;
    }

    @Override
    public ActionSize getPreferredSize() {
        return type.size;
    }

    @Override
    protected void doPerformAction() {

        if (SystemUtil.isDiag()) {

            AxisView mainAxis = this.getWindow().getMainAxis();
            mainAxis.getCanvas3d();
            // The cast expects the DIAGRAM category to hold a DiagramSceneGraph, and any other
            // type would throw ClassCastException.
            DiagramSceneGraph scene = (DiagramSceneGraph) mainAxis.getSceneGraphManager().getSceneGraph(SceneCategoryType.DIAGRAM);

            switch(type) {

                case ROTATECLOCKWISE: {
                    scene.rotateClockwise();
                    break;
                }

                case ROTATECOUNTERCLOCKWISE: {
                    scene.rotateCounterClockwise();
                    break;
                }

                case FLIPHORIZONTAL: {
                    scene.flipHorizontal();
                    break;
                }

                case FLIPVERTICAL: {
                    scene.flipVertical();
                    break;
                }

            }

            // The scene was changed directly, so a repaint of the main target axis is fired to
            // make the change visible.
            this.getWindow().getRenderingDataEventManager().fireRenderingEvent(
					new RepaintRenderDataEvent(this.getWindow().getMainAxisTargetAxis()));

        }
        else {

            // Only the first selected object is looked at, and any object that is not a
            // PhysicsFeature ends the action silently.
            Object selected = this.getWindow().getModelContext().getSelection().get(0);

            if (!(selected instanceof PhysicsFeature)) {
                return;
            }
    
            PhysicsFeature physics = (PhysicsFeature) selected;
    
            // The physics feature must have a diagram in its application mode and at least one
            // diagram feature, otherwise nothing changes.
            if (physics.getApplmode().diagram() == null) {
                return;
            }
    
            List dFeatures = physics.getDiagramFeatures();
    
            if (dFeatures == null || dFeatures.isEmpty()) {
                return;
            }
    
            DiagramFeature dfeat = (DiagramFeature) dFeatures.get(0);
    
            // Only the first diagram feature is used, and it must have the operation id
            // "DiagramObject".
            if (!dfeat.getOperationID().equals("DiagramObject")) {
                return;
            }
    
            switch(type) {
    
                case ROTATECLOCKWISE: {
                    // The rotation is an unbounded step count with no wraparound: clockwise adds
                    // one, so 0 becomes 1, and counterclockwise subtracts one, so 0 becomes -1.
                    dfeat.set("rotation", dfeat.getInt("rotation") + 1);
                    break;
                }
    
                case ROTATECOUNTERCLOCKWISE: {
                    dfeat.set("rotation", dfeat.getInt("rotation") - 1);
                    break;
                }
    
                case FLIPHORIZONTAL: {
                    // Math.abs is needed because Java's % keeps the sign, so -1 % 2 is -1. With
                    // abs, rotation -1 or 3 counts as odd and toggles vertical_flip, while 0 or 2
                    // toggles horizontal_flip.
                    if (Math.abs(dfeat.getInt("rotation")) % 2 == 0) {
                        dfeat.set("horizontal_flip", 
                            !dfeat.getBoolean("horizontal_flip"));
                    }
                    else {
                        dfeat.set("vertical_flip", 
                            !dfeat.getBoolean("vertical_flip"));
                    }
                    break;
                }
    
                case FLIPVERTICAL: {
                    // This mirrors the horizontal case: an even count toggles vertical_flip and an
                    // odd count toggles horizontal_flip.
                    if (Math.abs(dfeat.getInt("rotation")) % 2 == 0) {
                        dfeat.set("vertical_flip", 
                            !dfeat.getBoolean("vertical_flip"));
                    }
                    else {
                        dfeat.set("horizontal_flip", 
                            !dfeat.getBoolean("horizontal_flip"));
                    }
                    break;
                }
    
            }

            this.getWindow().getRenderingDataEventManager().fireRenderingEvent(
					new RepaintRenderDataEvent(this.getWindow().getMainAxisTargetAxis()));

        }

    }

    @Override
	protected void doAction() {
	}
    
    @Override
	public UndoType getUndoType() {
		// These edits register no undo step.
		return UndoType.NONE;
	}

}
