/*
 * Builds an OK/Cancel password dialog for either edit or run protection, with current, new and
 * retyped password fields held as string properties. PasswordChanger is meant to be used as the
 * dialog's apply/discard handler: it copies the field values, checks them, and exposes the outcome
 * through getState. Callers set setPasswordStatus before showing the dialog; readValues uses that
 * flag to enable or disable the current-password field and choose its label. The boolean passed to
 * the constructor selects the dialog ID, the title, and whether the lost-password warning is
 * shown.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.Applicable;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.Discardable;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetContainer;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsLabel;

public class ChangePasswordDialog extends DialogViewInfo {

    private static final String PASSWORD_DIALOG_ID = "change_password_dialog";
    private static final String RUN_PASSWORD_DIALOG_ID = "change_run_password_dialog";
    /**
     * Set by setPasswordStatus; readValues uses it to enable the current-password field and pick
     * its label.
     */
    private boolean hasCurrentPassword = false;
    private boolean runPassword = false;

    /**
     * Collects the entered passwords from the dialog it wraps and keeps the last result for
     * getState. The dialog must have been built with the three named properties and text fields.
     */
    public static class PasswordChanger implements Applicable, Discardable {

        private String oldPassword = "";
        private String newPassword = "";
        private boolean changed = false;
        private final DialogViewInfo dialog;

        public PasswordChanger(DialogViewInfo dialog) {
            this.dialog = dialog;
        }

        public void apply() throws FlException {
            final PropEditorRegistry properties = dialog.getProperties().getRegistry();
            // Reset first, so a failed apply reports "keep" even if an earlier apply succeeded.
            changed = false;
            oldPassword = properties.getProperty("oldPassword").getString();
            newPassword = properties.getProperty("newPassword").getString();
            String retypedPassword = properties.getProperty("retypedPassword").getString();
            if (!newPassword.equals(retypedPassword)) {
                // Only the new password is cleared on failure; oldPassword keeps the value just
                // read, and the dialog stays open to show the error.
                newPassword = "";
                dialog.setHideAfterApply(false);
                throw new FlException("Retyped_password_is_not_equal_to_the_new_password");
            }
            // A pair that matches but fails FlStringUtil.isValidPassword is rejected the same way
            // as a mismatch.
            if (!FlStringUtil.isValidPassword(newPassword)) {
                newPassword = "";
                dialog.setHideAfterApply(false);
                throw new FlException("Passwords_must_have_a_length_less_than_16_characters_and_only_ASCII_numbers_from_33_to_126");
            }

            // Clear all fields on success
            properties.getProperty("oldPassword").set("");
            // On success the property values and the visible text fields are both cleared, while
            // the copies kept in oldPassword and newPassword survive for getState.
            dialog.getTextField("oldPassword").setText("");
            properties.getProperty("newPassword").set("");
            properties.getProperty("retypedPassword").set("");
            dialog.getTextField("newPassword").setText("");
            dialog.getTextField("retypedPassword").setText("");
            changed = true;
        }

        /**
         * Cancel wipes the stored copies, the properties and the text fields, and marks the
         * outcome as not changed.
         */
        public void discard() {
            newPassword = "";
            oldPassword = "";
            final PropEditorRegistry properties = dialog.getProperties().getRegistry();
            properties.getProperty("oldPassword").set("");
            dialog.getTextField("oldPassword").setText("");
            properties.getProperty("newPassword").set("");
            dialog.getTextField("newPassword").setText("");
            properties.getProperty("retypedPassword").set("");
            dialog.getTextField("retypedPassword").setText("");
            changed = false;
        }

        public String[] getState() {
            // The result is always three entries: the old password, the new password, and "change"
            // after a successful apply or "keep" otherwise.
            return new String[]{oldPassword, newPassword, changed ? "change" : "keep"};
        }
    }

    public ChangePasswordDialog(boolean runPassword) {
        super(getID(runPassword), runPassword ? "Protect_run_with_password" : "Protect_edit_with_password", CsButtonPanel.OkCancelType.OK_CANCEL);
        this.runPassword = runPassword;
    }

    /**
     * The two modes use separate IDs, so the edit and run dialogs are registered as different
     * views.
     */
    public static String getID(boolean runPassword) {
        return runPassword ? RUN_PASSWORD_DIALOG_ID : PASSWORD_DIALOG_ID;
    }

    public void preInit() {
        // The three property names registered here are the ones fillPanel, readValues and
        // PasswordChanger look up, so they must match exactly.
        final PropSet set = new PropSet(getTag(), "#");
        Property prop = new StringProperty("oldPassword", "Current_password", "");
        prop.annotate().setWidgetType(IAnnotation.WidgetType.PASSWORD).setWidgetSize(IAnnotation.WidgetSize.WIDE);
        set.registerProp(prop);

        prop = new StringProperty("newPassword", "New_password", "");
        prop.annotate().setWidgetType(IAnnotation.WidgetType.PASSWORD).setWidgetSize(IAnnotation.WidgetSize.WIDE);
        set.registerProp(prop);

        prop = new StringProperty("retypedPassword", "Retype_new_password", "");
        prop.annotate().setWidgetType(IAnnotation.WidgetType.PASSWORD).setWidgetSize(IAnnotation.WidgetSize.WIDE);
        set.registerProp(prop);

        // The property container is installed before super.preInit runs.
        setProperties(new PropSetContainer(set));
        super.preInit();
    }

    public void setPasswordStatus(boolean hasCurrentPassword) {
        this.hasCurrentPassword = hasCurrentPassword;
    }

    @Override
    public void readValues() {
        super.readValues();
        // Runs after the base class has read values, so the state set here overrides the default.
        getContentPanel().getTextField("oldPassword").setEnabled(hasCurrentPassword);
        if (runPassword) {
            // In run mode the first field is labelled as the editing password, whether or not a
            // current password exists.
            getOldPasswordLabel().setText("Editing_password:");
        } else {
            getOldPasswordLabel().setText(hasCurrentPassword ? "Current_password" : "No_current_password");
        }
    }

    protected void fillPanel(PropPanel propPanel) {
        final PropEditorRegistry properties = getProperties().getRegistry();
        final PropPanel outPanel = new PropPanel("passwordpanel", null);
        final String[] props = new String[]{"oldPassword", "newPassword", "retypedPassword"};
        // The factory builds the labelled widgets for the three properties in order, so the
        // warning goes into row props.length, just below them.
        PropWidgetFactory.addProperties(getDesktop(), outPanel, properties, props);
        if (!runPassword) {
            outPanel.addSpanning(new CsLabel("warning_lbl", "Note_lost_passwords_cannot_be_recovered"), props.length, 0, 1, 2);
        }
        propPanel.setAnchor(1);
        propPanel.add(outPanel, 0, 0);
    }

    private CsLabel getOldPasswordLabel() {
        // Relies on the label the factory names as the property tag followed by "_lbl".
        return getContentPanel().getLabel("oldPassword_lbl");
    }
}
