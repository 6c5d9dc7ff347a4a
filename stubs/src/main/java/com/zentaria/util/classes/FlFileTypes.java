// Stand-in for the platform's com.zentaria.util.classes.FlFileTypes: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.io.File;

public class FlFileTypes {
	public static final Object ALL_EXPORTABLE_EXCEL_FORMATS = null;

	public static final Object ALL_IMPORTABLE_POI_EXCEL_FORMATS = null;

	public static FlFileTypes.Type[] ALL_ZENTARIA_TYPES;

	public static final FlFileTypes.Type[] IMAGE_TYPES = null;

	public FlFileTypes() {
	}

	public FlFileTypes(FlFileTypes.Type type) {
	}

	public boolean accept(File file) {
		return false;
	}

	public String[] getExtensions() {
		return new String[0];
	}

	public static FlFileTypes getFilter(File file, Object a1) {
		return null;
	}

	public String getFirstExtension() {
		return null;
	}

	public Object getType() {
		return null;
	}

	public static class IOType {
		public static final Object ALL = null;

		public static final Object IMPORT = null;

		public static final Object WRITE = null;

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
