package com.zentaria.guimph.prop;

import com.zentaria.gui.CsApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.actions.CsAction;

import java.util.Arrays;

/**
 * Action for pasting all expressions to an array of property widgets.
 */
public class ExprArrayAction extends CsAction {

    /**
     * Character budget for the short value list plus the group label. Beyond it the value list is
     * shortened with "...".
     */
    public static final int MAX_LENGTH = 40;

    final PropEdit[] props;
    final IPropExpressionInfo exprInfo;
    String[] values;
    final String label;

    private final int index;
    private final String groupName;

    final boolean perComponent;
    final PropExpressionArrayMenuModifier.ExprArrayActionType actionType;
    private final boolean storeHistory;

    /**
     * Creates a new action that pastes all expression from a group to an array property.
     * @param name Action name
     * @param values values in the group
     * @param subGroup Group name
     * @param props array properties to set
     * @param exprInfo expression user data
     * @param actionType Action type of the action
     */
    public ExprArrayAction(String name, String[] values, String subGroup, PropEdit[] props,
                           IPropExpressionInfo exprInfo, PropExpressionArrayMenuModifier.ExprArrayActionType actionType) {
        super(name, subGroup, null);
        this.props = props;
        this.exprInfo = exprInfo;
        // The values are copied so later changes to the caller's array do not reach the action.
        // setLabelText may then replace this copy with a padded one.
        this.values = values.clone();
        label = FlLocale.getString(subGroup);
        this.groupName = "";
        // This constructor sets one value per component widget and records no history. The index
        // is never read because storeHistory is false.
        this.index = -2;
        this.perComponent = true;
        this.storeHistory = false;
        this.actionType = actionType;

        setLabelText(label, null);
    }

    /**
     * Creates a new action that pastes all expression from a group to an array property.
     * @param name Action name
     * @param values values in the group
     * @param subGroup Group name
     * @param group name stored with the values in the expression history
     * @param index history group index
     * @param props array properties to set
     * @param exprInfo expression user data
     * @param actionType Action type of the action
     */
    public ExprArrayAction(String name, String[] values, String subGroup, String group, int index, PropEdit[] props,
                           IPropExpressionInfo exprInfo, PropExpressionArrayMenuModifier.ExprArrayActionType actionType) {
        super(name, subGroup, null);
        this.setFocusable(false);
        this.props = props;
        this.exprInfo = exprInfo;
        this.values = values.clone();
        label = FlLocale.getString(subGroup);
        this.groupName = group;
        this.index = index;
        this.perComponent = false;
        this.storeHistory = true;
        this.actionType = actionType;

        // Create a short label.
        StringBuilder sb = new StringBuilder("[");
        // Null and blank values are skipped, and commas go only between kept values. For example,
        // {"a", "", "b"} gives "[a,b]".
        for (String v : values) {
            if ((v != null) && (v.trim().length() > 0)) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(v);
            }
        }
        sb.append("]");
        // The brackets are stripped again here, including any that appear inside the values
        // themselves.
        String shortLabel = sb.toString().replace("[", "").replace("]", "");
        // Shortening needs more than two values, a total over MAX_LENGTH, and at least two commas.
        // It keeps the first value and comma, then "...", then the last comma and value. For
        // example, "a,b,c,d" with a 40-character label gives avLength 0 and the result "a,...,d".
        if ((values.length > 2) && (shortLabel.length() + label.length() > MAX_LENGTH)) {
            int vInd = shortLabel.lastIndexOf(',');
            int hInd = shortLabel.indexOf(',') + 1;
            if ((hInd > 0) && (vInd >= hInd)) {
                int avLength = Math.max(0, MAX_LENGTH - hInd - vInd - label.length());
                shortLabel = shortLabel.substring(0, hInd + avLength) + "..." + shortLabel.substring(vInd);
            }
        }
        setLabelText(label, shortLabel);
    }


    private void setLabelText(String textLabel, String shortLabel) {
        String text;
        if (shortLabel != null) {
            text = '#' + shortLabel + " - " + this.label;
        } else {
            text = "#" + this.label;
        }
        // A label containing "@" gets a trailing "@" added to the action text.
        if ((label != null) && (label.contains("@"))) {
            text = text + "@";
        }
        setText(text);

        // Pad the values if required
        String[] newVals = values;
        // The values are padded with "" or truncated to the component count of exprInfo, so the
        // command can index them by component. For example, 3 components and {"x"} give
        // {"x","",""}.
        int len = exprInfo.getNArrayComponents();
        if ((values != null) && (len != values.length)) {
            newVals = new String[len];
            Arrays.fill(newVals, "");
            System.arraycopy(values, 0, newVals, 0, newVals.length > values.length ? values.length : newVals.length);
        }
        values = newVals;
    }

    @Override
    protected void performAction() {
        // Only the second constructor records history, and it does so before the command runs.
        if (storeHistory) {
            ExpressionHistory.addExpressions(values, groupName, index, exprInfo);
        }

        Model model = exprInfo.resolveModel().getCurrentModel();
        MphDesktopWindow desktop = (MphDesktopWindow) CsApplication.getInstance().getActiveDesktop();
        // The property changes are wrapped in a ModelCommand and pushed on the active desktop's
        // command stack rather than applied directly. The active desktop must be an
        // MphDesktopWindow.
        ModelCommand command = new ModelCommand(model) {
            @Override
            public void execute() {
                int len = exprInfo.getNArrayComponents();
                switch (actionType) {
                case REPLACE:
                    // In per-component mode each component has its own scalar property, and a
                    // missing value becomes "". Otherwise the first property holds the whole
                    // array.
                    if (perComponent) {
                        for (int i = 0; i < len; i++) {
                            props[i].getProperty().set(values.length > i ? values[i] : "");
                        }
                    } else {
                        props[0].getProperty().set(values);
                    }
                    exprInfo.setDescription(label);
                    break;
                case ADD:
                    // The description is read before any change and is then extended with " + "
                    // and the group label.
                    String descr = exprInfo.getDescription();
                    if (perComponent) {
                        for (int i = 0; i < len; i++) {
                            String val = props[i].getProperty().getString();
                            // Each component becomes old + "+" + new. For example, "a" and "b"
                            // give "a+b".
                            props[i].getProperty().set(val + "+" + (values.length > i ? values[i] : ""));
                        }
                    } else {
                        // The array is cloned so the property's current array is not edited in
                        // place before set is called.
                        String[] array = (String[]) props[0].getProperty().getStringArray().clone();
                        for (int i = 0; i < array.length; i++) {
                            array[i] += "+" + values[i];
                        }
                        props[0].getProperty().set(array);
                    }
                    exprInfo.setDescription(descr + " + " + label);
                }
            }
        };
        desktop.getCommandStack().execute(command);
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.CUSTOM;
    }
}
