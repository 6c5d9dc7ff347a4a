// Stand-in for the platform's com.zentaria.util.location.IModelSaveLocation: where a model is saved; no path while it is unsaved.
package com.zentaria.util.location;

import com.zentaria.util.classes.FileLocation;
import com.zentaria.util.classes.FlUri;

public class IModelSaveLocation {
	private String path;

	public IModelSaveLocation() {
	}

	public IModelSaveLocation(String path) {
		this.path = path;
	}

	public String getDbUri() {
		return null;
	}

	public String getDisplayName() {
		return getFileName();
	}

	public FileLocation getFileLocation() {
		return null;
	}

	public String getFileName() {
		return path == null ? "Untitled.mph" : new java.io.File(path).getName();
	}

	public String getFilePath() {
		return path == null ? "" : path;
	}

	public String getLocationString() {
		return path == null ? "" : path;
	}

	public IModelSaveLocation.LocationType getLocationType() {
		return path == null ? LocationType.NONE : LocationType.FILE;
	}

	public String getName() {
		return getFileName();
	}

	public String getPath() {
		return path;
	}

	public IModelSaveLocation.LocationType getType() {
		return getLocationType();
	}

	public FlUri getUri() {
		return path == null ? null : (FlUri) com.zentaria.util.classes.ModelUri.fromString(path);
	}

	public enum LocationType {
		DATABASE, DRAFT, FILE, NONE;
	}
}
