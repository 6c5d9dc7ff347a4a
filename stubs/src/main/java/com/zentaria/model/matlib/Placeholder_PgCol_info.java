// Placeholder for the unknown type of com.zentaria.model.matlib.MaterialUtil.PgCol.info: replace it with the real type.
package com.zentaria.model.matlib;

public enum Placeholder_PgCol_info {
	;
}
