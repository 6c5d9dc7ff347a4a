/*
 * A property-block feature group that keeps the rendered work plane in step with the feature.
 * While shown, it registers a queued property event handler on the feature for each property the
 * block reports as affecting work-plane rendering. It removes the same handlers on hide. Any such
 * event recomputes the work plane from the feature's operation and asks for a repaint.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.ICoordsysOperation;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.CsWidget;

import java.util.Collection;

public class WorkPlanePropBlockFeatureGroup extends PropBlockFeatureGroup {
   private final PropFeature feature;

   public WorkPlanePropBlockFeatureGroup( IPropBlock propBlock, PropFeature feature, CsWidget parent, Collection<PropWidget.PropWidgetItem> statusProps ) {
      super( propBlock, feature, parent, statusProps );
      this.feature = feature;
   }

   @Override
   public void onShow() {
      // Handlers are registered after the base group is shown, with one tag per property id of the
      // form "update_workplane_rendering%" plus the id.
      super.onShow();
      Model m = getDesktop().getModel();
      EventManagerWrapper manager = new EventManagerWrapper( m );
      for( String propId : propBlock.getPropertiesAffectingWorkplaneRendering() ) {
         manager.addPropertyQueuedEventHandler( feature, "update_workplane_rendering%" + propId, this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propId } );
      }
   }

   @Override
   public void onHide() {
      Model m = getDesktop().getModel();
      EventManagerWrapper manager = new EventManagerWrapper( m );
      // Removal repeats the registration arguments exactly, so the same handlers are matched. It
      // runs before super.onHide, mirroring the order used in onShow.
      for( String propId : propBlock.getPropertiesAffectingWorkplaneRendering() ) {
         manager.removePropertyQueuedEventHandler( feature, "update_workplane_rendering%" + propId, this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propId } );
      }

      super.onHide();
   }

   @Override
   public void handleEvent( NodeEvent e ) {
      // A prefix match on the tag covers the handler of every property id, so any of these
      // properties triggers one refresh.
      if( e.getTag().startsWith( "update_workplane_rendering" ) ) {
         refreshWorkPlane();
      }
   }

   /**
    * A coordinate-system operation is checked before a geometry operation. When neither yields a
    * work plane, the plane is cleared rather than left stale. The repaint for the main axis is
    * requested in both cases.
    */
   private void refreshWorkPlane() {
      MphDesktopWindow desktop = getDesktop();
      RenderWorkPlane workPlane = null;
      if( feature.getOperation() instanceof ICoordsysOperation ) {
         workPlane = ( (ICoordsysOperation)feature.getOperation() ).getRenderWorkPlane();
      } else if( feature.getOperation() instanceof IGeomOperation ) {
         workPlane = ( (IGeomOperation)feature.getOperation() ).getRenderWorkPlane();
      }

      if( workPlane != null ) {
         desktop.getGuiEventManager().fireAddWorkPlane( workPlane );
      } else {
         desktop.getGuiEventManager().fireClearWorkPlane();
      }

      desktop.getRenderingDataEventManager().fireRenderingEvent( new RepaintRenderDataEvent( desktop.getMainAxisTargetAxis() ) );
   }
}
