/*
 * Provides the menu actions for choosing or clearing a property's physical quantity. QUANTITY
 * opens a searchable quantity tree dialog and reports the chosen quantity's field name, while the
 * other types pass fixed values straight to the callback. QuantityFilter decides which quantities
 * the tree shows, from three constructor flags and the search text. updateEnabled refreshes the
 * enabled state for a given target and feature, and only RESET can be disabled.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.guimph.views.PhysicalQuantityView;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.util.CommonFeatureUtil;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.IModelEntity;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Actions related to physical quantity properties.
 */
public class PhysicalQuantityPropActions extends MphBaseAction {

    private final Type type;
    /**
     * Receives which part of the quantity info to change and the value: a field name, null, "none"
     * or "", depending on the type.
     */
    private final BiConsumer<PropAnnotationInfo.PhysicalQuantityInfo.Type, Object> callback;
    private final boolean materialOnly;
    private final boolean includeHidden;
    private boolean validForModeInput;

    public PhysicalQuantityPropActions(Type type,
                                       boolean materialOnly,
                                       boolean includeHidden,
                                       boolean validForModeInput,
                                       BiConsumer<PropAnnotationInfo.PhysicalQuantityInfo.Type, Object> callback) {
        // The enum's text becomes the action text.
        this(type, type.text, materialOnly,
                includeHidden, validForModeInput, callback);
    }

    // The text falls back to the type's text when null
    public PhysicalQuantityPropActions(Type type, String text,
                                       boolean materialOnly,
                                       boolean includeHidden,
                                       boolean validForModeInput,
                                       BiConsumer<PropAnnotationInfo.PhysicalQuantityInfo.Type, Object> callback) {
        super(type.tag, text == null ? type.text : text, new CsIcon(type.icon));
        this.type = type;
        this.callback = callback;
        this.materialOnly = materialOnly;
        this.includeHidden = includeHidden;
        this.validForModeInput = validForModeInput;
    }

    public Type getType() {
        return type;
    }

    /**
     * The active desktop must be an MphDesktopWindow, or the cast throws ClassCastException;
     * getDesktop returns the same window.
     */
    @Override
    protected MphDesktopWindow getWindow() {
        return (MphDesktopWindow) CsApplication.getInstance().getActiveDesktop();
    }

    @Override
    protected void doAction() {
        switch (type) {
            case QUANTITY:
                ViewManager viewManager = getWindow().getViewManager();
                // Views are looked up by a tag built from the three flags, so each flag
                // combination reuses its own dialog.
                final PhysicalQuantityView physicalQuantityView =
                        (PhysicalQuantityView) viewManager.getView(
                                PhysicalQuantityView.getTag(materialOnly, includeHidden, validForModeInput));
                final PhysicalQuantityView view =
                        physicalQuantityView != null ? physicalQuantityView :
                                new PhysicalQuantityView(materialOnly, includeHidden, validForModeInput);
                // The view is registered as its own apply operation.
                view.addApplyOperation(view);
                // The converter is read once when the action runs, and every unit label shown in
                // this dialog uses it.
                IUnitConverter converter = getModel().getConverter();
                final QuantityFilter quantityFilter = new QuantityFilter(quantity ->
                        ModelTreeUtil.getQuantityLabelWithUnit(quantity, converter),
                        materialOnly, includeHidden, validForModeInput);
                // Runs for each filter text: the tree is cleared and refilled, and fully expanded
                // only when it has fewer than 50 nodes.
                view.setTreeProvider((tree, filterText) -> {
                    tree.clear();
                    ModelTreeUtil.populateQuantityTree(
                            tree, includeHidden, "No_results_found[search]",
                            quantity -> ModelTreeUtil.getQuantityLabelWithUnit(quantity, converter),
                            quantity -> quantityFilter.matches(quantity, filterText));
                    if (tree.getAllNodes().length < 50) {
                        tree.expandAll();
                    }
                });
                // The chosen object is cast to IPhysicalQuantity, and its field name is reported
                // as a QUANTITY value.
                view.setCallBackFcn(o -> {
                    IPhysicalQuantity quantity = (IPhysicalQuantity) o;
                    callback.accept(PropAnnotationInfo.PhysicalQuantityInfo.Type.QUANTITY, quantity.fieldName());
                });
                // Shows the dialog asynchronously, so doAction returns before any choice and the
                // callback fires later.
                viewManager.showDialogAsync(view);
                break;
            case UNIT:
                // UNIT sends two calls in this order: a null UNIT, then QUANTITY set to "none".
                callback.accept(PropAnnotationInfo.PhysicalQuantityInfo.Type.UNIT, null);
                callback.accept(PropAnnotationInfo.PhysicalQuantityInfo.Type.QUANTITY, "none");
                break;
            case TAG:
                callback.accept(PropAnnotationInfo.PhysicalQuantityInfo.Type.TAG, null);
                break;
            case RESET:
                // RESET and RESETTAG both target QUANTITY; they differ only in passing null or "".
                callback.accept(PropAnnotationInfo.PhysicalQuantityInfo.Type.QUANTITY, null);
                break;
            case RESETTAG:
                callback.accept(PropAnnotationInfo.PhysicalQuantityInfo.Type.QUANTITY, "");
                break;
            default:
                break;
        }
    }

