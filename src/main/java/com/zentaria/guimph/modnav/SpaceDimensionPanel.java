/*
 * Lets the user pick a model's space dimension from six icon buttons and hands the choice to a
 * ModelNavigatorBuilder. createPanel has to run before initialize, because initialize focuses the
 * "3D" button inside the button panel built there. Pressing a button stores its code and fires the
 * action passed to initialize. applyTo turns that code into a dimension number and an axisymmetric
 * flag.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.util.classes.TextResolver;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class SpaceDimensionPanel {

    private MphDesktopWindow window;
    private CsAction action;

    /**
     * One of the codes in the dimensions array, or null when nothing has been picked.
     */
    private String selectedDimension;

    private CsGridPanel buttonPanel;
    private String tagPrefix;

    public void initialize(MphDesktopWindow window, CsAction action){
        this.window = window;
        this.action = action;
        clearSelection();
        buttonPanel.getWidget(tagPrefix+"3D").focus();
    }

    public CsGridPanel createPanel(String tagPrefix, String label){
        this.tagPrefix = tagPrefix;
        // Parallel arrays: the same index gives a button's code, its text tag and its icon.
        String[] dimensions = new String[]{"3D", "2Daxi", "2D", "1Daxi", "1D", "0D"};
        String[] tags = new String[]{"3D", "2D_axisymmetric", "2D", "1D_axisymmetric", "1D", "0D"};
        CsIcon[] icons = new CsIcon[]{
                new CsIcon("model_3d.png"),
                new CsIcon("model_2d_axi.png"),
                new CsIcon("model_2d.png"),
                new CsIcon("model_1d_axi.png"),
                new CsIcon("model_1d.png"),
                new CsIcon("model_0d.png"),
        };

        CsGridPanel panel = new CsGridPanel();
        CsLabel heading = new CsLabel("#"+ FlLocale.getString(label, true));
        heading.setFontSize(CsLabel.FontSize.LARGE);
        heading.setStyleName("ModelWizardHeading");
        panel.setAnchor(0);
        panel.setFill(1);
        panel.addWidget(heading, 0, 0);

        buttonPanel = new CsGridPanel(tagPrefix, null);

        for (int i = 0; i < dimensions.length; i++) {
            // The widget tag is the prefix plus the code, for example "sd" and "2Daxi" give
            // "sd2Daxi"; initialize finds the 3D button by this rule.
            CsPushButton button = new CsPushButton(tagPrefix+dimensions[i], tags[i], icons[i]);
            button.addTriggerListener(new DimensionButtonListener(dimensions[i]));
            // All buttons go in row 0, with column i following the array order.
            buttonPanel.addWidget(button, 0, i);
        }
        buttonPanel.setDescription(new TextResolver().resolve(label));

        panel.setAnchor(0);
        panel.setFill(1);
        panel.addWidget(buttonPanel, 1, 0);
        panel.setAnchor(3);
        panel.addWidget(new CsFiller(-1, -1), 2, 0);
        return panel;
    }

    private class DimensionButtonListener implements ICsTriggerListener {
        private final String dimensionCode;

        private DimensionButtonListener(String dimensionCode) {
            this.dimensionCode = dimensionCode;
        }

        @Override
        public void triggerActivated(CsTriggerEvent e) {
            selectedDimension = dimensionCode;
            // action is assigned only in initialize, so initialize must run before any button is
            // pressed.
            action.triggerAction();
        }
    }

    public void applyTo(ModelNavigatorBuilder builder){
        if (selectedDimension != null) {
            // The first character of the code is the dimension digit: "2Daxi" gives 2 with
            // axisymmetric true, and "0D" gives 0 with false. With no selection, only the
            // dimension is set, to -1.
            builder.setSpaceDimension(Integer.parseInt(selectedDimension.substring(0, 1)));
            builder.setAxisymmetric(selectedDimension.endsWith("axi"));
        } else {
            builder.setSpaceDimension(-1);
        }
    }

    public void applyDefaults(ModelNavigatorBuilder builder){
    }

    public void resetIfCacheable(){
        // The selection is cleared when there is no window yet or when the window supports view
        // caching; otherwise it is kept.
        if (window == null || window.supportsViewCaching()) {
            clearSelection();
        }
    }

    public void clearSelection(){
        selectedDimension = null;
    }

    public String getSelectedDimension(){
        return selectedDimension;
    }
}
