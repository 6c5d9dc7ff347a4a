/*
 * Updates the rendered work plane when a property of a geometry feature changes, ignoring features
 * that are not in the model. When the feature is the current model context, it fires a work-plane
 * update or remove event to the main axis target, followed by a repaint. Otherwise, when a
 * WorkPlaneFeature owns the current work-plane geometry sequence, a "workplane3d" change first
 * rebuilds the current view. Either way, the work plane is then pushed to the sketch or main
 * render target.
 */
package com.zentaria.guimph.guimodel.impl.events;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;

public class WorkPlanePropertyEventHandler extends NonEntityModelEventHandler {
  private final MphDesktopWindow desktopWindow;

  public WorkPlanePropertyEventHandler(MphDesktopWindow desktopWindow) {
    this.desktopWindow = desktopWindow;
  }

  public void handleEvent(EventWrapper evt) {
    GeomFeature feature = (GeomFeature)evt.getObject();
    // Returning early keeps features outside the model from firing any render or view updates.
    if(!feature.isInModel()) {
      return;
    }

    RenderDataEventManager manager = desktopWindow.getRenderingDataEventManager();
    if(desktopWindow.getModelContext().getContext() == feature) {
      if(manager != null) {
        String main = desktopWindow.getMainAxisTargetAxis();

        RenderDataEvent e;
        RenderWorkPlane workPlane = null;

        if(feature.isRenderWorkPlaneEnabled()) {
          workPlane = feature.getOperation().getRenderWorkPlane();
        }

        // A null plane means either rendering is disabled for the feature or its operation has
        // none. Both cases send a remove event carrying an empty RenderWorkPlane instead of
        // sending nothing, so a previously shown plane is dropped.
        if(workPlane != null) {
          e = new RenderDataEvent(workPlane, RenderDataEvent.EventType.WORKPLANE_UPDATE);
          e.setTargetAxis(main);
          manager.fireRenderingEvent(e);
        } else {
          workPlane = new RenderWorkPlane(null, null);
          e = new RenderDataEvent(workPlane, RenderDataEvent.EventType.WORKPLANE_REMOVE);
          e.setTargetAxis(main);
          manager.fireRenderingEvent(e);
        }

        // The repaint is fired after the update or remove event so the axis redraws with the new
        // work-plane state.
        e = new RepaintRenderDataEvent();
        e.setTargetAxis(main);
        manager.fireRenderingEvent(e);
      }
    } else if(feature instanceof WorkPlaneFeature) {
      IGuiModelInternal mod = (IGuiModelInternal)desktopWindow.getGuiModel();
      IGeomSequence seq = mod.getCurrentGeomSequence();
      // Only the work plane whose own geometry sequence is current is handled; other work planes
      // are left alone.
      if(seq != null && seq.isWorkPlane() && seq.getContainer() == feature) {
        GuiInfo.GuiViewType view = desktopWindow.getGuiModelInfo(desktopWindow.getMainAxisTargetAxis()).getViewType();
        if("workplane3d".equals(evt.getPropName())) {
          // The sub-model is prepared and its view and selection are marked stale before the view
          // switch rebuilds them.
          desktopWindow.getGuiUpdateManager().prepareWorkPlaneChange(desktopWindow.getGuiModel().getCurrentSubModel());
          desktopWindow.getGuiModel().getCurrentSubModel().setViewUpToDate(false);
          desktopWindow.getGuiModel().getCurrentSubModel().setSelectionUpToDate(false);

          MphMainAxisView axisView = desktopWindow.getMainGuiAxisView();
          axisView.storeViewSettings();
          // Switching from the view type to the same type rebuilds the current view in place, and
          // the settings stored just before are taken first.
          desktopWindow.getGuiUpdateManager().switchView(view, view);
          axisView.refreshColors();

          // In the draw-sketch view both selection filters are rerun and the canvas is rendered
          // again, so the sketch reflects the new plane.
          if(view == GuiInfo.GuiViewType.DRAWSKETCH) {
            axisView.runDrawSketchAction(DrawSketchActionType.SelectFilter);
            axisView.runDrawSketchAction(DrawSketchActionType.DEMSelectFilter);
            axisView.renderCanvas();
          }
        }

        // For example, a DRAWSKETCH view sends the plane to the SKETCH target, and every other
        // view type sends it to MAIN.
        RenderDataEvent.TargetType target = view == GuiInfo.GuiViewType.DRAWSKETCH ? RenderDataEvent.TargetType.SKETCH : RenderDataEvent.TargetType.MAIN;
        desktopWindow.getGuiUpdateManager().updateWorkPlane(manager, (WorkPlaneFeature)feature, target);
      }
    }
  }
}
