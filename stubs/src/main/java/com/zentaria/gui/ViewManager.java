// Stand-in for the platform's com.zentaria.gui.ViewManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.gui.help.DocumentationView;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.util.classes.QuestionAnswer;
import com.zentaria.util.exceptions.FlException;
import java.util.List;

public class ViewManager {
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
	}

	public void disposeView(AbstractView modelSearchResultsView) {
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

	public AbstractView getView(String viewName) {
		return null;
	}

	public boolean hasView(String viewName) {
		return false;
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
	}

	public void reInitAllViews(boolean a0) {
	}

	public void resetViews() {
	}

	public void showDialogAsync(DocumentationView documentationView, boolean a1) {
	}

	public void showDialogAsync(Object view) {
	}

	public void showError(FlException e) {
	}

	public void showError(String a0, String a1) {
	}

	public void showErrorDialog(Throwable ex) {
	}

	public void showException(FlException flException) {
	}

	public void showMessage(String a0, String a1) {
	}

	public void showMessageDialog(String a0, String a1) {
	}

	public QuestionView.Answer showQuestionDialog(QuestionView.Type questionType, String a1, String a2) {
		return null;
	}

	public QuestionAnswer showQuestionOptionDialog(QuestionView.Type a0, String a1, String a2) {
		return null;
	}

	public String showRequestDialog(Object a, String title, boolean a2, boolean a3) {
		return null;
	}

	public void showView(AbstractView viewInfo, ViewManager.ShowViewOperation showViewOperation, boolean a2) {
	}

	public void showView(Object psv) {
	}

	public void showViewImmediately(AbstractView createdWindow, ViewManager.ShowViewOperation showViewOperation, boolean a2) {
	}

	public void updateDescription(String tag) {
	}

	public static class RequestDialogInfo {
		public RequestDialogInfo() {
		}

		public RequestDialogInfo(String a0, String a1) {
		}
	}

	public static class RequestInfo {
		public RequestInfo() {
		}

		public RequestInfo(String a0, String a1) {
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
