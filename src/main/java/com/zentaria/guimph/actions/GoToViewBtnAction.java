/*
 * A button action that resets the main axis view to its default view. The Type decides the tag
 * given to the base class, and only GOTOVIEW3D triggers the reset in doAction. It reports no undo
 * type, no blocking and a static tooltip.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class GoToViewBtnAction extends TargetedAction {
   private static final String DEFAULT_VIEW_NAME = "Go_to_default_view";
   /**
    * Set once; only its tag reaches the base class, while the constant itself picks the branch in
    * doAction.
    */
   private final GoToViewBtnAction.Type type;

   public GoToViewBtnAction(GoToViewBtnAction.Type type) {
      // Both types get the same icon and text key; they differ only in the tag passed as the first
      // argument.
      super(type.getTag(), new CsIcon("view3d.png"), "Go_to_default_view");
      this.type = type;
   }

   @Override
   protected void updateTooltip() {
   }

   @Override
   protected void doAction() {
      switch(this.type) {
      case GOTOVIEW3D:
         // Reaches the view through getMainAxisView, which reads it from the action's window via
         // getMainGuiAxisView.
         this.getMainAxisView().getAxisViewActions().goToDefaultView();
      default:
      }
   }

   protected MainAxisView getMainAxisView() {
      return this.getWindow().getMainGuiAxisView();
   }

   @Override
   public UndoType updateSequenceState() {
      return UndoType.NONE;
   }

   @Override
   public CsAction.BlockingType getBlockingType() {
      return CsAction.BlockingType.NONE;
   }

   @Override
   public CsAction.TooltipMode getTooltipMode() {
      return CsAction.TooltipMode.STATIC;
   }

   public static enum Type {
      /**
       * Each constant's tag is its internal label; for example, GOTOVIEW1D2D supplies
       * "gotoviewbtn2d".
       */
      GOTOVIEW3D("gotoviewbtn"),
      GOTOVIEW1D2D("gotoviewbtn2d");

      private final String tag;

      private Type(String internalLabel) {
         this.tag = internalLabel;
      }

      public String getTag() {
         return this.tag;
      }
   }
}
