// Stand-in for the platform's com.zentaria.model.util.PhysicsCompareUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.util.interfaces.InputTree;
import java.util.List;
import java.util.function.Function;

public class PhysicsCompareUtil {
	public PhysicsCompareUtil() {
	}

	/**
	 * A plain comparison (no platform compare engine here): the entities of the two lists side by side by position,
	 * each pair marked same or different by kind, tag, label and enabled state, their children compared the same way.
	 */
	public static InputTree buildCompareTreeFromLists(List<? extends ModelEntity> fromEntities, List<? extends ModelEntity> singletonList, String leftLabel, String string, String leftURI, String rightURI, CopyPasteInfo copyPasteInfo, CopyPasteInfo a7, Function<ModelEntity, String> fetchIcon, Object a9) {
		InputTree root = new InputTree("comparison", null);
		root.setAttribute("label", string);
		root.setAttribute("left", leftURI);
		root.setAttribute("right", rightURI);
		addPairs(root, fromEntities, singletonList, leftURI, rightURI, fetchIcon);
		return root;
	}

	private static void addPairs(InputTree parent, List<? extends ModelEntity> left, List<? extends ModelEntity> right, String leftName, String rightName, Function<ModelEntity, String> fetchIcon) {
		for (int i = 0; i < Math.max(left.size(), right.size()); i++) {
			ModelEntity l = i < left.size() ? left.get(i) : null;
			ModelEntity r = i < right.size() ? right.get(i) : null;
			InputTree node = new InputTree("entity", null);
			String state;
			if (l == null || r == null) {
				state = "only in " + (l == null ? rightName : leftName);
			} else {
				state = describe(l).equals(describe(r)) ? "same" : "different";
			}
			node.setAttribute("label", (l == null ? "-" : describe(l)) + " | " + (r == null ? "-" : describe(r)) + ": " + state);
			if (l != null) {
				node.setAttribute("path", ModelEntityUtil.getEntityPath(l));
				String icon = fetchIcon == null ? null : fetchIcon.apply(l);
				if (icon != null) {
					node.setAttribute("icon", icon);
				}
			}
			addPairs(node, l == null ? new java.util.ArrayList<>() : l.children(), r == null ? new java.util.ArrayList<>() : r.children(), leftName, rightName, fetchIcon);
			parent.addChild(node);
		}
	}

	private static String describe(ModelEntity entity) {
		String label = entity.label();
		return entity.getClass().getSimpleName() + " " + entity.tag() + (label == null || label.isEmpty() ? "" : " \"" + label + "\"") + (entity.isActive() ? "" : " (disabled)");
	}

	/** A plain comparison of two models: their entities side by side, as buildCompareTreeFromLists compares them. */
	public static InputTree buildModelCompareTree(Model a0, Model a1, String string, String leftURI, String rightURI, boolean a5, Function<ModelEntity, String> fetchIcon) {
		InputTree root = new InputTree("comparison", null);
		root.setAttribute("label", string);
		root.setAttribute("left", leftURI);
		root.setAttribute("right", rightURI);
		addPairs(root, a0.children(), a1.children(), leftURI, rightURI, fetchIcon);
		return root;
	}

	public static String getGotoSourceFullDisplay(Model model, String fullName) {
		return null;
	}
}
