// Stand-in for the platform's com.zentaria.model.util.ILibraryDataNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.widgets.CsTreeNode;

public class ILibraryDataNode extends LibraryFileDataNode {
	public ILibraryDataNode() {
	}

	public ILibraryDataNode getChild(String tag) {
		return null;
	}

	public String[] getChildTags() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public long getFileSize() {
		return 0;
	}

	public Object getIcon() {
		return null;
	}

	public String getLocale() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public LibraryNodeType getType() {
		return null;
	}

	public boolean hasChildren(String libraryTag) {
		return false;
	}

	public ILibraryDataNode isActive() {
		return null;
	}

	public boolean isDirectory() {
		return false;
	}

	public boolean supportsChildren() {
		return false;
	}

	public static class IAddinLibraryDataNode extends CsTreeNode {
		public IAddinLibraryDataNode() {
		}

		public String getDescription() {
			return null;
		}

		public String getToolTip() {
			return null;
		}

		public void imported(boolean imported) {
		}

		public boolean isImported() {
			return false;
		}
	}
}
