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

	public String baseNameToKey(String s) {
		return null;
	}

	public String[] getAllTensorVariableKeys() {
		return new String[0];
	}

	public String getDescription(String var) {
		return null;
	}

	public IFunctionOperatorInfo getFunctionOrOperatorInfo(String expression) {
		return null;
	}

	public java.util.Map<String, com.zentaria.util.classes.Pair<Object, Object>> getModelInputContributions(Object tag) {
		return null;
	}

	public Map<String, Set<ModelInputRequestedData>> getRequestedModelInputs(Model model) {
		return new java.util.HashMap<>();
	}

	public String getScalarDescription(String historyElement) {
		return null;
	}

	public IVariableContainer getScalarVariable(String historyItem) {
		return null;
	}

	public String getShortVariableName(String a0, String scope) {
		return null;
	}

	public int[] getSize(String tag) {
		return new int[0];
	}

	public IVariableContainer getVariable(String obj) {
		return null;
	}

	public InputTree getVariableTree(VariableTreeFilter filter, IModel model) {
		return null;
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
