/*
 * Lets a user place a probe point by clicking in a graphics view and keeps the probe's stored
 * coordinates and on-screen markers in step with its properties. installMouseBehavior registers a
 * mouse behavior whose callback reaches applyMouseData, which runs applyProbeSelection inside a
 * ModelCommand; that method intersects the picked ray with the render geometry and writes results
 * into the feature's prefixed properties. attach registers a queued property handler while a
 * feature is set, and detach removes it and clears the feature. Property changes come back through
 * handleEvent and onPropertyChanged, which project boundary points or refresh the lazily created
 * ProbeRenderHandler.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.probes.ProbeCoordinates;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.data.RenderGeom;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.propwidgets.PropertySections;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlNumberUtil;

public abstract class AbstractProbeHandler implements IEventHandler, IMouseActionGuiContainer {

    /**
     * Step passed to FlNumberUtil.roundToTolerance when picked coordinates are stored for boundary
     * points and for 1D and 2D probes.
     */
    protected static final double TOLERANCE = 1.0E-6;

    /**
     * Space dimension of the probe (1, 2 or 3); it picks the mouse behavior type, how many ray
     * values applyMouseData reads and which branch of applyProbeSelection runs.
     */
    protected int dimension;
    protected int level;
    /**
     * Holds every probe property. detach sets it to null, and the mouse callback and
     * applyMouseData check for null before acting.
     */
    protected PropFeature feature;
    /**
     * Compared against the string forms of ProbeOperationID values to choose between
     * boundary-point, domain-point and expression behavior.
     */
    protected String probeType;
    /**
     * Prepended to every property name this class reads or writes, for example propPrefix +
     * "coords".
     */
    protected String propPrefix;
    protected DesktopWindow desktop;

    /**
     * Stays null until installMouseBehavior runs, and is set back to null for POINTEXPR probes,
     * which take no mouse input.
     */
    private IMouseActionGuiHandler mouseHandler;
    private ProbeRenderHandler renderHandler;

    public void setDesktop(DesktopWindow desktop) {
        this.desktop = desktop;
    }

    public void activate() {
        if (getWindow() != null && getWindow().isZentariaDesktop()) {
            installMouseBehavior();
        }
    }

    public void deactivate() {
        MphDesktopWindow window = getWindow();
        if (window != null && window.isZentariaDesktop()) {
            if (mouseHandler != null) {
                mouseHandler.removeMouseBehavior();
            }
            // The render markers are cleared even when no mouse handler was ever installed.
            getRenderHandler().clear();
        }
    }

    /**
     * updateWidgets runs even without a feature. The level is pushed to the model info before the
     * property handler is registered.
     */
    public void attach(PropertySections sections) {
        updateWidgets(sections);
        if (feature != null) {
            getWindow().getGuiModelInfo(getModelTag()).setLevel(level);
            addEventHandler();
        }
    }

    /**
     * The handler is removed before feature is nulled, because removeEventHandler identifies the
     * registration through this.feature.
     */
    public final void detach(PropertySections sections) {
        if (feature != null) {
            removeEventHandler();
            feature = null;
        }
    }

    /**
     * lineEndpoints holds the near point in row 0 and the far point in row 1, with one value per
     * dimension in 1D and 2D. Each row of an intersectLine result starts with the line parameter
     * s, and columns 1 to 3 are read below as the surface normal. Returns true only when
     * coordinates were written.
     */
    public boolean applyProbeSelection(double[][] lineEndpoints) {
        if (ProbeOperationID.BOUNDARYPOINT.toString().equals(probeType)) {
            double[][] hits = getRenderGeom().intersectLine(lineEndpoints[0], lineEndpoints[1]);
            if (hits.length > 0) {
                double s = hits[0][0];
                double[] coords = new double[3];
                for (int i = 0; i < 3; i++) {
                    // Linear interpolation along the ray; for example, with s = 0.25, near (0,0,0)
                    // and far (4,0,0), the point is (1,0,0).
                    coords[i] = (1 - s) * lineEndpoints[0][i] + s * lineEndpoints[1][i];
                    coords[i] = FlNumberUtil.roundToTolerance(coords[i], TOLERANCE);
                }
                // Boundary points go through the raw-coordinate path so that onPropertyChanged can
                // snap them onto the boundary.
                commitRawCoords(coords);
                return true;
            }
        } else {
            // Below 3D no intersection is needed: the near point already lies in the plane or on
            // the line, so its first one or two values are used directly.
            if (dimension < 3) {
                double[] coords2D = new double[2];
                coords2D[0] = FlNumberUtil.roundToTolerance(lineEndpoints[0][0], TOLERANCE);
                if (dimension == 1) { // 1D
                    writeCoords(new double[]{coords2D[0]});
                } else { // 2D
                    coords2D[1] = FlNumberUtil.roundToTolerance(lineEndpoints[0][1], TOLERANCE);
                    writeCoords(coords2D);
                }
                return true;
            } else {
                String method = feature.getString(propPrefix + "method");
                // A method of "none" falls through and returns false. Otherwise at least two hits,
                // an entry and an exit, are required.
                if (!"none".equals(method)) {
                    RenderGeom rg = getRenderGeom();
                    double firstHitAs;
                    double[][] hits3D = rg.intersectLine(lineEndpoints[0], lineEndpoints[1]);
                    if (hits3D.length < 2) {
                        return false;
                    } else {
                        firstHitAs = hits3D[0][0];
                        int idx;
                        // For "twopoints", the unrounded first hit is written to whichever
                        // property twopointscurrent names.
                        if ("twopoints".equals(method)) {
                            double[] pointCoords = new double[3];
                            for (idx = 0; idx < 3; idx++) {
                                pointCoords[idx] = (1 - firstHitAs) * lineEndpoints[0][idx] + firstHitAs * lineEndpoints[1][idx];
                            }
                            writeCurrentPoint(pointCoords);
                            return true;
                        } else {
                            double[] pointCoords1 = new double[3];
                            double[] pointCoords2 = new double[3];

                            // The loop runs at most twice. The first pass takes the first and last
                            // hits of the picked ray. Only "pointnormal" continues to a second
                            // pass, which re-intersects along the surface normal at the first hit.
                            for (idx = 0; idx < 2; idx++) {
                                firstHitAs = hits3D[0][0];
                                double lastHitAs = hits3D[hits3D.length - 1][0];

                                int i;
                                for (i = 0; i < 3; i++) {
                                    pointCoords1[i] = (1 - firstHitAs) * lineEndpoints[0][i] + firstHitAs * lineEndpoints[1][i];
                                    pointCoords2[i] = (1 - lastHitAs) * lineEndpoints[0][i] + lastHitAs * lineEndpoints[1][i];
                                }

                                if (idx != 0 || !"pointnormal".equals(method)) {
                                    break;
                                }

                                // Ray length, used so that the normal line spans at least as far
                                // as the original pick.
                                double scale = ActionUtils.norm(ActionUtils.difference(lineEndpoints[0], lineEndpoints[1]));

                                // Cast a new line through the first hit along the surface normal
                                for (i = 0; i < 2; ++i) {
                                    for (int j = 0; j < 3; j++) {
                                        // The factor 2*(0.5-i) is +1 for i=0 and -1 for i=1. For
                                        // example, with scale 10, normal (0,0,1) and first hit
                                        // (1,2,3), the endpoints become (1,2,13) and (1,2,-7).
                                        // This overwrites the caller's lineEndpoints array.
                                        lineEndpoints[i][j] = pointCoords1[j] + 2.0 * scale * (0.5 - i) * hits3D[0][j + 1];
                                    }
                                }

                                hits3D = rg.intersectLine(lineEndpoints[0], lineEndpoints[1]);
                                // With fewer than two hits along the normal, the break keeps the
                                // points from the first pass. Otherwise the second pass replaces
                                // them with the first and last hits on the normal line.
                                if (hits3D.length < 2) {
                                    break;
                                }
                            }

                            writeLinePoints(pointCoords1, pointCoords2);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    /**
     * Every queued property event is reduced to its property name.
     */
    public void handleEvent(NodeEvent event) {
        EventWrapper wrapper = new EventWrapper(event);
        onPropertyChanged(wrapper.getPropName());
    }

    protected abstract void updateWidgets(PropertySections sections);

    protected abstract String getModelTag();

    protected abstract MainAxisView findAxisView(MphDesktopWindow w);

    protected abstract boolean usesDomainSelection();

    protected MphDesktopWindow getWindow() {
        return (MphDesktopWindow) desktop;
    }

    /**
     * Uses the geometry's selection-model index together with the render level from Preferences,
     * so picking and projection work on the same render geometry.
     */
    protected RenderGeom getRenderGeom() {
        SelectionModelIndex selIndex = getWindow().getSelectionManager(getModelTag()).getSelectionModelIndex();
        GeomSequence geom = getGeomSequence();
        int type = selIndex.getIndex(geom, SelectionManager.SelectionModelType.GEOMETRY);
        return geom.getRenderGeom(Preferences.getRenderLevel(), type);
    }

    protected String getCoordsProp() {
        return propPrefix + "coords";
    }

    /**
     * Domain points store coordinates as a matrix with a single row, and row 0 is returned. This
     * branch checks the feature's own operation ID, whereas writeCoords checks probeType.
     */
    protected double[] readCoords(PropFeature feature) {
        if (ProbeOperationID.DOMAINPOINT.toString().equals(feature.getOperationID())) {
            double[][] m = feature.getDoubleMatrix(getCoordsProp());
            return m[0];
        } else {
            return feature.getDoubleArray(getCoordsProp());
        }
    }

    protected void writeCoords(double[] coords) {
        if (ProbeOperationID.DOMAINPOINT.toString().equals(probeType)) {
            // Wrapped in a one-row matrix to match the layout that readCoords expects for domain
            // points.
            feature.set(getCoordsProp(), new double[][]{coords});
        } else {
            feature.set(getCoordsProp(), coords);
        }
    }

    /**
     * The depth property name ends with the current method; for example, method "twopoints" reads
     * propPrefix + "depthtwopoints".
     */
    protected double readDepth(PropFeature feature) {
        String method = feature.getString(propPrefix + "method");
        return feature.getDouble(propPrefix + "depth" + method);
    }

    /**
     * The twopointscurrent property names the target property; for example, the value "first"
     * writes to propPrefix + "first".
     */
    protected void writeCurrentPoint(double[] coords) {
        String prop = feature.getString(propPrefix + "twopointscurrent");
        feature.set(propPrefix + prop, coords);
    }

    protected void writeLinePoints(double[] coords1, double[] coords2) {
        feature.set(propPrefix + "first", coords1);
        feature.set(propPrefix + "second", coords2);
    }

    /**
     * ProbeCoordinates is built before the change and saved after it. History is disabled so that
     * the raw write and the toggle stay out of undo history, and the finally block re-enables it
     * even if a set throws. Flipping forceupdate always changes its value, so a change event
     * follows even when the same coordinates are picked again.
     */
    protected void commitRawCoords(double[] coords) {
        ProbeCoordinates pc = new ProbeCoordinates(feature, propPrefix);
        feature.getModel().hist().disable();

        try {
            feature.set(propPrefix + "rawcoords", coords);
            String forceProp = propPrefix + "forceupdate";
            feature.set(forceProp, !feature.getBoolean(forceProp));
        } finally {
            feature.getModel().hist().enable();
        }

        pc.save(true);
    }

    protected void addEventHandler() {
        EventManagerWrapper em = new EventManagerWrapper(getWindow().getModel());
        // removeEventHandler must pass exactly the same arguments to undo this registration.
        em.addPropertyQueuedEventHandler(this.feature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
    }

    protected void removeEventHandler() {
        EventManagerWrapper em = new EventManagerWrapper(getWindow().getModel());
        em.removePropertyQueuedEventHandler(this.feature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
    }

    /**
     * For boundary points, a change to coords only redraws, while changes to rawcoords, dom or
     * forceupdate reproject the raw point. The writeCoords call inside that step raises a later
     * coords event, which then redraws.
     */
    protected void onPropertyChanged(String propName) {
        if (ProbeOperationID.BOUNDARYPOINT.toString().equals(probeType)) {
            String[] coordPropNames = new String[]{propPrefix + "rawcoords", propPrefix + "dom", propPrefix + "forceupdate"};
            if (getCoordsProp().equals(propName)) {
                refreshRender();
            } else if (ActionUtils.contains(coordPropNames, propName)) {
                int[] entities = new int[0];
                if (usesDomainSelection()) {
                    Selection domainSelection = (Selection) feature.selection(propPrefix + "dom");
                    // The dimension-2 entities of the domain selection are shifted down by one
                    // before projection.
                    entities = ActionUtils.offset(domainSelection.entities(2), -1);
                } else {
                    GeomSequence geom = getGeomSequence();
                    // Without a domain selection, all dimension-2 entities are used, but only for
                    // 3D geometry that has at least one such entity; otherwise entities stays
                    // empty and nothing is projected.
                    if (geom != null && geom.getSDim() == 3 && geom.getNEntities()[2] > 0) {
                        entities = ActionUtils.range(0, 1, geom.getNEntities()[2] - 1);
                    }
                }

                if (entities.length >= 1) {
                    double[] rawCoords = feature.getDoubleArray(propPrefix + "rawcoords");
                    double[] newCoords = new double[3];
                    SelectionModelIndex selIndex = getWindow().getSelectionManager(getModelTag()).getSelectionModelIndex();
                    GeomSequence geom = getGeomSequence();
                    int type = selIndex.getIndex(geom, SelectionManager.SelectionModelType.GEOMETRY);
                    geom.getRenderGeom(Preferences.getRenderLevel(), type).projectToBoundaries(rawCoords, entities, newCoords);
                    writeCoords(newCoords);
                    String[] asStr = new String[3];
                    // The snapped point is also stored as text, formatted with the output
                    // precision preference.
                    int precision = Preferences.getInstance().getIntegerPreference("general.precision.output");
                    for (int i = 0; i < 3; ++i) {
                        asStr[i] = FlNumberUtil.format(newCoords[i], precision);
                    }
                    feature.set(propPrefix + "snapcoords", asStr);
                }
            }
        } else if (ProbeOperationID.DOMAINPOINT.toString().equals(probeType)) {
            boolean updateNeeded = false;
            if (dimension == 3) {
                // In 3D, changes to coords or method redraw, and so do changes to first and second
                // while the method is "twopoints".
                if (getCoordsProp().equals(propName) || (propPrefix + "method").equals(propName)) {
                    updateNeeded = true;
                }

                String currentMethod = feature.getString(propPrefix + "method");
                if ("twopoints".equals(currentMethod) && ((propPrefix + "first").equals(propName) || (propPrefix + "second").equals(propName))) {
                    updateNeeded = true;
                }
            } else if (getCoordsProp().equals(propName)) {
                // Below 3D, a coords change reinstalls the mouse behavior before redrawing.
                installMouseBehavior();
                updateNeeded = true;
            }

            if (updateNeeded) {
                refreshRender();
            }
        }

    }

    /**
     * Does nothing when no axis view is found. Either way it redraws, so expression probes still
     * show their marker.
     */
    private void installMouseBehavior() {
        MainAxisView view = findAxisView(getWindow());
        if (view != null) {
            if (ProbeOperationID.POINTEXPR.toString().equals(probeType)) {
                mouseHandler = null;
                refreshRender();
            } else {
                MouseBehaviorType type = dimension == 3 ? MouseBehaviorType.ProbePoint3D : MouseBehaviorType.ProbePoint2D;
                mouseHandler = new MouseActionGuiHandler(new MouseActionKey(type), this, new IMouseHandler() {
                    public void handleMouseActionData(MouseBehaviorData mouseActionData) {
                        if (feature != null) {
                            applyMouseData(mouseActionData);
                        }

                    }
                });
                mouseHandler.installMouseBehavior();
                refreshRender();
            }

        }
    }

    private void refreshRender() {
        getRenderHandler().update(feature, probeType, propPrefix);
    }

    /**
     * Created on first use with the dimension at that time; later changes to dimension do not
     * reach an existing render handler.
     */
    private ProbeRenderHandler getRenderHandler() {
        if (renderHandler == null) {
            renderHandler = new ProbeRenderHandler(this, getWindow().getRenderingDataEventManager(), getModelTag(), dimension);
        }

        return renderHandler;
    }

    /**
     * Lookup order: the parent model's geometry, then the feature's main selection, then the first
     * selection property that names a geometry, then the window's selected node if it is a
     * GeomSequence, and then the current model node's geometry. Returns null when every step
     * fails.
     */
    protected GeomSequence getGeomSequence() {
        if (feature.getParentModel() != null && feature.getParentModel().getGeom() != null) {
            return feature.getParentModel().getGeom();
        } else {
            if (feature.hasSelection() && feature.selection().geom() != null && feature.selection().geom().length() > 0) {
                return feature.getModel().geom(feature.selection().geom());
            }

            String[] selPropNames = feature.getSelPropNames();
            if (selPropNames != null && selPropNames.length > 0) {
                String[] propNames = selPropNames;
                int count = selPropNames.length;

                for (int index = 0; index < count; ++index) {
                    String propName = propNames[index];
                    if (feature.selection(propName) != null && feature.selection(propName).geom() != null && feature.selection(propName).geom().length() > 0) {
                        return feature.getModel().geom(feature.selection(propName).geom());
                    }
                }
            }

            MphDesktopWindow window = getWindow();
            return window != null ? (window.getGuiModelInfo(getModelTag()).getSelectedNode() instanceof GeomSequence ? (GeomSequence) window.getGuiModelInfo(getModelTag()).getSelectedNode() : (window.getGuiModel().getCurrentModelNode() != null && window.getGuiModel().getCurrentModelNode().getGeom() != null ? window.getGuiModel().getCurrentModelNode().getGeom() : null)) : null;
        }
    }

    public ICsOnScreenContext3d getCanvas3d() {
        MphDesktopWindow window = getWindow();
        if (window != null && window.isZentariaDesktop()) {
            MainAxisView view = findAxisView(window);
            return view != null ? view.getCanvas3d() : null;
        } else {
            return null;
        }
    }

    public void mouseBehaviorAborted() {
    }

    public void mouseBehaviorCompleted() {
    }

    /**
     * Returns false when the window is missing or blocked, or when the probe is detached. The
     * one-element array lets the anonymous command pass back its result, which is read after the
     * stack's execute call returns and stays false if the command has not run by then.
     */
    protected boolean applyMouseData(MouseBehaviorData mouseData) {
        MphDesktopWindow window = getWindow();
        if (window != null && !window.isBlocked() && feature != null) {
            final boolean[] result = new boolean[1];
            ModelCommand cmd = new ModelCommand(feature.getModel()) {
                @Override
                public void execute() {
                    MouseBehaviorParameterData pd = (MouseBehaviorParameterData) mouseData;
                    Object coordinates = null;
                    double[][] coords;
                    // 3D passes the near and far points as a ray. 1D and 2D pass only the near
                    // point.
                    if (dimension == 3) {
                        coords = new double[][]{{pd.getDouble("xnear"), pd.getDouble("ynear"), pd.getDouble("znear")}, {pd.getDouble("xfar"), pd.getDouble("yfar"), pd.getDouble("zfar")}};
                    } else if (dimension == 1) {
                        coords = new double[][]{{pd.getDouble("xnear")}};
                    } else {
                        coords = new double[][]{{pd.getDouble("xnear"), pd.getDouble("ynear")}};
                    }

                    result[0] = applyProbeSelection(coords);
                }
            };
            window.getCommandStack().execute(cmd);
            return result[0];
        } else {
            return false;
        }
    }

}
