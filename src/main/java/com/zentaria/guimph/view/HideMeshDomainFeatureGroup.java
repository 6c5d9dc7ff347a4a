/*
 * Edits a HideMesh selection through a selection state with no suppression, geometry-based or
 * named selection, plus a "Mesh:" combo box listing the meshes built on the current geometry.
 * Activation refills the combo, makes the HideMesh the GUI update manager's hide-mesh target,
 * selects the show-selection-objects action and sets its tooltip from the selection's dimension.
 * Picking a mesh in the combo stores its tag on the HideMesh and, when the state has focus, makes
 * that mesh the GUI model's current mesh sequence. Deactivation clears the hide-mesh target again.
 */
package com.zentaria.guimph.view;

import com.zentaria.guigraphics.selection.DomainSuppressionEvent;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.views.FocusHandler;
import com.zentaria.guimph.views.SelectionDomainFeatureGroup;
import com.zentaria.guimph.views.SelectionFieldBuilder;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.HideMesh;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IMeshSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.WidgetInfo;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsSelectionEvent;

import java.util.Iterator;

public class HideMeshDomainFeatureGroup extends SelectionDomainFeatureGroup {
   public HideMeshDomainFeatureGroup(SelectionFieldBuilder selectionFieldBuilder) {
      super(selectionFieldBuilder, false);
      // Assigned after the superclass constructor, so this HideMesh-specific state is the one the
      // group uses.
      this.selectionState = new HideMeshDomainFeatureGroup.HideMeshSelectionField(selectionFieldBuilder);
   }

   private class HideMeshSelectionField extends com.zentaria.guimph.views.SelectionDomainFeatureGroup.SelectionDomainState {
      public HideMeshSelectionField(SelectionFieldBuilder selectionFieldBuilder) {
         super(selectionFieldBuilder);
      }

      public void domainSuppressionChanged(DomainSuppressionEvent e) {
      }

      protected boolean isSuppressionSupported() {
         return false;
      }

      protected boolean isGeometrySelectionSupported() {
         return false;
      }

      protected boolean isNamedSelectionSupported() {
         return false;
      }

      /**
       * Takes the mesh from the HideMesh itself, so it follows whatever tag the combo last wrote.
       */
      protected void activateMesh() {
         HideMesh hideMesh = this.getHideMesh();
         MeshSequence mesh = hideMesh.getMesh();
         this.getDesktop().getGuiModel().setCurrentMeshSequence(mesh);
      }

      public void activate() {
         super.activate();
         // Refilled on every activation so the list reflects the meshes present at that moment.
         this.populateMeshBox();
         HideMesh hm = this.getHideMesh();
         this.getDesktop().getGuiUpdateManager().setHideMesh(hm);
         CsAction action = this.getDesktop().getActionManager().getAction(new CsActionInfo(HideSettingsAction.Type.SHOWSELECTIONOBJECTS.lowerCaseName()));
         action.setSelected(true);
         ((HideSettingsAction)action).updateTooltip(hm.getDim());
      }

      /**
       * Adds the label and combo on topRow and returns the next free row, e.g. 3 in gives widgets
       * on row 3 and returns 4. The "_mesh" and "_mesh_label" tags must match getMeshBox and
       * populateMeshBox.
       */
      protected int addSwapToolBar(CsGridPanel selectionPanel, int topRow, ISelectionFilter projectionFilter) {
         selectionPanel.addWidget(new CsLabel(HideMeshDomainFeatureGroup.this.name + "_mesh_label", "Mesh:"), topRow, 0);
         CsComboBox combo = new CsComboBox(HideMeshDomainFeatureGroup.this.name + "_mesh");
         selectionPanel.setLayoutMode(1);
         selectionPanel.addWidget(combo, topRow++, 1);
         WidgetInfo tooltip = new WidgetInfo();
         tooltip.setLabelTag(HideMeshDomainFeatureGroup.this.name + "_mesh_label");
         combo.setWidgetInfo(tooltip);
         return topRow;
      }

      public void installListeners(FocusHandler focusHandler) {
         super.installListeners(focusHandler);
         CsComboBox combo = this.getMeshBox();
         // getMeshBox returns null when no combo with that tag is found, and then no listener is
         // added.
         if (combo != null) {
            combo.addSelectionListener(this);
         }

      }

      /**
       * Combo events are handled here; events from any other widget go to the superclass.
       */
      public void selectionChanged(CsSelectionEvent selEvent) {
         if (selEvent.getSourceWidget() == this.getMeshBox()) {
            String meshTags = this.getMeshBox().getSelectedValue();
            this.getHideMesh().mesh(meshTags);
            // Without focus only the stored tag changes and the GUI model's current mesh is left
            // alone.
            if (this.hasFocus()) {
               this.activateMesh();
            }
         } else {
            super.selectionChanged(selEvent);
         }

      }

      protected void setControlsEnabled(boolean enabled) {
         super.setControlsEnabled(enabled);
         // Keeps the combo enabled or disabled together with the other controls, when it exists.
         CsComboBox combo = this.getMeshBox();
         if (combo != null) {
            combo.setWidgetEnabled(enabled);
         }

      }

      void populateMeshBox() {
         CsComboBox meshBox = this.getMeshBox();
         if (meshBox != null) {
            // Updates are bracketed by beginUpdate and endUpdate around the item and selection
            // changes.
            meshBox.beginUpdate();
            IGeomSequence geom = this.getGeomSequence();
            FlStringList values = new FlStringList();
            FlStringList texts = new FlStringList();
            Iterator iterator = geom.getModel().mesh().iterator();

            while (iterator.hasNext()) {
               IMeshSequence ms = (IMeshSequence)iterator.next();
               // Compared by identity, so only mesh sequences whose geometry is this exact object
               // are listed.
               if (ms.getGeom() == geom) {
                  values.add(ms.tag());
                  // Values hold tags, which HideMesh.mesh accepts; texts hold the displayed
                  // labels.
                  texts.add("#" + ((MeshSequence)ms).getDisplayString());
               }
            }

            CsLabel label = this.getMainPanel().getLabel(HideMeshDomainFeatureGroup.this.name + "_mesh_label");
            // The mesh chooser is only shown when the geometry has more than one mesh
            boolean enable = values.size() > 1;
            label.setVisibleState(enable, !enable);
            meshBox.setVisibleState(enable, !enable);
            meshBox.setItems(values.toArray(), texts.toArray());
            // Shows the tag currently stored on the HideMesh as selected.
            meshBox.setSelectedValue(this.getHideMesh().mesh());
            meshBox.endUpdate();
         }

      }

      /**
       * Looks the combo up by tag on each call rather than holding a reference.
       */
      protected final CsComboBox getMeshBox() {
         return this.getMainPanel().getComboBox(HideMeshDomainFeatureGroup.this.name + "_mesh");
      }

      public MeshSequence getMeshSequence() {
         return this.getHideMesh().getMesh();
      }

      public void deactivate() {
         super.deactivate();
         this.getDesktop().getGuiUpdateManager().setHideMesh((HideMesh)null);
      }

      public HideMesh getHideMesh() {
         // Calls the superclass method, since this class's getSelectionValue delegates here and
         // calling it would recurse without end.
         return (HideMesh)super.getSelectionValue();
      }

      /**
       * Overridden so callers of either accessor receive the same HideMesh.
       */
      public Selection getSelectionValue() {
         return this.getHideMesh();
      }

      public AbstractSelection getSelection() {
         return this.getHideMesh();
      }
   }
}
