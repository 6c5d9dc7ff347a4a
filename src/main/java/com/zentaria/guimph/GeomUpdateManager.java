package com.zentaria.guimph;

import com.zentaria.guigraphics.AbstractGuiUpdateManager;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.model.dbimodel.GeomContainer;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.io.IOException;

/**
 * Common methods for handling geometry input and visualization.
 */
public abstract class GeomUpdateManager extends AbstractGuiUpdateManager {
    
    protected final MphDesktopWindow window;

    public GeomUpdateManager(MphDesktopWindow window, GraphicsPickContext context) {
        super(context);
        this.window = window;
    }

    /**
     * Send the geometry of the sequence to the CAD system.
     */
    protected void visualizeSequence(GeomSequence geomSequence) {
        // Outside a CAD desktop, nothing is sent.
        if (SystemUtil.isCadDesktop()) {
            long tag = 0;
            // Four empty label arrays, sent with tag 0 when no object can be shown.
            int[][] importLabels = new int[4][0];

            boolean needToUpdate = true;
            String[] objNames = geomSequence.objectNames();
            // Only a sequence with exactly one object is transferred; with no objects or several,
            // the empty visualization is sent instead.
            if (objNames.length == 1) {
                GeomFeature feature = geomSequence.getFeatureOfObject(objNames[0]);
                GeomFeatureList featureList = geomSequence.getFeature();
                if (featureList.index(feature.tag()) >= featureList.index(geomSequence.getFinalizeFeature().tag())) {
                    // The object can be found in a non-broken part of the sequence
                    if (feature.isBuilt()) {
                        // Use the cache tag of the finalize feature
                        tag = geomSequence.getFinalizeFeature().getCacheTag();
                    } else {
                        // Use the cache tag of the object's own feature
                        tag = feature.getCacheTag();
                    }

                    // Get import labels for geomObject
                    GeomObject geomObject = geomSequence.obj(objNames[0]);
                    // The real-to-virtual map of the object is passed on as its import labels.
                    int[][] vir2real = geomObject.getRealToVirtualMap(null);
                    // Export/Transfer
                    exportAndTransfer(geomObject, null, vir2real, tag);
                    needToUpdate = false;
                }
            }
            
            if (needToUpdate) {
                // Transfer an empty visualization
                window.showGeometryInCad(0, importLabels);  
                CsPlugin.log(CsAbstractPlugin.LogLevel.DEBUG, "Empty visualization");
            }            
        }
    }

    /**
     * Export and transfer.
     *
     * @param container object to export, or null to export the sequence
     * @param helpSeq sequence to export when container is null
     * @param importLabels import labels.
     * @param tag cache tag.
     */
    protected void exportAndTransfer(GeomContainer container, IGeomSequence helpSeq, int[][] importLabels, long tag) {
        // When showGeometryInCad returns true, no file is written and nothing is transferred.
        if (!window.showGeometryInCad(tag, importLabels)) {
            // Export to a temporary file and transfer it to the CAD system
            File file = null;
            try {
                // The file extension follows the desktop type: ".sat" for ACIS, ".x_b" for every
                // other type.
                file = SystemUtil.createTempFile(SystemUtil.getDesktopType() == SystemUtil.DesktopType.ACIS ? ".sat" : ".x_b");
            } catch (IOException ex) {
                // The IOException is wrapped in an unchecked FlException, so callers need not
                // declare it.
                throw new FlException(ex);
            }

                try {
                    boolean exportMade = false;
                    // A non-null container takes precedence; helpSeq is exported only when
                    // container is null.
                    if (container!=null) {
                        exportMade = container.exportManifoldBodies(file.getAbsolutePath());
                    } else {
                        exportMade = helpSeq.exportManifoldBodies(file.getAbsolutePath());
                    }
                    // When nothing was exported, nothing is transferred and no empty visualization
                    // is sent.
                    if (exportMade) {
                        window.transferGeometryToCad(file.getAbsolutePath(), tag, importLabels);
                    }
                } finally {
                    // Deleted in finally, even when export or transfer throws, so the path is gone
                    // as soon as transferGeometryToCad returns.
                    file.delete();
                }
        }
    }
}
