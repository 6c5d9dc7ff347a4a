/*
 * Single-method contract for adding any number of actions to a menu, with an action manager passed
 * alongside.
 */
package com.zentaria.guimph.prop;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

public interface MenuActionAdder {

        void addActions(
                        CsMenuManager menuManager,
                        CsActionManager actionManager,
                        CsAction... actionWrappers);

}
