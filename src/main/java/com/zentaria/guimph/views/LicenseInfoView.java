/*
 * Builds a dialog table of the licensed products and fills in their license counts each time it is
 * shown. fillPanel walks the categories array in order, collects the visible, available, non-beta
 * types of each category and sorts them by description. It then lays them out as three-cell groups
 * (name, used, total) that wrap into a new column after 28 rows. The used and total labels are
 * tagged with the type name plus "_used" or "_total". preShow finds them by those tags and writes
 * the counts from LicenseManager, so it relies on fillPanel having created them.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.nativeutil.license.LicenseManager;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.license.LicenseType.Category;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsHTMLLabel;
import com.zentaria.widgets.CsLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Dialog listing each available, visible product by category, with used and total license counts
 * when the ZENTARIA license count is not zero.
 */
public class LicenseInfoView extends DialogViewInfo
{
	public static final String TAG = "licenseinfoview";

	// List the license categories from left to right
	private static final Category[] categories = {
			Category.CORE,
			Category.MODULE,
			Category.INTERFACE,
			Category.ADDON,
			Category.TOOLS
	};

	public LicenseInfoView() {
		super(TAG, "Licensed_products", CsButtonPanel.OkCancelType.OK);
	}

	protected boolean showWhiteBackground() {
		return true;
	}

	@Override
	public void preShow() {
		// Beta types pass this filter but get no labels in fillPanel, and no types get labels when
		// the count columns are hidden; the hasWidget checks below skip both cases.
		for (Category c : categories) {
			for (LicenseType t : LicenseType.values()) {
				if (t.isHidden() || !LicenseChecker.isAvailable(t) || !t.getViewCategory().equals(c))
					continue;

				// Each lookup is caught on its own, so a failing used count stays 0 while the
				// total can still be read, and the reverse.
				int total = 0, used = 0;
                try {
                    used = LicenseManager.getUsedLicenses(t);
                } catch (Throwable cfe) { /* Empty */ }
                try {
                    total = LicenseManager.getTotalLicenses(t);
                } catch (Throwable cfe) { /* Empty */ }

				if (hasWidget(t.toString() + "_used"))
					getLabel(t.toString() + "_used").setText("#" + used);
				if (hasWidget(t.toString() + "_total"))
					getLabel(t.toString() + "_total").setText("#" + total);
			}
		}
	}

	protected void fillPanel(PropPanel panel) {
		CsGridPanel glp = new CsGridPanel();

		boolean numberOfLicensesWarning = true;
        // The used and total columns are shown unless the ZENTARIA total is exactly 0. A failing
        // lookup keeps them shown.
        try {
            if (LicenseManager.getTotalLicenses(LicenseType.ZENTARIA) == 0)
                numberOfLicensesWarning = false;
        } catch (Throwable cfe) { /* Empty */}

		// The products are flowed into columns: the first column is filled up to
		// maxColumnLength, then the second column, etc.
		List<LicenseType> allTypes = new ArrayList<LicenseType>();

		for (Category c : categories) {
			List<LicenseType> types = new ArrayList<LicenseType>();
			for (LicenseType t : LicenseType.values()) {
				if (t.getViewCategory() == c && !t.isHidden() && !t.isBeta() &&
						LicenseChecker.isAvailable(t)) {
					types.add(t);
				}
			}

			LicenseType[] sorted = types.toArray(new LicenseType[types.size()]);
			Arrays.sort(sorted, new Comparator<LicenseType>() {
				public int compare(LicenseType o1, LicenseType o2) {
					return o1.getDescription().compareTo(o2.getDescription());
				}
			});

			Collections.addAll(allTypes, sorted);
		}


		int maxColumnLength = 28;
		// Ceiling division: 30 types give 29/28+1 = 2 columns, 28 types give 1. With no types,
		// -1/28 truncates to 0, so one header column is still drawn.
		int column = (allTypes.size()-1)/maxColumnLength+1;
		int row = 0;


		for (int i = 0; i < column; i++) {
			// Row 0 holds the headers; column i uses grid columns 3*i to 3*i+2.
			glp.add(new CsHTMLLabel("<html><b>@Product[license]@<b>"), row, 3*i);
			if (numberOfLicensesWarning) {
				glp.add(new CsHTMLLabel("<html><b>@Used_licenses@<b>"), row, 3*i + 1);
				glp.add(new CsHTMLLabel("<html><b>@Total_licenses@<b>"), row, 3*i + 2);
			}
		}

		int columnNumber = 0;

		for (LicenseType lt : allTypes)
		{
			// After 28 entries row is reset to 0, so the next entry lands on row 1. For example,
			// the 29th type goes to row 1, grid column 3.
			row++; // so we start on row 1
            CsLabel licN = new CsLabel("#" + lt.getDescription());
            glp.add(licN, row, 3 * columnNumber);

			if (numberOfLicensesWarning) {
				// These tags must match the ones preShow builds from lt.toString().
				CsLabel licUsed = new CsLabel(lt.toString() + "_used", "");
				glp.add(licUsed, row, 3 * columnNumber + 1);

				CsLabel licTotal = new CsLabel(lt.toString() + "_total", "");
				glp.add(licTotal, row, 3 * columnNumber + 2);
			}

			if (row==maxColumnLength) {
				columnNumber ++;
				row = 0;
			}
		}

		panel.add(glp, 0, 0);
		panel.add(new CsFiller(300, 0), 1, 0);
	}
}
