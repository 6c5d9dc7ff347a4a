// Placeholder for the unknown type of com.zentaria.gui.views.Placeholder_Type_withDefault.withCancel(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_Type_withDefault_withCancel {
	public Placeholder_Type_withDefault_withCancel() {
	}

	public QuestionView.Type withAnswers(QuestionView.Answer[] filteredAnswers) {
		return QuestionView.custom(filteredAnswers);
	}
}
