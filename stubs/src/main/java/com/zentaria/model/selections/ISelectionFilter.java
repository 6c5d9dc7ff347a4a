// Stand-in for the platform's com.zentaria.model.selections.ISelectionFilter: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.selections;

import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.operations.operationID.AppOperationID;
import java.util.Map;

public class ISelectionFilter {
	public ISelectionFilter() {
	}

	public boolean allowVoidDomains() {
		return false;
	}

	public boolean domainFiltering() {
		return false;
	}

	public int[] getAllowedEDims() {
		return new int[0];
	}

	public String getAllowedFeature() {
		return null;
	}

	public Object getAllowedGeometries() {
		return null;
	}

	public ISelectionFilter.SelectionType[] getAllowedTypes() {
		return new ISelectionFilter.SelectionType[0];
	}

	public ISelectionFilter.DomainStatusInfo getDomainStatus(Object selectionDimension, boolean a1) {
		return null;
	}

	public ISelectionFilter.DomainStatus[] getDomainStatus(Object geom, int dim) {
		return new ISelectionFilter.DomainStatus[0];
	}

	public String getLastAllowedFeature() {
		return null;
	}

	public boolean noDomainFiltering() {
		return false;
	}

	public boolean singleSelection() {
		return false;
	}

	public static class DomainStatus {
		public static final Object NOTAPPLICABLE = null;

		public DomainStatus() {
		}

		public String getDescr() {
			return null;
		}

		public boolean isAddable() {
			return false;
		}
	}

	public static class DomainStatusInfo {
		public DomainStatusInfo() {
		}

		public int first() {
			return 0;
		}

		public Map<String, SelectionEntity> getContributesWith() {
			return new java.util.HashMap<>();
		}

		public Map<String, SelectionEntity> getOverriddenBy() {
			return new java.util.HashMap<>();
		}

		public Map<String, SelectionEntity> getOverrides() {
			return new java.util.HashMap<>();
		}

		public ISelectionFilter.DomainStatus[] getStatus() {
			return new ISelectionFilter.DomainStatus[0];
		}

		public Placeholder_DomainStatusInfo_getStatus getStatus(int entity) {
			return null;
		}

		public int limit() {
			return 0;
		}
	}

	public enum SelectionType {
		GLOBAL, OBJECT, OBJECTDIM;

		public static final Object GEOM = null;

		public static final Object GEOMDIM = null;

		public static final Object MESHREMAINING = null;

		public static final Object OBJECTGROUP = null;

		public static final Object VIRTUALOBJECTDIM = null;
	}
}
