/*
 * Edits method code by rewriting a feature's "code" string property. It keeps one selection per
 * feature and copies it to that feature's open method view when there is one. Every insertion goes
 * through replace, which splices text into the code and marks the editor modified, and then
 * through select. The window opens views, finds the method view of a feature and supplies the
 * model, menus, actions and log.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.javaparser.CodeUpdater;
import com.zentaria.application.util.MethodEditorHelper;
import com.zentaria.guimph.view.MethodEditorCodeView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.util.classes.TextRange;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The method editor of the Application Builder window: the methods' code (their "code" property),
 * the selection in each method, the editor shown, and the code inserted into it.
 */
public class ApplicationMethodEditor extends MethodEditorHelper implements MethodEditorHost, ViewMarker {

	private final ApplicationEditorWindow window;

	/** The selection (or caret) in each method's code. */
	private final Map<PropFeature, TextRange> selections = new HashMap<>();

	/** The caret of each editor view, by view tag. */
	private final ParameterStore editorState = new ParameterStore() {
		private final Map<String, TextRange> ranges = new HashMap<>();

		public TextRange getValue(String parameter) {
			// A view tag with no stored range reads as an empty range at 0.
			return ranges.getOrDefault(parameter, new TextRange(0, 0));
		}

		public void putValue(String parameter, String value, TextRange decl, PropFeature owner) {
			// Stores the declaration range under the parameter name.
			ranges.put(parameter, decl);
		}

		public void setValue(String parameter, TextRange range) {
			ranges.put(parameter, range);
		}
	};

	/**
	 * The method view that insertions go to; while it is null, addCodeBlock does nothing.
	 */
	private MethodEditorCodeView codeView;

	/**
	 * Becomes true on any replace.
	 */
	private boolean modified;

	public ApplicationMethodEditor(ApplicationEditorWindow window) {
		this.window = window;
	}

	@Override
	public ParameterStore getEditorState() {
		return editorState;
	}

	/**
	 * Inserts the text at the selection of the method shown, replacing the selection. The start
	 * range, relative to the text, becomes the new selection; without one the caret goes after it.
	 */
	@Override
	public void addCodeBlock(String tag, TextRange startTag, TextRange endTag, boolean possiblyMalformed) {
		if (codeView == null) {
			return;
		}
		AppBuilderFeature feature = codeView.getFeature();
		// Example: code "abc", selection (1,2) and text "XY" give "aXYc" with the caret at 3. A
		// start range of (0,1) would select (1,2) instead.
		TextRange at = getSelection(feature);
		replace(feature, at, tag);
		select(feature, startTag != null ? new TextRange(at.start + startTag.start, at.start + startTag.end)
				: new TextRange(at.start + tag.length(), at.start + tag.length()));
	}

	@Override
	public void openCodeView(MethodEditorCodeView methodEditorCodeView, String tag, TextRange startTag, TextRange endTag,
			TextRange comment, boolean possiblyMalformed, boolean updateOpenList) {
		// The view must be set first, because addCodeBlock does nothing without one.
		codeView = methodEditorCodeView;
		addCodeBlock(tag, startTag, endTag, possiblyMalformed);
	}

	/** Inserts the declaration "name = value;" at the selection. */
	@Override
	public void addPropertyEntry(String name, String value, TextRange selectedRange, PropFeature activeFeature) {
		// Example: name x and value 1 give "x = 1;". Inserted at range (4,4), it leaves the caret
		// at 10.
		String entry = name + " = " + value + ";";
		replace(activeFeature, selectedRange, entry);
		// Throws ClassCastException unless the feature is an AppBuilderFeature.
		select((AppBuilderFeature) activeFeature, new TextRange(selectedRange.start + entry.length(), selectedRange.start + entry.length()));
	}

	/** Makes the view the one shown; with a range, the edit text replaces the range in its method. */
	@Override
	public void setCodeView(MethodEditorCodeView methodEditorCodeView, TextRange newActiveRange, String editInfo) {
		codeView = methodEditorCodeView;
		// With a null view or range, only the current view changes.
		if (methodEditorCodeView != null && newActiveRange != null) {
			replace(methodEditorCodeView.getFeature(), newActiveRange, editInfo);
			// The new selection covers exactly the inserted text. Example: range (5,9) and edit
			// text "ab" select (5,7).
			select(methodEditorCodeView.getFeature(), new TextRange(newActiveRange.start, newActiveRange.start + editInfo.length()));
		}
	}

