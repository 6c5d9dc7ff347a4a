/*
 * Builds the search action offered for a design feature, or none, depending on the feature's
 * operation type. createActionInfo resolves the feature to an OperationID, picks one of the nested
 * SearchActionInfo subclasses for that type, and then lets that instance veto itself through
 * shouldAddAction. Each subclass fixes a DesignSearchType plus tooltip and button label keys in
 * its constructor, and supplies a title and the SearchValue array that describes what to search
 * for. Link-style searches send the feature tag together with the model's file path and plugin
 * URI. Variable and input searches send the feature's NAME property instead.
 */
package com.zentaria.guimph.design;

import com.zentaria.design.util.DesignSearchType;
import com.zentaria.design.util.OperationID;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.design.util.PropertyID;
import com.zentaria.design.util.SearchValue;
import com.zentaria.gui.ViewManager;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.BuilderUtil;

public class SearchActionInfoFactory {

	/**
	 * Returns null in three cases: fromFeature yields null, the type has no case in the switch, or
	 * the chosen instance's shouldAddAction returns false. For example, a SELECTION_1 feature
	 * nested under an excluded parent builds a SelectionLinkSearch, which then rejects itself, so
	 * the caller gets null.
	 */
	public static SearchActionInfo createActionInfo(final PropFeature propFeature) {
		OperationID opTag = OperationID.fromFeature(propFeature);
		if (opTag == null) {
			return null;
		}

		SearchActionInfo ai;
		switch (opTag) {
			// All fifteen FEATURE_ tags share FeatureLinkSearch, which inherits
			// SelectionLinkSearch's values and its ancestor exclusion.
			case FEATURE_15:
			case FEATURE_1:
			case FEATURE_2:
			case FEATURE_3:
			case FEATURE_4:
			case FEATURE_5:
			case FEATURE_6:
			case FEATURE_7:
			case FEATURE_8:
			case FEATURE_9:
			case FEATURE_10:
			case FEATURE_11:
			case FEATURE_12:
			case FEATURE_13:
			case FEATURE_14:
				ai = new FeatureLinkSearch(propFeature);
				break;
			case SELECTION_2:
			case SELECTION_1:
				ai = new SelectionLinkSearch(propFeature);
				break;
			// PropertyLinkSearch also extends SelectionLinkSearch, so the excluded-parent check
			// applies here as well.
			case PROPERTY_1:
			case PROPERTY_2:
				ai = new PropertyLinkSearch(propFeature);
				break;
			case COMPONENT_4:
			case COMPONENT_2:
			case COMPONENT_3:
			case COMPONENT_1:
				ai = new ComponentLinkSearch(propFeature);
				break;
			case OVERRIDE_RULE:
				ai = new OverrideRuleSearch(propFeature);
				break;
			case SELECTION_FILTER_SEQUENCE:
				ai = new SelectionFilterSearch(propFeature);
				break;
			case VARIABLE_DEFINITION:
				ai = new VariableDefinitionSearch(propFeature);
				break;
			case NAMED_VARIABLE:
				ai = new NamedVariableDefinitionSearch(propFeature);
				break;
			// Both tags share one class, and its getValues branches on which of the two the
			// feature is.
			case TYPED_VARIABLE:
			case TYPED_VARIABLE_ITEM:
				ai = new TypedVariableDeclarationSearch(propFeature);
				break;
			case USER_INPUT:
				ai = new UserInputReferenceSearch(propFeature);
				break;
			case VARIABLE_DECLARATION:
				ai = new VariableDeclarationSearch(propFeature);
				break;
			// ExtraDimensionLinkSearch extends SelectionLinkSearch too, so these five tags also
			// get the ancestor exclusion.
			case EXTRA_DIMENSION_1:
			case EXTRA_DIMENSION_2:
			case EXTRA_DIMENSION_3:
			case EXTRA_DIMENSION_4:
			case EXTRA_DIMENSION_5:
				ai = new ExtraDimensionLinkSearch(propFeature);
				break;
			default:
				return null;
		}
		// The instance has to exist before this check because shouldAddAction is an instance
		// method that subclasses may override.
		return ai.shouldAddAction(propFeature)
				? ai
				: null;
	}

	/**
	 * Sends the same three link values as SelectionLinkSearch but does not extend it, so the
	 * excluded-parent rule does not apply to components.
	 */
	private static final class ComponentLinkSearch extends SearchActionInfo {

