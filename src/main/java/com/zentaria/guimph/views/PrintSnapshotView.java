/*
 * Configures the snapshot dialog for printing. It lays out a preset panel above image and layout
 * panels, filled from the inherited size, display and layout key lists. It supplies a
 * print-specific snapshot generator and a preferences applier as the exporter. settingKeys and
 * prefKeyPrefix hold the print setting names and their preference prefix as static fields.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.SnapshotGenerator;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsGridPanel;

public class PrintSnapshotView extends SnapshotView
{
  static final String[] settingKeys = { "size", "unit", "height", "width", "lockratio", "resolution", "antialias", "zoomextents", "options3d", "options2d", "options1d", "title3d", "title2d", "title1d", "legend3d", "legend2d", "legend1d", "axes2d", "axes1d", "showgrid", "axisorientation", "grid", "logo3d", "logo2d", "logo1d", "fontsize", "customcolor", "background" };
  public static final String ID = "printsnapshot";
  static final String prefKeyPrefix = "general.custom.print.";
  /**
   * A single generator is built per view and bound to it, and createGenerator returns this same
   * object on every call.
   */
  private SnapshotGenerator snapshotGenerator = new PrintSnapshotGenerator(this);

  public PrintSnapshotView() {
    super("printsnapshot", "Print");
  }

  protected void fillPanel(PropPanel thePanel) {
    CsGridPanel panel = new CsGridPanel("border", null);
    panel.setFillParent(true);
    panel.setStyleName("DialogBorderPanel");

    PropPanel filePanel = new PropPanel("presetpanel", null);
    PropPanel imagePanel = new PropPanel("imagepanel", "Image");
    PropPanel layoutPanel = new PropPanel("layoutpanel", "Layout");

    PropWidgetFactory.addProperties(getDesktop(), filePanel, this.propSet, sizeKeys);
    PropWidgetFactory.addProperties(getDesktop(), imagePanel, this.propSet, displayKeys);
    PropWidgetFactory.addProperties(getDesktop(), layoutPanel, this.propSet, layoutKeys);
    panel.setStretchMode(3);
    // The preset panel spans both columns of row 0, and the image and layout panels sit side by
    // side in row 1.
    panel.addSpanning(filePanel, 0, 0, 1, 2);
    panel.add(imagePanel, 1, 0);
    panel.add(layoutPanel, 1, 1);

    thePanel.setFillMode(3);
    thePanel.add(panel, 0, 0);
  }

  @Override
  protected AbstractImageExport createExporter()
  {
    // Each call creates a new applier; unlike the generator, it is not shared.
    return new PrintPreferencesApplier();
  }

  @Override
  protected SnapshotGenerator createGenerator()
  {
    return this.snapshotGenerator;
  }
}
