/*
 * Lays out the "Output_entities" panel that goes with a named selection: a combo for the output
 * dimension and a card panel that switches between an empty card and exterior/interior boundary
 * checkboxes. The group id is the builder name plus "_out". Widget names are prefixed with the
 * builder name so NamedSelectionFeatureGroup can find them through getContentPanel. Items and
 * states are filled in by that group; this constructor only creates and places the widgets.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.util.classes.LabelData;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLayoutGroup;

public class NamedSelectionOutputFeatureGroup extends FeatureGroup {
  public NamedSelectionOutputFeatureGroup(SelectionFieldBuilder builder) {
    super(builder.getName() + "_out", "Output_entities", builder.isSingleSelect(), builder.isSelectable());
    CsLayoutGroup gr = new CsLayoutGroup();
    CsGridPanel contentPanel = new CsGridPanel(this.wizardController, null);
    gr.add(contentPanel);
    int row = 0;
    contentPanel.setFillColumn(1);
    String wizardName = builder.getName();
    CsGridPanel comboPanel = new CsGridPanel();
    comboPanel.setCompact();
    comboPanel.setFillColumn(1);
    int rr = 0;
    LabelData data = new LabelData();
    data.setLabel("Output_entities");
    CsComboBox outputCombo = new CsComboBox(wizardName + "_output_combo");
    comboPanel.add(outputCombo, rr++, 0);
    outputCombo.setLabelData(data);
    // The card names "empty_card" and "checkbox_card" must match those that setExtIntCardVisible
    // and getExtIntPanel use.
    CsCardPanel extIntCardPanel = new CsCardPanel(wizardName + "_extint_cards", 0);
    extIntCardPanel.addCard("empty_card", new CsGridPanel());
    CsGridPanel checkPanel = new CsGridPanel();
    checkPanel.setCompact();
    checkPanel.add(new CsCheckBox(wizardName + "_output_exterior_check", "Exterior_boundaries"), 0, 0);
    checkPanel.add(new CsCheckBox(wizardName + "_output_interior_check", "Interior_boundaries"), 1, 0);
    extIntCardPanel.addCard("checkbox_card", checkPanel);
    comboPanel.add(extIntCardPanel, rr++, 0);
    contentPanel.addSpanning(comboPanel, row++, 0, 1, 2);
    this.setContentPanel(contentPanel);
  }
}
