// Stand-in for the platform's com.zentaria.model.dbimodel.ViewList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ViewList<T extends View> extends ModelEntityList<T> {
	public ViewList() {
	}

	public ModelEntity copyToGeometry(String tag, String copyTag, String a2) {
		return null;
	}

	public ModelEntity copyToWorkPlane(String tag, String copyTag, String a2, String a3) {
		return null;
	}

	public T create(Object tag, Object type) {
		return add(String.valueOf(tag));
	}

	public View getCurrentView(com.zentaria.model.savepoint.interfaces.IGeomSequence sequence) {
		return null;
	}

	public String uniquetag(String shortName) {
		return (String) super.uniquetag(shortName);
	}
}
