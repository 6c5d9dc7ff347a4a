/*
 * Opens the licenses dialog, reusing the view registered as licenses_view when one exists. A
 * callback object lets the view ask which licenses count as licensed (held, not hidden and not
 * beta) and which stay checked (active). The view also reports the unchecked licenses back through
 * it, which become the blocked set. The action records no undo and has no saved state to update.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.LicensesView;
import com.zentaria.nativeutil.license.LicenseBlocker;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.license.LicenseChecks;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ArrayMethods;
import com.zentaria.widgets.CsIcon;

public class LicensesViewAction extends MphBaseAction {

	public static final String SHOW_VIEW_ID = "show_licenses_view";
	public static final String TOOLTIP_TEXT = "Licensed_and_used_products";
	public static final String ICON_FILE = "zentaria_licenses.png";

	private class LicensesCallbacks implements LicensesView.LicenseOptions {

		private LicenseType[] availableLicenses;

		@Override
		public void refresh() {
			availableLicenses = LicenseBlocker.getAvailableLicenses();
		}

		@Override
		public boolean isLicensed(LicenseType license) {
			return LicenseChecks.hasLicense(license) &&
					!license.isHidden() &&
					!license.isBeta();
		}

		@Override
		public boolean isKeptChecked(LicenseType license) {
			return LicenseChecks.isActive(license);
		}

		@Override
		public void setUncheckedLicenses(LicenseType[] uncheckedLicenses) {

			// Both differences are taken against the license list captured by the last refresh
			// call, so refresh must have run on this object before licenses are unchecked.
			LicenseType[] licensesClosed = (LicenseType[]) ArrayMethods.difference(uncheckedLicenses, availableLicenses);

			LicenseType[] licensesReleased = (LicenseType[]) ArrayMethods.difference(availableLicenses, uncheckedLicenses);

			// The blocked set is replaced before the view reset and the license event, so both see
			// the new state.
			LicenseBlocker.setBlockedLicenses(uncheckedLicenses);

			getWindow().resetViewForCurrentPrimarySelection();

			// Notify listeners that the active licenses have changed
			getWindow().getGuiEventManager().fireActiveLicenseChanged(licensesClosed, licensesReleased);
		}


		@Override
		public String getExplanation() {
			return "Clear_a_check_box_to_block_your_use_of_a_product";
		}


	}

	public LicensesViewAction() {
		super(SHOW_VIEW_ID, "Licensed_and_used_products...",
				new CsIcon(ICON_FILE));

		setToolTip(TOOLTIP_TEXT);
	}

	@Override
	protected void doAction() {
		LicensesView.LicenseOptions callbacks = new LicensesCallbacks();
		
		ViewManager viewManager = getWindow().getViewManager();
		AbstractView viewToShow = viewManager.getView("licenses_view");
		// When the view manager already holds the view, the callbacks created above go unused and
		// the existing view keeps the callbacks it was built with.
		if (viewToShow == null) {
			viewToShow = new LicensesView("licenses_view", callbacks);
		}

		viewManager.showDialogAsync(viewToShow);
	}

	@Override
	public UndoType getUndoType() { return UndoType.NONE; }

	@Override
	public void updateSavedState() { return; }

	@Override
	public boolean allowEnabledWhileParentDisabled() { return true; }

}
