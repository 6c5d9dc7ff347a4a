/*
 * Defines the actions that add, show or delete the global and results parameter nodes, and that
 * create parameter groups and group cases. The enum Type supplies each action's label, tag, icon
 * and accelerators, and the constructor turns the type into a context type. On each run, doAction
 * asks currentParam for the node. A non-null node sends the action down the add, show or delete
 * path; null, returned for the two group types, sends it down the group-creation path on the
 * model's parameter container. updateSequenceState tells the undo sequence which of these actions
 * to leave out.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.ModelParamGroupCase;
import com.zentaria.model.dbimodel.ParamBase;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ParametersAction extends MphContextAction {
	
	/**
	 * Each constant fixes the tag, text and icon passed to the superclass; only the two delete
	 * types carry an accelerator, DEL in the model tree view.
	 */
	static public enum Type {
		/** "Global parameters" feature */
		ADDPARAMETERS("Parameters", "add_parameters", "parameter.png"),
		/** "Parameters" feature in "Results" */
		ADDRESULTSPARAMETERS("Parameters", "add_results_parameters", "result_parameter.png"),
		/** Parameter group feature */
		ADDPARAMETERGROUP("Parameters", "add_parameter_group", "parameter.png"),
		/** Parameter group case feature */
		ADDPARAMETERGROUPCASE("Parameter_case", "add_parameter_group_case", "parameter_case.png"),
		/** Delete global parameters */
		DELETEPARAMETER("Delete", "delete_parameters", "delete.png", new KeyboardAccelerator("DEL", "modeltreeview")),
		/** Delete results parameters */
		DELETERESULTSPARAMETER("Delete", "delete_results_parameters", "delete.png", new KeyboardAccelerator("DEL", "modeltreeview"));

		
		private String text;
		private String tag;
		private String icon;
		private KeyboardAccelerator[] keyboardAccelerators;
		
		Type(String text, String tag, String icon, KeyboardAccelerator... keyboardAccelerators) {
			this.text = text;
			this.tag = tag;
			this.icon = icon;
			this.keyboardAccelerators = keyboardAccelerators;	
		}
		
		/**
		 * Gets action tag
		 *
		 * @return tag
		 */
		public String getTag() { return tag; }
	}
	
	/**
	 * Fixed at construction; every switch in this class branches on it.
	 */
	private Type actionType;
	
	/**
	 * Creates parameter action
	 *
	 * @param type
	 *            action type
	 */
	public ParametersAction(Type type) {
		super(type.tag, type.text, type.icon == null ? null : new CsIcon(type.icon), type.keyboardAccelerators);
		actionType = type;

		switch (actionType) {
			case ADDPARAMETERS:
			case DELETEPARAMETER:
				setContextType(ContextType.GLOBALDEFINITIONS);
				break;
			case ADDRESULTSPARAMETERS:
			case DELETERESULTSPARAMETER:
				setContextType(ContextType.RESULT);
				break;
			// No break here: the group-case action starts disabled and then falls through, so it
			// also gets the tree context.
			case ADDPARAMETERGROUPCASE:
				setEnabled(false);
			case ADDPARAMETERGROUP:
				setContextType(ContextType.TREE);
				break;
			default: // Do nothing
				break;
		}
	}
	
	/**
	 * Returns current parameter feature or null for the group actions
	 *
	 * @return parameter feature
	 */
	private ParamBase currentParam() {
		// Group types return null, and doAction uses that null to choose the group-creation
		// branch.
		Model model = getWindow().getModel();
		switch (actionType) {
		case ADDPARAMETERS:
		case DELETEPARAMETER:
			return model.param();
		case ADDRESULTSPARAMETERS:
		case DELETERESULTSPARAMETER:
			return model.result().param();
		default: // Do nothing
			return null;
		}
	}
	
	@Override
	protected void doAction() {
		ParamBase pb = currentParam();
		if (pb != null) { 
			switch (actionType) {
			case ADDPARAMETERS:
				getWindow().getModelContext().setContextAndSetFocus(currentParam());
				break;
			case ADDRESULTSPARAMETERS:
				// On a hidden results node the first run only reveals it; a later run, once it is
				// visible, moves context and focus to it.
				if(currentParam().isVisible()){
					getWindow().getModelContext().setContextAndSetFocus(currentParam());
				} else {
					currentParam().setVisible(true);
				}
				break;
			case DELETEPARAMETER:
			case DELETERESULTSPARAMETER:
				QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(
						QuestionView.Type.YES_NO, "Confirm_delete", "Are_you_sure_you_want_to_delete#"
								+ pb.label());
				if (answer.equals(QuestionView.Answer.YES)) {
					// Holding the exception lets the hide step and the global-context reset below
					// run before it is rethrown to the caller.
					RuntimeException err = null;
					try {
						pb.clear();
					} catch (RuntimeException e) {
						err = e;
					}
					// Hide the node even if clearing it failed
					pb.setVisible(false);
					if(actionType == Type.DELETEPARAMETER) {
						// Update context to Global features.
						getWindow().getModelContext().setContext(NonEntityProviderFactory.instance().createGlobalFeatureData(
								getWindow().getDesktopDataModel(), getModel()));
					}
					
					if (err != null) {
						throw err;
					}
					
				}
				break;
			default: // Do nothing
				break;
			}
		}
		else{
			ModelParam param = getWindow().getModel().param();
			switch(actionType) {
			case ADDPARAMETERGROUP:
				// The new group gets a tag from uniquetag("par") and is added to the node group
				// before it takes focus.
				String tag = param.group().uniquetag("par");
				ModelParamGroup feature = param.group().create(tag);
				addEntityToNodeGroup(feature);
				getWindow().getModelContext().setContextAndSetFocus(feature);
				break;
			case ADDPARAMETERGROUPCASE:
				ModelParamGroup group;

				// The target is the selected group, or the owner of a selected case; any other
				// context falls back to index 0, which needs at least one group to exist.
				Object context = getTargetContext();
				if (context instanceof ModelParamGroup) {
					group = (ModelParamGroup) context;
				} else if (context instanceof ModelParamGroupCase) {
					group = ((ModelParamGroupCase) context).group();
				} else {
					// Fall back to the first group
					group = (ModelParamGroup) param.group().get(0);
				}
				String casetag = group.paramCase().uniquetag("case");
				ModelParamGroupCase feature2 = group.paramCase().create(casetag);
				getWindow().getModelContext().setContextAndSetFocus(feature2);
				break;
			default: // Do nothing
				break;
			}
		}
	}

	/**
	 * Undo types:
	 * Exclude: ADDPARAMETERS, ADDRESULTSPARAMETERS when already visible
	 *
	 * @return Undo type
	 */
	@Override
	protected UndoType updateSequenceState() {
		switch (actionType) {
			case ADDPARAMETERS:
				return UndoType.EXCLUDE;
			case ADDRESULTSPARAMETERS:		
				// Revealing a hidden results node is recorded normally; if the node is already
				// visible when this is called, the action is left out of undo.
				return (currentParam().isVisible()) ? UndoType.EXCLUDE : UndoType.NORMAL;
			default:
				return UndoType.NORMAL;
		}
	}

	
	/**
	 * Returns preferred action size of action in toolbar.
	 *
	 * @return preferred action size
	 */
	@Override
	public CsAction.ActionSize getPreferredSize() {
		// Only the results parameters action asks for the large toolbar size.
		if (actionType == Type.ADDRESULTSPARAMETERS) {
			return ActionSize.LARGE;
		}
		return ActionSize.SMALL;
	}
}
