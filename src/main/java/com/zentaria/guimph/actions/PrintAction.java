/*
 * Prints a plot in two steps. The PROGRESS variant shows a progress window and then invokes the
 * action tagged printimageexport, which is the tag the EXPORT variant builds. EXPORT closes that
 * window and prints the axis view at the chosen image size.
 */
package com.zentaria.guimph.actions;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;

import java.util.Locale;

public class PrintAction extends MphContextAction {
   public static final String tagPrefix = "printimage";
   private Type type;
   private MainAxisView axisView;
   private ImageSize printTarget;

   /**
    * The tag is the prefix followed by the lowercase type name, and the action is kept out of
    * recording.
    */
   public PrintAction(Type type) {
      super(tagPrefix + type.toString().toLowerCase(Locale.ENGLISH), "Printing", null);
      this.setRecording(false);
      this.type = type;
   }

   /**
    * Must be set before the EXPORT variant runs, together with the print target; PROGRESS uses
    * neither.
    */
   public void setAxisView(MainAxisView view) {
      this.axisView = view;
   }

   public void setPrintTarget(ImageSize target) {
      this.printTarget = target;
   }

   @Override
   protected void doAction() {
      if (this.type == Type.PROGRESS) {
         LibraryFileService.getInstance().showProgress(this.getWindow().getTag(), FlLocale.getString("Printing"), -1);
         LibraryFileService.getInstance().invokeAction(this.getWindow().getTag(), "printimageexport");
      } else {
         LibraryFileService.getInstance().invokeAction(this.getWindow().getTag(), "closeprogresswindow");
         this.axisView.print(this.printTarget);
      }

   }

   @Override
   protected UndoType updateSequenceState() {
      return UndoType.NO_UNDO;
   }

   public static enum Type {
      PROGRESS,
      EXPORT;

      private Type() {
      }
   }
}
