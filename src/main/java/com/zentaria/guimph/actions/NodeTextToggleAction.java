/*
 * Toggle action bound to one NodeTextType. initialize loads the type's value from preferences,
 * syncs the selection to it, and registers preference listeners and this action as an event
 * handler; dispose removes both after super.dispose. doAction flips the type's value, and
 * onNodeTypeChanged updates the selection and refreshes the model tree nodes.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.util.INodeTextListener;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class NodeTextToggleAction extends MphBaseAction implements INodeTextListener
{
    private NodeTextType nodeTextType;

    public NodeTextToggleAction(NodeTextType type)
    {
        super(type.getTag(), CsAction.ActionType.b, type.getText(), type.getIcon() == null ? null : new CsIcon(
                type.getIcon()), type.getToolTip());
        this.nodeTextType = type;
    }

    public NodeTextType getNodeTextType()
    {
        return this.nodeTextType;
    }

    @Override
    protected void doAction()
    {
        // The selected state is not set here; it is updated through onNodeTypeChanged.
        this.nodeTextType.setValue(!this.nodeTextType.getValue());
    }

    @Override
    public UndoType getUndoType()
    {
        return UndoType.c;
    }

    @Override
    protected void initialize(DesktopWindow window)
    {
        // The value is loaded before it is read, so the initial selection matches stored
        // preferences.
        this.nodeTextType.setFromPreferences();
        this.setSelected(this.nodeTextType.getValue());
        this.nodeTextType.addPreferenceListeners();
        this.nodeTextType.addEventHandler(this);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        this.nodeTextType.removeEventHandler(this);
        this.nodeTextType.removePreferenceListeners();
    }

    @Override
    public void onNodeTypeChanged(NodeTextType type, boolean value)
    {
        // The tree refresh needs a model, but the selection is updated either way.
        if (getWindow().getModel() != null) {
            this.getWindow().getModelTree().refreshNodes();
        }
        this.setSelected(value);
    }

    @Override
    public TooltipMode getTooltipMode()
    {
        return TooltipMode.c;
    }
}
