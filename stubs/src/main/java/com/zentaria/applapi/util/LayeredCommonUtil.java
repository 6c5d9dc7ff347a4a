// Stand-in for the platform's com.zentaria.applapi.util.LayeredCommonUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.util;

import com.zentaria.applapi.ILayeredShellFeature;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.ParameterEntity;

public class LayeredCommonUtil {
	public LayeredCommonUtil() {
	}

	public static Object endParamName(String paramName) {
		return null;
	}

	public static String[] getLayerExpressions(ParameterEntity item, Material matBottom, Object startParamName, Object endParamName) {
		return new String[0];
	}

	public static ILayeredShellFeature getLayeredShellFeature(ParameterEntity item, boolean a1) {
		return null;
	}

	public static Object getOffsetExpression(Object midplaneOffset, Object thicknessTotal) {
		return null;
	}

	/** The material's thickness scale, its default when not set. */
	public static String getThicknessScale(Material mat) {
		return mat.hasProperty(com.zentaria.model.matlib.LayeredShellPropID.THICKNESS_SCALE.getName()) ? mat.getString(com.zentaria.model.matlib.LayeredShellPropID.THICKNESS_SCALE.getName())
				: com.zentaria.model.matlib.LayeredShellPropID.THICKNESS_SCALE.getDefault();
	}

	public static boolean isLayeredInterface(ParameterEntity item) {
		return false;
	}

	public static String layerParamName(String shellMaterialParam, boolean a1) {
		return null;
	}

	public static Object startParamName(String paramName) {
		return null;
	}
}
