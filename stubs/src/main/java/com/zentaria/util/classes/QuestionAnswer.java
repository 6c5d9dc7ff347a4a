// Stand-in for the platform's com.zentaria.util.classes.QuestionAnswer: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import com.zentaria.gui.views.QuestionView;

public class QuestionAnswer {
	public QuestionAnswer() {
	}

	public QuestionView.Answer getAnswer() {
		return null;
	}

	public Object getDoNotAskAgain() {
		return null;
	}

	public Object getOption() {
		return null;
	}

	public Object getOptionValue() {
		return null;
	}
}
