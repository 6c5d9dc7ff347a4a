package com.zentaria.guimph.modlib;

import com.zentaria.widgets.CsWebBrowser;

/**
 * Holds browser state
 */
public class LibraryBrowserState {
    /**
     * Both fields start null, and the getters return null until set. setStartPage(null) clears the
     * page.
     */
    private CsWebBrowser browser = null;
    private String startPage = null;

    /**
     * Set associated browser
     *
     * @param browser
     *            to store
     * @return this (for daisy-chaining)
     */
    public LibraryBrowserState setBrowser(CsWebBrowser browser) {
        // The setters return this so that calls can be chained.
        this.browser = browser;
        return this;
    }

    /**
     * Get associated browser
     *
     * @return stored browser
     */
    public CsWebBrowser getBrowser() {
        return browser;
    }

    /**
     * Set page last visited
     *
     * @param startPage
     * @return this (for daisy-chaining)
     */
    public LibraryBrowserState setStartPage(String startPage) {
        this.startPage = startPage;
        return this;
    }

    /**
     * Get page last visited
     *
     * @return startPage
     */
    public String getStartPage() {
        return startPage;
    }
}
