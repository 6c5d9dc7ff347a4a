package com.zentaria.guimph.util;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.views.ProxyAuthenticationView;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.exceptions.FlException;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.PasswordAuthentication;

/**
 * A singleton Authenticator used when to override getPasswordAuthentication which is called when a proxy server requires authentication
 */
public class ProxyAuthenticator extends Authenticator {

	/** Singleton instance of the authenticator */
    private static ProxyAuthenticator instance = null;
	
	/** Saved credential */
	private String username = "";
	private char[] password = null;
	
	/** Number of times getPasswordAuthentication has been called */
	private int attemptCount = 0;
	
	/** Was the dialog cancelled */
	private boolean cancelled = false;
	
	/** GUI shell view object */
	ViewManager viewManager = null;

	/** private constructor */
	private ProxyAuthenticator(ViewManager viewManager) {
		this.viewManager = viewManager;
	}
	
	/** retrieve the singleton proxy authenticator instance, create it the first time */
	public static final ProxyAuthenticator getInstance(ViewManager viewManager) {
        if (instance == null) {
            instance = new ProxyAuthenticator(viewManager);
        }
        return instance;
	}
	
	/**
	 * Called when password authentication is needed (usually for a proxy server)
	 */
	@Override
    protected PasswordAuthentication getPasswordAuthentication() {
		
		// A cancel ends the retry loop. The next request throws once, then resets both the flag
		// and the attempt counter.
		if (cancelled == true) {
			cancelled = false;
			attemptCount = 0;
			throw new FlException("");
		}
		
		// The counter resets only on cancel or after the limit is passed, not after a success.
		// Calls 1 to 3 return credentials and call 4 throws.
		attemptCount++;
		
		if(attemptCount > 3) {
			attemptCount = 0;
			FlException e = new FlException("Invalid_proxy_server_authentication_data._Try_again");
			CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, e.getMessage());
			throw e;
		}
		
		String host = getRequestingHost();
		InetAddress address = getRequestingSite();
		// getRequestingSite may be null, in which case no IP is available.
		String ip =  (address != null) ? address.getHostAddress() : null;
		ProxyAuthenticationView view = (ProxyAuthenticationView)viewManager.getView("proxy_authentication");
		
		// Falls back to a new, unregistered view when none is registered under
		// "proxy_authentication".
		if (view == null) {
			view = new ProxyAuthenticationView();
		}
		
		// The view registers itself as both its apply handler and its discard handler.
		view.addApplyOperation(view);
		view.addDiscardOperation(view);	
		// The message is set only when both host and IP are known. Otherwise the view keeps
		// whatever message it already had.
		if ((host != null) && (ip != null)) view.setMessage("The_proxy_server_X_with_IP_address_Y_requires_authentication#" + host + "#" + ip);
		
		if (SystemUtil.isDotNet()) {
			throw new RuntimeException("Proxy view not yet implemented");
		} else {
			viewManager.showDialogAsync(view);
		}
		
		PasswordAuthentication pa = null;	
		// Returns the credentials stored at this moment, with an empty password when none is
		// stored. Clearing them afterwards means each setCredentials value is handed out at most
		// once.
		pa = new PasswordAuthentication(username, (password == null) ? new char[0] : password);
		clearCredentials();
		return pa;
	}
	
	/**
	 * Set the username and password for authentication
	 * @param username The proxy server username
	 * @param password The proxy server password or null if no password is needed
	 */
	public void setCredentials(String username, char[] password) {
		// Stores the caller's array reference as is. A new set of credentials also clears a
		// pending cancel.
		this.username = username;
		this.password = password;
		this.cancelled = false;
	}
	
	/**
	 * Clear the credentials
	 */
	private void clearCredentials() {
		username = "";
		password = null;
	}
	
	/**
	 * Cancel the credential dialog
	 */
	public void cancel() {
		// Takes effect only on the next getPasswordAuthentication call.
		cancelled = true;
	}
}
