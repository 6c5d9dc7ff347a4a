/*
 * Fills a menu container with CAPE-OPEN species and property package actions, registered under the
 * container's full name after the menu is reset. The external property package entry appears only
 * when the native platform is not restricted. The import action comes last.
 */
package com.zentaria.guimph;

import com.zentaria.nativemph.platform.NativePlatform;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;

public class CapeOpenMenuContributor extends DesktopMenuModifier {
  protected void populateMenu(CsMenuItemContainer container) {
    resetMenu(container);
    ICsMenuManager menuManager = activeMenuManager();
    String actionContext = container.getFullName();
    menuManager.addAction(new CsActionInfo("capeopen_UserDefinedSpecies"), actionContext);
    menuManager.addAction(new CsActionInfo("capeopen_BuiltinPropertyPackage"), actionContext);
    if (!NativePlatform.isRestricted()) {
      menuManager.addAction(new CsActionInfo("capeopen_ExternalPropertyPackage"), actionContext);
    }
    menuManager.addAction(new CsActionInfo("import_property_package"), actionContext);
  }
}
