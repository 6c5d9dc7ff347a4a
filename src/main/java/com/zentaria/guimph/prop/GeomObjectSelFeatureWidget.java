/*
 * Shows and builds the geometry for one named object selection, either of a geometry feature or of
 * a sequence entry. setProperties resolves the feature and its selection, picks a canvas mode and
 * subscribes to feature property changes; clearProperties removes the same subscriptions, so the
 * two are called in pairs. The canvas mode is shared state: it starts at SHOW_FEATURE when the
 * operation has a selection end, buildFeature moves it to SHOW_SELECTION, and losing focus, or a
 * GUI event once the feature is built, moves it back. getSequence, getBuildTag and
 * showsInputSelection read this mode to decide which sequence and which feature state drive the
 * display.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomDefeature;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomProblemFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalGeomObjectSelection;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.propwidgets.PropertyEntry;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * Selection widget for the geometry object selections of geometry features.
 */
public class GeomObjectSelFeatureWidget extends GeomSelectionPropertyBase
		implements IEventHandler {
	/**
	 * SHOW_FEATURE displays the feature's own sequence; SHOW_SELECTION displays the sequence of
	 * the operation's selection end feature, as read by getSequence and getBuildTag.
	 */
	enum CanvasMode {
		SHOW_FEATURE, SHOW_SELECTION
	}

	/**
	 * Stays null when setProperties receives a sequence entry instead of a feature, which is why
	 * most overrides test it before use and fall back to the base behaviour.
	 */
	private GeomFeature feature;
	/*
	 * Name of the property listened to for selection updates; only set for
	 * features that are not in a work plane sequence.
	 */
	private String workplaneName;
	/**
	 * Kept so that clearProperties can remove the same handler instance it registered under the
	 * key propertyToListen.
	 */
	private NonEntityModelEventHandler eventHandler;
	/**
	 * Set in setProperties, to a mode only when the operation has a selection end. buildFeature,
	 * doOnFocus and onGuiEvent change it only while it is non-null.
	 */
	private CanvasMode canvasMode = null;

	public GeomObjectSelFeatureWidget(final String name, final String tag,
			final ISelectionFilter.SelectionType[] selectionTypes, final int[] delimiters,
			final AbstractCsListBox.Size listSize, final AbstractCsListBox.Size listMaxSize,
			final CsTree.Size treeSize, final CsTree.Size treeMaxSize, final String heading) {
		super(name, tag, selectionTypes, delimiters, listSize, listMaxSize,
				treeSize, treeMaxSize, heading);
	}

	@Override
	public void setProperties(final PropertyEntry props) {
		// Two kinds of entry are handled: a feature property, where the selection is looked up on
		// the feature by this widget's selection name, and a sequence entry, which carries the
		// selection directly; any other entry type fails the cast in the else branch.
		if (props instanceof SelectionEntityProperty.EntityModelProperty) {
			final SelectionEntityProperty.EntityModelProperty emProp =
				(SelectionEntityProperty.EntityModelProperty) props;
			feature = (GeomFeature) emProp.getSelectionEntity();
			selection = feature.selection(getSelectionName());
			
			window = emProp.getWindow();
			
			// With a selection end the canvas starts on the whole feature sequence; otherwise it
			// shows only the geometry the selection refers to.
			if (feature.getOperation().getSelectionEnd() != null) {
				canvasMode = CanvasMode.SHOW_FEATURE;
				// workplaneName is set only outside work plane sequences, and it gates the extra
				// handler registered below.
				if (!feature.getSequence().isWorkPlane()) {
					workplaneName = "workplane";
				}
				showGeometry(feature.getSequence());
			} else {
				canvasMode = null;
				showGeometry(selection.getGeom());
			}
		} else {
			final GeomSequencePropWidget.SequenceEntryWidget entry =
				(GeomSequencePropWidget.SequenceEntryWidget) props;
			selection = (GeomObjectSelection) entry.getSelection();
			
			window = entry.getWindow();
			
			showGeometry(selection.getGeom());
		}

		keyboardAcceleratorHandler = props.getAnnotations().getKeyboardAcceleratorHandler();
		headingLabel = props.getAnnotations().getHeadingLabel();

		// Registration needs both a listening property name and a resolved selection. The handler
		// rereads the selection, refreshes the list and then pushes the selection to the graphics,
		// so the list is current before the GUI selection is set.
		if ((workplaneName != null) && (selection != null)) {
			final EventManagerWrapper em = new EventManagerWrapper(feature);
			eventHandler = new NonEntityModelEventHandler() {
				public void handleEvent(EventWrapper eventWrapper) {
					refreshSelection();
					updateSelectionList();
					setGuiSelection();
				}
			};
			em.addPropertyQueuedEventHandler(
					feature, "propertyToListen", eventHandler,
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
					new String[]{workplaneName});
		}
		// Each handler is added only when the feature has that property, and the groupcontang and
		// angletol handlers only for operations with an explicit selection; clearProperties
		// repeats the same tests so that each removal matches a registration.
		if (feature != null) {
			final EventManagerWrapper fem = new EventManagerWrapper(feature);
			if (feature.hasProperty("contributeto")) {
				fem.addPropertyQueuedEventHandler(feature, "contributeto",
						this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{"contributeto"});
			}
			if (!feature.getOperation().isGeomNonExplicitSelection()) {
				if (feature.hasProperty("groupcontang")) {
					fem.addPropertyQueuedEventHandler(feature, "groupcontang",
							this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{"groupcontang"});
				}
				if (feature.hasProperty("angletol")) {
					fem.addPropertyQueuedEventHandler(feature, "angletol",
							this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{"angletol"});
				}
			}
		}

		// The base setup runs after the selection, window and annotation fields have been assigned
		// here.
		super.setProperties(props);
	}

	@Override
	public void clearProperties(final PropertyEntry props) {
		// Removal tests the same fields that gated registration; workplaneName is then reset so a
		// later setProperties starts without it.
		if ((workplaneName != null) && (selection != null)
				&& (eventHandler != null) && (feature != null)) {
			new EventManagerWrapper(feature).removePropertyQueuedEventHandler(
					feature, "propertyToListen", eventHandler,
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{workplaneName});
			workplaneName = null;
		}
		if (feature != null) {
			final EventManagerWrapper fem = new EventManagerWrapper(feature);
			if (feature.hasProperty("contributeto")) {
				fem.removePropertyQueuedEventHandler(feature, "contributeto",
						this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{"contributeto"});
			}
			if (!feature.getOperation().isGeomNonExplicitSelection()) {
				if (feature.hasProperty("groupcontang")) {
					fem.removePropertyQueuedEventHandler(feature, "groupcontang",
							this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{"groupcontang"});
				}
				if (feature.hasProperty("angletol")) {
					fem.removePropertyQueuedEventHandler(feature, "angletol",
							this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[]{"angletol"});
				}
			}
		}

		super.clearProperties(props);
		// The feature is cleared only after the base teardown, so any override the base calls
		// still sees it.
		feature = null;
	}

	@Override
	protected boolean isProblemFeature() {
		return feature instanceof GeomProblemFeature;
	}

	@Override
	protected void buildFeature() {
		// The building flag blocks re-entrant calls while a build is in progress; the outer
		// finally always clears it, including on the early return below.
		if (building) {
			return;
		}
		building = true;

		// Captured once so that the problem-feature branch and its finally block use the same
		// window instance.
		final MphDesktopWindow window = this.window;

		try {
			// For a problem feature, the context is switched to the geometry feature two
			// containers up and the selected build is triggered. The context then moves back to
			// the problem with the same tag if that problem still exists. The GUI snapshot taken
			// first is applied in finally, and the main view is repainted only when applying it
			// reports a change.
			if (feature instanceof GeomProblemFeature) {
				final GraphicsUpdateHandler.BuildSnapshot snapshot =
						this.window.getGuiUpdateManager().buildSnapshot();
				try {
					final GeomProblemFeature problemFeature =
						(GeomProblemFeature) feature;

					/*
					 * Make sure the build runs in the context of the
					 * containing geometry feature.
					 */
					final GeomFeature geomFeature =
						(GeomFeature) problemFeature.getContainer().getContainer();
					final String problemTag = problemFeature.getTag();

					this.window.getModelContext().setContext(geomFeature);

					window.getActionManager().getAction(
							new CsActionInfo("geom_build_selected")).triggerAction();

					if (geomFeature.problem().hasTag(problemTag)) {
						window.getModelContext().setContext(
								geomFeature.problem(problemTag));
					}
				} finally {
					if (window.getGuiUpdateManager().applySnapshot(snapshot)) {
						window.repaintMainAxisView();
					}
				}
			} else {
				// Without a canvas mode the preceding features are built; with one, the build runs
				// up to the selection end and the canvas switches to the selection's sequence.
				if (canvasMode == null) {
					this.window.getActionManager().getAction(
							new CsActionInfo("geom_build_preceding")).triggerAction();
				} else {
					this.window.getActionManager().getAction(
							new CsActionInfo("geom_build_preceding_selection_end")).triggerAction();
					canvasMode = CanvasMode.SHOW_SELECTION;
				}

				if (!showsInputSelection(false)) {
					return;
				}

				requestFocus();
				if (this.window != null) {
					refreshSelection();

					// Description cards, when present, handle the post-build update; otherwise the
					// widget does it itself and pushes the selection to the graphics.
					if (descriptionCards != null) {
						descriptionCards.onBuild();
						descriptionCards.updateSelection();
					} else {
						doOnBuild();
						setGuiSelection();
					}
				}
			}
		} finally {
			building = false;
		}
	}

	@Override
	public void doOnFocus(final boolean hasFocus,
			final boolean inNonRestrictedTree) {
		// Losing focus outside a non-restricted tree returns a widget that has a canvas mode to
		// showing the feature, and the selection is reread before the base handling.
		if ((canvasMode != null) && !hasFocus && !inNonRestrictedTree) {
			canvasMode = CanvasMode.SHOW_FEATURE;
			refreshSelection();
		}
		super.doOnFocus(hasFocus, inNonRestrictedTree);
	}

	/**
	 * True when there is no selection end, or when the selection end's sequence is in a correct
	 * state at the feature preceding it; getBuildLabel uses this to choose between showing and
	 * building.
	 */
	private boolean isSelectionEndStateCorrect() {
		final GeomFeature selectionEnd = feature.getOperation().getSelectionEnd();
		if (selectionEnd != null) {
			final GeomSequence seq = selectionEnd.getSequence();
			return seq.isCurrentStateCorrect(
					seq.getPreceding(selectionEnd.tag()));
		}
		return true;
	}

	@Override
	protected void initButton(final CsPushButton button) {
		button.addTriggerListener(new TriggerListener());
	}

	private class TriggerListener implements ICsTriggerListener {
		/**
		 * Builds the feature when the click card of this widget is triggered.
		 */
		@Override
		public void triggerActivated(CsTriggerEvent evnt) {
			String id = GeomObjectSelFeatureWidget.this.stateCard.getCurrentCard();
			// The click card id is the widget tag followed by _clickcard, so for tag t1 it is
			// t1_clickcard; any other current card leaves the click without effect.
			if (id.equals(GeomObjectSelFeatureWidget.this.getTag() + "_clickcard")) {
				buildFeature();
			}
		}
	}

	@Override
	protected boolean showsInputSelection(boolean clickedOnLink) {
		// Always true without a feature or for a defeature. Always false for an inactive problem
		// feature, in SHOW_FEATURE mode or without a sequence. In other cases the sequence state
		// decides, and for an ordinary feature with a dynamic default focus selection only the
		// widget holding that selection name qualifies. A link click also copies the problem
		// feature's active flag to the state card.
		if ((feature == null) || (feature instanceof GeomDefeature)) {
			return true;
		}

		if (feature instanceof GeomProblemFeature) {
			if (clickedOnLink) {
				getStateCard().setActive(feature.isActive());
			}
			if (!feature.isActive()) {
				return false;
			}
		}

		if (canvasMode == CanvasMode.SHOW_FEATURE) {
			return false;
		}

		final GeomSequence seq = getSequence();
		if (seq == null) {
			return false;
		}

		if (feature instanceof GeomProblemFeature) {
			return GeomSequenceUtil.isInCorrectStateForShowingInputSelection(
					seq, (GeomProblemFeature) feature);
		} else {
			final String dynamicSel =
				feature.getOperation().getDynamicDefaultFocusSelection();
			if (dynamicSel != null) {
				if (!getSelectionName().equals(dynamicSel)) {
					return false;
				}
			}
			return GeomSequenceUtil.isInCorrectStateForShowingInputSelection(
					seq, feature, getBuildTag());
		}
	}

	/**
	 * In SHOW_SELECTION mode the selection end feature's build tag is used, so state checks and
	 * the feature index refer to that feature; in every other case, including a missing selection
	 * end, the feature's own tag is used.
	 */
	private String getBuildTag() {
		if (canvasMode == CanvasMode.SHOW_SELECTION) {
			final GeomFeature selectionEndFeature =
				feature.getOperation().getSelectionEnd();
			if (selectionEndFeature != null) {
				return selectionEndFeature.buildTag();
			}
		}
		return feature.buildTag();
	}

	@Override
	protected String getBuildLabel() {
		// Problem features get Build_this_state. With a canvas mode the label is Show_3D_geometry
		// when the selection end state is correct and Build_3D_geometry otherwise. Without a
		// canvas mode the base label is used.
		if (feature instanceof GeomProblemFeature) {
			return "Build_this_state";
		} else if (canvasMode != null) {
			if (isSelectionEndStateCorrect()) {
				return "Show_3D_geometry";
			}
		} else {
			return super.getBuildLabel();
		}
		return "Build_3D_geometry";
	}

	@Override
	protected boolean needsSelectionBuild() {
		// Only local selections need a separate build; with a feature present, this holds only
		// when the operation is not itself a geometry selection.
		if (!(selection instanceof LocalGeomObjectSelection)) {
			return false;
		}

		if (feature != null) {
			return !feature.getOperation().isGeomSelection();
		}
		return true;
	}

	@Override
	public GeomSequence getSequence() {
		// With no canvas mode the base decides. SHOW_SELECTION uses the selection end's sequence
		// when one exists; otherwise, including SHOW_FEATURE, the feature's own sequence is used.
		if (canvasMode == null) {
			return super.getSequence();
		}

		if (canvasMode == CanvasMode.SHOW_SELECTION) {
			final GeomFeature selectionEndFeature =
				feature.getOperation().getSelectionEnd();
			if (selectionEndFeature != null) {
				return selectionEndFeature.getSequence();
			}
		}

		return feature.getSequence();
	}


	@Override
	protected int getFeatureIndex() {
		// Without a feature, or for a defeature, the index is the position just after the current
		// feature: 3 when the current feature sits at index 2. Otherwise it is the index of the
		// build tag, which depends on the canvas mode.
		if ((feature == null) || (feature instanceof GeomDefeature)) {
			return getSequence().getFeatureLinear().index(
					getSequence().current()) + 1;
		}

		return getSequence().getFeatureLinear().index(getBuildTag());
	}

	@Override
	protected GeomFeature getSelectionEndFeature() {
		if ((feature != null) && (feature.getOperation() != null)) {
			return feature.getOperation().getSelectionEnd();
		}
		return null;
	}

	@Override
	protected boolean isBuildMode() {
		// Build mode holds only while canvasMode is null, which is the case when the operation has
		// no selection end.
		if (canvasMode == null) {
			return true;
		}
		return false;
	}

	@Override
	protected void onGuiEvent(GuiEvent guiEvt) {
		// Once the feature is built while its selection is shown, the canvas returns to the
		// feature and the selection is reread; other modes are ignored.
		if (canvasMode == CanvasMode.SHOW_SELECTION) {
			if (feature.isBuilt()) {
				canvasMode = CanvasMode.SHOW_FEATURE;
				refreshSelection();
			}
		}
	}
	
	@Override
	public boolean hasDefeaturingWarning() {
		// A warning on the defeaturing detail counts only when the operation has such a detail;
		// otherwise the base answer is used.
		if (feature != null &&
				feature.getOperation().hasDefeaturingDetail() &&
				feature.detail().getWarning() != null) {
			return true;
		}
		return super.hasDefeaturingWarning();
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	/**
	 * Receives the contributeto, groupcontang and angletol events registered in setProperties; the
	 * wrapper supplies the property name.
	 */
	public void handleEvent(NodeEvent event) {
		final EventWrapper evntWrapper = new EventWrapper(event);
		handlePropertyEvent(evntWrapper);
	}

	private void handlePropertyEvent(EventWrapper evntWrapper) {
		String propertyName = evntWrapper.getPropName();
		// A contributeto change refilters and redraws the selection view for geometry-selection
		// operations, and it refreshes the GUI selection when a selection build is needed. With a
		// feature present these two branches exclude each other, because needsSelectionBuild is
		// false for geometry-selection operations.
		if ("contributeto".equals(propertyName)) {
			if ((feature != null) && feature.getOperation().isGeomSelection()) {
				updateFilter();
				refreshSelectionView();
			}
			if (needsSelectionBuild()) {
				refreshGuiSelection();
			}
		} else if ("groupcontang".equals(propertyName)
				|| "angletol".equals(propertyName)) {
			// A change to groupcontang or angletol only requests focus for this widget.
			requestFocus();
		}
	}

	@Override
	public boolean canAutoFocus() {
		// With a dynamic default focus selection, only the widget whose selection name matches it
		// may take focus automatically.
		if (feature != null) {
			final String focusSel =
				feature.getOperation().getDynamicDefaultFocusSelection();
			if (focusSel != null) {
				return focusSel.equals(getSelectionName());
			}
		}
		return super.canAutoFocus();
	}

	@Override
	public IGeomSequence getGeomSequence() {
		// Exposes the mode-dependent sequence through the IGeomSequence interface.
		return getSequence();
	}
}
