/*
 * Creates a new function feature for one function operation and makes it the focused context.
 * beforePerform picks the context type from the explicit x-context or the menu context, and that
 * type decides what the target is. doAction then picks the list that receives the function: a
 * material's list, the list holding a clicked function, or the model's global list. Under a
 * function-switch feature the new function becomes its child instead. The new tag is made unique
 * from the operation's short name.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.FunctionFeatureList;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubDefinitionsGroupFeatureData;
import com.zentaria.model.featuredata.SubFunctionListFeatureData;
import com.zentaria.model.operations.IFunctionOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.FunctionOperationID;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class FunctionOperationAction extends AbstractOperationAction {
	/**
	 * When set, this replaces the menu context in beforePerform; getXContext fills it lazily from
	 * the menu context.
	 */
	private String xContext;

	public FunctionOperationAction(IOperation op, IGuiOperation guiOp) {
		super("function_", op, guiOp);
		operationId = op.getID();
		shortName = ((IFunctionOperation) op).getShortName();
	}

	@Override
	public String getNamePrefix() {
		return "func";
	}

	@Override
	protected void beforePerform() {
		applyContextType(xContext != null ? xContext : getMenuContext());
	}

	/**
	 * A menu context ending in local maps to definitions and tree maps to tree. Any other non-null
	 * value maps to global definitions, and null maps to tree.
	 */
	private void applyContextType(String menuContext) {
		if(menuContext != null) {
			if(menuContext.endsWith("local")) {
				setContextType(ContextType.DEFINITIONS);
			} else if("tree".equals(menuContext)) {
				setContextType(ContextType.TREE);
			} else {
				setContextType(ContextType.GLOBALDEFINITIONS);
			}
		} else {
			setContextType(ContextType.TREE);
		}
	}

	@Override
	protected void doAction() {
		Object target = getTargetContext();

		boolean isGlobal;
		FunctionFeatureList funcFS;
		if(target instanceof MaterialModel) {
			isGlobal = false;
			funcFS = ((MaterialModel) target).func();
		} else if(target instanceof FunctionFeature) {
			isGlobal = false;
			FunctionFeature func = (FunctionFeature) target;
			String op = func.getOperationID();
			// A function switch keeps its cases in its own list, so the child is created there and
			// tied to the switch's stored parent model if there is one. The method then returns
			// before the list and node-group steps below.
			if(FunctionOperationID.FUNCTIONSWITCH.getID().equals(op)) {
				FunctionFeatureList pll = func.feature();
				FunctionFeature child = pll.create(pll.uniquetag(shortName), operationId);
				if(func.getStoredParent() != null) {
					child.model(func.getStoredParent().tag());
				}
				getDesktop().getModelContext().setContextAndSetFocus(child);
				return;
			}
			funcFS = (FunctionFeatureList) func.getContainer();
		} else {
			isGlobal = true;
			Model model = getDesktop().getModel();
			funcFS = model.func();
		}

		FunctionFeature function = funcFS.create(funcFS.uniquetag(shortName), operationId);
		ModelNode materialContext = null;
		// Definitions nodes yield the component they belong to.
		if(target instanceof SubDefinitionsFeatureData || target instanceof SubFunctionListFeatureData) {
			materialContext = (ModelNode) ((INonEntityItemProvider) target).getAssociatedItem();
		} else if(target instanceof NodeGroup && NodeGroupOperationID.DEFINITIONS.isOfType((PropFeature) target)) {
			materialContext = (ModelNode) ((NodeGroup) target).getContext();
		} else if(target instanceof SubDefinitionsGroupFeatureData) {
			materialContext = (ModelNode) ((SubDefinitionsGroupFeatureData) target).getNodeGroup().getContext();
		}
		// The function is rebound only to a standard model node, and only when it is not already
		// bound to that node.
		if(materialContext != null && materialContext.getModelType() == MODEL_NODE_TYPES.STANDARD &&
				!function.model().equals(materialContext.tag())) {
			function.model(materialContext.tag());
		}
		// Only functions created in the global list are also added to the node group of the tree context.
		if(isGlobal) {
			addEntityToNodeGroup(function);
		}
		getDesktop().getModelContext().setContextAndSetFocus(function);
	}

	@Override
	public boolean runWithProgressThread() {
		return false;
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}

	@Override
	public CsAction.ActionSize getPreferredSize() {
		return CsAction.ActionSize.MEDIUM;
	}

	public String getXContext() {
		if(xContext == null) {
			String menuContext = getMenuContext();
			// Caches local once the menu context ends in local; otherwise stays null and is worked
			// out again on later calls.
			if(menuContext != null && menuContext.endsWith("local")) {
				xContext = "local";
			}
		}
		return xContext;
	}

	public void setXContext(String xContext) {
		this.xContext = xContext;
	}
}
