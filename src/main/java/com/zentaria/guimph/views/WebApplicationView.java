/*
 * Shows an embedded web browser as an application view with no toolbars. createContentPanel builds
 * the browser so that it fills the panel, and startApplication loads a URL into it.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWebBrowser;
import com.zentaria.widgets.menus.CsToolBarManager;

public class WebApplicationView extends AbstractView {

    /**
     * Serves as both the view id and the container tag.
     */
    public static final String ID = "webappview";

    private CsWebBrowser browser;

    public WebApplicationView() {
        super(ID);
        setDescription("Application");
        setIcon(new CsIcon("zentaria_small.png"));
    }

    @Override
    public String getContainerTag() {
        return ID;
    }

    @Override
    public void createToolBars(CsToolBarManager aToolBarManager) {
    }

    protected CsContentPanel createContentPanel() {
        CsContentPanel contentPanel = new CsContentPanel();
        browser = new CsWebBrowser("browser");
        contentPanel.setFillMode(3);
        contentPanel.addWidget(browser, 0, 0);
        return contentPanel;
    }
    /**
     * The browser exists only after createContentPanel has run; an earlier call hits a null
     * browser and throws NullPointerException.
     */
    public void startApplication(String url) {
        browser.openUrl(url);
    }
}
