// Stand-in for the platform's com.zentaria.model.operations.CoordsysID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.applapi.SDimType;

public enum CoordsysID {
	PML, AbsorbingLayer, InfiniteElement;

	public static Object FromGeometry;

	public static Object Scaling;

	public String action() {
		return id();
	}

	public boolean appliesToSDimType(SDimType sdt) {
		return false;
	}

	public static CoordsysID get(String operation) {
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

	public static class Boundary {
		public Boundary() {
		}

		public static Object id() {
			return null;
		}
	}

	public static class Combined {
		public Combined() {
		}

		public static Object id() {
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
