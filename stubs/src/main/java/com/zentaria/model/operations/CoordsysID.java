// Stand-in for the platform's com.zentaria.model.operations.CoordsysID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.applapi.SDimType;

public enum CoordsysID {
	PML, AbsorbingLayer, InfiniteElement, Boundary, Combined, FromGeometry, Scaling;

	public String action() {
		return id();
	}

	/** Every coordinate system applies to a geometry of any space dimension here. */
	public boolean appliesToSDimType(SDimType sdt) {
		return true;
	}

	/** The coordinate system with that id; null for none. */
	public static CoordsysID get(String operation) {
		for (CoordsysID id : values()) {
			if (id.id().equals(operation)) {
				return id;
			}
		}
		return null;
	}

	public String getIcon() {
		return null;
	}

	public boolean hasRelativeToGeomCoordsys() {
		return false;
	}

	public String id() {
		return name();
	}

	public static class AbsorbingLayer {
		public AbsorbingLayer() {
		}

		public static String action() {
			return null;
		}
	}

	public static class InfiniteElement {
		public InfiniteElement() {
		}

		public static String action() {
			return null;
		}
	}
}
