// Stand-in for the platform's com.zentaria.gui.ViewManager: the window's open views by tag, shown on the console; a hidden one (a closed dialog, a node's Settings another's replaced) is kept for reuse, not shown.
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

	/** Registers a view (a dialog made ahead) under the id, so that it is found before it is shown. */
	public void addView(String a0, DialogViewInfo dialog) {
		views.put(a0, dialog);
	}

	public QuestionView.Answer ask(QuestionView.Type a0, String a1, String message) {
		return null;
	}

	public void clearAllViews() {
		views.clear();
		hidden.clear();
	}

	/** The views hidden (a closed dialog, a node's Settings another node's took the place of): kept for reuse, not shown. */
	private final java.util.Set<AbstractView> hidden = new java.util.HashSet<>();

	/** Closes the view for good: it leaves the window and disposes of itself. */
	public void disposeView(AbstractView modelSearchResultsView) {
		if (views.remove(modelSearchResultsView.getTag()) != null) {
			DesktopConsole.show("View closed: " + modelSearchResultsView.getTag());
			modelSearchResultsView.dispose();
		}
	}

	/** The view's picture: a blank picture of the size asked for. */
	public com.zentaria.graphics.GraphicsImage generateImageFromView(String viewId, com.zentaria.graphics.ImageSize size) {
		return new com.zentaria.graphics.GraphicsImage(size.getWidth(), size.getHeight());
	}

	/** The tag of the open view last shown in the container: for "settings" the Settings window's ("settings:<node>"). */
	public String getCurrentView(String containerTag) {
		String current = null;
		for (AbstractView view : views.values()) {
			if (containerTag.equals(view.getContainerTag()) || view.getTag() != null && view.getTag().startsWith(containerTag + ":")) {
				current = view.getTag();
			}
		}
		return current;
	}

	public List<String> getOpenDialogs() {
		return new java.util.ArrayList<>();
	}

	/** The open views that are shown, the most recently shown last. */
	public List<AbstractView> getViews() {
		List<AbstractView> shown = new java.util.ArrayList<>(views.values());
		shown.removeAll(hidden);
		return shown;
	}

	public AbstractView getView(String viewName) {
		return views.get(viewName);
	}

	public boolean hasView(String viewName) {
		return views.containsKey(viewName);
	}

	public void hideDialog(AbstractView view) {
		if (view instanceof com.zentaria.gui.views.DialogViewInfo && !dialogButtons.containsKey(view)) {
			// A dialog that offers its own buttons closes itself.
			((com.zentaria.gui.views.DialogViewInfo) view).closeShown();
			return;
		}
		List<String> tags = dialogButtons.remove(view);
		if (tags != null) {
			for (String tag : tags) {
				view.getDesktop().getActionManager().removeAction(new com.zentaria.widgets.actions.CsActionInfo(tag));
				if (hiddenActions.containsKey(tag)) {
					view.getDesktop().getActionManager().addAction(hiddenActions.remove(tag), null);
				}
			}
			DesktopConsole.show("Dialog closed: " + view.getTag());
			hidden.add(view);
			view.onHide();
		}
	}

	public void hideDialog(Object a0, boolean a1) {
	}

	public void hideView(AbstractView view, boolean a1) {
		if (views.containsValue(view)) {
			hidden.add(view);
		}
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

	/** The tags of the push buttons offered as commands while their dialog is shown, by dialog. */
	private final java.util.Map<AbstractView, List<String>> dialogButtons = new java.util.HashMap<>();

	/** The window actions set aside while a dialog's button of the same id is offered, by id. */
	private final java.util.Map<String, com.zentaria.widgets.actions.CsAction> hiddenActions = new java.util.HashMap<>();

	/**
	 * A dialog shows as a view. A dialog that is no DialogViewInfo (which shows itself) prints its title, labels and
	 * fields, and offers its push buttons as commands until it is hidden.
	 */
	public void showDialogAsync(Object view) {
		DesktopWindow desktop = CsApplication.getInstance() == null ? null : CsApplication.getInstance().getActiveDesktop();
		if (view instanceof AbstractView && ((AbstractView) view).getDesktop() == null) {
			((AbstractView) view).setDesktop(desktop);
		}
		showView(view);
		if (desktop == null || view instanceof com.zentaria.gui.views.DialogViewInfo || !(view instanceof AbstractView) || ((AbstractView) view).getShownContent() == null) {
			return;
		}
		AbstractView dialog = (AbstractView) view;
		DesktopConsole.show("Dialog: " + com.zentaria.util.methods.FlLocale.getString(dialog.getDescription() != null ? dialog.getDescription() : dialog.getTag()));
		List<com.zentaria.widgets.CsPushButton> pushButtons = new java.util.ArrayList<>();
		List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();
		com.zentaria.gui.views.DialogViewInfo.show(dialog.getShownContent(), null, fields, pushButtons);
		// Typed input (set) reaches the dialog's fields.
		com.zentaria.widgets.CsFormRegistry.show("Dialog: " + dialog.getTag(), fields);
		List<String> tags = new java.util.ArrayList<>();
		for (com.zentaria.widgets.CsPushButton button : pushButtons) {
			tags.add(button.getTag());
			// A window action with the button's id (Find's "find") is set aside while the dialog is shown.
			com.zentaria.widgets.actions.CsAction hidden = desktop.getActionManager().getAction(button.getTag());
			if (hidden != null) {
				hiddenActions.put(button.getTag(), hidden);
			}
			desktop.getActionManager().addAction(new com.zentaria.widgets.actions.CsAction(button.getTag(), button.getButtonText(), null) {
				protected void performAction() {
					button.click();
				}
			}, null);
		}
		dialogButtons.put(dialog, tags);
		DesktopConsole.show("  (" + String.join(", ", tags) + ")");
	}

	public void showError(FlException e) {
		showErrorDialog(e);
	}

	public void showError(String a0, String a1) {
		DesktopConsole.show("Error: " + a0 + ": " + a1);
	}

	/** The error dialog: the exception's messages. */
	public void showErrorDialog(Throwable ex) {
		// A failure inside a task shows its cause, as the dialog's message does.
		if (ex instanceof java.lang.reflect.InvocationTargetException && ex.getCause() != null) {
			ex = ex.getCause();
		}
		DesktopConsole.show("Error: " + (ex instanceof FlException ? ((FlException) ex).niceString() : String.valueOf(ex)));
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
		return questionType == QuestionView.Type.CUSTOM ? QuestionView.customAnswer(answer) : QuestionView.Answer.fromTyped(answer);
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
		hidden.remove(view);
		String tag = view.getTag();
		if (tag != null && tag.indexOf(':') > 0) {
			// A view named <container>:<name> (a node's Settings) takes the place of the one its container showed.
			String container = tag.substring(0, tag.indexOf(':') + 1);
			views.values().stream().filter(other -> other != view && other.getTag() != null && other.getTag().startsWith(container)).forEach(hidden::add);
		}
		if (shown != view) {
			DesktopConsole.show("View: " + view.getTag());
		}
		if (view.getDesktop() == null) {
			// A view shown in the window belongs to it.
			view.setDesktop(CsApplication.getInstance().getActiveDesktop());
		}
		view.open();
		com.zentaria.widgets.actions.CsActionManager own = view.getActionManager();
		if (shown != view && own != null && own != view.getDesktop().getActionManager() && own.getActions().length > 0) {
			// The view's own buttons, which the console triggers by id.
			StringBuilder ids = new StringBuilder("  buttons:");
			for (com.zentaria.widgets.actions.CsAction action : own.getActions()) {
				ids.append(' ').append(action.getTag());
			}
			DesktopConsole.show(ids.toString());
		}
		view.preShow();
		view.postShow();
		showTrees(view.getShownContent());
	}

	/** The trees in a view's content. */
	public static java.util.List<com.zentaria.widgets.CsTree> findTrees(Object content) {
		java.util.List<com.zentaria.widgets.CsTree> trees = new java.util.ArrayList<>();
		if (content instanceof com.zentaria.widgets.CsTree) {
			trees.add((com.zentaria.widgets.CsTree) content);
		} else if (content instanceof com.zentaria.widgets.CsFormRegistry.Container) {
			for (Object child : ((com.zentaria.widgets.CsFormRegistry.Container) content).getFormChildren()) {
				trees.addAll(findTrees(child));
			}
		}
		return trees;
	}

	/** Prints the trees of a view's content that hold nodes, every node expanded. */
	private static void showTrees(Object content) {
		if (content instanceof com.zentaria.widgets.CsTree) {
			java.util.List<String> lines = ((com.zentaria.widgets.CsTree) content).describe();
			if (!lines.isEmpty()) {
				DesktopConsole.show("  " + ((com.zentaria.widgets.CsTree) content).getTag() + ":");
				lines.forEach(line -> DesktopConsole.show("    " + line));
			}
		} else if (content instanceof com.zentaria.widgets.CsFormRegistry.Container) {
			for (Object child : ((com.zentaria.widgets.CsFormRegistry.Container) content).getFormChildren()) {
				showTrees(child);
			}
		}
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
		private String text;

		public TextFileInfo() {
		}

		/** A text file of the product's resources, under a title. */
		public TextFileInfo(String a0, String a1) {
			text = com.zentaria.util.methods.FlLocale.getString(a0) + ": " + a1;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
