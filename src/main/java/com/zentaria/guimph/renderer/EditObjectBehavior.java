/*
 * Applies an interactive edit of a geometry object's edges and vertices, as reported by the
 * renderer, to the geometry sequence of the target axis. The edit is written into an EditObject
 * feature, which is either the feature already producing the selected object or a new one created
 * on the spot, and the sequence is then rerun. If a step throws, a feature created by this call is
 * removed before the exception is rethrown, so a failed edit leaves no extra feature.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.SelectedObject;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.selection2.UndoableMouseHandler;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseEditObjectData;
import com.zentaria.util.exceptions.FlException;

public class EditObjectBehavior extends UndoableMouseHandler {
    @Override
    public void applyMouseBehavior( MouseBehaviorData data ) {
        MphDesktopWindow win = this.getWindow();
        MouseEditObjectData mouseEdit = (MouseEditObjectData) data;
        RenderDrawEdit2D editObj = mouseEdit.getRenderDrawEditObject();
        String tag = this.getTargetAxis();
        GeomSequence seq = (GeomSequence) win.getGuiModelInfo(tag).getGeomSequence();
        // Edits are refused unless the current feature lies before the finalize feature; the
        // exception names the current feature.
        if( !this.isEditable(seq) ) {
            FlException ex = new FlException("Object_cannot_be_edited");
            ex.addParameterPair("Object", seq.current());
            throw ex;
        } else {
            // Records whether this call created the feature, so the catch block removes only a
            // feature it added.
            boolean bRemoveFeature = false;
            GeomFeatureList features = seq.feature();
            GeomFeature feature = null;

            try {
                SelectionManager selManager = win.getSelectionManager(tag);
                SelectedObject sel = selManager.getSelectionModel()
                        .getSelectedObject(mouseEdit.getObjectId());
                // Reusing an existing EditObject feature keeps repeated edits of one object on the
                // same feature instead of adding a new feature each time.
                if( sel.getFeature().getOperationID().equals("EditObject") ) {
                    feature = sel.getFeature();
                } else {
                    IGeomOperation editop = (IGeomOperation) OperationManager.create(OperationType.GEOMETRY, "EditObject");
                    String tag2 = features.uniquetag(editop.getShortName());
                    feature = features.create(tag2, editop.getID());
                    bRemoveFeature = true;
                    // The new feature's input selection is reset and then set to the label of the
                    // selected geometry object, so the feature acts on that object alone.
                    feature.selection("input").init();
                    feature.selection("input").set(new String[]{sel.getGeomObject().getLabel()});
                }

                win.getModelContext().setContext(seq);
                int nedges = editObj.getNumEdges();

                // Only modified edges are written. The renderer counts edges from 0 and the
                // feature counts them from 1, so renderer edge 0 is stored as edge 1; vertices
                // below follow the same shift.
                for(int i = 0; i < nedges; ++i) {
                    if( editObj.isEdgeModified(i) ) {
                        double[][] data2 = editObj.getEdgeCtrlPoints(i);
                        feature.setEdgeMfdCtrl(i + 1, editObj.getEdgeManifold(i), data2);
                    }
                }

                int nvrt = editObj.getNumVertices();

                int i;
                for(i = 0; i < nvrt; ++i) {
                    if( editObj.isVertexModified(i) ) {
                        double[] data1 = editObj.getVertexCoord(i);
                        feature.setVtxCoord(i + 1, data1[0], data1[1]);
                    }
                }

                seq.runCurrent();
            } catch (RuntimeException ex) {
                if( bRemoveFeature && feature != null ) {
                    features.remove(feature.tag());
                }

                throw ex;
            }

        }
    }

    /**
     * Editable when there is no finalize feature or the current feature's index is lower than the
     * finalize feature's. For example, with the finalize feature at index 5, a current feature at
     * 3 is editable and one at 5 is not.
     */
    protected boolean isEditable( GeomSequence sequence ) {
        GeomFeatureList features = sequence.feature();
        String selectedFeature = sequence.current();
        int selectedIndex = features.index(selectedFeature);
        GeomFeature finalizeFeature = sequence.getFinalizeFeature();
        if( finalizeFeature == null || selectedIndex < features.index(finalizeFeature.tag()) ) {
            return true;
        }
        return false;
    }
}
