// Stand-in for the platform's com.zentaria.model.util.PropTensorUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;

/**
 * descr returns the constant's name, and the other members do nothing or return null.
 */
public class PropTensorUtil {
	public PropTensorUtil() {
	}

	public enum Dim {
		DIAGONAL, FULL, ISOTROPIC, SYMMETRIC;

		public String descr() {
			return name();
		}

		public PropAnnotationInfo.TableInfo.CellDisabler getCellDisabler() {
			return null;
		}

		public Object getMatrixPrettifyer(Property property) {
			return null;
		}
	}

	public static class TableDimChangedSideEffect {
		public TableDimChangedSideEffect() {
		}

		public TableDimChangedSideEffect(DescribedProperty selector, String selectorName) {
		}

		public void activate(Property property) {
		}
	}
}
