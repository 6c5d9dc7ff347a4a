package com.zentaria.guimph.prop;

import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.nativeutil.properties.ActionSideEffect;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropSideEffect;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines an edit control that is a text field plus a browse button and a set of
 * action buttons. The action buttons are created from the action side effects of
 * the bound property.
 */
public class ActionListEdit extends FileBrowseEdit // NOPMD
{
    /** GUI container layout */
    private CsGridPanel panel;

    /** Set of action buttons. */
    private List<CsPushButton> actionButtons;


    /**
     * Creates the edit control.
     *
     * @param tag Unique identification string of the edit control.
     * @param size Default size of the edit item in a property panel.
     * @param info The annotation info object belonging to the string property.
     */
    public ActionListEdit(String tag,
                          IAnnotation.WidgetSize size,
                          PropAnnotationInfo.BrowseInfo info)
    {
        super(tag, size, info);
    }


    /**
     * Creates the content of this edit control. It consists of a basic edit field
     * and a browse button, followed by a set of zero or more buttons.
     *
     *@return The outer CsGridPanel that contains the edit field and buttons.
     */
    @Override
    public CsWidget getWidget() // NOPMD
    {
        // This panel shadows the superclass's private panel, so this class keeps its own lazily
        // built widget.
        if (panel == null) {
            // Create a panel to hold the edit field and the button row.
            panel = new CsGridPanel(null);
            panel.alignBaseline();

            panel.setSpacing(4);

            panel.setHorizontalFill(1);

            // Create the edit field
            final CsTextField edit = createTextField();
            com.zentaria.util.classes.WidgetLabel constraints
                    = new com.zentaria.util.classes.WidgetLabel();
            edit.setLabel(constraints.forTag(getTag() + "_lbl"));
            // The edit field sits in row 0 and the button row is added in row 1 below it. Unlike
            // the superclass, the browse button is always added, and no read-only or expandable
            // setting is applied to the field.
            panel.add(edit, 0, 0);

            // Input horizontal panel, with browse button and maybe action buttons
            CsGridPanel inputPanel = new CsGridPanel();
            inputPanel.alignBaseline();

            inputPanel.setHorizontalFill(0);

            inputPanel.setSpacing(4);

            // The browse button comes first, followed by the action buttons.
            CsPushButton browse = createBrowseButton();

            inputPanel.add(browse, 0, 0);

            // Create and add action buttons if needed.
            int iColInput = 0;

            // iColInput is pre-incremented, so action buttons fill columns 1..n after the browse
            // button in column 0.
            List<CsPushButton> buttons = createActionButtons();
            for (CsPushButton actionButton : buttons) {
                inputPanel.add(actionButton, 0, ++iColInput);
            }
            panel.add(inputPanel, 1, 0);
        }
        return panel;
    }


    /**
     * Create the list of action buttons, based on information in the bound PropertyBinding.
     *
     * @return List of action buttons.
     */
    protected List<CsPushButton> createActionButtons()
    {
        // Create and add any action buttons if needed.
        actionButtons = new ArrayList<CsPushButton>();

        // A binding must be set before getWidget. The side effects are read once here, so later
        // changes to them add no buttons.
        final PropertyBinding binding = getBinding();
        int iAction = 0;

        for (PropSideEffect effect : binding.getSideEffects()) {
            if (!(effect instanceof ActionSideEffect)) {
                continue;
            }

            ActionSideEffect action = (ActionSideEffect)
                effect;

            // The first button gets "_action" and later ones "_action1", "_action2" and so on.
            // With tag "t" this gives "t_action", "t_action1".
            String actionTag = iAction == 0 ? "_action" : "_action" + iAction;
            // buttonIndex counts only ActionSideEffects and is the index used for getActionId and
            // getActionArguments.
            final int buttonIndex = iAction++;

            final CsPushButton actionButton =
                new CsPushButton(getTag() + actionTag,
                        action.getActionName(binding));

            actionButtons.add(actionButton);

            actionButton.addTriggerListener(new ICsTriggerListener() {
                @Override
                public void triggerActivated(CsTriggerEvent event) // NOPMD
                {
                    // If the property has annotations to invoke a GUI action
                    // perform that instead of just a button action.
                    String actionName =
                        binding.getAnnotations().getActionId(buttonIndex);
                    // Without a GUI action id, the button runs every action side effect of the
                    // binding, not only the one it was created from.
                    if (actionName == null) {
                        // The flags gather undo types across all action side effects. SINGLE sets
                        // noUndo, GROUPED sets openCloseUndo, and any other type sets neither.
                        boolean noUndo = false;
                        boolean openCloseUndo = false;
                        // Collect the undo types of the action side effects.
                        for (PropSideEffect effect : getBinding()
                                .getSideEffects()) {
                            if (effect instanceof ActionSideEffect) {
                                ActionSideEffect action =
                                    (ActionSideEffect) effect;

                                switch (action.getUndoType(binding)) {
                                case SINGLE:
                                    noUndo = true;
                                    break;
                                case GROUPED:
                                    openCloseUndo = true;
                                    break;
                                }
                            }
                        }

                        // Only when SINGLE occurs and GROUPED does not are the actions wrapped
                        // in one ModelCommand pushed onto the command stack. Otherwise they
                        // run directly.
                        if (noUndo || openCloseUndo) {
                            // Run the actions as one command on the command stack
                            if (noUndo && !openCloseUndo) {
                                ModelCommand cmd =
                                    new ModelCommand(window.getModel()) {
                                        @Override
                                        public void execute()
                                        {
                                            applyActions(binding);
                                        }
                                    };
                                window.getCommandStack().execute(cmd);
                            } else {
                                applyActions(binding);
                            }
                        } else {
                            applyActions(binding);
                        }
                    } else {
                        // Invoke a GUI
                        CsActionManager actionManager =
                            window.getActionManager();

                        // Look up the action by name
                        CsAction action = actionManager.getAction(
                                                new CsActionInfo(actionName));

                        // Assign arguments
                        action.setArguments(binding.getAnnotations().getActionArguments(buttonIndex));
                        try {
                            // Arguments are attached only for this trigger and cleared in finally,
                            // so a later trigger of the same action does not see them.
                            action.triggerAction();
                        } finally {
                            // Clear arguments
                            action.setArguments(null);
                        }
                    }
                }


                // Applies all action side effects of the bound property.
                final void applyActions(PropertyBinding propertyBinding) // NOPMD
                {
                    // The snapshot is taken before any action runs, so hasChanges covers
                    // everything the actions did.
                    GraphicsUpdateHandler.BuildSnapshot buildSnapshot =
                        window.getGuiUpdateManager().takeSnapshot();
                    try {
                        // The loop reads getBinding(), while each action receives the binding
                        // passed in.
                        for (PropSideEffect effect : getBinding()
                                .getSideEffects()) {
                            if (effect instanceof ActionSideEffect) {
                                ActionSideEffect action =
                                    (ActionSideEffect) effect;

                                action.action(propertyBinding);
                            }
                        }
                    } finally {
                        // The repaint check runs in finally, so changes made before an exception
                        // are still shown.
                        if (window.getGuiUpdateManager()
                                .hasChanges(buildSnapshot)) {
                            // Repaint when the update manager reports changes.
                            window.repaintMainAxisView();
                        }
                    }
                }
            });
        }
        // Each call creates a new list and replaces the field.
        return actionButtons;
    }
}
