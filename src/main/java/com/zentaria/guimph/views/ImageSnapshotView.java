/*
 * Dialog view for taking an image snapshot. fillPanel builds widgets from the inherited property
 * set and key lists in four titled panels: presets, image, layout and output. The output panel
 * shows only the allowpaste property. The view supplies an ImageExportPresetLoader as exporter and
 * a single ImageExportController, created with the view, as its generator.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.SnapshotGenerator;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsGridPanel;

public class ImageSnapshotView extends SnapshotView{

    public final static String ID = "imagesnapshow";
    /**
     * The output panel shows only the properties named here.
     */
    private static final String[] allowedProps = new String[] { "allowpaste" };

    
    /**
     * Created once with the view; every createGenerator call returns this same controller.
     */
    private final SnapshotGenerator snapshotGenerator = new ImageExportController(this);
    
    public ImageSnapshotView(){
        super(ID, "Image_snapshot");
    }
    
    /**
     * Grid trace as rowIdx advances: the presets span both columns of row 0; image and layout
     * share row 1 in columns 0 and 1; output spans both columns of row 2.
     */
    @Override
    protected void fillPanel(PropPanel panel) { 
    	
    	CsGridPanel holderPanel = new CsGridPanel("border", null);
    	holderPanel.setBordered(true);
    	holderPanel.setStyleName("DialogBorderPanel");
		PropPanel presetPanel = new PropPanel("presetpanel", null);
		PropPanel imagePanel = new PropPanel("imagepanel", "Image");
		PropPanel layoutPanel = new PropPanel("layoutpanel", "Layout");
		PropPanel filePanel = new PropPanel("filepanel", "Output");
		
    	PropWidgetFactory.addProperties(this.getDesktop(), presetPanel, propSet, sizeKeys);
    	PropWidgetFactory.addProperties(this.getDesktop(), imagePanel, propSet, displayKeys);
    	PropWidgetFactory.addProperties(this.getDesktop(), layoutPanel, propSet, layoutKeys);
    	PropWidgetFactory.addProperties(this.getDesktop(), filePanel, propSet, allowedProps);

    	panel.setPanelSize(560, -1);
    	int areaCenterX = 1;
    	holderPanel.setFill(1); 
    	holderPanel.setAnchor(3);
    	int rowIdx = 0;
    	holderPanel.addSpanningComponent(presetPanel, rowIdx++, 0, 1, 2);
    	holderPanel.addComponent(imagePanel, rowIdx, 0);
    	// The post-increment moves rowIdx to 2 only after layout is placed, so layout shares row 1
    	// with the image panel.
    	holderPanel.addComponent(layoutPanel, rowIdx++, areaCenterX);
    	holderPanel.setFill(2); 
    	holderPanel.setAnchor(1);
    	holderPanel.addSpanningComponent(filePanel, rowIdx, 0, 1, 2);
    	panel.setFill(3);
    	panel.addComponent(holderPanel, 0, 0);
     }

    @Override
    protected AbstractImageExport createExporter() {
        return new ImageExportPresetLoader();
    }
    
    @Override
    protected SnapshotGenerator createGenerator() {
        return this.snapshotGenerator;
    }
    
}
