/*
 * Lets the user type or paste text, rewrites it with the model's title capitalization whenever
 * Enter is pressed or the text area loses focus, and copies the current text to the clipboard on
 * request. capitalizeTitle reads the text area, capitalizes it using the converter of the
 * MphDesktopWindow's model, and writes the result back.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * This view is a dialog that applies title capitalization to the text typed or pasted into its
 * text area, and can copy the result to the clipboard.
 */
public class ApplyTitleCapitalizationView extends DialogViewInfo {
    public static final String ID = "applytitlecapitalization";
    /**
     * Created in fillPanel, and read by capitalizeTitle and the clipboard button afterwards.
     */
    private CsTextArea textArea;

    public ApplyTitleCapitalizationView() {
        super(ID, "#Apply Title Capitalization", CsButtonPanel.OkCancelType.OK);
    }

    protected void fillPanel(PropPanel propPanel) {
        propPanel.setMargin(5);
        int row = 0;
        
        textArea = new CsTextArea("titletext", CsTextArea.Size.LARGE, CsTextArea.Size.SMALL);
        textArea.setFixedSize(false); 
        propPanel.setFill(1);
        propPanel.setSpacing(4);
        // The text area spans both columns, so the Update and clipboard buttons can sit side by
        // side in the next row.
        propPanel.addSpanning(textArea, row++, 0, 1, 2);
        propPanel.resetConstraints();

        textArea.setToolTip("#Type or paste text to capitalize.");
        // Pressing Enter capitalizes the text right away, without waiting for focus to leave.
        textArea.addKeyListener(CsKeyAdapter.createEnterKeyListener(e -> capitalizeTitle()));
        textArea.addFocusListener(new ICsFocusListener() {
            public boolean synchronizeWithClient() {
                return true;
            }

            public void focusGained(CsFocusEvent event) {
                
            }

            public void focusLost(CsFocusEvent event) {
                capitalizeTitle();
            }
        });
        
        CsPushButton cpm = new CsPushButton("update", "#Update");
        propPanel.add(cpm, row, 0);
        // the capitalization itself is done when the text area loses focus
        cpm.addTriggerListener((ICsTriggerListener) e -> {});
        
        CsPushButton clip = new CsPushButton("clipboard", "#Copy title to Clipboard");
        clip.setFixedSize(false);
        clip.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent arg0) {
                // Copies the text exactly as it currently stands in the area, whether or not it
                // has been capitalized yet.
                CsClipBoard.getInstance().setContents(ApplyTitleCapitalizationView.this.textArea.getContent());
            }
        });
        propPanel.add(clip, row, 1);
    }
    
    void capitalizeTitle() {
        // The text is trimmed before capitalizing, so surrounding whitespace does not take part in
        // the comparison below.
        String text = this.textArea.getContent().trim();
        // Requires the desktop to be an MphDesktopWindow, because the converter comes from its
        // model.
        String capitalizedText = FlLocale.capitalize(text, ((MphDesktopWindow) getDesktop()).getModel().getConverter());
        // The area is rewritten only when capitalization changed something, so "  Title  " that is
        // already capitalized stays as typed, spaces included.
        if (!capitalizedText.equals(text)) {
            textArea.setContent(capitalizedText);
        }
    }
    
    /**
     * Actions in this dialog are not recorded.
     */
    public boolean getRecording() {
        return false;
    }
    
    @Override
    public void preShow() {
        super.preShow();
        
        // The OK button is set to non-fixed size after the base preShow has built the button
        // panel.
        getPushButton("ok").setFixedSize(false);
    }
}
