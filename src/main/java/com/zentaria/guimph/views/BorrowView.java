/*
 * Lets the user choose licenses from a list supplied by the caller and a number of days, then asks
 * for confirmation and borrows them until a return date. preShow fills the check-box list,
 * pre-selects licenses that LicenseBorrower reports as already borrowed, and sets the days field
 * to 1. apply validates the day count, builds the return date and the confirmation text, and then
 * borrows the features that FlLicense merges from the selection.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.Applicable;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.nativejni.util.FlLicense;
import com.zentaria.nativeutil.license.LicenseBorrower;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsTextField;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This view is to ask the user what License to reserve for a specific time period.
 */
public class BorrowView extends DialogViewInfo implements Applicable {
    
    public static final String ID = "borrowview";
    
    /**
     * Must be set through setAvailableLicenses before preShow, which reads its size; list indexes
     * map one-to-one onto these entries.
     */
    private List<LicenseType> availableLicenses;
    
    public BorrowView() {
        super(ID, "Borrow_licenses", CsButtonPanel.OkCancelType.OK_CANCEL);
    }
    
    /**
     * Sets the available licenses that can be borrowed.
     */
    public void setAvailableLicenses(List<LicenseType> nativeLicenses) {
        this.availableLicenses = nativeLicenses;
    }
    
    @Override
    public void preShow() {
        LicenseType[] borrowedFeatures = LicenseBorrower.getBorrowedFeatures();
        String[] internalNames = new String[this.availableLicenses.size()];
        String[] productNames = new String[this.availableLicenses.size()];
        IntList selected = new IntList();
        for (int i = 0; i < this.availableLicenses.size(); i++) {
            // Internal item names are positional ("prod1", "prod2", ...), so a selection index
            // maps back to availableLicenses by position.
            internalNames[i] = "prod" + (i + 1);
            productNames[i] = "#" + this.availableLicenses.get(i).getDescription();
            for (int featureIndex = 0; featureIndex < borrowedFeatures.length; featureIndex++) {
                // Matching compares each borrowed feature against the current license with equals;
                // every match adds this index as pre-selected.
                if (borrowedFeatures[featureIndex].equals(this.availableLicenses.get(i))) {
                    selected.add(i);
                }
            }
        }
        getListBox("licenses").setItems(internalNames, productNames);
        getListBox("licenses").setSelectedIndices(selected.toArray());
        getTextField("days").setText("1");
    }

    protected void fillPanel(PropPanel propPanel) {
        propPanel.setAnchor(1);
        propPanel.add(new CsLabel("Select_licenses_to_borrow:"), 0, 0);
        CsListBox licenses = new CsListBox("licenses", AbstractCsListBox.Size.EXTRA_LARGE,
                AbstractCsListBox.Size.LARGE, AbstractCsListBox.SelectionMode.MULTIPLE);
        licenses.setShowCheckBoxes(true);
        propPanel.addSpanning(licenses, 1, 0, 1, 2);
        propPanel.add(new CsLabel("Number_of_days_to_borrow_(including_today):"), 2, 0);
        CsTextField days = new CsTextField("days", CsTextField.Width.SMALL);
        propPanel.add(days, 2, 1);
    }
    
    @Override
    public void apply() throws FlException {
        // The dialog closes after apply unless the user answers No below.
        this.setHideAfterApply(true);
        int[] indexes = getListBox("licenses").getSelectedIndices();
        long nbrDaysToBorrow = 0;
        try {
            // Non-numeric text such as "abc" becomes the same FlException as a zero or negative
            // count.
            nbrDaysToBorrow = Integer.parseInt(getTextField("days").getText());
        } catch (NumberFormatException e) {
            throw new FlException("Number_of_days_to_borrow_must_be_a_positive_integer");
        }
        if (nbrDaysToBorrow <=0) {
            throw new FlException("Number_of_days_to_borrow_must_be_a_positive_integer");
        }
        // The count includes today: 1 day gives today's date, and 3 days gives now plus 2 days.
        // nbrDaysToBorrow is a long, so the millisecond product is computed in long arithmetic.
        final Date returnDate = new Date(System.currentTimeMillis() + (nbrDaysToBorrow - 1) * 24 * 3600 * 1000);
        final DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, FlLocale.getLocale());
        StringBuilder confirmation = new StringBuilder("The_following_licenses_will_be_borrowed_until_x" +
                                            "Are_you_sure_that_you_want_to_do_this#" + format.format(returnDate) + "#");
        
        for (int index = 0; index < indexes.length; index++) {
            // Each selected license's description goes on its own line of the question text.
            confirmation.append(this.availableLicenses.get(indexes[index]).getDescription() + "\n");
        }
        
        QuestionView.Answer result = getDesktop().getViewManager().showQuestionDialog(
                QuestionView.Type.YES_NO, "ZENTARIA", confirmation.toString());
        // On No, the dialog stays open and nothing is borrowed.
        if (result.equals(QuestionView.Answer.NO)) {
            this.setHideAfterApply(false);
            return;
        }
        
        // Yes, so borrow the selected licenses
        String dateToReturn = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).
                format(returnDate).toLowerCase(Locale.ENGLISH);
        ArrayList<LicenseType> licenses = new ArrayList<LicenseType>();
        for (int index : indexes) {
            licenses.add(this.availableLicenses.get(index));
        }
        // Borrowing acts on the feature list that FlLicense derives from the selection, not
        // directly on the selected entries.
        LicenseType[] mergedNativeLicenses = FlLicense.getInstance().getFeaturesToBorrow(licenses);
        for(LicenseType nativeLicense : mergedNativeLicenses) {
            // Each merged feature is borrowed with the same return date string, written in
            // day-month-year form with an English month abbreviation in lower case.
            LicenseBorrower.borrow(nativeLicense, dateToReturn);
        }
    }
}
