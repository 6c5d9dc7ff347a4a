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

	/** A view of a geometry: the type is the tag of the geometry it shows. */
	public T create(Object tag, Object type) {
		T view = add(String.valueOf(tag));
		if (type instanceof String) {
			view.geomTag = (String) type;
		}
		return view;
	}

	/** The first view of the list that shows the sequence. */
	public View getCurrentView(com.zentaria.model.savepoint.interfaces.IGeomSequence sequence) {
		for (T view : this) {
			if (sequence != null && view.getGeomSequence() == sequence) {
				return view;
			}
		}
		return null;
	}

	public String uniquetag(String shortName) {
		return (String) super.uniquetag(shortName);
	}
}
