/*
 * Fills the context menu of an expression editor with items that can be inserted: operators,
 * functions, special prefixes, grouped prefix menus, arguments of the enclosing feature, and, when
 * text is selected, searches for that text. populateMenu drives the whole pass and calls one add*
 * helper per section. Each helper creates an action through createAction, registers it with the
 * shared action manager and adds its tag to a menu path from the shared menu manager. Action keys
 * come from buildActionKey, which joins the menu's full name and an item name. Most sections check
 * the expression type reported by info, through isValidFor or a BUILDER_ARGUMENT comparison,
 * before adding items.
 */
package com.zentaria.guimph.design;

import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.applapi.variables.VariableFunctions;
import com.zentaria.applapi.variables.VariableProvider;
import com.zentaria.design.BuilderFunctionFeature;
import com.zentaria.design.util.ApiVariables;
import com.zentaria.design.util.BuilderFunctionInfos;
import com.zentaria.design.util.DesignSearchType;
import com.zentaria.design.util.OperationID;
import com.zentaria.design.util.PropertyID;
import com.zentaria.design.util.SearchValue;
import com.zentaria.gui.CsApplication;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.prop.PropExpressionAction;
import com.zentaria.guimph.prop.PropExpressionScalarMenuModifier;
import com.zentaria.guimph.prop.ScalarExpressionActionBase;
import com.zentaria.guimph.prop.ScalarExpressionMenuModifier;
import com.zentaria.model.applapi.IFunctionOperatorInfo;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.util.classes.exprparser.BuiltInFunctions;
import com.zentaria.util.methods.ArrayMethods;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;

/**
 * Scalar expression menu modifier whose items come from variable-provider enums, builder functions
 * of the resolved design model, and argument names of the owning feature.
 */
public class ExpressionMenuModifier extends ScalarExpressionMenuModifier {
    /**
     * The fields info, editWidget and actionType used below are inherited; this constructor only
     * passes its values to the base class.
     */
    public ExpressionMenuModifier(final IPropExpressionInfo info, final PropEdit propEdit, final CsActionManager actionManager, final PropExpressionScalarMenuModifier.ExprActionType actionType) {
        super(info, propEdit, actionManager, actionType);
    }
    
