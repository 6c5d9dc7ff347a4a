/*
 * Edits a HideGeom selection through a selection state that reads and writes mesh-control entities
 * where needed, has no domain suppression, and while active makes the HideGeom the GUI update
 * manager's hide-geometry target. Activation also selects the show-selection-objects action and
 * sets its tooltip from the selection's dimension; deactivation clears the target.
 */
package com.zentaria.guimph.view;

import com.zentaria.guigraphics.selection.DomainSuppressionEvent;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.views.SelectionDomainFeatureGroup;
import com.zentaria.guimph.views.SelectionFieldBuilder;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class HideGeomDomainFeatureGroup extends SelectionDomainFeatureGroup {
   public HideGeomDomainFeatureGroup(SelectionFieldBuilder selectionFieldBuilder) {
      super(selectionFieldBuilder, false);
      // Assigned after the superclass constructor, so this HideGeom-specific state is the one the
      // group uses from here on.
      this.selectionState = new HideGeomDomainFeatureGroup.HideGeomSelectionField(selectionFieldBuilder);
   }

   private class HideGeomSelectionField extends com.zentaria.guimph.views.SelectionDomainFeatureGroup.SelectionDomainState {
      public HideGeomSelectionField(SelectionFieldBuilder selectionFieldBuilder) {
         super(selectionFieldBuilder);
      }

      /**
       * Returns the mesh-control entities at the current entity dimension instead of plain entity
       * numbers, matching what applySelection may store.
       */
      protected int[] getCurrentEntities() {
         HideGeom hideGeom = (HideGeom)this.getSelectionValue();
         return hideGeom.meshControlEntities(this.getEntityDim());
      }

      /**
       * Left empty since isSuppressionSupported returns false.
       */
      public void domainSuppressionChanged(DomainSuppressionEvent e) {
      }

      protected boolean isSuppressionSupported() {
         return false;
      }

      public void activate() {
         super.activate();
         HideGeom hg = (HideGeom)this.getSelectionValue();
         this.getDesktop().getGuiUpdateManager().setHideGeom(hg);
         CsAction action = this.getDesktop().getActionManager().getAction(new CsActionInfo(HideSettingsAction.Type.SHOWSELECTIONOBJECTS.lowerCaseName()));
         action.setSelected(true);
         ((HideSettingsAction)action).updateTooltip(hg.getDim());
      }

      public void deactivate() {
         super.deactivate();
         this.getDesktop().getGuiUpdateManager().setHideGeom((HideGeom)null);
      }

      /**
       * The selection must be a HideGeom whenever the mesh-control branch is taken, because of the
       * cast there.
       */
      protected void applySelection(Selection sel, String selectionName, int level, int[] value) {
         // A null name leaves the selection's geometry level unchanged.
         if (selectionName != null) {
            sel.geom(selectionName, level);
         }

         // Only the first entry of dimension() decides which entity counts are compared.
         int dim = sel.dimension()[0];
         IGeomSequence geom = this.getGeomSequence();
         // When the geometry is not defined by the mesh and the entity counts differ, store mesh control entities
         if (!geom.isDefinedByMesh() && geom.getNEntities()[dim] != geom.getNEntitiesMesh()[dim]) {
            ((HideGeom)sel).setMeshControl(value);
         } else {
            // Reached when the geometry is mesh-defined or the counts agree, e.g. 6 geometric and
            // 6 mesh entities at dimension 2, so the numbers are stored directly.
            sel.set(value);
         }

      }
   }
}
