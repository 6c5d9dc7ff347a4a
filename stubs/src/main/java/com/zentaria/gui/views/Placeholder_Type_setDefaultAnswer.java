// Placeholder for the unknown type of com.zentaria.gui.views.QuestionView.Type.setDefaultAnswer(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_Type_setDefaultAnswer {
	public Placeholder_Type_setDefaultAnswer() {
	}

	public Placeholder_Type_setDefaultAnswer_setCancelAnswer setCancelAnswer(Object a0) {
		return new Placeholder_Type_setDefaultAnswer_setCancelAnswer();
	}
}
