/*
 * Dialog that adds a cumulative selection to a geometry feature's sequence. State set by initData
 * is read by preInit, which builds a one-field property set for the name and proposes an unused
 * default label. apply picks a free tag of the form csel1, csel2 and so on, then runs a
 * ModelCommand on the desktop's command stack that validates the label, creates the selection and
 * links it to the feature. onHide clears the feature, so a later apply without a new initData
 * changes nothing.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.IDialogView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeatureList;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetWrapper;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;

/**
 * View used to create a cumulative selection.
 */
public class AddCumulativeSelectionView extends DialogViewInfo implements
        IDialogView {

    public static final String ID = "addcumulativeselection";

    private GeomFeature geomFeature;
    /**
     * The table widget, level and prefix keep these defaults unless initData supplies them; apply
     * uses the table only when both tablePanel and tagPrefix are set.
     */
    private PropWidget tablePanel = null;
    private int sdimLevel = -1;
    private String tagPrefix = null;
    private PropPanel innerPanel;

    public AddCumulativeSelectionView() {
        super(ID, "Add", CsButtonPanel.OkCancelType.b);
    }

    /**
     * Nests an inner panel at cell 0,0 of the outer one and has PropWidgetFactory add a widget for
     * the "name" property only.
     */
    protected void fillPanel(PropPanel panel) {
        PropEditorRegistry properties = this.getProperties().e();
        panel.ax();
        panel.al();
        this.innerPanel = new PropPanel("inner");
        this.innerPanel.al();
        this.innerPanel.ax();
        panel.a(this.innerPanel, 0, 0);

        PropWidgetFactory.addProperties(this.getDesktop(), this.innerPanel,
                properties, new String[] { "name" });
    }

    @Override
    public void preInit() {
        PropSet set = new PropSet(ID, "x");

        // The name starts empty; preInit replaces it with a generated label only when a feature is
        // present.
        StringProp namemodel = new StringProp("name", "Name", "");
        set.registerProp(namemodel);
        namemodel.annotate().a(IAnnotation.WidgetSize.g);

        this.setProperties(new PropSetWrapper(set));
        super.preInit();
        if (this.geomFeature != null) {
            GeomObjectSelectionFeatureList selections = this.geomFeature.getSequence().selection();
            int number = 1;
            String baseName = FlLocale.getString("Cumulative_selection", true) + " ";
            String autoname = baseName + number;
            // Counts up from 1 until the label is unused: if base + "1" and base + "2" are taken,
            // the result is base + "3". Only the text after the last space is replaced, so a
            // localized base containing spaces stays intact.
            while (selections.containsLabel(autoname)) {
                number++;
                autoname = autoname.substring(0, autoname.lastIndexOf(' ') + 1) + number;
            }
            this.getProperties().a("name").set(autoname);
        }
    }

    @Override
    public void preShow() {
        super.preShow();
        this.getTextField("name").U();
    }

    @Override
    public void apply() throws FlException {
        // Create a tag for the new feature
        String prefix = "csel";
        // Without a feature, e.g. after onHide, apply returns without changing anything.
        if (this.geomFeature == null)
            return;
        GeomObjectSelectionFeatureList selections = this.geomFeature.getSequence().selection();
        GeomFeatureList features = this.geomFeature.getSequence().feature();
        int number = 1;
        // The tag search checks only selection tags, e.g. csel1 and csel2 taken gives csel3; it is
        // independent of the label check in the command.
        while (selections.index(prefix + number) != -1) {
            number++;
        }
        final String tag = prefix + number;
        // Tag and label are fixed here, before the command runs, and the command captures these
        // values.
        final String label = this.getProperties().a("name").getString();

        if (this.geomFeature != null) {
            // Validation errors are thrown as FlException from execute, inside the command stack,
            // so nothing is created when the label is rejected.
            ModelCommand command = new ModelCommand(((MphDesktopWindow) this.getDesktop()).getModel()) {
                @Override
                public void execute() {
                    // Ensure that the name is valid
                    if ("".equals(label))
                        throw new FlException("Empty_labels_are_not_allowed");
                    // A label must differ from every selection label and every feature name in the
                    // sequence.
                    if (selections.containsLabel(label) || features.containsName(label))
                        throw new FlException("Duplicate_label_X#" + label);

                    // Create the selection
                    selections.create(tag, "CumulativeSelection").label(label);

                    // Contribute the currently selected objects / domains /
                    // boundaries to the new selection, depending on what is
                    // visible in the table
                    if (tablePanel != null && tagPrefix != null) {
                        CsTableSelection tableSelection = ((CsTable) tablePanel.c()).C();
                        if (tableSelection.f()) {
                            // Property names combine the prefix and the level label, e.g. prefix p
                            // and level label L give ptagL and pcontributetoL.
                            String levelName = GeomSequenceUtil.getLevelLabel(geomFeature.getSequence().getSDim(), sdimLevel); 
                            String prop = tagPrefix + "tag" + levelName;
                            String ctProp = tagPrefix + "contributeto" + levelName;
                            // The value read with the selection's h() is passed to setEntry as the
                            // entry key, together with the new tag.
                            String value = geomFeature.getString(prop, tableSelection.h());
                            geomFeature.setEntry(ctProp, value, tag);
                        }
                    } else if (geomFeature.hasProperty("contributeto")) {
                        geomFeature.set("contributeto", tag);
                    }
                }
            };
            ((MphDesktopWindow) this.getDesktop()).getCommandStack().execute(command);
        }
        
    }

    /**
     * Must run before the dialog is used; widget and prefix may be null when only the plain
     * contributeto link is wanted.
     */
    public void initData(GeomFeature feature, PropWidget widget, int sdimLevel, String cumulativeSelectionTagPrefix) {
        this.geomFeature = feature;
        this.tablePanel = widget;
        this.sdimLevel = sdimLevel;
        this.tagPrefix = cumulativeSelectionTagPrefix;

        this.setDescription("New_cumulative_selection");
    }

    @Override
    public void onHide() {
        // Dropping the feature makes a later apply a no-op until initData is called again.
        this.geomFeature = null;
        super.onHide();
    }

}
