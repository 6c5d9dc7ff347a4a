/*
 * Fills an expression popup with submenus of actions that insert LaTeX text: fixed tables of
 * operators, letters and formatting commands, a generated lowercase Greek list and, for equations
 * and symbols, references to named symbols. Each action is registered with the action manager and
 * placed under a dot-joined menu path below the popup. createAction chooses the action class for
 * the current edit widget and refreshes the property widget after each insertion.
 */
package com.zentaria.guimph.prop;

import com.zentaria.design.operations.ImportsFileOperation;
import com.zentaria.design.util.EquationDisplayUtil;
import com.zentaria.design.util.OperationID;
import com.zentaria.design.util.PropertyID;
import com.zentaria.design.util.link.DesignCreatorUtil;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropTextWidget;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.List;
import java.util.Locale;

public class LaTeXMenuModifier extends ScalarExpressionMenuModifier {

    /**
     * Each row is {action name, inserted LaTeX text, menu label}; addSymbolAction reads exactly
     * indexes 0, 1 and 2, so every row in these tables needs at least three entries.
     */
    private static final String[][] formattingEntries = {
            {"NormalFormatting", "\\textnormal{}", "Normal[usual]"},
            {"BoldFormatting", "\\textbf{}", "Bold"},
            {"ItalicFormatting", "\\textit{}", "Italic"},
            {"RomanFormatting", "\\textrm{}", "Roman"},
            {"NormalMathFormatting", "\\mathnormal{}", "Normal_math"},
            {"BoldMathFormatting", "\\mathbf{}", "Bold_math"},
            {"ItalicMathFormatting", "\\mathit{}", "Italic_math"},
            {"RomanMathFormatting", "\\mathrm{}", "Roman_math"},
            {"SpaceFormatting", "\\quad", "Space"}
    };

    /**
     * Labels here and in the tables below append a character built from a numeric code point, so
     * the menu shows the symbol beside its name.
     */
    private static final String[][] setsAndLogicEntries = {
            {"ForAllSets", "\\forall", "For_all_x#("+(char)8704+")"},
            {"ThereExistsSets", "\\exists", "There_exists_x#("+(char)8707+")"},
            {"ThereExistsExactlyOneSets", "\\exists \\ !", "There_exists_exactly_one_x#("+(char)8707+"!)"},
            {"NegationSets", "\\neg", "Negation_x#("+(char)172+")"},
            {"IsElementOfSets", "\\in", "Is_an_element_of_x#("+(char)8712+")"},
            {"NotElementOfSets", "\\notin", "Is_not_an_element_of_x#("+(char)8713+")"},
            {"SubsetSets", "\\subset", "Subset_x#("+(char)8834+")"},
            {"Union_smallSets", "\\cup", "Union_x#("+(char)8746+")"},
            {"Intersection_smallSets", "\\cap", "Intersection_x#("+(char)8745+")"}
    };

    private static final String[][] bigOperatorEntries = {
            {"OuterProductBig", "\\bigotimes", "Outer_product_x#("+(char)8855+")"},
            {"SumBig", "\\sum", "Sum_x#("+(char)8721+")"},
            {"ProductBig", "\\prod", "Product_x#("+(char)8719+")"},
            {"CoproductBig", "\\coprod", "Coproduct_x#("+(char)8720+")"},
            {"IntegralBig", "\\int", "Integral_x#("+(char)8747+")"},
            {"ClosedLineIntegralBig", "\\oint", "Closed_line_integral_x#("+(char)8750+")"},
            {"DirectSumBig", "\\bigoplus", "Direct_sum_x#("+(char)8853+")"},
            {"UnionBig", "\\bigcup", "Union_x#("+(char)8746+")"},
            {"IntersectionBig", "\\bigcap", "Intersection_x#("+(char)8745+")"},
            {"DisjointUnionBig", "\\bigsqcup", "Disjoint_union_x#("+(char)8852+")"},
            {"JoinBig", "\\bigvee", "Join_x#("+(char)8744+")"},
            {"MeetBig", "\\bigwedge", "Meet_x#("+(char)8743+")"}
    };

