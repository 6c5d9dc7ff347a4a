/*
 * Builds an OK/Cancel dialog with an icon, a question, and an optional check box whose state
 * callers read with isChecked after it closes. Callers configure it with setQuestion, setIcon and
 * useCheckBox before the panel is built. preShow resets the question text and the check box to
 * their defaults on every showing.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class ConfirmationDialog extends DialogViewInfo {

    private boolean hasCheckBox = false;
    private boolean checkBoxDefault = false;
    /**
     * Tracks the check box while the dialog is open; it stays false when no check box is used.
     */
    private boolean checked = false;
    private String checkBoxText;
    private String question;
    private CsIcon icon;

    public ConfirmationDialog(String id, String description) {
        super(id, description, CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    protected void fillPanel(PropPanel propPanel) {
        CsGridPanel question = new CsGridPanel();
        question.add(new CsLabel(this.icon), 0, 0);
        question.add(new CsLabel("question", this.question), 0, 1);
        // The check box row is added only if useCheckBox was called before the panel was built.
        if (hasCheckBox) {
            final CsWidget csFiller = new CsFiller(0, 10);
            // This spacer above the check box appears only in the desktop GUI; the spacer added
            // below the question grid is for the web GUI.
            csFiller.setTargetGui(TargetGuiType.DESKTOP);
            question.addSpanning(csFiller, 1, 0, 1, 2);
            CsCheckBox checkBox = new CsCheckBox("checkbox", checkBoxText);
            checkBox.setSelected(checkBoxDefault);
            checkBox.addTriggerListener(new ICsTriggerListener() {

                @Override
                public void triggerActivated(CsTriggerEvent event) {
                    // Each toggle records the new state, so isChecked reflects the user's last
                    // choice.
                    checked = ((CsCheckBox) event.getSource()).isSelected();
                }
            });
            question.addSpanning(checkBox, 2, 0, 1, 2);
        }
        propPanel.add(question, 0, 0);
        final CsWidget csFiller = new CsFiller(0, 10);
        csFiller.setTargetGui(TargetGuiType.WEB);
        propPanel.add(csFiller, 1, 0);
    }

    @Override
    public void preShow() {
        super.preShow();
        // Reapplies the question, so a text changed through setQuestion after the panel was built
        // still appears.
        getLabel("question").setText(this.question);
        if (hasCheckBox) {
            getCheckBox("checkbox").setSelected(checkBoxDefault);
            // Each showing starts from the default, so a choice from an earlier showing does not
            // carry over.
            checked = checkBoxDefault;
        }
    }

    public void useCheckBox(String checkBoxText, boolean useByDefault) {
        hasCheckBox = true;
        this.checkBoxText = checkBoxText;
        this.checkBoxDefault = useByDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void setIcon(CsIcon icon) {
        this.icon = icon;
    }
}
