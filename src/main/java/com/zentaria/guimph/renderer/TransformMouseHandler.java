/*
 * Applies a copy, move, scale or feature update, sent by the renderer after a mouse transform, to
 * the geometry sequence of the target axis. handleMouseActionData records a GUI snapshot and the
 * selected geometry indices, then runs applyTransform inside a model command on the window's
 * command stack. Even when the command throws, it afterwards applies the snapshot to decide on a
 * repaint and narrows the selection to newly added objects. applyTransform reads the transform
 * type and values from string-keyed parameter data, rounds the values, switches to object
 * selection mode and reruns the sequence after each change.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.FlStringUtil;

public class TransformMouseHandler implements IMouseHandler{
	
	private final RendererContext behavior;
	
	public TransformMouseHandler( RendererContext behavior ) {
		this.behavior = behavior;
	}
	
	public void handleMouseActionData( final MouseBehaviorData data ) {
	    // A null payload is ignored before any snapshot is taken.
	    if( data == null ) {
	          return;
	    }
	    MphDesktopWindow window = this.behavior.getWindow();
	    // The snapshot is taken before the command runs, and applySnapshot's result later decides
	    // whether the main axis view is repainted.
	    GraphicsUpdateHandler.BuildSnapshot snapShot =  window.getGuiUpdateManager().buildSnapshot();
	    GeomSequence seq = (GeomSequence)window.getGuiModelInfo(this.behavior.getTargetAxis()).getGeomSequence();
	    SelectionManager selManager = window.getSelectionManager(this.behavior.getTargetAxis());
	    SelectionModelIndex selModelIndex = selManager.getSelectionIndex();
	    // Geometry indices selected before the transform, compared afterwards with the indices
	    // present then.
	    int[] selVector = selModelIndex.getIndices(seq, DrawTopo.GEOM);

	    try {
	          ModelCommand command = new ModelCommand(window.getModel()) {
	            @Override
	            public void execute() {
	                  applyTransform(data);
	            }
	          };
	          window.getCommandStack().execute(command);
	    } finally {
	          if( window.getGuiUpdateManager().applySnapshot(snapShot) ) {
	        	  window.repaintMainAxisView();
	          }
	          // When indices were added, the new selection holds only those. For example, before
	          // {1,2} and after {1,2,3} gives {3}. Otherwise the selection is kept.
	          int[] indeces = ActionUtils.difference(selModelIndex.getIndices(seq, DrawTopo.GEOM), selVector);
	          if( indeces.length > 0 ) {
	        	  selManager.setSelection(indeces, true);
	          }
	    }

	}

	private void applyTransform(MouseBehaviorData data) {
		MphDesktopWindow window = this.behavior.getWindow();
        GeomSequence seq = (GeomSequence)window.getGuiModelInfo(this.behavior.getTargetAxis()).getGeomSequence();
        SelectionManager selManager =  window.getSelectionManager(this.behavior.getTargetAxis());
              
        // A sequence that does not allow its geometry features to be modified rejects the
        // transform, and the exception names the current feature.
        if( !seq.canModifyGeomFeature() ) {
        	FlException ex = new FlException("Object_cannot_be_transformed");
            ex.addParameterPair("Object", seq.current());
            throw ex;
        } else {
            String[] objs = selManager.getObjectTags(selManager.getSelection());
            MouseBehaviorParameterData transData = (MouseBehaviorParameterData)data;
            // Feature count before the change, used at the end to detect added features.
            int numFeatures = seq.feature().size();
            double deltaX;
            double deltaY;
            if( transData.getString("type").equals("copy") ) {
                String[] newTags = new String[objs.length];

                // Each copy gets a unique tag built from the source tag with its number suffix
                // stripped, and the sequence is rerun after each duplicate.
                for(int i = 0; i < newTags.length; ++i) {
                    newTags[i] = seq.feature().uniquetag(FlStringUtil.stripNumberSuffix(objs[i]));
                    seq.feature().duplicate(newTags[i], objs[i]);
                    seq.runCurrent();
                }

                deltaX = transData.getDouble("deltax");
                deltaY = transData.getDouble("deltay");
                // Each delta is rounded by formatting it to 14 digits and parsing the string back.
                double deltaXRounded = Double.parseDouble(FlNumberUtil.formatRounded(deltaX, 14, 1.0E-50D));
                double deltaYRounded = Double.parseDouble(FlNumberUtil.formatRounded(deltaY, 14, 1.0E-50D));
                selManager.getModeHandler().setMode(seq, SelectionMode.OBJECT);
                // A 2D sequence gets an x and y offset; any other dimension gets only the x
                // offset.
                seq.move(newTags, seq.getSDim() == 2 ? new double[]{deltaXRounded, deltaYRounded} : new double[]{deltaXRounded});
                seq.runCurrent();
            } else {
                double posX;
                double posY;
                String posXRounded;
                if( transData.getString("type").equals("scale") ) {
                    deltaX = transData.getDouble("origox");
                    deltaY = transData.getDouble("origoy");
                    posX = transData.getDouble("scalex");
                    posY = transData.getDouble("scaley");
                    // The origin is rounded to 7 digits and used as the scale reference point.
                    posXRounded = FlNumberUtil.formatRounded(deltaX, 7, 1.0E-50D);
                    String posYRounded = FlNumberUtil.formatRounded(deltaY, 7, 1.0E-50D);
                    // The rounded scale strings are used only to compare the two factors; the
                    // scale itself uses the unrounded values.
                    String scaleXRounded = FlNumberUtil.formatRounded(posX, 7, 0.01D);
                    String scaleYRounded = FlNumberUtil.formatRounded(posY, 7, 0.01D);
                    double origoXRounded = Double.parseDouble(posXRounded);
                    double origoYRounded = Double.parseDouble(posYRounded);
                    selManager.getModeHandler().setMode(seq, SelectionMode.OBJECT);
                    boolean isScaleXandscaleYEqual = true;
                    // In 2D, rounded factors that differ give a per-axis scale, and otherwise the
                    // x factor is applied uniformly. For example, factors 2.0 and 3.0 give the
                    // array {2.0, 3.0}, while 2.0 and 2.0 give the single factor 2.0.
                    if( seq.getSDim() == 2 && !scaleXRounded.equals(scaleYRounded) ) {
                        isScaleXandscaleYEqual = false;
                    }

                    if( !isScaleXandscaleYEqual ) {
                        double[] scale = new double[]{posX, posY};
                        double[] ref = new double[]{origoXRounded, origoYRounded};
                        seq.scale(objs, scale, ref);
                    } else {
                        seq.scale(objs, posX, new double[]{origoXRounded, origoYRounded});
                    }

                    seq.runCurrent();
                } else if( transData.getString("type").equals("move") ) {
                    deltaX = transData.getDouble("deltax");
                    deltaY = transData.getDouble("deltay");
                    double deltaXRounded = Double.parseDouble(FlNumberUtil.formatRounded(deltaX, 14, 1.0E-50D));
                    // posX is reused here to hold the rounded y delta.
                    posX = Double.parseDouble(FlNumberUtil.formatRounded(deltaY, 14, 1.0E-50D));
                    selManager.getModeHandler().setMode(seq, SelectionMode.OBJECT);
                    seq.move(objs, seq.getSDim() == 2 ? new double[]{deltaXRounded, posX} : new double[]{deltaXRounded});
                    seq.runCurrent();
                } else if( transData.getString("type").equals("update") ) {
                    // An update targets exactly one object, which is checked only when assertions
                    // are enabled.
                    assert objs.length == 1;
                    GeomFeature feature = seq.getFeatureOfObject(objs[0]);
                    // posXRounded is reused as the key name for the integer array and then for the
                    // double array read from the parameter data.
                    posXRounded = "featureIntData";
                    int[] intData = new int[transData.getIntArraySize(posXRounded)];

                    int i;
                    for(i = 0; i < intData.length; ++i) {
                        intData[i] = transData.getIntArrayValue(posXRounded, i);
                    }

                    posXRounded = "featureDoubleData";
                    double[] doubleData = new double[transData.getDoubleArraySize(posXRounded)];

                    for(i = 0; i < doubleData.length; ++i) {
                        doubleData[i] = transData.getDoubleArrayValue(posXRounded, i);
                    }

                    // Both arrays are handed to the operation of the feature that produces the
                    // object.
                    feature.getOperation().updateFromRenderFeatureData(intData, doubleData);
                    seq.runCurrent();
                } else {
                    // Any other type string is rejected.
                    throw new FlException("Wrong transformation type.");
                }
            }

            // When features were added, as duplicating in a copy does, the model context moves to
            // the sequence's current feature.
            if( seq.feature().size() > numFeatures ) {
                window.getModelContext().setContext(seq.getCurrent());
            }

        }
	}
}
