/*
 * Fills a context menu with the add actions for one sub-list of common features under a model
 * node, and reports whether such a sub-list has content. createContextMenu works out which menu
 * tag to add into, then walks the list's operations. It keeps those that match the node's space
 * dimension and component type, have sufficient licenses and pass isAvailable, and adds each of
 * their add actions that fits the sub-list in a global or component context. hasContent only
 * delegates to a static helper on ICommonFeatureIdOperation.
 */
package com.zentaria.guimph.common;

import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.operations.IGuiCommonListOperation;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.ICommonFeatureIdOperation;
import com.zentaria.model.operations.ICoordsysOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.util.ComponentUtil;
import com.zentaria.widgets.menus.CsMenuManager;

public class CommonFeatureMenus implements IGuiCommonListOperation {
    public String getIcon() {
        return "common_definitions.png";
    }

    /**
     * Returns the same manager it was given. Example: with parentTag "defs" and a sub-list that is
     * not top level with menu tag "mat", items go to "defs.mat". A top-level sub-list puts items
     * straight into "defs". With no parent tag, the sub-list's own tag is used, and its menu is
     * created at top level if it is missing.
     */
    public CsMenuManager createContextMenu(PropFeatureList<? extends PropFeature> parent, ModelNode parentModelNode, CsMenuManager menuManager, String parentTag, ICommonFeatureID.SubListID id, boolean includeExtraMenuItems) {
        String menuTag = id.menuTag();
        if (parentTag != null && parentTag.length() != 0) {
            if (id.topLevelItem()) {
                menuTag = parentTag;
            } else {
                // The lookup uses the combined tag, so a submenu already present is not added
                // again. addMenu still receives the sub-list's own tag with parentTag as its
                // parent.
                if (menuManager.getMenu(String.valueOf(parentTag) + "." + id.menuTag()) == null) {
                    menuManager.addMenu(menuTag, id.descr(), parentTag);
                }
                menuTag = String.valueOf(parentTag) + "." + id.menuTag();
            }
        } else if (menuManager.getMenu(menuTag) == null) {
            menuManager.addMenu(menuTag, id.descr(), null);
        }
        for (IOperation oper : parent.getOperations()) {
            if (!(oper instanceof ICommonFeatureIdOperation)) continue;
            ICommonFeatureID operationID = ((ICommonFeatureIdOperation)oper).getOperationID();
            SDimType currentSpaceDim = ComponentUtil.getSDimType(parentModelNode);
            MODEL_NODE_TYPES mnt = ComponentUtil.getModelNodeType(parentModelNode);
            // An operation adds nothing unless all four filters pass.
            if (!operationID.appliesToSDimType(currentSpaceDim) || !operationID.appliesToComponentType(mnt) || !operationID.hasSufficientLicenses() || !this.isAvailable(oper, parent)) continue;
            // A node whose space dimension is ND takes global add actions; every other dimension
            // takes component ones.
            CommonFeatureOperationID.AddContext addContext = currentSpaceDim == SDimType.ND ? CommonFeatureOperationID.AddContext.GLOBAL : CommonFeatureOperationID.AddContext.COMPONENT;
            for (ICommonFeatureID.IAddCommonFeatureAction addAct : operationID.getAddActions()) {
                if (!addAct.isApplicableToSubListContext(id, addContext)) continue;
                menuManager.addAction(addAct.getTag(currentSpaceDim), menuTag);
            }
        }
        // The extra items follow a separator: a global definitions group action when there is no
        // parent node, otherwise a definitions group action.
        if (includeExtraMenuItems) {
            menuManager.addSeparator(menuTag);
            if (parentModelNode == null) {
                menuManager.addAction(AddNodeGroupAction.Type.GLOBALDEFINITIONS.getActionName(), menuTag);
            } else {
                menuManager.addAction(AddNodeGroupAction.Type.DEFINITIONS.getActionName(), menuTag);
            }
        }
        return menuManager;
    }

    /**
     * Returns false for a singleton operation whose ID already appears on a feature in the list.
     * PML, infinite element and absorbing layer coordinate systems are offered only if at least
     * one physics in the model has the matching mixed-license flag; with no physics, anyMatch
     * yields false. Every other operation is available.
     */
    private boolean isAvailable(IOperation oper, PropFeatureList<? extends PropFeature> parent) {
        if (oper.isSingleton()) {
            // a singleton feature can only be added once to the list
            for (PropFeature feature : parent) {
                if (oper.getID().equals(feature.getOperationID())) {
                    return false;
                }
            }
        }
        if (oper instanceof ICoordsysOperation) {
            ICoordsysOperation coordsysOpr = (ICoordsysOperation)oper;
            switch (coordsysOpr.getCoordsysID()) {
                case PML: {
                    return parent.getModel().physics().stream().anyMatch(physics -> physics.getApp().getMixedLicenseRequirements().isAllowPMLs());
                }
                case InfiniteElement: {
                    return parent.getModel().physics().stream().anyMatch(physics -> physics.getApp().getMixedLicenseRequirements().isAllowIEs());
                }
                case AbsorbingLayer: {
                    return parent.getModel().physics().stream().anyMatch(physics -> physics.getApp().getMixedLicenseRequirements().isAllowALs());
                }
                default:
                    break;
            }
        }
        return true;
    }

    public boolean hasContent(PropFeatureList<? extends PropFeature> parent, ModelNode rootNode, ICommonFeatureID.SubListID id) {
        return ICommonFeatureIdOperation.hasContent(parent, rootNode, id);
    }
}
