// Stand-in for the platform's com.zentaria.model.dbimodel.StudyFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IApplPostInfo;
import java.util.List;

public class StudyFeature extends SolverFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public StudyFeature() {
	}

	public boolean activate(Object tag) {
		return false;
	}

	public void activate(String couplingTag, boolean active) {
	}

	/** As the step's operation: a physics analysis solves the physics. */
	public boolean contributesPhysics() {
		return getOperation() instanceof com.zentaria.model.analysis.IAnalysisOperation && ((com.zentaria.model.analysis.IAnalysisOperation) getOperation()).contributesPhysics();
	}

	public String getIdentifierName() {
		return null;
	}

	public String getKey() {
		return null;
	}

	/** The default-plot engine of the step. */
	public IApplPostInfo getPostInfo() {
		return new IApplPostInfo();
	}

	public List getReferenceArray(String propName) {
		return new java.util.ArrayList<>();
	}

	public String[] getStringArray(String a0) {
		return new String[0];
	}

	/** The step's study settings block: the properties set on the step and its type's value lists (none: no block). */
	public com.zentaria.model.operations.IPropBlock[] getBuildingBlocks() {
		String[] names = java.util.Arrays.stream(getPropSet().getNames()).filter(name -> !name.contains("_vector_")).toArray(String[]::new);
		if (names.length == 0) {
			return new com.zentaria.model.operations.IPropBlock[0];
		}
		return new com.zentaria.model.operations.IPropBlock[] {Material.block("study_prop", getDisplayString(), names)};
	}

	/** The rows of the step's tables by name (none before any is set). */
	private final java.util.Map<String, String[][]> tables = new java.util.HashMap<>();

	/** The properties set on the step, and the value lists the study plug-in gives steps of its type (plugin.xml), edited in a list widget. */
	@Override
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		com.zentaria.nativeutil.properties.PropSet set = super.getPropSet();
		for (org.eclipse.core.runtime.IExtension ext : com.zentaria.util.methods.PluginUtil.getExtensionPoint("com.zentaria.model.study.steplists").getExtensions()) {
			for (org.eclipse.core.runtime.IConfigurationElement list : ext.getConfigurationElements()) {
				String name = list.getAttribute("name");
				if (list.getAttribute("step").equals(getOperationID()) && list.getAttribute("columns") == null) {
					set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(name, list.getAttribute("descr"),
							com.zentaria.nativeutil.properties.Property.PropertyType.STRING, () -> getString(name), value -> set(name, value))
							.annotate(new com.zentaria.nativeutil.properties.PropAnnotations().useListWidget("true".equals(list.getAttribute("integer")))));
				} else if (list.getAttribute("step").equals(getOperationID())) {
					// A table of the step's, whose toolbar's Range fills a cell's value list.
					set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(name, list.getAttribute("descr"),
							com.zentaria.nativeutil.properties.Property.PropertyType.TABLE, () -> tables.getOrDefault(name, new String[0][]), value -> tables.put(name, (String[][]) value))
							.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
									new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(list.getAttribute("columns").split(",")).rowButtons().coreActions("range"))));
				}
				if (list.getAttribute("step").equals(getOperationID())) {
					// What the Range dialog last had for the list: its start, step and stop.
					for (String part : new String[] {"_vector_start", "_vector_step", "_vector_stop"}) {
						set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty(name + part, name + part,
								com.zentaria.nativeutil.properties.Property.PropertyType.STRING, () -> getString(name + part), value -> set(name + part, value)));
					}
				}
			}
		}
		return set;
	}

	public boolean hasError() {
		return false;
	}

	public Placeholder_StudyFeature_mglevel mglevel() {
		return (Placeholder_StudyFeature_mglevel) parts.computeIfAbsent("mglevel", k -> new Placeholder_StudyFeature_mglevel());
	}
}
