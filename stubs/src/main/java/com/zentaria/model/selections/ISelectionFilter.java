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
		return null;
	}

	public String getAllowedFeature() {
		return null;
	}

	public Object getAllowedGeometries() {
		return null;
	}

	public ISelectionFilter.SelectionType[] getAllowedTypes() {
		return null;
	}

	public ISelectionFilter.DomainStatusInfo getDomainStatus(Object selectionDimension, boolean a1) {
		return null;
	}

	public ISelectionFilter.DomainStatus[] getDomainStatus(Object geom, int dim) {
		return null;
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
			return null;
		}

		public Map<String, SelectionEntity> getOverriddenBy() {
			return null;
		}

		public Map<String, SelectionEntity> getOverrides() {
			return null;
		}

		public ISelectionFilter.DomainStatus[] getStatus() {
			return null;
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
