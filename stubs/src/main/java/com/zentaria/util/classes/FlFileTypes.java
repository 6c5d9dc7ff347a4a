// Stand-in for the platform's com.zentaria.util.classes.FlFileTypes: file types by name extension.
package com.zentaria.util.classes;

import java.io.File;

public class FlFileTypes {
	public static final Object ALL_EXPORTABLE_EXCEL_FORMATS = null;

	public static final Object ALL_IMPORTABLE_POI_EXCEL_FORMATS = null;

	public static FlFileTypes.Type[] ALL_ZENTARIA_TYPES;

	public static final FlFileTypes.Type[] IMAGE_TYPES = { Type.PNG, Type.JPEG, Type.BMP, Type.GIF, Type.TIFF };

	public FlFileTypes() {
	}

	/** The type this filter stands for; null for none. */
	private FlFileTypes.Type type;

	public FlFileTypes(FlFileTypes.Type type) {
		this.type = type;
	}

	public boolean accept(File file) {
		String name = file.getName().toLowerCase(java.util.Locale.ENGLISH);
		for (String extension : getExtensions()) {
			if (name.endsWith("." + extension)) {
				return true;
			}
		}
		return false;
	}

	/** The file name extensions of each type, the first being the one a saved file gets. */
	public String[] getExtensions() {
		if (type == null) {
			return new String[0];
		}
		switch (type) {
		case MPH:
			return new String[] { "mph" };
		case PHYSICS_BUILDER:
			return new String[] { "mphphb" };
		case RECOVERY:
			return new String[] { "mphrecovery" };
		case MODEL_CLASS:
			return new String[] { "class", "java" };
		case JAVA:
			return new String[] { "java" };
		case MATLAB:
			return new String[] { "m" };
		case VBA:
			return new String[] { "vba" };
		case PNG:
			return new String[] { "png" };
		case JPEG:
			return new String[] { "jpg", "jpeg" };
		case BMP:
			return new String[] { "bmp" };
		case GIF:
			return new String[] { "gif" };
		case TIFF:
			return new String[] { "tif", "tiff" };
		case EPS:
			return new String[] { "eps" };
		case XML:
			return new String[] { "xml" };
		case TEXT:
			return new String[] { "txt" };
		case CSV:
			return new String[] { "csv" };
		default:
			return new String[] { "" };
		}
	}

	/** For writing (IOType.WRITE): the filter of the type whose extension the file has; else, or for no such type, null. */
	public static FlFileTypes getFilter(File file, Object a1) {
		if (a1 != IOType.WRITE) {
			return null;
		}
		for (FlFileTypes.Type type : FlFileTypes.Type.values()) {
			FlFileTypes filter = new FlFileTypes(type);
			if (filter.getExtensions().length > 0 && !filter.getExtensions()[0].isEmpty() && filter.accept(file)) {
				return filter;
			}
		}
		return null;
	}

	public String getFirstExtension() {
		return getExtensions().length > 0 ? getExtensions()[0] : null;
	}

	public Object getType() {
		return type;
	}

	public static class IOType {
		public static final Object ALL = null;

		public static final Object IMPORT = null;

		public static final Object WRITE = "write";

		public IOType() {
		}
	}

	public enum Type {
		AC_FILES, ANY, APPLICATION, BMP, COMMON, DEM, DIRECTORY, EPS, GIF, GLTF, GRID, IMAGE, JAVA, JPEG, LINUX_EXECUTABLE, MAC_APPLICATION, MATERIAL_LIBRARY, MATERIAL_LIBRARY_IMPORT, MATLAB, MODEL, MODEL_CLASS, MPH, PHYSICS_BUILDER, PNG, PREFERENCES, RECOVERY, REDUCED_MODEL, TIFF, VBA, WINDOWS_EXECUTABLE, XML, ALL, CSV, DATA, EXCEL, LOG, TABLE, TEXT, s;

		public static final Object ALL_SUPPORTED = null;

		public static final Object ALL_ZENTARIA = null;

		public static final Object DESIGN = null;

		public static final Object MPH_BINARY = null;
	}
}
