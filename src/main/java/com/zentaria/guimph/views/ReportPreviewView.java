package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWebBrowser;
import com.zentaria.widgets.menus.CsToolBarManager;

/**
 * The view which shows report previews.
 */
public class ReportPreviewView extends AbstractView {
  
  /** The report preview view ID. */
  public static final String ID = "reportpreview";
  
  /**
   * Browser.
   */
  private CsWebBrowser browser;
  

  /**
   * Constructor.
   */
  public ReportPreviewView() {
    super(ID);
    setDescription("Preview");
    setIcon(new CsIcon("report_report.png"));
  }
  
  @Override
  public String getContainerTag() {
    return "reportpreview";
  }

  /**
   * Creates content panel for the preview view.
   * 
   * @return Content panel, not <code>null</code>.
   */
  protected CsContentPanel createContentPanel() {
    // This sets browser, so it must run before updatePreview is called.
    CsContentPanel panel = new CsContentPanel();
    browser = new CsWebBrowser("browser");
    panel.setMargin(3);
    panel.add(browser, 0, 0);
    return panel;
  }

  @Override
  public void createToolBars(CsToolBarManager manager) {
    // Nothing to do.
  }
  
  /**
  * Updates the preview with the given HTML file.
  * 
  * @param html The HTML file to preview.
  */
  public void updatePreview(String html) {
    // Only a path that FileManagerUtil accepts as a valid file for the current model's tag is
    // loaded; any other value shows a placeholder page.
    if (FileManagerUtil.isValidFile(html, ((MphDesktopWindow) getDesktop()).getModel().tag())) {
      browser.setUrl(html);
    } else {
      browser.setHtml("<html><body>" + FlLocale.getString("No_contents[of_HTML_page]") + "</body></html>");
    }
  }
  
  /**
   * The preview never blocks closing.
   */
  public boolean isCloseBlocking(){
    return false;
  }

}
