/*
 * Supplies a menu action adder and the expression info.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;

public interface PropInfoSource {
    MenuActionAdder getMenuAdder();
    IPropExpressionInfo getExpressionInfo();
}
