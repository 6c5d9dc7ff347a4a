/*
 * Expandable group captioned "Used_products" that lists one label for each license the given model
 * uses.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.util.license.LicenseType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;

import java.util.Set;

public class LicenseFeatureGroup extends FeatureGroup {

    public LicenseFeatureGroup(String tag, Object model) {
        super(tag, "Used_products", true, true);
        CsGridPanel panel = new CsGridPanel(tag, null);
        int panelIndex = 0;

        // The result is cast through the raw Set type so it can be iterated as LicenseType; the
        // first grid index grows by one per label while the second stays 0.
        for (LicenseType license : (Set<LicenseType>) (Set) ModelInternalUtil.getUsedLicenses(model)) {
            panel.add(new CsLabel("#" + license.getDisplayName()), panelIndex++, 0);
        }
        setContent(panel);
    }
}
