// Stand-in for the platform's com.zentaria.model.dbimodel.History: the model's history, given back as the calls that build its entity tree.
package com.zentaria.model.dbimodel;

import com.zentaria.model.history.MethodCall;
import com.zentaria.widgets.interfaces.IUpdateRecorderCommand;
import com.zentaria.widgets.recorder.RecorderCommand;

public class History extends ModelEntity {
	public History() {
	}

	public void clear() {
	}

	/**
	 * Writes the calls that build the model's entity tree as code: Java (.java), MATLAB (.m) or
	 * VBA (.vba); the statement syntax follows the extension.
	 */
	public void writeCode(Model model, String path, String extension) {
		java.util.List<String> lines = new java.util.ArrayList<>();
		boolean isJava = "java".equals(extension);
		boolean vba = "vba".equals(extension);
		String end = isJava || "m".equals(extension) ? ";" : "";
		if (isJava) {
			String name = new java.io.File(path).getName().replaceFirst("\\.java$", "");
			lines.add("import com.zentaria.model.dbimodel.Model;");
			lines.add("import com.zentaria.model.util.ModelInternalUtil;");
			lines.add("import com.zentaria.model.util.ModelType;");
			lines.add("");
			lines.add("public class " + name + " {");
			lines.add("  public static Model run() {");
			lines.add("    Model model = ModelInternalUtil.create(\"" + model.tag() + "\", ModelType." + model.getModelType() + ");");
		} else if (vba) {
			lines.add("Sub run()");
			lines.add("  Set model = ModelUtil.create(\"" + model.tag() + "\")");
		} else {
			lines.add("function out = model");
			lines.add("model = ModelUtil.create('" + model.tag() + "');");
		}
		String quote = "m".equals(extension) ? "'" : "\"";
		String indent = isJava ? "    " : vba ? "  " : "";
		writeCalls(lines, indent, vba ? "model" : "model", model, quote, end, vba);
		if (isJava) {
			lines.add("    return model;");
			lines.add("  }");
			lines.add("");
			lines.add("  public static void main(String[] args) {");
			lines.add("    run();");
			lines.add("  }");
			lines.add("}");
		} else if (vba) {
			lines.add("End Sub");
		} else {
			lines.add("out = model;");
		}
		try {
			java.nio.file.Files.write(java.nio.file.Paths.get(path), lines);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** One create (and label) call per entity of the lists below the entity, depth first. */
	private static void writeCalls(java.util.List<String> lines, String indent, String target, ModelEntity entity, String quote, String end, boolean vba) {
		for (ModelEntity child : entity.children()) {
			// The call goes to the list that holds the child, which may be the model's although the tree shows the child
			// under its component.
			if (!(child.getContainer() instanceof ModelEntityList)) {
				// A branch of the model that is made with it (the results): only its lists' entities are created.
				writeCalls(lines, indent, target, child, quote, end, vba);
				continue;
			}
			ModelEntity list = (ModelEntity) child.getContainer();
			String owner = codePath(target, (ModelEntity) list.getContainer(), quote);
			String created = owner + "." + list.tag() + "().create(" + quote + child.tag() + quote + ")";
			lines.add(indent + (vba ? "Call " : "") + created + end);
			String path = owner + "." + list.tag() + "(" + quote + child.tag() + quote + ")";
			if (child.label() != null) {
				lines.add(indent + (vba ? "Call " : "") + path + ".label(" + quote + child.label() + quote + ")" + end);
			}
			writeCalls(lines, indent, target, child, quote, end, vba);
		}
	}

	/** How the code names the entity: the model by its variable, another by its list and tag. */
	private static String codePath(String model, ModelEntity entity, String quote) {
		if (entity instanceof Model) {
			return model;
		}
		ModelEntity list = (ModelEntity) entity.getContainer();
		if (!(list instanceof ModelEntityList)) {
			return codePath(model, list, quote) + "." + entity.tag() + "()";
		}
		return codePath(model, (ModelEntity) list.getContainer(), quote) + "." + list.tag() + "(" + quote + entity.tag() + quote + ")";
	}

	public void disable() {
	}

	public void enable() {
	}

	public void log(MethodCall t) {
	}

	public void remove(RecorderCommand commandToRemove) {
	}

	public void update(IUpdateRecorderCommand updateCommand, int lastIndex) {
	}
}
