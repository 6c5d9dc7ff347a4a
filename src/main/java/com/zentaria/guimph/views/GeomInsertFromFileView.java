/*
 * Dialog that lets the user pick one sequence from a model loaded under an internal tag and insert
 * it into a geometry sequence. getView reuses the view registered with the ViewManager or builds a
 * new one, and each call resets its inputs. preInit builds a combobox property from the name and
 * tag arrays and registers the view as its own apply operation. apply reads the choice, calls
 * insertSequence, and in all cases removes the loaded model tag and drops its references.
 * insertSequence does the insertion with history off, logs the sequence's messages, then refreshes
 * the model tree and reopens the feature view when the sequence is the current context.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.View;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelUtil;
import com.zentaria.nativeutil.properties.EnumProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropEnum;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;

/**
 * Dialog view to select a geometry sequence to insert from a file
 */
public class GeomInsertFromFileView extends DialogViewInfo implements ApplyOperation {

    /**
     * Used both as the lookup key in the ViewManager and as the name passed to the superclass,
     * which is how getView finds an earlier instance.
     */
    private static String viewName = "geom_insert_from_file_view";
    private PropSet sequenceProperties;
    private String selectedSequence = null;
    private String sequenceNames[] = null;
    private String sequenceTags[] = null;
    private GeomSequence geomSequence;
    private Model model;
    private String modelTag;
    private String initialSequence;
    private String fileName;

    /**
     * Get the geometry import view
     */
    public static GeomInsertFromFileView getView(ViewManager manager, String sequenceNames[], String sequenceTags[], GeomSequence geomSequence, Model model, String modelTag, String initialSequence, String fileName) {
        // A view found under this name is cast to this class, so the name must not be used by
        // another view type.
        View view = manager.getView(viewName);
        GeomInsertFromFileView fileview = null;
        if (view != null)
            fileview = (GeomInsertFromFileView) view;
        else
            fileview = new GeomInsertFromFileView();

        fileview.sequenceNames = sequenceNames;
        fileview.sequenceTags = sequenceTags;
        // Reset on each request so a choice from an earlier use of a reused view does not carry
        // over.
        fileview.selectedSequence = null;
        fileview.geomSequence = geomSequence;
        fileview.model = model;
        fileview.modelTag = modelTag;
        fileview.initialSequence = initialSequence;
        fileview.fileName = fileName;

        return fileview;
    }

    /**
     * Constructor
     */
    private GeomInsertFromFileView() {
    	super(viewName, "Insert_sequence_from_file", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    /**
     * Fill the panel
     */
    @Override
    protected void fillPanel(PropPanel propPanel) {
    	PropPanel insertpanel = new PropPanel("panel");
        propPanel.setNumColumns(1);
        // Only the "sequence" property is placed, in an inner panel on a single-column outer
        // panel.
        PropWidgetFactory.addProperties(getDesktop(), insertpanel, sequenceProperties, new String[]{"sequence"}, false);
        propPanel.addPanel(insertpanel, 0, 0);
    }

    /**
     * Pre initialization
     */
    @Override
    public void preInit() {
        sequenceProperties = new PropSet("sequences", "Geometry sequences");
        PropEnum sequencepropenum = new PropEnum(sequenceNames, sequenceTags);
        // The first name is the default, so sequenceNames must hold at least one entry or this
        // throws ArrayIndexOutOfBoundsException.
        String defsequence = sequenceNames[0];
        Property sequenceproperty = new EnumProperty("sequence", "Select_geometry_sequence_to_insert", defsequence, sequencepropenum);
        sequenceproperty.annotate().setWidgetType(IAnnotation.WidgetType.COMBOBOX);
        sequenceproperty.annotate().setWidgetSize(IAnnotation.WidgetSize.LARGE);
        sequenceProperties.registerProp(sequenceproperty);
        // The widget wraps sequenceProperties; apply reads the user's choice back from that same
        // PropSet.
        setProperties(new PropWidget(sequenceProperties, null));

        // Registered before super.preInit, which lets the dialog's OK call apply.
        addApplyOperation(this);

        super.preInit();
    }

    /**
     * Apply the view
     * 
     * @throws FlException
     */
    @Override
    public void apply() throws FlException {
        try {
            selectedSequence = sequenceProperties.getProperty("sequence").getString();
            // If geomSequence is null, for example when apply runs again without a new getView,
            // nothing is inserted but the cleanup below still runs.
            if (selectedSequence != null && geomSequence != null) {
                insertSequence((MphDesktopWindow) getDesktop(), geomSequence, initialSequence, fileName, selectedSequence, modelTag);
            }
        } finally {
            // The finally block removes the temporary model under modelTag even when insertion
            // throws, but only when a model was supplied.
            if (model != null)
                ModelUtil.remove(modelTag);
            geomSequence = null;
            model = null;
            modelTag = null;
            initialSequence = null;
        }
    }

    /**
     * Inserts the selected sequence of the model with the given tag into the geometry sequence
     */
    public static void insertSequence(MphDesktopWindow desktopwindow,GeomSequence sequence,String initialSequence,String filename,String selectedSequence,String internalTag) {
        // A null selection makes the whole method a no-op.
        if (selectedSequence != null) {
            History history = sequence.getModel().hist();
            // History and automatic CAD switching are turned off for the insertion and restored in
            // the finally block, so an exception does not leave them off.
            history.disable();
            try {
                sequence.setAllowAutoSwitchToCad(false);
                // Emptiness is checked before inserting; if the sequence started empty, zoom
                // extents is requested for its next build.
                boolean emptysequence = sequence.isEmptySequence();
                sequence.insertSequence(internalTag, selectedSequence);
                String messages[] = sequence.getMessages();
                for (String s : messages) {
                    desktopwindow.appendLogMessage(s);
                }

                // Messages are cleared after being appended to the log so they are not reported
                // again.
                sequence.setMessages(null);
                if (emptysequence)
                    sequence.setZoomExtentsOnBuild(true);
            } finally {
                sequence.setAllowAutoSwitchToCad(true);
                history.enable();
            }
            // Logging and the tree refresh run only when insertion did not throw, since they
            // follow the try/finally.
            sequence.logInsertFile(filename, selectedSequence);
            desktopwindow.getModelTree().refreshNode(sequence.getModel().geom());
            desktopwindow.getModelTree().expandNode(sequence);
            // The open feature view is rebuilt only when the sequence is the current context. A
            // RuntimeException from discarding the old view is caught and handed to showNewView,
            // so the new view is still shown.
            if (desktopwindow.getModelContext().getContext() == sequence) {
                RuntimeException runtimeexception = null;
                try {
                    desktopwindow.getFeatureViewManager().discardView();
                } catch (RuntimeException runtimeexception1) {
                    runtimeexception = runtimeexception1;
                }

                desktopwindow.getFeatureViewManager().showNewView(sequence, runtimeexception, true, false);
            }
        }
    }
}
