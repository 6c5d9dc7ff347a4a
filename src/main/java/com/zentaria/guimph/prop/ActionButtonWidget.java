package com.zentaria.guimph.prop;

import com.zentaria.util.classes.ToolTipFormatter;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * A button attached to a named action.
 */
public class ActionButtonWidget extends PropActionButton
{
	private String actionName;

	/**
	 * Main constructor, first parameter is the tag, for the button and the 
	 * second is the action the button should be attached to.
	 */
	public ActionButtonWidget(String buttonTag,String actionName)
	{
		super(buttonTag);
		this.actionName = actionName;
	}

	@Override
	public CsWidget createWidget()
	{
		// The button is built once and reused.
		if (button == null)
		{
			final CsAction action =
					window.getActionManager().getAction(
							new CsActionInfo(actionName));

			// The label is read from the action on every call and so follows text changes, while
			// the tooltip is formatted once at creation.
			button = new CsPushButton(getTag(), action)
			{
				public String getButtonText()
				{
					return action.getText();
				}
			};

			String tooltip_text =
					new ToolTipFormatter().format(action.getText());

			button.setToolTip(tooltip_text);
		}
		return button;
	}

}
