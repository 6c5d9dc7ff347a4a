// Stand-in for the platform's com.zentaria.model.featuredata.SubPhysicsFeatureData: in a physics interface grouped by space
// dimension, the node of one level (domains, boundaries, edges, points, global) holding the interface's features of it.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.widgets.CsIcon;
import java.util.List;

public interface SubPhysicsFeatureData {
	public default List<Object> getChildren(Object parent, IModelDesktopDataModel desktopDataModel, WindowType windowType) {
		return null;
	}

	public default int getEdim() {
		return 0;
	}

	public default CsIcon getIcon(SubPhysicsFeatureData subPhysics, boolean a1, WindowType a2) {
		return null;
	}

	public default Physics getPhysics() {
		return null;
	}

	/** The level nodes of the interface: one for each level (entity dimension, -1 for global) that has features, highest first. */
	public static List<Object> levels(Physics physics) {
		List<Object> levels = new java.util.ArrayList<>();
		for (int edim = physics.getGeom() == null ? -1 : physics.getGeom().getSDim(); edim >= -1; edim--) {
			Level level = Level.SHOWN.computeIfAbsent(physics, p -> new java.util.HashMap<>()).computeIfAbsent(edim, e -> new Level(physics, e));
			if (!level.getChildren(physics, null, null).isEmpty()) {
				levels.add(level);
			}
		}
		return levels;
	}

	/** The node of one level. */
	final class Level implements SubPhysicsFeatureData, com.zentaria.model.util.IModelViewAttachable {
		private static final java.util.Map<Physics, java.util.Map<Integer, Level>> SHOWN = new java.util.WeakHashMap<>();

		private final Physics physics;

		private final int edim;

		private Level(Physics physics, int edim) {
			this.physics = physics;
			this.edim = edim;
		}

		/** The interface's features (nodes) of the level, in their order. */
		public List<Object> getChildren(Object parent, IModelDesktopDataModel desktopDataModel, WindowType windowType) {
			List<Object> features = new java.util.ArrayList<>();
			physics.children().forEach(node -> {
				if (node instanceof com.zentaria.model.dbimodel.physics.PhysicsFeature && ((com.zentaria.model.dbimodel.physics.PhysicsFeature) node).getEdim() == edim) {
					features.add(node);
				}
			});
			return features;
		}

		public int getEdim() {
			return edim;
		}

		public Physics getPhysics() {
			return physics;
		}

		public String toString() {
			return com.zentaria.util.methods.Edim.toDisplayString(physics.getGeom() == null ? 0 : physics.getGeom().getSDim(), edim, true);
		}
	}
}
