// Stand-in for the platform's com.zentaria.gui.views.AbstractWizardFeaturePane: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;

public class AbstractWizardFeaturePane extends AbstractView {
	/** The wizard the pane is registered with. */
	private WizardFeatureViewInfo wizard;

	public AbstractWizardFeaturePane() {
	}

	public AbstractWizardFeaturePane(String tag, String topic) {
		super(tag);
	}

	/** The groups of the pane, top to bottom; the panes that have groups give them. */
	protected com.zentaria.gui.views.viewfeatures.FeatureGroup[] getGroups() {
		return null;
	}

	/** The pane's content: its groups. */
	protected com.zentaria.widgets.CsContentPanel createContentPanel() {
		com.zentaria.widgets.CsContentPanel content = new com.zentaria.widgets.CsContentPanel(getTag());
		com.zentaria.gui.views.viewfeatures.FeatureGroup[] groups = getGroups();
		if (groups != null) {
			for (com.zentaria.gui.views.viewfeatures.FeatureGroup group : groups) {
				content.addFormChild(group);
			}
		}
		return content;
	}

	public void apply() {
	}

	public void applyOnFinish() {
	}

	protected void configureActions() {
	}

	public void creatorMapChanged() {
	}

	public void creatorMapInvalid() {
	}

	public void discard() {
	}

	public void dispose() {
	}

	public void doPreInit() {
	}

	public DesktopWindow getDesktop() {
		return wizard != null ? wizard.getDesktop() : super.getDesktop();
	}

	public String getDocMarker() {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	public String getTopicResourceName() {
		return null;
	}

	public WizardFeatureViewInfo getWizard() {
		return wizard;
	}

	public boolean isHorizontallyScrollable() {
		return false;
	}

	protected boolean isPaneEnabled() {
		return false;
	}

	public boolean isValid() {
		return false;
	}

	public boolean isVerticallyScrollable() {
		return false;
	}

	public void preShow() {
	}

	public void setInvalidated(boolean a0) {
	}

	public void setReady(boolean a0) {
	}

	protected void setViewInfo(WizardFeatureViewInfo vi) {
		wizard = vi;
	}
}
