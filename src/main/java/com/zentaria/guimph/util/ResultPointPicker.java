/*
 * Finds the point on a rendered result plot nearest to a segment given by two points. setFeature
 * must be called first, because picking reads the feature and its spatial dimension. Render data
 * is fetched lazily from the feature and cached until the feature is not built or clears its cache
 * flag. Smith plot groups take a separate path: it maps the first segment point with complex
 * arithmetic and uses no render data. releaseRenderData calls release on each cached render object
 * and drops the cache.
 */
package com.zentaria.guimph.util;

import com.zentaria.model.dbimodel.FEATURE_STATUS;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.operations.operationID.PostOperationID;
import com.zentaria.model.util.HistoryDisabler;
import com.zentaria.nativeutil.data.RenderPostData;
import com.zentaria.post.plot.PlotBuilder;
import com.zentaria.util.classes.Complex;
import com.zentaria.util.methods.ArrayMethods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

public class ResultPointPicker {
    protected ResultFeature resultFeature;
    protected int spatialDim;
    private RenderPostData[][] renderData;

    public RenderPostData[][] getRenderData() {
        return renderData;
    }

    public void setRenderData(RenderPostData[][] renderData) {
        this.renderData = renderData;
    }

    /**
     * Result of a pick. ys is null for plot hits; for the Smith path, xs holds real parts and ys
     * imaginary parts.
     */
    public static class PickedPoint {
        public double[] xs;
        public double[] ys;
        public double parameter;

        public PickedPoint(double[] xs, double[] ys, double parameter) {
            this.xs = xs;
            this.ys = ys;
            this.parameter = parameter;
        }

        /**
         * Returns xs alone when ys is null; otherwise pairs the entries. Example: xs {1,2} and ys
         * {3,4} give {1,3,2,4}. ys needs at least as many entries as xs.
         */
        public double[] interleave() {
            if (ys == null)
                return xs;

            final double[] result = new double[xs.length + ys.length];
            int idx = 0;
            for (int i = 0; i < xs.length; i++) {
                result[idx++] = xs[i];
                result[idx++] = ys[i];
            }
            return result;
        }
    }


    public void setFeature(ResultFeature feature) {
        this.resultFeature = feature;
        this.spatialDim = feature.getSDim();
    }

    /**
     * Clears only the feature. Cached render data and spatialDim stay until releaseRenderData is
     * called.
     */
    public void resetFeature() {
        this.resultFeature = null;
    }

    /**
     * Null arrays and null entries are skipped, so partly filled data can still be released.
     */
    public void releaseRenderData() {
    	if (this.renderData != null){
    		for (RenderPostData[] arr : renderData){
    			if (arr != null ){
    				for (RenderPostData rd : arr){
    					if (rd != null)
    						rd.release();
    				}
    			}
    		}
    		this.renderData = null;
    	}
    }


    public PickedPoint findNearest(double[][] pointSegment) {
        if (PostOperationID.SMITHGROUP.isOfType(resultFeature))
            return findNearestSmithGroup(pointSegment);
        else
            return findNearestDefault(pointSegment);
    }

