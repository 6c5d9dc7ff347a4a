/*
 * Adds a contact or identity pair to the geometry of the currently selected model node. It then
 * takes the pair's source selection, adds the pair to a node group and makes it the current
 * context. The Type constant fixes the pair kind, the action's tag, text and icon, and the help
 * and tooltip keys.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Pair;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class AddPairAction extends MphContextAction {

    /**
     * Each constant holds a display text key, an action tag and an icon file; the two identity
     * boundary constants share one icon.
     */
    public enum Type {
        CONTACT_BND("Contact_pair", "add_contact_boundary_pair", "contact_pair.png"),
        IDENTITY_PAIR("Identity_pair", "add_identity_pair", "identity_boundary_pair.png"),
        IDENTITY_BND("Identity_boundary_pair", "add_identity_boundary_pair", "identity_boundary_pair.png"),
        IDENTITY_EDGE("Identity_edge_pair", "add_identity_edge_pair", "identity_edge_pair.png"),
        IDENTITY_PNT("Identity_point_pair", "add_identity_point_pair", "identity_point_pair.png");
        
        private Type(String text, String tag, String icon) {
            this.text = text;
            this.tag = tag;
            this.icon = icon;
        }
        
        private String text;
        private String tag;
        private String icon;
    }
    
    private Type type;

    public AddPairAction(Type type) {
        super(type.tag, type.text, new CsIcon(type.icon));
        this.type = type;  
    }

    @Override
    public boolean runWithProgressThread() {
        return false;
    }

    @Override
    protected void doAction() {
        // The geometry comes from the GUI's current model node, not from the invoked context. If
        // there is none, FlException stops the action before any pair is created.
        IGeomSequence geom = getWindow().getGuiModel().getCurrentModelNode().getGeom();
        if(geom == null) {
            throw new FlException("No_geometry_specified");
        }
        
        Pair pair;
        switch (type) {
        case CONTACT_BND:
            // Every pair gets a tag from uniquetag with prefix "p" and is bound to the geometry's
            // tag.
            pair = getModel().pair().create(getModel().pair().uniquetag("p"), "Contact", geom.tag()); 
            break;
        case IDENTITY_PAIR:
            // Identity pair "corresponds" identity_bndpair
        case IDENTITY_BND:
            pair = getModel().pair().create(getModel().pair().uniquetag("p"), "Identity", geom.tag()); 
            break;
        case IDENTITY_EDGE:
            // The edge and point variants pass an extra integer, 1 and 0, that the boundary
            // variants omit.
            pair = getModel().pair().create(getModel().pair().uniquetag("p"), "Identity", geom.tag(), 1); 
            break;
        case IDENTITY_PNT:
            pair = getModel().pair().create(getModel().pair().uniquetag("p"), "Identity", geom.tag(), 0); 
            break;
        // Every constant has a case above, so this fires only for a constant added without one.
        default:
            throw new IllegalStateException("Unknown action type.");
        }
        
        // The source selection is taken from the graphics before the pair joins the node group,
        // and the pair becomes the context only after both.
        selectEntity(pair, pair.source());
        addEntityToNodeGroup(pair);
        
        getWindow().getModelContext().setContext(pair);
    }

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.MODEL;
	}
	
    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.ENHANCED;
    }
    
	/**
	 * Tooltip key also used for other actions
	 */
    @Override
    public String getEnhancedTooltipKey() {
        // For IDENTITY_PAIR this yields "tooltiptext_add_identity_boundary_pair"; every other type
        // uses the inherited key.
        return (type == Type.IDENTITY_PAIR) ? "tooltiptext_" + Type.IDENTITY_BND.tag : super.getEnhancedTooltipKey();
    }
    
    @Override
    public String getTopicResourceKey() {
        // All four identity constants share "pair/identity", and only CONTACT_BND gets
        // "pair/contact".
        return "pair/" + ((type == Type.CONTACT_BND) ? "contact" : "identity");
    }
	
    @Override
    public String getRibbonHelpKey() {
        // This is the same contact/identity split as the topic key, joined with "_" instead of
        // "/".
        return "pair_" + ((type == Type.CONTACT_BND) ? "contact" : "identity");
    }
}
