package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * This class contains the Model Entity Comparison View Open Action
 */

public class ModelEntityComparisonAction extends ToggleViewAction
{
    // tag for this action
    public static final String COMPARISON_TAG = "open_model_entity_comparison";

    /**
     * Constructor (uses default icon)
     *
     * @param type
     *            the action type; a toggle type adds "_toggle" to the tag
     *
     */
    public ModelEntityComparisonAction(CsAction.ActionType type)
    {
        //                                                 add _toggle if it's a toggle action
        super(COMPARISON_TAG + (type == CsAction.ActionType.b ? "_toggle" : ""), type,
                "Comparison_result", new CsIcon("builder_compare.png"), null);
    }

    /**
     * Return a short name, without any interface information, used to construct the resource key For example, "physics",
     * "material"
     */
    @Override
    protected String getViewName()
    {
        // Same for both action types, so both forms share this view name and resource key while
        // their tags differ.
        return "model_entity_comparison";
    }

    @Override
    public CsAction.ActionSize getPreferredSize()
    {
        return CsAction.ActionSize.b;
    }

    @Override
    public TooltipMode getTooltipMode()
    {
        return TooltipMode.b;
    }
}
