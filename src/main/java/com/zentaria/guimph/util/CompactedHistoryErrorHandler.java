/*
 * Writes log messages to the desktop window after history compaction: a note that compaction ran,
 * a warning when a geometry change is recorded, and a warning for each geometry or mesh sequence
 * that still needs a rebuild.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.history.DefaultResetHistoryErrorHandler;

import java.util.Iterator;

public class CompactedHistoryErrorHandler
extends DefaultResetHistoryErrorHandler {

    private final MphDesktopWindow window;

    public CompactedHistoryErrorHandler(MphDesktopWindow window) {
        this.window = window;
    }

    @Override
    protected void onHistoryCompacted() {
        this.window.appendLogMessage("Compacted_history.");
        final Model model = this.window.getModel();
        if (this.geometryChange != null) {
            this.window.appendLogMessage("The_geometry_has_changed_since_solving_Selections_for_some_result_features_will_be_missing_in_the_compacted_history");
        }
        // Geometry defined by a mesh is judged by that mesh's finalize feature; any other geometry
        // is judged by how far its own feature list is built.
        for (GeomSequence sequence : model.geom()) {
            if (sequence.isDefinedByMesh()) {
                for (MeshSequence meshSequence : model.mesh()) {
                    // Only the first mesh sequence whose geometry is this same instance is
                    // checked, and the break ends the search there.
                    if (meshSequence.getGeom() != sequence) continue;
                    if (meshSequence.getFinalizeFeature() != null && !meshSequence.getFinalizeFeature().isBuilt()) {
                        this.window.appendLogMessage("Warning_X_needs_rebuild_Compacted_history_can_be_wrong#" + meshSequence.label());
                    }
                    break;
                }
                continue;
            }
            // Sequences not editable in the GUI are skipped. With three linear features, the check
            // asks whether the sequence is built up to index 2.
            if (!sequence.isEditableInGui() || sequence.isBuiltUpTo(sequence.getFeatureLinear().size() - 1)) continue;
            this.window.appendLogMessage("Warning_X_needs_rebuild_Compacted_history_can_be_wrong#" + sequence.label());
        }
    }
}
