/*
 * Writes edits from a physical-quantity table's cells into the string container behind the table's
 * property, using the property names in info: index 0 for the quantity, index 1 for the second
 * value. accept forwards to applyValue, where the type picks the edit; CUSTOM and UNIT act only
 * when the type equals the selectingType given at construction. Nothing happens if the container
 * is not IStringProperties. Cell (0,1) of the table widget is refreshed or has its error cleared
 * as part of each edit.
 */
package com.zentaria.guimph.prop;

import com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.PropertyHolder;
import com.zentaria.util.interfaces.IStringProperties;
import com.zentaria.widgets.CsTable;

import java.util.function.BiConsumer;

class QuantityCellConsumer implements BiConsumer<PhysicalQuantityInfo.Type, Object>
{
    final PropWidgetBuilder             owner;
    private final QuantityPropTable     quantityTable;
    private final PropEditorRegistry    activeEditorRegistry;
    private final PropertyBinding       prop;
    private final PhysicalQuantityInfo  info;
    private final PhysicalQuantityInfo.Type selectingType;

    QuantityCellConsumer(PropWidgetBuilder owner, QuantityPropTable quantityTable, PropEditorRegistry activeEditorRegistry, PropertyBinding prop, PhysicalQuantityInfo info, PhysicalQuantityInfo.Type selectingType)
    {
        this.owner = owner;
        this.quantityTable = quantityTable;
        this.activeEditorRegistry = activeEditorRegistry;
        this.prop = prop;
        this.info = info;
        this.selectingType = selectingType;
    }

    public void applyValue(PhysicalQuantityInfo.Type type, Object value)
    {
        PropertyHolder.Container cont = quantityTable.getProperty().getContainer();
        if (cont instanceof IStringProperties)
        {
            IStringProperties container = (IStringProperties)cont;
            CsTable topTable = (CsTable)quantityTable.getWidget();
            switch (type)
            {
                case QUANTITY:

                    if (value == null)
                    {
                        // A null quantity is replaced by the registry default that
                        // findDefaultValue finds for index 0.
                        value = PropWidgetBuilder.findDefaultValue(activeEditorRegistry, prop, info, 0);
                    }

                    PropWidgetBuilder.setContainerProperty(container, info.getPropertyNames()[0], (String)value);
                    // The refresh makes the table show the new quantity.
                    topTable.refreshTable();
                    break;

                case CUSTOM:
                    // Moves the current quantity into the second property and sets the quantity to
                    // "none". For example, qty "x" gives names[0] = "none" and names[1] = "x"; a
                    // quantity that was already "none" moves over as an empty string.
                    if (selectingType == type)
                    {
                        String qty = container.getString(info.getPropertyNames()[0]);
                        PropWidgetBuilder.setContainerProperty(container, info.getPropertyNames()[0], "none");
                        PropWidgetBuilder.setContainerProperty(container, info.getPropertyNames()[1], "none".equals(qty) ? "" : qty);
                        topTable.clearCellError(0, 1);
                    }
                    break;

                case UNIT:
                    if (selectingType == type)
                    {
                        if (value == null)
                        {
                            // A null unit is read from cell (0,1), whose error is then cleared.
                            value = topTable.getCellValue(0, 1);
                            topTable.clearCellError(0, 1);
                        }
                        if (quantityTable.revalidateCell(0, 1))
                        {
                            // When revalidation passes and the stored value equals the new one, a
                            // different value is written first ("A" if the new one is "m",
                            // otherwise "m"). The final write therefore always changes the stored
                            // value.
                            Object hasTargetVal = container.getString(info.getPropertyNames()[1]);
                            // Same value as stored: set another one first
                            if (hasTargetVal.equals(value))
                            {
                                PropWidgetBuilder.setContainerProperty(container, info.getPropertyNames()[1], "m".equals(value) ? "A" : "m");
                            }
                        }
                        PropWidgetBuilder.setContainerProperty(container, info.getPropertyNames()[1], (String)value);
                    }
                    break;
            }
        }
    }

    @Override
    public void accept(PhysicalQuantityInfo.Type type, Object value)
    {
        // Lets the consumer be passed wherever a BiConsumer of type and value is expected.
        applyValue(type, value);
    }

}
