/*
 * Render handler that gets probe coordinates and depth from its owning AbstractProbeHandler, so
 * the storage rules (single-row matrix or array, depth name suffixed by method) live in one place.
 */
package com.zentaria.guimph.util;

import com.zentaria.guigraphics.GraphicsRenderBase;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.RenderDataEventManager;

public class ProbeRenderHandler extends GraphicsRenderBase {
    private final AbstractProbeHandler handler;

    public ProbeRenderHandler(AbstractProbeHandler handler, RenderDataEventManager renDataEventManager, String modelTag, int dimension) {
        super(renDataEventManager, modelTag, dimension);
        this.handler = handler;
    }

    protected double readDepth(PropFeature feature) {
        return handler.readDepth(feature);
    }

    protected double[] readCoords(PropFeature feature) {
        return handler.readCoords(feature);
    }

}
