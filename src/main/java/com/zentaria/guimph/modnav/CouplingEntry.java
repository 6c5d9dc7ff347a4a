/*
 * Creates a multiphysics coupling in the model for an option node and keeps a copy of the node,
 * labeled with the coupling's localized description followed by its tag in parentheses. It also
 * stores the tag, the description and a target string. An enabled flag defaults to true and
 * changes only through setEnabled.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

public class CouplingEntry
{
    private OptionNode item;
    private String target;
    private String tag;
    private String description;
    private boolean enabled = true;

    protected CouplingEntry(OptionNode data, Model model, String option, String source)
    {
        String optionName = data.getValue();
        // The coupling is first created under a tag that uniquetag derives from the node's value.
        MultiphysicsCoupling coupling = model.multiphysics().create(model.multiphysics().uniquetag(optionName), data.getName(), option);
        String identifier = coupling.identifier();
        // When no tag in the model's multiphysics list equals the coupling's identifier, the tag
        // is switched to that identifier; otherwise the uniquetag result stays.
        if(!FlStringUtil.contains(model.multiphysics().tags(), identifier))
        {
            coupling.tag(identifier);
        }
        tag = coupling.tag();
        description = coupling.getMultiphysicsCoupling().getDescr(coupling.getEdim());
        // A description D and a tag t give the label "D (t)", with D passed through FlLocale
        // first.
        String label = FlLocale.getString(description, true) + " (" + tag + ")";
        item = new OptionNode(data.getName(), label, data.getIcon(), optionName, data.getOptions(), data.getUnit());
        item.setTable(data.getTable());
        target = source;
    }

    protected OptionNode getItem()
    {
        return item;
    }

    protected String getTarget()
    {
        return target;
    }

    public String getDescription()
    {
        return description;
    }

    protected String getTag()
    {
        return tag;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
