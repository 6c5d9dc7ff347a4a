/*
 * Previews a selection feature's enclosing shape (a ball or disk, a box, or a cylinder) in the
 * graphics view. It turns the feature's properties into SelectionShapeData and sends render events
 * for the desktop's main target axis. setProperties stores the feature and subscribes to its
 * changes. Each change then runs handleEvent, refresh, redraw and the static draw, and onShow
 * redraws as well. onHide and clear send an empty shape instead, and nothing is drawn or cleared
 * while the target axis shows the DRAWSKETCH view. setProperties must run before onShow or onHide,
 * since both read the stored feature.
 */
package com.zentaria.guimph.selection;

import com.zentaria.core.math.VectorMath;
import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.GuiInfo.GuiViewType;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.data.SelectionShapeData;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsWidget;

public class EnclosingSelectionFeatureGroup extends FeatureGroup implements IEventHandler {

	/**
	 * Feature being previewed. setProperties sets it, redraw and onHide read it, and
	 * clearProperties nulls it after its handler has been removed.
	 */
	private PropFeature feature;

	public EnclosingSelectionFeatureGroup(String id, String label, CsWidget root, boolean withtitle, boolean withboarder) {		
		super(id, label, root, withtitle, withboarder);
	}

	@Override
	public void onShow() {		
		super.onShow();	
		refresh();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
		String targetAxis = desktop.getMainAxisTargetAxis();
		GuiInfo guiInfo = desktop.getGuiModelInfo(targetAxis);
		// Uses the same DRAWSKETCH guard as redraw, so hiding the group in that view leaves the
		// render data untouched.
		if (guiInfo.getViewType() != GuiViewType.DRAWSKETCH){
			clear(feature, desktop.getRenderingDataEventManager(), targetAxis);											
		}
	}

