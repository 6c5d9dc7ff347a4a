// Stand-in for the platform's com.zentaria.model.operations.cpl.CplOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.cpl;

public class CplOperationID {
	public CplOperationID() {
	}

	public enum ID {
		GENERAL_PROJECTION;

		public boolean allowAddFromMatLib() {
			return false;
		}

		public static CplOperationID.ID fromOperationID(String operationID) {
			return null;
		}

		public String getDescription() {
			return name();
		}

		public String getName() {
			return name().toLowerCase(java.util.Locale.ENGLISH);
		}

		public String getShortName() {
			return getName();
		}

		public boolean isGlobal() {
			return false;
		}

		public boolean isLocal() {
			return false;
		}

		public boolean isSubOperation() {
			return false;
		}
	}
}