    /**
     * Builds the sections in a fixed order: standard items, Operators, Functions, Special
     * prefixes, one menu per '@' group of prefixes, Arguments, then the optional search submenu.
     */
    @Override
    protected void populateMenu(final CsMenuItemContainer csMenuItemContainer) {
        this.addStandardItems((CsMenuItemContainer)csMenuItemContainer);
        final CsMenuManager csMenuManager = this.getMenuManager();
        final CsActionManager actionManager = this.getActionManager();
        // Registered actions are cleared before this pass registers every item again, so each call
        // rebuilds the actions from the current expression type and model.
        actionManager.clear();
        final String fullName = ((CsMenuItemContainer)csMenuItemContainer).getFullName();
        final CsMenu addMenu = csMenuManager.addMenu("operators", "Operators", fullName);
        this.addVectorOperatorActions(csMenuManager, actionManager, addMenu.getFullName());
        final CsMenu addMenu2 = csMenuManager.addMenu("functions", "Functions", fullName);
        this.addFunctionActions(csMenuManager, actionManager, addMenu2.getFullName());
        // Only prefixes whose description does not start with "@" go here; the loop below takes
        // those that do, so a prefix lands in one place, never both.
        final CsMenu addMenu3 = csMenuManager.addMenu("prefixScope", "Special_prefixes", fullName);
        this.addPrefixActions(csMenuManager, actionManager, addMenu3.getFullName());
        final Map<String, CsMenu> hashMap = new HashMap<String, CsMenu>();
        // Prefixes with an "@"-leading description are grouped by the text between the first "@"
        // and the next one, or the end of the string. For "@Group@Rest" the group name is "Group",
        // and for "@Group" it is also "Group".
        for (final VariableProvider.Prefix prefix : VariableProvider.Prefix.values()) {
            final String description = prefix.description();
            if (description != null && description.startsWith("@") && prefix.isValidFor(this.info.getExprType())) {
                int index = description.indexOf("@", 1);
                if (index < 0) {
                    index = description.length();
                }
                final String substring = description.substring(1, index);
                // hashMap keys menus by group name, so prefixes that share a group share one menu,
                // which takes the key of the first such prefix in enum order.
                CsMenu menu = hashMap.get(substring);
                if (menu == null) {
                    menu = csMenuManager.addMenu(prefix.key(), substring, fullName);
                    hashMap.put(substring, menu);
                }
                final String fullName2 = menu.getFullName();
                // A prefix not named in this switch still gets its group menu created, but adds no
                // items to it.
                switch (prefix) {
                    case BUILDER_FUNCTION:
                        this.addBuilderFunctionActions(csMenuManager, actionManager, fullName2);
                        break;
                    case COORDINATE:
                        this.addCoordinateActions(csMenuManager, actionManager, fullName2, fullName);
                        break;
                    case API:
                        this.addApiVariableActions(csMenuManager, actionManager, fullName2);
                        break;
                    case MAP_VARIABLES:
                    case MAP_OPERATORS:
                        this.addMapOperatorActions(csMenuManager, actionManager, fullName2, prefix);
                        break;
                    case ENTITY:
                        this.addEntityVariableActions(csMenuManager, actionManager, fullName2);
                        break;
                }
            }
        }
        // Arguments come after all prefix groups; the menu stays empty when addParameterActions
        // finds no eligible feature.
        this.addParameterActions(csMenuManager, actionManager, csMenuManager.addMenu("arguments", "Arguments", fullName).getFullName());
        // The editor component is cast to CsTextField, so this method requires a text-field
        // editor. selection holds start and end offsets, and equal values mean nothing is
        // selected.
        final int[] selection = ((CsTextField)this.editWidget.getEditorComponent()).getSelectionRange();
        if (selection[0] != selection[1]) {
            // The selected text is trimmed once and then serves both as the search value and as
            // the source of the menu label.
            final String trim = ((CsTextField)this.editWidget.getEditorComponent()).getCurrentText().substring(selection[0], selection[1]).trim();
            csMenuManager.addSeparator(fullName);
            String s;
            // Labels are capped at ten characters plus "..."; the selection "temperature_in" gives
            // the label "temperatur...".
            if (trim.length() > 10) {
                s = String.valueOf(trim.substring(0, 10)) + "...";
            }
            else {
                s = trim;
            }
            final String string = "Search_for_x#" + s;
            // addSearchAction places its items under fullName + ".search", so this submenu key
            // must stay "search".
            csMenuManager.addMenu("search", string, fullName);
            // The two searches share the same text and title and differ only in search type:
            // declarations or definitions.
            final SearchAction searchAction = new SearchAction(DesignSearchType.DECLARATIONS, "all_decl", "Declarations", trim, string);
            final SearchAction searchAction2 = new SearchAction(DesignSearchType.DEFINITIONS, "all_def", "Definitions", trim, string);
            // The search actions come from the active desktop's action manager and are then
            // registered in this menu's manager as well.
            final CsActionManager actionManager2 = CsApplication.getInstance().getActiveDesktop().getActionManager();
            actionManager.forceCachingOfActions();
            this.addSearchAction(actionManager2, actionManager, searchAction, csMenuManager, fullName);
            this.addSearchAction(actionManager2, actionManager, searchAction2, csMenuManager, fullName);
        }
    }
    
