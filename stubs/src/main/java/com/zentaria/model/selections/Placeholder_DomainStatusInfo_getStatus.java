// Placeholder for the unknown type of com.zentaria.model.selections.ISelectionFilter.DomainStatusInfo.getStatus(): replace it with the real type.
package com.zentaria.model.selections;

public class Placeholder_DomainStatusInfo_getStatus {
	public Placeholder_DomainStatusInfo_getStatus() {
	}

	public boolean isAddable() {
		return false;
	}

	public boolean isValid() {
		return false;
	}
}
