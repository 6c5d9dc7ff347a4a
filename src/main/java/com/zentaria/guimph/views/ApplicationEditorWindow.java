/*
 * Runs a secondary editor window that takes its model and desktop data from a primary window and
 * manages Application Builder editor views. Open editors sit in an insertion-ordered map from view
 * tag to view. onViewShow and onViewClosing keep that map, the current view tag and the method
 * editor's code view in step with what the view manager shows. openEditor reuses a feature's view
 * or builds a method or form view under a fresh tag. FormViewModel holds a form editor's selection
 * state, and TemplatesTree lists the model's application features for the editors.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphMainDesktopWindow;
import com.zentaria.guimph.view.MethodEditorCodeView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsModelContextEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Application Builder window: the editor window (WindowType.EDITOR) of the primary desktop,
 * tagged "applicationeditor". It shows the primary window's model and opens the method and form
 * editors of its application features as views, keeping which view edits which feature.
 */
public class ApplicationEditorWindow extends MphMainDesktopWindow implements IEditorDesktop {

	/** The primary window whose model this window edits; null while the window is being built. */
	private final MphDesktopWindow primary;

	/**
	 * Built with this window and shared by every method code view; it holds which code view is
	 * current.
	 */
	private final ApplicationMethodEditor methodEditor;

	/** The open editor views by view tag, in the order opened. */
	private final Map<String, EditorViewInfo> editors = new LinkedHashMap<>();

	/**
	 * Tag of the view last shown. After that view closes, it falls back to the latest-opened
	 * editor still open, or to null.
	 */
	private String currentEditorViewTag;

	/** Whether the next editor activation leaves the tree selection as it is. */
	private boolean noTreeSelect;

	public ApplicationEditorWindow(MphDesktopWindow primary) {
		super("applicationeditor", "Application Builder", CsApplication.getInstance());
		this.primary = primary;
		// Built after primary is assigned, since the editor asks this window for its model.
		this.methodEditor = new ApplicationMethodEditor(this);
		// The window opens on its default perspective, the Application Builder's.
		getPerspectiveManager().switchToDefaultPerspective(this);
	}

	@Override
	public Model getModel() {
		// Once primary is set, both windows always work on the primary window's model.
		return primary == null ? super.getModel() : primary.getModel();
	}

	@Override
	public IModelDesktopDataModel getDesktopDataModel() {
		return primary == null ? super.getDesktopDataModel() : primary.getDesktopDataModel();
	}

	@Override
	public MphDesktopWindow getPrimaryDesktop() {
		// The window reports itself as primary only while primary is still unassigned.
		return primary == null ? this : primary;
	}

	@Override
	public boolean isSecondaryWindow() {
		return true;
	}

	@Override
	public WindowType getWindowType() {
		return WindowType.EDITOR;
	}

	@Override
	public void onViewShow(String viewTag, PropFeature editorObject, EditorType type) {
		AbstractView view = getViewManager().getView(viewTag);
		// Only views that implement EditorViewInfo are recorded, but any shown view becomes
		// current. A non-editor current tag makes both getCurrent methods return null.
		if (view instanceof EditorViewInfo) {
			editors.put(viewTag, (EditorViewInfo) view);
		}
		currentEditorViewTag = viewTag;
		// No range is passed, so setCodeView only switches the method editor's view and changes no
		// code.
		if (view instanceof MethodEditorCodeView) {
			methodEditor.setCodeView((MethodEditorCodeView) view, null, null);
		}
	}

	@Override
	public void onViewClosing(String viewTag, PropFeature editorObject, EditorType type) {
		// Removed first so that the fallback below picks among the views still open.
		EditorViewInfo closed = editors.remove(viewTag);
		if (viewTag.equals(currentEditorViewTag)) {
			// The last key in insertion order is the most recently opened editor still open.
			// Example: a, b and c are open with c current; closing c makes b current.
			currentEditorViewTag = editors.isEmpty() ? null : new ArrayList<>(editors.keySet()).get(editors.size() - 1);
		}
		// The method editor then gets the new current method view, which is null when a form or no
		// editor is left current.
		if (closed != null && closed == methodEditor.getCodeView()) {
			methodEditor.setCodeView(getCurrentMethodEditor(), null, null);
		}
	}

	@Override
	public String getViewDescription(AppBuilderFeature component) {
		String label = component.label();
		// A null or empty label falls back to the feature tag.
		return label == null || label.isEmpty() ? component.tag() : label;
	}

