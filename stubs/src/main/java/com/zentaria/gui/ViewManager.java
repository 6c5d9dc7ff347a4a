// Stand-in for the platform's com.zentaria.gui.ViewManager: the window's open views by tag, shown on the console.
package com.zentaria.gui;

import com.zentaria.gui.help.DocumentationView;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.util.classes.QuestionAnswer;
import com.zentaria.util.exceptions.FlException;
import java.util.List;

public class ViewManager {
	private final java.util.Map<String, AbstractView> views = new java.util.LinkedHashMap<>();

	public ViewManager() {
	}

	public void activateDialogWindow(Object test) {
	}

	public void addView(String a0, DialogViewInfo dialog) {
	}

	public QuestionView.Answer ask(QuestionView.Type a0, String a1, String message) {
		return null;
	}

	public void clearAllViews() {
		views.clear();
	}

	public void disposeView(AbstractView modelSearchResultsView) {
		views.remove(modelSearchResultsView.getTag());
	}

	public com.zentaria.graphics.GraphicsImage generateImageFromView(String viewId, com.zentaria.graphics.ImageSize size) {
		return null;
	}

	public String getCurrentView(String containerTag) {
		return null;
	}

	public List<String> getOpenDialogs() {
		return new java.util.ArrayList<>();
	}

	/** The open views, the most recently shown last. */
	public List<AbstractView> getViews() {
		return new java.util.ArrayList<>(views.values());
	}

	public AbstractView getView(String viewName) {
		return views.get(viewName);
	}

	public boolean hasView(String viewName) {
		return views.containsKey(viewName);
	}

	public void hideDialog(AbstractView view) {
	}

	public void hideDialog(Object a0, boolean a1) {
	}

	public void hideView(AbstractView view, boolean a1) {
	}

	public void hideView(Object viewTag) {
	}

	public void killView(AbstractView v) {
		views.remove(v.getTag());
	}

	public void reInitAllViews(boolean a0) {
	}

	public void resetViews() {
	}

	public void showDialogAsync(DocumentationView documentationView, boolean a1) {
	}

	/** A dialog shows as a view. */
	public void showDialogAsync(Object view) {
		showView(view);
	}

	public void showError(FlException e) {
		showErrorDialog(e);
	}

	public void showError(String a0, String a1) {
		DesktopConsole.show("Error: " + a0 + ": " + a1);
	}

	/** The error dialog: the exception's messages. */
	public void showErrorDialog(Throwable ex) {
		DesktopConsole.show("Error: " + (ex instanceof FlException ? ((FlException) ex).niceString() : String.valueOf(ex)));
		DesktopConsole.trace(ex);
	}

	public void showException(FlException flException) {
		showErrorDialog(flException);
	}

	public void showMessage(String a0, String a1) {
	}

	public void showMessageDialog(String a0, String a1) {
		DesktopConsole.show("Message: " + com.zentaria.util.methods.FlLocale.getString(a0) + ": " + com.zentaria.util.methods.FlLocale.getString(a1));
	}

	/** Asks the question on the console; the typed answer is yes, no, ok, cancel or a listed custom answer. */
	public QuestionView.Answer showQuestionDialog(QuestionView.Type questionType, String a1, String a2) {
		String choices = questionType == QuestionView.Type.CUSTOM ? QuestionView.describeCustomAnswers()
				: questionType == QuestionView.Type.OK_CANCEL ? "ok/cancel" : "yes/no";
		String answer = DesktopConsole.ask(com.zentaria.util.methods.FlLocale.getString(a1) + ": " + com.zentaria.util.methods.FlLocale.getString(a2) + " (" + choices + ")");
		return QuestionView.Answer.fromTyped(answer);
	}

	public QuestionAnswer showQuestionOptionDialog(QuestionView.Type a0, String a1, String a2) {
		return new QuestionAnswer(showQuestionDialog(a0, a1, a2), false);
	}

	/** Asks for a text on the console; cancel (or no input) gives null. */
	public String showRequestDialog(Object a, String title, boolean a2, boolean a3) {
		String answer = DesktopConsole.ask(a + (title != null && !title.isEmpty() ? " [" + title + "]" : "") + " (text or cancel)");
		return answer == null || answer.equals("cancel") ? null : answer;
	}

	public void showView(AbstractView viewInfo, ViewManager.ShowViewOperation showViewOperation, boolean a2) {
		showView(viewInfo);
	}

	public void showView(Object psv) {
		AbstractView view = (AbstractView) psv;
		AbstractView shown = views.remove(view.getTag());
		views.put(view.getTag(), view);
		if (shown != view) {
			DesktopConsole.show("View: " + view.getTag());
		}
		view.open();
		view.preShow();
		view.postShow();
	}

	public void showViewImmediately(AbstractView createdWindow, ViewManager.ShowViewOperation showViewOperation, boolean a2) {
		showView(createdWindow);
	}

	public void updateDescription(String tag) {
	}

	public static class RequestDialogInfo {
		public RequestDialogInfo() {
		}

		private String text;

		public RequestDialogInfo(String a0, String a1) {
			text = com.zentaria.util.methods.FlLocale.getString(a0) + ": " + com.zentaria.util.methods.FlLocale.getString(a1);
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public static class RequestInfo {
		public RequestInfo() {
		}

		private String text;

		public RequestInfo(String a0, String a1) {
			text = com.zentaria.util.methods.FlLocale.getString(a0) + ": " + com.zentaria.util.methods.FlLocale.getString(a1);
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public enum ShowViewOperation {
		DEFAULT, FOCUS, RESTORE, SHOW;
	}

	public static class TextFileInfo {
		public TextFileInfo() {
		}

		public TextFileInfo(String a0, String a1) {
		}
	}
}
