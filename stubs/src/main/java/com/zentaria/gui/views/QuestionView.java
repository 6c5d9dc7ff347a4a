// Stand-in for the platform's com.zentaria.gui.views.QuestionView: questions asked on the text console; custom answers keep their
// texts, and a custom question its default answer (an empty answer) and its cancel answer (cancel, no or any other answer);
// another question answered with none of its answers (cancel, empty) is closed: CANCEL.
package com.zentaria.gui.views;

public class QuestionView {
	/** Sets the answers of the custom question being built. */
	static QuestionView.Type custom(QuestionView.Answer[] answers) {
		return custom(answers, null, null);
	}

	/** Sets the answers of the custom question being built, with the one Enter gives and the one closing it gives. */
	static QuestionView.Type custom(QuestionView.Answer[] answers, QuestionView.Answer defaultAnswer, QuestionView.Answer cancelAnswer) {
		customAnswers = answers;
		customDefault = defaultAnswer;
		customCancel = cancelAnswer;
		return QuestionView.Type.CUSTOM;
	}

	/** The answers of the last custom question and their texts; its default and cancel answers. */
	private static QuestionView.Answer[] customAnswers = new QuestionView.Answer[0];

	private static QuestionView.Answer customDefault;

	private static QuestionView.Answer customCancel;

	/**
	 * The answer typed to the last custom question: one of its answers (by name or text, any case); an empty answer is
	 * its default (Enter), any other its cancel answer (the question closed).
	 */
	public static QuestionView.Answer customAnswer(String typed) {
		for (QuestionView.Answer answer : customAnswers) {
			if (typed != null && (answer.name().equalsIgnoreCase(typed) || typed.equalsIgnoreCase(texts.get(answer)))) {
				return answer;
			}
		}
		return typed != null && typed.isEmpty() ? customDefault : customCancel;
	}

	/** A custom question being built: its default and cancel answers, until its answers are given. */
	public static class TypeBuilder {
		private final QuestionView.Answer defaultAnswer;

		private QuestionView.Answer cancelAnswer;

		TypeBuilder(QuestionView.Answer defaultAnswer) {
			this.defaultAnswer = defaultAnswer;
		}

		public QuestionView.TypeBuilder withCancel(QuestionView.Answer cancel) {
			cancelAnswer = cancel;
			return this;
		}

		public QuestionView.Type withAnswers(QuestionView.Answer[] answers) {
			return custom(answers, defaultAnswer, cancelAnswer);
		}
	}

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
		CANCEL, CUSTOM1, CUSTOM2, CUSTOM3, FIRST, NO, OK, SECOND, THIRD, YES, a, b, d;

		public QuestionView.Answer withLabel(String a0) {
			return withText(a0);
		}

		public QuestionView.Answer withText(String a0) {
			texts.put(this, a0);
			return this;
		}

		/** The answer typed (its name, any case, or a custom answer's text); CANCEL (the question closed) for none or another. */
		public static QuestionView.Answer fromTyped(String typed) {
			if (typed == null) {
				return CANCEL;
			}
			for (QuestionView.Answer answer : values()) {
				if (answer.name().equalsIgnoreCase(typed) || typed.equals(texts.get(answer))) {
					return answer;
				}
			}
			return CANCEL;
		}
	}

	public enum Type {
		CUSTOM, OK_CANCEL, QUESTION, WARNING, YES_NO, b, c;

		/** The answer closing the question gives: the last custom question's cancel answer; null for other types. */
		public QuestionView.Answer getCancelAnswer() {
			return this == CUSTOM ? customCancel : null;
		}

		public Placeholder_Type_setDefaultAnswer setDefaultAnswer(QuestionView.Answer a0) {
			return new Placeholder_Type_setDefaultAnswer();
		}

		public QuestionView.TypeBuilder withDefault(QuestionView.Answer a0) {
			return new QuestionView.TypeBuilder(a0);
		}
	}
}