	@Override
	public void setProperties(PropertySet props) {
		super.setProperties(props);		
		feature = (PropFeature) ((SelectionEntityProperty) props).getEntity();
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(desktop.getModel());
		// Registers handleEvent on the feature under the key anyProp with an empty property list.
		// clearProperties removes it with identical arguments, so the two calls must stay in step.
		eventManagerWrapper.addPropertyQueuedEventHandler(feature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
	}

	@Override
	public void clearProperties(PropertySet props) {
		super.clearProperties(props);	
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(desktop.getModel());
		eventManagerWrapper.removePropertyQueuedEventHandler(feature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
		// The feature is nulled only after removal, because the removal call still needs it to
		// identify the handler.
		feature = null;
	}
	
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	/**
	 * Any event redraws the whole shape without checking which property changed.
	 */
	public void handleEvent(NodeEvent e) {
		refresh();
	}

	public void refresh() {
		redraw();
	}
	
	private void redraw() {
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
		String targetAxis = desktop.getMainAxisTargetAxis();
		GuiInfo guiInfo = desktop.getGuiModelInfo(targetAxis);
		if (guiInfo.getViewType() != GuiViewType.DRAWSKETCH){
			draw(feature, desktop.getRenderingDataEventManager(), targetAxis);						
		}
	}
	
	/**
	 * Reads the shape parameters from the feature and falls back on a default whenever a property
	 * read throws FlException, then fires render events for the result. It returns without firing
	 * anything when the feature is no longer in the model, when there is no sequence, or when the
	 * operation id is none of ball, disk, box or cylinder. In those cases the previous preview
	 * stays on screen.
	 */
	public static void draw(PropFeature feature, RenderDataEventManager eventManager, String targetAxis){
		if (!feature.isInModel()){ return; }
		String[] axisNames = new String[]{"x", "y", "z"};
		SelectionShapeData data = null;
		String selectionType = feature.getOperationID();
		GeomSequence sequence = getSequenceOf(feature);
		if (sequence == null) {return;}
		int sdim = sequence.getSDim();

		// Each shape matches either its SelectionOperationID id or a literal name such as
		// "BallSelection", so both spellings draw the same way.
		if (selectionType.equals(SelectionOperationID.BALL.getId()) || selectionType.equals("BallSelection") ||
				selectionType.equals(SelectionOperationID.DISK.getId()) || selectionType.equals("DiskSelection"))
		{// ball and disk
			double r = 0;
			try {
				r = feature.getDouble("r");
			} catch (FlException e) {
			}
			
			double rin = 0;
			try {
				rin = feature.getDouble("rin");
			} catch (FlException e) {
			}
			
			// Angles are converted from the sequence's angular unit. Degrees are assumed only when
			// the feature is neither a SelectionFeature nor a GeomFeature.
			String angunit = "deg";
			if(feature instanceof SelectionFeature){
				angunit = GeomSequenceUtil.getAngularUnit(((SelectionFeature) feature).getGeomSequence());
			}else if(feature instanceof GeomFeature){
				angunit = GeomSequenceUtil.getAngularUnit(((GeomFeature) feature).getSequence());
			}

			
			double angle1 = 0;
			try{
				angle1 = feature.getDouble("angle1");
				angle1 = GeomSequenceUtil.getRadian(angle1, angunit);
			}catch(FlException e){				
			}
			// A missing end angle defaults to 2π, so a feature without angles gives a full circle.
			double angle2 = 2*Math.PI;
			try{
				angle2 = feature.getDouble("angle2");
				angle2 = GeomSequenceUtil.getRadian(angle2, angunit);				
			}catch(FlException e){
			}
			
			// A negative inner radius is clamped to zero. r itself is not clamped, and a pair with
			// r below rin is rejected further down.
			if(rin<0){rin=0;}			
			
			double angleTol = 1E-12;
			// Moves angle2 into [angle1, angle1 + 2π + angleTol] and then turns it into the sweep
			// from angle1. Example: angle1 = 300° and angle2 = 60° become 5.236 and 1.047 rad; the
			// first loop lifts angle2 to 7.330, the second leaves it alone, and the sweep is 2.094
			// rad (120°). With 0° and 360°, the tolerance keeps a sweep of 2π instead of letting
			// rounding subtract a full turn.
			while(angle1>angle2){
				angle2 += 2*Math.PI;
			}
			while(angle2>angle1+2*Math.PI+angleTol){
				angle2 -= 2*Math.PI;
			}
			angle2 -= angle1;
			
			// The centre is read per axis as posx, posy and posz up to the sequence dimension. Any
			// coordinate that can't be read stays 0.
			double[] pos = new double[sdim];
			for(int i = 0; i < sdim; i++){
				try {
					pos[i] = feature.getDouble("pos"+axisNames[i]);
				} catch (FlException e) {
				}
			}

			// When r < rin, data stays null and fireRenderEvents sends an empty shape, so an
			// invalid radius pair clears the preview rather than leaving the old one.
			if(r >= rin){
				data = new SelectionShapeData(pos, rin, r, angle1, angle2, getTargetType(feature));
			}
		} else if(selectionType.equals(SelectionOperationID.BOX.getId()) || selectionType.equals("BoxSelection")) // Box
		{
			// A bound that can't be read makes that side unbounded: a missing xmin becomes -∞ and
			// a missing xmax becomes +∞.
			double[] offsetmin = new double[sdim];
			double[] offsetmax = new double[sdim];
			
			boolean nullFeature = false;
			for(int i = 0; i < sdim; i++){
				try {
					offsetmin[i] = feature.getDouble(axisNames[i]+"min");
				} catch (FlException e) {
					offsetmin[i] = Double.NEGATIVE_INFINITY;
				}
				try {
					offsetmax[i] = feature.getDouble(axisNames[i]+"max");
				} catch (FlException e) {
					offsetmax[i] = Double.POSITIVE_INFINITY;
				}
				// Any axis with min >= max marks the box as empty (for example xmin = 2 with xmax
				// = 1, or two equal bounds), which leaves data null and clears the preview.
				nullFeature = nullFeature || offsetmin[i] >= offsetmax[i]; 
			}
			if(!nullFeature){
				data = new SelectionShapeData(offsetmin, offsetmax, getTargetType(feature));
			}							
		} else if(selectionType.equals(SelectionOperationID.CYLINDER.getId()) || selectionType.equals("CylinderSelection")) // Cylinder
		{
			// Unlike the ball and disk, the cylinder centre is a single array property pos,
			// defaulting to the origin.
			double[] pos = new double[]{0, 0, 0};
			try {
				pos = feature.getDoubleArray("pos");
			} catch (FlException e) {
			}
				
			// A missing top or bottom leaves the cylinder unbounded on that side, and the ztop >
			// zbottom check below still accepts it.
			double ztop = Double.POSITIVE_INFINITY;
			try {
				ztop = feature.getDouble("top");
			} catch (FlException e) {
			}
			
			double zbottom = Double.NEGATIVE_INFINITY;
			try {
				zbottom = feature.getDouble("bottom");
			} catch (FlException e) {
			}
			
			double r = 0;
			try {
				r = feature.getDouble("r");
			} catch (FlException e) {
			}
			
			double rin = 0;
			try {
				rin = feature.getDouble("rin");
			} catch (FlException e) {
			}
			
			String angunit = "deg";
			if(feature instanceof SelectionFeature){
				angunit = GeomSequenceUtil.getAngularUnit(((SelectionFeature) feature).getGeomSequence());
			}else if(feature instanceof GeomFeature){
				angunit = GeomSequenceUtil.getAngularUnit(((GeomFeature) feature).getSequence());
			}
			
			double angle1 = 0;
			try{
				angle1 = feature.getDouble("angle1");
				angle1 = GeomSequenceUtil.getRadian(angle1, angunit);
			}catch(FlException e){				
			}
			double angle2 = 2*Math.PI;
			try{
				angle2 = feature.getDouble("angle2");
				angle2 = GeomSequenceUtil.getRadian(angle2, angunit);				
			}catch(FlException e){
			}
			
			if(rin<0){rin=0;}			
			
			double angleTol = 1E-12;
			while(angle1>angle2){
				angle2 += 2*Math.PI;
			}
			while(angle2>angle1+2*Math.PI+angleTol){
				angle2 -= 2*Math.PI;
			}
			angle2 -= angle1;
			
			// The stored axis array, defaulting to z, is used unless axistype is x, y, z or
			// spherical.
			double[] axis = new double[]{0, 0, 1};			
			try {
				axis = feature.getDoubleArray("axis");
			} catch (FlException e) {
			}

			// Draws only for a non-empty height range, a finite outer radius and r >= rin.
			// Otherwise data stays null and the preview is cleared.
			if(ztop > zbottom && !Double.isInfinite(r) && r >= rin){
				String axistype = feature.getString("axistype");
				if("x".equals(axistype)){
					axis = new double[]{1, 0, 0};
				}else if("y".equals(axistype)){
					axis = new double[]{0, 1, 0};
				}else if("z".equals(axistype)){
					axis = new double[]{0, 0, 1};
				}else if("spherical".equals(axistype)){
					// For the spherical type, axis[0] and axis[1] are theta and phi in the angular
					// unit, turned into a unit vector. For example, theta = 90° and phi = 0° gives
					// (1, 0, 0).
					double theta = GeomSequenceUtil.getRadian(axis[0], angunit);
					double phi = GeomSequenceUtil.getRadian(axis[1], angunit);
					axis = new double[]{Math.sin(theta)*Math.cos(phi), Math.sin(theta)*Math.sin(phi), Math.cos(theta)};
				}
				
				// The axis is normalized so a stored vector of any length works. The vector from
				// VectorMath.orthogonal is passed to the shape alongside it.
				ActionUtils.normalize(axis);
				double[] axis1 = VectorMath.orthogonal(axis);
				
				data = new SelectionShapeData(pos, rin, r, axis, axis1, ztop, zbottom, angle1, angle2, getTargetType(feature));
			}						
		} else {
			return;
		}
		
		// The view dimension comes from the sequence. sdim sizes the empty shape that
		// fireRenderEvents builds when data is null.
		fireRenderEvents(data, sdim, GeomSequenceUtil.getRenderEventViewDim(sequence), getTargetType(feature), eventManager, targetAxis);
	}

	/**
	 * Clears the preview for a feature using the same sequence dimensions and target type that
	 * draw uses, so the empty shape replaces what draw sent. Returns without events when there is
	 * no sequence.
	 */
	public static void clear(PropFeature feature, RenderDataEventManager eventManager, String targetAxis){
		GeomSequence sequence = getSequenceOf(feature);
		if (sequence == null) {return;}
		clear(sequence.getSDim(), GeomSequenceUtil.getRenderEventViewDim(sequence), getTargetType(feature), eventManager, targetAxis);
	}
	
	/**
	 * Overload for callers that already know the dimensions and target. It always sends an empty
	 * shape.
	 */
	public static void clear(int sdim, int renderEventViewDim, RenderDataEvent.TargetType target, RenderDataEventManager eventManager, String targetAxis){
		fireRenderEvents(null, sdim, renderEventViewDim, target, eventManager, targetAxis);
	}
	
	/**
	 * Fires three events in this order: the shape UPDATE, an axis-view event for the same target
	 * and dimension, and then a repaint request for the target axis.
	 */
	private static void fireRenderEvents(SelectionShapeData data, int sdim, int viewdim, RenderDataEvent.TargetType target, RenderDataEventManager eventManager, String targetAxis){
		// A null shape becomes an empty SelectionShapeData of dimension sdim, so drawing and
		// clearing go through the same UPDATE path.
		data = (data == null ? new SelectionShapeData(sdim, target) : data);
		RenderDataEvent event = new RenderDataEvent(data, RenderDataEvent.EventType.UPDATE);
		event.setTargetAxis(targetAxis);
		event.setViewDim(viewdim);
		eventManager.fireRenderingEvent(event);
		
		event = new AxisViewRenderDataEvent(target, sdim);
		event.setTargetAxis(targetAxis);
		event.setViewDim(viewdim);
		eventManager.fireRenderingEvent(event);

		eventManager.fireRenderingEvent(new RepaintRenderDataEvent(targetAxis));
	}
	
	private static RenderDataEvent.TargetType getTargetType(PropFeature feature){
		// Geometry features render into the GEOMETRY target, and every other PropFeature renders
		// into MODEL.
		if(feature instanceof GeomFeature){
			return RenderDataEvent.TargetType.GEOMETRY;
		}else {
			return RenderDataEvent.TargetType.MODEL;
		}
	}
		
	private static GeomSequence getSequenceOf(PropFeature feature){
		// Geometry features carry their own sequence. Other features use their parent model's
		// geometry, and when that is null, draw and clear return without events.
		if (feature instanceof GeomFeature) {
			return ((GeomFeature) feature).getSequence();
		} else {
			return feature.getParentModel().getGeom();
		}	
	}
}
