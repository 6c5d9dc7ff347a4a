/*
 * Builds a one-row panel for a property: an edit field, a unit combo when the property has a unit,
 * and a VectorDialogWidget tied to that edit field. Index -1 edits the whole property; any other
 * index edits one entry and uses that entry's tooltip. Passing expression info swaps the plain
 * edit for an EntityExpressionWidget.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropUnitCombo;
import com.zentaria.util.classes.StringReceiver;

/**
 * 
 * Creates a panel with an edit field, a units combo box if the property
 * has a unit, and a vector dialog widget.
 * 
 */
public class PropVectorInputPanel
		extends
			PropPanel {
	
	public PropVectorInputPanel(
			PropertyBinding prop, String[] propNames, IPropExpressionInfo exprInfo) {
		super(prop.getName() + "_vectorinputpanel");
		// Whole-property form: index -1 and no string receiver.
		buildEditor(prop, -1, propNames, null, exprInfo);
	}
	
	public PropVectorInputPanel(
			PropertyBinding prop,
			int index,
			String[] propNames, StringReceiver stringOut) {
		super(prop.getName() + index + "_vectorinputpanel");
		// Indexed form: always uses a plain PropEdit, since no expression info is passed.
		buildEditor(prop, index, propNames, stringOut, null);
	}

	private void buildEditor(PropertyBinding prop, int index,
			String[] propNames, StringReceiver stringOut, IPropExpressionInfo exprInfo) {
		String propName = prop.getName();
		initGrid();
		// new int[1] is {0}, so only column 0 grows.
		setGrowColumns(new int[1]);
		setSpacing(4);
		PropEdit edit;
		if (exprInfo == null)
			edit = index == -1 ? new PropEdit(propName, prop.getAnnotations().getEditInfo()) : new PropEdit(propName, index, prop.getAnnotations().getEditInfo());
		else {
			EntityExpressionWidget exprEdit =
					index == -1 ?
							new EntityExpressionWidget(propName, prop.getAnnotations().getEditInfo()) :
							new EntityExpressionWidget(propName, index, prop.getAnnotations().getEditInfo());

			// The expression type defaults to SINGLE when the info gives none.
			ExpressionInfo.ExprType exprType = ExpressionInfo.ExprType.SINGLE;
			if (exprInfo.getExprType() != null) {
				exprType = exprInfo.getExprType();
			}
			exprEdit.setExprInfo(exprInfo);
			exprEdit.setBinding(
					new PropExpressionMenus(exprInfo, exprType));
			edit = exprEdit;
		}
		if (stringOut != null) {
			edit.setStringReceiver(stringOut);
		}
		// pos places the widgets in order, so the dialog lands at 1 without a unit combo and at 2
		// with one.
		int pos = 0;
		addWidget(edit, 0, pos++);
		markMainWidget();
		if (prop.getCheck().getUnit() != null) {
			addWidget(index == -1 ? new PropUnitCombo(prop.getName(),
							propNames) : new PropUnitCombo(prop.getName(), index,
							propNames), 0, pos++);
		}

		String helpText = null;
		if (index == -1) {
			helpText = prop.getAnnotations().getToolTip();
		} else {
			helpText = prop.getAnnotations().getToolTip(index, 0);
		}
		addWidget(
				index == -1 ? new VectorDialogWidget(
						propName, edit, helpText
						)
						: new VectorDialogWidget(
								propName, index, edit, helpText
								),
				0, pos++);
	}
}