    /**
     * Tests lines, tubes and iso levels in each render object, but only against active child
     * features whose tag matches the object's tag attribute. A hit wins when its distance is
     * smaller than the best so far and its parameter passes the clip ranges. Returns null when
     * there is no render data or no hit.
     */
    private PickedPoint findNearestDefault(double[][] pointSegment) {
        final RenderPostData[][] data = getCachedRenderData();
        if (data == null)
            return null;
        double nearestDist = Double.POSITIVE_INFINITY, nearestParam = Double.NaN;
        double[] nearestPoint = null;

        for (RenderPostData[] arr : data) {
            if (arr == null)
                continue;
            for (RenderPostData rd : arr) {
                if (rd == null)
                    continue;
                String tagstr = (String)rd.getAttribute("tag");
                for (PropFeature lf : (List<PropFeature>) (List) resultFeature.getFeature().getActiveList()) {
                    if (!lf.tag().equals(tagstr))
                        continue;
                    // The pick returns parallel rows: row 0 holds distances and row 1 parameters.
                    // Each distance is also used as the weight t for interpolating the point along
                    // the segment.
                    final double[][] am = rd.pickLines(pointSegment[0], pointSegment[1]);
                    if (am[0].length > 0) {
                        for (int k = 0; k < am[0].length; k++) {
                            final double d = am[0][k];
                            if (d<nearestDist && isUnclipped((ResultFeature) lf, am[1][k])) {
                                nearestDist = d;
                                nearestParam = am[1][k];
                                nearestPoint = interpolate(pointSegment, d);
                            }
                        }
                    }
                }
                // Tube picking uses the radius scale property named by the render object. Tube
                // hits carry the point itself in rows 2 and up, one row per spatial dimension, so
                // no interpolation is needed.
                String rradiusscaleprop = (String)rd.getAttribute("radiusscaleprop");
                if (rradiusscaleprop.length() > 0) {
                    for (final PropFeature lf : (List<PropFeature>) (List) resultFeature.getFeature().getActiveList()) {
                        if (!lf.tag().equals(tagstr))
                            continue;
                        if (lf.hasProperty(rradiusscaleprop)) {
                            double rscale = lf.getDouble(rradiusscaleprop);
                            double[][] am = rd.pickTubes(pointSegment[0], pointSegment[1], rscale);
                            if (am[0].length > 0) {
                                for (int k = 0; k < am[0].length; k++) {
                                    final double d = am[0][k];
                                    if (d<nearestDist && isUnclipped((ResultFeature) lf, am[1][k])) {
                                        nearestDist = d;
                                        nearestParam = am[1][k];
                                        nearestPoint = new double[spatialDim];
                                        for (int m = 0; m < spatialDim; m++)
                                            nearestPoint[m] = am[2+m][k];
                                    }
                                }
                            }
                        }
                    }
                }
                String risoshiftprop = (String)rd.getAttribute("isoshiftprop");
                String risolevels = (String)rd.getAttribute("isolevels");
                if (risoshiftprop.length() > 0 && risolevels.length() > 0) {
                    for (final PropFeature lf : (List<PropFeature>) (List) resultFeature.getFeature().getActiveList()) {
                        if (!lf.tag().equals(tagstr))
                            continue;
                        if (!lf.hasProperty(risoshiftprop) || !lf.hasProperty(risolevels))
                            continue;
                        // Iso levels are shifted before picking; for example, levels {1,2} with a
                        // shift of 0.5 become {1.5,2.5}.
                        double[] isolevels = ArrayMethods.addScalar(lf.getDoubleArray(risolevels), lf.getDouble(risoshiftprop));
                        double[][] am = rd.pickIsoLevels(pointSegment[0], pointSegment[1], isolevels);
                        if (am[0].length > 0) {
                            for (int k = 0; k < am[0].length; k++) {
                                final double d = am[0][k];
                                if (d<nearestDist && isUnclipped((ResultFeature) lf, am[1][k])) {
                                    nearestDist = d;
                                    nearestParam = am[1][k];
                                    nearestPoint = interpolate(pointSegment, d);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (Double.isInfinite(nearestDist))
            return null;
        else
            return new PickedPoint(nearestPoint, null, nearestParam);
    }

    /**
     * Treats the first two coordinates of the first point as a complex z. Inside the unit circle
     * it returns z, v1 = (1+z)/(1-z) and v2 = 1/v1, with real parts in xs and imaginary parts in
     * ys. Example: z = 0.5 gives v1 = 3 and v2 = 1/3. Points with |z| >= 1 give null.
     */
    private PickedPoint findNearestSmithGroup(double[][] pointSegment) {
    	Complex point = new Complex(pointSegment[0][0], pointSegment[0][1]);
        if (point.abs() < 1) {
            final Complex unitCircle = new Complex(1);
            Complex v1 = unitCircle.add(point).divide(unitCircle.subtract(point));
            Complex v2 = unitCircle.divide(v1);
            return new PickedPoint(
                    new double[] { point.re(), v1.re(), v2.re() },
                    new double[] { point.im(), v1.im(), v2.im() }, 0.0);
        }
        return null;
    }

    /**
     * Linear blend in which t = 0 gives the first point and t = 1 the second. Example: points
     * (0,0) and (2,4) with t = 0.25 give (0.5,1).
     */
    private double[] interpolate(double[][] pointSegment, double t) {
        double[] nearestPoint = new double[spatialDim];
        for (int i = 0; i < spatialDim; i++) {
            nearestPoint[i] = (1-t)*pointSegment[0][i] + t*pointSegment[1][i];
        }
        return nearestPoint;
    }

    /**
     * The parameter must lie inside the data parameter range of the group and of every active
     * child feature that reports one. Both bounds are inclusive, and a null range sets no limit.
     */
    private boolean isUnclipped(ResultFeature rgroup, double param) {
        List<ResultFeature> list = new ArrayList<ResultFeature>();
        list.add(rgroup);
        list.addAll((List<ResultFeature>)(List) rgroup.feature().getActiveList());
        for (ResultFeature rfeature : list) {
            double[] clipParams = com.zentaria.post.plot.PlotBuilder.RangeUtil.getParameterRange(rfeature, "data", false, false);
            if (clipParams != null) {
                if (param < clipParams[0] || param > clipParams[1])
                    return false;
            }
        }
        return true;
    }

    @SneakyThrows
    public RenderPostData[][] getCachedRenderData() {
        // A cleared renderdatacached flag on the feature invalidates the cache, and so does any
        // status other than BUILT.
        if (!resultFeature.getBoolean("renderdatacached"))
            releaseRenderData();
        if (FEATURE_STATUS.BUILT != resultFeature.getStatus()) {
            releaseRenderData();
        } else if (renderData == null) {
            resultFeature.setWithoutLogging("allowtableupdate", false);
            try (HistoryDisabler disabler = new HistoryDisabler(resultFeature.getModel())) {
                renderData = resultFeature.getGroupRenderPostData();
            } finally {
                resultFeature.setWithoutLogging("allowtableupdate", true);
            }
            resultFeature.setWithoutLogging("renderdatacached", true);
        }
        return renderData;
    }
}
