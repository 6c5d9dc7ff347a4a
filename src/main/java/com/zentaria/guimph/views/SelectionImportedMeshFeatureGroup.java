/*
 * Shows and edits a mesh feature's selection in a property panel and draws the feature's Ball, Box
 * or Cylinder shape into the render view. setProperties binds the feature, registers for its
 * property events and for GUI events, and clearProperties undoes both before dropping the feature.
 * The inner view decides whether the preceding mesh state is built. If it is, the selection
 * controls are enabled; if not, they are disabled and a build button card is offered. Each
 * geometry property change, activation or state check redraws the shape, and deactivation replaces
 * it with an empty one.
 */
package com.zentaria.guimph.views;

import com.zentaria.core.geom.FrameUtil;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.data.ShapeData;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyHolder;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class SelectionImportedMeshFeatureGroup extends DomainFeatureGroup implements IGuiEventListener {

	private final ImportedMeshGroupView view;
	protected MeshFeature meshFeature;
	private String[] propertyNames;
	private String selectionTag = null;
	
	
	public SelectionImportedMeshFeatureGroup(SelectionFieldBuilder selectionFieldBuilder, String selectionTag, PropSet props, String[] properyNames) {
		super(selectionFieldBuilder);
		this.selectionTag = selectionTag;
		this.propertyNames = properyNames;
		view = new ImportedMeshGroupView(selectionFieldBuilder, props);
	}
	
	
	@Override
	public void readValues() {		
		super.readValues();
		getFeatureView().refreshControls();
	}
	
	@Override
	public void setProperties(PropertyHolder properties) {
		// The entity is stored before super.setProperties and before the handler registration
		// below, which uses it as the event source.
		this.meshFeature = (MeshFeature) ((SelectionEntityProperty) properties).getEntity();
		super.setProperties(properties);
		MphDesktopWindow desktop = getDesktop();
	    // Registers the feature view for queued events on every property of the feature;
	    // clearProperties must remove it with identical arguments.
	    new EventManagerWrapper(desktop.getModel()).addPropertyQueuedEventHandler(meshFeature, "anyProp", getFeatureView(), MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
	    getDesktop().getGuiEventManager().addListener(this);
	}

	@Override
	public void clearProperties(PropertyHolder properties) {
		MphDesktopWindow desktop = getDesktop();
	    new EventManagerWrapper(desktop.getModel()).removePropertyQueuedEventHandler(meshFeature, "anyProp", getFeatureView(), MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
	    getDesktop().getGuiEventManager().removeListener(this);
	    // Nulled before the super call. From here on, isInModel is false and
	    // isPrecedingBuilt is true.
	    meshFeature = null;
		super.clearProperties(properties);
	}
	
	@Override
	public String toString() {
		// Uses the bound feature's tag, so it relies on setProperties having been called and
		// clearProperties not yet.
		return meshFeature.tag();
	}

	protected ImportedMeshGroupView getFeatureView() {
		return view;
	}

	/**
	 * Builds a shape from the feature's operation and fires it at the target axis. It returns
	 * false only when the operation is not Ball, Box or Cylinder. A Box or Cylinder with invalid
	 * values still returns true, but with an empty shape sent.
	 */
	public static boolean draw(MeshFeature mf, RenderDataEventManager rdem, String targetAxis) {
		// Axis letters are indexed by dimension, so dimension 0 reads "posx" or "xmin", dimension
		// 1 reads "posy", and so on.
		String coord = "xyz";
		ShapeData bi = null;
		int sdim = mf.getSequence().getSDim();
		if (mf.getOperationID().equals("Ball")) {
			double radius = mf.getDouble("r");
			double[] pos = new double[sdim];

			for (int i = 0; i < sdim; i++) {
				pos[i] = mf.getDouble("pos" + coord.charAt(i));
			}

			bi = new ShapeData(pos, 0.0D, radius, 0.0D, 6.283185307179586D);
		} else {
			if (mf.getOperationID().equals("Box")) {
				double[] pos1 = new double[sdim];
				double[] pos2 = new double[sdim];
				boolean wrongPos = false;

				for (int i = 0; i < sdim; i++) {
					pos1[i] = mf.getDouble(String.valueOf(coord.charAt(i)) + "min");
					pos2[i] = mf.getDouble(String.valueOf(coord.charAt(i)) + "max");
					// Any axis with min not strictly below max rejects the whole box. For example,
					// xmin = 2 and xmax = 2 leave bi null, so an empty shape is fired.
					wrongPos = wrongPos || pos1[i] >= pos2[i];
				}

				if (!wrongPos) {
					bi = new ShapeData(pos1, pos2);
				}
			} else {
				if (!mf.getOperationID().equals("Cylinder")) {
					return false;
				}

				double[] pos = mf.getDoubleArray("pos");
				double top = mf.getDouble("top");
				double bottom = mf.getDouble("bottom");
				double radius = mf.getDouble("r");
				double[] axisVec = mf.getDoubleArray("axis");

				// Needs top above bottom and a finite radius. Otherwise bi stays null and the
				// shape is cleared.
				if (top > bottom && !Double.isInfinite(radius)) {
					String axistype = mf.getString("axistype");
					if ("x".equals(axistype)) {
						axisVec = new double[]{1.0D, 0.0D, 0.0D};
					} else if ("y".equals(axistype)) {
						axisVec = new double[]{0.0D, 1.0D, 0.0D};
					} else if ("z".equals(axistype)) {
						axisVec = new double[]{0.0D, 0.0D, 1.0D};
					} else if ("spherical".equals(axistype)) {
						double theta = axisVec[0] * 3.141592653589793D / 180.0D;
						double phi = axisVec[1] * 3.141592653589793D / 180.0D;
						axisVec = new double[]{Math.sin(theta) * Math.cos(phi), Math.sin(theta) * Math.sin(phi), Math.cos(theta)};
					}

					// The vector is normalized in place, so a user-entered axis of any length
					// works. The orthogonal vector then completes the frame for the shape.
					ActionUtils.normalize(axisVec);
					double[] frameDirVec = FrameUtil.orthogonalVector(axisVec);
					bi = new ShapeData(pos, 0.0D, radius, axisVec, frameDirVec, top, bottom, 0.0D, 6.283185307179586D);
				}
			}
		}

		fireRenderEvent(bi, mf, rdem, targetAxis);
		return true;
	}

	private static void fireRenderEvent(ShapeData bi, MeshFeature mf, RenderDataEventManager rdem, String target) {
		// A null shape becomes an empty ShapeData of the sequence's dimension, which is how
		// callers clear the drawing.
		int sdim = mf.getSequence().getSDim();
		if (bi == null) {
			bi = new ShapeData(sdim);
		}

		RenderDataEvent rde = new RenderDataEvent(bi, RenderDataEvent.EventType.UPDATE);
		rde.setTargetAxis(target);
		// The update is sent first and the repaint after it, so the repaint shows the new data.
		rdem.fireRenderingEvent(rde);
		rdem.fireRenderingEvent(new RepaintRenderDataEvent(target));
	}

	@Override
	public void handleGuiEvent(GuiEvent ev) {
		GuiEvent.Type evType = ev.getType();		
		switch(evType) {
		case MESHREBUILT:
			// After a mesh rebuild, the current feature view re-reads its values, but only while
			// this feature is still in the model.
			if (view.isInModel()) {
				getDesktop().getFeatureViewManager().getCurrentView().readValues();
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	protected FeatureDelegate getDelegate() {
		return getFeatureView();
	}
	

	/**
	 * Delegate holding the widgets. Its "_cards2" card panel switches between "listcard", the
	 * normal controls, and "clickcard", a single build-preceding button.
	 */
	private class ImportedMeshGroupView extends GroupDelegate {

		protected ImportedMeshGroupView(SelectionFieldBuilder fb, PropSet props) {
			super(fb, props);

			CsCardPanel cards = new CsCardPanel(idPrefix + "_cards2", 0);
			CsGridPanel mainPanel = getMainPanel(); 
			// Without a main panel, the card panel is added with no cards.
			if(mainPanel != null) {
				cards.addCard("listcard", mainPanel);
				CsGridPanel cardsPanel = new CsGridPanel();
				CsPushButton buildButton = new CsPushButton(idPrefix + "_build_preceding_button", getBuildButtonText());
				cardsPanel.add(buildButton, 0, 0);
				setBuildButtonAction(buildButton);
				cards.addCard("clickcard", cardsPanel);
			}
			addWidget(cards);

		}
		@Override
		public void handleEvent(EventWrapper ev) {
			if (ev.isPropertyEvent()) 	{				
				handlePropertyEvent(ev);
			} else {
				super.handleEvent(ev);
			}
		}
		
		/** Refreshes the state and enables the controls only when the preceding state is built. **/
		public void refreshControls() {
			// Evaluated before refreshState. It also redraws the feature as a side effect.
			boolean isBuilt = view.isPrecedingBuilt();
			super.refreshState();
			setControlsEnabled(isBuilt);
			// When the preceding state is not built but the selection view is selected, the view
			// is updated so it stops showing stale data.
			if ( selectionView.isSelected() && !isBuilt) {
				selectionView.update();
			}
		}
			
		@Override
		public CsAction getAddToSelectionAction() {
			boolean isSetAdded = false;
			// The widgets may sit one level deeper, inside a "_cards" sub-panel. Both this method
			// and setControlsEnabled walk to the same panel.
			CsGridPanel cardsMainPanel = (CsGridPanel) SelectionImportedMeshFeatureGroup.this.getContentPanel().getCardPanel(idPrefix + "_cards2").getCard("listcard");
			if (cardsMainPanel.hasWidget(idPrefix + "_cards")) {
				CsCardPanel sub = cardsMainPanel.getCardPanel(idPrefix + "_cards");
				cardsMainPanel = (CsGridPanel) sub.getCard("listcard");
			}

			if(cardsMainPanel.hasWidget("domaingroup_selectionset")) {
				isSetAdded = cardsMainPanel.getToolBar(idPrefix + "_toolbar").isEnabled();
			}
			
			// Offers the add action only while the toolbar is enabled, which setControlsEnabled
			// ties to the preceding state being built.
			return isSetAdded ? super.getAddToSelectionAction() : null;
		}		
					
		@Override
		protected void setControlsEnabled(boolean enable) {
			CsGridPanel cardsMainPanel = (CsGridPanel) SelectionImportedMeshFeatureGroup.this.getContentPanel().getCardPanel(idPrefix + "_cards2").getCard("listcard");
			if (cardsMainPanel.hasWidget(idPrefix + "_level_combo")) {
				cardsMainPanel.getComboBox(idPrefix + "_level_combo").setEnabled(enable);
			}

			if (cardsMainPanel.hasWidget(idPrefix + "_cards")) {
				CsCardPanel sub = cardsMainPanel.getCardPanel(idPrefix + "_cards");
				cardsMainPanel = (CsGridPanel) sub.getCard("listcard");
			}

			if(cardsMainPanel.hasWidget("domaingroup_selectionset")) {
				cardsMainPanel.getComboBox("domaingroup_selectionset").setEnabled(enable);
				cardsMainPanel.getToolBar(idPrefix + "_lefttoolbar").setEnabled(enable);
				cardsMainPanel.getToolBar(idPrefix + "_toolbar").setEnabled(enable);
				cardsMainPanel.getListBox("domaingroup_listbox").setEnabled(enable);
			}
		}
			
		@Override
		protected CsGridPanel getListPanel() {
			CsCardPanel panel = getMainPanel().getCardPanel(idPrefix + "_cards2");
			CsGridPanel listPanel = (CsGridPanel) panel.getCard("listcard");			
			// When geometry cards are present, the list lives in their "geomcard" instead of
			// directly in the list card.
			if(listPanel.hasWidget(idPrefix + "_geom_cards")) {
				CsCardPanel cards = listPanel.getCardPanel(idPrefix + "_geom_cards");
				listPanel = (CsGridPanel) cards.getCard("geomcard");
			}
			
			return listPanel;
		}


		@Override
		public void doOnBuild() {
			CsCardPanel cards = getMainPanel().getCardPanel(idPrefix + "_cards2");
			cards.showCard("listcard");
		}

		@Override
		protected boolean allowsSingleSelect() {
			return false;
		}

		@Override
		protected boolean allowsMultiSelect() {
			return false;
		}
	
		public LocalSelection getCurrentSelection() {
			// Returns null when no feature is bound or the feature has left the model. A non-null
			// selectionTag picks a named selection instead of the default one.
			if(meshFeature == null || !isInModel())
				return null;

			if(selectionTag != null)
				return meshFeature.selection(selectionTag);
			
			return meshFeature.selection();
		}
			
		@Override
		protected boolean isInModel() {
			if (meshFeature == null) {
				return false;
			}
			return meshFeature.isInModel();
		}

		@Override
		protected boolean isPrecedingBuilt() {
			
			// An unbound feature counts as built, so controls are not disabled for it.
			if (meshFeature == null) {
				return true;
			}
			
			redrawFeature();
			
			if (meshFeature.getContainer() == null) {
				return false;
			}
			
			MeshSequence seq = meshFeature.getSequence();										
			// Sequences that are not import sequences need no further checks.
			if (!seq.isImportSequence()) {
				return true;
			}
			
			SelectionModel selmodel = this.getDesktop().getSelectionManager(getDesktop().getMainAxisTargetAxis()).getSelectionModel();
			if(selmodel != null ) {
				int[] currentDomains = seq.infoCurrent().getNEntities();
				// The sequence reports one entity count per dimension, from 0 up to sdim. For
				// example, a 3D model needs 4 counts, and each one must match the selection model,
				// or the view is treated as stale.
				if(currentDomains.length != selmodel.getSDim() + 1) {
					return false;
				}
				
				for(int n = 0; n < currentDomains.length; n++) {
					if(currentDomains[n] != selmodel.getNEntities(n)) {
						return false;
					}
				}
			}
		
			MeshFeature root = meshFeature;
			// Climbs while the container's container is a mesh feature, reaching the outermost
			// enclosing feature.
			while( root.getContainer().getContainer() instanceof MeshFeature )
				root = (MeshFeature) root.getContainer().getContainer();
			
			String lastBuilt = seq.getCurrentFeature().getTag();
			String precedingTag = seq.getPreceding(root.tag(), true);
			// Built only if the sequence's current feature is either the root itself or the one
			// just before it, and the sequence is built up to that preceding feature.
			if (lastBuilt.equals(precedingTag) || lastBuilt.equals(root.getTag())) {				
				if (seq.isBuiltUntil(precedingTag)) {
					return true;
				} 
			}
			return false;
		}

		
		@Override
		protected void triggerBuildPreceding() {
			// Guards against re-entry, since the build action and the refreshes below can call
			// back into this view. The flag is reset in finally, even on an exception.
			if (buildInProgress) {
				return;
			}
			buildInProgress = true;
			try {
				// Updates are suspended only for the build action, then the previous suspend state
				// is restored.
				boolean old = suspendUpdates(true);
				try {
					getDesktop().getActionManager().getAction(new CsActionInfo("mesh_build_preceding")).triggerAction();
				} finally {
					suspendUpdates(old);
				}
				// If the build did not reach the required state, the panel is left as it is.
				if (!isPrecedingBuilt()) {
					return;
				}
				loadValues();
				activateMeshSequence();
				if (selectionView != null ) {											
					selectionView.refreshSelection();
					selectionView.refreshDisplay();
				} else {
					// Without a selection view, the list card is shown and the GUI selection is
					// set directly.
					doOnBuild();
					setGuiSelection();
				}
			} finally {
				buildInProgress = false;
			}
		}

		
		@Override
		public void activate() {
			super.activate();
			redrawFeature();
		}
		
		@Override
		public void deactivate() {
			super.deactivate();
			// Leaving the view clears the drawn shape and deselects the selection view.
			clearRenderData();
			if (selectionView != null) {
				selectionView.setSelected(false);	
			}
		}

		@Override
		protected int addSelectionWidgets(CsGridPanel panel, int row, ISelectionFilter selflt, PropSet props ) {
			
			// Only property names valid for this PropSet are shown. If none are valid, no widget
			// is added and the row is returned unchanged.
			String[] validProperties = props.filterValidProperties(propertyNames);
			if(validProperties.length == 0)
				return row;
			
			PropPanel group = new PropPanel("pgp_group");
			PropWidgetFactory.addProperties(null, group, props, validProperties);
			group.finish();			
			// The group spans 3 columns of one row, so the returned row is one past the input.
			panel.addSpanning(group, row++, 0, 1, 3);
			return row;
		}
		private void activateMeshSequence() {
			MeshSequence sequence = meshFeature.getSequence();
			getDesktop().getGuiModel().setCurrentMeshSequence(sequence);
			
			setSelectionDimension();
			
		}
		
		private class BuildTriggerListener implements ICsTriggerListener {
			@Override
			public void triggerActivated(CsTriggerEvent event) {
				CsGridPanel mainPanel = getMainPanel();
				CsCardPanel cards = mainPanel.getCardPanel(idPrefix + "_cards2");				
				// Button presses trigger a build only while the build card is visible.
				if(cards.getVisibleCard().equals("clickcard")) {
					triggerBuildPreceding();
				}
			}
		}
		
		private void setBuildButtonAction(CsPushButton pushButton) {
			BuildTriggerListener listener = new BuildTriggerListener();
			pushButton.addTriggerListener(listener);
		}

		private String getBuildButtonText() {
			return "Build_preceding_state";
		}

		private void handlePropertyEvent(EventWrapper ev) {
			String propName = ev.getPropName();
			// Redraws only for properties that draw reads: radius, pos-prefixed coordinates, top,
			// bottom, axis, and names ending in min or max.
			if ("r".equals(propName) || propName.startsWith("pos") || "top".equals(propName) || "bottom".equals(propName) || "axis".equals(propName) || propName.endsWith("min") || propName.endsWith("max")) {
				redrawFeature();
			}
		}

		/**
		 * Draw the shape of the feature.
		 */
		private void redrawFeature() {
			MphDesktopWindow desktop = getDesktop();
			RenderDataEventManager rdem = desktop.getRenderingDataEventManager();
			// Passes meshFeature directly, so it needs a bound feature.
			draw(meshFeature, rdem, getTargetAxis());
		}

		
		/**
		 * Remove selection rendering data.
		 */
		private void clearRenderData() {
			MphDesktopWindow desktop = getDesktop();
			fireRenderEvent(null, meshFeature, desktop.getRenderingDataEventManager(), getTargetAxis());
		}

		
		@Override
		public Selection getSelectionValue() {
			return getCurrentSelection();
		}

		@Override
		public AbstractSelection getSelection() {
			return getCurrentSelection();
		}
		
	}
	
}
