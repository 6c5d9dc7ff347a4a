package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.util.classes.FlHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A class for storing expressions in the history lists of the expression member
 * groups
 */
public class ExpressionHistory {

    /**
     * Each kind of history has MAX_HISTORY groups, and each group keeps at most MAX_HISTORY
     * entries.
     */
    private static final int MAX_HISTORY = 5;

    /**
     * The lists are filled on first access. An empty outer list means no group has been used since
     * startup or since clearHistory.
     */
    private static final List<LinkedList<String>> exprHistories = new ArrayList<>(MAX_HISTORY);

    private static final List<LinkedList<String>> matrixHistories = new ArrayList<>(MAX_HISTORY);

    private static final List<LinkedList<String>> matrixArrayHistories = new ArrayList<>(MAX_HISTORY);

    private static final List<LinkedList<String[]>> arrayHistories = new ArrayList<>(MAX_HISTORY);

    /**
     * Maps the first expression of a stored array to its group name, so arrays sharing a first
     * expression share one name.
     */
    private static final FlHashMap<String, String> arrayGroupNames = new FlHashMap<String, String>();

    /**
     * Valid groups are 0 to MAX_HISTORY-1, plus -1 for the last group. Any other value makes get
     * throw IndexOutOfBoundsException.
     */
    private static LinkedList<String> getHistory(List<LinkedList<String>> histories, int group) {
        if (group == -1) {
            // -1 maps to the last history list
            group = MAX_HISTORY - 1;
        }
        // All groups are created together on first use, so group indices always address the same
        // list.
        if (histories.size() == 0) {
            for (int i = 0; i < MAX_HISTORY; i++) {
                histories.add(new LinkedList<String>());
            }
        }
        LinkedList<String> exprHistory = histories.get(group);
        return exprHistory;
    }

    private static LinkedList<String> getExprHistory(int group) {
        return getHistory(exprHistories, group);
    }

    private static LinkedList<String> getMatrixHistory(int group) {
        return getHistory(matrixHistories, group);
    }

    private static LinkedList<String> getMatrixArrayHistory(int group) {
        return getHistory(matrixArrayHistories, group);
    }

    /**
     * Same group rules as getHistory, applied to the String[] histories.
     */
    private static LinkedList<String[]> getArrayHistory(int group) {
        if (group == -1) {
            // -1 maps to the last history list
            group = MAX_HISTORY - 1;
        }
        if (arrayHistories.size() == 0) {
            for (int i = 0; i < MAX_HISTORY; i++) {
                arrayHistories.add(new LinkedList<String[]>());
            }
        }
        LinkedList<String[]> exprHistory = arrayHistories.get(group);
        return exprHistory;
    }

    /**
     * Adds expression to the fixed-length history of the particular group.
     *
     * @param expr String with the expression
     * @param group int describing the group number
     * @param exprInfo IPropExpressionInfo describing the expression (e.g. which
     * feature of the model that it is associated with)
     */
    public static void addExpression(String expr, int group, IPropExpressionInfo exprInfo) {
        LinkedList<String> exprHistory = getExprHistory(group);
        // Duplicates are detected on the scoped form returned by exprInfo, and that form is what
        // gets stored.
        expr = exprInfo.getScopedExpr(expr);
        // Remove this expression if already present
        removeExpression(expr, group);

        // Add first gives most recent expression first
        exprHistory.addFirst(expr);
        // Removing an existing copy first moves a repeated expression to the front instead of
        // storing it twice. When the list grows past MAX_HISTORY, the oldest entry is dropped.
        if (exprHistory.size() > MAX_HISTORY) {
            exprHistory.removeLast();
        }
    }

    /**
     * Adds matrix expression to the fixed-length history of the particular group.
     *
     * @param expr String with the expression
     * @param group int describing the group number
     * @param exprInfo IPropExpressionInfo describing the expression (e.g. which
     * feature of the model that it is associated with)
     */
    public static void addMatrixExpression(String expr, int group, IPropExpressionInfo exprInfo) {
        LinkedList<String> exprHistory = getMatrixHistory(group);
        // Matrix expressions use the scoped matrix form and have their own lists.
        expr = exprInfo.getScopedMatrixExpr(expr);
        // Remove this expression if already present
        removeMatrixExpression(expr, group);

        // Add first gives most recent expression first
        exprHistory.addFirst(expr);
        if (exprHistory.size() > MAX_HISTORY) {
            exprHistory.removeLast();
        }
    }

    /**
     * Adds matrix of expressions to the fixed-length history of the particular
     * group.
     *
     * @param expr String with the matrix expression
     * @param group int describing the group number
     * @param exprInfo IPropExpressionInfo describing the expression (e.g. which
     * feature of the model that it is associated with)
     */
    public static void addMatrixArrayExpression(String expr, int group, IPropExpressionInfo exprInfo) {
        LinkedList<String> exprHistory = getMatrixArrayHistory(group);
        // This also uses the scoped matrix form, but it is stored in lists separate from the
        // matrix history.
        expr = exprInfo.getScopedMatrixExpr(expr);
        // Remove this expression if already present
        removeMatrixArrayExpression(expr, group);

        // Add first gives most recent expression first
        exprHistory.addFirst(expr);
        if (exprHistory.size() > MAX_HISTORY) {
            exprHistory.removeLast();
        }
    }