	/** Shows the feature's editor, made when it has none yet. */
	@Override
	public EditorViewInfo openEditor(AppBuilderFeature appBuilderFeature, EditorType type) {
		String viewTag = getViewTagForFeature(appBuilderFeature);
		// A feature's existing view is reused whatever type is asked for. editors is filled only
		// in onViewShow, so a view built here is found by later lookups only once it has been
		// reported as shown.
		EditorViewInfo view = viewTag == null ? null : editors.get(viewTag);
		if (view == null) {
			viewTag = getNewViewTagForFeature(appBuilderFeature, type);
			view = type == EditorType.METHOD ? new MethodEditorCodeView(viewTag, this, appBuilderFeature)
					: new FormEditorView(viewTag, this, appBuilderFeature, createViewModel(appBuilderFeature));
			view.setDesktop(this);
		}
		getViewManager().showView(view);
		// The flag is cleared after every call, whether or not it was set, so it affects one
		// activation only.
		if (!noTreeSelect) {
			getModelContext().setContext(appBuilderFeature);
		}
		noTreeSelect = false;
		return view;
	}

	@Override
	public void activateEditor(AppBuilderFeature appBuilderFeature) {
		String viewTag = getViewTagForFeature(appBuilderFeature);
		if (viewTag != null) {
			// A feature without a view is ignored, and neither the tree selection nor noTreeSelect
			// is touched here.
			getViewManager().showView(editors.get(viewTag));
		}
	}

	@Override
	public void noTreeSelectOnNextEditorActivate() {
		noTreeSelect = true;
	}

	@Override
	public void noTreeSelectOnNextEditorActivate(String viewTag) {
		noTreeSelect = true;
	}

	@Override
	public void creatingObjectForCurrentEditor(boolean createObject, PropFeature parentObject, EditorType type) {
		// Objects are made by the editor's own tools; nothing to prepare here.
	}

	@Override
	public EditorTemplatesTree newEditorTemplatesTree() {
		return new TemplatesTree();
	}

	@Override
	public String getEditorViewPrefix() {
		return "editor";
	}

	@Override
	public String getEditorViewPrefix(EditorType type) {
		// Only METHOD gets the method view prefix; every other type gets the form prefix.
		return type == EditorType.METHOD ? MethodEditorCodeView.VIEW_PREFIX : FormEditorView.VIEW_PREFIX;
	}

	@Override
	public String getViewTagForFeature(PropFeature feature) {
		for (Map.Entry<String, EditorViewInfo> editor : editors.entrySet()) {
			// Matches by identity; the first view in opening order wins.
			if (editor.getValue().getFeature() == feature) {
				return editor.getKey();
			}
		}
		return null;
	}

	@Override
	public PropFeature getFeatureForViewTag(String viewTag) {
		EditorViewInfo view = editors.get(viewTag);
		return view == null ? null : view.getFeature();
	}

	@Override
	public String getNewViewTagForFeature(AppBuilderFeature app, EditorType type) {
		// Tries the plain tag first, then appends 1, 2 and so on. Example: for feature tag m1 it
		// tries PREFIX_m1, then PREFIX_m11, then PREFIX_m12.
		String viewTag = getEditorViewPrefix(type) + "_" + app.tag();
		// Checks every view of the view manager, not just the recorded editors.
		for (int i = 1; getViewManager().hasView(viewTag); i++) {
			viewTag = getEditorViewPrefix(type) + "_" + app.tag() + i;
		}
		return viewTag;
	}

	@Override
	public String getCurrentEditorViewTag() {
		return currentEditorViewTag;
	}

	@Override
	public AppBuilderListener getCurrentFormEditorViewModel() {
		EditorViewInfo view = currentEditorViewTag == null ? null : editors.get(currentEditorViewTag);
		// Null unless the current view is a form editor.
		return view instanceof FormEditorView ? ((FormEditorView) view).getViewModel() : null;
	}

	@Override
	public MethodEditorCodeView getCurrentMethodEditor() {
		EditorViewInfo view = currentEditorViewTag == null ? null : editors.get(currentEditorViewTag);
		return view instanceof MethodEditorCodeView ? (MethodEditorCodeView) view : null;
	}

	@Override
	public AppBuilderListener createViewModel(AppBuilderFeature formFeature) {
		return new FormViewModel(formFeature);
	}

	@Override
	public boolean isPreviewActive() {
		return false;
	}

	@Override
	public ViewMarker getEditorHelper(EditorType type) {
		// Only method editors have a helper; form editors get null.
		return type == EditorType.METHOD ? methodEditor : null;
	}

