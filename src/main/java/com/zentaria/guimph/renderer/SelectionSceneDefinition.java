/*
 * Scene definition for the desktop renderer. Setup, clearing and refresh are passed to the base
 * class, and the selection manager is narrowed to MphSelectionManager.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.renderer.DrawSceneDefinition;
import com.zentaria.guigraphics.renderer.SceneRenderer;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphSelectionManager;

public class SelectionSceneDefinition extends DrawSceneDefinition {
   public SelectionSceneDefinition( MphDesktopWindow win, SceneRenderer view ) {
      super(view);
   }
   
   @Override
   protected void setupScene() {
      super.setupScene();
   }

   @Override
   protected void clearScene() {
      super.clearScene();
   }

   @Override
   public void refresh() {
      super.refresh();
   }

   /**
    * The cast throws a ClassCastException if the base class supplies another kind of selection
    * manager. getSelectionManager is overridden to go through this cast.
    */
   protected MphSelectionManager getRenderOwner() {
      return (MphSelectionManager)super.getSelectionManager();
   }

   @Override
   protected SelectionManager getSelectionManager() {
      return this.getRenderOwner();
   }
}