    private void addMapOperatorActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s, final VariableProvider.Prefix prefix) {
        final String[] split = prefix.description().split("@");
        if (split.length < 3) {
            return;
        }
        String s2 = null;
        for (final VariableProvider.MapOperatorVars mapOperatorVars : VariableProvider.MapOperatorVars.values()) {
            final String replace = String.valueOf(prefix.key()) + "%" + mapOperatorVars.name();
            final String string = String.valueOf(prefix.text()) + mapOperatorVars.name();
            final String description = mapOperatorVars.description();
            // Operator members add an "(expr)" form whose key ends in "_op", so it cannot clash
            // with the plain key built from the same name.
            if (mapOperatorVars.isOperator()) {
                final String string2 = split[2] + "@" + description;
                final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, String.valueOf(replace) + "_op"), String.valueOf(string) + "(expr)", string2, Integer.MIN_VALUE);
                csActionManager.addAction(propExpressionAction);
                csMenuManager.addAction(propExpressionAction.getTag(), s);
                // s2 becomes the description of the plain entry added below: a
                // "Coupling_valid_variable" description for operators, the member's own
                // description for the others.
                s2 = "Coupling_valid_variable@" + description;
            }
            else {
                s2 = description;
            }
            // MAP_OPERATORS adds only the operator forms. MAP_VARIABLES adds those too, plus plain
            // entries, and skips any non-operator member whose description is null.
            if (s2 == null || prefix == VariableProvider.Prefix.MAP_OPERATORS) {
                continue;
            }
            final ScalarExpressionActionBase propExpressionAction2 = this.createAction(this.buildActionKey(s, replace), string, s2, Integer.MIN_VALUE);
            csActionManager.addAction(propExpressionAction2);
            csMenuManager.addAction(propExpressionAction2.getTag(), s);
        }
    }
    
    /**
     * Adds six vector operators (gradient, curl, divergence, cross product, dot product,
     * transpose), each labelled with its Unicode symbol. For builder arguments it adds nothing,
     * which leaves the Operators menu empty.
     */
    private void addVectorOperatorActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s) {
        if (this.info.getExprType() == ExpressionInfo.ExprType.BUILDER_ARGUMENT) {
            return;
        }
        final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, "grad"), "\u2207", "Gradient", Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction);
        csMenuManager.addAction(propExpressionAction.getTag(), s);
        final ScalarExpressionActionBase propExpressionAction2 = this.createAction(this.buildActionKey(s, "curl"), "\u2207\u00d7", "Curl", Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction2);
        csMenuManager.addAction(propExpressionAction2.getTag(), s);
        final ScalarExpressionActionBase propExpressionAction3 = this.createAction(this.buildActionKey(s, "div"), "\u2207\u00b7", "Divergence", Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction3);
        csMenuManager.addAction(propExpressionAction3.getTag(), s);
        final ScalarExpressionActionBase propExpressionAction4 = this.createAction(this.buildActionKey(s, "cross"), "\u00d7", "Cross_product", Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction4);
        csMenuManager.addAction(propExpressionAction4.getTag(), s);
        final ScalarExpressionActionBase propExpressionAction5 = this.createAction(this.buildActionKey(s, "dot"), "\u00b7", "Dot_product", Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction5);
        csMenuManager.addAction(propExpressionAction5.getTag(), s);
        final ScalarExpressionActionBase propExpressionAction6 = this.createAction(this.buildActionKey(s, "transpose"), "\u1d40", "Transpose", Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction6);
        csMenuManager.addAction(propExpressionAction6.getTag(), s);
    }
    
    /**
     * Fills up to three submenus: Variable functions (left out for builder arguments), General
     * functions and Frame functions.
     */
    private void addFunctionActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s) {
        if (this.info.getExprType() != ExpressionInfo.ExprType.BUILDER_ARGUMENT) {
            final CsMenu addMenu = csMenuManager.addMenu("parser", "Variable_functions", s);
            for (final Map.Entry<String, VariableFunctions.Function> entry : VariableFunctions.FUNCTIONS.entrySet()) {
                final VariableFunctions.Function function = entry.getValue();
                final String key = entry.getKey();
                // Names that GeneralFunctions.fromName recognises are left out of this submenu;
                // general functions appear only through the General_functions loop below, and only
                // when they are valid and described.
                if (VariableProvider.GeneralFunctions.fromName(key) != VariableProvider.GeneralFunctions.NONE) {
                    continue;
                }
                final String string = this.argumentSignature(function.name, function.argumentCount(), function.optionalArguments());
                final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, key), string, function.description, Integer.MIN_VALUE);
                csActionManager.addAction(propExpressionAction);
                csMenuManager.addAction(propExpressionAction.getTag(), addMenu.getFullName());
            }
        }
        final CsMenu addMenu2 = csMenuManager.addMenu("general", "General_functions", s);
        final VariableProvider.GeneralFunctions[] values = VariableProvider.GeneralFunctions.values();
        for (int i = 0; i < values.length; ++i) {
            final VariableProvider.GeneralFunctions generalFunctions = values[i];
            if (generalFunctions.description() != null && generalFunctions.isValidFor(this.info.getExprType())) {
                final String symbol = generalFunctions.symbol();
                // General functions have no optional arguments, so an empty flag array is passed;
                // a two-argument symbol "f" shows as "f(var1,var2)".
                final String string2 = this.argumentSignature(generalFunctions.symbol(), generalFunctions.argumentCount(), new boolean[0]);
                final ScalarExpressionActionBase propExpressionAction2 = this.createAction(this.buildActionKey(s, symbol), string2, generalFunctions.description(), Integer.MIN_VALUE);
                csActionManager.addAction(propExpressionAction2);
                csMenuManager.addAction(propExpressionAction2.getTag(), addMenu2.getFullName());
            }
        }
        final CsMenu addMenu3 = csMenuManager.addMenu("frame", "Frame_functions", s);
        final VariableProvider.FrameOperator[] values2 = VariableProvider.FrameOperator.values();
        for (int j = 0; j < values2.length; ++j) {
            final VariableProvider.FrameOperator frameOperator = values2[j];
            // Each valid frame operator is paired with every frame prefix, one entry per pair. The
            // label is "prefix.operator(var)", and the description is the operator description
            // followed by the localized frame description in lower case.
            if (frameOperator.symbol() != null && frameOperator.isValidFor(this.info.getExprType())) {
                final VariableProvider.FramePrefix[] values3 = VariableProvider.FramePrefix.values();
                for (int k = 0; k < values3.length; ++k) {
                    final VariableProvider.FramePrefix framePrefix = values3[k];
                    final String buildActionKey = this.buildActionKey(s, String.valueOf(framePrefix.symbol()) + "%" + frameOperator.symbol());
                    final String string3 = this.argumentSignature(String.valueOf(framePrefix.symbol()) + "." + frameOperator.symbol(), 1, new boolean[0]);
                    final String s2 = String.valueOf(frameOperator.description()) + FlLocale.getString(framePrefix.frame().descr()).toLowerCase(Locale.ENGLISH);
                    final ScalarExpressionActionBase propExpressionAction3 = this.createAction(buildActionKey, string3, s2, Integer.MIN_VALUE);
                    csActionManager.addAction(propExpressionAction3);
                    csMenuManager.addAction(propExpressionAction3.getTag(), addMenu3.getFullName());
                }
            }
        }
    }
    
    // Action keys use '%' in place of every '.'
    private String buildActionKey(final String s, final String s2) {
        // buildActionKey("menu.functions", "sin") gives "menu%functions%sin"; an item name
        // containing dots is changed the same way.
        return (String.valueOf(s) + "%" + s2).replace('.', '%');
    }
    
    /**
     * Lists builder functions in nested group menus. The active builder-function features of a
     * resolved Design model come first, then the physics builder functions from
     * PhysicalQuantityManager. map caches the group menus for this call, so a group shared by
     * several functions gets one menu.
     */
    private void addBuilderFunctionActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s) {
        final Map<String, CsMenu> map = new HashMap<String, CsMenu>();
        final Set<String> set = new HashSet<String>();
        final IModel resolveModel = this.info.resolveModel();
        // Model-defined functions are offered only when the resolved model is a Design; otherwise
        // only the physics builder functions follow.
        if (resolveModel instanceof Design) {
            for (final PropFeature propFeature : ((Design)resolveModel).materialGroup()) {
                // Skips features of other types, inactive features, and the feature that owns the
                // expression being edited.
                if (!OperationID.BUILDER_FUNCTION.isOfType(propFeature) || !propFeature.isActive() || propFeature == this.info.getFeature()) {
                    continue;
                }
                final BuilderFunctionFeature functionFeature = new BuilderFunctionFeature(propFeature);
                String s2 = functionFeature.name();
                // A name that lacks the builder-function prefix text gets it, so the inserted text
                // always carries the prefix.
                if (!s2.startsWith(VariableProvider.Prefix.BUILDER_FUNCTION.text())) {
                    s2 = String.valueOf(VariableProvider.Prefix.BUILDER_FUNCTION.text()) + s2;
                }
                if (set.contains(s2)) {
                    continue;
                }
                final IFunctionOperatorInfo functionInfo = BuilderFunctionInfos.create(s2, propFeature, functionFeature.size());
                // Grouping uses the first allowed argument count, so allowedNArgs() must return at
                // least one entry. Functions whose group is NONE get no menu entry.
                final BuiltInFunctions.GroupNode group = functionInfo.plotGroup(true, functionInfo.allowedNArgs()[0]);
                if (group == BuiltInFunctions.Group.NONE) {
                    continue;
                }
                this.addFunctionAction(csMenuManager, csActionManager, this.findGroupMenu(csMenuManager, s, map, group), s2, functionInfo);
            }
        }
        // Each physics builder function's map key serves both as the key suffix and as the name in
        // its label, under the same grouping rule as above.
        for (final Map.Entry<String, IFunctionOperatorInfo> entry : PhysicalQuantityManager.getPhysicsBuilderFunctions().entrySet()) {
            final String key = entry.getKey();
            if (set.contains(key) && entry.getValue().type() == IFunctionOperatorInfo.Type.BUILDERFUNC) {
                continue;
            }
            final IFunctionOperatorInfo value = entry.getValue();
            final BuiltInFunctions.GroupNode group2 = value.plotGroup(true, value.allowedNArgs()[0]);
            if (group2 == BuiltInFunctions.Group.NONE) {
                continue;
            }
            this.addFunctionAction(csMenuManager, csActionManager, this.findGroupMenu(csMenuManager, s, map, group2), key, value);
        }
    }
    
    /**
     * Returns the full name of the menu for group and creates any missing menus along its parent
     * chain. Parents are pushed onto a stack and popped root first. Each level's cache key is the
     * path of names so far: for group "b" under root "a", the keys are "a/" then "a/b/", and menu
     * "b" is created under menu "a".
     */
    private String findGroupMenu(final CsMenuManager csMenuManager, String fullName, final Map<String, CsMenu> map, BuiltInFunctions.GroupNode group) {
        final Stack<BuiltInFunctions.GroupNode> stack = new Stack<BuiltInFunctions.GroupNode>();
        while (group != null) {
            stack.add(group);
            group = group.parent(false);
        }
        final StringBuilder sb = new StringBuilder();
        while (!stack.isEmpty()) {
            final BuiltInFunctions.GroupNode node = stack.pop();
            // Dots in node names become underscores in both the menu key and the cache path.
            final String replace = node.name().replace(".", "_");
            sb.append(replace).append("/");
            CsMenu menu = map.get(sb.toString());
            if (menu == null) {
                menu = csMenuManager.addMenu(replace, node.desc(false), fullName);
                map.put(sb.toString(), menu);
            }
            fullName = menu.getFullName();
        }
        return fullName;
    }
    
    private void addFunctionAction(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s, final String s2, final IFunctionOperatorInfo functionOperatorInfo) {
        // The label is the function name with placeholders for its first allowed argument count.
        // If the description for that count is null, it falls back to "Tensor-valued_function".
        final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, s2.replace(".", "%")), this.argumentSignature(s2, functionOperatorInfo.allowedNArgs()[0], new boolean[0]), Optional.ofNullable(functionOperatorInfo.description(functionOperatorInfo.allowedNArgs()[0])).orElse("Tensor-valued_function"), Integer.MIN_VALUE);
        csActionManager.addAction(propExpressionAction);
        csMenuManager.addAction(propExpressionAction.getTag(), s);
    }
    
    /**
     * Builds an insertion label "name(args)" for n arguments. A placeholder is "var", or
     * "(optional" closed by ")" when its flag is true. Numbers are 1-based and appear only when n
     * > 1: step i+1 writes the number for index i, and the last number follows the loop. For
     * example, "f", 2, [false,true] gives "f(var1,(optional2))", "f", 1 gives "f(var)", and n of 0
     * gives "f()".
     */
    private String argumentSignature(final String s, final int n, final boolean... array) {
        final StringBuilder sb = new StringBuilder(s).append("(");
        final int length = sb.length();
        boolean b = false;
        for (int i = 0; i < n; ++i) {
            // Nothing follows "(" only on the first step, so numbers and commas are written from
            // the second step on.
            if (sb.length() > length) {
                sb.append(i);
                if (b) {
                    sb.append(")");
                }
                sb.append(",");
            }
            // Flags past the array's end count as not optional, so an empty array makes every
            // argument required.
            b = (i < array.length && array[i]);
            if (b) {
                sb.append("(optional");
            }
            else {
                sb.append("var");
            }
        }
        if (n > 1) {
            sb.append(n);
        }
        if (b) {
            sb.append(")");
        }
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Lists the argument names of the nearest enclosing feature that can own arguments, each
     * inserted after the ARGUMENT prefix text. The search covers the argument-owner types plus
     * function, operator, method, equation and property features.
     */
    private void addParameterActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s) {
        final OperationID[] ids = (OperationID[])ArrayMethods.concat(new OperationID[][] { OperationID.ARGUMENT_OWNERS, { OperationID.FUNCTION_FEATURE, OperationID.OPERATOR_FEATURE, OperationID.METHOD_FEATURE, OperationID.EQUATION_FEATURE, OperationID.PROPERTY_FEATURE } });
        final PropFeature feature = OperationID.findParentOfType(this.info.getFeature(), ids);
        // Entries are added only when that feature exists, is active, has no ancestor of an
        // excluded type, and the expression type accepts the ARGUMENT prefix.
        if (OperationID.findParentOfType(feature, OperationID.ARGUMENT_EXCLUDED_PARENTS) == null && feature != null && feature.isActive() && VariableProvider.Prefix.ARGUMENT.isValidFor(this.info.getExprType())) {
            final String[] stringArray = feature.getStringArray(PropertyID.ARGUMENT_NAMES.tag());
            final String[] stringArray2 = feature.getStringArray(PropertyID.ARGUMENT_DESCRIPTIONS.tag());
            // Descriptions are read at the same index as names, so the descriptions array must be
            // at least as long as the names array.
            for (int i = 0; i < stringArray.length; ++i) {
                final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, stringArray[i].replace(".", "%")), String.valueOf(VariableProvider.Prefix.ARGUMENT.text()) + stringArray[i], stringArray2[i], Integer.MIN_VALUE);
                csActionManager.addAction(propExpressionAction);
                csMenuManager.addAction(propExpressionAction.getTag(), s);
            }
        }
    }
    
    /**
     * For each frame prefix, adds four coordinate entries: the whole coordinate
     * "prefix.<coordinate text>var" and its components .1, .2 and .3, whose descriptions name the
     * component.
     */
    private void addCoordinateActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s, final String s2) {
        final VariableProvider.FramePrefix[] values = VariableProvider.FramePrefix.values();
        for (int i = 0; i < values.length; ++i) {
            final VariableProvider.FramePrefix framePrefix = values[i];
            final String string = String.valueOf(framePrefix.symbol()) + "." + VariableProvider.Prefix.COORDINATE.text();
            final String replace = string.replace(".", "%");
            final String string2 = "Coordinate_x#" + FlLocale.getString(framePrefix.frame().descr());
            // The "var" key is appended with no '%' separator, while the component keys append
            // "%1" to "%3", so all four keys differ.
            final ScalarExpressionActionBase propExpressionAction = this.createAction(String.valueOf(this.buildActionKey(s, replace)) + "var", String.valueOf(string) + "var", string2, Integer.MIN_VALUE);
            csActionManager.addAction(propExpressionAction);
            csMenuManager.addAction(propExpressionAction.getTag(), s);
            final ScalarExpressionActionBase propExpressionAction2 = this.createAction(String.valueOf(this.buildActionKey(s, replace)) + "%1", String.valueOf(string) + ".1", String.valueOf(string2) + "@,_first_component", Integer.MIN_VALUE);
            csActionManager.addAction(propExpressionAction2);
            csMenuManager.addAction(propExpressionAction2.getTag(), s);
            final ScalarExpressionActionBase propExpressionAction3 = this.createAction(String.valueOf(this.buildActionKey(s, replace)) + "%2", String.valueOf(string) + ".2", String.valueOf(string2) + "@,_second_component", Integer.MIN_VALUE);
            csActionManager.addAction(propExpressionAction3);
            csMenuManager.addAction(propExpressionAction3.getTag(), s);
            final ScalarExpressionActionBase propExpressionAction4 = this.createAction(String.valueOf(this.buildActionKey(s, replace)) + "%3", String.valueOf(string) + ".3", String.valueOf(string2) + "@,_third_component", Integer.MIN_VALUE);
            csActionManager.addAction(propExpressionAction4);
            csMenuManager.addAction(propExpressionAction4.getTag(), s);
        }
    }
    
    /**
     * Adds one entry per variable in ApiVariables.ALL, labelled with the API prefix text followed
     * by the variable name.
     */
    private void addApiVariableActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String menuPath) {
        final VariableDB.ApiVar[] variables;
        for (int length = (variables = ApiVariables.ALL).length, i = 0; i < length; ++i) {
            final VariableDB.ApiVar apiVar = variables[i];
            final String s = String.valueOf(VariableProvider.Prefix.API.text()) + apiVar.name();
            final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(menuPath, s.replace(".", "%")), s, apiVar.descr(), Integer.MIN_VALUE);
            csActionManager.addAction(propExpressionAction);
            csMenuManager.addAction(propExpressionAction.getTag(), menuPath);
        }
    }
    
    /**
     * Skips entity variables without a description. Those with arguments get an argument signature
     * after the ENTITY prefix text, and the others get the bare symbol. Keys use the symbol alone.
     */
    private void addEntityVariableActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s) {
        final VariableProvider.EntityVariables[] values = VariableProvider.EntityVariables.values();
        for (int i = 0; i < values.length; ++i) {
            final VariableProvider.EntityVariables entityVariables = values[i];
            if (entityVariables.description() != null) {
                String string;
                if (entityVariables.hasArguments()) {
                    string = String.valueOf(VariableProvider.Prefix.ENTITY.text()) + this.argumentSignature(entityVariables.symbol(), entityVariables.argumentCount(), new boolean[0]);
                }
                else {
                    string = String.valueOf(VariableProvider.Prefix.ENTITY.text()) + entityVariables.symbol();
                }
                final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, entityVariables.symbol()), string, entityVariables.description(), Integer.MIN_VALUE);
                csActionManager.addAction(propExpressionAction);
                csMenuManager.addAction(propExpressionAction.getTag(), s);
            }
        }
    }
    
    /**
     * Adds one entry per prefix that has a description, does not start with "@" and is valid for
     * the expression type; the inserted text is the prefix text itself.
     */
    private void addPrefixActions(final CsMenuManager csMenuManager, final CsActionManager csActionManager, final String s) {
        for (final VariableProvider.Prefix prefix : VariableProvider.Prefix.values()) {
            final String description = prefix.description();
            if (description != null && !description.startsWith("@") && prefix.isValidFor(this.info.getExprType())) {
                final ScalarExpressionActionBase propExpressionAction = this.createAction(this.buildActionKey(s, prefix.key()), prefix.text(), description, Integer.MIN_VALUE);
                csActionManager.addAction(propExpressionAction);
                csMenuManager.addAction(propExpressionAction.getTag(), s);
            }
        }
    }
    
    /**
     * Takes the action for the search info from the first manager (the desktop's), registers it in
     * the second (this menu's), and lists its tag in the search submenu under s.
     */
    private void addSearchAction(final CsActionManager csActionManager, final CsActionManager csActionManager2, final SearchAction searchAction, final CsMenuManager csMenuManager, final String s) {
        final CsAction action = csActionManager.getAction(searchAction);
        csActionManager2.addAction(action);
        csMenuManager.addAction(action.getTag(), String.valueOf(s) + ".search");
    }
    
    /**
     * Actions built through this override are PropExpressionAction instances whose performAction
     * calls applyToTarget; key, label, description, the int and the last string pass through
     * unchanged.
     */
    @Override
    protected ScalarExpressionActionBase createAction(final String s, final String s2, final String s3, final int n, final String s4) {
        return new PropExpressionAction(s, s2, s3, n, this.editWidget, this.info, this.actionType, s4) {
            @Override
            public void performAction() {
                super.applyToTarget();
            }
        };
    }
    
    /**
     * Describes a search for the selected text, with the truncated menu label as its title, no
     * keystroke, and caching turned off.
     */
    private static class SearchAction extends SearchActionInfo
    {
        private final String searchText;
        private final String title;
        
        public SearchAction(final DesignSearchType designSearchType, final String idSuffix, final String menuText, final String searchText, final String title) {
            // Ids get the "expr_" prefix, giving "expr_all_decl" and "expr_all_def" for the two
            // searches built in populateMenu.
            super(designSearchType, "expr_" + idSuffix, "", menuText);
            this.searchText = searchText;
            this.title = title;
        }
        
        @Override
        public boolean useCache() {
            return false;
        }
        
        @Override
        public String getTitle(final PropFeature propFeature) {
            return this.title;
        }
        
        @Override
        public CsAction.KeyboardAccelerator getKeyStroke() {
            return null;
        }
        
        /**
         * Each search runs with a single "text" value that holds the trimmed selection.
         */
        @Override
        public SearchValue[] getValues(final ViewManager viewManager, final PropFeature propFeature) {
            return new SearchValue[] { new SearchValue("text", this.searchText) };
        }
    }
}
