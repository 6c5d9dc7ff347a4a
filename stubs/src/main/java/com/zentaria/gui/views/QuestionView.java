// Stand-in for the platform's com.zentaria.gui.views.QuestionView: questions asked on the text console; custom answers keep their texts.
package com.zentaria.gui.views;

public class QuestionView {
	/** Sets the answers of the custom question being built. */
	static QuestionView.Type custom(QuestionView.Answer[] answers) {
		customAnswers = answers;
		return QuestionView.Type.CUSTOM;
	}

	/** The answers of the last custom question and their texts. */
	private static QuestionView.Answer[] customAnswers = new QuestionView.Answer[0];

	private static final java.util.Map<QuestionView.Answer, String> texts = new java.util.EnumMap<>(QuestionView.Answer.class);

	public QuestionView() {
	}

	/** The custom answers to type, with their texts: "custom1=Open_as_read-only/custom3=Cancel". */
	public static String describeCustomAnswers() {
		StringBuilder text = new StringBuilder();
		for (QuestionView.Answer answer : customAnswers) {
			text.append(text.length() > 0 ? "/" : "").append(answer.name().toLowerCase()).append('=').append(texts.getOrDefault(answer, answer.name()));
		}
		return text.toString();
	}

	public enum Answer {
		CUSTOM1, CUSTOM2, CUSTOM3, FIRST, NO, OK, SECOND, THIRD, YES, a, b, d;

		public static final Object CANCEL = null;

		public QuestionView.Answer withLabel(String a0) {
			return withText(a0);
		}

		public QuestionView.Answer withText(String a0) {
			texts.put(this, a0);
			return this;
		}

		/** The answer typed (its name, any case, or a custom answer's text); null for cancel or none. */
		public static QuestionView.Answer fromTyped(String typed) {
			if (typed == null) {
				return null;
			}
			for (QuestionView.Answer answer : values()) {
				if (answer.name().equalsIgnoreCase(typed) || typed.equals(texts.get(answer))) {
					return answer;
				}
			}
			return null;
		}
	}

	public enum Type {
		CUSTOM, OK_CANCEL, QUESTION, WARNING, YES_NO, b, c;

		public QuestionView.Answer getCancelAnswer() {
			return null;
		}

		public Placeholder_Type_setDefaultAnswer setDefaultAnswer(QuestionView.Answer a0) {
			return new Placeholder_Type_setDefaultAnswer();
		}

		public Placeholder_Type_withDefault withDefault(QuestionView.Answer a0) {
			return new Placeholder_Type_withDefault();
		}
	}
}
