/*
 * Declares the host that method editor code views work against: it extends the code editor context
 * with the editor's parameter store, code blocks bounded by start and end tag text ranges, the
 * active code view, feature value display and selection indices, and access to the model, menu
 * manager, modified state and enabled state of named items.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.CodeEditorContext;
import com.zentaria.guimph.view.MethodEditorCodeView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.util.classes.TextRange;
import com.zentaria.widgets.menus.CsMenuManager;

/** A common interface for the host of the method editor code views. */
public interface MethodEditorHost extends CodeEditorContext
{
	public ParameterStore getEditorState();

	public void addCodeBlock(String tag, TextRange startTag, TextRange endTag, boolean possiblyMalformed);

	/**
	 * Unlike addCodeBlock, this also takes the code view itself, a comment range and whether the
	 * open list is updated.
	 */
	public void openCodeView(MethodEditorCodeView methodEditorCodeView, String tag, TextRange startTag,
			TextRange endTag, TextRange comment, boolean possiblyMalformed, boolean updateOpenList);

	public void addPropertyEntry(String name, String value, TextRange selectedRange,
			PropFeature activeFeature);

	public void setCodeView(MethodEditorCodeView methodEditorCodeView, TextRange newActiveRange, String editInfo);

	public MethodEditorCodeView getCodeView();

	public boolean isEditing();

	public void showFeatureValue(AppBuilderFeature abf, TextRange value);

	public MethodEditorCodeView getCodeViewFor(AppBuilderFeature abf);

	public Model getModel();

	public void showObject(Object entity);

	public void showEntity(ModelEntity entity);

	public CsMenuManager getMenuManager();

	public boolean hasFeature(AppBuilderFeature abf);

	public int[] getSelectionIndices(PropFeature abf);

	public void setFeatureIndex(PropFeature abf, int index);

	public void showMessage(String title);

	public void setEnabledFor(boolean b, String... names);

	public boolean isModified();
}