	/** The editor view of the feature, or null. */
	MethodEditorCodeView getMethodEditorFor(PropFeature feature) {
		String viewTag = getViewTagForFeature(feature);
		// A feature whose view is a form editor gives null here.
		return viewTag != null && editors.get(viewTag) instanceof MethodEditorCodeView ? (MethodEditorCodeView) editors.get(viewTag) : null;
	}

	/** A form editor's model: the form and the selections made in it. */
	private static class FormViewModel implements AppBuilderListener {
		private final AppBuilderFeature form;

		private final Set<Integer> handled = new HashSet<>();

		private final Set<Integer> featureSelections = new HashSet<>();

		/**
		 * Starts as a matrix with no rows, not null.
		 */
		private int[][] selectionMatrix = new int[0][];

		private boolean featureMode;

		private List<PropFeature> selectionFeatures = new ArrayList<>();

		FormViewModel(AppBuilderFeature form) {
			this.form = form;
		}

		public AppBuilderFeature getAppBuilderFeature() {
			return form;
		}

		public void onRefresh() {
			// Only the handled set is cleared; the selection matrix and the feature selections are
			// kept.
			handled.clear();
		}

		public Set<Integer> getHandledSelections() {
			return handled;
		}

		public Set<Integer> getFeatureSelections() {
			// Outside feature mode each call returns a new empty set, so changes to it do not
			// reach this model.
			return featureMode ? featureSelections : new HashSet<>();
		}

		public int[][] getSelectionMatrix() {
			return selectionMatrix;
		}

		public void setFeatureMode(boolean flag) {
			featureMode = flag;
		}

		public void setSelectedIndex(int row, int column) {
			// Replaces any earlier selection, so the matrix always holds exactly one row and
			// column pair after the first call.
			selectionMatrix = new int[][] { { row, column } };
		}

		public void setHandled(int action, boolean isHandled) {
			if (isHandled) {
				handled.add(action);
			} else {
				handled.remove(action);
			}
		}

		public void setFeatures(List<PropFeature> features) {
			// The list is copied, and every index becomes selected. Example: three features give
			// {0, 1, 2}.
			selectionFeatures = new ArrayList<>(features);
			featureSelections.clear();
			for (int i = 0; i < features.size(); i++) {
				featureSelections.add(i);
			}
		}

		public void modelContextChanged(CsModelContextEvent event) {
			onRefresh();
		}
	}

	/** The tree of the application's features that the editors build on. */
	private class TemplatesTree implements EditorTemplatesTree {
		private final CsTree tree = new CsTree("editor_templates_tree", null, null);

		private final CsContentPanel panel = new CsContentPanel("editor_templates");

		private String context;

		TemplatesTree() {
			panel.add(tree, 0, 0);
		}

		public CsContentPanel getContentPanel() {
			return panel;
		}

		/** One node per application feature (of the context's kind, when one is set). */
		public void refresh() {
			List<CsTreeNode> nodes = new ArrayList<>();
			for (PropFeature feature : getModel().appBuilderFeature()) {
				// Skips entries that are not AppBuilderFeature. Example: context "form" keeps
				// form1 but not method1.
				if (feature instanceof AppBuilderFeature && (context == null || feature.tag().startsWith(context))) {
					// The node key is the feature tag, so selected keys can be looked up in the
					// model again and goToNode can select by tag.
					nodes.add(new CsTreeNode(feature.tag(), getViewDescription((AppBuilderFeature) feature)));
				}
			}
			// Replaces all children of the root, so nodes of removed or filtered-out features
			// disappear.
			tree.getRoot().setChildren(nodes.toArray(new CsTreeNode[0]));
		}

		public void goToNode(ModelEntity object) {
			tree.select(new String[] { object.tag() });
		}

		public CsAction getEditNodeAction() {
			return new CsAction("editor_templates_edit", "Edit", null) {
				protected void performAction() {
					// Each selected tag is opened. The method editor chooses a code or a form
					// editor per feature.
					for (String tag : tree.getSelectedKeys()) {
						Object feature = getModel().appBuilderFeature().get(tag);
						if (feature instanceof AppBuilderFeature) {
							methodEditor.openEditor(feature);
						}
					}
				}
			};
		}

		public CsAction getCollapseAllAction() {
			return new CsAction("editor_templates_collapse_all", "Collapse_All", null) {
				protected void performAction() {
					tree.collapseAll();
				}
			};
		}

		public CsAction getExpandAllAction() {
			return new CsAction("editor_templates_expand_all", "Expand_All", null) {
				protected void performAction() {
					tree.expandAll();
				}
			};
		}

		public void changeTreeContext(String contextId) {
			context = contextId;
			// The tree is filtered again as soon as the context changes.
			refresh();
		}
	}
}
