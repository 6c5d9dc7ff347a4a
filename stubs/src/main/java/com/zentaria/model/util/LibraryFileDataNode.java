// Stand-in for the platform's com.zentaria.model.util.LibraryFileDataNode: the library's folders and files on this machine, as data nodes kept per library by path.
package com.zentaria.model.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LibraryFileDataNode implements ILibraryDataNode {
	/** The nodes of each library by path. */
	private static final Map<String, Map<String, LibraryFileDataNode>> nodes = new HashMap<>();

	private String libraryTag;

	private String path;

	private String name;

	private boolean folder = true;

	private LibraryNodeType type;

	private final Map<String, LibraryFileDataNode> children = new LinkedHashMap<>();

	private long fileSize;

	private long lastModified;

	private boolean runnable;

	private String pdfResources;

	private String pdfLocation;

	private String locale = "";

	private String expectedComputationTime;

	private long lastComputationTime;

	private long solvedFileSize = -1;

	private long compactFileSize = -1;

	public LibraryFileDataNode() {
	}

	/** The root of a library, over its library folders. */
	public LibraryFileDataNode(String libraryTag, boolean autoSynch) {
		this.libraryTag = libraryTag;
	}

	/** A library folder (a base library). */
	public LibraryFileDataNode(String libraryTag, boolean a1, String root) {
		this(libraryTag, true, root, null);
	}

	/** A folder or file of a library, by its path. */
	public LibraryFileDataNode(String libraryName, boolean isFolder, String libraryRoot2, String a3) {
		this.libraryTag = libraryName;
		this.folder = isFolder;
		this.path = libraryRoot2;
		this.name = a3 != null ? a3 : new File(libraryRoot2).getName();
		this.type = isFolder ? null : LibraryNodeType.SOLVED;
		nodes.computeIfAbsent(libraryName, k -> new HashMap<>()).put(libraryRoot2, this);
	}

	public void addChild(LibraryFileDataNode newNode) {
		children.put(newNode.path, newNode);
	}

	public static Set<String> filterByNodeType(String library, String searchString, boolean includeAllRunnable) {
		return new java.util.HashSet<>();
	}

	public static Set<String> getAllRunnable(String library, boolean includeAllRunnable) {
		return new java.util.HashSet<>();
	}

	public static LibraryFileDataNode getBaseLibrary(String libraryTag, String path) {
		return getDataNode(libraryTag, path);
	}

	public String[] getChildPaths() {
		return children.keySet().toArray(new String[0]);
	}

	public LibraryFileDataNode[] getChildren() {
		return children.values().toArray(new LibraryFileDataNode[0]);
	}

	@Override
	public ILibraryDataNode getChild(String tag) {
		return children.get(tag);
	}

	@Override
	public String[] getChildTags() {
		return getChildPaths();
	}

	@Override
	public String getTag() {
		return path;
	}

	@Override
	public String getDescription() {
		return name;
	}

	@Override
	public String getIcon() {
		return runnable ? "application.png" : "model.png";
	}

	@Override
	public LibraryNodeType getType() {
		return type == null ? LibraryNodeType.FOLDER : type;
	}

	@Override
	public boolean supportsChildren() {
		return folder;
	}

	/** A folder with children, listed or on disk. */
	@Override
	public boolean hasChildren(String libraryTag) {
		String[] entries = folder && path != null ? new File(path).list() : null;
		return folder && (!children.isEmpty() || (entries != null && entries.length > 0));
	}

	public String getClientPath() {
		return path;
	}

	public long getCompactFileSize() {
		return compactFileSize;
	}

	/** The node of the path in the library, or null. */
	public static LibraryFileDataNode getDataNode(String libraryTag, String filePath) {
		Map<String, LibraryFileDataNode> library = nodes.get(libraryTag);
		return library == null ? null : library.get(filePath);
	}

	/** The node of the path in the library, else an empty one. */
	public static LibraryFileDataNode getDataNodeSafe(String libraryTag, String path) {
		LibraryFileDataNode node = getDataNode(libraryTag, path);
		return node != null ? node : new LibraryFileDataNode(libraryTag, false);
	}

	public String getExpectedComputationTime() {
		return expectedComputationTime;
	}

	@Override
	public long getFileSize() {
		return fileSize;
	}

	public long getLastComputationTime() {
		return lastComputationTime;
	}

	public int getLastModified() {
		return (int) (lastModified / 1000);
	}

	@Override
	public String getLocale() {
		return locale;
	}

	public static List<String> getMatchingPaths(String library, String modelName) {
		List<String> paths = new ArrayList<>();
		Map<String, LibraryFileDataNode> libraryNodes = nodes.get(library);
		if (libraryNodes != null) {
			for (LibraryFileDataNode node : libraryNodes.values()) {
				if (!node.folder && node.name != null && node.name.equals(modelName)) {
					paths.add(node.path);
				}
			}
		}
		return paths;
	}

	public LibraryFileDataNode getNode(String path) {
		LibraryFileDataNode child = children.get(path);
		return child != null ? child : getDataNode(libraryTag, path);
	}

	public String getName() {
		return path == null ? name : new File(path).getName();
	}

	/** The PDF set for the file, else the PDF of the same name beside it, or null. */
	public String getPdfLocation() {
		if (pdfLocation == null && !folder && path != null) {
			File pdf = new File(path.replaceAll("\\.[^./]+$", "") + ".pdf");
			return pdf.isFile() ? pdf.getPath() : null;
		}
		return pdfLocation;
	}

	public String getPdfResources() {
		return pdfResources;
	}

	public long getSolvedFileSize() {
		return solvedFileSize;
	}

	/**
	 * Puts the file's node below this node, under new nodes of the folders between them (a search result tree): the
	 * folders below this node's path, or for a user library's file below the folder given (where the user library is).
	 */
	public LibraryFileDataNode insert(String libraryTag, String tagPath, Object libraryFolder, LibraryFileDataNode rootNode) {
		LibraryFileDataNode node = rootNode != null ? rootNode : getDataNode(libraryTag, tagPath);
		File folder = new File(tagPath).getParentFile();
		String base = libraryFolder != null ? String.valueOf(libraryFolder) : path;
		if (node == null || folder == null || base == null || !tagPath.startsWith(base + File.separator)) {
			return node;
		}
		LibraryFileDataNode parent = this;
		String parentPath = base;
		for (String name : folder.getPath().substring(base.length()).split(java.util.regex.Pattern.quote(File.separator))) {
			if (!name.isEmpty()) {
				String folderPath = parentPath + File.separator + name;
				parentPath = folderPath;
				LibraryFileDataNode child = parent.children.get(folderPath);
				if (child == null) {
					child = new LibraryFileDataNode();
					child.libraryTag = libraryTag;
					child.path = folderPath;
					child.name = name;
					parent.children.put(folderPath, child);
				}
				parent = child;
			}
		}
		parent.addChild(node);
		return node;
	}

	public boolean isCompact() {
		return type == LibraryNodeType.COMPACT;
	}

	@Override
	public boolean isDirectory() {
		return folder;
	}

	public boolean isPreview() {
		return type == LibraryNodeType.PREVIEW;
	}

	public boolean isRunnable() {
		return runnable;
	}

	public static void removeBaseLibrary(String libraryTag, String path) {
		Map<String, LibraryFileDataNode> library = nodes.get(libraryTag);
		if (library != null) {
			library.remove(path);
		}
	}

	public void setCompactFileSize(Long valueOf) {
		compactFileSize = valueOf;
	}

	public void setExpectedComputationTime(String a0) {
		expectedComputationTime = a0;
	}

	public void setFileSize(long parseLong) {
		fileSize = parseLong;
	}

	public void setIsRunnable(boolean valueOf) {
		runnable = valueOf;
	}

	public void setLastComputationTime(String a0) {
		lastComputationTime = a0 == null || !a0.matches("\\d+") ? 0 : Long.parseLong(a0);
	}

	public void setLastModified(long parseLong) {
		lastModified = parseLong;
	}

	public void setLocale(String a0) {
		locale = a0;
	}

	public void setPdfLocation(String pdf) {
		pdfLocation = pdf;
	}

	public void setPdfResources(String pdfResources) {
		this.pdfResources = pdfResources;
	}

	public void setSolvedFileSize(Long valueOf) {
		solvedFileSize = valueOf;
	}

	/** The kind of file from the library listing: a LibraryNodeType id. */
	public void setType(Object type) {
		this.type = type instanceof LibraryNodeType ? (LibraryNodeType) type : LibraryNodeType.valueOf(String.valueOf(type).toUpperCase(java.util.Locale.ENGLISH));
	}
}
