// Stand-in for the platform's com.zentaria.model.util.MultiphysicsUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Only getUniqueIdentifier does work, and it needs physics to be a list of model entities. Every
 * other member does nothing or returns false, an empty list or null.
 */
public class MultiphysicsUtil {
	public static Object normalUpdate;

	public MultiphysicsUtil() {
	}

	public static boolean checkIdentifier(String identifier, Object newCoupling, String a2, String[] a3) {
		return false;
	}

	public static Collection<? extends String> getAllCompNames(Model model, PhysicsField physicsField) {
		return new java.util.ArrayList<>();
	}

	public static HashSet<String> getAllFieldNames(Model model, PhysicsField physicsField) {
		return null;
	}

	public static Physics getContainingPhysics(Object owner) {
		return null;
	}

	/** The default identifier, or it with the first number from 2 up that no entity of the list has as tag or identifier. */
	public static String getUniqueIdentifier(String defaultIdentifier, Object a1, Object physics) {
		java.util.Set<String> used = new java.util.HashSet<>();
		for (Object entity : (com.zentaria.model.dbimodel.ModelEntityList<?>) physics) {
			used.add(((com.zentaria.model.dbimodel.ModelEntity) entity).tag());
			if (entity instanceof com.zentaria.model.dbimodel.physics.Physics) {
				used.add(((com.zentaria.model.dbimodel.physics.Physics) entity).identifier());
			}
		}
		String identifier = defaultIdentifier;
		for (int i = 2; used.contains(identifier); i++) {
			identifier = defaultIdentifier + i;
		}
		return identifier;
	}

	public static class DeleteMultipleMuteMultiphysicsCloseable implements AutoCloseable {
		public DeleteMultipleMuteMultiphysicsCloseable() {
		}

		public DeleteMultipleMuteMultiphysicsCloseable(Model model, Collection entities, boolean a2) {
		}

		public void close() {
		}
	}

	public static class SelectionCacheCloseable implements AutoCloseable {
		public SelectionCacheCloseable() {
		}

		public SelectionCacheCloseable(Object model) {
		}

		public SelectionCacheCloseable(Object model, List<? extends PropFeature> features) {
		}

		public void close() {
		}
	}
}
