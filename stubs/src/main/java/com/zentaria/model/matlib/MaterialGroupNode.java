// Stand-in for the platform's com.zentaria.model.matlib.MaterialGroupNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MaterialGroupNode extends RecentMaterialLibrary {
	public MaterialGroupNode() {
	}

	public void addPropertyChangeListener(String a0, Object a1) {
	}

	public MaterialGroupNode[] getChildren() {
		return new MaterialGroupNode[0];
	}

	public String getDescription() {
		return null;
	}

	public String getFullName() {
		return null;
	}

	public MaterialLibrary getLibrary() {
		return null;
	}

	public String getName() {
		return null;
	}

	public boolean hasChildren(boolean a0) {
		return false;
	}

	public void removePropertyChangeListener(String a0, Object a1) {
	}

	public String toString() {
		return null;
	}

	public static class LoadState {
		public static final MaterialGroupNode.LoadState FAILED = new LoadState();

		public static final MaterialGroupNode.LoadState LOADED = new LoadState();

		public LoadState() {
		}

		public boolean hasLoadedChildren() {
			return this == LOADED;
		}

		public boolean needLoadingOfChildren() {
			return false;
		}
	}
}
