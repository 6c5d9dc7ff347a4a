/*
 * Creates PropExpressionAction entries whose expression text is the info's short expression for a
 * variable in the info's scope and model. The five-argument createAction resolves scope and model
 * from the info and delegates to the seven-argument one, so a subclass that overrides only the
 * latter, as ReplaceExpressionMenuModifier does, changes both paths.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionManager;

public class ScalarExpressionMenuModifier extends PropExpressionScalarMenuModifier {
	
	protected PropWidgetHost editWidget;
	
	private CsWidget widget;
	
	private boolean withCompletion = false;
	
	public ScalarExpressionMenuModifier(IPropExpressionInfo exprInfo, PropWidgetHost widget, CsActionManager csActionManager, ExprActionType actionType) {
		// The short constructor passes no completion widget and keeps completion off.
		this(exprInfo, widget, null, false, csActionManager, actionType);
	}
	
	public ScalarExpressionMenuModifier(IPropExpressionInfo exprInfo, PropWidgetHost widget, CsWidget completeWidget, boolean withCompletion, CsActionManager csActionManager, ExprActionType actionType) {
		super(exprInfo, csActionManager, actionType);
		this.editWidget = widget;
		this.widget = completeWidget;
		this.withCompletion = withCompletion;
	}
	
	@Override
	protected ScalarExpressionActionBase createAction(String id, String basicName, String desc, int edim, String unit) {
		String scope = this.info.getScope();
		IModel model = this.info.resolveModel();
		return this.createAction(id, basicName, desc, scope, model, edim, unit);
	}
	
	@Override
	protected ScalarExpressionActionBase createAction(String id, String basicName, String desc, String scope, IModel model, int edim, String unit) {
		String expr = this.info.getShortExpr(basicName, scope, model);
		// The edit widget, completion widget and completion flag from the constructor are handed
		// to each new action.
		return new PropExpressionAction(id, expr, desc, edim, this.editWidget, this.widget, this.withCompletion, this.info, this.actionType, unit);
	}
}
