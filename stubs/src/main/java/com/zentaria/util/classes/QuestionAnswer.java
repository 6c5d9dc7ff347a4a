// Stand-in for the platform's com.zentaria.util.classes.QuestionAnswer: the answer to a question dialog.
package com.zentaria.util.classes;

import com.zentaria.gui.views.QuestionView;

public class QuestionAnswer {
	private QuestionView.Answer answer;

	private boolean option;

	public QuestionAnswer() {
	}

	/** The answer given and whether the dialog's option box was ticked. */
	public QuestionAnswer(QuestionView.Answer answer, boolean option) {
		this.answer = answer;
		this.option = option;
	}

	public QuestionView.Answer getAnswer() {
		return answer;
	}

	public Object getDoNotAskAgain() {
		return null;
	}

	public Object getOption() {
		return option;
	}

	public Object getOptionValue() {
		return null;
	}
}
