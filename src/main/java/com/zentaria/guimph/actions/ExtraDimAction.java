/*
 * Creates one kind of extra-dimension feature under the current model node. The operation ID given
 * to the constructor supplies the action's tag, label and icon name, and also the operation name
 * and short name used when the feature is created.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.ExtraDimFeature;
import com.zentaria.model.dbimodel.ExtraDimList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.operations.operationID.ExtraDimOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

/**
 * Represents an action that adds an extra-dimension feature node to the model tree.
 */
public class ExtraDimAction extends MphContextAction {
    private final String operationName;
    private final String shortName;

    public ExtraDimAction(ExtraDimOperationID extraDimId) {
        super("extradim_" + extraDimId.getName(), extraDimId.getDescription(), null);
        this.operationName = extraDimId.getName();
        this.shortName = extraDimId.getShortName();
        // Lowercasing with Locale.ENGLISH keeps the icon file name independent of the default
        // locale.
        String iconName = extraDimId.getName().toLowerCase(Locale.ENGLISH);
        applyIcon(iconName);
    }

    private void applyIcon(String iconName) {
        setIcon(new CsIcon("extradim_" + iconName + ".png"));
    }

    @Override
    protected void doAction() {
        // Fails with No_geometry_specified when there is no current model node.
        ModelNode node = getWindow().getGuiModel().getCurrentModelNode();
        if (node == null) {
            throw new FlException("No_geometry_specified");
        }
        ExtraDimList extradimlist = getModel().extraDim();
        // The short name goes through uniquetag before create, which uses the result as the new
        // feature's tag.
        String uniqueName = extradimlist.uniquetag(shortName);
        ExtraDimFeature extraDim = extradimlist.create(uniqueName, operationName);
        // The feature is linked to the current node by tag. The operation then initializes its GUI
        // state, the feature is added to the node group, and it gets context and focus.
        extraDim.model(node.tag());
        extraDim.getOperation().postCreateInitGUI(extraDim);
        addEntityToNodeGroup(extraDim);
        getWindow().getModelContext().setContextAndSetFocus(extraDim);
    }

    @Override
    public boolean runWithProgressThread() {
        return false;
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.UNDOABLE;
    }

    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.SMALL;
    }
}