    /**
     * Adds an array of expressions to the fixed-length history of the
     * particular group.
     *
     * @param expressions Array of strings with expressions
     * @param groupName the user-provided group name
     * @param group int describing the group number
     * @param exprInfo IPropExpressionInfo describing the expression (e.g. which
     * feature of the model that it is associated with)
     */
    public static void addExpressions(String[] expressions, String groupName, int group, IPropExpressionInfo exprInfo) {
        LinkedList<String[]> exprHistory = getArrayHistory(group);
        // expressions must be non-empty, because expressions[0] is the key for the group name.
        expressions = exprInfo.getScopedExprs(expressions);
        // Remove this expression if already present
        removeExpressions(expressions, group);

        // Add first gives most recent expression first
        exprHistory.addFirst(expressions);
        arrayGroupNames.put(expressions[0], groupName);
        if (exprHistory.size() > MAX_HISTORY) {
            exprHistory.removeLast();
        }
    }

    /**
     * Removes expression from the fixed-length history of the particular group.
     *
     * @param expr String with the expression
     * @param group int describing the group number
     */
    public static void removeExpression(String expr, int group) {
        LinkedList<String> exprHistory = getExprHistory(group);
        // Removal uses equals and takes out only the first match. An expression that is not
        // present is ignored.
        exprHistory.remove(expr);
    }

    /**
     * Removes expression from the fixed-length history of the particular group.
     *
     * @param expr String with the expression
     * @param group int describing the group number
     */
    public static void removeMatrixExpression(String expr, int group) {
        LinkedList<String> exprHistory = getMatrixHistory(group);
        exprHistory.remove(expr);
    }

    /**
     * Removes expression from the fixed-length history of the particular group.
     *
     * @param expr String with the expression
     * @param group int describing the group number
     */
    public static void removeMatrixArrayExpression(String expr, int group) {
        LinkedList<String> exprHistory = getMatrixArrayHistory(group);
        exprHistory.remove(expr);
    }

    /**
     * Removes the expressions from the fixed-length history of the particular
     * group.
     *
     * @param expressions String[] with the expressions
     * @param group int describing the group number
     */
    public static void removeExpressions(String[] expressions, int group) {
        LinkedList<String[]> exprHistory = getArrayHistory(group);
        // Arrays are compared by content. The loop breaks right after removing, so iteration never
        // continues over the modified list.
        for (String[] exprs : exprHistory) {
            if (Arrays.equals(exprs, expressions)) {
                exprHistory.remove(exprs);
                // The group name is removed by the array's first element, the same key used by
                // addExpressions.
                arrayGroupNames.remove(expressions[0]);
                break;
            }
        }
    }

    /**
     * Returns the expressions stored for the group given (sorted
     * with most recent first).
     *
     * @param group
     *
     * @return String[] with the expressions
     */
    public static String[] getExpressions(int group) {
        // The returned array is a new array, so changing it does not alter the history.
        String[] exprs = getExprHistory(group).toArray(new String[0]);
        return exprs;
    }

    /**
     * Returns the matrix expressions stored for the group given (sorted
     * with most recent first).
     *
     * @param group
     *
     * @return String[] with the expressions
     */
    public static String[] getMatrixExpressions(int group) {
        String[] exprs = getMatrixHistory(group).toArray(new String[0]);
        return exprs;
    }

    /**
     * Returns the arrays of expressions stored for the group
     * given (sorted with most recent first).
     *
     * @param group
     *
     * @return String[][] with the arrays of expressions
     */
    public static String[][] getArrayExpressions(int group) {
        // The outer array is new, but the inner String[] arrays are the stored ones themselves.
        String[][] exprs = getArrayHistory(group).toArray(new String[0][]);
        return exprs;
    }

    /**
     * Returns the matrices of expressions stored for the group
     * given (sorted with most recent first).
     *
     * @param group
     *
     * @return String[] with the matrices of expressions
     */
    public static String[] getMatrixArrayExpressions(int group) {
        String[] exprs = getMatrixArrayHistory(group).toArray(new String[0]);
        return exprs;
    }

    /**
     * Returns the group name corresponding to the expressions.
     *
     * @param expressions
     *
     * @return String with group name
     */
    public static String getGroupName(String[] expressions) {
        // Only the first element is looked up, so expressions must be non-empty. Returns null when
        // no name is stored for it.
        return arrayGroupNames.get(expressions[0]);
    }

    /**
     * Removes all entries from the current expression history!
     */
    public static void clearHistory() {
        // Clearing the outer lists makes the next access recreate all groups empty.
        exprHistories.clear();
        matrixHistories.clear();
        matrixArrayHistories.clear();
        arrayHistories.clear();
        arrayGroupNames.clear();
    }
}
