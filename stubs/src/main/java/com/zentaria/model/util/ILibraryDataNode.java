// Stand-in for the platform's com.zentaria.model.util.ILibraryDataNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.application.util.AddinInfo;
import java.util.Collections;
import java.util.List;

public interface ILibraryDataNode {
	public default ILibraryDataNode getChild(String tag) {
		return null;
	}

	public default String[] getChildTags() {
		return null;
	}

	public default String getDescription() {
		return null;
	}

	public default long getFileSize() {
		return 0;
	}

	public default String getIcon() {
		return null;
	}

	public default String getLocale() {
		return null;
	}

	public default String getTag() {
		return null;
	}

	public default LibraryNodeType getType() {
		return null;
	}

	public default boolean hasChildren(String libraryTag) {
		return false;
	}

	public default boolean isActive() {
		return false;
	}

	public default boolean isActivateable() {
		return false;
	}

	public default boolean isDirectory() {
		return false;
	}

	public default boolean isEnabled() {
		return true;
	}

	public default boolean supportsChildren() {
		return false;
	}

	public interface IAddinLibraryDataNode extends ILibraryDataNode {
		public default AddinInfo getAddinInfo() {
			return null;
		}

		public default List<? extends IAddinLibraryDataNode> getChildNodes() {
			return Collections.emptyList();
		}

		public default String getDescription() {
			return null;
		}

		public default String getToolTip() {
			return null;
		}

		public default void imported(boolean imported) {
		}

		public default boolean isImported() {
			return false;
		}
	}
}
