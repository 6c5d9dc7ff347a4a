/*
 * Adds a new variable with a unique tag derived from "var", either globally or in a model node, as
 * the action's Type decides. LOCAL_EXPRESSION_DEFAULT picks local when the GUI model has a current
 * model node and global otherwise, both for the context type in beforePerform and for the branch
 * in doAction. Each new variable is added to the node group and becomes the focused context. The
 * action is undoable and runs without a progress thread.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.GeomDimensionEnabler;
import com.zentaria.model.dbimodel.Expr;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubExprListFeatureData;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ExpressionAction extends MphContextAction
{

	public static enum Type
	{
		/**
		 * Each constant holds a text key and a tag that serves as the action id.
		 */
		GLOBAL_EXPRESSION("Variables", "add_global_expression"), GLOBAL_EXPRESSION_TOOLBAR("Global_variables", "add_global_expression_toolbar"), LOCAL_EXPRESSION(
				"Variables",
				"add_local_expression"), LOCAL_EXPRESSION_TOOLBAR("Local_variables", "add_local_expression_toolbar"), LOCAL_EXPRESSION_DEFAULT(
				"Variables",
				"add_local_or_global_expression");

		private String text;

		private String tag;

		private Type(final String text, final String tag)
		{
			this.text = text;
			this.tag = tag;
		}

		public String getTag()
		{
			return this.tag;
		}
	}

	private ExpressionAction.Type type;

	public ExpressionAction(final ExpressionAction.Type type)
	{
		super(type.tag, type.text, new CsIcon("expression.png"));
		this.type = type;
		// LOCAL_EXPRESSION_DEFAULT gets no context type here. The toolbar local variant also gets
		// a GeomDimensionEnabler as its state updater.
		switch (type)
		{
		case LOCAL_EXPRESSION:
			this.setContextType(ContextType.DEFINITIONS);
			break;
		case LOCAL_EXPRESSION_TOOLBAR:
			this.setStateUpdater(new GeomDimensionEnabler(this));
			this.setContextType(ContextType.DEFINITIONS);
			break;
		case GLOBAL_EXPRESSION_TOOLBAR:
		case GLOBAL_EXPRESSION:
			this.setContextType(ContextType.GLOBALDEFINITIONS);
			break;
		}
	}

	@Override
	protected void beforePerform()
	{
		// This only ever sets DEFINITIONS. Without a current model node, the context type is left
		// as it was.
		if (Type.LOCAL_EXPRESSION_DEFAULT.equals(this.type) && this.getWindow().getGuiModel().getCurrentModelNode() != null)
		{
			this.setContextType(ContextType.DEFINITIONS);
		}
	}

	@Override
	protected void doAction()
	{
		Expr var = null;
		Type t = this.type;
		if (Type.LOCAL_EXPRESSION_DEFAULT.equals(this.type))
		{
			if (this.getWindow().getGuiModel().getCurrentModelNode() != null)
			{
				t = Type.LOCAL_EXPRESSION;
			}
			else
			{
				t = Type.GLOBAL_EXPRESSION;
			}
		}
		switch (t)
		{
		case GLOBAL_EXPRESSION:
		case GLOBAL_EXPRESSION_TOOLBAR:
			// Both global types create the variable at the model's top level.
			var = (Expr) this.getModel().variable().create(this.getModel().variable().uniquetag("var"));
			break;
		case LOCAL_EXPRESSION_TOOLBAR:
		case LOCAL_EXPRESSION:
			final Object targetContext = this.getTargetContext();
			var = (Expr) this.getModel().variable().create(this.getModel().variable().uniquetag("var"));
			// make sure the variable is created in the model node of the target context
			if (targetContext instanceof SubDefinitionsFeatureData || targetContext instanceof SubExprListFeatureData)
			{
				// The associated item of both feature data types is cast to ModelNode. The
				// variable is moved only when its parent differs from that node.
				final ModelNode modelNode = (ModelNode) ((INonEntityItemProvider) targetContext).getAssociatedItem();
				if (var.getParentModel() != modelNode)
				{
					var.model(modelNode.tag());
				}
			}
			// Only local variables are selected after creation.
			this.selectEntity(var, var.selection());
		}

		if (var != null)
		{
			this.addEntityToNodeGroup(var);
			this.getWindow().getModelContext().setContextAndSetFocus(var);
		}

	}

	@Override
	public boolean runWithProgressThread()
	{
		return false;
	}

	@Override
	protected UndoType updateSequenceState()
	{
		return UndoType.UNDOABLE;
	}

	@Override
	public CsAction.TooltipMode getTooltipMode()
	{
		// GLOBAL_EXPRESSION and LOCAL_EXPRESSION use simple tooltips, and the rest use the base
		// mode.
		switch (this.type)
		{
		case GLOBAL_EXPRESSION:
		case LOCAL_EXPRESSION:
			return CsAction.TooltipMode.SIMPLE;
		default:
			return super.getTooltipMode();
		}
	}

	@Override
	public ActionSize getPreferredSize()
	{
		switch (this.type)
		{
		case LOCAL_EXPRESSION_DEFAULT:
			return ActionSize.LARGE;
		default:
			return super.getPreferredSize();
		}
	}

	@Override
	public String getRibbonHelpKey()
	{
		return "list_variables";
	}

}