	@Override
	public MethodEditorCodeView getCodeView() {
		return codeView;
	}

	@Override
	public boolean isEditing() {
		return true;
	}

	/** Opens the feature's editor with the range selected. */
	@Override
	public void showFeatureValue(AppBuilderFeature abf, TextRange value) {
		// Opening comes first so that select can find the feature's view and move its selection.
		window.openEditor(abf, IEditorDesktop.EditorType.METHOD);
		select(abf, value);
	}

	@Override
	public MethodEditorCodeView getCodeViewFor(AppBuilderFeature abf) {
		return window.getMethodEditorFor(abf);
	}

	@Override
	public Model getModel() {
		return window.getModel();
	}

	@Override
	public void showObject(Object entity) {
		window.getModelContext().setContext(entity);
	}

	@Override
	public void showEntity(ModelEntity entity) {
		showObject(entity);
	}

	@Override
	public CsMenuManager getMenuManager() {
		return window.getMenuManager();
	}

	@Override
	public boolean hasFeature(AppBuilderFeature abf) {
		// True when the feature has an open editor of any type, form or method.
		return window.getViewTagForFeature(abf) != null;
	}

	@Override
	public int[] getSelectionIndices(PropFeature abf) {
		// Unknown features read as (0,0). A new array is built on each call.
		TextRange range = selections.getOrDefault(abf, new TextRange(0, 0));
		return new int[] { range.start, range.end };
	}

	@Override
	public void setFeatureIndex(PropFeature abf, int index) {
		// Stores an empty range, a caret at the index.
		selections.put(abf, new TextRange(index, index));
	}

	@Override
	public void showMessage(String title) {
		window.appendLogMessage(title);
	}

	@Override
	public void setEnabledFor(boolean b, String... names) {
		for (String name : names) {
			CsAction action = window.getActionManager().getAction(name);
			if (action != null) {
				action.setEnabled(b);
			}
		}
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public String getCode(AppBuilderFeature abf) {
		return abf.getString("code");
	}

	@Override
	public TextRange getCodeRange(PropFeature feature) {
		// Covers the whole code string, matching isFullSource and isFullyEditable.
		return new TextRange(0, feature.getString("code").length());
	}

	@Override
	public TextRange getEditableRange(PropFeature feat) {
		return getCodeRange(feat);
	}

	@Override
	public TextRange getSelection(AppBuilderFeature feature) {
		// Features never selected read as a caret at the start.
		return selections.getOrDefault(feature, new TextRange(0, 0));
	}

	@Override
	public TextRange getSelectionRange(AppBuilderFeature abf) {
		return getSelection(abf);
	}

	@Override
	public String getSourceText(PropFeature feature) {
		return feature.getString("code");
	}

	@Override
	public String getText(AppBuilderFeature feat) {
		return feat.getString("code");
	}

	@Override
	public boolean isFullSource(PropFeature feature) {
		return true;
	}

	@Override
	public boolean isFullyEditable(PropFeature feat) {
		return true;
	}

	/** Opens the editor of an application feature: the code editor of a method, else the form editor. */
	@Override
	public void openEditor(Object obj) {
		if (obj instanceof AppBuilderFeature) {
			AppBuilderFeature feature = (AppBuilderFeature) obj;
			// AppOperationID.isCodeEditor picks METHOD or FORM. Objects that are not application
			// features are ignored.
			window.openEditor(feature, AppOperationID.isCodeEditor(feature) ? IEditorDesktop.EditorType.METHOD : IEditorDesktop.EditorType.FORM);
		}
	}

	@Override
	public void select(AppBuilderFeature feat, TextRange textRange) {
		// Stored even with no open view, so getSelection returns it later and later insertions
		// start there.
		selections.put(feat, textRange);
		MethodEditorCodeView view = window.getMethodEditorFor(feat);
		if (view != null) {
			view.setSelectionIndices(textRange);
		}
	}

	/** Replaces the range of the method's code with the text. */
	private void replace(PropFeature feature, TextRange range, String text) {
		String code = feature.getString("code");
		CodeUpdater.setCode(feature, code.substring(0, range.start) + text + code.substring(range.end));
		modified = true;
	}
}
