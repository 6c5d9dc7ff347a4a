// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractModelLoader: rebuilds a model from the entity tree its saver wrote, through the model's own lists; node groups get their members (by path) once the whole tree is read; the grouping by type or space dimension.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.InputTreeNode;
import com.zentaria.util.methods.XmlReaderUtil;
import java.io.IOException;
import java.io.Reader;

public class AbstractModelLoader {
	protected String tag;

	protected SaveLoadFile loadFile;

	protected RuntimeException loadException;

	public AbstractModelLoader() {
	}

	protected AbstractModelLoader(String tag, SaveLoadFile loadFile) {
		this.tag = tag;
		this.loadFile = loadFile;
	}

	public RuntimeException getLoadException() {
		return loadException;
	}

	public Model load(ProgressMonitor pm) throws IOException {
		return null;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}

	/** The root element of the XML text. */
	protected static InputTree readXml(Reader reader) {
		InputTreeNode root = new InputTreeNode("xml-root", null);
		XmlReaderUtil.read(reader, root);
		return root.getChildNodes().get(0);
	}

	/** A new model of the type under the tag, with the entities of the tree. */
	protected static Model readModel(String tag, ModelType type, InputTree modelTree) {
		Model model = ModelInternalUtil.create(tag, type);
		readEntity(model, modelTree);
		readGroups(model, modelTree);
		return model;
	}

	/** Gives the model's node groups their members and places, once all their entities are there. */
	private static void readGroups(Model model, InputTree modelTree) {
		for (InputTree list : modelTree.getChildren("list")) {
			Object groups = part(model, list.getAttribute("name"));
			if (groups instanceof com.zentaria.model.dbimodel.NodeGroupList) {
				for (InputTree item : list.getChildren("entity")) {
					com.zentaria.model.dbimodel.NodeGroup group = ((com.zentaria.model.dbimodel.NodeGroupList) groups).get(item.getAttribute("tag"));
					for (InputTree member : item.getChildren("member")) {
						ModelEntity entity = find(model, member.getAttribute("path"));
						if (entity != null) {
							group.add(entity);
						}
					}
					if (item.getAttribute("after") != null) {
						group.placeAfter(find(model, item.getAttribute("after")));
					}
				}
			}
		}
	}

	/** The entity at the path its saver wrote (tags of lists, parts and entities from the model down), or null. */
	private static ModelEntity find(Model model, String path) {
		Object at = model;
		for (String name : path.split("/")) {
			at = at instanceof ModelEntityList && ((ModelEntityList<?>) at).hasTag(name) ? ((ModelEntityList<?>) at).get(name)
					: at instanceof ModelEntity ? part((ModelEntity) at, name) : null;
		}
		return at instanceof ModelEntity ? (ModelEntity) at : null;
	}

	/** Sets the entity's label and state and creates the entities of its lists and parts. */
	protected static void readEntity(ModelEntity entity, InputTree tree) {
		if (tree.getAttribute("label") != null) {
			entity.label(tree.getAttribute("label"));
		}
		entity.active(!"false".equals(tree.getAttribute("active")));
		for (InputTree prop : tree.getChildren("prop")) {
			((com.zentaria.model.dbimodel.PropFeature) entity).set(prop.getAttribute("name"), readValue(prop));
		}
		for (InputTree selection : tree.getChildren("selection")) {
			((com.zentaria.model.dbimodel.GeomFeature) entity).selection(selection.getAttribute("name")).set((String[]) readValue(selection));
		}
		if (tree.getAttribute("component") != null) {
			try {
				entity.getClass().getMethod("model", String.class).invoke(entity, tree.getAttribute("component"));
			} catch (ReflectiveOperationException e) {
				// An entity whose component follows from another one (a mesh from its geometry).
			}
		}
		if ("true".equals(tree.getAttribute("groupByType"))) {
			if (entity instanceof Model) {
				((Model) entity).setGroupByType(true);
			} else if (entity instanceof com.zentaria.model.dbimodel.ModelNode) {
				((com.zentaria.model.dbimodel.ModelNode) entity).setGroupByType(true);
			}
		}
		if ("true".equals(tree.getAttribute("groupBySpaceDimension")) && entity instanceof com.zentaria.model.dbimodel.physics.Physics) {
			((com.zentaria.model.dbimodel.physics.Physics) entity).setGroupBySpaceDimension(true);
		}
		String study = tree.getAttribute("study");
		if (study != null && entity instanceof com.zentaria.model.dbimodel.SolverSequence) {
			((com.zentaria.model.dbimodel.SolverSequence) entity).study(study);
			if ("true".equals(tree.getAttribute("attached"))) {
				((com.zentaria.model.dbimodel.SolverSequence) entity).attach(study);
			}
		} else if (study != null && entity instanceof com.zentaria.model.dbimodel.BatchFeature) {
			((com.zentaria.model.dbimodel.BatchFeature) entity).attach(study);
			if (!"true".equals(tree.getAttribute("attached"))) {
				((com.zentaria.model.dbimodel.BatchFeature) entity).detach();
			}
		}
		readParts(entity, tree);
		InputTree[] diagram = tree.getChildren("diagram");
		if (diagram.length > 0 && entity instanceof com.zentaria.model.dbimodel.physics.Physics && ((com.zentaria.model.dbimodel.physics.Physics) entity).diagram() != null) {
			// The units its features made in the diagram give way to the saved units and connections.
			com.zentaria.model.dbimodel.physics.Physics physics = (com.zentaria.model.dbimodel.physics.Physics) entity;
			com.zentaria.model.dbimodel.DiagramFeatureList features = physics.diagram().feature();
			for (String made : features.tags()) {
				features.remove(made);
			}
			for (InputTree item : diagram[0].getChildren("entity")) {
				com.zentaria.model.dbimodel.DiagramFeature feature = features.create(item.getAttribute("tag"), item.getAttribute("operation"));
				readEntity(feature, item);
				if (item.getAttribute("feature") != null) {
					feature.setPhysicsFeature(physics.feature(item.getAttribute("feature")));
				}
			}
		}
	}

