// Stand-in for the platform's com.zentaria.util.location.IModelSaveLocation: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.location;

import com.zentaria.util.classes.FileLocation;
import com.zentaria.util.classes.FlUri;

public class IModelSaveLocation {
	public IModelSaveLocation() {
	}

	public String getDbUri() {
		return null;
	}

	public String getDisplayName() {
		return null;
	}

	public FileLocation getFileLocation() {
		return null;
	}

	public String getFileName() {
		return null;
	}

	public String getFilePath() {
		return null;
	}

	public String getLocationString() {
		return null;
	}

	public IModelSaveLocation.LocationType getLocationType() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getPath() {
		return null;
	}

	public IModelSaveLocation.LocationType getType() {
		return null;
	}

	public FlUri getUri() {
		return null;
	}

	public enum LocationType {
		DATABASE, DRAFT, FILE, NONE;
	}
}
