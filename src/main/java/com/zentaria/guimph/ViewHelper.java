/*
 * Static helpers for choosing and configuring graphics views. setActiveView records an activate
 * command and keeps the last canvas or graphics window name in shared static state, which
 * getMainAxisView uses to pick an axis view. The view resolvers prefer the application view of a
 * result or geometry in application models and set it as the axis's temporary override view;
 * otherwise they return the ordinary block view. applyViewSettings fills DisplaySettings from the
 * axis's current view or, when there is none, from the relevant plot group.
 */
package com.zentaria.guimph;

import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.operations.operationID.LayeredShellMaterialID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.ModelType;
import com.zentaria.post.ApplicationViewUtil;
import com.zentaria.post.plot.PlotBuilder;
import com.zentaria.util.interfaces.DisplaySettings;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.recorder.RecorderViewCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

/**
 * Helper class for view functions.
 */

public class ViewHelper
{
      /**
       * Shared by all windows; it stays empty until a canvas view or a window view is activated.
       */
      private static String activeViewName = "";
      
      public static void recordCanvasView(WidgetRecorder recorder)
      {
         setActiveView("canvasview", recorder);
      }

      /**
       * Every name is recorded as an activate command, including null or names that do not change
       * the stored active view.
       */
      public static void setActiveView(String viewName, WidgetRecorder recorder)
      {
         // Only the canvas view and graphics window views become the active view
         if (viewName != null && (viewName.equals("canvasview") || viewName.startsWith("window"))) {
            activeViewName = viewName;
         }
         recorder.addCommand(new RecorderViewCommand(viewName, null, RecorderViewCommand.RecordingType.ACTIVATE), false);
      }
      
      public static String getActiveView()
      {
         return activeViewName;
      }
      
      
      public static MphMainAxisView getMainAxisView(MphDesktopWindow window)
      {
         MphMainAxisView axisView = null;
         
         String activeView = ViewHelper.getActiveView();
         // The name is used only when it starts with "window"; with the empty default or
         // "canvasview" the main GUI axis view is used.
         if (activeView.startsWith("window")) {
            com.zentaria.guigraphics.GraphicsWindow graphicsWindow = window.getGraphicsWindowManager().getWindow(activeView);
            if (graphicsWindow != null && graphicsWindow.getMainAxisViews().length > 0) {
               // A graphics window with several main axis views always yields its first one.
               axisView = (MphMainAxisView) graphicsWindow.getMainAxisViews()[0];
            }
         }

         // This also covers a named window that is not found or that has no axis views.
         if (axisView == null) {
            axisView = window.getMainGuiAxisView();
         }
         return axisView;
      }
      
      public static MphMainAxisView getAxisViewByTarget(MphDesktopWindow window, String targetAxis)
      {
         GraphicsWindow graphicsWindow = window.getGraphicsWindowManager().getWindowWithTargetAxis(targetAxis);
         MphMainAxisView axisView = null;
         if (graphicsWindow != null) {
            axisView = (MphMainAxisView) (graphicsWindow.getMainAxisView(targetAxis));
         }
         // Null when no graphics window has the target axis.
         return axisView;
      }
      
      /**
       * Applies the application view of an entity as temporary override view.
       */
      public static void applyEntityView(MphDesktopWindow window, ModelEntity entity, IGeomSequence sequence)
      {
      	View view = ApplicationViewUtil.getApplicationView(entity, sequence);
         window.getMainGuiAxisView().setTemporaryOverrideView(view);
      }

      /**
       * Applies the latest application view of a sequence as temporary override view,
       * or clears the override if the sequence is no model entity.
       */

      public static void applySequenceView(MphDesktopWindow window, IGeomSequence seq)
      {
    	  View view = null;
    	  // Null or any sequence that is not a ModelEntity leaves the view null.
    	  if (seq instanceof ModelEntity) {
    		  view = ((ModelEntity) seq).getLatestApplicationView();
    	  }
         window.getMainGuiAxisView().setTemporaryOverrideView(view);
      }
      
      public static View getResultView(MphDesktopWindow window, ResultFeature feature)
      {
      	MainAxisView av = window.getMainGuiAxisView();
      	return getResultViewForAxis(window, av, feature);
      }
      
      public static View getResultViewForAxis(MphDesktopWindow window, MainAxisView av, final ResultFeature feature) {
        	View rview = null;

        	// The view that PlotBuilder stored for this feature is the fallback, and it can be
        	// null.
        	View blockview = (View) PlotBuilder.VIEW_LOOKUP.get(feature);

        	if (window.getModel().getModelType() == ModelType.APPLICATION_MODEL) {
	         	rview = ApplicationViewUtil.getApplicationView(feature, null);
	         	// The "auto" retry uses the geometry sequence of the block view, so it needs both
	         	// the block view and its sequence.
	         	if (rview == null && "auto".equals(feature.getString("view")) && blockview != null && blockview.getGeomSequence() != null) {
	         		rview = ApplicationViewUtil.getApplicationView(feature, blockview.getGeomSequence());
	         	}
	         	// Only a found application view replaces the axis override; models that are not
	         	// application models never change it.
	         	if (rview != null) {
	         		av.setTemporaryOverrideView(rview);
	         	}
        	}
        	if (rview == null)
            	return blockview;
        	else {
            	return rview;
        	}
      }
      
