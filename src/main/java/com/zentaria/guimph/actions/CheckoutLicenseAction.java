/*
 * Opens a licenses dialog whose check boxes read and write the license simulator's list of
 * unchecked licenses, so clearing a box simulates that the product can't check out that license.
 * doAction looks up a view by TAG in the window's view manager, builds a new one wired to the
 * nested callback if none is found, and shows it asynchronously. The callback takes the real
 * license state from LicenseChecker and derives each box's checked state from the simulator.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.LicensesView;
import com.zentaria.nativeutil.LicenseSimulator;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ActionUtils;

/**
 * An action displaying the Licenses view preset in "development" mode. This
 * lets the user deactivate some licenses to simulate that the product does not
 * license them.
 */
public class CheckoutLicenseAction extends MphBaseAction {

    public final static String TAG = "dev_licenses_view";

    public CheckoutLicenseAction() {
        super("checkout_license", "#Can Check Out Licenses...", null);
    }

    @Override
    protected void doAction() {
        ViewManager views = getWindow().getViewManager();
        AbstractView view = views.getView(TAG);
        if (view == null) {
            // The id string equals TAG, the key used for the lookup above.
            view = new LicensesView("dev_licenses_view", new LicenseCheckoutCallback());
        }
        views.showDialogAsync(view);
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.NONE;
    }


    private static class LicenseCheckoutCallback implements LicensesView.LicenseOptions {

        @Override
        public void refresh() {
            /* not used */
        }

        @Override
        public boolean isLicensed(LicenseType lt) {
            return LicenseChecker.isLicensed(lt);
        }

        @Override
        public boolean isKeptChecked(LicenseType lt) {
            // A license stays checked unless it is in the simulator's unchecked list; with an
            // empty list every license is checked.
            return !ActionUtils.contains(LicenseSimulator.INSTANCE.getUncheckedLicenses(), lt);
        }

        @Override
        public void setUncheckedLicenses(LicenseType[] arr) {
            // The whole array from the view is handed to the simulator as the new unchecked list.
            LicenseSimulator.INSTANCE.setUncheckedLicenses(arr);
        }

        @Override
        public String getExplanation()  {
            return "#Clear a check box to simulate that the product can't be checked out.";
        }
    }
}
