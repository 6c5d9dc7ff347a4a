/*
 * Creates a reduced model of the kind given by its operation ID under the current model node, adds
 * it to the node group and gives it focus. The same ID supplies the action tag, the label, an
 * optional icon, and the help and topic keys.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.operations.operationID.ReducedModelOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class ReducedModelAction extends MphContextAction {
    
    private ReducedModelOperationID operationId;    

    public ReducedModelAction(ReducedModelOperationID operationId) {
        super(operationId.addAction(), operationId.descr(), null);
        this.operationId = operationId;
        // The icon is applied after the super call because the operation's icon name may be null,
        // and in that case no icon is set.
        applyIcon();
    }

    private void applyIcon() {
        String icon = operationId.getIcon();
        if (icon != null) {
            setIcon(new CsIcon(icon));
        }
    }
    
    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    protected void doAction() {
        // The reduced list supplies a tag built from the operation's short name. The entity is
        // then created with that tag and the operation ID.
        String uniqueTag = getWindow().getGuiModel().getCurrentModelNode().reduced().uniquetag(operationId.shortName());
        ReducedModel created = getWindow().getGuiModel().getCurrentModelNode().reduced().create(uniqueTag, operationId.id());
        addEntityToNodeGroup(created);
        
        getWindow()
                .getModelContext()
                .setContextAndSetFocus(created);
    }
    
    @Override
    protected UndoType updateSequenceState() {
        return UndoType.ADD;
    }
    
    @Override
    public TooltipMode getTooltipMode() {
        return TooltipMode.LONG;
    }
    
    @Override
    public String getRibbonHelpKey() {
        // Lowercasing with Locale.ENGLISH keeps the key independent of the default locale, for
        // example of the Turkish dotless i.
        return "reduced_" + operationId.id().toLowerCase(Locale.ENGLISH);
    }
   
    @Override
    public ActionSize getPreferredSize() {
        return ActionSize.MEDIUM;
    }

    @Override
    public String getTopicResourceKey() {
        return "reduced/" + operationId.id().toLowerCase(Locale.ENGLISH);
    }
}
