/*
 * Shows a dialog that collects a user name and password for an authenticating proxy server, and
 * passes them to the shared ProxyAuthenticator. fillPanel lays out an optional message row above
 * the two fields and pre-fills the user name from the "help.proxy.user" preference. apply hands
 * the credentials to the authenticator, stores the user name back into that preference and clears
 * the password field. discard cancels the pending authentication instead. setMessage must run
 * before fillPanel for the message to appear.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.guimph.util.ProxyAuthenticator;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextField;

public class ProxyAuthenticationView extends DialogViewInfo implements ApplyOperation, DiscardOperation
{
    public static final String ID = "proxy_authentication";

    /**
     * An empty string means no message row is shown, and it must not be null because fillPanel
     * calls equals on it.
     */
    public String message = "";


    public ProxyAuthenticationView()
    {
        super(ID, "Proxy_server_authentication", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    @Override
    protected void fillPanel(PropPanel panel)
    {
        // The row counter shifts the fields down when a message is present: with a message the
        // user name is on row 1 and the password on row 2, without one they are on rows 0 and 1.
        int row = 0;
        if (!message.equals(""))
        {
            // The message spans both columns, so it sits above the label and field pair.
            panel.addSpanning(new CsLabel(message), row, 0, 1, 2);
            ++row;
        }
        // Only column 1, the text fields, takes extra width when the dialog grows.
        panel.setGrowColumns(new int[]{1});
        panel.add(new CsLabel("Username:"), row, 0);
        CsTextField field = new CsTextField("username", CsTextField.Width.WIDE,
            Preferences.getInstance().getPreference("help.proxy.user"));
        panel.add(field, row, 1);
        ++row;
        panel.add(new CsLabel("Password:"), row, 0);
        panel.add(new CsTextField("password", CsTextField.Width.WIDE, "", true), row, 1);
    }

    @Override
    public void apply() throws FlException
    {
        ProxyAuthenticator auth = ProxyAuthenticator.getInstance(getDesktop().getViewManager());
        String user = this.getTextField("username").getText();
        // The password is read from the field before the field is cleared below, and it is passed
        // as a char array rather than a String.
        auth.setCredentials(user,
                            this.getTextField("password").getText().toCharArray());
        Preferences.getInstance().setPreference("help.proxy.user", user);
        // Emptying the field afterwards keeps the typed password from staying in the widget; only
        // the user name is kept, in the preference.
        this.getTextField("password").setText("");
    }

    @Override
    public void discard()
    {
        ProxyAuthenticator auth = ProxyAuthenticator.getInstance(getDesktop().getViewManager());
        auth.cancel();
    }

    public void setMessage(String msg)
    {
        message = msg;
    }

}
