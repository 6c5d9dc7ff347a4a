/*
 * Renderer for the main axis view that tracks which model view is current and applies it.
 * setupView resolves the current view, and the model's current view for a 2D work plane sequence
 * is selected when one applies. The current view is dropped on activation changes and on release.
 * A suspended flag is reported to the base class while enforceSingleCurrent applies a view, and
 * camera updates write the current view back into the model.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IPrimitiveModelEntity;
import com.zentaria.model.util.ModelType;
import com.zentaria.renderer.interfaces.ICameraListener;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public class ViewRenderer extends MainAxisViewRenderer implements ICameraListener {
   /**
    * Null until setupView resolves a view; reset to null on activation changes and on release.
    */
   private ViewBase currentView;
   protected boolean suspended = false;

   public ViewRenderer( MainAxisView axisView, ICsOnScreenContext3d canvas3d ) {
      super(axisView, canvas3d);
   }

   @Override
   public void onActiveChanged( boolean active ) {
      super.onActiveChanged(active);
      currentView = null;
   }

   @Override
   protected boolean shouldAttachHandlers() {
      return true;
   }

   @Override
   protected ViewList<? extends View> getViewList( Model model ) {
      return model.view();
   }

   public void resume() {
      suspended = false;
   }

   public void suspend() {
      suspended = true;
   }

   @Override
   protected boolean isSuspended() {
      return suspended;
   }

   public void reapplyCurrent() {
      applyView(getCurrentView());
   }

   public void cameraUpdated() {
      refreshCurrentView();
   }

   /**
    * Only a ViewFeature flagged as new has its flag cleared; other kinds of view are left
    * unchanged.
    */
   public final void clearNewFlag() {
      ViewBase current = getCurrentView();
      if( current instanceof ViewFeature && current.isNew() ) {
         current.setIsNew(false);
      }

   }

   public void refreshCurrentView() {
      ViewBase current = getCurrentView();
      // Views that are not in the model, or that belong to the application model, are not written
      // back.
      if( current != null && current.isInModel() && current.getModel().getModelType() != ModelType.APPLICATION_MODEL ) {
         storeView(current, false);
      }
   }

   public void markGlobalCurrent() {
      ViewBase current = getCurrentView();
      if( current != null && current instanceof View ) {
         ((View)current).setGlobalcurrent(true);
      }
   }

   public void enforceSingleCurrent( View element ) {
      if( element != null ) {
         try {
            // Suspension lasts only while the view is applied; the finally block lifts it after
            // the early return and also after an exception.
            suspended = true;
            int selectionDim = element.getViewDim();
            int globalSDim = desktopWindow.getMainGuiAxisView().getSDim();
            // Only views that fit the dimension of the main axis view are applied
            if( selectionDim == globalSDim || selectionDim == 1 || globalSDim == 2 ) {
               // For example, a 1D view is always applied, a 3D view is applied in a 3D or 2D main
               // view, and a 2D view in a 3D main view is skipped.
               element.resetToDefault();
               desktopWindow.getGuiUpdateManager().update();
               desktopWindow.getModelContext().setContext(element);
               redraw();
               descriptionCards.zoomToExtents();
               return;
            }
         } finally {
            suspended = false;
         }
      }
   }

   public void updateCurrentView( boolean preserve ) {
      // The work plane view is selected first so that activateView receives it; the GUI is updated
      // only when a view is current.
      this.selectWorkPlaneView();
      activateView(getCurrentView(), preserve);
      if( getCurrentView() != null ) {
         desktopWindow.getGuiUpdateManager().update();
      }

   }

   private void selectWorkPlaneView() {
      String tag = headingDivider.getTargetAxis();
      IGeomSequence seq = desktopWindow.getGuiModelInfo(tag).getGeomSequence();
      if( seq != null ) {
         IGeomSequence workSeq2D = null;
         IPrimitiveModelEntity prim = seq.getContainer();
         // A sequence inside a work plane is used only if that plane's workplane3d flag is set,
         // with no fallback. Any other sequence falls back to the current work plane's 2D
         // sequence, if there is one.
         if( prim instanceof WorkPlaneFeature ) {
            WorkPlaneFeature workPlane = (WorkPlaneFeature) prim;
            if( workPlane.getBoolean("workplane3d") ) {
               workSeq2D = seq;
            }
         } else {
            WorkPlaneFeature activeWorkPlane = desktopWindow.getGuiModel().getCurrentWorkPlane();
            if( activeWorkPlane != null ) {
               workSeq2D = activeWorkPlane.getSequence2D();
            }
         }

         if( workSeq2D != null ) {
            View view = getViewHandler().getModel().view().getCurrentView(workSeq2D);
            if( view != null ) {
               this.selectView(view);
            }
         }
      }

   }

   public void resetCurrentView() {
      if( getCurrentView() != null ) {
         updateCurrentView(false);
      }
   }

   @Override
   public void setupView() {
      // A set studyPane takes precedence over resolving a view for the target axis.
      if( studyPane != null ) {
         activateView(studyPane, false);
      } else {
         ViewBase newCurrentView = getViewHandler().resolveView(descriptionCards.getTargetAxis(), window, headingDivider.isMainGuiAxis(), viewMode);
         currentView = newCurrentView;
         if( getCurrentView() != null ) {
            this.selectWorkPlaneView();
            this.redraw();
            this.setOrthographicEnabled(true);
            viewChanged();
         }
      }
   }

   @Override
   public ViewBase getCurrentView() {
      return currentView;
   }

   @Override
   protected void releaseCurrentView() {
      // The orthographic projection action is disabled and hidden only when the released view is
      // not part of the model.
      if( currentView != null && !currentView.isInModel() ) {
         this.setOrthographicEnabled(false);
      }

      currentView = null;
   }

   private void setOrthographicEnabled( boolean flag ) {
      ViewAction action = (ViewAction) desktopWindow.getActionManager().getAction(ViewAction.Type.ORTHOGRAPHIC_PROJECTION.getKey());
      action.setEnabled(flag);
      action.setVisible(flag);
   }
}
