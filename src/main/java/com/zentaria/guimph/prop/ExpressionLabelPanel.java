/*
 * Builds a two-row panel for one property: row 0 holds an expression label widget wired to the
 * binding's expression info and menus, and row 1 holds a replace-expression button. The
 * matrixOrArray flag picks MATRIX_OR_ARRAY or MATRIX menus and is passed on as the replace menu's
 * vector mode.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;

public class ExpressionLabelPanel extends ReplaceExpressionButtonBase {
	
	public ExpressionLabelPanel(PropertyBinding binding, boolean matrixOrArray) {
		super((new StringBuilder(String.valueOf(binding.getName()))).append("_expressionlabelpanel").toString());
		int row = 0;
		ExpressionLabelWidget w = new ExpressionLabelWidget(binding.getName());
		IPropExpressionInfo info = (IPropExpressionInfo) binding.getAnnotations().getExpressionInfo();
		w.setExprInfo(info);
		w.setBinding(new PropExpressionMenus(info, (matrixOrArray ? ExpressionInfo.ExprType.MATRIX_OR_ARRAY : ExpressionInfo.ExprType.MATRIX)));
		this.addWidget(w, 0, row);
		row++;
		// Both the panel tag and this action context derive from the binding name plus a fixed
		// suffix, so each binding gets its own context.
		CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, (new StringBuilder(String.valueOf(binding.getName()))).append("_replace_expression").toString()));
		ReplaceExpressionMenuModifier menuModifier = new ReplaceExpressionMenuModifier(info, w, actionManager, PropExpressionScalarMenuModifier.ExprActionType.REPLACE, matrixOrArray);
		this.addReplaceButton(binding, info, w, actionManager, menuModifier, row);
	}
}
