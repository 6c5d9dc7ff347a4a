/*
 * OK-only dialog telling the user that product licenses the application needs are not available.
 * The constructor reduces the requirement once with LicenseErrorFeatureGroup.minimalRequirement.
 * fillPanel places a large bold message framed by spacer fillers, then does a trial run of
 * addLicInfoToPanel on a throwaway panel to learn how many rows the list needs. Long lists go into
 * a vertically scrolling panel and short ones straight into the dialog.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;

import java.awt.Font;

public class LicenseErrorView extends DialogViewInfo {
	private String[][] requirement;

	public LicenseErrorView(String[][] requiredUnavailableLicenses) {
		super("license_error_view", "Product_licenses_not_available", CsButtonPanel.OkCancelType.OK);
		requirement = LicenseErrorFeatureGroup.minimalRequirement(requiredUnavailableLicenses);
	}

	@Override
	protected void fillPanel(PropPanel panel) {
		// Fillers in row 0, column 0 and column 2 around the message at (1,1) give it margins.
		panel.addComponent(new CsFiller(1, 10), 0, 1);
		panel.addComponent(new CsFiller(10, 1), 1, 0);
		CsLabel message = new CsLabel("Product_licenses_required_by_the_application_are_not_available");
		message.setFontSize(CsLabel.FontSize.LARGE);
		message.setFontStyle(Font.BOLD);
		message.setLabelStyle("LicenseErrorLabel");
		panel.addComponent(message, 1, 1);
		panel.addComponent(new CsFiller(10, 1), 1, 2);
		panel.addComponent(new CsFiller(1, 10), 2, 0);
		// lay out once on a scratch panel to count the rows needed
		CsGridPanel dummy = new CsGridPanel();
		// The list would start at row 3, so a result above 20 means more than 17 rows: 18 rows
		// return 21 and switch to the scrolling panel.
		int out = LicenseErrorFeatureGroup.addLicInfoToPanel(dummy, requirement, 3, 1, false);
		if (out > 20) {
			CsGridPanel inner_panel = new CsGridPanel("inner_panel", null);
			// Only the vertical scrollbar is enabled, on a panel 300 high, and the list starts at
			// row 0 inside it.
			inner_panel.enableScrolling();
			inner_panel.setScrollbars(false, true);
			inner_panel.setPanelSize(-1, 300);
			LicenseErrorFeatureGroup.addLicInfoToPanel(inner_panel, requirement, 0, 0, false);
			panel.setFill(1);
			panel.addComponent(inner_panel, 3, 1);
			panel.addComponent(new CsFiller(1, 5), 4, 0);
		} else {
			LicenseErrorFeatureGroup.addLicInfoToPanel(panel, requirement, 3, 1, false);
		}
	}
	
	@Override
	protected boolean showWhiteBackground() {
		return true;
	}
}
