/*
 * Holds the model for a model desktop view, together with an undo/redo helper whose stack tracks
 * property edits. setContent takes the model from the factory, caps the root's undo history at 30
 * steps, and then binds the stack to that model.
 */
package com.zentaria.guimph.search;

import com.zentaria.guimph.ModelFactory;
import com.zentaria.guimph.prop.ModelUndoRedoStack;
import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.model.edit.util.IModelViewContentListener;
import com.zentaria.model.featuredata.AbstractModelDesktopDataModel;
import com.zentaria.model.featuredata.IModelDesktopDataModel;

public class PhysicsBuilderDataModel extends AbstractModelDesktopDataModel implements ModelDesktopView {

	private final UndoRedoHelper propertyModel;
	private final ModelUndoRedoStack propertyStore = new ModelUndoRedoStack();

	public PhysicsBuilderDataModel() {
		propertyModel = new UndoRedoHelper(propertyStore);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void setContent(ModelFactory modelFactory) {
		model = modelFactory.getModel();
		model.getNode().getRoot().getUndoManager().setMaximalUndoLength(30);

		propertyStore.setModel(model);
	}

	@Override
	public boolean loadModel(IModelDesktopDataModel other) {
		// Returns true when the other data model holds a different model object. The cast requires
		// other to be a PhysicsBuilderDataModel.
		return ((PhysicsBuilderDataModel) other).model != model;
	}

	@Override
	public UndoRedoHelper getProperties() {
		return propertyModel;
	}

	@Override
	public void addListener(IModelViewContentListener l) {
		listeners.addListener(l);
	}

	@Override
	public void removeListener(IModelViewContentListener l) {
		listeners.removeListener(l);
	}

}
