// Stand-in for the platform's com.zentaria.gui.views.QuestionView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public class QuestionView {
	public QuestionView() {
	}

	public enum Answer {
		CUSTOM1, CUSTOM2, CUSTOM3, FIRST, NO, OK, SECOND, THIRD, YES, a, b, d;

		public static final Object CANCEL = null;

		public QuestionView.Answer withLabel(String a0) {
			return null;
		}

		public QuestionView.Answer withText(String a0) {
			return null;
		}
	}

	public enum Type {
		CUSTOM, OK_CANCEL, QUESTION, WARNING, YES_NO, b, c;

		public QuestionView.Answer getCancelAnswer() {
			return null;
		}

		public Placeholder_Type_setDefaultAnswer setDefaultAnswer(QuestionView.Answer a0) {
			return null;
		}

		public Placeholder_Type_withDefault withDefault(QuestionView.Answer a0) {
			return null;
		}
	}
}
