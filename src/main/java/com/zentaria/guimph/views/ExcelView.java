/*
 * Shows a dialog that collects an Excel sheet name, a cell range and a set of boolean table
 * options for loading or saving data, then hands control to callbacks set by the caller.
 * ExcelOptions fixes which options appear and derives a view name for each combination, and get
 * reuses the view registered under that name or builds a new one. preInit builds the property set,
 * runs the preinit callback, then does the base setup. A button press copies the widget values
 * into fields, runs the confirm or cancel callback and hides the dialog, while onHide clears all
 * three callbacks, so they must be set again before each showing.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.WindowPropFactory;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ExcelView extends DialogViewInfo implements ICsTriggerListener {
    private final ExcelOptions options;

    public static class ExcelOptions {
        private final boolean load;
        private final boolean includeHeader;
        private final boolean separateUnits;
        private final boolean overwrite;
        private final boolean calculated;

        public ExcelOptions(boolean load, boolean includeHeader, boolean separateUnits, boolean overwrite, boolean calculated) {
            this.load = load;
            this.includeHeader = includeHeader;
            this.separateUnits = separateUnits;
            this.overwrite = overwrite;
            this.calculated = calculated;
        }

        /**
         * Builds the option list in a fixed order (overwrite, header, units, calculated), and that
         * order drives property registration, panel layout and syncing. The header option is
         * offered only when saving, so a save with header and no other flags yields just
         * [INCLUDE_HEADER].
         */
        public List<PropAnnotationInfo.TableInfo.ExcelBoolOption> getOptions() {
            List<PropAnnotationInfo.TableInfo.ExcelBoolOption> options = new ArrayList<>();
            if (this.overwrite) {
                options.add(PropAnnotationInfo.TableInfo.ExcelBoolOption.OVERWRITE);
            }
            if (!this.load && this.includeHeader) {
                options.add(PropAnnotationInfo.TableInfo.ExcelBoolOption.INCLUDE_HEADER);
            }
            if (this.separateUnits) {
                options.add(PropAnnotationInfo.TableInfo.ExcelBoolOption.SEPARATE_UNITS);
            }
            if (this.calculated) {
                options.add(PropAnnotationInfo.TableInfo.ExcelBoolOption.CALCULATED_VALUES);
            }
            return options;
        }

        // The view name encodes the option set, so each combination gets its own dialog.
        private String buildName() {
            // Example: a save without header, with separate units, no overwrite and no calculated
            // values gives "excel_save_noheader_unit_nooverwrite". includeHeader is ignored for
            // loads, so two load option sets that differ only in that flag map to the same view.
            String key = "excel_";
            if (this.load) {
                key = key + "load";
            } else {
                key = key + "save";
            }
            if (!this.load && !this.includeHeader) {
                key = key + "_noheader";
            }
            if (this.separateUnits) {
                key = key + "_unit";
            }
            if (!this.overwrite) {
                key = key + "_nooverwrite";
            }
            if (this.calculated) {
                key = key + "_calculated";
            }
            return key;
        }

        /**
         * Only the direction changes the label, so every load dialog is titled "Excel_load" and
         * every save dialog "Excel_save".
         */
        private String getLabel() {
            String key = "Excel_";
            if (this.load) {
                key = key + "load";
            } else {
                key = key + "save";
            }
            return key;
        }
    }

    /**
     * Filled only by triggerActivated and only for the options this view offers; the getters below
     * treat a missing key as false.
     */
    Map<PropAnnotationInfo.TableInfo.ExcelBoolOption, Boolean> optionValues = new EnumMap<>(PropAnnotationInfo.TableInfo.ExcelBoolOption.class);
    private Runnable confirmAction;
    private Runnable cancelAction;
    private Runnable preinitAction;
    private String sheet;
    private String range;

    /**
     * Options are fixed for the life of the view, so the buttons can be built once here.
     */
    private ExcelView(ExcelOptions options) {
        super(options.buildName(), options.getLabel());
        this.options = options;
        this.initButtons();
    }

    /**
     * Looking up by the derived name means the same option combination returns the same view, with
     * its last sheet, range and option values. The cast relies on nothing but an ExcelView being
     * registered under an "excel_" name.
     */
    public static ExcelView get(ViewManager manager, ExcelOptions options) {
        ExcelView view = (ExcelView) manager.getView(options.buildName());
        if (view == null) {
            view = new ExcelView(options);
        }
        return view;
    }

    private void initButtons() {
        CsButtonPanel panel;
        // Button order is swapped on macOS so the confirm button comes last there. The tags
        // "load", "save" and "cancel" are what triggerActivated compares against.
        if (SystemUtil.isMacOSXClient()) {
            panel = new CsButtonPanel("buttons", new String[]{"cancel", this.options.load ? "load" : "save"}, new String[]{"Cancel", this.options.load ? "Load[file]" : "Save"});
        } else {
            panel = new CsButtonPanel("buttons", new String[]{this.options.load ? "load" : "save", "cancel"}, new String[]{this.options.load ? "Load[file]" : "Save", "Cancel"});
        }
        panel.addTriggerListener(this);
        // The confirm tag is made the default button.
        this.setDefaultButton(this.options.load ? "load" : "save");
        this.setButtons(panel);
    }

    /**
     * Sheet and range start empty, and each offered option supplies its own property definition.
     */
    protected void registerProps(PropSet registry) {
        Property p = new StringProperty("sheet", "Sheet", "");
        p.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
        registry.registerProp(p);

        p = new StringProperty("range", "Range", "");
        p.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
        registry.registerProp(p);

        this.options.getOptions().forEach(x -> registry.registerProp(x.createProperty()));
    }

    /**
     * Returns names in registration order: sheet, range, then each offered option's property name.
     * Both the panel and syncValues use this list, so it must match what registerProps registers.
     */
    private String[] collectPropNames() {
        FlStringList props = new FlStringList();
        props.add("sheet");
        props.add("range");
        props.add(this.options.getOptions().stream().map(x -> x.getPropName()).toArray(String[]::new));
        return props.toArray();
    }

    protected void fillPanel(PropPanel panel) {
        PropEditorRegistry registry = getProperties().getRegistry();
        PropWidgetFactory.addProperties(this.getDesktop(), panel, registry, this.collectPropNames());
    }

    @Override
    public void preInit() {
        // A new PropSet is built on each preInit, and the preinit callback runs after it is
        // installed but before the base setup, so the callback can read or seed values, for
        // example through syncValues.
        PropSet set = new PropSet(this.options.buildName(), this.options.getLabel());
        this.registerProps(set);
        WindowPropFactory factory = new WindowPropFactory(set);
        factory.setWindow((MphDesktopWindow) this.getDesktop());

        this.setProperties(factory);
        if (this.preinitAction != null) {
            this.preinitAction.run();
        }

        super.preInit();
    }

    /**
     * Copies each dialog property as a string from src to dest, adding each side's base name as a
     * prefix, so a base of "tbl." reads "tbl.sheet". A name missing on either side is skipped
     * without error.
     */
    public void syncValues(PropEditorRegistry src, String srcPropBaseName, PropEditorRegistry dest, String destPropBaseName) {
        String[] propNames;
        int count = (propNames = this.collectPropNames()).length;

        for(int i = 0; i < count; ++i) {
            String prop = propNames[i];
            PropertyBinding b1 = src.getFromAllProperty(srcPropBaseName + prop);
            PropertyBinding b2 = dest.getFromAllProperty(destPropBaseName + prop);
            if (b1 != null && b2 != null) {
                b2.set(b1.getString());
            }
        }

    }

    public void setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
    }

    public void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    public void setPreinitAction(Runnable preinitAction) {
        this.preinitAction = preinitAction;
    }

    @Override
    public void onHide() {
        // Dropping the callbacks stops a later showing from running actions left by an earlier
        // caller.
        this.confirmAction = null;
        this.cancelAction = null;
        this.preinitAction = null;
        super.onHide();
    }

    @Override
    public void triggerActivated(CsTriggerEvent e) {
        CsPushButton button = (CsPushButton) e.getTriggerSource();
        // Values are captured before either callback runs, even on cancel, so the getters always
        // reflect the last button press.
        this.sheet = this.getProperties().getRegistry().getFromAllProperty("sheet").getString();
        this.range = this.getProperties().getRegistry().getFromAllProperty("range").getString();

        this.options.getOptions().forEach(x -> {
            this.optionValues.put(x, this.getProperties().getRegistry().getFromAllProperty(x.getPropName()).getBoolean());
        });

        // Any tag other than "cancel" counts as confirm.
        if ("cancel".equals(button.getTag())) {
            if (this.cancelAction != null) {
                this.cancelAction.run();
            }
        } else if (this.confirmAction != null) {
            this.confirmAction.run();
        }

        // The dialog is hidden only after the callback returns, so callbacks can still read the
        // getters and the live properties.
        this.getDesktop().getViewManager().hideDialog(this);
    }

    public String getSheet() {
        return this.sheet;
    }

    public String getRange() {
        return this.range;
    }

    public boolean getOverwrite() {
        Boolean res = this.optionValues.get(PropAnnotationInfo.TableInfo.ExcelBoolOption.OVERWRITE);
        // A null entry means the option was not offered or no button has been pressed yet, and
        // both cases give false.
        return res != null && res ? true : false;
    }

    public boolean getIncludeHeader() {
        Boolean res = this.optionValues.get(PropAnnotationInfo.TableInfo.ExcelBoolOption.INCLUDE_HEADER);
        return res != null && res ? true : false;
    }

    public boolean getSeparateUnits() {
        Boolean res = this.optionValues.get(PropAnnotationInfo.TableInfo.ExcelBoolOption.SEPARATE_UNITS);
        return res != null && res ? true : false;
    }

    public boolean getCalculatedValues() {
        Boolean res = this.optionValues.get(PropAnnotationInfo.TableInfo.ExcelBoolOption.CALCULATED_VALUES);
        return res != null && res ? true : false;
    }
}