      public static View getEntityViewForAxis(MphDesktopWindow window, MainAxisView av, final ModelEntity entity) {
        	View rview = null;
        	GeomSequence geom = null;
        	// A geometry sequence is its own geometry; any other entity uses the geometry of its
        	// parent model node, and with no parent the result is null.
        	if (entity instanceof GeomSequence) {
        		geom = (GeomSequence) entity;
        	} else {
        		ModelNode mn = entity.getParentModel();
        		if (mn != null) {
        			geom  = mn.getGeom();
        		} 
        	}
        	View blockView = null;
        	
        	if (geom != null) {
        		blockView = entity.getModel().view().getCurrentView(geom);
        	}

        	// Uses the geometry's latest application view rather than one looked up for the
        	// entity.
        	if (entity.getModel().getModelType() == ModelType.APPLICATION_MODEL && geom != null) {
        		rview = geom.getLatestApplicationView();
        		if (rview != null) {
        			
        			av.setTemporaryOverrideView(rview);
        		}
        	}
        	if (rview == null)
            	return blockView;
        	else {
            	return rview;
        	}
      }
      
   
   /**
    * Plot group settings are consulted only when the axis has no current view.
    */
   public static boolean applyViewSettings(MphDesktopWindow window, MainAxisView targetAxisView, DisplaySettings settings)
   {
      boolean hasSettings = applyViewProperties(targetAxisView, settings);
      if (!hasSettings)
      {
         hasSettings = applyPlotGroupSettings(window, targetAxisView, settings);
      }
      return hasSettings;
   }
   
   public static boolean applyViewProperties(MainAxisView targetAxisView, DisplaySettings settings)
   {
      ViewBase currentView = targetAxisView.getCurrentView();
      // Returns true for any current view, even one with none of these properties.
      if (currentView != null)
      {
      if (currentView.hasProperty("showgrid"))
      {
    	// The grid setting goes to different fields depending on whether the current view is a
    	// full View or another ViewBase.
    	if (currentView instanceof View) {
    		settings.setShowGrid(currentView.getBoolean("showgrid"));
    	} else {
    		settings.setShowViewBaseGrid(currentView.getBoolean("showgrid"));
    	}
      }
      if (currentView.hasProperty("renderwireframe"))
      {
         // These properties are set to "fromview" rather than to the property's value.
         settings.setRenderWireframe("fromview");
      }
      if (currentView.hasProperty("rendermesh"))
      {
         settings.setRenderMesh("fromview");
      }
      if (currentView.hasProperty("showmaterial"))
      {
         settings.setShowMaterial("fromview");
      }
      if (currentView.hasProperty("showselection"))
      {
         settings.setShowSelection("fromview");
      }
      if (currentView.hasProperty("showaxisorientation"))
      {
         settings.setShowAxisOrientation(currentView.getBoolean("showaxisorientation"));
      }
      return true;
      }
      return false;
   }
   
   public static boolean applyPlotGroupSettings(MphDesktopWindow window, MainAxisView targetAxisView, DisplaySettings settings)
   {
      //Apply plot group settings
      ResultFeature plotGroup = null;
      String targetAxis = targetAxisView.getTargetAxis();
      // The target axis must not be null. Axes starting with "application_" take the plot group
      // from their GUI model info; any other axis takes it from the tree context.
      if (targetAxis.startsWith("application_"))
      {
         GuiModelInfo modelInfo = window.getGuiModelInfo(targetAxis);
         if (modelInfo != null)
         {
            plotGroup = modelInfo.getPlotGroup();
         }
      } else
      {
         Object treeContext = window.getModelContext().getTreeContext();
         if (treeContext instanceof ResultFeature)
         {
            plotGroup = ((ResultFeature) treeContext).getPlotGroup();
         } else if (isLayeredShellMaterial(treeContext))
         {
            // Layered shell materials have no plot group, set fixed grid settings
            settings.setShowViewBaseGrid(false);
            settings.setShowGrid(false);
            return true;
         }
      }
      if (plotGroup != null)
      {
         // The title shows unless titletype is missing or "none"; legends show only if showlegends
         // is present and true.
         boolean showPlotTitle = plotGroup.hasProperty("titletype") && !"none".equals(plotGroup.getString("titletype"));
         boolean showLegends = plotGroup.hasProperty("showlegends") && plotGroup.getBoolean("showlegends");
         settings.setShowTitle(showPlotTitle);
         settings.setShowLegends(showLegends);
         return true;
      }
      return false;
   }

   public static boolean isLayeredShellMaterial(Object treeContext)
   {
      if (treeContext instanceof Material)
      {
         String type = ((Material)treeContext).getType();
         // The type counts only when it equals one of the two layered shell operation ids.
         if (FlStringUtil.contains(new String[] { LayeredShellMaterialID.LAYERSHELL.id(), LayeredShellMaterialID.SHELLLINK.id()} , type))
         {
            return true;
         }
      }
      return false;
   }
}
