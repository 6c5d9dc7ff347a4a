// Stand-in for the platform's com.zentaria.widgets.CsWebBrowser: a text browser on the console; it loads pages over HTTP with its cookies, shows their text and clicks their buttons into the registered functions.
package com.zentaria.widgets;

import com.zentaria.gui.DesktopConsole;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CsWebBrowser {
	private static final Pattern BUTTON = Pattern.compile("<button[^>]*onclick=\"(\\w+)\\(([^\"]*)\\)\"[^>]*>(.*?)</button>");

	private final Map<String, WebBrowserFunction> functions = new HashMap<>();

	private final Map<String, String> cookies = new HashMap<>();

	public CsWebBrowser() {
	}

	public CsWebBrowser(String a0) {
	}

	/** Loads the page with the cookie set for its host, then shows it. */
	public void loadUrl(String line) {
		try {
			URL url = new URL(line);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			String cookie = cookies.get(url.getHost() + ":" + url.getPort());
			if (cookie != null) {
				con.setRequestProperty("Cookie", cookie);
			}
			int code = con.getResponseCode();
			InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
			String html = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			if (code >= 400) {
				DesktopConsole.show("Page error: HTTP " + code + " " + con.getResponseMessage());
			}
			setHtml(html);
		} catch (IOException e) {
			showErrorMessage(e.toString());
		}
	}

	public void openUrl(String url) {
		loadUrl(url);
	}

	public void setCookie(String startPage, URL url) {
		cookies.put(url.getHost() + ":" + url.getPort(), startPage);
	}

	/**
	 * Shows the text of the page line by line and its buttons numbered; when it has buttons, the typed
	 * answer clicks one (its onclick calls the registered function with the array of strings it names).
	 */
	public void setHtml(String a0) {
		List<String[]> buttons = new ArrayList<>();
		for (String line : a0.split("\n")) {
			Matcher m = BUTTON.matcher(line);
			StringBuilder shown = new StringBuilder();
			int last = 0;
			while (m.find()) {
				buttons.add(new String[] {m.group(1), m.group(2)});
				shown.append(line, last, m.start()).append(" [").append(buttons.size()).append(": ").append(m.group(3)).append("] ");
				last = m.end();
			}
			shown.append(line.substring(last));
			String text = shown.toString().replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
			if (!text.isEmpty()) {
				DesktopConsole.show("Page: " + text);
			}
		}
		if (!buttons.isEmpty()) {
			String answer = DesktopConsole.ask("Click a button of the page (its number), or cancel");
			if (answer != null && answer.matches("\\d+") && Integer.parseInt(answer) >= 1 && Integer.parseInt(answer) <= buttons.size()) {
				String[] button = buttons.get(Integer.parseInt(answer) - 1);
				WebBrowserFunction function = functions.get(button[0]);
				if (function == null) {
					DesktopConsole.show("Page error: " + button[0] + " is not defined");
				} else {
					function.function(new Object[] {parseArray(button[1])});
				}
			}
		}
	}

	/** The strings of a script array such as ['1','2']. */
	private static Object[] parseArray(String args) {
		List<String> values = new ArrayList<>();
		Matcher m = Pattern.compile("'([^']*)'").matcher(args);
		while (m.find()) {
			values.add(m.group(1));
		}
		return values.toArray();
	}

	public void setText(Object string) {
		setHtml(String.valueOf(string));
	}

	public void setUrl(String html) {
		loadUrl(html);
	}

	public void showErrorMessage(String error) {
		DesktopConsole.show("Page error: " + error);
	}

	public static class WebBrowserFunction {
		public WebBrowserFunction() {
		}

		/** Makes the function callable by that name from the browser's pages. */
		public WebBrowserFunction(CsWebBrowser browser, String a1) {
			browser.functions.put(a1, this);
		}

		protected Object function(Object[] args) {
			return null;
		}
	}
}
