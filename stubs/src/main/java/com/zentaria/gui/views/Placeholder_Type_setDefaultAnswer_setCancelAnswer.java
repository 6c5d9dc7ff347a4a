// Placeholder for the unknown type of com.zentaria.gui.views.Placeholder_Type_setDefaultAnswer.setCancelAnswer(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_Type_setDefaultAnswer_setCancelAnswer {
	public Placeholder_Type_setDefaultAnswer_setCancelAnswer() {
	}

	public QuestionView.Type setAnswers(QuestionView.Answer[] a0) {
		return QuestionView.custom(a0);
	}
}
