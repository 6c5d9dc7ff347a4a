/*
 * Builds renderer mouse-edit data for one geometry object, found through the selection manager of
 * the main axis target. The data carries the object id and a render draw object converted from the
 * object's 2D draw-edit data. getSelectedObjectMouseData applies this to the current selection.
 */
package com.zentaria.guimph.util;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseEditObjectData;

public class MouseEditDataFactory {
    public static MouseBehaviorData getSelectedObjectMouseData(final MphDesktopWindow mphDesktopWindow) {
        final int[] l = ((SelectionManager)mphDesktopWindow.getSelectionManager(mphDesktopWindow.getMainAxisTargetAxis())).getSelectedObjectIds();
        // Returns null unless exactly one object is selected.
        if (l.length != 1) {
            return null;
        }
        return getObjectMouseData(mphDesktopWindow, l[0]);
    }
    
    public static MouseBehaviorData getObjectMouseData(final MphDesktopWindow mphDesktopWindow, final int n) {
        final GeomObject castToGeomObject = ((SelectionManager)mphDesktopWindow.getSelectionManager(mphDesktopWindow.getMainAxisTargetAxis())).getGeometryData().getObject(n).getEntity().castToGeomObject();
        final GeomFeature feature = castToGeomObject.getFeature();
        final MouseEditObjectData mouseEditObjectData = new MouseEditObjectData();
        mouseEditObjectData.setObjectId(n);
        RenderDrawEdit2D renderDrawEdit2D;
        // For EditObject features, the draw-edit data comes from the feature's sequence at the
        // current render level; for any other feature it comes from the object itself.
        if ("EditObject".equalsIgnoreCase(feature.getOperationID())) {
            renderDrawEdit2D = (RenderDrawEdit2D)(Object)feature.getSequence().getRenderDrawEditObject(feature.tag(), Preferences.getRenderLevel());
        }
        else {
            renderDrawEdit2D = (RenderDrawEdit2D)(Object)castToGeomObject.getRenderDrawEditObject();
        }
        mouseEditObjectData.setRenderDrawObject(RenderDrawEdit2D.toRenderDrawObject(renderDrawEdit2D));
        return mouseEditObjectData;
    }
}
