// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.operations.IOperation;
import java.util.List;

public class PhysicsFeatureList<T extends PhysicsFeature> extends PropFeatureList<T> {
	public PhysicsFeatureList() {
	}

	public void clear() {
	}

	/** A new feature of the type (its label and default values); a unit of the interface's diagram database also gets its unit in the diagram. */
	public T create(Object tag, Object type) {
		T feature = super.create(tag, type);
		feature.init();
		Physics physics = feature.getApplmode();
		com.zentaria.model.applapi.ApplModeID id = physics == null ? null : com.zentaria.model.applapi.ApplModeCreatorManager.getApplID(physics.getApplmodeID());
		org.eclipse.core.runtime.IConfigurationElement symbol = id == null || id.getDiagram() == null ? null : id.getDiagram().unitOf(String.valueOf(type));
		if (symbol != null) {
			com.zentaria.model.dbimodel.DiagramFeatureList units = physics.diagram().feature();
			units.createUnit(units.uniquetag(com.zentaria.model.operations.operationID.DiagramOperationID.DIAGRAMOBJECT.getShortName()), feature, symbol);
		}
		return feature;
	}

	public T get(int index) {
		return (T) super.get(index);
	}

	public List<IOperation> getOperations() {
		return new java.util.ArrayList<>();
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public void remove(String newItemName) {
		super.remove(newItemName);
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String selectedLabel) {
		return (String) super.uniquetag(selectedLabel);
	}
}
