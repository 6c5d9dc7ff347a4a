/*
 * Contract for a view over a model's desktop data: its content is set from a ModelFactory or
 * loaded from a data model, content listeners can be added and removed, and it can be refreshed.
 */
package com.zentaria.guimph.search;

import com.zentaria.guimph.ModelFactory;
import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.model.edit.util.IModelViewContentListener;
import com.zentaria.model.featuredata.IModelDesktopDataModel;

public interface ModelDesktopView {

	void setContent(ModelFactory factory);

	boolean loadModel(IModelDesktopDataModel model);

	void addListener(IModelViewContentListener listener);

	void removeListener(IModelViewContentListener listener);

	UndoRedoHelper getProperties();

	void refresh();
	
}
