/*
 * Asks for a password, either asynchronously through a dialog or with a blocking request dialog
 * that repeats after a wrong password. apply encrypts the password with mode 1, stores the result
 * in encryptedCredentials and calls the subclass hook onPasswordReady. In dialog mode the dialog
 * drives apply and discard through the registered operations. discard clears the typed password.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.guimph.views.EnterPasswordDialog;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;

public abstract class PasswordPrompt implements ApplyOperation, DiscardOperation {
    /**
     * Empty until apply runs; afterwards it holds the encrypted password and the mode as text,
     * "1".
     */
    protected String[] encryptedCredentials;
    public String password;
    private DialogViewInfo passwordDialog;
    private boolean fromDialog;
    private static final int ENCRYPTION_MODE = 1;
    
    public PasswordPrompt() {
        this.encryptedCredentials = new String[0];
        this.password = null;
        this.passwordDialog = null;
        this.fromDialog = false;
    }
    
    /**
     * The mode is stored because apply reads the password from the dialog or from the field,
     * depending on it.
     */
    public void requestPassword(final DesktopWindow desktopWindow, final boolean fromDialog) {
        this.fromDialog = fromDialog;
        if (fromDialog) {
            // An existing password dialog view is reused before a new one is made.
            DialogViewInfo passwordDialog = (DialogViewInfo)desktopWindow.getViewManager().getView("enter_password_dialog");
            if (passwordDialog == null) {
                passwordDialog = new EnterPasswordDialog();
            }
            (this.passwordDialog = passwordDialog).addApplyOperation(this);
            passwordDialog.addDiscardOperation(this);
            desktopWindow.getViewManager().showDialogAsync(passwordDialog);
        }
        else {
            // Ask again until the password is accepted or the request is cancelled
            do {
                final ViewManager.RequestDialogInfo a = new ViewManager.RequestDialogInfo("Password_protected_file", "Enter_password:");
                final String showRequestDialog = desktopWindow.getViewManager().showRequestDialog(a, "", true, true);
                // A null answer means the request was cancelled, so the prompt is discarded and
                // onPasswordReady is not called.
                if (showRequestDialog == null) {
                    this.discard();
                    return;
                }
                this.password = showRequestDialog;
                try {
                    this.apply();
                }
                catch (FlException ex) {
                    // Only an FlException with message "Wrong_password" raised inside apply, for
                    // example by onPasswordReady, is reported before asking again; any other
                    // exception propagates.
                    if ("Wrong_password".equals(ex.getMessage())) {
                        desktopWindow.handleException(ex);
                        continue;
                    }
                    throw ex;
                }
                break;
            } while (true);
        }
    }
    
    @Override
    public final void apply() {
        // If neither branch applies, the previous credentials are kept and the hook still runs.
        if (this.fromDialog && this.passwordDialog != null) {
            final StringProperty property = this.passwordDialog.getProperties().getPropertyGroup().getProperty("password");
            this.encryptedCredentials = new String[] { FlStringUtil.encryptString(property.getString(), 1), String.valueOf(1) };
            // The plain password is cleared from the dialog's property and text field right after
            // encrypting.
            property.set("");
            this.passwordDialog.getTextField("password").setText("");
        }
        else if (!this.fromDialog && this.password != null) {
            this.encryptedCredentials = new String[] { FlStringUtil.encryptString(this.password, 1), String.valueOf(1) };
        }
        this.onPasswordReady();
        // The plain field is cleared only after the hook, so onPasswordReady can still read it.
        this.password = null;
    }
    
    protected abstract void onPasswordReady();
    
    @Override
    public void discard() {
        this.password = null;
        if (this.passwordDialog != null) {
            this.passwordDialog.getProperties().getPropertyGroup().getProperty("password").set("");
            this.passwordDialog.getTextField("password").setText("");
        }
    }
}
