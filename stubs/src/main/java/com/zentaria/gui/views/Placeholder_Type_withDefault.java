// Placeholder for the unknown type of com.zentaria.gui.views.QuestionView.Type.withDefault(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_Type_withDefault {
	public Placeholder_Type_withDefault() {
	}

	public Placeholder_Type_withDefault_withCancel withCancel(QuestionView.Answer a0) {
		return new Placeholder_Type_withDefault_withCancel();
	}
}
