// Stand-in for the platform's com.zentaria.model.featuredata.IModelDesktopDataModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notifier;

public class IModelDesktopDataModel implements AdapterFactory {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** One provider serves every entity: it gives the entity's lists as its children and its label as its text. */
	private final IFeatureDataProvider featureDataProvider = new IFeatureDataProvider();

	public IModelDesktopDataModel() {
	}

	public Object adapt(Object context, Class<? extends Object> a1) {
		return null;
	}

	public Object adapt(Object arg0, Object arg1) {
		return null;
	}

	public Adapter adapt(Notifier arg0, Object arg1) {
		return null;
	}

	public void adaptAllNew(Notifier arg0) {
	}

	public Adapter adaptNew(Notifier arg0, Object arg1) {
		return null;
	}

	/** Finds the entity whose object id (see getObjectID) is the given one, from the model down; else the first whose entity tag it is. */
	public Object getEntityFromURI(String uRIStr) {
		Object entity = findEntity(uRIStr, true);
		return entity != null ? entity : findEntity(uRIStr, false);
	}

	private Object findEntity(String uRIStr, boolean byObjectID) {
		java.util.List<com.zentaria.model.dbimodel.ModelEntity> level = new java.util.ArrayList<>();
		if (getModel() != null) {
			level.add(getModel());
		}
		while (!level.isEmpty()) {
			java.util.List<com.zentaria.model.dbimodel.ModelEntity> next = new java.util.ArrayList<>();
			for (com.zentaria.model.dbimodel.ModelEntity entity : level) {
				if (java.util.Objects.equals(byObjectID ? getObjectID(entity) : getEntityTag(entity), uRIStr)) {
					return entity;
				}
				next.addAll(entity.children());
			}
			level = next;
		}
		return null;
	}

	/** An entity's tag; "solseq" for a study's Solver Configurations node. */
	public String getEntityTag(Object entity) {
		if (entity instanceof SubStudySolverSequenceFeatureData) {
			return "solseq";
		}
		if (entity instanceof com.zentaria.model.util.IModelViewAttachable && !(entity instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity)) {
			// A node that is no entity (Global Definitions, a Definitions node, their branches): never made the current node.
			return "/";
		}
		return entity instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity ? ((com.zentaria.model.dbimodel.PrimitiveModelEntity) entity).getTag() : null;
	}

	public Placeholder_IModelDesktopDataModel_getFeatureDataFactory getFeatureDataFactory() {
		return (Placeholder_IModelDesktopDataModel_getFeatureDataFactory) parts.computeIfAbsent("getFeatureDataFactory", k -> new Placeholder_IModelDesktopDataModel_getFeatureDataFactory());
	}

	public IFeatureDataProvider getFeatureDataProvider(Object entity) {
		return featureDataProvider;
	}

	public Model getModel() {
		return null;
	}

	/** The tags of the entity and of the entities above it, from the model's down, joined by '/'. */
	public String getObjectID(Object o) {
		if (o instanceof SubStudySolverSequenceFeatureData) {
			return getObjectID(((SubStudySolverSequenceFeatureData) o).getStudy()) + "/solseq";
		}
		if (o instanceof GlobalFeatureData) {
			return ((GlobalFeatureData) o).getModel().getTag() + "/global";
		}
		if (o instanceof com.zentaria.model.definitions.IDefinitionsList || o instanceof com.zentaria.model.util.IModelViewAttachable && !(o instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity)) {
			// A node that is no entity (a Definitions node, a branch of a type or level) or a list shown as a branch: its name below its parent.
			return getObjectID(getFeatureDataProvider(o).getParent(o, this, null)) + "/" + (o instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity ? ((com.zentaria.model.dbimodel.PrimitiveModelEntity) o).getTag() : o);
		}
		if (!(o instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity)) {
			return null;
		}
		StringBuilder id = new StringBuilder();
		for (com.zentaria.model.dbimodel.PrimitiveModelEntity e = (com.zentaria.model.dbimodel.PrimitiveModelEntity) o; e != null; e = e.getContainer()) {
			if (!(e instanceof com.zentaria.model.dbimodel.ModelEntityList)) {
				id.insert(0, id.length() == 0 ? e.getTag() : e.getTag() + "/");
			}
		}
		return id.toString();
	}

	public boolean isFactoryForType(Object arg0) {
		return false;
	}
}
