// Stand-in for the platform's com.zentaria.model.util.SelectionModelUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionFeature;

public class SelectionModelUtil {
	public SelectionModelUtil() {
	}

	public static boolean allEntitiesValid(HideGeom hg2, int dimension, int[] selectedEntities) {
		return false;
	}

	public static boolean anyPhysicsAllowVoids(Model model, String a1) {
		return false;
	}

	public static int[] assocLight(Object selObj, int selectionDimension, int[] entities) {
		return new int[0];
	}

	public static int getMinEntityIndex(Object geomSeq, int selDim) {
		return 0;
	}

	public static int getMinEntityIndexFiltered(Selection selection, GeomSequence seq) {
		return 0;
	}

	public static SimpleSelection getSimpleSelection(Selection sel) {
		return null;
	}

	public static boolean isExtraDimProductSelection(Selection sel) {
		return false;
	}

	public static boolean isUsedNamedSelection(SelectionFeature selection) {
		return false;
	}
}