    /**
     * RESET is enabled only when target is a physical quantity ID, feature is a CommonFeature, and
     * that feature holds a value for target; every other type is always enabled.
     */
    public void updateEnabled(String target, IModelEntity feature) {
        switch (type) {
            case RESET:
                final boolean enabled = PhysicalQuantityManager.isID(target)
                        && feature instanceof CommonFeature
                        && CommonFeatureUtil.hasPQValue((CommonFeature) feature, target);
                setEnabled(enabled);
                break;
            default:
                setEnabled(true);
        }
    }

    /**
     * Lower-cases both strings in the application locale and, if that finds no match, again in the
     * default locale; a match in either counts.
     */
    private static boolean containsIgnoreCase(String str, String searchStr) {
        if (str.toLowerCase(FlLocale.getLocale())
                .contains(searchStr.toLowerCase(FlLocale.getLocale()))) {
            return true;
        } else {
            // fall back to lower-casing in the default locale
            return str.toLowerCase().contains(searchStr.toLowerCase());
        }
    }

    /**
     * Decides whether a quantity appears in the quantity tree; apply delegates to matches, so it
     * also serves as a BiFunction.
     */
    public static class QuantityFilter implements BiFunction<IPhysicalQuantity, String, Boolean> {

        private final boolean materialOnly;
        private final boolean includeHidden;
        private final boolean validForModeInput;
        private final Function<IPhysicalQuantity, String> labelFunction;

        public QuantityFilter(Function<IPhysicalQuantity, String> labelFunction, boolean materialOnly,
                              boolean includeHidden, boolean validForModeInput) {
            this.labelFunction = labelFunction;
            this.materialOnly = materialOnly;
            this.includeHidden = includeHidden;
            this.validForModeInput = validForModeInput;
        }

        /**
         * The flag checks run first, so a quantity they exclude never matches, whatever the search
         * text is.
         */
        public Boolean matches(IPhysicalQuantity quantity, String filterText) {
            // ignore hidden and non material properties if the filter is set
            if (quantity.getCategory() == IPhysicalQuantity.PQCategory.HIDDEN && !includeHidden) {
                return false;
            }
            if (materialOnly && !quantity.isMaterialProp()) {
                return false;
            }
            if (validForModeInput && !quantity.isValidForModeInput()) {
                return false;
            }
            // filterText must be non-null; blank text, after trimming, matches every quantity the
            // flags allow.
            String filter = filterText.trim();
            if (filter.isEmpty()) {
                return true;
            }
            // "var:T" and "minput.T" match only a varName exactly equal to T; prefixed text that
            // finds no match goes on to the checks below as plain text.
            if (filter.startsWith("var:") && quantity.varName().equals(filter.substring(4))) {
                return true;
            }
            if (filter.startsWith("minput.") && quantity.varName().equals(filter.substring(7))) {
                return true;
            }
            if (quantity.varName().equals(filter)) {
                return true;
            }
            // if the search is explicitly for the id contained in the quantity name
            else if (filter.startsWith("id:")) {
                // With "id:", only a case-sensitive substring of the field name is tried, e.g.
                // "id:temp" matches a field name containing temp; the label is not searched.
                if (quantity.fieldName().contains(filter.substring(3))) {
                    return true;
                }
            } else {
                // Plain text matches a case-sensitive substring of the field name first, then a
                // case-insensitive substring of the label with its unit.
                if (quantity.fieldName().contains(filter)) {
                    return true;
                } else if (containsIgnoreCase(labelFunction.apply(quantity), filter)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Boolean apply(IPhysicalQuantity iPhysicalQuantity, String s) {
            return matches(iPhysicalQuantity, s);
        }
    }

    /**
     * Each constant holds the action tag, the default action text and the icon file name.
     */
    public enum Type {
        QUANTITY("select_physical_quantity", "Select_quantity", "edit_table.png"),
        UNIT("custom_unit", "Custom_unit", "rename.png"),
        TAG("custom_tag", "Custom_tag", "rename.png"),
        RESET("reset_to_default", "Reset_to_default", "reset_to_default.png"),
        RESETTAG("reset_tag", "Reset_to_none", "reset_to_default.png");

        private final String tag;
        private final String text;
        private final String icon;

        Type(String tag, String text, String icon) {
            this.tag = tag;
            this.text = text;
            this.icon = icon;
        }
    }

    @Override
    public UndoType getUndoType() {
        // No undo type is recorded, since the action only reports values through the callback.
        return UndoType.NONE;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.TEXT;
    }

    @Override
    protected DesktopWindow getDesktop() {
        return getWindow();
    }
}