		private ComponentLinkSearch(final PropFeature feature) {
			super(DesignSearchType.COMPONENT_LINKS, feature, "Find_links_to_this_component", "Find_links");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Search_for_links_to_the_component_x#" + feature.getDisplayString();
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			// The model file path is read twice: once as given, and once converted by BuilderUtil
			// into a plugin URI, so both forms reach the search.
			return new SearchValue[]{ // Search values
					new SearchValue("text", feature.tag()),
					new SearchValue("modelPath", feature.getModel().getFilePath()),
					new SearchValue("modelPluginUri", BuilderUtil.convertFileToPluginURI(feature.getModel().getFilePath()))};
		}
	}

	/**
	 * Differs from its parent only in search type, label keys and title, and reuses the parent's
	 * four-value getValues unchanged.
	 */
	private static class VariableDeclarationSearch extends VariableDefinitionSearch {

		public VariableDeclarationSearch(final PropFeature feature) {
			super(DesignSearchType.VARIABLE_DECLARATIONS, feature, "Find_declarations_of_this_variable", "Find_declarations");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			String name = PropertyID.NAME.getValue(feature);
			return "Search_for_variable_declarations_of_x#" + name;
		}
	}

	private static class VariableDefinitionSearch extends SearchActionInfo {

		public VariableDefinitionSearch(final PropFeature feature) {
			super(DesignSearchType.VARIABLE_DEFINITIONS, feature, "Find_definitions_of_this_variable", "Find_definitions");
		}

		/**
		 * Lets subclasses reuse the value-building logic while supplying their own search type and
		 * label keys.
		 */
		protected VariableDefinitionSearch(final DesignSearchType searchType, final PropFeature feature, final String toolTipID, final String buttonLabelID) {
			super(searchType, feature, toolTipID, buttonLabelID);
		}

		@Override
		public String getTitle(final PropFeature feature) {
			String name = PropertyID.NAME.getValue(feature);
			return "Search_for_variable_definitions_of_x#" + name;
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			// Quantity comes from PropFeatureUtil, while matchMethod, name and tag are read
			// straight from the feature's properties.
			SearchValue[] vals = new SearchValue[]{
					new SearchValue("quantity", PropFeatureUtil.getQuantity(feature)),
					new SearchValue("matchMethod", PropertyID.MATCH_METHOD.getValue(feature)),
					new SearchValue("name", PropertyID.NAME.getValue(feature)),
					new SearchValue("tag", PropertyID.TAG.getValue(feature))};
			return vals;
		}
	}

	/**
	 * Not a SelectionLinkSearch subclass, so features in any parent get this action as long as the
	 * type matches.
	 */
	private static final class SelectionFilterSearch extends SearchActionInfo {

		public SelectionFilterSearch(final PropFeature feature) {
			super(DesignSearchType.SELECTION_FILTER_LINKS, feature, "Find_features_that_use_this_selection_filter_sequence", "Find_links");
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			return new SearchValue[]{ // Search values
					new SearchValue("text", feature.tag()),
					new SearchValue("modelPath", feature.getModel().getFilePath()),
					new SearchValue("modelPluginUri", BuilderUtil.convertFileToPluginURI(feature.getModel().getFilePath()))};
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Features_that_use_the_selection_filter_sequence_x#" + feature.getDisplayString();
		}
	}

	private static final class ExtraDimensionLinkSearch extends SelectionLinkSearch {

		private ExtraDimensionLinkSearch(final PropFeature feature) {
			super(DesignSearchType.EXTRA_DIMENSION_LINKS, feature, "Find_links_to_this_extra_dimension", "Find_links");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Search_for_links_to_the_extra_dimension_x#" + feature.getDisplayString();
		}
	}

	private static final class FeatureLinkSearch extends SelectionLinkSearch {

		private FeatureLinkSearch(final PropFeature feature) {
			super(DesignSearchType.FEATURE_LINKS, feature, "Find_links_to_this_feature", "Find_links");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Search_for_links_to_the_feature_x#" + feature.getDisplayString();
		}
	}

	/**
	 * Like SelectionFilterSearch, this repeats the link value set without inheriting the ancestor
	 * exclusion.
	 */
	private static final class OverrideRuleSearch extends SearchActionInfo {

		public OverrideRuleSearch(final PropFeature feature) {
			super(DesignSearchType.OVERRIDE_RULE_LINKS, feature, "Find_features_that_use_this_override_rule", "Find_links");
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			return new SearchValue[]{ // Search values
					new SearchValue("text", feature.tag()),
					new SearchValue("modelPath", feature.getModel().getFilePath()),
					new SearchValue("modelPluginUri", BuilderUtil.convertFileToPluginURI(feature.getModel().getFilePath()))};
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Search_for_features_that_use_the_override_rule_x#" + feature.getDisplayString();
		}
	}

	private static final class PropertyLinkSearch extends SelectionLinkSearch {

