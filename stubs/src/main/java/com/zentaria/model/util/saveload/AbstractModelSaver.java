// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractModelSaver: writes a model file on this machine: a zip holding modelinfo.xml, the entity tree in model.xml (a node group with its members' paths, its component and the entity it is placed after; the grouping by type or space dimension) and the entries of the misc saver (guimodel.xml).
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.util.classes.CsXMLWriter;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AbstractModelSaver {
	protected Model model;

	protected SaveLoadFile saveFile;

	protected boolean saveAsCopy;

	protected IModelMiscSaver miscSaver;

	/** The archive entries asked for by name, written when the save ends. */
	private final Map<String, ByteArrayOutputStream> entries = new LinkedHashMap<>();

	public AbstractModelSaver() {
	}

	protected AbstractModelSaver(Object storedModel, SaveLoadFile saveFile, boolean saveAsCopy, IModelMiscSaver miscSaver) {
		this.model = (Model) storedModel;
		this.saveFile = saveFile;
		this.saveAsCopy = saveAsCopy;
		this.miscSaver = miscSaver;
	}

	/** A stream into the archive entry of the name (under the folder, if any). */
	public OutputStream getOutputStream(String a0, String a1) {
		String name = a0 == null || a0.isEmpty() ? a1 : a0 + "/" + a1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entries.put(name, out);
		return out;
	}

	public void save(ProgressMonitor progressMonitor) {
		writeArchive(saveFile.getFile());
	}

	/** Writes the model and the misc saver's entries as a zip file. */
	protected void writeArchive(File target) {
		try {
			writeXmlEntry("modelinfo.xml", writer -> writeModelInfo(writer));
			writeXmlEntry("model.xml", writer -> writeEntity(writer, "Model", model));
			if (miscSaver != null) {
				miscSaver.saveMisc(this);
			}
			File parent = target.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
				for (Map.Entry<String, ByteArrayOutputStream> entry : entries.entrySet()) {
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					zip.write(entry.getValue().toByteArray());
					zip.closeEntry();
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void writeXmlEntry(String name, java.util.function.Consumer<CsXMLWriter> content) {
		CsXMLWriter writer = new CsXMLWriter(new BufferedWriter(new OutputStreamWriter(getOutputStream("", name), StandardCharsets.UTF_8)));
		writer.startDocument();
		content.accept(writer);
		writer.endDocument();
	}

	/** The model's kind and the facts kept outside its tree. */
	protected void writeModelInfo(CsXMLWriter writer) {
		java.util.List<String> atts = new java.util.ArrayList<>(java.util.Arrays.asList("modelType", String.valueOf(model.getModelType()), "tag", model.tag(), "comments", model.comments()));
		if (model.author() != null) {
			atts.addAll(java.util.Arrays.asList("author", String.valueOf(model.author())));
		}
		String[] passwords = model.getPasswords();
		if (passwords[0] != null) {
			atts.addAll(java.util.Arrays.asList("password", passwords[0]));
		}
		if (passwords[1] != null) {
			atts.addAll(java.util.Arrays.asList("runtimePassword", passwords[1]));
		}
		writer.startSection("ModelInfo", atts.toArray(new String[0]));
		writer.endSection();
		if (model.getThumbnail() != null && new File(model.getThumbnail()).isFile()) {
			try (OutputStream out = getOutputStream("", "thumbnail.png")) {
				java.nio.file.Files.copy(new File(model.getThumbnail()).toPath(), out);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** Writes the entity with its lists and parts, in the order they were made. */
	protected static void writeEntity(CsXMLWriter writer, String section, ModelEntity entity) {
		java.util.List<String> atts = new java.util.ArrayList<>();
		atts.add("tag");
		atts.add(entity.tag());
		if (entity.label() != null) {
			atts.add("label");
			atts.add(entity.label());
		}
		atts.add("active");
		atts.add(String.valueOf(entity.isActive()));
		if (entity instanceof com.zentaria.model.dbimodel.PropFeature && ((com.zentaria.model.dbimodel.PropFeature) entity).getOperationID() != null) {
			// The feature type it was created with.
			atts.add("operation");
			atts.add(((com.zentaria.model.dbimodel.PropFeature) entity).getOperationID());
		}
		if (entity.model() != null) {
			// The component the entity belongs to (a geometry, a definition).
			atts.add("component");
			atts.add(entity.model());
		}
		if (entity instanceof com.zentaria.model.dbimodel.GeomSequence) {
			// The geometry's space dimension.
			atts.add("sdim");
			atts.add(String.valueOf(((com.zentaria.model.dbimodel.GeomSequence) entity).getSDim()));
		}
		if (entity instanceof com.zentaria.model.dbimodel.View && ((com.zentaria.model.dbimodel.View) entity).getGeomSequence() != null) {
			// The geometry the view shows.
			atts.add("geom");
			atts.add(((com.zentaria.model.dbimodel.View) entity).getGeomSequence().tag());
		}
		if (entity instanceof com.zentaria.model.dbimodel.physics.Physics && ((com.zentaria.model.dbimodel.physics.Physics) entity).getApplmodeID() != null) {
			// The interface's catalogue id and its geometry.
			atts.addAll(java.util.Arrays.asList("applmode", ((com.zentaria.model.dbimodel.physics.Physics) entity).getApplmodeID()));
			if (((com.zentaria.model.dbimodel.physics.Physics) entity).geom() != null) {
				atts.addAll(java.util.Arrays.asList("geom", ((com.zentaria.model.dbimodel.physics.Physics) entity).geom()));
			}
		}
		if (entity instanceof com.zentaria.model.dbimodel.SolverSequence && ((com.zentaria.model.dbimodel.SolverSequence) entity).study() != null) {
			// The study the solver sequence was made for, and whether the study runs it.
			atts.addAll(java.util.Arrays.asList("study", ((com.zentaria.model.dbimodel.SolverSequence) entity).study(), "attached", String.valueOf(((com.zentaria.model.dbimodel.SolverSequence) entity).isAttached())));
		}
		if (entity instanceof com.zentaria.model.dbimodel.BatchFeature && ((com.zentaria.model.dbimodel.BatchFeature) entity).study() != null) {
			// The study the batch job was made for, and whether the study runs it.
			atts.addAll(java.util.Arrays.asList("study", ((com.zentaria.model.dbimodel.BatchFeature) entity).study(), "attached", String.valueOf(((com.zentaria.model.dbimodel.BatchFeature) entity).isAttached())));
		}
		if (entity instanceof com.zentaria.model.dbimodel.DiagramFeature && ((com.zentaria.model.dbimodel.DiagramFeature) entity).getPhysicsFeature() != null) {
			// The physics feature a diagram unit shows.
			atts.addAll(java.util.Arrays.asList("feature", ((com.zentaria.model.dbimodel.DiagramFeature) entity).getPhysicsFeature().tag()));
		}
		if (entity instanceof Model && ((Model) entity).groupByType() || entity instanceof com.zentaria.model.dbimodel.ModelNode && ((com.zentaria.model.dbimodel.ModelNode) entity).groupByType()) {
			// Its definitions are shown grouped by type.
			atts.addAll(java.util.Arrays.asList("groupByType", "true"));
		}
		if (entity instanceof com.zentaria.model.dbimodel.physics.Physics && ((com.zentaria.model.dbimodel.physics.Physics) entity).groupBySpaceDimension()) {
			atts.addAll(java.util.Arrays.asList("groupBySpaceDimension", "true"));
		}
		if (entity instanceof com.zentaria.model.dbimodel.NodeGroup) {
			// A node group's component and the entity it is placed after.
			com.zentaria.model.dbimodel.NodeGroup group = (com.zentaria.model.dbimodel.NodeGroup) entity;
			if (group.getContext() != null) {
				atts.addAll(java.util.Arrays.asList("context", group.getContext().tag()));
			}
			if (group.getAfter() != null && group.getAfter().getContainer() != null) {
				atts.addAll(java.util.Arrays.asList("after", path(group.getAfter())));
			}
		}
		writer.startSection(section, atts.toArray(new String[0]));
		if (entity instanceof com.zentaria.model.dbimodel.NodeGroup) {
			// Its members, in order, by their paths in the model.
			for (ModelEntity member : ((com.zentaria.model.dbimodel.NodeGroup) entity).getListView()) {
				writer.startSection("member", new String[] { "path", path(member) });
				writer.endSection();
			}
		}
		if (entity instanceof com.zentaria.model.dbimodel.PropFeature) {
			for (Map.Entry<String, Object> prop : field(com.zentaria.model.dbimodel.PropFeature.class, "props", entity).entrySet()) {
				writeValue(writer, "prop", prop.getKey(), prop.getValue());
			}
		}
		if (entity instanceof com.zentaria.model.dbimodel.GeomFeature) {
			// The objects its inputs select.
			for (Map.Entry<String, Object> part : field(com.zentaria.model.dbimodel.GeomFeature.class, "parts", entity).entrySet()) {
				if (part.getValue() instanceof com.zentaria.model.dbimodel.LocalSelection) {
					writeValue(writer, "selection", part.getKey().substring("selection.".length()), ((com.zentaria.model.dbimodel.LocalSelection) part.getValue()).objects());
				}
			}
		}
		writeParts(writer, entity);
		if (entity instanceof com.zentaria.model.dbimodel.physics.Physics && ((com.zentaria.model.dbimodel.physics.Physics) entity).diagram() != null) {
			// The interface's diagram: its units (where they stand) and connections.
			writer.startSection("diagram", new String[0]);
			for (ModelEntity feature : ((com.zentaria.model.dbimodel.physics.Physics) entity).diagram().feature().getListView()) {
				writeEntity(writer, "entity", feature);
			}
			writer.endSection();
		}
		writer.endSection();
	}

	/** Writes the entity's lists (with their entities and own parts) and parts, in the order they were made. */
	private static void writeParts(CsXMLWriter writer, ModelEntity entity) {
		for (Map.Entry<String, Object> part : parts(entity).entrySet()) {
			if (part.getValue() instanceof ModelEntityList) {
				writer.startSection("list", new String[] { "name", part.getKey() });
				for (ModelEntity child : ((ModelEntityList<?>) part.getValue()).getListView()) {
					writeEntity(writer, "entity", child);
				}
				writeParts(writer, (ModelEntity) part.getValue());
				writer.endSection();
			} else if (part.getValue() instanceof ModelEntity) {
				writer.startSection("part", new String[] { "name", part.getKey() });
				writeEntity(writer, "entity", (ModelEntity) part.getValue());
				writer.endSection();
			}
		}
	}

	/** Writes a property value: a text, truth value or number with its type, an array (of any depth) as its items; other values are not kept. */
	private static void writeValue(CsXMLWriter writer, String section, String name, Object value) {
		if (value != null && value.getClass().isArray()) {
			writer.startSection(section, new String[] { "name", name, "type", value.getClass().getName() });
			for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
				writeValue(writer, "item", "", java.lang.reflect.Array.get(value, i));
			}
			writer.endSection();
		} else if (value == null ? "item".equals(section) : value instanceof String || value instanceof Boolean || value instanceof Integer || value instanceof Double) {
			writer.startSection(section, value == null ? new String[0] : new String[] { "name", name, "type", value.getClass().getName(), "value", value.toString() });
			writer.endSection();
		}
	}

	/** The entity's path in its model: the tags of its lists, parts and itself, from the model down, joined by "/". */
	protected static String path(ModelEntity entity) {
		String path = entity.tag();
		for (Object up = entity.getContainer(); up instanceof ModelEntity && !(up instanceof Model); up = ((ModelEntity) up).getContainer()) {
			path = ((ModelEntity) up).tag() + "/" + path;
		}
		return path;
	}

	/** The entity's lists and parts by name (the names of the entity's members that give them). */
	protected static Map<String, Object> parts(ModelEntity entity) {
		return field(ModelEntity.class, "parts", entity);
	}

	/** A copy of the entity's map held in the field of the class. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> field(Class<?> owner, String name, ModelEntity entity) {
		try {
			java.lang.reflect.Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return new LinkedHashMap<>((Map<String, Object>) field.get(entity));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
