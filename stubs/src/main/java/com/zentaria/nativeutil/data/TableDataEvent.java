// Stand-in for the platform's com.zentaria.nativeutil.data.TableDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class TableDataEvent {
	public TableDataEvent() {
	}

	public TableDataEvent.TableEventType getEventType() {
		return null;
	}

	public Object getListContext() {
		return null;
	}

	public Object getModelTag() {
		return null;
	}

	public int getRow() {
		return 0;
	}

	public double[][] getRowData() {
		return null;
	}

	public String getTableTag() {
		return null;
	}

	public enum TableEventType {
		TABLE_COLUMN_HEADERS_SET, TABLE_COLUMN_MODIFIED, TABLE_DATA_SET, TABLE_LAST_ROW_DELETED, TABLE_ROW_DELETED, TABLE_ROW_SET, TABLE_ROW_WARNINGS_SET, TABLE_WARNINGS_SET;
	}

	public static class TableListContext {
		public static final Object EVALUATION_GROUP = null;

		public TableListContext() {
		}
	}
}
