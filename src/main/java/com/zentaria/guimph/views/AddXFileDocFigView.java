/*
 * Dialog that asks for a file name and an image size and, on OK, records a save-image command in
 * the widget recorder. fillPanel builds the filename field, which defaults to "image1", and a size
 * combo that remembers the last pick in a static field shared by all instances. preShow registers
 * the dialog as its own apply operation and marks its widgets as not recordable. apply passes the
 * values to recordCommand, which records only while the recorder is recording.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.IApplyOperation;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsValueWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.recorder.RecorderCommand;
import com.zentaria.widgets.recorder.RecorderStateChangeCommand;
import com.zentaria.widgets.recorder.RecorderStringCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

public class AddXFileDocFigView extends DialogViewInfo implements IApplyOperation, ICsSelectionListener {
    public static final String ID = "addxfiledocfig";
    private CsComboBox viewBox;
    private CsComboBox imageSizeBox;

    public AddXFileDocFigView() {
        super(ID, "#Add X-File SaveImage Command", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    protected void fillPanel(PropPanel propPanel) {
        int row = 0;
        propPanel.add(new CsLabel("#Filename:"), row, 0);
        propPanel.add(new CsTextField("filename", CsTextField.Width.EXTRA_WIDE, "image1"), row++, 1);
        CsComboBox imageSizeBox = new CsComboBox("imagesize", new String[]{"large", "medium", "small"}, new String[]{"#Large", "#Medium", "#Small"});
        propPanel.add(new CsLabel("#Image size:"), row, 0);
        propPanel.add(imageSizeBox, row++, 1);
        imageSizeBox.setRecordable(false);
        // Opens on the size picked last in any instance, which is "large" at first.
        imageSizeBox.setValue(lastImageSize);
        imageSizeBox.setEnabled(true);
        imageSizeBox.addSelectionListener(new ICsSelectionListener() {
            @Override
            public void selectionChanged(CsSelectionEvent e) {
                AddXFileDocFigView.setLastImageSize(((CsValueWidget)e.getSource()).getValue());
            }
        });
        this.imageSizeBox = imageSizeBox;
    }

    public boolean getRecording() {
        return false;
    }

    @Override
    public void preShow() {
        super.preShow();
        this.addApplyOperation(this);
        this.getTextField("filename").setRecordable(false);
        this.getPushButton("ok").setRecordable(false);
        this.getPushButton("cancel").setRecordable(false);
    }

    @Override
    public void apply() throws FlException {
        String filename = this.getTextField("filename").getText();
        // The view is fixed to mainaxisview, so the size is always read and recordCommand always
        // takes its save-image branch.
        String view = "mainaxisview";
        String imageSize = null;
        if (view.equals("mainaxisview")) {
            imageSize = this.imageSizeBox.getSelectedItem();
        }

        this.recordCommand(filename, view, imageSize);
    }

    /**
     * Chooses the command by view type. desktop and featureview record image state changes without
     * a size, and any other value records a save-image string command that carries the size.
     * Nothing is recorded while the recorder is idle.
     */
    private void recordCommand(String filename, String viewType, String imageSize) {
        WidgetRecorder recorder = this.getDesktop().getWidgetRecorder();
        if (recorder.isRecording()) {
            RecorderCommand cmd = null;
            if (viewType.equals("desktop")) {
                cmd = new RecorderStateChangeCommand(null, null, filename, null, RecorderStateChangeCommand.RecordingType.DESKTOP_IMAGE);
            } else if (viewType.equals("featureview")) {
                cmd = new RecorderStateChangeCommand(null, null, filename, null, RecorderStateChangeCommand.RecordingType.FEATURE_VIEW_IMAGE);
            } else {
                cmd = new RecorderStringCommand(null, null, filename, null, RecorderStringCommand.RecordingType.SAVE_IMAGE, imageSize);
            }

            recorder.record(cmd, true);
        }

    }

    @Override
    public void selectionChanged(CsSelectionEvent e) {
        if (this.viewBox.getSelectedItem().equals("mainaxisview")) {
            this.imageSizeBox.setEnabled(true);
        } else {
            this.imageSizeBox.setEnabled(false);
        }

    }

    /**
     * Static and shared by all instances, and updated by the size combo's listener.
     */
    private static String lastImageSize = "large";

    static void setLastImageSize(String imageSize) {
        lastImageSize = imageSize;
    }
}
