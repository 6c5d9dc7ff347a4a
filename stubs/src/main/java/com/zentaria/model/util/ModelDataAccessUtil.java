// Stand-in for the platform's com.zentaria.model.util.ModelDataAccessUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;

public class ModelDataAccessUtil {
	public ModelDataAccessUtil() {
	}

	public static boolean acceptSpec(ParamSpec spec) {
		return false;
	}

	public static boolean acceptType(Property.PropertyType type, Object annotations) {
		return false;
	}

	public static ModelPath findAttributeRef(String tag, ModelEntity entity) {
		return null;
	}

	public static String findExtraSelectorCheckBoxTag(ModelEntity dataFeature, String[] sourceParts) {
		return null;
	}

	public static Integer getNumberOfColumns(ModelEntity dataEntity, String a1) {
		return null;
	}

	public static String getParameterDescription(ParamSpec spec, Object feature, int col) {
		return null;
	}

	public static String getPropertyDescription(Property metaProperty, int col) {
		return null;
	}

	public static Object paramSpecToPropertyType(ParamSpec spec) {
		return null;
	}

	public static class AcceptPropertyType extends PropAnnotationInfo.TypeAcceptor {
		public AcceptPropertyType() {
		}

		public AcceptPropertyType(Property.PropertyType type, boolean a1) {
		}
	}
}
