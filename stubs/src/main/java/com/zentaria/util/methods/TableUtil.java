// Stand-in for the platform's com.zentaria.util.methods.TableUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class TableUtil {
	public TableUtil() {
	}

	public static class TableSortingOrder {
		public TableSortingOrder() {
		}
	}
}