    private static final String[][] greekUpperEntries = {
            {"GammaUpper", "\\Gamma", "#Gamma ("+(char)915+")"},
            {"DeltaUpper", "\\Delta", "#Delta ("+(char)916+")"},
            {"ThetaUpper", "\\Theta", "#Theta ("+(char)920+")"},
            {"LambdaUpper", "\\Lambda", "#Lambda ("+(char)923+")"},
            {"XiUpper", "\\Xi", "#Xi ("+(char)926+")"},
            {"PiUpper", "\\Pi", "#Pi ("+(char)928+")"},
            {"SigmaUpper", "\\Sigma", "#Sigma ("+(char)931+")"},
            {"UpsilonUpper", "\\Upsilon", "#Upsilon ("+(char)933+")"},
            {"PhiUpper", "\\Phi", "#Phi ("+(char)934+")"},
            {"PsiUpper", "\\Psi", "#Psi ("+(char)936+")"},
            {"OmegaUpper", "\\Omega", "#Omega ("+(char)937+")"}
    };

    /**
     * Inserted text may hold several LaTeX tokens, as for curl and divergence, and the transpose
     * entry inserts a superscript rather than a command.
     */
    private static final String[][] vectorEntries = {
            {"partial", "\\partial", "Partial_x#("+(char)8706+")"},
            {"grad", "\\nabla", "Gradient_x#("+(char)8711+")"},
            {"curl", "\\nabla \\times", "Curl_x#("+(char)8711+(char)215+")"},
            {"div", "\\nabla \\cdot", "Divergence_x#("+(char)8711+(char)183+")"},
            {"cross", "\\times", "Cross_product_x#("+(char)215+")"},
            {"dot", "\\cdot", "Dot_product_x#("+(char)183+")"},
            {"transpose", "^\\mathrm{T}", "Transpose_x#("+(char)7472+")"}
    };

    public LaTeXMenuModifier(IPropExpressionInfo exprInfo, PropWidgetHost propWidget, CsActionManager actionManager, PropExpressionScalarMenuModifier.ExprActionType action) {
        super(exprInfo, propWidget, actionManager, action);
    }

    /**
     * Rebuilds the menu on every population: the action manager is emptied first, so actions from
     * an earlier pass are dropped and the duplicate check in addReferenceAction only sees actions
     * added in this pass.
     */
    @Override
    protected void populateMenu(CsMenuItemContainer popup) {
        prepareMenu(popup);
        CsMenuManager menuManager = (CsMenuManager) getMenuManager();
        CsActionManager actionManager = getActionManager();
        actionManager.clear();

        String menuName = popup.getFullName();
        addTableMenu(menuManager, actionManager, menuName, "vectorOperations", "Vector_Operations", vectorEntries);
        addGreekLowerMenu(menuManager, actionManager, menuName);
        addTableMenu(menuManager, actionManager, menuName, "greekLettersUpper", "Greek_uppercase_letters", greekUpperEntries);
        addTableMenu(menuManager, actionManager, menuName, "bigOperators", "Big_Operators", bigOperatorEntries);
        addTableMenu(menuManager, actionManager, menuName, "setsAndLogic", "Sets_and_Logic", setsAndLogicEntries);
        addTableMenu(menuManager, actionManager, menuName, "formatting", "Formatting", formattingEntries);
        addReferencesMenu(menuManager, actionManager, menuName);
    }

    /**
     * Adds a submenu keyed tableName and labelled menuItemName, then one action per row under it;
     * for a popup named p and table vectorOperations the items go under p.vectorOperations.
     */
    private void addTableMenu(CsMenuManager menuManager, CsActionManager actionManager, String menuName, String tableName, String menuItemName, String[][] table) {
        menuManager.addMenu(tableName, menuItemName, menuName);
        String openMenu = menuName + "." + tableName;
        for (String[] column : table) {
            addSymbolAction(column, openMenu, actionManager, menuManager);
        }
    }

