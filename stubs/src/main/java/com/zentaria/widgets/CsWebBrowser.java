// Stand-in for the platform's com.zentaria.widgets.CsWebBrowser: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import java.net.URL;

public class CsWebBrowser {
	public CsWebBrowser() {
	}

	public CsWebBrowser(String a0) {
	}

	public void loadUrl(String line) {
	}

	public void openUrl(String url) {
	}

	public void setCookie(String startPage, URL url) {
	}

	public void setHtml(String a0) {
	}

	public void setText(Object string) {
	}

	public void setUrl(String html) {
	}

	public void showErrorMessage(String error) {
	}

	public static class WebBrowserFunction {
		public WebBrowserFunction() {
		}

		public WebBrowserFunction(CsWebBrowser browser, String a1) {
		}

		protected Object function(Object[] args) {
			return null;
		}
	}
}
