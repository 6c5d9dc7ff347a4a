// Stand-in for the platform's com.zentaria.model.dbimodel.DiagramFeatureList: the units and connections of a diagram. A new
// feature has its kind's default properties; each addition and removal is told to the list's handlers.
package com.zentaria.model.dbimodel;

import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.util.EventManagerWrapper;

public class DiagramFeatureList extends PropFeatureList<DiagramFeature> {
	public DiagramFeatureList() {
	}

	/** A unit (DiagramObject) at the origin, or a connection (DiagramConnection) with both ends free. */
	public DiagramFeature create(Object tag, Object type) {
		DiagramFeature feature = make(tag, type);
		EventManagerWrapper.fire(this, NODE_EVENT_TYPES.ADDCHILD, feature, null);
		return feature;
	}

	/** The unit that shows a physics feature: its symbol's name and size from the diagram database, the feature's tag as label. */
	public DiagramFeature createUnit(String tag, com.zentaria.model.dbimodel.physics.PhysicsFeature physicsFeature, org.eclipse.core.runtime.IConfigurationElement symbol) {
		DiagramFeature feature = make(tag, "DiagramObject");
		feature.setPhysicsFeature(physicsFeature);
		feature.setWithoutLogging("name", symbol.getAttribute("name"));
		feature.setWithoutLogging("label", physicsFeature.getTag());
		feature.setWithoutLogging("desc", physicsFeature.label());
		feature.setWithoutLogging("size", new double[] {Double.parseDouble(symbol.getAttribute("width")), Double.parseDouble(symbol.getAttribute("height"))});
		EventManagerWrapper.fire(this, NODE_EVENT_TYPES.ADDCHILD, feature, null);
		return feature;
	}

	private DiagramFeature make(Object tag, Object type) {
		DiagramFeature feature = super.create(tag, type);
		if ("DiagramConnection".equals(String.valueOf(type))) {
			feature.setWithoutLogging("startEntity", "none");
			feature.setWithoutLogging("startConnector", -1);
			feature.setWithoutLogging("endEntity", "none");
			feature.setWithoutLogging("endConnector", -1);
			feature.setWithoutLogging("startPosition", new double[] {0, 0});
			feature.setWithoutLogging("endPosition", new double[] {0, 0});
			feature.setWithoutLogging("routingpoints", new double[0][]);
		} else {
			feature.setWithoutLogging("pos", new double[] {0, 0});
			feature.setWithoutLogging("size", new double[] {0, 0});
			feature.setWithoutLogging("rotation", 0);
		}
		feature.setWithoutLogging("label_position_offsets", new double[] {0, 0});
		return feature;
	}

	public void remove(String tag) {
		DiagramFeature feature = get(tag);
		super.remove(tag);
		if (feature != null) {
			EventManagerWrapper.fire(this, NODE_EVENT_TYPES.REMOVECHILD, feature, null);
		}
	}
}
