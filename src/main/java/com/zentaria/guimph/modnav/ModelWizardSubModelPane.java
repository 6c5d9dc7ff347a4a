/*
 * The wizard page for choosing the space dimension, backed by a SpaceDimensionPanel. The panel is
 * rebuilt for each show with the wizard's desktop and next action, and it supplies the grid. On
 * apply, the builder's features are cleared and the panel writes its choice into the wizard's
 * shared builder. The pane has no data node of its own.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.widgets.CsGridPanel;

/**
 * The space dimension selection pane of the wizard.
 */
public class ModelWizardSubModelPane extends FullWindowWizardPane {
	private SpaceDimensionPanel spaceDimensionPanel;
	public static final String TAG = "modwiz_submodel";
	public static final String TITLE = "Select_space_dimension";
	public static final String PANEL_TAG_PREFIX = "sdim_buttons";
	
	public ModelWizardSubModelPane() {
		// A null data node means ModelWizardViewInfo.registerPane stores no wizard state for this
		// pane.
		super(TAG, TITLE, null);
		spaceDimensionPanel = new SpaceDimensionPanel();
	}
	
	@Override
	public void preShow() {
		super.preShow();
		spaceDimensionPanel.initialize((MphDesktopWindow)(getWizard().getDesktop()),
				getWizard().getNextAction());
		// The finish button on this page is relabelled, because finishing here skips the dimension
		// choice.
		setFinishButtonText("Finish_without_selecting_space_dimension");
	}
	
	@Override
	protected boolean isPaneEnabled() {
		return true;
	}
	
	@Override
	public void apply() {
		ModelWizardViewInfo wvi = (ModelWizardViewInfo) getWizard();
		// clearFeatures runs before applyTo, so the panel writes into a builder with its features
		// cleared.
		wvi.wizardData.clearFeatures();
		spaceDimensionPanel.applyTo(wvi.getData());
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
	
	@Override
	public void discard() {
		super.discard();
		spaceDimensionPanel.resetIfCacheable();
	}
	
	@Override
	public String getTopicResourceName() {
		// Always yields "_geom/selector_submodel".
		return new StringBuilder("_geom/").append(getDocMarker()).toString();
	}
	
	@Override
	public String getDocMarker() {
		return "selector_submodel";
	}
	
	@Override
	public String getGroupTag() {
		return TAG;
	}
	
	@Override
	public String getGridTagPrefix() {
		return PANEL_TAG_PREFIX;
	}
	
	@Override
	public String getGridTitle() {
		return TITLE;
	}
	
	@Override
	public CsGridPanel getGrid(String tag, String prefix) {
		return spaceDimensionPanel.createPanel(tag, prefix);
	}
	
	@Override
	public String getActionText(String tag) {
		// This pane defines no action tags, so every lookup throws.
		throw new IllegalArgumentException("There is no action defined with tag "
				+ tag + " for sub model pane.");
	}
}