	/** Creates the entities of the lists and parts of the entity (or list) that the tree holds, and the lists' own parts. */
	private static void readParts(ModelEntity entity, InputTree tree) {
		for (InputTree child : tree.getChildren()) {
			if (child.getAttribute("name") == null) {
				continue;
			}
			Object part = part(entity, child.getAttribute("name"));
			if ("list".equals(child.getName()) && part instanceof ModelEntityList) {
				for (InputTree item : child.getChildren("entity")) {
					String operation = item.getAttribute("operation");
					String sdim = item.getAttribute("sdim");
					readEntity(item.getAttribute("context") != null && part instanceof com.zentaria.model.dbimodel.NodeGroupList
							? ((com.zentaria.model.dbimodel.NodeGroupList) part).create(item.getAttribute("tag"), operation, item.getAttribute("context"))
							: operation != null && part instanceof com.zentaria.model.dbimodel.PropFeatureList
							? ((com.zentaria.model.dbimodel.PropFeatureList<?>) part).create(item.getAttribute("tag"), operation)
							: sdim != null && part instanceof com.zentaria.model.dbimodel.GeomList
							? ((com.zentaria.model.dbimodel.GeomList) part).create(item.getAttribute("tag"), Integer.parseInt(sdim))
							: item.getAttribute("applmode") != null && part instanceof com.zentaria.model.dbimodel.PhysicsList
									? ((com.zentaria.model.dbimodel.PhysicsList<?>) part).create(item.getAttribute("tag"), item.getAttribute("applmode"), item.getAttribute("geom"))
							: item.getAttribute("geom") != null && part instanceof com.zentaria.model.dbimodel.ViewList
									? ((com.zentaria.model.dbimodel.ViewList<?>) part).create(item.getAttribute("tag"), item.getAttribute("geom"))
							: ((ModelEntityList<?>) part).create(item.getAttribute("tag")), item);
				}
				readParts((ModelEntity) part, child);
			} else if ("part".equals(child.getName()) && part instanceof ModelEntity) {
				readEntity((ModelEntity) part, child.getChildren("entity")[0]);
			}
		}
	}

	/** The value its saver wrote: a text, truth value or number of its type, or an array of its items. */
	private static Object readValue(InputTree tree) {
		try {
			Class<?> type = tree.getAttribute("type") == null ? null : Class.forName(tree.getAttribute("type"));
			if (type == null || !type.isArray()) {
				return type == null || type == String.class ? tree.getAttribute("value") : type.getMethod("valueOf", String.class).invoke(null, tree.getAttribute("value"));
			}
			InputTree[] items = tree.getChildren("item");
			Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), items.length);
			for (int i = 0; i < items.length; i++) {
				java.lang.reflect.Array.set(array, i, readValue(items[i]));
			}
			return array;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The list or part that the entity's member of the name gives; null when it has none. */
	private static Object part(ModelEntity entity, String name) {
		try {
			return entity.getClass().getMethod(name).invoke(entity);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
