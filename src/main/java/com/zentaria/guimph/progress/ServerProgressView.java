/*
 * Server-mode progress view that draws on the toolkit's default display instead of a desktop
 * window. It treats WINDOW-target updates as relevant and fills the bar on a normal finish. A card
 * panel switches between the status table and an empty card as the run target changes. Hiding it
 * also unregisters its monitor from RunManager before the static instance is dropped.
 */
package com.zentaria.guimph.progress;

import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsToolkitDisplay;
import com.zentaria.widgets.interfaces.ICsDisplay;

public class ServerProgressView extends ProgressView {
	private CsCardPanel cardPanel;

	@Override
	protected ICsDisplay getDisplay() {
		return CsToolkitDisplay.getDefault();
	}

	@Override
	public void onHide() {
		enableServerProgress(false);
		super.onHide();
	}

	@Override
	protected CsContainer getProgressContainer() {
		cardPanel = new CsCardPanel("progress_card_panel");
		cardPanel.addCard("view_card", createProgressGrid());
		cardPanel.addCard("window_card", new CsGridPanel());
		return cardPanel;
	}
	
	@Override
	protected boolean showsOnRun() {
		return true;
	}

	@Override
	protected boolean usesTotalBar() {
		return true;
	}

	@Override
	protected void onTargetChanged(FlRunInfo.Target target) {
		// The card panel exists only after getProgressContainer has built the content, so earlier
		// target changes are ignored.
		if (cardPanel != null) {
			switch (target) {
			case VIEW:
				cardPanel.showCard("view_card");
				break;
			case WINDOW:
				cardPanel.showCard("window_card");
				break;
			}
		}
	}
}
