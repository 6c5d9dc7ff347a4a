// Stand-in for the platform's com.zentaria.model.util.LibraryFileDataNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import java.util.List;
import java.util.Set;

public class LibraryFileDataNode implements ILibraryDataNode {
	public LibraryFileDataNode() {
	}

	public LibraryFileDataNode(String libraryTag, boolean autoSynch) {
	}

	public LibraryFileDataNode(String libraryTag, boolean a1, String root) {
	}

	public LibraryFileDataNode(String libraryName, boolean isFolder, String libraryRoot2, String a3) {
	}

	public void addChild(LibraryFileDataNode newNode) {
	}

	public static Set<String> filterByNodeType(String library, String searchString, boolean includeAllRunnable) {
		return new java.util.HashSet<>();
	}

	public static Set<String> getAllRunnable(String library, boolean includeAllRunnable) {
		return new java.util.HashSet<>();
	}

	public static LibraryFileDataNode getBaseLibrary(String libraryTag, String path) {
		return null;
	}

	public String[] getChildPaths() {
		return new String[0];
	}

	public LibraryFileDataNode[] getChildren() {
		return new LibraryFileDataNode[0];
	}

	public String getClientPath() {
		return null;
	}

	public long getCompactFileSize() {
		return 0;
	}

	public static LibraryFileDataNode getDataNode(String libraryTag, String filePath) {
		return null;
	}

	public static LibraryFileDataNode getDataNodeSafe(String libraryTag, String path) {
		return null;
	}

	public String getExpectedComputationTime() {
		return null;
	}

	public long getLastComputationTime() {
		return 0;
	}

	public int getLastModified() {
		return 0;
	}

	public static List<String> getMatchingPaths(String library, String modelName) {
		return new java.util.ArrayList<>();
	}

	public LibraryFileDataNode getNode(String path) {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getPdfLocation() {
		return null;
	}

	public String getPdfResources() {
		return null;
	}

	public long getSolvedFileSize() {
		return 0;
	}

	public LibraryFileDataNode insert(String libraryTag, String tagPath, Object a2, LibraryFileDataNode rootNode) {
		return null;
	}

	public boolean isCompact() {
		return false;
	}

	public boolean isDirectory() {
		return false;
	}

	public boolean isPreview() {
		return false;
	}

	public boolean isRunnable() {
		return false;
	}

	public static void removeBaseLibrary(String libraryTag, String path) {
	}

	public void setCompactFileSize(Long valueOf) {
	}

	public void setExpectedComputationTime(String a0) {
	}

	public void setFileSize(long parseLong) {
	}

	public void setIsRunnable(boolean valueOf) {
	}

	public void setLastComputationTime(String a0) {
	}

	public void setLastModified(long parseLong) {
	}

	public void setLocale(String a0) {
	}

	public void setPdfLocation(String pdf) {
	}

	public void setPdfResources(String pdfResources) {
	}

	public void setSolvedFileSize(Long valueOf) {
	}

	public void setType(Object type) {
	}
}
