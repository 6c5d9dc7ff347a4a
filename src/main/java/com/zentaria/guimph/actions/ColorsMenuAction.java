/*
 * Provides the "Colors" action entry and a menu builder that fills its container with color
 * options for the canvas view. The builder always adds the default colors action. It adds the CAD
 * colors action only when the scene graph shows the CAD category and no save point model is
 * active. When the builder is constructed without a canvas view, it looks up the "canvasview" view
 * from the desktop on its first build.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.actions.WindowViewAction;
import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.DesktopMenuModifier;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.renderer.SceneCategoryType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;

public class ColorsMenuAction extends NonPerformingAction
{
    public static final String ID = "colorsmenu";

//------------------------------------------------------------------------------------------------

    public ColorsMenuAction()
    {
        super(ID, "Colors", new CsIcon("view_colors.png"));
    }

//------------------------------------------------------------------------------------------------

    public static class ColorsMenu extends DesktopMenuModifier
    {
        // The canvas view is looked up from the desktop when none is given
        private MainAxisView canvasView;

//------------------------------------------------------------------------------------------------

        public ColorsMenu()
        {
        }
        
        /**
         * Supplying the view up front skips the lookup in buildMenu.
         */
        public ColorsMenu(MainAxisView canvasView)
        {
            this();
            this.canvasView = canvasView;
        }

//------------------------------------------------------------------------------------------------

        @Override
        protected void buildMenu(CsMenuItemContainer container)
        {
            initMenu(container);
            String menuContainerName = container.getFullName();
            
            if(this.canvasView == null)
            {
                // The view is cached in the field, so a later buildMenu call does not repeat the
                // lookup.
                this.canvasView = (MainAxisView) this.getDesktop().getViewManager().getView("canvasview");
            }
            ICsMenuManager menuManager = this.getMenuManager();
            menuManager.addAction(new CsActionInfo(WindowViewAction.Type.DEFAULT_COLORS.getId()), menuContainerName);
            SceneGraphManager sgm = canvasView.getSceneGraphManager();
            IGeomSequence activeGeomSeq = sgm.getGeometryScene().getActiveSequence();
            // Example: the CAD category with no active sequence gives true; the CAD category with
            // an active sequence whose model is a save point gives false; any other category gives
            // false.
            boolean cadIsDisplayed = 
                    sgm.getSceneCategory() == SceneCategoryType.CAD && // the CAD view is displayed
                    !(activeGeomSeq != null && activeGeomSeq.getModel().isSavePoint()); // no save point is active
            if(cadIsDisplayed)
            {
                menuManager.addAction(new CsActionInfo(WindowViewAction.Type.CAD_COLORS.getId()), menuContainerName);
            }
        }

//------------------------------------------------------------------------------------------------

    }

//------------------------------------------------------------------------------------------------
}
