// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputCols.selection: replace it with the real type.
package com.zentaria.model.applapi;

public enum Placeholder_ModelInputCols_selection {
	;
}
