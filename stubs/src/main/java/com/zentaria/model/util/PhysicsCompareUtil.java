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

	public static InputTree buildCompareTreeFromLists(List<? extends ModelEntity> fromEntities, List<? extends ModelEntity> singletonList, String leftLabel, String string, String leftURI, String rightURI, CopyPasteInfo copyPasteInfo, CopyPasteInfo a7, Function<ModelEntity, String> fetchIcon, Object a9) {
		return null;
	}

	public static InputTree buildModelCompareTree(Model a0, Model a1, String string, String leftURI, String rightURI, boolean a5, Function<ModelEntity, String> fetchIcon) {
		return null;
	}

	public static String getGotoSourceFullDisplay(Model model, String fullName) {
		return null;
	}
}
