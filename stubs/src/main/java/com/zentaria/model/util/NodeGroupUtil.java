// Stand-in for the platform's com.zentaria.model.util.NodeGroupUtil: members that the GUI calls; group membership as the groups hold it.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.function.Predicate;

public class NodeGroupUtil {
	public NodeGroupUtil() {
	}

	/** Puts the entity at the end of the group, out of the group it was in. */
	public static void addToGroup(NodeGroup group, ModelEntity entity) {
		if (entity.getNodeGroup() != null) {
			entity.getNodeGroup().remove(entity);
		}
		group.add(entity);
	}

	public static String getEdimStringValueForPhysicsGroup(Physics physics, int theEdim) {
		return null;
	}

	public static Predicate<ModelEntity> getEntityFilterForResultList(ModelEntityList<?> container) {
		return null;
	}

	public static Object getTypeStringValueForResultsGroup(ModelEntity ctx) {
		return null;
	}

	public static boolean iterateBackwards(NodeGroup item) {
		return false;
	}

	public static void placeAfter(NodeGroup group, ModelEntity newPlaceAfter) {
		group.placeAfter(newPlaceAfter);
	}

	public static void placeAfterLastInNoGroupOrAfterSiblingGroups(NodeGroup group, ModelEntityList<?> list, Predicate<? extends Object> entityFilter) {
	}

	public static void removeFromGroup(NodeGroup group, ModelEntity entity, boolean a2) {
		group.remove(entity);
	}
}