		private PropertyLinkSearch(final PropFeature feature) {
			super(DesignSearchType.PROPERTY_LINKS, feature, "Find_links_to_this_property", "Find_links");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Search_for_links_to_the_property_x#" + feature.getDisplayString();
		}
	}

	/**
	 * Serves as the base for the feature, property and extra dimension link searches, which
	 * override only the title.
	 */
	protected static class SelectionLinkSearch extends SearchActionInfo {

		private SelectionLinkSearch(final PropFeature feature) {
			super(DesignSearchType.SELECTION_LINKS, feature, "Find_links_to_this_selection", "Find_links");
		}

		/**
		 * Subclasses pass their own search type and label keys through here, and inherit getValues
		 * and shouldAddAction.
		 */
		protected SelectionLinkSearch(final DesignSearchType searchType, final PropFeature feature, final String toolTipID, final String buttonLabelID) {
			super(searchType, feature, toolTipID, buttonLabelID);
		}

		@Override
		public String getTitle(final PropFeature feature) {
			return "Search_for_links_to_the_selection_x#" + feature.getDisplayString();
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			return new SearchValue[]{ // Search values
					new SearchValue("text", feature.tag()),
					new SearchValue("modelPath", feature.getModel().getFilePath()),
					new SearchValue("modelPluginUri", BuilderUtil.convertFileToPluginURI(feature.getModel().getFilePath()))};
		}

		// Link searches are not offered for features inside one of the excluded parent types
		@Override
		public boolean shouldAddAction(final PropFeature feature) {
			// findAncestor returns null when no ancestor has one of the listed operation types,
			// and in that case the action is offered.
			return PropFeatureUtil.findAncestor(feature, (IOperationID[]) (Object) OperationID.LINK_SEARCH_EXCLUDED_PARENTS) == null;
		}
	}

	/**
	 * Searches by the input's name alone and does not use the model path.
	 */
	private static class UserInputReferenceSearch extends SearchActionInfo {

		public UserInputReferenceSearch(final PropFeature feature) {
			super(DesignSearchType.USER_INPUT_REFERENCES, feature, "Find_references_to_this_user_input", "Find_references");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			String name = PropertyID.NAME.getValue(feature);
			return "Search_for_references_to_x#" + name;
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			return new SearchValue[]{new SearchValue("text", PropertyID.NAME.getValue(feature))};
		}
	}

	private static final class TypedVariableDeclarationSearch extends SearchActionInfo {

		private TypedVariableDeclarationSearch(final PropFeature feature) {
			super(DesignSearchType.TYPED_VARIABLE_DECLARATIONS, feature, "Find_declarations_of_this_variable", "Find_declarations");
		}

		@Override
		public String getTitle(final PropFeature feature) {
			String name = PropertyID.NAME.getValue(feature);
			return "Search_for_variable_declarations_of_x#" + name;
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			// Stays null when the feature is neither TYPED_VARIABLE nor TYPED_VARIABLE_ITEM, and
			// is returned that way.
			SearchValue[] vals = null;
			// For the variable itself, its own name becomes the only search value.
			if (OperationID.TYPED_VARIABLE.isOfType(feature)) {
				return new SearchValue[]{new SearchValue("text", PropertyID.NAME.getValue(feature))};
			}
			else if (OperationID.TYPED_VARIABLE_ITEM.isOfType(feature)) {
				// The name is held by the feature two levels up
				PropFeature pf = (PropFeature) feature.getContainer().getContainer();
				// The ancestor's name is paired with the NAME property id, the same pair that
				// NamedVariableDefinitionSearch sends.
				vals = new SearchValue[]{
						new SearchValue("text", PropertyID.NAME.getValue(pf)),
						new SearchValue("name", PropertyID.NAME.getId())};
			}
			return vals;
		}
	}

	/**
	 * Unlike VariableDefinitionSearch, this sends only the name and the NAME property id, with no
	 * quantity, match method or tag.
	 */
	private static class NamedVariableDefinitionSearch extends SearchActionInfo {

		public NamedVariableDefinitionSearch(final PropFeature feature) {
			super(DesignSearchType.NAMED_VARIABLE_DEFINITIONS, feature, "Find_definitions_of_this_variable", "Find_definitions");
		}

		@Override
		public SearchValue[] getValues(final ViewManager viewManager, final PropFeature feature) {
			return new SearchValue[]{
					new SearchValue("text", PropertyID.NAME.getValue(feature)),
					new SearchValue("name", PropertyID.NAME.getId())};
		}

		@Override
		public String getTitle(final PropFeature feature) {
			String name = PropertyID.NAME.getValue(feature);
			return "Search_for_variable_definitions_of_x#" + name;
		}
	}
}
