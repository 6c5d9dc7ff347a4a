// Stand-in for the platform's com.zentaria.model.matlib.MaterialLibrary: a material library file on this machine (Java properties XML) and its materials.
package com.zentaria.model.matlib;

import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialModel;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * The file holds the library's description and, per material i (0, 1, ...), material.i.name, material.i.description
 * and material.i.group.TAG = name of each property group, material.i.group.TAG.NAME = value of its property NAME.
 */
public class MaterialLibrary extends MphMaterialLibrary implements CharSequence {
	private final File file;

	private String description;

	private final List<MaterialNode> materials = new ArrayList<>();

	public MaterialLibrary() {
		this(null);
	}

	/** The library of the file, read from it if it exists. */
	MaterialLibrary(File file) {
		this.file = file;
		read();
	}

	/** Reads the library's description and materials again from its file. */
	void read() {
		materials.clear();
		if (file != null && file.isFile()) {
			Properties values = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				values.loadFromXML(in);
			} catch (IOException e) {
				throw new com.zentaria.util.exceptions.FlException("Cannot read the material library " + file + ": " + e.getMessage());
			}
			description = values.getProperty("description");
			for (int i = 0; values.containsKey("material." + i + ".name"); i++) {
				String prefix = "material." + i + ".";
				MaterialNode node = new MaterialNode(this, values.getProperty(prefix + "name"), values.getProperty(prefix + "description"));
				for (String key : new java.util.TreeSet<>(values.stringPropertyNames())) {
					String rest = key.startsWith(prefix + "group.") ? key.substring((prefix + "group.").length()) : null;
					if (rest != null && rest.indexOf('.') != -1) {
						node.getGroupProperties().computeIfAbsent(rest.substring(0, rest.indexOf('.')), g -> new java.util.LinkedHashMap<>())
								.put(rest.substring(rest.indexOf('.') + 1), values.getProperty(key));
					} else if (rest != null) {
						node.getMaterialInfo().put(rest, values.getProperty(key));
					}
				}
				materials.add(node);
			}
		}
	}

	/** The library's name: its file name without extension, lower case, spaces and dots as '_'. */
	public static String nameOf(String fileName) {
		String name = new File(fileName).getName();
		if (name.indexOf('.') != -1) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		return name.toLowerCase(Locale.ENGLISH).trim().replace(' ', '_').replace('.', '_');
	}

	/** Adds the model's material (its label, or tag, and property groups) as a library material. */
	public void addMaterial(Object get) {
		Material material = (Material) get;
		String name = material.label() != null ? material.label() : material.tag();
		MaterialNode node = new MaterialNode(this, name, name);
		for (MaterialModel group : material.propertyGroup().getListView()) {
			node.getMaterialInfo().put(group.tag(), group.label() != null ? group.label() : group.tag());
			for (String property : group.properties()) {
				node.getGroupProperties().computeIfAbsent(group.tag(), g -> new java.util.LinkedHashMap<>()).put(property, group.getString(property));
			}
		}
		materials.add(node);
	}

	/** Adds a copy of another library's material (name, description, property groups); true: the tree changes. */
	@Override
	public boolean addMaterial(MaterialNode material) {
		MaterialNode node = new MaterialNode(this, material.getName(), material.getDescriptiveName());
		node.getMaterialInfo().putAll(material.getMaterialInfo());
		material.getGroupProperties().forEach((group, properties) -> node.getGroupProperties().put(group, new java.util.LinkedHashMap<>(properties)));
		materials.add(node);
		return true;
	}

	public void removeMaterial(MaterialNode mnode) {
		materials.remove(mnode);
	}

	public void addMaterialLibraryListener(MaterialLibraryListener libraryListener) {
	}

	public char charAt(int arg0) {
		return getName().charAt(arg0);
	}

	/** The materials whose name (or description) holds the query's "name" text, case ignored; all for no name. */
	public Object findMaterials(Map<String, String> query) {
		String text = query.get("name") == null ? "" : query.get("name").toLowerCase(Locale.ENGLISH);
		List<MaterialNode> found = new ArrayList<>();
		for (MaterialNode node : materials) {
			if (node.getName().toLowerCase(Locale.ENGLISH).contains(text)
					|| (node.getDescriptiveName() != null && node.getDescriptiveName().toLowerCase(Locale.ENGLISH).contains(text))) {
				found.add(node);
			}
		}
		return found;
	}

	public boolean hasChildren(boolean a0) {
		return !materials.isEmpty();
	}

	public MaterialGroupNode[] getChildren() {
		return materials.toArray(new MaterialGroupNode[0]);
	}

	public String getDescription() {
		return description != null ? description : getName();
	}

	public Object getFileName() {
		return file == null ? null : file.getPath();
	}

	public String getFullName() {
		return getName();
	}

	public MaterialGroupNode.LoadState getLoadState() {
		return MaterialGroupNode.LoadState.LOADED;
	}

	public String getName() {
		return file == null ? "" : nameOf(file.getName());
	}

	public Object getValue() {
		return this;
	}

	public boolean isReadOnly() {
		return file == null || (file.exists() && !file.canWrite());
	}

	public int length() {
		return getName().length();
	}

	/** The library is read when made: loading is done at once. */
	public Future<?> loadLibraryBackground() {
		return CompletableFuture.completedFuture(this);
	}

	public void removeMaterialLibraryListener(MaterialLibraryListener libraryListener) {
	}

	/** Writes the library to its file. */
	public void saveLibrary() {
		Properties values = new Properties();
		if (description != null) {
			values.setProperty("description", description);
		}
		for (int i = 0; i < materials.size(); i++) {
			MaterialNode node = materials.get(i);
			String prefix = "material." + i + ".";
			values.setProperty(prefix + "name", node.getName());
			if (node.getDescriptiveName() != null) {
				values.setProperty(prefix + "description", node.getDescriptiveName());
			}
			for (Map.Entry<String, String> group : node.getMaterialInfo().entrySet()) {
				values.setProperty(prefix + "group." + group.getKey(), group.getValue());
			}
			node.getGroupProperties().forEach((group, properties) -> properties.forEach((name, value) -> values.setProperty(prefix + "group." + group + "." + name, value)));
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			values.storeToXML(out, "Material library");
		} catch (IOException e) {
			throw new com.zentaria.util.exceptions.FlException("Cannot write the material library " + file + ": " + e.getMessage());
		}
		com.zentaria.gui.DesktopConsole.show("Saved material library " + getName() + " (" + materials.size() + " materials): " + file.getPath());
	}

	public void setDescription(String oldDesc) {
		description = oldDesc;
	}

	public CharSequence subSequence(int arg0, int arg1) {
		return getName().subSequence(arg0, arg1);
	}

	public String toString() {
		return getName();
	}
}
