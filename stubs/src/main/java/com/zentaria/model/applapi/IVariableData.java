// Stand-in for the platform's com.zentaria.model.applapi.IVariableData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.util.ModelInputRequestedData;
import com.zentaria.util.interfaces.InputTree;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IVariableData {
	public IVariableData() {
	}

	/** The model whose definitions are the variables: its parameter groups' parameters and its variables nodes' variables. */
	private java.util.function.Supplier<Model> model = () -> null;

	public IVariableData(java.util.function.Supplier<Model> model) {
		this.model = model;
	}

	/** The model's global parameters and variables by name, in the order the model holds them (a later one of a name wins). */
	private Map<String, com.zentaria.model.dbimodel.Expression> definitions() {
		Map<String, com.zentaria.model.dbimodel.Expression> defs = new java.util.LinkedHashMap<>();
		Model owner = model.get();
		if (owner != null) {
			for (com.zentaria.model.dbimodel.ModelParamGroup group : owner.param().group()) {
				group.getExpressionValues().forEach(e -> defs.put(e.getTag(), e));
			}
			for (com.zentaria.model.dbimodel.Expr variables : owner.variable()) {
				variables.getExpressionValues().forEach(e -> defs.put(e.getTag(), e));
			}
		}
		defs.remove("");
		return defs;
	}

	public String baseNameToKey(String s) {
		return null;
	}

	public String[] getAllTensorVariableKeys() {
		return new String[0];
	}

	public String getDescription(String var) {
		return getScalarDescription(var);
	}

	public IFunctionOperatorInfo getFunctionOrOperatorInfo(String expression) {
		return null;
	}

	/** The model inputs the component's entities provide, by quantity: none here (no stand-in entity provides one). */
	public java.util.Map<String, com.zentaria.util.classes.Pair<Object, Object>> getModelInputContributions(Object tag) {
		return new java.util.HashMap<>();
	}

	/**
	 * The model inputs the model's physics features request, by quantity: a feature's property of its type's catalogue
	 * entry marked as a model input requests its quantity while its value is that model input ("minput.<variable>").
	 */
	public Map<String, Set<ModelInputRequestedData>> getRequestedModelInputs(Model model) {
		Map<String, Set<ModelInputRequestedData>> requested = new java.util.LinkedHashMap<>();
		for (Physics physics : model.physics()) {
			for (com.zentaria.model.dbimodel.physics.PhysicsFeature feature : physics.feature()) {
				if (feature.getFeatureID() == null || !feature.isActive()) {
					continue;
				}
				for (org.eclipse.core.runtime.IConfigurationElement property : feature.getFeatureID().getProperties()) {
					IPhysicalQuantity pq = PhysicalQuantityManager.getID(property.getAttribute("modelinput"));
					if (pq != null && ("minput." + pq.varName()).equals(feature.getString(property.getAttribute("name")))) {
						requested.computeIfAbsent(pq.fieldName(), k -> new java.util.LinkedHashSet<>()).add(new ModelInputRequestedData(feature, feature.selection(), feature));
					}
				}
			}
		}
		return requested;
	}

	public String getScalarDescription(String historyElement) {
		com.zentaria.model.dbimodel.Expression def = definitions().get(historyElement);
		return def == null ? null : def.getDescription();
	}

	/** The model's parameter or variable of that name, or null. */
	public IVariableContainer getScalarVariable(String historyItem) {
		com.zentaria.model.dbimodel.Expression def = definitions().get(historyItem);
		return def == null ? null : new IVariableContainer(def.getTag(), def.getDescription());
	}

	public String getShortVariableName(String a0, String scope) {
		return null;
	}

	public int[] getSize(String tag) {
		return new int[0];
	}

	public IVariableContainer getVariable(String obj) {
		return getScalarVariable(obj);
	}

	/** The variable tree: a root node, under it the model's global definitions, and under that one leaf per parameter or variable (name, description). */
	public InputTree getVariableTree(VariableTreeFilter filter, IModel model) {
		InputTree root = new InputTree("root", null);
		root.setAttribute("tag", "root");
		InputTree definitions = new InputTree("Definitions", root);
		definitions.setAttribute("tag", "Definitions");
		definitions.setAttribute("description", "Global_definitions");
		for (com.zentaria.model.dbimodel.Expression def : definitions().values()) {
			InputTree leaf = new InputTree(def.getTag(), definitions);
			leaf.setAttribute("tag", def.getTag());
			leaf.setAttribute("description", def.getDescription());
			definitions.addChild(leaf);
		}
		if (definitions.getChildCount() > 0) {
			root.addChild(definitions);
		}
		return root;
	}

	public boolean isMatrix(String name) {
		return false;
	}

	public boolean isVector(String tag) {
		return false;
	}

	public String replaceWithCompleteNames(String defn, String scope) {
		return null;
	}

	public void updateDirtyProviders(Model model, Object normalUpdate) {
	}

	public void updateVariables(Object a0, Physics model, Object a2, boolean[] a3) {
	}
}
