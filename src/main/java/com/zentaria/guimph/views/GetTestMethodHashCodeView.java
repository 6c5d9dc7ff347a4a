/*
 * A dialog that tells which test fraction includes a named test method. The user enters the method
 * name and the number of fractions, and pressing Update writes "k/n" to the result label, where k
 * comes from the name's String hash modulo n. Bad input is reported in red instead. All of its
 * widgets are kept out of recording.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class GetTestMethodHashCodeView extends DialogViewInfo {
  public final static String ID = "gethashcode";

  public GetTestMethodHashCodeView() {
    super(ID, "#Get Test Fraction for Specified Test Method", CsButtonPanel.OkCancelType.OK);
  }

  /**
   * Widgets are given names ("methodname", "fractions", "result", "update") that updateHashResult
   * and preShow later use to look them up.
   */
  protected void fillPanel(PropPanel panel) {
    int row = 0;

    CsTextArea txt = new CsTextArea("description", CsTextArea.Size.MEDIUM, CsTextArea.Size.LARGE, "Calculates the test fraction to use to include a specified method given the number of fractions.");
    txt.setEditable(false);
    panel.addSpanning(txt, row++, 0, 1, 2);

    panel.add(new CsLabel("#Test-method name:"), row, 0);
    CsTextField methodName = new CsTextField("methodname", CsTextField.Width.MEDIUM, "");
    panel.add(methodName, row++, 1);

    panel.add(new CsLabel("#Number of fractions:"), row, 0);
    CsTextField fractions = new CsTextField("fractions", CsTextField.Width.MEDIUM, "");
    panel.add(fractions, row++, 1);

    panel.add(new CsLabel("#Test fraction to use:"), row, 0);
    panel.add(new CsLabel("result", ""), row++, 1);

    CsPushButton updateButton = new CsPushButton("update", "#Update");
    panel.add(updateButton, row++, 0);
    updateButton.addTriggerListener((ICsTriggerListener) (CsTriggerEvent e) -> updateHashResult());
  }

  private void updateHashResult() {
    String methodName = getTextField("methodname").getText().trim();
    String nFrac = getTextField("fractions").getText().trim();
    CsLabel result = getLabel("result");
    // Allows leading zeros but needs a nonzero digit, so "007" passes while "0", "" and "-3" are
    // rejected.
    if (!nFrac.matches("0*[1-9]\\d*")) {
      result.setForeground(CsColor.RED);
      result.setText("Number of fractions must be a positive integer.");
    } else if ("".equals(methodName)) {
      result.setForeground(CsColor.RED);
      result.setText("You must specify a method name.");
    } else {
      // The remainder lies between -(n-1) and n-1, so taking its absolute value gives 0 to n-1,
      // and 0 is then reported as n. For n = 4, a hash of -6 gives -2, shown as 2/4; a hash of 8
      // gives 0, shown as 4/4.
      int nameHash = methodName.hashCode();
      int nNFract = Integer.valueOf(nFrac);
      int fraction = Math.abs(nameHash % nNFract);
      if (fraction == 0) {
        fraction = nNFract;
      }
      result.setForeground(CsColor.BLACK);
      result.setText(String.valueOf(fraction) + '/' + nNFract);
    }
  }

  public boolean getRecording() {
    return false;
  }

  /**
   * After the base setup, each named widget, including the button panel's ok button, is marked not
   * recordable.
   */
  @Override
  public void preShow() {
    super.preShow();
    getTextArea("description").setRecordable(false);
    getTextField("methodname").setRecordable(false);
    getTextField("fractions").setRecordable(false);
    getPushButton("update").setRecordable(false);
    getPushButton("ok").setRecordable(false);
  }
}
