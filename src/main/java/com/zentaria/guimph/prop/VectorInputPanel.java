/*
 * Lays out a single-column panel for a vector property, one widget per row. A combo comes first,
 * then a unit widget when the property's check has a unit. Last comes exactly one of a cumulative
 * selection widget, a toolbar built from button infos, or a source button, chosen in that order of
 * precedence.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.properties.CumulativeSelectionReferenceCheck;
import com.zentaria.nativeutil.properties.CompositeCheck;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.UnitWidget;

public class VectorInputPanel extends PropPanel {
    
    public VectorInputPanel(PropertyBinding vector, DesktopWindow window) {
        // Delegates with no unit families.
        this(vector, new String[0], window);
    }

    public VectorInputPanel(PropertyBinding vector, String[] unitFamilies, DesktopWindow window) {
        super(vector.getName() + "_vectorinputpanel");

        String label = vector.getName();
        resetLayout();

        // One column whose weight array holds a single zero.
        setColumnWeights(new int[1]);
        setSpacing(4);
        // Each add moves currentRow on, so the last widget sits in row 1 or 2 depending on whether
        // a unit row was added.
        int currentRow = 0;
        add(new PropCombo(label), 0, currentRow++);
        endRow();

        PropertyCheck check = vector.getCheck();
        
        if (check.getUnit() != null) {
            add(new UnitWidget(vector.getName(), unitFamilies), 0, currentRow++);
        }

        if(hasCumulativeCheck(vector)) {
            add(new CumulativeSelectionProp(label), 0, currentRow++);
        } else if(PropWidgetBuilder.hasButtonInfos(vector)) {
            // The cast requires an MphDesktopWindow; any other DesktopWindow throws
            // ClassCastException.
            add(new PropToolBar(vector, (MphDesktopWindow) window), 0, currentRow++);
        }  else {
            add(new SourceButtonWidget(label), 0, currentRow++);
        }
    }

    private boolean hasCumulativeCheck(PropertyBinding vector) {
        PropertyCheck check = vector.getCheck();
        
        // Only the direct children of a CompositeCheck are searched; a
        // CumulativeSelectionReferenceCheck used alone, not wrapped in a composite, returns false.
        if (check instanceof CompositeCheck) {
            for (PropertyCheck individualCheck : ((CompositeCheck)check).getChecks()) {
                if (individualCheck instanceof CumulativeSelectionReferenceCheck) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
