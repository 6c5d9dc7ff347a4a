// Placeholder for the unknown type of com.zentaria.nativeutil.properties.MatrixProp.annotate(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_MatrixProp_annotate {
	public Placeholder_MatrixProp_annotate() {
	}

	public void setNumeric() {
	}

	public void setTableInfo(PropAnnotationInfo.TableInfo matrixTableInfo) {
	}

	public void setValueAdapter(PropAnnotationInfo.ValueAdapter valueAdapter) {
	}
}
