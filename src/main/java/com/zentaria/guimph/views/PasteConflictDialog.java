/*
 * Dialog that shows a list of paste messages in a read-only, scrollable text area with OK and
 * Discard buttons. Callers set the messages and the discard flag before it opens. Both apply and
 * discard then drop the messages.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsTextArea;

import java.util.List;

public class PasteConflictDialog extends DialogViewInfo implements ApplyOperation, DiscardOperation
{

    public static final String TAG = "paste_conflict_dialog";
    private List<String> messages;
    /**
     * Read in preInit, so setEnableDiscard must be called before that to take effect.
     */
    private boolean discardEnabled = true;

    public PasteConflictDialog() {
        super(TAG, "Messages_from_paste", CsButtonPanel.OkCancelType.OK_DISCARD);
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    } 

    public void setEnableDiscard(boolean discardEnabled) {
        this.discardEnabled = discardEnabled;
    }

    protected void fillPanel(PropPanel opanel) {
        CsTextArea messageArea = new CsTextArea("message_area",CsTextArea.Size.LARGE,CsTextArea.Size.SMALL);
        messageArea.setEditable(false);
        messageArea.setScrollable(true, true);
        opanel.add(messageArea, 0, 0);
    }
    
    @Override
    public void preShow() {
        super.preShow();
        CsTextArea messageArea = getTextArea("message_area");
        StringBuilder textBuilder = new StringBuilder();
        // Messages are joined with newlines between them, none leading or trailing: ["a", "b"]
        // gives "a\nb". messages must be set before preShow.
        for(String msg:messages) {
            if(textBuilder.length()>0) {
                textBuilder.append("\n");
            }
            textBuilder.append(msg);
        }
        messageArea.setContent(textBuilder.toString());
    }

    @Override
    public void preInit() {
        super.preInit();
        // The cancel tag of OK_DISCARD names the Discard button.
        getPushButton(CsButtonPanel.OkCancelType.OK_DISCARD.getCancelTag()).setEnabled(discardEnabled);
    }

    @Override
    public void discard() {
        messages = null;
    }

    @Override
    public void apply() {
        messages = null;
        // The main axis view is repainted only from a window that is not secondary.
        if(!((MphDesktopWindow)getDesktop()).isSecondaryWindow()) {
            ((MphDesktopWindow)getDesktop()).repaintMainAxisView();
        }
    }
}
