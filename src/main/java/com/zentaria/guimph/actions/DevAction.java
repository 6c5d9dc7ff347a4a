/*
 * Implements one menu action class that covers many developer tools, each picked by a value of the
 * nested Type enum. The constructor builds the action name from the lower-case enum name, and
 * configureAction gives it a label with a "#" prefix. Running the action calls
 * updateSequenceState, which switches on the type: most cases open a dialog or view, ask for a
 * file, write output and then return. The save X-file and X-test variants instead break out of the
 * switch to a shared tail that picks a Java or XML writer for the widget recorder. Removing
 * unchanged comments walks the selection recursively, and it is the only type that getUndoType
 * reports as undoable.
 */
package com.zentaria.guimph.actions;

import com.zentaria.design.operations.CommentOperations;
import com.zentaria.graphics.DocImageSettings;
import com.zentaria.graphics.GraphicsImage;
import com.zentaria.graphics.ImageSize;
import com.zentaria.gui.CsApplication;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.WindowType;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guimph.ApplicationXmlExporter;
import com.zentaria.guimph.ViewHelper;
import com.zentaria.guimph.util.GlobalEquationsConverter;
import com.zentaria.guimph.views.AddXFileCommentView;
import com.zentaria.guimph.views.AddXFileDocFigView;
import com.zentaria.guimph.views.ApplyTitleCapitalizationView;
import com.zentaria.guimph.views.GetTestMethodHashCodeView;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.guimph.views.WebApplicationView;
import com.zentaria.model.applapi.ApplAPIUtil;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ReportFeatureList;
import com.zentaria.model.dbimodel.ResultBaseFeature;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.design.DesignEntityList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.featuredata.DesignSubNodeFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.operations.IDesignBaseOperation;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativemph.xmesh.Xmesh;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.application.AppCacheUtil;
import com.zentaria.util.application.CsBaseApplication;
import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsFileChooser;
import com.zentaria.widgets.recorder.JavaXFileWriter;
import com.zentaria.widgets.recorder.XFileWriter;
import com.zentaria.widgets.recorder.XMLXFileWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * <p>Developer actions. Their labels carry a {@code #} prefix.</p>
 */
public class DevAction extends MphBaseAction {

    /** Kinds of developer actions. */
    public enum Type {

        // @formatter:off
        ADDXFILECOMMENT,
        ADDXFILEDOCFIG,
        APPLYTITLECAPITALIZATION,
        GETTESTMETHODHASHCODE,
        SAVEAXISIMAGELARGE,
        SAVEAXISIMAGEMEDIUM,
        SAVEAXISIMAGESMALL,
        SAVEXFILE,
        SAVEXMLXFILE,
        SAVEAPPXMLXFILE,
        SAVEAPPXMLXTEST,
        SAVEADDINXMLXFILE,
        SAVEADDINXMLXTEST,
        SHOWGRAPHICSWINDOWDIMS,
        NORMALIZEXMLXFILE,
        WEBAPPLICATION,
        DUMPELEMENTS,
        DUMPODEVARS,
        CLEARALLLOADEDPHYSICS,
        LOADALLPHYSICS,
        DUMPPHYSICSGUILOGIC,
        REMOVEUNCHANGEDCOMMENTS,
        EMPTY,
        MESHEXTEND,
        EXCEPTION,
        CONVERTODEPHYSICS,
        SAVEFEATUREVIEWIMAGE,
        SAVEDESKTOPIMAGE,
        RUNXFILE,
        RUNMETHOD,
        SUPPRESSSELECTEDDOMAINS,
        CLEARSUPPRESSEDDOMAINS,
        SUPPRESSSELECTEDOBJECTS,
        CLEARSUPPRESSEDOBJECTS,
        PICKABLESELECTEDDOMAINS,
        CLEARPICKABLEDOMAINS,
        PICKABLESELECTEDOBJECTS,
        CLEARPICKABLEOBJECTS,
        CLEARCACHES,
        LOADDIAGRAMXML,
        SWITCHSOLREP,
        SHOW_MATBROWSER_FULLSCREEN,
        SHOW_MATBROWSER_PICKER;
        // @formatter:on

        /**
         * Get full lower case name.
         *
         * @return result
         */
        public String getLowercaseName() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }


    /**
     * Chosen once in the constructor; configureAction, updateSequenceState and getUndoType all
     * switch on it.
     */
    private Type type;
    /**
     * Taken from the preferences singleton when the object is built, so dispose uses the same
     * manager to unregister.
     */
    private final PreferenceChangeManager preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
    private PreferenceListener preferenceListener;
    private String modelLibraryRootKey = "general.custom.modlibroot.values";

    /**
     * Constructor.
     *
     * @param type
     */
    public DevAction(final Type type) {
        // The action name is the lower-case enum name, for example "clearcaches" for CLEARCACHES;
        // the two null arguments go unchanged to the base constructor.
        super(type.getLowercaseName(), null, null);
        this.type = type;
        // Must run after the type is assigned, because the label switch reads it.
        configureAction();
    }

    /*
     * Sets the label and the recording flag for the action type.
     */
    public void configureAction() {
        // Dialog and file-saving types turn recording off explicitly; the other types leave the
        // recording flag at whatever the base class set.
        switch (type) {
            case ADDXFILECOMMENT:
                setActionLabel("Add X-File Comment");
                setRecording(false);
                break;
            case ADDXFILEDOCFIG:
                setActionLabel("Add X-File SaveImage Command");
                setRecording(false);
                break;
            case APPLYTITLECAPITALIZATION:
                setActionLabel("Capitalize Title");
                setRecording(false);
                break;
            case GETTESTMETHODHASHCODE:
                setActionLabel("Get Test Method Hash Code");
                setRecording(false);
                break;
            case SAVEAXISIMAGELARGE:
            case SAVEAXISIMAGEMEDIUM:
            case SAVEAXISIMAGESMALL:
                // Only the prefix length is used, so the lower-case prefix works on the name: for
                // SAVEAXISIMAGELARGE the suffix is "large", which is then run through
                // FlStringUtil.capitalize to build the label.
                final String s = FlStringUtil.capitalize(type.name().toLowerCase(Locale.ENGLISH).substring("saveaxisimage".length()));
                setActionLabel("Save " + s + " Graphics Window Snapshot");
                setRecording(false);
                break;
            case SAVEXFILE:
                setActionLabel("Save Java X-File");
                setRecording(false);
                break;
            case SAVEXMLXFILE:
                setActionLabel("Save XML X-File");
                setRecording(false);
                break;
            case SAVEAPPXMLXFILE:
                setActionLabel("Save App XML X-File");
                setRecording(false);
                break;
            case SAVEAPPXMLXTEST:
                setActionLabel("Save App XML X-Test");
                setRecording(false);
                break;
            case SAVEADDINXMLXFILE:
                setActionLabel("Save Add-in XML X-File");
                setRecording(false);
                break;
            case SAVEADDINXMLXTEST:
                setActionLabel("Save Add-in XML X-Test");
                setRecording(false);
                break;
            case SHOWGRAPHICSWINDOWDIMS:
                setActionLabel("Show Graphics Window Dimensions");
                setRecording(false);
                break;
            case NORMALIZEXMLXFILE:
                setActionLabel("Normalize XML X-File");
                setRecording(false);
                break;
            case WEBAPPLICATION:
                setActionLabel("Web Application");
                break;
            case DUMPELEMENTS:
                setActionLabel("Dump Elements to XML");
                setRecording(false);
                break;
            case DUMPODEVARS:
                setActionLabel("Dump ODE variables");
                break;
            case CLEARALLLOADEDPHYSICS:
                setActionLabel("Clear cached data (loaded physics, missing resources, etc.)");
                break;
            case LOADALLPHYSICS:
                setActionLabel("Load all physics");
                break;
            case DUMPPHYSICSGUILOGIC:
                setActionLabel("Dump physics GUI logic tree to XML");
                break;
            case REMOVEUNCHANGEDCOMMENTS:
                setActionLabel("Remove all unchanged comments under a Physics Builder node");
                break;
            case EMPTY:
                setActionLabel("-");
                break;
            case MESHEXTEND:
                setActionLabel("Meshextend");
                break;
            case EXCEPTION:
                setActionLabel("Throw RuntimeException");
                break;
            case CONVERTODEPHYSICS:
                setActionLabel("Convert ODE Interfaces");
                break;
            case SAVEFEATUREVIEWIMAGE:
                setActionLabel("Save Feature View Image");
                setRecording(false);
                break;
            case SAVEDESKTOPIMAGE:
                setActionLabel("Save Desktop Image");
                setRecording(false);
                break;
            case RUNXFILE:
                setActionLabel("Run Compiled X-File");
                setRecording(false);
                break;
            case RUNMETHOD:
                setActionLabel("Run Test Method");
                setRecording(false);
                break;
            case SUPPRESSSELECTEDDOMAINS:
                setActionLabel("Suppress Selected Domains");
                break;
            case CLEARSUPPRESSEDDOMAINS:
                setActionLabel("Clear Suppressed Domains");
                break;
            case SUPPRESSSELECTEDOBJECTS:
                setActionLabel("Suppress Selected Objects");
                break;
            case CLEARSUPPRESSEDOBJECTS:
                setActionLabel("Clear Suppressed Objects");
                break;
            case PICKABLESELECTEDDOMAINS:
                setActionLabel("Disable Pick for Selected Domains");
                break;
            case CLEARPICKABLEDOMAINS:
                setActionLabel("Enable Picking for All Domains");
                break;
            case PICKABLESELECTEDOBJECTS:
                setActionLabel("Disable Pick for Selected Objects");
                break;
            case CLEARPICKABLEOBJECTS:
                setActionLabel("Enable Picking for All Objects");
                break;
            case CLEARCACHES:
                setActionLabel("Clear Caches");
                break;
            case LOADDIAGRAMXML:
                setActionLabel("Load XML database for diagram symbols");
                break;
            case SWITCHSOLREP:
                setActionLabel("Switch solrep");
                break;
            case SHOW_MATBROWSER_FULLSCREEN:
                setActionLabel("Show fullscreen material browser");
                break;
            case SHOW_MATBROWSER_PICKER:
                setActionLabel("Show material picker");
                break;
            // Every enum value has a case above, so this branch is not reached with the current
            // constants.
            default:
                break;
        }
    }

    @Override
    public void dispose() {
        // The listener is removed only if one was registered, and under the same model library
        // root key.
        if (preferenceListener != null) {
            this.preferenceChangeManager.removePreferenceListener(this.modelLibraryRootKey, preferenceListener);
        }
    }

    /*
     * Set the action label with a prefix needed for a developer action.
     */
    protected void setActionLabel(final String s) {
        // Every label passes through here, so "Clear Caches" is shown as "#Clear Caches".
        setText("#" + s);
    }

    @Override
    public void doAction() {
        // All the work is in updateSequenceState, which each doAction call runs synchronously.
        updateSequenceState();
    }

    /*
     * This method contains the developer action logic.
     */
    public void updateSequenceState() {
        // These three locals are set only by the X-test cases; the cases that break rather than
        // return pass them to the shared writer code after the switch.
        String xfileTitle = null;
        boolean showAllActions = false;
        boolean showSliderError = false;
        switch (this.type) {

            // The four dialog cases start an async dialog and return at once, so nothing after the
            // switch runs for them.
            case ADDXFILECOMMENT:
                getWindow().getViewManager().showDialogAsync(new AddXFileCommentView());
                return;

            case ADDXFILEDOCFIG:
                getWindow().getViewManager().showDialogAsync(new AddXFileDocFigView());
                return;

            case APPLYTITLECAPITALIZATION:
                getWindow().getViewManager().showDialogAsync(new ApplyTitleCapitalizationView());
                return;

            case GETTESTMETHODHASHCODE:
                getWindow().getViewManager().showDialogAsync(new GetTestMethodHashCodeView());
                return;

            case SAVEAXISIMAGESMALL:
            case SAVEAXISIMAGEMEDIUM:
            case SAVEAXISIMAGELARGE: {
                // The current always-on-top state is saved so that the finally block can restore
                // exactly that value, even after a cancel or an exception.
                final boolean alwaysOnTop = CsFileChooser.isAlwaysOnTop();
                try {
                    CsFileChooser.setAlwaysOnTop(false);
                    final MphMainAxisView view = ViewHelper.getMainAxisView(getWindow());
                    // EPS is offered only when the main axis view reports support for it;
                    // otherwise the chooser lists image types only.
                    final FlFileTypes.Type[] fileFilters =
                            view.supportsEPS() ? new FlFileTypes.Type[]{FlFileTypes.Type.IMAGE, FlFileTypes.Type.EPS}
                                    : new FlFileTypes.Type[]{FlFileTypes.Type.IMAGE};
                    final String fileName = getWindow().selectFile("#Save Image File", null, 1, fileFilters);
                    // A cancelled chooser returns here, and the finally block still restores the
                    // always-on-top flag.
                    if (fileName == null) {
                        return;
                    }
                    // The uppercase suffix of the enum name (SMALL, MEDIUM or LARGE) is passed to
                    // DocImageSize.valueOf, so that enum needs constants with exactly these names
                    // or valueOf throws IllegalArgumentException.
                    final String sizeOption = this.type.name().substring("saveaxisimage".length());
                    final DocImageSettings settings =
                            new DocImageSettings(DocImageSettings.DocImageSize.valueOf(sizeOption));
                    // Settings are applied to the view before the snapshot, so the saved file
                    // shows the view at the chosen size.
                    ViewHelper.applyViewSettings(getWindow(), view, settings);
                    view.saveSnapshot(fileName, FileTypes.DEFAULT, settings);

                } finally {
                    CsFileChooser.setAlwaysOnTop(alwaysOnTop);
                }

                return;
            }

            case SAVEADDINXMLXFILE:
            case SAVEAPPXMLXFILE: {
                // The add-in and application variants share this block; the flag picks the dialog
                // title and is passed on to the exporter.
                final boolean addin = this.type == Type.SAVEADDINXMLXFILE;
                final boolean alwaysOnTop = CsFileChooser.isAlwaysOnTop();
                // The flag is cleared only when it was set, so setting it back to true in finally
                // restores the earlier state.
                if (alwaysOnTop) {
                    CsFileChooser.setAlwaysOnTop(false);
                }
                try {
                    String preferredFileName = null;
                    final String currentFileName = ModelInternalUtil.getFilename(getWindow().getModel());
                    // When the model has a file name, the default is that name with its last
                    // extension replaced by ".xml"; an empty name leaves the chooser with no
                    // default.
                    if (!"".equals(currentFileName)) {
                        preferredFileName =
                                FlStringUtil.subStringBeforeLast(currentFileName, ".") + ".xml";
                    }
                    final String windowTitle =
                            addin ? "#Save Add-in XML-X File" : "#Save App XML-X File";
                    final String xfileName = getWindow().selectFile(windowTitle, preferredFileName, 1,
                            new FlFileTypes.Type[]{FlFileTypes.Type.XML});
                    if (xfileName != null) {

                        // A temporary report feature is built under a unique tag from "xmlx": HTML
                        // format, not opened when finished, no numbering, and one section that
                        // holds an application builder feature.
                        final ReportFeatureList reportFeatureList = getWindow().getModel().result().report();
                        final ReportFeature report = reportFeatureList.create(
                                reportFeatureList.uniquetag("xmlx"), ReportOperationID.REPORT.id());
                        report.set("filename", xfileName);
                        report.set("format", "html");
                        report.set("openwhenfinished", false);
                        report.set("enumlevel", "none");
                        final ReportFeature sec = report.create("sec1", ReportOperationID.SECTION.id());
                        sec.set("heading", "");
                        sec.create("af1", ReportOperationID.APPBUILDERFEATURE.id());
                        // The exporter gets the fully built report, so the section and its
                        // application builder child must exist before this call.
                        ApplicationXmlExporter.exportApplicationXml(report, getWindow(), addin);
                    }

                } finally {
                    if (alwaysOnTop) {
                        CsFileChooser.setAlwaysOnTop(true);
                    }
                }
                return;
            }

            case SAVEAPPXMLXTEST:
            case SAVEADDINXMLXTEST: {
                // The X-test variants only set flags and break to the shared tail: the add-in test
                // turns on showAllActions, and the application test turns on showSliderError,
                // which later also becomes saveTest.
                final boolean addin = this.type == Type.SAVEADDINXMLXTEST;
                xfileTitle =
                        addin ? "#Save Add-in XML-X Test" : "#Save App XML-X Test";

                if (addin) {
                    showAllActions = true;
                } else {
                    showSliderError = true;
                }
                break;
            }

            // These two break with xfileTitle still null, which tells the shared tail to choose
            // the default title and to save as a test.
            case SAVEXFILE:
            case SAVEXMLXFILE:
                break;

            case SHOWGRAPHICSWINDOWDIMS: {
                // The message reports how far the window is from a 4:3 aspect ratio. For example
                // 840x600 gives ratio 1.4, scaled 1.05, deviation +5% and round(840*0.05)=42
                // pixels too wide; 800x640 gives 0.9375, -6.25% and 640*0.0625=40 pixels too tall.
                final AxisView axisView = getWindow().getMainAxis();
                final int width = axisView.getWidth(), height = axisView.getHeight();
                final double ratio = (double) width / (double) height;
                // Multiplying by 3/4 makes an exact 4:3 window come out at 1.0, so 800x600 gives
                // percentOff 0 and is reported as ideal.
                final double roundedAspectRatio = ratio * 3 / 4;
                final double percentOff = 100 * (roundedAspectRatio - 1);
                final boolean arWidthNotRatio = percentOff > 0;
                // Width is used when the window is too wide and height when it is too tall, so the
                // pixel count is along the side that would need to change.
                final int pixelsOff = (int) Math.round((arWidthNotRatio ? width : height) * Math.abs(roundedAspectRatio - 1));
                final int sf = 4; // significant digits in aspect ratio
                final String arString = FlNumberUtil.formatSignificant(ratio, sf);
                final String deviation =
                        pixelsOff > 0 ? "; " + " deviation = " + FlNumberUtil.formatSignificant(percentOff, sf) + "%" : " (ideal)";
                final String dimensionFix = pixelsOff == 0 ? ""
                        : " (" + pixelsOff + (pixelsOff == 1 ? " pixel" : " pixels") + " too "
                                + (arWidthNotRatio ? "wide)" : "tall)");
                getWindow().appendLogMessage(
                        "#" + "Graphics window dimensions:  width = " + width + " px;  height = " + height
                                + " px;  aspect ratio = " + arString + deviation + dimensionFix);
                return;
            }

            case NORMALIZEXMLXFILE: {
                final boolean alwaysOnTop = CsFileChooser.isAlwaysOnTop();
                if (alwaysOnTop) {
                    CsFileChooser.setAlwaysOnTop(false);
                }
                try {
                    final String xfileName = getWindow().selectFile("#Normalize XML X-File", null, 0,
                            new FlFileTypes.Type[]{FlFileTypes.Type.XML});
                    if (xfileName != null) {
                        // Only a file the user picked is normalized; a cancel skips it, and the
                        // finally block restores the chooser flag in both cases.
                        XMLXFileWriter.normalize(xfileName);
                    }
                } finally {
                    if (alwaysOnTop) {
                        CsFileChooser.setAlwaysOnTop(true);
                    }
                }
                return;
            }

            case WEBAPPLICATION: {
                final String fileName = getWindow().selectFile("#Web Application", null, 0,
                        new FlFileTypes.Type[]{FlFileTypes.Type.APPLICATION});
                if (fileName == null) {
                    return;
                }
                // Only colons in the file path are percent-encoded, so a drive path such as
                // "C:\apps\demo" is sent as "C%3A\apps\demo".
                final String url = "http://localhost:2036/webbridge/zentaria?application=" + fileName.replace(":", "%3A");
                OptionalViewFactory.showView("webappview", getWindow());
                // showView has just opened the view under the id "webappview", so the lookup by
                // that id returns it and is cast to WebApplicationView.
                final WebApplicationView webAppView = (WebApplicationView) getWindow().getViewManager().getView("webappview");
                webAppView.startApplication(url);
                return;
            }

            case DUMPELEMENTS: {
                final String fileName = getWindow().selectFile("#Dump Elements to XML", null, 1,
                        new FlFileTypes.Type[]{FlFileTypes.Type.XML});
                // A cancelled chooser passes null; dumpElements still computes the element lines
                // but writes nothing.
                dumpElements(getModel(), fileName);
                return;
            }

            case DUMPODEVARS: {
                final Object ctx = getWindow().getModelContext().getContext();
                // Only a model entity context can lead to a physics interface; any other context
                // ends the action.
                if (!(ctx instanceof PrimitiveModelEntity)) {
                    return;
                }
                PrimitiveModelEntity phys = (PrimitiveModelEntity) ctx;
                // Climbs the container chain from the selected node to the nearest enclosing
                // Physics, or to null when there is none.
                while ((phys != null) && !(phys instanceof Physics)) {
                    phys = phys.getContainer();
                }
                // Without an enclosing physics, the action falls back to the model's only physics
                // interface, and does nothing when there are zero or several.
                if (phys == null) {
                    if (getModel().physics().size() != 1) {
                        return;
                    }
                    phys = getModel().physics().get(0);
                }
                final String fileName = getWindow().selectFile("#Dump Global Variables", null, 1,
                        new FlFileTypes.Type[]{FlFileTypes.Type.TEXT});
                if (fileName == null) {
                    return;
                }
                GlobalEquationsConverter.dumpGlobalVariables((Physics) phys, fileName);
                return;
            }

            case CLEARALLLOADEDPHYSICS:
                AppCacheUtil.clearLoadedPhysics();
                BuilderAreaManager.getInstance().updateBuilderFiles();
                FlLocale.getMissing().clear();
                return;

            case LOADALLPHYSICS:
                AppCacheUtil.loadAllPhysics();
                BuilderAreaManager.getInstance().updateBuilderFiles();
                return;

            case DUMPPHYSICSGUILOGIC: {
                InputTree it;
                final Object ctx = getWindow().getModelContext().getContext();
                // For a physics interface, the root "Physics" node holds its tag and application
                // mode id, and each prop feature adds its own input tree as a child.
                if (ctx instanceof Physics) { // for main physics & subphysics interfaces
                    it = new InputTree("Physics", null);
                    it.setAttribute("name", ((Physics) ctx).tag());
                    it.setAttribute("id", ((Physics) ctx).getApplmodeID());
                    ((Physics) ctx).prop()
                            .stream()
                            .forEach(feature -> it.addChild(feature.getProp().getInputTree(feature)));
                } else if (ctx instanceof PrimitiveModelEntity) {
                    PrimitiveModelEntity n = (PrimitiveModelEntity) ctx;
                    // For any other entity, the tree comes from the nearest ParameterContainer
                    // above the selection; with none, the action ends.
                    while ((n != null) && !(n instanceof ParameterContainer)) {
                        n = n.getContainer();
                    }
                    if (n == null) {
                        return;
                    }
                    it = ApplAPIUtil.getSpecContainer((ParameterContainer) n).getInputTree(
                            (ParameterContainer) n);
                } else {
                    return;
                }
                final String fileName = getWindow().selectFile("#Dump GUI logic to XML", null, 1,
                        new FlFileTypes.Type[]{FlFileTypes.Type.XML});
                if (fileName == null) {
                    return;
                }
                // Starts as null so that finally flushes and closes only a writer that was
                // actually opened; I/O errors are printed and not rethrown.
                BufferedWriter bufferedWriter = null;
                try {
                    bufferedWriter = new BufferedWriter(new FileWriter(fileName));
                    it.write(new CsXMLWriter(bufferedWriter));
                } catch (final IOException e1) {
                    e1.printStackTrace();
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.flush();
                            bufferedWriter.close();
                        } catch (final IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                return;
            }

            case REMOVEUNCHANGEDCOMMENTS:
                // The selection can mix nodes, lists and containers; processSelection sorts them
                // by kind and recurses as needed.
                processSelection(getWindow().getDesktopDataModel(), getWindow().getModelContext().getSelection());
                return;

            case MESHEXTEND: {
                getModel().meshextendLocal(true, false);
                return;
            }

            case EXCEPTION:
                try {
                    // getModel runs inside the try, so anything it throws is caught here together
                    // with the deliberate exception.
                    getModel();
                    throw new RuntimeException("");
                } catch (final RuntimeException e) {
                    // deliberately thrown and swallowed
                }
                return;

            case CONVERTODEPHYSICS: {
                final Object ctx = getWindow().getModelContext().getContext();
                // The conversion works on the selected entity when it is a ModelEntity and
                // otherwise on the whole model.
                GlobalEquationsConverter.convertOdePhysicsToGlobalEquations(
                        ctx instanceof ModelEntity ? (ModelEntity) ctx : getWindow().getModel());
                return;
            }

            case SAVEFEATUREVIEWIMAGE: {
                final boolean alwaysOnTop = CsFileChooser.isAlwaysOnTop();
                // Unlike the axis snapshot, this case restores the flag by hand on the cancel path
                // and after the save, not in a finally block.
                if (alwaysOnTop) {
                    CsFileChooser.setAlwaysOnTop(false);
                }
                final String fileName = getWindow().selectFile("#Choose Image File", null, 1,
                        FlFileTypes.IMAGE_TYPES);
                if (fileName == null) {
                    if (alwaysOnTop) {
                        CsFileChooser.setAlwaysOnTop(true);
                    }
                    return;
                }
                // The writable filter is found from the chosen file's extension, and its type sets
                // the format passed to save.
                final FlFileTypes filter =
                        FlFileTypes.getFilter(new File(fileName), FlFileTypes.IOType.WRITE);
                GraphicsImage i = null;

                try {
                    final String viewId = getWindow().getViewManager().getCurrentView("settings");
                    final ImageSize size = new ImageSize(1, 1, 1);
                    // The image is made from the view currently shown in the "settings" area and
                    // is disposed in finally even when saving fails.
                    i = getWindow().getViewManager().generateImageFromView(viewId, size);
                    i.save(fileName, filter.getType());
                } finally {
                    if (i != null) {
                        i.dispose();
                    }
                }
                if (alwaysOnTop) {
                    CsFileChooser.setAlwaysOnTop(true);
                }
                return;
            }

            case SAVEDESKTOPIMAGE: {
                final boolean alwaysOnTop = CsFileChooser.isAlwaysOnTop();
                if (alwaysOnTop) {
                    CsFileChooser.setAlwaysOnTop(false);
                }
                final String fileName = getWindow().selectFile("#Save Image File", null, 1,
                        FlFileTypes.IMAGE_TYPES);
                if (fileName == null) {
                    if (alwaysOnTop) {
                        CsFileChooser.setAlwaysOnTop(true);
                    }
                    return;
                }
                final FlFileTypes filter =
                        FlFileTypes.getFilter(new File(fileName), FlFileTypes.IOType.WRITE);
                GraphicsImage i = null;
                try {
                    final ImageSize size = new ImageSize(1, 1, 1);
                    // The same steps as the feature view image, but the image covers the whole
                    // window.
                    i = getWindow().generateImage(size);
                    i.save(fileName, filter.getType());
                } finally {
                    if (i != null) {
                        i.dispose();
                    }
                }
                if (alwaysOnTop) {
                    CsFileChooser.setAlwaysOnTop(true);
                }
                return;
            }

            case RUNMETHOD: {
                final CsBaseApplication csBaseApplication = CsApplication.getInstance();
                // The external class is run with the application's own class loader.
                csBaseApplication.runExternalClass(csBaseApplication.getClass().getClassLoader(), null, null, false);
            }
                return;

            case CLEARCACHES:
                ModelInternalUtil.clearCache();
                return;

            case LOADDIAGRAMXML:
                final Physics ph = getWindow().getGuiModel().getCurrentPhysics();
                // A reload of the diagram database is fired only when there is a current physics
                // and it has a diagram.
                if (ph != null && ph.diagram() != null) {
                    getWindow().getGuiEventManager().fireReloadDiagramDatabase(ph.getApp().getDiagramContribution());
                }
                return;

            case SWITCHSOLREP: {
                final Object ctx = getWindow().getModelContext().getContext();
                if (ctx instanceof ResultBaseFeature) {
                    final ResultBaseFeature f = (ResultBaseFeature) ctx;
                    // Toggles the property: "solnum" becomes "solutioninfo", and any other value,
                    // including "solutioninfo", becomes "solnum". Features without the property
                    // are left alone.
                    if (f.hasProperty("solrepresentation")) {
                        f.set("solrepresentation", "solnum".equals(f.getString("solrepresentation")) ? "solutioninfo" : "solnum");
                    }
                }
                return;
            }

            case SHOW_MATBROWSER_FULLSCREEN:
                // Both material browser cases only open an optional view by id in this window.
                OptionalViewFactory.showView("material_manager", getWindow());
                return;

            case SHOW_MATBROWSER_PICKER:
                OptionalViewFactory.showView("material_picker", getWindow());
                return;
            // Types without a case above, such as EMPTY, RUNXFILE and the suppression and picking
            // types, return here without doing anything.
            default:
                return;
        }

        /* COMMON CODE FOR SAVE X-FILE, SAVE XML-X AND SAVE TEST-X */
        boolean saveTest = showSliderError;
        // Only the cases that break reach this point. A null title means plain X-file saving,
        // which always saves as a test; otherwise saveTest is true for the application test and
        // false for the add-in test.
        if (xfileTitle == null) {
            saveTest = true;
            xfileTitle = this.type == Type.SAVEXFILE ? "#Save X-File" : "#Save XML X-File";
        }
        // Same save-and-restore pattern for the always-on-top flag as the cases above, done once
        // for all X-file variants.
        final boolean alwaysOnTop = CsFileChooser.isAlwaysOnTop();
        if (alwaysOnTop) {
            CsFileChooser.setAlwaysOnTop(false);
        }
        try {
            // SAVEXFILE offers only Java files, and every other variant that reaches here offers
            // only XML.
            final String xfileName = getWindow().selectFile(xfileTitle, null, 1,
                    new FlFileTypes.Type[]{this.type == Type.SAVEXFILE ? FlFileTypes.Type.JAVA : FlFileTypes.Type.XML});
            if (xfileName != null) {
                // SAVEXFILE gets a Java writer; all XML variants share the XML writer, which is
                // given the three flags set in the switch.
                final XFileWriter xfileWriter =
                        this.type == Type.SAVEXFILE ? new JavaXFileWriter(xfileName)
                                : new XMLXFileWriter(xfileName, saveTest, showAllActions, showSliderError);
                // The recorder writes the actions it has recorded for this window through the
                // chosen writer; a cancelled chooser skips this step.
                getWindow().getWidgetRecorder().writeXFile(xfileWriter);
            }

        } finally {
            if (alwaysOnTop) {
                CsFileChooser.setAlwaysOnTop(true);
            }
        }
    }

    /**
     * Nothing to update for developer actions.
     */
    @Override
    public void updateSavedState() {
    }


    /*
     * Static method for dumping all model elements to a file.
     */

    public static void dumpElements(final Model model, final String filename) {
        // The element lines are built before the null check, so a null filename still builds them
        // and then writes nothing.
        final String[] elems = model.printElemSyntax(null);
        if (filename != null) {
            try {
                Xmesh.writeLines(filename, elems);
            } catch (final IOException e) {
                // A failed write is rethrown as an FlException that wraps the IOException.
                throw new FlException(e);
            }
        }
    }

    /*
     * Returns the undo type of the action.
     */
    @Override
    public UndoType getUndoType() {
        // Only comment removal changes the model in a way that can be undone; every other type
        // reports NONE.
        switch (type) {
            case REMOVEUNCHANGEDCOMMENTS:
                return UndoType.UNDOABLE;
            default:
                return UndoType.NONE;
        }
    }

    /*
     * Removes unchanged comments under the selected nodes.
     */
    private static void processSelection(final IModelDesktopDataModel mp, final Collection<?> objects) {
        // Entities and lists are cleaned directly, while Design nodes and sub-node data are opened
        // up recursively. Objects of any other kind are skipped.
        for (final Object object : objects) {
            if (object instanceof DesignEntity) {
                removeUnchangedComments(((DesignEntity) object).getFeature());
            } else if (object instanceof DesignEntityList) {
                // A DesignEntityList is used directly as a feature list, so its comments and those
                // of all its descendants are checked.
                removeUnchangedComments((PropFeatureList) (DesignEntityList) object);
            } else {
                if (object instanceof Design) {
                    processSelection(mp, ((Design) object).getChildren());
                } else if (object instanceof DesignSubNodeFeatureData) {
                    // Sub-node children are taken as the main window sees them in the given
                    // desktop data model.
                    final Collection<?> c =
                            ((DesignSubNodeFeatureData) object).getChildren(null, mp, WindowType.MAIN);
                    processSelection(mp, c);
                }
            }
        }
    }

    /**
     * A feature counts as an unchanged comment only if it is a comment feature whose trimmed text
     * equals the default text and whose label equals the default label; changing either one keeps
     * it.
     */
    private static final Predicate<PropFeature> unchangedCommentFilter = p -> {
        final IDesignBaseOperation op = (IDesignBaseOperation) p.getOperation();
        return op.isCommentFeature() && CommentOperations.DEFAULT_COMMENT_TEXT.equals(p.getString("text").trim())
                && p.label().equals(CommentOperations.DEFAULT_COMMENT_LABEL);
    };

    /**
     * Unchanged comments are removed at this level first, and then the search recurses into the
     * child feature list of every feature that is left.
     */
    private static void removeUnchangedComments(final PropFeatureList<? extends PropFeature> fl) {
        // Tags are collected into a list first, so the feature list is not changed while its own
        // stream is still being read.
        final List<String> list =
                (List<String>) fl.stream().filter(unchangedCommentFilter).map(p -> (p.tag())).collect(Collectors.toList());
        // Removal is by tag, so each collected comment is removed once from this list.
        list.stream().forEach(tag -> fl.remove(tag));
        // Runs after the removals, so deleted comments are not visited; the recursion ends at
        // features whose child lists are empty.
        fl.stream().forEach(p -> removeUnchangedComments(p.getFeature()));
    }
}