    private void addSymbolAction(String[] column, String menuName, CsActionManager actionManager, CsMenuManager menuManager) {
        String name = column[0];
        String symbol = column[1];
        String text = column[2];
        // The comment argument is the row label prefixed with #, and every symbol action passes
        // Integer.MIN_VALUE as cont.
        ScalarExpressionActionBase newAction = createAction(name, symbol, "#"+text,  Integer.MIN_VALUE);
        newAction.setText(text);
        actionManager.addAction(newAction);
        // The menu item created for the action's tag is attached back to the action, which then
        // records the submenu path.
        newAction.addItem(menuManager.addAction(newAction.getTag(), menuName));
        newAction.setMenuToRecord(menuName);
    }

    /**
     * Lowercase Greek actions are generated rather than tabled: the character shown for greek[k]
     * is code point 0x03b1 + k, so the names must stay in code point order, and inserting or
     * removing one shifts the character of every later name.
     */
    private void addGreekLowerMenu(CsMenuManager menuManager, CsActionManager actionManager, String menuName) {
        String menuItemName = "greekLettersLower";
        menuManager.addMenu(menuItemName, "Greek_lowercase_letters", menuName);
        String[] greek =  {"Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta", "Theta", "Iota",
                "Kappa", "Lambda", "Mu", "Nu", "Xi", "Omicron", "Pi", "Rho", "Final_sigma", "Sigma", "Tau",
                "Upsilon", "Phi", "Chi", "Psi", "Omega"};
        int start = Integer.parseInt("03b1", 16);
        for (int c = start; c - start < greek.length; c++) {
            String name = greek[c - start];
            ScalarExpressionActionBase newAction;
            // Final_sigma has no backslash-plus-name command, so it inserts \varsigma with its own
            // label; any other name becomes its lowercase command, for example Alpha gives action
            // AlphaLower inserting \alpha.
            if (name.equals("Final_sigma")) {
                newAction = createAction(name + "Lower", "\\varsigma", "#"+name, Integer.MIN_VALUE);
                newAction.setText("Final_sigma_x#("+(char)c+")");
            } else {
                newAction = createAction(name + "Lower", "\\" + name.toLowerCase(Locale.ENGLISH), "#" + name, Integer.MIN_VALUE);
                newAction.setText("#" + name.toLowerCase(Locale.ENGLISH) + " ("+(char)c+")");
            }
            actionManager.addAction(newAction);
            newAction.addItem(menuManager.addAction(newAction.getTag(), menuName + "." + menuItemName));
            // The recorded menu here is the popup path, while the item itself is added under the
            // greekLettersLower submenu.
            newAction.setMenuToRecord(menuName);
        }
    }

