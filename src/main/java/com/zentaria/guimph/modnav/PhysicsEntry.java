/*
 * Creates a physics interface in the model from a physics node and builds a new node describing
 * it. The node's label is the interface's localized description followed by its tag in
 * parentheses, and its icon comes from the application id when one is defined. The constructor
 * picks a tag, creates the physics, applies any parameter properties and may set the default name
 * before building the node. The getters return the stored values, isGeometryIndependent checks for
 * 0D support, and an enabled flag defaults to true.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.util.methods.ActionUtils;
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
        // The application id is looked up from the node's label; isGeometryIndependent repeats
        // this lookup using the stored node's label.
        ApplModeID appID = ApplModeCreatorManager.getApplID(data.getLabel());
        tag = MultiphysicsUtil.getUniqueIdentifier(appID.getDefaultIdentifier(), null, model.physics());
        // If the identifier-based tag is already in use, the tag falls back to uniquetag on the
        // default identifier.
        if (model.physics().hasTag(tag))
        {
        	tag = model.physics().uniquetag(appID.getDefaultIdentifier());
        }
        Physics newPhysics = model.physics().create(tag, data.getLabel(), option);
        String[][] properties = data.getParamNames();
        // Properties are applied only when the node has parameter names; null skips this step.
        if (properties != null)
        {
            ModelNavigatorBuilder.applyPhysicsProps(newPhysics, properties);
        }
        description = newPhysics.getApp().getDescr();
        String label = FlLocale.getString(description, true) + " (" + tag + ")";
        // The default name is set only when the physics label differs from the description.
        if (!newPhysics.label().equals(description))
        {
            ModelEntityUtil.initializeDefaultName(newPhysics, description, false);
        }
        // The licenses for the new physics' space dimension type are stored under a null key, as
        // the fallback for every dimension.
        Map defaultState = new HashMap();
        defaultState.put(null, data.getLicenses(newPhysics.getApp().getSDimType()));
        // The application id's icon is used when it is non-null, otherwise the node's own icon.
        item = new PhysicsNode(data.getName(), data.getLabel(), label, appID.getIcon() == null ? data.getIcon() : new CsIcon(appID.getIcon()), data.getOrder(), data.getGroup(), defaultState, data.getAliases(),
                data.getTagName());
        item.setParamNames(data.getParamNames());
        item.setParamValues(data.getParamValues());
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

    /**
     * True when the interface also supports 0D, so it can be created without a geometry.
     */
    protected boolean isGeometryIndependent()
    {
        return ActionUtils.contains(ApplModeCreatorManager.getApplID(item.getLabel()).getSupportedSDim(), SDimType.ZEROD);
    }

    /**
     * Only read back through isEnabled; the constructor never changes it.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

}
