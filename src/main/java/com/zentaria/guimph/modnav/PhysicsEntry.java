package com.zentaria.guimph.modnav;

import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

import java.util.HashMap;
import java.util.Map;

public class PhysicsEntry
{
    private PhysicsNode item;

    private String target;

    private String tag;

    private String description;

    private boolean enabled = true;

    protected PhysicsEntry(PhysicsNode data, Model model, String option, String source)
    {
        ApplModeID appID = ApplModeCreatorManager.getApplID(data.getPhysicsId());
        // Prefers the default identifier as the tag and falls back to a unique tag from the model
        // if that identifier is already in use.
        tag = MultiphysicsUtil.getUniqueIdentifier(appID.getDefaultIdentifier(), null, model.physics());
        if (model.physics().hasTag(tag))
        {
        	tag = model.physics().uniquetag(appID.getDefaultIdentifier());
        }
        // Creating an entry adds the physics interface to the model as a side effect.
        Physics newPhysics = model.physics().create(tag, data.getPhysicsId(), option);
        String[][] properties = data.getProperties();
        // Properties are optional; they are applied to the new physics only when present.
        if (properties != null)
        {
            ModelNavigatorBuilder.applyPhysicsProps(newPhysics, properties);
        }
        description = newPhysics.getApp().getDescr();
        String label = FlLocale.getString(description, true) + " (" + tag + ")";
        // The default name is reset to the description only when the label differs from it.
        if (!newPhysics.label().equals(description))
        {
            ModelEntityUtil.initializeDefaultName(newPhysics, description, false);
        }
        // The default state is stored under a null key and chosen for the new physics' space
        // dimension type.
        Map defaultState = new HashMap();
        defaultState.put(null, data.getDefaultState(newPhysics.getApp().getSDimType()));
        // Uses the application's icon when it has one, otherwise the icon from data.
        item = new PhysicsNode(data.getId(), data.getPhysicsId(), label, appID.getIcon() == null ? data.getIcon() : new CsIcon(appID.getIcon()), data.getToolTip(), data.getHelpKey(), defaultState, data.getValue(),
                data.getProducts());
        item.setProperties(data.getProperties());
        item.setSettings(data.getSettings());
        target = source;
    }

    protected PhysicsNode getItem()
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
