/*
 * Dialog with only an OK button that shows the "fileinfo" property text in a large text area with
 * both scroll bars.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.propwidgets.PropertyPanel;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsTextArea;

public class AboutInfoView extends DialogViewInfo {

    public static final String TAG = "aboutinfoview";

    public AboutInfoView() {
        super(TAG, "", CsButtonPanel.OkCancelType.OK);
    }

    protected void fillPanel(PropertyPanel panel) {
        CsTextArea textArea = new CsTextArea("fileinfo", CsTextArea.Size.LARGE, CsTextArea.Size.MEDIUM);
        textArea.setScrollBars(true, true);
        panel.add(textArea, 0, 0);
    }

    @Override
    public void preShow() {
        super.preShow();
        // At each preShow the text is copied from the property provider into the area that
        // fillPanel created under the same "fileinfo" tag.
        String licenseInfo = properties.findProperty("fileinfo").getString();
        getTextArea("fileinfo").setText(licenseInfo);
    }
}
