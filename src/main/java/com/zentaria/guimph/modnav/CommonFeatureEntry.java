/*
 * Creates a common feature in the model for a group node and keeps a copy of that node relabeled
 * with the feature's localized description. It also keeps the feature tag, the description and a
 * caller-supplied target string. The constructor does all the work, and the getters only return
 * what it stored.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.methods.FlLocale;

public class CommonFeatureEntry {
    private GroupNode item;

    private String target;

    private String tag;

    private String description;

    protected CommonFeatureEntry(GroupNode data, Model model, String option, String source) {
        String optionName = data.getDataKey();
        // The tag given to create is derived via uniquetag from the node's data key, not taken
        // from the key directly.
        CommonFeature feature = model.common().create(model.common().uniquetag(optionName), data.getName(), option);
        tag = feature.tag();
        description = feature.getOperation().getDescription();
        String label = FlLocale.getString(description, true);
        item = new GroupNode(data.getName(), label, data.getIcon(), optionName, data.getDisplayName());
        String[][] options = data.getEntries().toArray(new String[0][]);
        for(int i = 0; i < options.length; i++) {
            // Each entry row is cloned, so the new node holds its own row arrays rather than the
            // source node's.
            item.addEntry((String[]) options[i].clone());
        }
        target = source;
    }

    protected GroupNode getItem() {
        return item;
    }

    protected String getTarget() {
        return target;
    }

    public String getDescription() {
        return description;
    }

    protected String getTag() {
        return tag;
    }
}
