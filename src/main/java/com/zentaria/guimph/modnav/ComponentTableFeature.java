/*
 * Physics feature panel that lists a field's component names in a single-column, read-only table
 * beside a label built from the field's component description. The constructor lays out the label
 * and the table. refresh reloads the rows from the physics field on each call. isAvailable decides
 * from the field's dimension settings whether the feature applies.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.LabelInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextColumn;

public class ComponentTableFeature extends PhysicsFeature2 
{
	private String tableId;
	public ComponentTableFeature(String title, Physics p, String fieldTag, UndoType undoType) 
	{
		// The field's showFieldName setting is passed through as the superclass's fourth argument.
		super(title, p, fieldTag, p.field(fieldTag).getField().showFieldName(), undoType);
		
		IApplField fNamer = p.field(fieldTag).getField();
		int iLabelRow = 1;
        setRowAlignment(7);
		CsLabel	detailsLabel_c = new CsLabel(title + "_" + fieldTag + "_comp_label", fNamer.getCompDescr() + ":");
        add(detailsLabel_c, iLabelRow, 0);
        // Kept in a field because refresh looks the table up again by this id.
        tableId = title + "_" + fieldTag + "_table";
		CsTable table = new CsTable(tableId);
		table.setHeadersVisible(false, false);
		table.setEditable(false);
		// The column is 70 wide when SystemUtil.isDotNet is true and 80 otherwise, and it then
		// fills the remaining width.
		CsTextColumn column = new CsTextColumn(table, null, SystemUtil.isDotNet() ? 70 : 80,true);
		column.setFillWidth(true);
		table.addTableListener(new FieldTableListener(fieldTag));
		LabelInfo tableStyle = new LabelInfo();
		tableStyle.setLabelTag(detailsLabel_c.getTag());
		table.setLabelInfo(tableStyle);
		add(table, iLabelRow++, 1);
	}
	
	@Override
	public void refresh()
	{
		String[] componentNames = physics.field(fieldTag).component();
		// Each component name becomes a one-cell row; for example, names {u, v} give {{u}, {v}}.
		String[][] data = new String[componentNames.length][1];
		for (int index = 0; index < componentNames.length; ++index)
		{
			data[index][0] = componentNames[index];
		}
        CsTable table = getTable(tableId);
        // beginUpdate and endUpdate bracket setData, so the rows are replaced as one update.
        table.beginUpdate();
        table.setData(data);
        table.endUpdate();

	}

	
	@Override
	public boolean isAvailable(Physics p)
	{
		// Returns false only when the field exists, has a fixed dimension and has exactly one
		// allowed dimension that is not 1. For example, allowed {3} gives false, while {1} or {1,
		// 3} give true.
		if (!p.field().hasTag(fieldTag))
		{
			return true;
		}
		IApplField field = p.field(fieldTag).getField();
		if (field.isVarDim())
		{
			return true;
		}
		if (field.getAllowedDim().length > 1)
		{
			return true;
		}
		if (field.getAllowedDim()[0] == 1)
		{
			return true;
		}
		return false;

	}
}
