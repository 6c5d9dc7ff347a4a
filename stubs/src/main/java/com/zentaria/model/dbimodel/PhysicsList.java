// Stand-in for the platform's com.zentaria.model.dbimodel.PhysicsList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.Iterator;
import java.util.List;

public class PhysicsList<T extends Physics> extends ModelEntityList<T> {
	public PhysicsList() {
	}

	public Physics create(Object identifier, String applmodeID) {
		return create(identifier, applmodeID, null);
	}

	/** A physics interface of the catalogue's id, in the geometry (and so its component) with that tag. */
	public Physics create(Object tag, String applmodeID, String a2) {
		Physics physics = add(String.valueOf(tag));
		GeomSequence geom = a2 == null || getModel() == null || !getModel().geom().hasTag(a2) ? null : getModel().geom(a2);
		// Without a geometry the interface goes into the model's first component (if any).
		String component = geom != null ? geom.model() : getModel() != null && getModel().modelNode().size() > 0 ? getModel().modelNode().get(0).tag() : null;
		physics.init(applmodeID, a2, component);
		return physics;
	}

	@SuppressWarnings("unchecked")
	public T create(String tag, String type, String context) {
		return (T) create((Object) tag, type, context);
	}

	public Physics create(String tag, String applmodeID, String geomTag, String[][] fields) {
		return create(tag, applmodeID, geomTag);
	}

	public List<Object> getPhysints() {
		return new java.util.ArrayList<>();
	}

	/** The model's variable data (the variable providers). */
	private final IVariableData varData = new IVariableData(this::getModel);

	public IVariableData getVarData() {
		return varData;
	}

	public boolean hasTag(Object tag) {
		return super.hasTag(String.valueOf(tag));
	}

	public void initLocalProperties() {
	}

	/**
	 * A component's list: inserts copies of the physics interfaces with those tags from the model file at the path into the
	 * model, in this component (on its geometry); a tag the model has already is replaced by a new one. Rows: messages
	 * (none), the tags of the interfaces inserted, and the tags they had in the file.
	 */
	public String[][] insert(String path, String[] selection, String[] selectedNames) {
		Model target = getModel();
		String component = ((ModelEntity) getContainer()).tag();
		String geomTag = null;
		for (GeomSequence geom : target.geom()) {
			if (component.equals(geom.model())) {
				geomTag = geom.tag();
				break;
			}
		}
		String tag = "insert" + System.nanoTime();
		Model source;
		try {
			source = com.zentaria.model.util.ModelInternalUtil.load(tag, path, null, selectedNames);
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
		List<String> inserted = new java.util.ArrayList<>();
		List<String> sourceTags = new java.util.ArrayList<>();
		try {
			for (String physicsTag : selection) {
				Physics physics = source.physics().get(physicsTag);
				if (physics == null) {
					continue;
				}
				String newTag = target.physics().hasTag(physicsTag) ? com.zentaria.model.util.ModelEntityUtil.getCopyUniqueTag(target.physics(), physics) : physicsTag;
				Physics copy = target.physics().copyFrom(physics, newTag);
				String label = copy.label();
				copy.init(physics.getApplmodeID(), geomTag, component);
				copy.label(label);
				inserted.add(newTag);
				sourceTags.add(physicsTag);
			}
		} finally {
			com.zentaria.model.util.ModelInternalUtil.remove(tag);
		}
		return new String[][] { new String[0], inserted.toArray(new String[0]), sourceTags.toArray(new String[0]) };
	}

	public Iterator<T> iterator() {
		return (Iterator<T>) super.iterator();
	}

	public void remove(String tag) {
		super.remove(tag);
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String defaultIdentifier) {
		return (String) super.uniquetag(defaultIdentifier);
	}
}
