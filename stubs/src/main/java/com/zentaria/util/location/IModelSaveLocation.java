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

	/** The URI of the database model (mphdb://...) when the model is saved in a model database; null otherwise. */
	public java.net.URI getDbUri() {
		return isDatabase() ? java.net.URI.create(path) : null;
	}

	private boolean isDatabase() {
		return path != null && path.startsWith("mphdb:");
	}

	public String getDisplayName() {
		return getFileName();
	}

	public FileLocation getFileLocation() {
		return null;
	}

	public String getFileName() {
		if (isDatabase()) {
			// A database model shows its title.
			return com.zentaria.model.database.DatabaseModelDescriptor.fromDbUri(getDbUri()).getModelVersionTitle();
		}
		return path == null ? "Untitled.mph" : new java.io.File(path).getName();
	}

	public String getFilePath() {
		return path == null ? "" : path;
	}

	public String getLocationString() {
		return path == null ? "" : path;
	}

	public IModelSaveLocation.LocationType getLocationType() {
		return path == null ? LocationType.NONE : isDatabase() ? LocationType.DATABASE : LocationType.FILE;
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
