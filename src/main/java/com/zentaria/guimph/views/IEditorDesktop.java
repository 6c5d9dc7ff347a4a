/*
 * Contract that a desktop implements to host form and method editors. Its methods cover the open
 * and close callbacks of editor views, opening and activating an editor for an application
 * feature, a two-way mapping between view tags and features, a factory for the templates tree, and
 * access to the editor that is currently active. EditorType is passed along to choose between the
 * form and the method variant.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.view.MethodEditorCodeView;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.actions.CsAction;

/**
 * Defines a contract for Desktop to become a Form Editor Manager
 * or Form Editor Desktop.
 */
public interface IEditorDesktop {
	enum EditorType{
		FORM, METHOD;		
	}
	
	/**
	 * Called with the view tag, the edited feature and the editor kind when an editor view is
	 * shown; onViewClosing takes the same arguments when it closes.
	 */
	void onViewShow(String viewTag, PropFeature editorObject, EditorType type);
	void onViewClosing(String viewTag, PropFeature editorObject, EditorType type);
	String getViewDescription(AppBuilderFeature component);	
	EditorViewInfo openEditor(AppBuilderFeature appBuilderFeature, EditorType type);
	void activateEditor(AppBuilderFeature appBuilderFeature);
	void noTreeSelectOnNextEditorActivate();
	/**
	 * Variant of the method above that takes the view tag of the editor concerned.
	 */
	void noTreeSelectOnNextEditorActivate(String viewTag);
	void creatingObjectForCurrentEditor(boolean createObject,
								        PropFeature parentObject,
								        EditorType type);
	
	/**
	 * Side tree of editor templates: a panel, refresh, navigation to a model entity, edit,
	 * collapse-all and expand-all actions, and a switch of the tree's context by id.
	 */
	interface EditorTemplatesTree {
		CsContentPanel getContentPanel();			
		void refresh();		
		void goToNode(ModelEntity object);
		CsAction getEditNodeAction();
		CsAction getCollapseAllAction();
		CsAction getExpandAllAction();
		
		void changeTreeContext(String contextId);
	}	
	EditorTemplatesTree newEditorTemplatesTree();
	String getEditorViewPrefix();
	String getEditorViewPrefix(EditorType type);	
	/**
	 * Maps a feature to its view tag; getFeatureForViewTag maps the other way.
	 */
	String getViewTagForFeature(PropFeature feature);
	PropFeature getFeatureForViewTag(String viewTag);
	String getNewViewTagForFeature(AppBuilderFeature app, EditorType type);	
	String getCurrentEditorViewTag();
	AppBuilderListener getCurrentFormEditorViewModel();
	MethodEditorCodeView getCurrentMethodEditor();
	AppBuilderListener createViewModel(AppBuilderFeature formFeature);	
	boolean isPreviewActive();	
	ViewMarker getEditorHelper(EditorType type);
}