    /**
     * Adds the References submenu only for an edited equation or symbol: first the other features
     * making up its equation display, then a Definitions_library submenu with the current design's
     * symbols, then one submenu per imported library.
     */
    private void addReferencesMenu(CsMenuManager menuManager, CsActionManager actionManager, String menuName) {
        if ((exprInfo.getFeature() == null) || !OperationID.isOfAnyType(exprInfo.getFeature(), new OperationID[]{OperationID.EQUATION, OperationID.SYMBOL})) {
            return;
        }

        String menuItemName = "references";
        menuManager.addMenu(menuItemName, "References", menuName);
        Object equationDisplay = EquationDisplayUtil.getEquationDisplay(exprInfo.getFeature());
        // When the equation display is not a PropFeature the make-up entries are skipped, but the
        // library submenus below are still built.
        if (equationDisplay instanceof PropFeature) {
            List<PropFeature> makeUp = (List<PropFeature>) (List) DesignCreatorUtil.getMakeUp((PropFeature) equationDisplay);
            for (PropFeature feature : makeUp) {
                // The edited feature is left out so an expression is not offered a reference to
                // its own feature.
                if (feature.equals(exprInfo.getFeature())) {
                    continue;
                }
                addReferenceAction(actionManager, menuManager, feature, "", menuName + "." + menuItemName);
            }
        }

        String libraryMenuName = "definitionsLibrary";
        menuManager.addMenu(libraryMenuName, "Definitions_library", menuName + "." + menuItemName);
        // Symbols of the current design get an empty prefix, so they are referenced by bare name.
        addDesignSymbols((Design) exprInfo.resolveModel(),"", actionManager, menuManager, menuName + "." + menuItemName + "." + libraryMenuName);
        // Each active include entry is cast to a PropFeature whose operation is an
        // ImportsFileOperation; an entry of another kind throws ClassCastException here.
        for (Object libraryGroup : ((Design) exprInfo.resolveModel()).include().getActiveList()) {
            PropFeature feature = (PropFeature) libraryGroup;
            ImportsFileOperation libraryOperation = (ImportsFileOperation) feature.getOperation();
            Design libraryDesign = libraryOperation.getImportedDesign(feature);
            // Includes whose imported design is null get no submenu; the others sit beside
            // Definitions_library under References, keyed by the include's tag.
            if (libraryDesign != null) {
                String tag = feature.tag();
                String label = "#" + feature.getDisplayString();
                menuManager.addMenu(tag, label, menuName + "." + menuItemName);
                // An include tagged lib1 holding symbol E yields the inserted text
                // \symbref{lib1.E}.
                addDesignSymbols(libraryDesign, feature.tag()+".", actionManager, menuManager, menuName + "." + menuItemName+"."+tag);
            }
        }

    }

    /**
     * Only SYMBOL features of the design's material group are offered, and the edited feature is
     * skipped by identity.
     */
    private void addDesignSymbols(Design design, String prefix, CsActionManager actionManager, CsMenuManager menuManager, String menuName) {
        for (PropFeature feature : (List<PropFeature>) (List) design.materialGroup().getActiveList()) {
            if (!OperationID.SYMBOL.isOfType(feature)) {
                continue;
            }
            if (feature == exprInfo.getFeature()) {
                continue;
            }
            addReferenceAction(actionManager, menuManager, feature, prefix, menuName);
        }
    }

    /**
     * Builds an action inserting \symbref{prefix+name}; a feature with an empty name or an empty
     * symbol property gets no action.
     */
    private void addReferenceAction(CsActionManager actionManager, CsMenuManager menuManager, PropFeature feature, String prefix, String menuName) {
        String name = PropertyID.NAME.getString(feature);
        String symbol = PropertyID.SYMBOL.getString(feature);
        if (name.length() > 0 && symbol.length() > 0) {
            ScalarExpressionActionBase newAction = createAction(name, "\\symbref{"+ prefix + name +"}", "#"+name, Integer.MIN_VALUE);
            newAction.setText("#"+name);
            // Add the action only if the manager does not already hold it.
            if (!ActionUtils.containsAction(actionManager.getActions(), newAction)) {
                actionManager.addAction(newAction);
                newAction.addItem(menuManager.addAction(newAction.getTag(), menuName));
                newAction.setMenuToRecord(menuName);
            }
        }
    }

    /**
     * PropEdit and PropTextWidget each get an action that applies the expression and then
     * refreshes the property widget so it shows the new value; only the PropEdit variant receives
     * the menu argument, and any other widget type throws a RuntimeException naming its class.
     */
    @Override
    protected ScalarExpressionActionBase createAction(String name, String action, String comment, int cont, String menu) {
        if (editWidget instanceof PropEdit) {
            return new PropExpressionAction(name, action, comment, cont, editWidget, exprInfo, actionType, menu) {
                @Override
                public void performAction() {
                    super.applyToTarget();
                    propWidget.refresh();
                }
            };
        } else if (editWidget instanceof PropTextWidget) {
            return new ExprTextAreaAction(name, action, comment, cont, editWidget, exprInfo, actionType) {
                @Override
                public void performAction() {
                    super.applyToTarget();
                    propWidget.refresh();
                }
            };
        }
        throw new RuntimeException("LaTeXMenuModifier support not available for widget of type "+editWidget.getClass()+".");
    }

}
