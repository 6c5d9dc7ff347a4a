// Stand-in for the platform's com.zentaria.gui.views.AbstractWizardFeaturePane: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;

public class AbstractWizardFeaturePane extends AbstractView {
	public AbstractWizardFeaturePane() {
	}

	public AbstractWizardFeaturePane(String tag, String topic) {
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
		return null;
	}

	public String getDocMarker() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public String getTopicResourceName() {
		return null;
	}

	public WizardFeatureViewInfo getWizard() {
		return null;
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
	}
}
