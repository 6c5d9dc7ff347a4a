/*
 * Wraps a committed field-name edit as a ModelCommand. TextFieldRow.commit creates it with the
 * trimmed, changed text, and execute calls back into the row's applyText, which sets the name on
 * the physics field and shows the stored value again.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.CsTextField;

/**
 * Model command that, when executed, applies the text captured at creation through the row's
 * applyText.
 */
class FieldNameEditCommand extends ModelCommand {

   final PhysicsFeature2.TextFieldRow row;
   private final CsTextField textField;
   private final String text;


   FieldNameEditCommand(PhysicsFeature2.TextFieldRow row, Model model, CsTextField textField, String text) {
      super(model);
      this.row = row;
      this.textField = textField;
      this.text = text;
   }

   @Override
   public void execute() {
      this.row.applyText(this.textField, this.text);
   }
}
