/*
 * Turns high-level editing steps on application features into replayable widget commands, which it
 * appends to a WidgetRecorder. The public methods are the entry points. Most of them first select
 * the target entity in the model tree, then switch the recorded active view through
 * activateViewTag, and then add commands for text fields, tables, trees, list boxes and dialogs.
 * Several fields carry state between calls. currentViewTag and alternateViewTag hold the editor
 * view chosen by the last selectEntities call. lastFeature holds the feature that later toolbar,
 * card and property calls act on. cardStack collects card references in mode 2, which
 * recordCardList, recordNewCard and recordTableLayout later read in order. Toggle state is kept
 * per model context, and the static detachedFeatures set marks features whose tags must be taken
 * as they are rather than rebuilt from defaults.
 */
package com.zentaria.guimph;

import com.zentaria.application.util.AppPropertyID;
import com.zentaria.application.util.MethodEditorUtil;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.model.application.util.CodeType;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.featuredata.AbstractFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.operations.operationID.OperationIDUtil;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelDataAccessUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropTableAction;
import com.zentaria.report.ReportContext;
import com.zentaria.report.data.xmlx.ReportXMLXTableData;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.IWidgetRecorder;
import com.zentaria.util.interfaces.IXmlxActionRecorder;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.util.methods.XmlUtil;
import com.zentaria.widgets.CsColorSelector;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsFileChooser;
import com.zentaria.widgets.CsForm;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsModelTreeContext;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsValueWidget;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.IUpdateRecorderCommand;
import com.zentaria.widgets.recorder.RecorderBoolCommand;
import com.zentaria.widgets.recorder.RecorderColorCommand;
import com.zentaria.widgets.recorder.RecorderCommand;
import com.zentaria.widgets.recorder.RecorderDialogCommand;
import com.zentaria.widgets.recorder.RecorderFormEditorCommand;
import com.zentaria.widgets.recorder.RecorderListCommand;
import com.zentaria.widgets.recorder.RecorderStateChangeCommand;
import com.zentaria.widgets.recorder.RecorderStringArrayCommand;
import com.zentaria.widgets.recorder.RecorderStringCommand;
import com.zentaria.widgets.recorder.RecorderTableCommand;
import com.zentaria.widgets.recorder.RecorderTreeCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Bound for its lifetime to one desktop window and one recorder. Most of its fields are mutable
 * and shared between the public methods, so callers must invoke them in the same order the
 * recorded steps should replay.
 */
public class WidgetActionRecorder implements IXmlxActionRecorder {

    /**
     * Default accepted file-type list in syncPropertyList when the selected feature's source
     * property yields no file-type annotation.
     */
    private static final String fileTypeName = FlFileTypes.Type.ANY.name();
    private static final String emptyString = "";
    private static final String emptyText = "";

    /**
     * Source of the action manager, view manager, model context, model tree and entity lookups
     * that every recording step relies on.
     */
    private MphDesktopWindow desktop;

    /**
     * All commands go here. Its active-view value is compared in activateViewTag, so view switches
     * already in effect are not recorded twice.
     */
    private WidgetRecorder recorder;
    /**
     * View chosen for the feature picked by selectEntities, or null when the feature has no editor
     * view. When alternateViewTag is non-null it takes precedence.
     */
    private String currentViewTag;
    /**
     * View derived from the feature's default short path when it differs from currentViewTag's
     * path. Cleared together with currentViewTag by doRecordAction whenever action info exists for
     * the tag.
     */
    private String alternateViewTag;

    /**
     * Copy of the last cell-selection command, kept so that recordMethodCode can repeat it after
     * returning from a method editor when pendingGridUpdate is set.
     */
    private RecorderFormEditorCommand lastFormCommand;

    /**
     * Set by recordCustomButton after it records a jump to the method editor, unless the parent is
     * a graphics feature. Cleared by each new cell selection in recordFormEditorCell.
     */
    private boolean pendingGridUpdate = false;

    /**
     * Last feature selected or recorded in the model tree. Toolbar, card and property methods read
     * it instead of taking the feature as an argument.
     */
    private Object lastFeature = null;

    /**
     * Per operation-id count of library resources, incremented by incrementRecordCount and read by
     * addLibraryResource to find the first new table row.
     */
    private HashMap<String, Integer> recordCounts = new HashMap<String, Integer>();
    /**
     * Last table row used per library table, so consecutive addLibraryResource calls step down one
     * row each.
     */
    private HashMap<CsTable, Integer> tableRowCounts = new HashMap<CsTable, Integer>();

    // Current recording visit
    private int mode = 1;
    /**
     * One entry per card-stack feature met in mode 2. selectEntities appends card references to
     * the top entry, and recordCardEntry consumes them and pops the entry after its last card.
     */
    private Stack<CardStackEntry> cardStack = new Stack<CardStackEntry>();

    /**
     * One-shot flag: the model-tree selection for the first action-event feature is recorded once
     * per recorder instance and skipped afterwards.
     */
    private boolean editorOpened = false;

    /**
     * Names of information cards treated as solver-state cards. recordInformationCards moves these
     * across in the dialog tree instead of creating custom cards for them.
     */
    private static final String[] solverStateNames = {"solutionExists", "noSolution", "inputChanged"};

    /**
     * Tag of the shortcut declaration dialog. Lower-casing with Locale.ENGLISH keeps the tag
     * independent of the default locale.
     */
    private static final String declarationDialogTag = "create_declaration_dialog_"
            + AppOperationID.SHORTCUT_DATA_FIELD.toString().toLowerCase(Locale.ENGLISH);

    /**
     * Result of findToolbarIndex: null until computed or when no toolbar table item exists, -1
     * when every item keeps its default tag and has no entity arguments, otherwise the index of
     * the first item that does not.
     */
    private Integer toolbarItemIndex;

    // toggle context handling, keyed by the current model context
    private HashMap<Integer, Integer> contextCounters = new HashMap<Integer, Integer>();
    /**
     * Toggle index seen the first time a toggle's action tree is recorded in the current context.
     * Compared with the counter when recordTableRows closes toolbar toggle dialogs.
     */
    private HashMap<Integer, Integer> contextIndices = new HashMap<Integer, Integer>();
    /**
     * Toggle index recorded for the current context. It is null until recordTreeSelection first
     * reads the actions combo, and set back to null in mode 2 when a state widget action is
     * recorded.
     */
    private HashMap<Integer, Integer> contextToggles = new HashMap<Integer, Integer>();
    /**
     * Whether the actions combo state has already been recorded for the current context. This
     * keeps repeated tree selections from re-recording the combo.
     */
    private HashMap<Integer, Boolean> contextSelected = new HashMap<Integer, Boolean>();

    /**
     * Node tags whose extra-selector checkbox steps were recorded, so recordExtraSelector emits
     * them once per tag.
     */
    private HashSet<String> processedTags = new HashSet<String>();

    /**
     * Selector names whose extra-selector checkbox is already selected in the prehook file. For
     * these recordExtraSelector records nothing.
     */
    private HashSet<String> extraSelectorTags = new HashSet<String>();

    /**
     * Static so that the static computeEntityTag can read it. Each constructor call replaces it
     * with an empty set, so it only reflects the newest recorder instance.
     */
    private static HashSet<AppBuilderFeature> detachedFeatures;

    /**
     * OK-button commands added through addPendingOkCommand. removePendingCommand takes them out of
     * the recorder history in LIFO order.
     */
    private Stack<RecorderCommand> pendingCommands = new Stack<RecorderCommand>();

    /**
     * The recorder argument must be a WidgetRecorder, because the cast fails otherwise. Prehook
     * selectors are loaded before the shared detachedFeatures set is replaced.
     */
    public WidgetActionRecorder(MphDesktopWindow desktop, IWidgetRecorder recorder) {
        this.desktop = desktop;
        this.recorder = (WidgetRecorder)recorder;

        loadPrehookSelectors();

        detachedFeatures = new HashSet<AppBuilderFeature>();
    }

    /**
     * Fills extraSelectorTags from a "<app name>__pre.xml" file next to the application file or,
     * failing that, from a bundled plug-in resource that is copied to a temporary file and deleted
     * after parsing. Missing files, unparsable XML and a failed extraction leave the set empty
     * without stopping construction.
     */
    private void loadPrehookSelectors() {

        String appId = ReportContext.getApplicationPath();

        String extension = FileTypes.APP_EXTENSION;

        String fileName = FileManagerUtil.getFileName(appId, extension);
        // The application file name must contain a dot. Everything from the last dot on is cut
        // off, so "demo.ext" becomes "demo" and then "demo__pre.xml".
        int extensionIndex = fileName.lastIndexOf('.');
        fileName = fileName.substring(0, extensionIndex);
        fileName += "__pre.xml"; //$NON-NLS-1$

        // Looks for the prehook file in the same folder as the application file, using the
        // application extension for the lookup.
        File packageDir = FileManagerUtil.getFile(
                FileManagerUtil.joinPath(FileManagerUtil.getParentPath(appId, extension), fileName, extension),
                extension, false);
        // True only after a plug-in copy has been written, so the cleanup at the end deletes the
        // temporary copy and never a prehook file found next to the application.
        boolean removePrehookFile = false;
        if (packageDir == null) {
            // Get the prehook file from the testapplications plug-in

            final String pluginId = "com.zentaria.testapplications"; //$NON-NLS-1$
            String packageDirName = FileManagerUtil.getFileName(FileManagerUtil.getParentPath(appId, extension), extension);
            String resourcePath = "xmlx" + '/' + packageDirName + '/' + fileName;
            if (PluginUtil.hasEntry(pluginId, resourcePath)) {
                // Found resource
                URL entryUrl = PluginUtil.getEntry(pluginId, resourcePath);
                try {
                    // Extract the file from the plugin and copy to a temporary file
                    packageDir = SystemUtil.createTempFile(fileName);
                    FlFileUtil.copy(entryUrl, packageDir);
                    // Set after FlFileUtil.copy returns, so an IOException during extraction
                    // leaves the flag false and is only logged.
                    removePrehookFile = true;
                }
                catch (IOException ex) {
                    FlLogger.logError(
                            "An error occurred when trying to extract app XML-X prehook file " + fileName //$NON-NLS-1$
                            + " from the testapplications plug-in.", ex); //$NON-NLS-1$
                }
            }
        }

        if (FlFileUtil.exists(packageDir)) {
            Document document = XmlUtil.parse(packageDir.toURI().toString());
            if (document != null) {
                // Only "State" elements of the root are examined. Their "tag" and "selected"
                // attributes decide which selectors count as already selected.
                Element[] stateElements = XmlUtil.getElements(document.getDocumentElement(), "State", new String[0]);
                for (Element element : stateElements) {
                    String stateTag = element.getAttribute("tag");
                    // For example, a state with tag "temp_extra_selector_check_box" and
                    // selected="TRUE" adds "temp". The selected check ignores case, and states
                    // that are not selected are skipped.
                    if (stateTag.endsWith("_extra_selector_check_box") && "true".equalsIgnoreCase(element.getAttribute("selected"))) {
                        extraSelectorTags.add(stateTag.substring(0, stateTag.length()
                                - "_extra_selector_check_box".length()));
                    }
                }
            }
        }

        // Deletion errors of any kind are swallowed, because a leftover temporary file does not
        // affect the collected selectors.
        if (removePrehookFile) {
            // Clean up the temporary file
            try {
                FlFileUtil.delete(packageDir);
            }
            catch (Throwable ignore) {}
        }
    }

    /**
     * Returns null when no counter was stored for the current model context.
     */
    private Integer getContextCounter() {
        return contextCounters.get(currentContextKey());
    }

    private void setContextCounter(int index) {
        contextCounters.put(currentContextKey(), Integer.valueOf(index));
    }

    /**
     * Flips a stored counter between 0 and 1 with (value + 1) & 1, so 0 becomes 1 and 1 becomes 0.
     * If the context has no counter yet, nothing is stored.
     */
    private void toggleContextCounter() {
        int contextKey = currentContextKey();
        Integer counterValue = contextCounters.get(contextKey);
        if (counterValue != null) {
            contextCounters.put(contextKey, Integer.valueOf((counterValue.intValue() + 1) & 1));
        }
    }

    /**
     * Returns null when no index was stored for the current model context.
     */
    private Integer getContextIndex() {
        return contextIndices.get(currentContextKey());
    }

    private void setContextIndex(int index) {
        contextIndices.put(currentContextKey(), Integer.valueOf(index));
    }

    private Integer getContextToggle() {
        return contextToggles.get(currentContextKey());
    }

    /**
     * Accepts null, which resets the toggle so that the next toggle tree selection re-initialises
     * the context from the actions combo.
     */
    private void setContextToggle(Integer index) {
        contextToggles.put(currentContextKey(), index);
    }

    /**
     * Same 0/1 flip as toggleContextCounter, applied to the toggle value. Missing entries stay
     * missing.
     */
    private void toggleContextToggle() {
        int contextKey = currentContextKey();
        Integer toggleValue = contextToggles.get(contextKey);
        if (toggleValue != null) {
            contextToggles.put(contextKey, Integer.valueOf((toggleValue.intValue() + 1) & 1));
        }
    }

    /**
     * An absent entry counts as not selected.
     */
    private boolean isContextSelected() {
        Boolean selectedValue = contextSelected.get(currentContextKey());
        if (selectedValue == null || !selectedValue.booleanValue()) {
            return false;
        }
        return true;
    }

    private void setContextSelected(boolean isSelected) {
        contextSelected.put(currentContextKey(), Boolean.valueOf(isSelected));
    }

    /**
     * Keys all per-context maps by the hash code of the current model-context object. Two contexts
     * with equal hash codes therefore share entries. The desktop must have a model context with a
     * non-null context.
     */
    private int currentContextKey() {
        ICsModelContext modelContext = desktop.getModelContext();
        return modelContext.getContext().hashCode();
    }

    /**
     * Mode 2 turns on card-stack collection and toggle resets in doRecordAction and
     * selectEntities, and the sketch-form handling. In mode 1, local method actions of form, menu
     * and window events are skipped, and utility-class editors are opened through the annotation
     * field.
     */
    public void setMode(int newMode) {
        mode = newMode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Delegates with no context and row and column -1, meaning no form-editor cell is selected
     * first.
     */
    public void recordAction(String actionTag) {
        recordAction(actionTag, null, -1, -1);
    }

    public void recordAction(String actionTag, Object actionContext) {
        doRecordAction(actionTag, actionContext, -1, -1);
    }

    public void recordAction(String actionTag, Object actionContext, int row, int column) {
        doRecordAction(actionTag, actionContext, row, column);
    }

    /**
     * Records one action. An optional form cell is selected first. The action is then resolved,
     * preferring a tab-specific variant, and the surrounding model-tree selection is recorded for
     * the context feature. Finally the action is recorded directly or, when ApplicationUtil has
     * XML-X action info for the tag, the info drives an optional dialog, field values and an OK
     * click. Throws FlException when no action exists for the tag.
     */
    private void doRecordAction(String actionTag, Object actionContext, int row, int column) {

        // The cell is recorded only when both row and column are at least 0. A non-null context is
        // selected in the model tree first so that the cell belongs to the right form view.
        if (row > -1 && column > -1) {
            if (actionContext != null) {
                String nodePath = desktop.getEntityTag(actionContext);
                selectEntities(new String[] {nodePath});
            }
            recordFormEditorCell(row, column);
        }

        // For features inside a form the "_formtab" variant wins, then "_windowtab" inside a
        // single window, then "_roottab". A variant is used only when the tag does not already end
        // with that suffix and the action manager has it.
        CsAction action = null;
        if (actionContext instanceof AppBuilderFeature) {
            if (OperationIDUtil.getParentFeature((AppBuilderFeature)actionContext, new IOperationID[] {AppOperationID.FORM}) != null
                    && !actionTag.endsWith("_formtab") && desktop.getActionManager()
                    .hasAction(actionTag + "_formtab")) {
                action = desktop.getActionManager().getAction(actionTag + "_formtab");
            }
            else if (OperationIDUtil.getParentFeature((AppBuilderFeature)actionContext, new IOperationID[] {AppOperationID.SINGLE_WINDOW}) != null
                    && !actionTag.endsWith("_windowtab") && desktop.getActionManager()
                    .hasAction(actionTag + "_windowtab")) {
                action = desktop.getActionManager().getAction(actionTag + "_windowtab");
            }
            else if (!actionTag.endsWith("_roottab") && desktop.getActionManager()
                    .hasAction(actionTag + "_roottab")) {
                action = desktop.getActionManager().getAction(actionTag + "_roottab");
            }
        }

        // No tab variant applied, either because the context is not a feature or because no
        // variant exists, so the plain tag is tried.
        if (action == null) {
            if (desktop.getActionManager().hasAction(actionTag)) {
                action = desktop.getActionManager().getAction(actionTag);
            }
        }

        if (action == null) {
            // No action with tag 'actionTag' found
            String message = null;
            // A missing "new_editor_" action gets a hint about desktop initialisation. Any other
            // missing action gets a generic hint. Both carry the tag as a parameter.
            if (actionTag.startsWith("new_editor_")) {
                message = "#Desktop not fully initialized - try opening an Application Builder method editor."; //$NON-NLS-1$
            }
            else {
                message = "#Action to record not found - try closing the current ZENTARIA Multiphysics session and starting a new one."; //$NON-NLS-1$
            }
            FlException e = new FlException(message);
            e.addParameterPair("#Tag for missing action", actionTag); //$NON-NLS-1$
            throw e;
        }

        String dialogViewTag = null;
        String dialogTag = null;

        if (actionContext instanceof AppBuilderFeature) {
            AppBuilderFeature feature = (AppBuilderFeature)actionContext;

            // Action events open a local method editor, and the event's tree selection is recorded
            // only for the first such event.
            if (AppOperationID.ACTION_EVENT.isOfType(feature)) {
                // Local method editor
                if (!editorOpened) {
                    editorOpened = true;
                    ModelTreeUtil.recordModelTreeSelection(Arrays.asList(feature), desktop, recorder, getFeatureTag(feature));
                }
            }
            else if (mode == 2
                    && AppOperationID.CARD_STACK.isOfType(feature)) {
                // Remembers the card stack for later card recording. The form view tag is derived
                // from the owning feature's entity path with each "/" replaced by "___", so "a/b"
                // gives "application_editor_view_forma___b".
                AppBuilderFeature parent = (AppBuilderFeature)feature.getContainer().getContainer();
                String viewTag = "application_editor_view_form"
                        + ModelEntityUtil.getEntityPath(parent).replaceAll("/", "___");
                cardStack.add(new CardStackEntry(feature, viewTag, row, column));
            }
            else if (mode == 2
                    && AppOperationID.isOfType(feature,
                            AppOperationID.STATE_WIDGETS)) {
                // Resets the toggle so the next toggle tree recording reads the actions combo
                // afresh.
                setContextToggle(null);
            }

            // The owning feature two container levels up is selected in the tree if it lies in a
            // single window or is a menu container and was not the last selected feature.
            if (feature.getContainer().getContainer() instanceof AppBuilderFeature) {
                AppBuilderFeature feature2 = (AppBuilderFeature)feature.getContainer().getContainer();
                Object sw = OperationIDUtil.getParentFeature(feature, new IOperationID[] {AppOperationID.SINGLE_WINDOW});
                if ((sw != null || AppOperationID.isOfType(feature2, AppOperationID.MENU_CONTAINERS))
                        && feature2 != lastFeature) {
                    recordFeatureSelection(feature2);
                } else if (mode == 2
                        && AppOperationID.FORM.isOfType(feature2)
                        && !(feature2.getContainer().getContainer() instanceof AppBuilderFeature)
                        && "sketch".equals(feature2.getString("layoutMode"))) {
                    // A top-level form in sketch layout is selected, its view activated with
                    // force, and the sketch action recorded by a nested call without context,
                    // before the requested action is recorded.
                    selectEntities(new String[] {ApplicationUtil.getNodePath(feature2)});
                    activateView(alternateViewTag != null ? alternateViewTag : currentViewTag, true);
                    doRecordAction("form_editor_sketch", null, -1, -1);
                }
            }
        } // end if (actionContext instanceof AppBuilderFeature)


        // A null result means the action is recorded as a plain action without dialog handling.
        ApplicationUtil.ApplicationActionInfo actionInfo = ApplicationUtil.xmlxGetActionInfo(actionTag);

        // action is non-null here, because a missing action has already thrown above.
        if (actionInfo == null) {
            action.record(recorder);
        } else {

            // The dialog tag serves both as container and view tag for the commands that follow.
            boolean displaysDialog = (actionInfo.dialogTag) != null;

            if (actionInfo.addAction) {
                action.record(recorder);
            }

            if (displaysDialog) {
                dialogViewTag = actionInfo.dialogTag;
                dialogTag = actionInfo.dialogTag;
                activateView(dialogTag, true);
            }

            // Clears the editor views, so later steps that need a form or method view must select
            // an entity again.
            currentViewTag = null;
            alternateViewTag = null;

            if (actionContext != null) {

                // Restore recorder settings based on actionContext
                ArrayList<ApplicationUtil.XMLXActionCommandInfo> commandInfoList = actionInfo.xmlxGetCommandInfo(actionContext);
                // TEXT entries set a text field to the stored value. WIDGETACTION entries swap the
                // fields, using the value as the action tag and the widget tag as the toolbar.
                // Other types are only logged.
                if (commandInfoList != null) {
                    for (ApplicationUtil.XMLXActionCommandInfo commandInfo : commandInfoList) {
                        if ("TEXT".equals(commandInfo.type)) {
                            String widgetTag = commandInfo.widgetTag;
                            recorder.add(new RecorderStringCommand(dialogViewTag,
                                    dialogTag, widgetTag, null, RecorderStringCommand.RecordingType.TEXT_FIELD,
                                    commandInfo.value));
                            // Setting an annotation or form name renames the feature, so the
                            // feature is marked detached and later tags are built from its actual
                            // name.
                            if (isAnnotationOrFormTag(widgetTag) && actionContext instanceof AppBuilderFeature) {
                                detachedFeatures.add((AppBuilderFeature)actionContext);
                            }
                        } else if ("WIDGETACTION".equals(commandInfo.type)) {
                            recorder.add(new RecorderStringCommand(dialogViewTag,
                                    dialogTag, commandInfo.value, null, RecorderStringCommand.RecordingType.TOOLBAR_ACTION,
                                    commandInfo.widgetTag));
                        } else {
                            FlLogger.logWarning("Action context support missing for widget settings of type '"
                                    + commandInfo.type
                                    + "'.");
                        }
                    }
                }
            }

            // The settings view has no OK button, so only other dialogs get an OK click recorded.
            if (displaysDialog && !"settings".equals(dialogTag)) {
                // Click the "ok" button
                createOkButtonCommand();
            }
        }

    }

    /**
     * Tags of the two widgets whose values rename a feature. recordWidgetValue and doRecordAction
     * use it to decide when a feature becomes detached.
     */
    public boolean isAnnotationOrFormTag(String widgetTag) {
        return FlStringUtil.contains(new String[] {
                "identifier_feature_annotation", "create_form_name"}, widgetTag);
    }

    /**
     * Builds the selection twice, once kept in lastFormCommand for replay and once added to the
     * recorder, and clears pendingGridUpdate because a fresh cell selection replaces any pending
     * replay. Row 2, column 3 becomes indices {{2, 3}}.
     */
    private void recordFormEditorCell(int row, int column) {
        pendingGridUpdate = false;

        int[][] indices = new int[][] {{row, column}};

        String viewTag = alternateViewTag != null ? alternateViewTag : currentViewTag;

        lastFormCommand = new RecorderFormEditorCommand(viewTag, viewTag,
                RecorderFormEditorCommand.RecordingType.SELECT_CELLS, indices);

        recorder.add(new RecorderFormEditorCommand(viewTag,
                viewTag, RecorderFormEditorCommand.RecordingType.SELECT_CELLS, indices));
    }

    /**
     * Selects the entity given by value in the current form view, preferring alternateViewTag.
     */
    private void recordFormEditorValue(String value) {
        String viewTag = alternateViewTag != null ? alternateViewTag : currentViewTag;

        recorder.add(new RecorderFormEditorCommand(viewTag,
                viewTag, RecorderFormEditorCommand.RecordingType.SELECT_ENTITY, value, true, true));
    }

    /**
     * Keeps the recorded OK command so that a later removePendingCommand can take it back out of
     * the history.
     */
    public void addPendingOkCommand() {
        pendingCommands.add(createOkButtonCommand());
    }

    /**
     * Records a click on a temporary "ok" button through the recorder. Only addPendingOkCommand
     * uses the returned command, and the other callers rely on the recording alone.
     */
    private RecorderCommand createOkButtonCommand() {
        return new CsPushButton("ok", "OK").recordState(recorder);
    }

    /**
     * Removes the most recently added pending OK command from the recorder history. Does nothing
     * when the stack is empty.
     */
    public void removePendingCommand() {
        if (!pendingCommands.isEmpty()) {
            RecorderCommand commandToRemove = pendingCommands.pop();
            recorder.getHistory().remove(commandToRemove);
        }
    }


    /**
     * Records selection of one or more model-tree nodes and, for a single application feature,
     * chooses and activates the editor view for it. Along the way it sets currentViewTag,
     * alternateViewTag and lastFeature, collects card references, and records local method
     * actions. At least one path is required, because nodePaths[0] is read unconditionally.
     */
    public void selectEntities(String ... nodePaths) {

        boolean isMultiSelection = nodePaths.length > 1;

        // Several paths become a single tree command that carries every path and its display text.
        // The first path also gets the utility selection, and no view handling follows.
        if (isMultiSelection) {
            ModelTreeUtil.recordModelTreeSelection(Arrays.asList(desktop.getEntityFromURI(nodePaths[0])), desktop, recorder, nodePaths[0]);
            String[] nodeTexts = Arrays.asList(nodePaths)
                    .stream().map(x -> getEntityText(x)).toArray(String[]::new);
            RecorderStringArrayCommand command = new RecorderStringArrayCommand(
                    "modeltree", null, "modeltree", null,
                    RecorderStringArrayCommand.RecordingType.SELECT, nodePaths, nodeTexts);
            recorder.add(command);
            return;
        }

        String nodePath = nodePaths[0];

        // The live context is switched so that view lookups and later context-keyed state refer to
        // this entity.
        Object newContext = desktop.getEntityFromURI(nodePath);

        // A failed context switch is only logged, and recording continues with the same entity.
        try {
            desktop.getModelContext().setContext(newContext);
        }
        catch (RuntimeException ex) {
            // Not found
            FlLogger.logSevere("An error occurred when trying to select the entity with tag '" //$NON-NLS-1$
                    + nodePath + "':" + FlStringUtil.NEWLINE); //$NON-NLS-1$
            if (ex.getMessage() != null && ex.getMessage().trim().length() > 0) {
                FlLogger.logSevere(ex.getMessage());
            }
        }

        // Default view for features that the editor desktop does not map to a view of their own.
        String viewTag = "settings";

        if (newContext instanceof AppBuilderFeature) {

            String nodeSearchPath = ApplicationUtil.getNodePath((AppBuilderFeature)newContext);
            boolean isCardContainer = false;
            AppBuilderFeature feature = (AppBuilderFeature)newContext;
            // Toolbar table items are only remembered. The toolbar methods then work from
            // lastFeature, and no tree selection is recorded here.
            if (AppOperationID.isOfType(feature, AppOperationID.TOOLBAR_TABLE_ITEMS)) {
                lastFeature = feature;
                return;
            }

            // In mode 2 the card reference is added to the current card stack with a 1-based
            // position, so list index 0 becomes 1. No view handling follows.
            if (AppOperationID.isOfType(feature, new AppOperationID[] {AppOperationID.CARD_REFERENCE})) {
                if (mode == 2 && cardStack.size() > 0) {
                    cardStack.peek().addEntry(
                            new CardReference(feature.tag(), AppOperationID.getListIndex(feature, new AppOperationID[0]) + 1));
                }
                return;
            }
            // Tables and file browsers are remembered so that later property and toolbar steps
            // apply to them.
            if (AppOperationID.isOfType(feature, new AppOperationID[] {
                    AppOperationID.TABLE, AppOperationID.FILE_BROWSER})) {
                lastFeature = feature;
            }

            boolean isCodeEditorEntity = AppOperationID.isCodeEditor(feature);

            // The method parent or the form/card containing the feature
            PropFeature containerFeature = null;

            AbstractView dialogView = null;

            // An editor desktop may already know a view for this feature. If it does not, the view
            // is derived from the container further down.
            if (desktop instanceof IEditorDesktop) {
                viewTag = ((IEditorDesktop)desktop).getViewTagForFeature(feature);
                dialogView = getCurrentView(viewTag);
            }

            if (isCodeEditorEntity) {
                // In mode 1 a utility class is opened through its annotation field and the method
                // editor action in the settings view.
                if (mode == 1
                        && AppOperationID.isOfType(feature, new AppOperationID[] {
                                AppOperationID.UTILITY_CLASS})) {
                    // Activate the utility class editor settings
                    AbstractView currentView = getCurrentView("settings");
                    activateViewTag(currentView.getContainerTag(), currentView.getTag(), false);
                    CsWidget annotationField = currentView.getWidget("identifier_feature_annotation");
                    annotationField.recordState(recorder);
                    desktop.getActionManager().getAction("open_feature_method_editor").record(recorder);
                }

                containerFeature = OperationIDUtil.getParentFeature(feature, AppOperationID.CODE_FEATURES);
                PrimitiveModelEntity featureContainer = feature.getContainer().getContainer();
                // Methods under an action event are created as local methods first.
                if (OperationIDUtil.getParentFeature(feature, new IOperationID[] {AppOperationID.ACTION_EVENT}) != null) {
                    // Parent feature is event, create local method
                    recordLocalMethodAction(feature);
                }
                else if ((AppOperationID.isOfType(feature, new AppOperationID[] {
                        AppOperationID.EVENT_METHOD})
                        && OperationIDUtil.getParentFeature(feature, new IOperationID[] {
                                AppOperationID.FORM}) != null)
                        || OperationIDUtil.getParentFeature(feature,
                                new IOperationID[] {AppOperationID.MENU_ITEM, AppOperationID.MENU_TOGGLE_ITEM}) != null
                        || (featureContainer instanceof AppBuilderFeature
                        && AppOperationID.fromFeature((AppBuilderFeature)featureContainer) == AppOperationID.SINGLE_WINDOW)) {
                    // Event methods in forms, menu-item methods and methods directly in a single
                    // window are skipped in mode 1, including their tree selection. In other modes
                    // the local method is recorded first.
                    if (mode == 1) {
                        return;
                    } else {
                        recordLocalMethodAction(feature);
                    }
                }

                ModelTreeUtil.recordModelTreeSelection(Arrays.asList(desktop.getEntityFromURI(nodePath)), desktop, recorder, nodePath);

                // Short path of the owning code feature. The method view is derived from it, and
                // it is compared with the default path to detect renamed features.
                String featurePath = ModelEntityUtil.getShortEntityPath(containerFeature, false);

                // Get the correct view
                if (dialogView == null) {
                    // Fallback view tag with each "/" replaced by "_", so "form1/method1" gives
                    // "application_editor_view_methodform1_method1".
                    viewTag = "application_editor_view_method"
                            + featurePath.replace("/", "_");  //$NON-NLS-1$ //$NON-NLS-2$
                    dialogView = getCurrentView(viewTag);
                }

                // View tags are set only when the selected feature is the code feature itself. A
                // feature nested inside one leaves the previous tags untouched.
                if (containerFeature == feature) {
                    // Method belongs to a feature

                    boolean singleWindowContext = OperationIDUtil.getParentFeature(feature, new IOperationID[] {AppOperationID.SINGLE_WINDOW}) != null;

                    currentViewTag = viewTag;
                    // In a single window the default path is built with the second argument false,
                    // elsewhere with true.
                    String actionCallPath = ApplicationUtil.getDefaultShortEntityPath(containerFeature, !singleWindowContext);

                    // When the current view already shows this path, both tags match. Otherwise
                    // the alternate is built from the default path, which is the view an
                    // action-created method gets.
                    if (matchesViewPath(featurePath, actionCallPath)) {
                        // Correct view, no need to switch view
                        alternateViewTag = currentViewTag;
                    } else {
                        alternateViewTag = "application_editor_view_method" + (actionCallPath.replaceAll("/", "_"));
                    }
                }
            } else {
                // Non-code features are placed in the form or card that contains them, and the
                // feature itself can be that container.
                containerFeature = OperationIDUtil
                        .getParentFeature(feature, new IOperationID[] {AppOperationID.FORM, AppOperationID.CARD});
                if (containerFeature != null) {
                    ModelTreeUtil.recordModelTreeSelection(Arrays.asList(desktop.getEntityFromURI(nodePath)), desktop, recorder, nodePath);

                    dialogView = getCurrentView(viewTag);

                    // Default short path of the container, compared with its actual short path to
                    // decide whether the view name follows defaults.
                    String featurePath = ApplicationUtil
                            .getDefaultShortEntityPath(containerFeature, true);
                    String containerViewPath = ModelEntityUtil
                            .getShortEntityPath(containerFeature, false);

                    // Primary view tag: the container's entity path with "/" replaced by "___"
                    // after the form prefix.
                    String newViewTag = "application_editor_view_form"
                            + ModelEntityUtil.getEntityPath(containerFeature).replaceAll("/", "___");

                    // Tries the desktop's view first, then the path-based tag, then a tag from the
                    // container's node path.
                    if (dialogView == null) {
                        viewTag = newViewTag;
                        dialogView = getCurrentView(viewTag);
                    }
                    if (dialogView == null) {
                        // Try a view tag built from the node path of the container
                        viewTag = "application_editor_view_form"
                                + getContainerViewTag(containerFeature);
                        dialogView = getCurrentView(viewTag);
                    }

                    if (dialogView != null) {
                        currentViewTag = viewTag;

                        // matchesViewPath needs the actual and default paths to be equal and
                        // currentViewTag to decode to that path. Otherwise the alternate tag
                        // aligns the view tag with the actual tag names.
                        if (matchesViewPath(containerViewPath, featurePath)) {
                            // Correct view, no need to switch view
                            alternateViewTag = currentViewTag;
                        }
                        else {
                            alternateViewTag = buildFormViewTag(
                                    (AppBuilderFeature)containerFeature, newViewTag);
                        }

                        // A card selected as itself is added to the current card stack in mode 2.
                        // isCardContainer also stops the view activation further down.
                        if (AppOperationID.isOfType(containerFeature, new AppOperationID[] {AppOperationID.CARD})) {
                            isCardContainer = containerFeature == feature;
                            // The reference gets the card's 1-based list index, so index 0 becomes
                            // 1.
                            if (mode == 2
                                    && isCardContainer
                                    && cardStack.size() > 0) {
                                String cardTag = containerFeature.getTag();
                                CardReference card = new CardReference(
                                        cardTag,
                                        AppOperationID.getListIndex(containerFeature, new AppOperationID[0]) + 1);
                                cardStack.peek().addEntry(card);
                            }
                        }
                    }
                    else {
                        FlLogger.logWarning("Failed to find container view for form widget with tag '"
                                + nodePath + "'.");
                    }
                } else {
                    // No containing form or card: the feature is selected by its node path, and
                    // the editor view tags are cleared.
                    ModelTreeUtil.recordModelTreeSelection(Arrays.asList(desktop.getEntityFromURI(nodeSearchPath)), desktop, recorder, nodeSearchPath);
                    currentViewTag = null;
                    alternateViewTag = null;
                }
            }

            // The editor view is activated when one was found, unless the selection is a card
            // itself.
            if (currentViewTag != null && !isCardContainer) {
                String targetView = alternateViewTag != null ? alternateViewTag : currentViewTag;
                activateView(targetView, false);
            }

            // A nested feature also switches to the container's dialog view, either through the
            // editor tags when viewTag is the current view or through the desktop-supplied tag.
            if (containerFeature != null && containerFeature != feature) {

                // Switch to the dialog view of the container

                if (dialogView != null) {
                    // Code-editor entities always take the else branch, activating viewTag with
                    // the view's own tag.
                    if (!isCodeEditorEntity
                            && viewTag.equals(currentViewTag)) {
                        String targetView = alternateViewTag != null ? alternateViewTag : currentViewTag;
                        activateView(targetView, false);
                    } else {
                        activateViewTag(viewTag, dialogView.getTag(), false);
                    }
                }
                else {
                    FlLogger.logWarning("Failed to find container view for widget with tag '"
                            + nodePath + "'.");
                }
            } else {
                // A form with local features gets a plain tree selection. Without an editor view,
                // most features get a full feature selection, but data, add-in definitions,
                // arguments and events do not.
                if (AppOperationID.isOfType(feature, new AppOperationID[] {AppOperationID.FORM})
                        && feature.getFeature().stream().anyMatch(x -> AppOperationID.isOfType((PropFeature)x, AppOperationID.FORM_LOCAL_FEATURES))) {
                    recordModelTreeSelection(feature);
                } else if (currentViewTag == null) {
                    if (!AppOperationID.isOfType(feature, AppOperationID.DATA)
                    && !AppOperationID.isOfType(feature, AppOperationID.ADDIN_DEFINITIONS)
                    && !AppOperationID.isOfType(feature, new AppOperationID[] {
                            AppOperationID.APP_ARGUMENT})
                    && !AppOperationID.isOfType(feature, AppOperationID.EVENTS)) {

                        // After this the active view is reset to null, so the next activateViewTag
                        // call records its switch even if the same view looks active.
                        recordFeatureSelection(feature);
                    }
                    // Record null selection in case feature view is already open
                    recorder.setActiveView(null, null);
                }
            }
        }
        else if (newContext instanceof AbstractFeatureData
                || newContext instanceof NodeGroup) {
            recordModelTreeSelection(newContext);
        }
    }

    /**
     * Checks whether currentViewTag already shows viewPath. Method tags drop their prefix and turn
     * each "_" into "/". Form tags drop their prefix, split on "___", and have blanks and
     * "AppBuilderFeatureList" cells removed before the rest is joined with "/". So
     * "application_editor_view_methodform1_m1" decodes to "form1/m1".
     */
    private boolean matchesViewPath(String viewPath, String actionCallPath) {
        // The two paths must be equal before the decoded view is compared at all.
        if (currentViewTag == null || !viewPath.equals(actionCallPath)) {
            return false;
        }
        String currentPath = null;
        if (currentViewTag.startsWith("application_editor_view_method")) {
            currentPath = currentViewTag
                    .replace("application_editor_view_method", "")
                    .replaceAll("_", "/");
        } else {
            currentPath = FlStringUtil
                    .delimitedString(
                            FlStringUtil
                            .removeBlanks(FlStringUtil
                                    .delete(currentViewTag
                                            .replace(
                                                    "application_editor_view_form", "")
                                                    .split("___"), new String[] {"AppBuilderFeatureList"})),
                                                    "/");
        }
        return currentPath.equals(viewPath);
    }

    /**
     * Opens a method or form editor for the feature on the live desktop, but only when the editor
     * desktop has no view for it yet. Nothing is recorded.
     */
    public void openEditorFor(Object feature) {
        IEditorDesktop.EditorType editorType = getEditorType(feature);

        if (editorType != null && desktop instanceof IEditorDesktop) {

            IEditorDesktop editorDesktop = (IEditorDesktop)desktop;

            // The cast is safe here because getEditorType returns non-null only for
            // AppBuilderFeature.
            AppBuilderFeature appFeature = (AppBuilderFeature)feature;

            // Open an editor only if none is present for the feature
            String viewTag = editorDesktop.getViewTagForFeature(appFeature);
            if (viewTag == null) {
                editorDesktop.openEditor(appFeature, editorType);
            }
        }

    }

    /**
     * Method editor for code features, form editor for operation ids whose form editor type is
     * CONTAINER, and null for anything else, including objects that are not features.
     */
    private static IEditorDesktop.EditorType getEditorType(Object feature) {
        if (feature instanceof AppBuilderFeature) {
            AppBuilderFeature appFeature = (AppBuilderFeature)feature;
            AppOperationID opId = AppOperationID.fromFeature(appFeature);
            if (AppOperationID.isCodeEditor(appFeature)) {
                return IEditorDesktop.EditorType.METHOD;
            } else if (opId.formEditor() == AppOperationID.FORM_EDITOR_TYPE.CONTAINER) {
                return IEditorDesktop.EditorType.FORM;
            }
        }
        return null;
    }

    /**
     * Records the steps that create a local method for an event. It finds the widget, menu, form
     * or window that owns the event, records the action that fits that owner's type, and switches
     * to the view the action has to be recorded in.
     */
    private void recordLocalMethodAction(AppBuilderFeature eventFeature) {

        // The event's owning feature two container levels up, which overrides the owner when it is
        // a toolbar item.
        AppBuilderFeature feature = (AppBuilderFeature)eventFeature.getContainer().getContainer();

        AppBuilderFeature formFeature = (AppBuilderFeature)OperationIDUtil.getParentFeature(
                eventFeature, AppOperationID.FORMWIDGETS);

        Object featureObject = null;

        if (AppOperationID.isOfType(
                feature, new AppOperationID[] {
                        AppOperationID.TOOLBAR_ITEM,
                        AppOperationID.TOOLBAR_TOGGLE_ITEM})) {
            formFeature = feature;
        }

        // Owner search order: form widget, then toolbar item, action event, form, menu item or
        // toggle, and finally the grandparent combined with the application events node.
        if (formFeature == null) {
            formFeature = (AppBuilderFeature)OperationIDUtil.getParentFeature(eventFeature, new IOperationID[] {
                    AppOperationID.ACTION_EVENT});
        }


        if (formFeature == null) {
            formFeature = (AppBuilderFeature)OperationIDUtil.getParentFeature(eventFeature, new IOperationID[] {
                    AppOperationID.FORM});
        }

        if (formFeature == null) {
            formFeature = (AppBuilderFeature)OperationIDUtil.getParentFeature(eventFeature, new IOperationID[] {
                    AppOperationID.MENU_ITEM, AppOperationID.MENU_TOGGLE_ITEM});
        }

        if (formFeature == null) {
            formFeature = feature;
            featureObject = desktop.getEntityFromURI("applicationevents:");
        }

        // The operation id chosen here selects the switch branch below.
        AppOperationID formFeatureID = AppOperationID.fromFeature(formFeature);

        List<RecorderCommand> commandList = new ArrayList<RecorderCommand>();

        String eventFeatureTag = eventFeature.getTag();

        String viewTag = "settings";
        String settingsTag = null;

        // Uses the current settings view's own tag when it exists, or "settings" itself.
        AbstractView view = desktop.getViewManager().getView(viewTag);
        if (view != null) {
            settingsTag = view.getTag();
        }
        else {
            settingsTag = viewTag;
        }

        // Buttons, menus and action events use the "application_create_local_method" toolbar
        // action. Forms, windows and input widgets click "<event tag>_action" in the settings
        // view. Toolbar items add nothing. Any other type is only logged.
        switch(formFeatureID) {
        case ACTION_EVENT:
        case MENU_ITEM:
        case MENU_TOGGLE_ITEM:
        case BUTTON:
        case TOGGLE_BUTTON:
            commandList.add(new RecorderStringCommand(null, null,
                    "application_create_local_method", null,
                    RecorderStringCommand.RecordingType.TOOLBAR_ACTION,
                    "entityReferences_toolbar"));
            break;
        case SINGLE_WINDOW:
        case FORM:
            commandList.add(new RecorderStateChangeCommand(
                    viewTag,
                    settingsTag, eventFeatureTag + "_action", null,
                    RecorderStateChangeCommand.RecordingType.CLICK));
            break;
        case TOOLBAR_ITEM:
        case TOOLBAR_TOGGLE_ITEM:
            break;
        case CHECK_BOX:
        case COMBO_BOX:
        case LIST_BOX:
        case RADIO_BUTTON:
        case SLIDER:
        case TABLE:
        case TEXT_AREA:
        case INPUT_FIELD:
        case FILE_BROWSER:
            // Widget with action support
            commandList.add(new RecorderStateChangeCommand(
                    viewTag,
                    settingsTag, eventFeatureTag + "_action", null,
                    RecorderStateChangeCommand.RecordingType.CLICK));
            break;
        default:
            FlLogger.logWarning("No widget action instruction of type '"
                    + formFeatureID
                    + "' added for local method feature '"
                    + eventFeatureTag + "'");
            break;
        }

        // View switching runs only when a command will be recorded, so types without commands
        // leave the views unchanged.
        if (commandList.size() > 0) {
            // The application-events fallback selects that node and switches to settings.
            if (featureObject != null) {
                // Select the application events node
                recordModelTreeSelection(featureObject);
                activateViewTag(viewTag, settingsTag, false);
            } else if (AppOperationID.isOfType(formFeature, AppOperationID.FORMS)) {
                // Form editor toolbar
                if (AppOperationID.isOfType((PropFeature)eventFeature.getContainer().getContainer(), new AppOperationID[] {
                        AppOperationID.FORM})) {
                    // An event owned by the form itself reselects the form so that the form view
                    // exists before the selection is cleared.
                    String nodePath = ApplicationUtil.getNodePath(formFeature);
                    selectEntities(new String[] {nodePath});
                }
                // The form view is forced active and its cell selection cleared before settings is
                // shown, so the action targets the form's settings.
                String targetViewTag = alternateViewTag != null ? alternateViewTag : currentViewTag;
                activateView(targetViewTag, true);
                recorder.add(new RecorderFormEditorCommand(targetViewTag, targetViewTag,
                        RecorderFormEditorCommand.RecordingType.CLEAR_SELECTION, new int[0][]));
                activateViewTag(viewTag, settingsTag, false);
            } else {
                // The settings view is recorded only when the recorder is not already showing it.
                if (!viewTag.equals(recorder.getActiveView())) {
                    // Show settings form of primary feature
                    activateViewTag(viewTag, settingsTag, false);
                }
            }
        }

        // The commands are added last, so they replay after the view switch above.
        for (RecorderCommand command : commandList) {
            recorder.add(command);
        }
    }

    /**
     * Uses getFeatureTag, so detached features keep their actual tag while others get the
     * default-based tag. Updates lastFeature.
     */
    private void recordFeatureSelection(AppBuilderFeature feature) {
        // Record model tree selection of the specified feature
        String nodePath = getFeatureTag(feature);

        // A raw list is built because the utility takes a plain list.
        List features = new ArrayList<>(1);
        features.add(feature);
        ModelTreeUtil.recordModelTreeSelection(features, desktop, recorder, nodePath);

        lastFeature = feature;
    }

    /**
     * Records a single-node tree selection with the node's display text and makes the object the
     * last feature, even if it is not an application feature.
     */
    private void recordModelTreeSelection(Object feature) {
        String nodePath = desktop.getEntityTag(feature);
        String nodeText = getFeatureText(feature);
        // Add model-tree selection
        RecorderStringArrayCommand command = new RecorderStringArrayCommand(
                "modeltree", null, "modeltree", null,
                RecorderStringArrayCommand.RecordingType.SELECT, new String[] {nodePath},
                new String[] {nodeText});
        recorder.add(command);

        lastFeature = feature;
    }

    private String getEntityText(String nodePath) {
        return getFeatureText(desktop.getEntityFromURI(nodePath));
    }

    /**
     * The text comes from the feature's data provider, and the first "> " in it is replaced by
     * emptyString.
     */
    private String getFeatureText(Object feature) {
        IModelDesktopDataModel dataModel = desktop.getDesktopDataModel();
        return dataModel.getFeatureDataProvider(feature).getText(feature).replaceFirst("> ", emptyString); //$NON-NLS-1$
    }

    /**
     * Builds the form view tag for a container. Without a candidate tag it is built from
     * getFeaturePath. Otherwise cells of the candidate, split on "___", are replaced by segments
     * of the entity tag, split on "'", when both agree after trailing digits are removed.
     */
    private String buildFormViewTag(AppBuilderFeature feature,
            String newViewTag) {
        if (newViewTag == null) {
            String containerPath = getFeaturePath(feature, true).replaceAll("/", "___");
            String builtViewTag = "application_editor_view_form" + containerPath;
            return builtViewTag;
        }

        String[] viewTagCells = newViewTag.split("___");
        // The candidate must have at least as many cells as the entity tag has segments, since
        // cell i is read for each pair.
        String[] selectedFeatureTagCells = getFeatureEntityTag(feature, true).split("'");
        // Loop backwards to keep indexing simple
        for (int i = selectedFeatureTagCells.length-1; i >  0; i -= 2) {
            // With 4 segments, i takes 3 and then 1, so view cells 3 and 1 are compared with
            // segments 2 and 0. For example "card2" and "card" match and cell 3 becomes "card".
            String searchString = selectedFeatureTagCells[i-1];
            String viewTagCell = viewTagCells[i];
            if (FlStringUtil.removeTrailingDigits(viewTagCell)
                    .equals(FlStringUtil.removeTrailingDigits(searchString))) {
                viewTagCells[i] = searchString;
            }
        }
        String builtViewTag = FlStringUtil.delimitedString(viewTagCells, "___");
        return builtViewTag;
    }

    /**
     * Merges the entity path with the default-based entity tag. Both are split on "/", and from
     * the last index down in steps of 2 the entity path cell is overwritten by the tag cell. With
     * 5 tag cells, indices 4 and 2 come from the tag, and 0, 1 and 3 keep the entity path. The
     * entity path needs at least as many cells.
     */
    private String getFeaturePath(AppBuilderFeature feature, boolean lastParent) {
        String entityPath = ModelEntityUtil.getEntityPath(feature);
        String[] cells = entityPath.split("/");
        String featurePath = getFeatureEntityTag(feature, lastParent);
        String[] selectedFeatureTagCells = featurePath.split("/");
        int len = selectedFeatureTagCells.length;
        for (int i = len - 1; i > 0; i -= 2) {
            cells[i] = selectedFeatureTagCells[i];
        }
        String builtPath =  FlStringUtil.delimitedString(cells, "/");
        return builtPath;
    }

    /**
     * Detached features use the desktop's actual tag. All others get the computed default-based
     * tag.
     */
    private String getFeatureTag(AppBuilderFeature feature) {
        return detachedFeatures.contains(feature)
                ? desktop.getEntityTag(feature)
                        : getFeatureEntityTag(feature, false);
    }

    private String getFeatureEntityTag(AppBuilderFeature feature,
            boolean lastParent) {
        return computeEntityTag(desktop, feature, lastParent);
    }

    /**
     * Builds a feature's node tag recursively from its containers. Each level's last name is
     * replaced by a default name unless the feature is detached, and each result is cached in
     * ApplicationUtil.
     */
    public static String computeEntityTag(MphDesktopWindow desktop,
            AppBuilderFeature feature, boolean lastParent) {
        String tag = null;
        PrimitiveModelEntity container = feature.getContainer().getContainer();
        boolean detachedContainer = detachedFeatures.contains(container);
        // A cached tag is reused unless the container is detached or the feature is a form, since
        // both cases need a fresh build.
        if (!detachedContainer && !AppOperationID.isOfType(feature, new AppOperationID[] {AppOperationID.FORM})) {
            // Reuse a previously computed tag
            tag = ApplicationUtil.getEntityTag(feature);
            if (tag != null) {
                return tag;
            }
        }
        // Singletons get their operation's short name. File libraries are excluded and fall back
        // to the default tag.
        boolean isSingleton = AppOperationID.isSingleton(feature)
                && !AppOperationID.isOfType(feature, AppOperationID.FILE_LIBRARIES);

        String containerTag = desktop.getEntityTag(container);
        String currentTag = desktop.getEntityTag(feature);

        // Takes the feature's own suffix after its container tag, and assumes the feature tag
        // starts with the container tag. Container "/app/forms" with feature "/app/forms/form3"
        // gives "/form3".
        tag = currentTag.substring(containerTag.length());

        // Non-detached features and singletons get their last segment replaced, so "/form3"
        // becomes "/form1" when the default tag is "form1". A detached non-singleton keeps its
        // actual name.
        if (isSingleton || !detachedFeatures.contains(feature)) {
            // Replace the last tag part with the default tag
            String name;
            if (isSingleton) {
                name = AppOperationID.fromFeature(feature).shortName();
            } else {
                name = AppOperationID.getDefaultTag(feature, false);
            }

            tag = tag.substring(0, tag.lastIndexOf('/') + 1) + name;
        }

        // Under a non-detached feature container, the parent's computed tag is prefixed and the
        // recursion walks up. Otherwise the container's actual tag is prefixed, which ends the
        // recursion.
        if (container instanceof AppBuilderFeature && !detachedFeatures.contains(container)) {
            // More levels in the hierarchy
            String parentTag = computeEntityTag(desktop,
                    (AppBuilderFeature)container, lastParent);
            tag = parentTag + tag;
        } else {
            // This is a root node feature
            tag = containerTag + tag;
        }
        // The cache entry lets later calls return early. recordWidgetValue removes it when a
        // rename detaches the feature.
        ApplicationUtil.addEntityTag(feature, tag);
        return tag;
    }

    private static String replaceKeyValue(String originalTag, String newNamePart) {
        String[] cells = originalTag.split("'"); //$NON-NLS-1$
        if (cells.length >= 3 && originalTag.indexOf("key='") != -1) { //$NON-NLS-1$
            // Key attribute present
            cells[cells.length - 2] = newNamePart;
            return FlStringUtil.delimitedString(cells, "'");  //$NON-NLS-1$
        }
        return originalTag;
    }

    /**
     * Builds the view-tag suffix from the container's entity path up to its last "/" plus the
     * second "'"-delimited segment of its node path. Each "/" then becomes "___", so path
     * "a/b/form2" with node path "x'form1'y" gives "a___b___form1". The node path must contain a
     * quote.
     */
    private String getContainerViewTag(PropFeature containerFeature) {
        String containerTag = ModelEntityUtil.getEntityPath(containerFeature);

        // Build the unique view tag for the form feature
        String newViewTag = containerTag
                .substring(0, containerTag.lastIndexOf('/') + 1)
                + ApplicationUtil.getNodePath(containerFeature).split("'")[1];
        newViewTag = newViewTag.replaceAll("/", "___");

        return newViewTag;
    }

    public void collapseModelTreeNode(String nodeTag) {
        Object nodeContext = desktop.getEntityFromURI(nodeTag);

        try {
            // The collapse is performed on the live tree first and recorded only if it succeeded.
            // A runtime failure is logged and leaves nothing recorded.
            desktop.getModelTree().collapse(nodeContext);

            recorder.add(new RecorderTreeCommand("modeltree", null, nodeTag, null, RecorderTreeCommand.RecordingType.COLLAPSE));
        } catch (RuntimeException ex) {
            FlLogger.logSevere("An error occurred when trying to collapse the model-tree node with tag '"
                    + nodeTag + "':" + FlStringUtil.NEWLINE);


            if (ex.getMessage() != null && ex.getMessage().trim().length() > 0) {
                FlLogger.logSevere(ex.getMessage());
            }
        }
    }

    public void expandModelTreeNode(String nodeTag) {
        Object nodeContext = desktop.getEntityFromURI(nodeTag);

        try {
            // As in collapseModelTreeNode, the expand command is recorded only after the live tree
            // has expanded without error.
            desktop.getModelTree().expand(nodeContext);

            recorder.add(new RecorderTreeCommand("modeltree", null, nodeTag, null, RecorderTreeCommand.RecordingType.EXPAND));
        } catch (RuntimeException ex) {
            FlLogger.logSevere("An error occurred when trying to expand the model-tree node with tag '"
                    + nodeTag + "':" + FlStringUtil.NEWLINE);


            if (ex.getMessage() != null && ex.getMessage().trim().length() > 0) {
                FlLogger.logSevere(ex.getMessage());
            }
        }
    }

    /**
     * A missing key starts at 0, so the first call stores 1. addLibraryResource reads this count
     * to place its first row.
     */
    public void incrementRecordCount(String countKey) {
        Integer totalCount = recordCounts.get(countKey);
        if (totalCount == null) {
            totalCount = 0;
        }
        totalCount++;
        recordCounts.put(countKey, totalCount);
    }

    /**
     * Records adding one library file. It activates settings, triggers the new-file action,
     * selects the file in the chooser, and fills the name columns of the next table row. countKey
     * must name an AppOperationID, and incrementRecordCount must have run for it, because the row
     * calculation unboxes its count.
     */
    public void addLibraryResource(String countKey, String caption,
            String libraryName, String libraryFileName) {

        // Add the new entry and copy the file
        String viewTag = "settings";
        AbstractView settingsView = getCurrentView(viewTag);
        activateViewTag(settingsView.getContainerTag(), settingsView.getTag(), true);

        // The add action is recorded, not performed, so the live table keeps its row count for the
        // calculation below.
        desktop.getActionManager().getAction("application_add_new_library_file").record(recorder);

        AppOperationID opId = AppOperationID.valueOf(countKey);

        String libraryPath = null;

        // Image and sound data use their own data folders, file data uses "files". Other ids leave
        // the folder null.
        switch(opId) {
        case IMAGE_LIBRARY_DATA:
            libraryPath = "images";
            break;
        case SOUND_LIBRARY_DATA:
            libraryPath = "sounds";
            break;
        case FILE_LIBRARY_DATA:
            libraryPath = "files";
            break;
        default:
            break;
        }
        String separator = SystemUtil.getClientFileSeparator();
        // When the caption does not exist in the image or sound data folder under the installation
        // root, the chooser falls back to "files".
        if (!"files".equals(libraryPath)) {
            String libraryDir = SystemUtil.getCsRoot() + separator +
                    "data" + separator + libraryPath + separator;
            String sourceFilePath = libraryDir + caption;
            if (!FileManagerUtil.exists(sourceFilePath,
                    LibraryFileService.DEFAULT)) {
                libraryPath = "files";
            }
        }

        // The chooser option carries the folder as "directory=@@=<folder>".
        CsFileChooser
        .recordFileSelection(0, recorder, caption, "directory" + "=@@=" + libraryPath);

        CsTable listWidget = settingsView.hasWidget("name") ? (CsTable)settingsView.getWidget("name") : null;
        
        if (listWidget != null) {
            // The first call for a table starts at rowCount - count + 1. With 7 rows and a count
            // of 3 that is row 5, and later calls use rows 6 and 7.
            Integer lastSelectedRow = tableRowCounts.get(listWidget);

            if (lastSelectedRow == null) {
                lastSelectedRow = listWidget.getRowCount() - recordCounts.get(countKey) + 1;
            }
            else {
                lastSelectedRow++;
            }
            tableRowCounts.put(listWidget, lastSelectedRow);

            // Images and sounds set column 2 to the library name. Files set column 2 to the file
            // name and column 3 to the library name. Other types throw InternalError.
            switch(opId) {
            case IMAGE_LIBRARY_DATA:
            case SOUND_LIBRARY_DATA:
                recorder.add(listWidget.createCellCommand(caption, 1, 2, libraryName, true));
                break;
            case FILE_LIBRARY_DATA:
                recorder.add(listWidget.createCellCommand(caption, 1, 2, libraryFileName, true));
                recorder.add(listWidget.createCellCommand(caption, 1, 3, libraryName, true));
                break;
            default:
                throw new InternalError("XML X-file generation support for library resource of type '" + countKey + "' missing." );
            }
        }
    }

    /**
     * Records the steps that make the settings' file-type list match its live items. Items other
     * than the allowed defaults are added through the add dialog. Defaults that are missing from
     * the list are deleted. Defaults that stay are moved down to their list positions. The live
     * list is left unchanged because each add dialog is cancelled.
     */
    public void syncPropertyList() {
        String viewTag = "settings";
        AbstractView settingsView = getCurrentView(viewTag);
        String settingsTag = settingsView.getTag();

        // Make sure we are not in a dialog
        activateViewTag(viewTag, settingsTag, false);

        String[] validExtensions = null;

        String[] defaultExtensions = {fileTypeName};
        validExtensions = defaultExtensions;

        // When the last feature has a source property, the allowed types come from the file-type
        // annotation of the referenced property.
        if (lastFeature instanceof AppBuilderFeature) {
            // Get the file types of the source property if found
            AppBuilderFeature feature = (AppBuilderFeature)lastFeature;
            if (feature.hasProperty(AppPropertyID.SOURCE.tag())) {
                // A source has the form "<entity path>[:<property>]". The property defaults to
                // "filename", so "data/df1" looks up property "filename" of "data/df1".
                String[] sourceParts = feature.getString(AppPropertyID.SOURCE.tag()).split(":");
                ModelEntity entity = ModelEntityUtil.findEntity(null, desktop.getModel(),
                        sourceParts[0].split("/"), 1);

                // File data fields are skipped and keep the defaults.
                if (entity instanceof PropFeature && !AppOperationID.isOfType(
                        (PropFeature)entity, new AppOperationID[] {
                                AppOperationID.FILE_DATA_FIELD})) {
                    String propertyName = sourceParts.length > 1 ? sourceParts[1] : "filename"; //$NON-NLS-1$

                    PropAnnotationInfo.FileTypeInfo fileInfo
                    = ((PropFeature)entity).getOperation().getPropSet().getFromAllProperty(
                            propertyName).getAnnotations().getFileTypeInfo();

                    if (fileInfo != null) {
                        FlFileTypes.Type[] fileTypes = fileInfo.getFileTypes();
                        if (fileTypes != null) {
                            validExtensions = new String[fileTypes.length];
                            for (int i = 0; i < fileTypes.length; i++) {
                                validExtensions[i] = fileTypes[i].name(); 
                            }
                        }
                    }
                }
            }
        }

        String tableTag = AppPropertyID.FILE_TYPES.tag();
        CsListBox propertyList = (CsListBox)settingsView.getWidget(tableTag);

        String[] propertyNames = propertyList.getItems();

        // Indices of list items that match an allowed type. These are kept and only reordered
        // later.
        List<Integer> removedEntries = new ArrayList<Integer>(propertyNames.length);

        if (propertyNames.length > 0) {
            String listBoxToolbarTag = AppPropertyID.FILE_TYPES.tag() + "_toolbar"; //$NON-NLS-1$
            CsAction addAction = settingsView.getWidget(listBoxToolbarTag).getActionManager().getAction("add");

            String addViewTag = "proplistadd";

            for (int i = 0; i < propertyNames.length; i++) {
                String propertyName = propertyNames[i];
                // The add action is triggered live so that the dialog's widgets can be read and
                // its OK recorded.
                addAction.triggerAction();
                AbstractView dialog = desktop.getViewManager().getView("proplistaddview");
                if (dialog != null) {
                    // Only items outside the allowed types are recorded as additions: a dialog
                    // switch, a selection of the name and an OK click.
                    if (!FlStringUtil.contains(validExtensions, propertyName)) {
                        // Record dialog

                        addAction.record(recorder);

                        // Set name
                        activateViewTag("dialog", dialog.getTag(), true);
                        recorder.add(
                                new RecorderListCommand(
                                        dialog.getContainerTag(), dialog.getTag(),
                                        addViewTag, null,
                                        RecorderListCommand.RecordingType.SELECT, new String[] {propertyName}, null));

                        // Click OK
                        CsPushButton okButton = (CsPushButton)dialog.getWidget("ok");
                        okButton.recordState(recorder);
                    }
                    else {
                        removedEntries.add(Integer.valueOf(i));
                    }

                    // Click cancel
                    CsPushButton cancelButton = (CsPushButton)dialog.getWidget("cancel");
                    // The live dialog is always cancelled, so the desktop does not change while
                    // the commands are recorded.
                    cancelButton.click();
                }

                // Settings is reactivated after each item, which is recorded only if a dialog
                // switch made it inactive.
                activateViewTag(viewTag, settingsTag, false);
            }

            // Remove valid entries that are not in the list
            for (String sourceName : validExtensions) {
                // An allowed type that the list lacks is selected in the list and deleted with the
                // toolbar's "delete" action.
                if (!FlStringUtil.contains(propertyNames, sourceName)) {
                    recorder.add(
                            new RecorderListCommand(
                                    viewTag, settingsTag,
                                    tableTag, null,
                                    RecorderListCommand.RecordingType.SELECT, new String[] {sourceName}, null));

                    // Delete item
                    recorder.add(new RecorderStringCommand(
                            viewTag, settingsTag, "delete", null,
                            RecorderStringCommand.RecordingType.TOOLBAR_ACTION,
                            AppPropertyID.FILE_TYPES.tag() + "_toolbar")); //$NON-NLS-1$

                }
            }

            // Fix ordering by moving items down to their list position
            for (int i = removedEntries.size()-1; i >= 0; i--) {
                // Walks the kept items backwards. Item number i in removedEntries sits at position
                // index in the list and needs index - i "movedown" steps. For removedEntries [0,
                // 3], item 1 (index 3) is selected and moved down twice, while item 0 needs no
                // moves.
                int index = removedEntries.get(i);
                if (i < index) {
                    recorder.add(
                            new RecorderListCommand(
                                    viewTag, settingsTag,
                                    tableTag, null,
                                    RecorderListCommand.RecordingType.SELECT, new String[] {propertyNames[index]}, null));

                    for (int j = i; j < index; j++) {
                        recorder.add(new RecorderStringCommand(
                                viewTag, settingsTag, "movedown", null, //$NON-NLS-1$
                                RecorderStringCommand.RecordingType.TOOLBAR_ACTION,
                                AppPropertyID.FILE_TYPES.tag() + "_toolbar")); //$NON-NLS-1$
                    }
                }
            }
        }
    }

    /**
     * Returns the view currently shown in the given container, or whatever the view manager
     * returns for a container with no current view.
     */
    private AbstractView getCurrentView(String containerTag) {
        ViewManager viewManager = desktop.getViewManager();
        return viewManager.getView(viewManager.getCurrentView(containerTag));
    }

    /**
     * Records the next card of the top card-stack entry as an existing card.
     */
    public void recordNewCard() {
        recordCardEntry(false);
    }

    /**
     * Records the next card as a new named card, then switches to the form view and turns on
     * sketch mode.
     */
    public void recordNewNamedCard() {
        recordCardEntry(true);
        activateView(alternateViewTag != null ? alternateViewTag : currentViewTag, true);
        recordAction("form_editor_sketch");
    }

    /**
     * Records a table layout for a form or card. It opens the grid dimensions dialog, sets rows
     * and columns, sets the grid width and height, and merges spanned cells. Layouts other than
     * "table" are ignored. countKey must name an AppOperationID, and for cards the next card entry
     * is recorded first.
     */
    public void recordTableLayout(LinkedHashMap<String, String> options,
            String countKey) {

        String layoutMode = options.get("layoutMode");
        if (!"table".equals(layoutMode)) {
            return;
        }
        AppOperationID opId = AppOperationID.valueOf(countKey);
        if (opId == AppOperationID.CARD) {
            recordCardEntry(true);
        }

        // The view is taken after a possible card entry, because recordCardEntry can change which
        // view is current.
        String viewTag = alternateViewTag != null
                ? alternateViewTag : currentViewTag;

        // Open the grid dimensions dialog
        activateView(viewTag, true);

        // The grid is locked before its dimensions dialog is opened.
        recordAction("form_editor_lock_grid");

        recordAction("form_grid_grid_dimensions");

        // Set rows
        String dialogTag = "grid_dimensions";
        activateView(dialogTag, true);

        String rowCommaSeparatedList = options.get("rowLabels");
        // The row count is the number of commas plus one, so "r1,r2,r3" gives 3.
        int rows = FlStringUtil.countCharsOfType(rowCommaSeparatedList, ',') + 1;

        recorder.add(new RecorderStringCommand(null, null, "rows", null,
                RecorderStringCommand.RecordingType.TEXT_FIELD, String.valueOf(rows)));

        int cols = 1;
        String columnLabels = options.get("colLabels");
        // Without column labels in the options, the layout group's third "@##@" segment names an
        // entity whose "colLabels" are used instead.
        if (columnLabels == null) {
            // Try layout group approach
            String layoutGroup = options.get("layoutGroup");
            if (layoutGroup != null) {
                String groupPath = layoutGroup.split("@##@")[2];
                ModelEntity cardGroup = ModelEntityUtil.findEntity(null, desktop.getModel(),
                        groupPath.split("/"), 1);
                if (cardGroup instanceof AppBuilderFeature) {
                    AppBuilderFeature gridContainer = (AppBuilderFeature)cardGroup;
                    columnLabels = gridContainer.getString("colLabels");
                }
            }
        }
        // Columns are counted like rows. Without labels the dialog's column field is not recorded
        // and cols stays 1.
        if (columnLabels != null) {
            cols = FlStringUtil.countCharsOfType(columnLabels, ',') + 1;

            // Set cols
            recorder.add(new RecorderStringCommand(null, null, "cols", null,
                    RecorderStringCommand.RecordingType.TEXT_FIELD, String.valueOf(cols)));
        }
        else {
            FlLogger.logInfo("Column layout missing for current grid layout - "
                    + "set the number of columns to 1.");
        }

        // Press OK
        createOkButtonCommand();

        // After the dialog OK the form view is forced active again and its selection cleared, so
        // that width, height and merge commands target the grid.
        activateView(viewTag, true);

        // Clear the cell selection
        recorder.add(new RecorderFormEditorCommand(viewTag, viewTag,
                RecorderFormEditorCommand.RecordingType.CLEAR_SELECTION, new int[0][]));

        // Set grid column widths
        String gridWidth = options.get("gridWidth");
        // Width and height are optional, and each must parse as an int when present.
        if (gridWidth != null) {
            int width = Integer.parseInt(gridWidth);
            recorder.add(new RecorderFormEditorCommand(viewTag, viewTag,
                    RecorderFormEditorCommand.RecordingType.GRID_WIDTH, width));
        }

        // Set grid row heights
        String gridHeight = options.get("gridHeight");
        if (gridHeight != null) {
            int height = Integer.parseInt(gridHeight);
            recorder.add(new RecorderFormEditorCommand(viewTag, viewTag,
                    RecorderFormEditorCommand.RecordingType.GRID_HEIGHT, height));
        }

        // Merge the cells in the grid layout (if necessary)
        LinkedHashMap<String, IntList> mergeCells = new LinkedHashMap<String, IntList>();

        // Both matrices are read row-major from the span strings and need at least rows × cols
        // entries.
        int[][] rowSpans = parseSpanMatrix(options.get("rowSpanMatrix"), rows, cols);
        int[][] colSpans = parseSpanMatrix(options.get("columnSpanMatrix"), rows, cols);


        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int rowSpan = rowSpans[i][j];
                int colSpan = colSpans[i][j];
                // A cell spanning 2 rows and 1 column at (0, 1) collects cells (0, 1) and (1, 1)
                // as flat pairs.
                if (rowSpan > 1 || colSpan > 1) {
                    IntList merge = new IntList();
                    for (int k = 0; k < rowSpan; k++) {
                        for (int l = 0; l < colSpan; l++) {
                            merge.add(i + k);
                            merge.add(j + l);
                        }
                    }
                    // The "{i, j}" key is unique per cell, and the linked map replays merges in
                    // grid order.
                    mergeCells.put(formatCell(i,j), merge);
                }
            }
        }

        for (IntList list : mergeCells.values()) {
            // Pairs are unpacked into an n×2 array. Each merge selects its cells and then runs the
            // merge action.
            int len = list.size() / 2;
            int[][] cellRefs = new int[len][2];
            for (int j = 0; j < len; j++) {
                cellRefs[j][0] = list.get(2 * j);
                cellRefs[j][1] = list.get((2 * j) + 1);
            }
            recorder.add(new RecorderFormEditorCommand(viewTag, viewTag,
                    RecorderFormEditorCommand.RecordingType.SELECT_CELLS, cellRefs));
            recordAction("form_grid_merge_cells");
        }
    }

    /**
     * Records the next card of the top card-stack entry. The model context is switched to the card
     * stack for the duration and restored afterwards. The cell or entity that activates the card
     * is set first when it is not the first card. Then the add-card dialog is filled and
     * confirmed, and the card is optionally opened for editing. The stack must not be empty.
     */
    private void recordCardEntry(boolean activateTarget) {

        ICsModelContext modelContext = desktop.getModelContext();

        Object currentContext = modelContext.getContext();

        CardStackEntry stackEntry = cardStack.peek();

        AppBuilderFeature card = stackEntry.feature;

        try {

            modelContext.setContext(card);

            // Each call consumes the next reference, so calls must match the order in which
            // selectEntities added them.
            CardReference info = stackEntry.nextEntry();

            // Looks up the reference among the card stack's child features by tag.
            AppBuilderFeature reference = (AppBuilderFeature)card.getFeature().get(info.tag);

            int referenceIndex = AppOperationID.getListIndex(reference, new AppOperationID[0]);

            List<String[]> options = stackEntry.options;

            String settingsViewTag = "settings";
            AbstractView settingsView = getCurrentView(settingsViewTag);

            // For cards after the first, the form cell or entity that triggers the card is
            // recorded before the add action. Index 0 skips this.
            if (referenceIndex > 0) {

                activateView(stackEntry.viewTag, false);

                int row = stackEntry.row;
                int col = stackEntry.column;

                if (row > -1 && col > -1) {
                    recordFormEditorCell(row, col);
                }
                else {
                    // Set the feature as target of the card entry
                    recordFormEditorValue(ModelEntityUtil.getEntityPath(stackEntry.feature));
                }

                activateViewTag(settingsView.getContainerTag(), settingsView.getTag(), false);
            }

            CsAction action = desktop.getActionManager().getAction("application_add_card_action");
            action.record(recorder);
            // The add action is recorded and also triggered so that the live dialog exists and its
            // widgets can be set and recorded.
            action.triggerAction();

            AbstractView dialog = desktop.getViewManager().getView("new_card_view");
            if (dialog != null) {
                activateViewTag("dialog", dialog.getTag(), true);

                // Options are indexed by the reference's list index. Column 0 holds the card name
                // and column 1 the activating value.
                String[] cardOption = options.get(referenceIndex);

                // A named card records its name. Otherwise the "existing" card type and the form
                // combo are recorded, and the combo's value is then overwritten with the
                // referenced form's tag.
                if (activateTarget) {
                    CsTextField name = (CsTextField)dialog.getWidget("name");
                    name.setText(cardOption[0]);
                    name.recordState(recorder);
                } else {
                    // Set to existing card
                    CsComboBox cardType = (CsComboBox)dialog.getWidget("cardType");
                    cardType.setValue("existing");
                    cardType.recordState(recorder);

                    CsComboBox cardBox = (CsComboBox)dialog.getWidget("form");
                    cardBox.recordState(recorder);

                    AppBuilderFeature currentFeature = (AppBuilderFeature)reference.getPropertyReference("form");

                    String referenceTag = currentFeature.getTag();
                    String baseTag = FlStringUtil.removeTrailingDigits(referenceTag);

                    String newTag = AppOperationID.fromFeature(currentFeature).shortName();
                    String defaultTag = AppOperationID.getDefaultTag(currentFeature, true);

                    // A referenced form still on its default name, such as "form3" whose base
                    // "form" equals the short name, is recorded with the default tag. A renamed
                    // form keeps its actual tag.
                    String contextTag = baseTag.equals(newTag) ? defaultTag : referenceTag;

                    setPendingStringValue(contextTag);
                }

                // The field's state is recorded, and the recorded value is then replaced with the
                // option's activating value.
                CsTextField referenceField = (CsTextField)dialog.getWidget("activatingVal");

                referenceField.recordState(recorder);

                setPendingStringValue(cardOption[1]);

                CsPushButton okButton = (CsPushButton)dialog.getWidget("ok"); //$NON-NLS-1$
                okButton.recordState(recorder);

                // The live dialog is cancelled. The recorded OK command is what replays.
                CsPushButton cancelButton = (CsPushButton)dialog.getWidget("cancel"); //$NON-NLS-1$
                cancelButton.click();

                activateViewTag(settingsView.getContainerTag(), settingsView.getTag(), true);
            }

            // Named cards are opened by selecting their 1-based row in the "cards" table and
            // clicking "edit".
            if (activateTarget) {
                // Edit the card
                recorder.add(new RecorderTableCommand(settingsViewTag, settingsViewTag, "cards", null, new int[] {info.listIndex}));
                recorder.add(new RecorderStringCommand(settingsViewTag, settingsViewTag, "edit", null,
                        RecorderStringCommand.RecordingType.TOOLBAR_ACTION, "cards_toolbar")); //$NON-NLS-1$
            }

            // Check if this was the last card - pop it from the stack
            if (stackEntry.isLastEntry()) {
                cardStack.pop();
                lastFeature = null;
            }
        } finally {
            // The context is restored only when there was one before. A null context is left as
            // the card.
            if (currentContext != null) {
                modelContext.setContext(currentContext);
            }
        }
    }

    /**
     * Overwrites the value of the command last added to the recorder history, but only when it is
     * a string command. It must run directly after the recordState call whose value it replaces.
     */
    private void setPendingStringValue(final String newValue) {

        // Replace the value of the last recorded string command
        IUpdateRecorderCommand updateCommand = new IUpdateRecorderCommand() {
            public void update(RecorderCommand command) {
                if (command instanceof RecorderStringCommand) {
                    ((RecorderStringCommand)command).setValue(newValue);
                }
            }
        };

        int lastIndex = recorder.getCommandCount() - 1;

        recorder.getHistory().update(updateCommand, lastIndex);
    }

    /**
     * Parses a span list. Strings shorter than 3 characters are read as one number, so "2" gives
     * [2]. Longer strings lose their first and last character and are split on commas, so "{1, 2,
     * 1}" gives [1, 2, 1]. Entries that do not parse become 0 and are printed to standard output.
     */
    private static int[] parseIntArray(String arrayString) {
        if (arrayString.length() < 3) {
            return new int[] {Integer.parseInt(arrayString)};
        }
        String intString = arrayString.substring(1, arrayString.length()-1);
        String[] stringValues = intString.split(",");
        int[] values = new int[stringValues.length];
        for (int i = 0; i < values.length; i++) {
            try {
                values[i] = Integer.parseInt(stringValues[i].trim());
            }
            catch (NumberFormatException ex) {
                values[i] = 0;
                System.out.println(" ***** ARRAY STRING VALUE = " + intString);
            }
        }
        return values;
    }

    /**
     * Formats a cell key such as "{0, 1}", used only as a merge-map key.
     */
    private String formatCell(int i, int j) {
        return '{' + String.valueOf(i) + ',' + ' ' + String.valueOf(j) + '}';
    }

    /**
     * Fills a rows × cols matrix in row-major order. For a 2 × 3 grid, cell (1, 2) reads entry 1 ×
     * 3 + 2 = 5.
     */
    private static int[][] parseSpanMatrix(String spanString, int rows, int cols) {
        int[] spans = parseIntArray(spanString);
        int[][] spanMatrix = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                spanMatrix[i][j] = spans[i * cols + j];
            }
        }
        return spanMatrix;
    }

    /**
     * Records writing a method's source in the current method view. It replaces the code, runs
     * indent-and-format, and records the remaining settings widgets. If a custom-button method is
     * pending, it returns to the form and repeats the last cell selection. An empty method name
     * records nothing and prints a message.
     */
    public void recordMethodCode(String methodName, int selectionStart,
            int selectionLength, LinkedHashMap<String, String> properties,
            boolean staticMethod) {
        String headerViewTag = alternateViewTag != null ? alternateViewTag : currentViewTag;

        if (methodName.length() > 0) {

            // Switch to the correct method view

            activateView(headerViewTag, false);

            // Write source code
            String viewTag = headerViewTag;

            // "code" is removed from the map here, so the property loop below does not record it
            // as a widget.
            String sourceContent = MethodEditorUtil.createSource(
                    methodName, properties.remove("code"),
                    selectionStart, selectionLength,
                    staticMethod ? CodeType.UtilityClass : CodeType.Method);

            recorder.add(new RecorderStringCommand(viewTag,
                    viewTag, viewTag, "replace", RecorderStringCommand.RecordingType.CODE_EDITOR, sourceContent + "")); //$NON-NLS-1$

            // The action's caption is resolved from the locale, so the recorded label depends on
            // the active locale.
            recorder.add(new RecorderStringCommand(viewTag, viewTag,
                    "methodeditorindent_and_format", null, RecorderStringCommand.RecordingType.ACTION,
                    FlLocale.getString("Indent_and_format")));

            // Only the keys are used. Each widget's current state is recorded because the value
            // passed is null.
            for (String widgetTag : properties.keySet()) {
                recordWidgetValue(widgetTag, null, null, getCurrentView("settings"));
            }

            // Set by recordCustomButton, so a method reached from a toolbar button returns to its
            // form afterwards.
            if (pendingGridUpdate) {
                // Return to the form view and repeat the last cell selection

                activateView(lastFormCommand.getViewTag(), true);

                recorder.addCommand(lastFormCommand, true);
            }
        }
        else {
            System.out.println("Missing method name for method with view tag '"
                    + headerViewTag + "'.");
        }
    }

    /**
     * Shortcut for table rows in the settings view.
     */
    public void recordCollectionValues(String opIdTag, String dialogTag,
            String addAction, Collection<String[]> values) {
        recordTableRows(opIdTag, "settings", dialogTag, addAction, values);
    }

    /**
     * Records filling a table with the given rows, either in settings or in a named dialog. Some
     * types first add rows through an add action, and toggle types switch the actions combo to the
     * dialog tag's index. Throws FlException when the view has no table with dialogTag. A missing
     * view returns silently.
     */
    public void recordTableRows(String opIdTag, String viewTag, String dialogTag,
            String addAction, Collection<String[]> values) {

        boolean isDialog = !"settings".equals(viewTag);

        String containerViewTag = isDialog ? viewTag : "settings";
        ViewManager viewManager = desktop.getViewManager();

        AbstractView dialogView = isDialog
                ? viewManager.getView(containerViewTag)
                        : getCurrentView(viewTag);

        if (dialogView == null) {
            return;
        }

        activateViewTag(viewTag, dialogView.getTag(), false);

        // opIdTag must name an AppOperationID.
        AppOperationID opId = AppOperationID.valueOf(opIdTag);

        CsComboBox contextCombo = null;
        String currentContext = null;

        int startOffset = 0;

        try {
            // Card stacks and unit sets already contain one row, so they fall through with
            // startOffset 1. With 4 values this records 3 adds for a card stack and 4 for a code
            // editor.
            switch(opId) {
            case CARD_STACK:
            case UNIT_SET:
                startOffset = 1;
            case CODE_EDITOR:
            case EVENT_METHOD:
            case MENU_ITEM:
                if (addAction != null) {
                    // Add a command to invoke the "add" action
                    RecorderStringCommand addCommand = new RecorderStringCommand(
                            viewTag, dialogView.getTag(),
                            addAction, null,
                            RecorderStringCommand.RecordingType.TOOLBAR_ACTION,
                            dialogTag + "_toolbar");     //$NON-NLS-1$
                    // The same command object is added once per row, which makes the add action
                    // replay that many times.
                    for (int i = 0; i < values.size() - startOffset; i++) {
                        recorder.add(addCommand);
                    }
                }
                break;
            // Toggle types index their values through the "actions" combo. The index is the
            // trailing digits of dialogTag, so "actions1" gives "1".
            case MENU_TOGGLE_ITEM:
            case TOOLBAR_TOGGLE_ITEM:
            case TOGGLE_BUTTON:
                // Use index combo-box to index toggle values
                contextCombo = (CsComboBox)dialogView.getWidget("actions");

                currentContext = contextCombo.getValue();
                String contextTag = dialogTag.replace(FlStringUtil
                        .removeTrailingDigits(dialogTag), "");
                // Switching to a different index also flips the context toggle.
                if (!contextTag.equals(currentContext)) {
                    contextCombo.setValue(contextTag);
                    toggleContextToggle();
                }
                // Marks the combo state as not yet recorded, so the next toggle tree selection
                // records it.
                setContextSelected(false);
                break;
            default:
                break;
            }

            // Every editable cell is recorded with a 1-based row and a column shifted by one. Row
            // 2, column index 0 becomes cell (2, 1). Rows need a value for every column index the
            // table reports.
            CsTable table = dialogView.hasWidget(dialogTag) ? (CsTable)dialogView.getWidget(dialogTag) : null;
            int rowIndex = 0;
            if (table != null) {
                for (String[] tableValues : values) {
                    rowIndex++;
                    for (int colIndex : table.getColumnIndices()) {
                        if (table.getColumn(colIndex).isCellEditable(rowIndex - 1)) {
                            recorder.add(table.createValueCommand(rowIndex, colIndex + 1,
                                    tableValues[colIndex]));
                        }
                    }
                }
                // The finally block still runs after this return and restores the toggle combo.
                return;
            }
            // The error names the context feature's tag when it is a model entity.
            Object dialogContext = desktop.getModelContext() != null
                    ? desktop.getModelContext().getContext() : null;
            String reportedContext = dialogContext instanceof ModelEntity ?
                    "the feature '" + ((ModelEntity)dialogContext).getTag() + "'" : "an object";
            throw new FlException("#Failed to record table in visit "
                    + mode + ": Found no CsTable widget with label '"
                    + dialogTag + "' in the settings for " + reportedContext + " of type " + opIdTag + ".");
        }
        finally {
            // The combo switched for toggles is restored and its state recorded, even when the
            // table lookup failed.
            if (contextCombo != null && currentContext != null) {
                // Switch back to previous context
                contextCombo.setValue(currentContext);
                contextCombo.recordState(recorder);

                // For toolbar toggle items whose context counter equals the stored index, the
                // dialog is closed. The toolbar dialog also closes at or after the toolbar index
                // or just before a divider.
                if (opId == AppOperationID.TOOLBAR_TOGGLE_ITEM
                        && getContextCounter() == getContextIndex()) {
                    clickCancelOrOk(dialogView);
                    AppBuilderFeature currentFeature = (AppBuilderFeature)lastFeature;
                    if (isAfterToolbarIndex(AppOperationID.getListIndex(
                            currentFeature, AppOperationID.TOOLBAR_TABLE_ITEMS))
                            || AppOperationID.isOfType(AppOperationID.getNextOfType(
                                    currentFeature, AppOperationID.TOOLBAR_TABLE_ITEMS), new AppOperationID[] {
                                            AppOperationID.TOOLBAR_DIVIDER})) {
                        // Close toolbar dialog on last item or before divider
                        closeToolbarDialog();
                    }
                }
            }
        }
    }

    /**
     * Records a table's source nodes. The last element of each row is its source reference. The
     * nodes are selected in the settings tree, the table columns are reordered to match, and then
     * the row values are recorded. Nothing happens when the settings view has no data-nodes tree.
     */
    public void recordTableDataNodes(String tableTag, List<String[]> values) {
        // Get the source entry reference for each applicable table row
        String[] allReferences = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            allReferences[i] = values.get(i)[values.get(i).length-1];
        }

        AbstractView currentView = getCurrentView("settings");

        String treeBase = "table_data_nodes_tree";
        if (currentView != null && currentView.hasWidget(treeBase)) {
            CsTree referenceTree = (CsTree)currentView.getWidget(treeBase);

            // References not in the tree are replaced by their nearest ancestor node, and
            // duplicates are merged.
            String[] selectedTreeNodes = expandTreePaths(referenceTree, allReferences);

            recordTreeNodes(referenceTree, currentView, "table_data_nodes", "use", selectedTreeNodes);

            CsTable dialogWidget = currentView.hasWidget(tableTag) ? (CsTable)currentView.getWidget(tableTag) : null;
            if (dialogWidget != null) {
                // Update the column order of the table based on
                // the selection order of the source references
                recordTableColumnOrder(currentView, dialogWidget, selectedTreeNodes, allReferences);
            }

            // Rows go through recordTableRows with the TABLE type, so no add action is recorded
            // for them.
            recordCollectionValues(AppOperationID.TABLE.name(), tableTag, null, values);
        }
    }

    /**
     * Records the deletions and move-up or move-down steps that turn the column list produced by
     * the selected source nodes into the order given by the references. Node tags have the form
     * "source:name". References have the form "source:name[:n]", where n is a 1-based sub-column.
     */
    private void recordTableColumnOrder(AbstractView currentView, CsTable dialogWidget,
            String[] selectedTreeNodes, String[] allReferences) {

        int entryCount = selectedTreeNodes.length;

        // Number of columns per selected source
        HashMap<String, Integer> offsetValues = new HashMap<String, Integer>(entryCount);


        String[] selectedValues = new String[entryCount];
        int newColumnCount = 0;

        // Get reference entities
        for (int i = 0; i < entryCount; i++) {
            String selectedValue = selectedTreeNodes[i];
            // Each selected node contributes as many columns as its data entity reports for the
            // name, or 1 when none are reported. A missing entity throws FlException.
            String[] selectedValueCells = selectedValue.split(":"); //$NON-NLS-1$
            String sourceTag = selectedValueCells[0];
            ModelEntity dataEntity = ModelEntityUtil
                    .findEntity(null, desktop.getModel(), sourceTag.split("/"), 1);
            if (dataEntity == null) {
                FlException exception = new FlException("#Failed to find referenced entity for Table source-tree node.");
                exception.addParameterPair("Reference", sourceTag);
                throw exception;
            }
            else {
                selectedValues[i] = selectedValueCells[1];
                Integer offsetCount = ModelDataAccessUtil.getNumberOfColumns(
                        dataEntity, selectedValueCells[1]);
                if (offsetCount == null) {
                    offsetCount = 1;
                }
                newColumnCount += offsetCount;
                offsetValues.put(selectedValues[i], offsetCount);
            }
        }

        // One target column per reference.
        int referenceCount = allReferences.length;

        // Get the column index for each table node reference
        // which will identify correct column order
        int[] columnIndexReferences = new int[referenceCount];
        // A reference's column index is its sub-column offset plus the columns of every selected
        // node before its name. With nodes [a, b] of 2 and 3 columns, "x:b:2" gives 1 + 2 = 3.
        for (int i = 0; i < referenceCount; i++) {
            String tableNodeTag = allReferences[i];
            String[] tableNodeTagCells = tableNodeTag.split(":");

            int indexOffset = 0;
            if (tableNodeTagCells.length > 2) {
                indexOffset = Integer.parseInt(tableNodeTagCells[2]) - 1;
            }

            // The name must be among the selected nodes, otherwise the index lookup yields no
            // position.
            int referenceIndex = FlStringUtil.indexOf(selectedValues,
                    tableNodeTagCells[1]);

            for (int j = 0; j < referenceIndex; j++) {
                String sourceCommand = selectedValues[j];
                indexOffset += offsetValues.get(sourceCommand);
            }
            columnIndexReferences[i] = indexOffset;
        }

        // The sorted copy stands for the table's current column order and is permuted in place as
        // moves are recorded.
        int[] indexReference = ActionUtils.copy(columnIndexReferences);
        Arrays.sort(indexReference);

        int newTableColumnCount = referenceCount;

        int maxLength = newTableColumnCount;

        int[] referenceOrder = new int[maxLength];

        // Sort columns in reversed order
        for (int i = 0; i < maxLength; i++) {
            // Columns are processed from the highest index down.
            referenceOrder[i] = indexReference[maxLength - i - 1];
        }

        CsWidget toolbar = currentView.getWidget(
                dialogWidget.getTag() + "_toolbar");

        // When the nodes create more columns than referenced, each unreferenced column is selected
        // by 1-based row and deleted. Deleting from the highest index down keeps the lower indices
        // valid.
        if (newColumnCount > newTableColumnCount) {

            CsAction removeAction = toolbar
                    .getActionManager().getAction("delete");

            for (int i = newColumnCount-1; i >= 0; i--) {
                if (!ActionUtils.containsValue(indexReference, i)) {
                    recorder.add(new RecorderTableCommand(currentView
                            .getContainerTag(), currentView.getTag(),
                            dialogWidget.getTag(), null, new int[] {i + 1}));
                    removeAction.record(recorder);
                }
            }
        }

        CsAction moveUp = toolbar.getActionManager().getAction("moveup");
        CsAction moveDown = toolbar.getActionManager().getAction("movedown");

        // Repeats passes until the simulated order equals the target. For current [0, 1, 2] and
        // target [2, 0, 1], column 2 has diff 2, swaps twice to give [2, 0, 1], and records a
        // selection of row 3 followed by two move-ups.
        while (!Arrays.equals(columnIndexReferences, indexReference)) {
            for (int column : referenceOrder) {

                // Get current index
                int currentIndex = ActionUtils.indexOf(indexReference, column);
                // Tracks the column's position as it swaps. currentIndex stays its position at the
                // start of the pass and is what the selection command uses.
                int newIndex = currentIndex;
                // Get new index
                int referenceIndex = ActionUtils.indexOf(columnIndexReferences, column);
                int diff = newIndex - referenceIndex;

                int stepCount = 0;

                // A positive diff means the column sits below its target. It swaps upward while
                // the neighbour above belongs after it in the target.
                if (diff > 0) {
                    // Move up
                    for (int i = 1; i <= diff; i++) {
                        int neighbourIndex = newIndex-1;
                        // Move up if possible
                        if (neighbourIndex >= 0) {
                            int preceedingReference = indexReference[neighbourIndex];
                            int preceedingReferenceIndex = ActionUtils.indexOf(columnIndexReferences, preceedingReference);
                            // A neighbour that belongs before the column stops the moves for this
                            // pass.
                            if (referenceIndex-preceedingReferenceIndex < 0) {
                                stepCount++;
                                indexReference[neighbourIndex] = column;
                                indexReference[newIndex] = preceedingReference;
                                newIndex--;
                            }
                            else {
                                break;
                            }
                        }
                    }
                    // One selection and one move per step are recorded only if the column actually
                    // moved.
                    if (stepCount > 0) {
                        recorder.add(new RecorderTableCommand(
                                currentView.getContainerTag(), currentView.getTag(),
                                dialogWidget.getTag(), null, new int[] {currentIndex+1}));
                        for (int j = 0; j < stepCount; j++) {
                            moveUp.record(recorder);
                        }
                    }
                }
                else if (diff < 0) {
                    // Move down
                    for (int i = 1; i <= -diff; i++) {
                        // Mirror image of the upward case: swaps downward while the neighbour
                        // below belongs before the column in the target.
                        int neighbourIndex = newIndex + 1;
                        // Move down if possible
                        if (neighbourIndex < newTableColumnCount) {
                            int preceedingReference = indexReference[neighbourIndex];
                            int preceedingReferenceIndex = ActionUtils.indexOf(columnIndexReferences, preceedingReference);
                            if (referenceIndex-preceedingReferenceIndex > 0) {
                                stepCount++;
                                indexReference[neighbourIndex] = column;
                                indexReference[newIndex] = preceedingReference;
                                newIndex++;
                            }
                            else {
                                break;
                            }
                        }
                    }
                    if (stepCount > 0) {
                        recorder.add(new RecorderTableCommand(
                                currentView.getContainerTag(), currentView.getTag(),
                                dialogWidget.getTag(), null, new int[] {currentIndex+1}));
                        for (int j = 0; j < stepCount; j++) {
                            moveDown.record(recorder);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records selecting nodes in a property tree, either in settings or in a named dialog. Each
     * node is clicked and confirmed with buttonAction. Toggle types switch the "actions" combo to
     * the right toggle index first, and custom-button dialogs select the right tab. Returns
     * silently when the view or the "<property>_tree" widget is missing.
     */
    public void recordTreeSelection(String opId, String propertyName,
            String buttonAction, String dialogTag, String... nodes) {
        boolean isDialog = dialogTag != null;

        String contextViewTag = isDialog ? "dialog" : "settings";
        String treeBase = propertyName + "_tree";

        AbstractView dialogView = isDialog
                ? desktop.getViewManager().getView(dialogTag)
                        : getCurrentView(contextViewTag);

        if (dialogView == null || !dialogView.hasWidget(treeBase)) {
            return;
        }

        CsComboBox contextCombo = null;
        String currentContext = null;

        // The custom button dialog stays open after selection because more properties are recorded
        // in it.
        boolean isCustomButtonDialog = "edit_custom_toolbar_button_view".equals(dialogTag);

        try {
            // opId must name an AppOperationID.
            AppOperationID opIdValue = AppOperationID.valueOf(opId);

            switch(opIdValue) {
            case MENU_TOGGLE_ITEM:
            case TOOLBAR_TOGGLE_ITEM:
            case TOGGLE_BUTTON:
                if ("action_operations_tree".equals(treeBase)) {
                    // Use index combo-box to index toggle values
                    contextCombo = (CsComboBox)dialogView.getWidget("actions");
                    currentContext = contextCombo.getValue();
                    // The first call in a context takes the combo value, which must be numeric, as
                    // toggle and index, and sets the counter to the other index (0 gives 1,
                    // anything else gives 0). The combo is not recorded because it already shows
                    // that value.
                    if (getContextToggle() == null) {
                        Integer value = Integer.valueOf(currentContext);
                        setContextToggle(value);
                        setContextIndex(value.intValue());
                        setContextCounter(value.intValue() == 0 ? 1 : 0);

                        setContextSelected(true);
                        break;
                    }
                    // Later calls move to the other index when the counter still points at the
                    // toggle. The combo is set to the counter and recorded once until
                    // recordTableRows clears the flag.
                    if (getContextCounter().intValue() == getContextToggle().intValue()) {
                        // Switch to toggled index
                        toggleContextCounter();
                    }

                    contextCombo.setValue(String.valueOf(getContextCounter()));
                    if (!isContextSelected()) {
                        contextCombo.recordState(recorder);
                        setContextSelected(true);
                    }
                }
                break;
            default:
                // Custom button dialogs need the action tab selected before the action tree can be
                // used.
                if (isCustomButtonDialog && "action_operations_tree".equals(treeBase)) {
                    // Make sure action tree is selected for custom button dialogs
                    recordTabSelection(dialogView, dialogView.getTag() + "_tabbed_pane", propertyName);
                }
                break;
            }

            CsTree tree = (CsTree)dialogView.getWidget(treeBase);

            String[] validNodes = expandTreePaths(tree, nodes);

            recordTreeNodes(tree, dialogView, propertyName, buttonAction, validNodes);

            // Other dialogs are closed live with cancel, or OK when there is no cancel button,
            // without recording the click.
            if (isDialog && !isCustomButtonDialog) {
                // Click cancel or OK
                CsPushButton cancelButton = (CsPushButton)(dialogView.hasWidget("cancel")
                        ? dialogView.getWidget("cancel")
                                : dialogView.getWidget("ok"));
                cancelButton.click();
            }
        }
        finally {
            // The live combo is restored in any case, and its state is recorded only when not yet
            // recorded in this context.
            if (contextCombo != null && currentContext != null) {
                // Switch to previous context
                contextCombo.setValue(currentContext);

                if (!isContextSelected()) {
                    contextCombo.recordState(recorder);
                    setContextSelected(true);
                }
            }
        }
    }
    /**
     * Selects the tab live and records the pane's state. Views without the pane are left alone.
     */
    private void recordTabSelection(AbstractView view, String tabbedPaneTag, String tabName) {
        if (view.hasWidget(tabbedPaneTag)) {
            CsTabbedPane tabbedPane = view.getTabbedPane(tabbedPaneTag);
            tabbedPane.selectTab(tabName);
            tabbedPane.recordState(recorder);
        }
    }

    /**
     * For each node, the dialog is activated if it is not already active, the extra selector is
     * handled, the node is clicked in the tree, and the "<opId>_toolbar" button action is
     * recorded.
     */
    private void recordTreeNodes(CsTree tree, AbstractView dialogView, String opId,
            String buttonAction, String... nodes) {
        String dialogContainerTag = dialogView.getContainerTag();
        String dialogTag = dialogView.getTag();

        for (String nodeTag : nodes) {
            activateViewTag(dialogContainerTag, dialogTag, false);

            recordExtraSelector(dialogView, opId, nodeTag);

            // Click the current node
            recordTreeUpdate(dialogView, tree, nodeTag);

            // Click the selection button
            recorder.add(new RecorderStringCommand(dialogContainerTag,
                    dialogTag, buttonAction,
                    null, RecorderStringCommand.RecordingType.TOOLBAR_ACTION, opId + "_toolbar")); //$NON-NLS-1$
        }

    }

    /**
     * Records the detour needed before a node whose data feature has an extra-selector checkbox
     * can be used. It runs the model data access action, switches to the main window, expands and
     * selects the feature in the model tree, ticks the checkbox in settings, and returns to the
     * application editor and dialog. Skipped when the prehook file already selects that selector
     * or the panel lacks the action.
     */
    private void recordExtraSelector(AbstractView dialogView, String opId,
            String nodeTag) {
        // Tags already handled are skipped. Only tags that have a checkbox get stored, so others
        // are looked up again on each call.
        if (processedTags.contains(nodeTag)) {
            return;
        }
        // The first ":" part is the feature path and the second is the selector name compared
        // against extraSelectorTags.
        String[] sourceParts = nodeTag.split(":");
        ModelEntity dataFeature = ModelEntityUtil.findEntity(null, desktop.getModel(),
                sourceParts[0].split("/"), 1);

        String nameTag = ModelDataAccessUtil.findExtraSelectorCheckBoxTag(dataFeature, sourceParts);

        if (nameTag != null) {
            if (!extraSelectorTags.contains(sourceParts[1])) {
                String dialogTag = dialogView.getTag();
                CsForm dialogForm = dialogView.getForm(dialogTag);
                String toolbarTag = opId + "_content_pnl";

                // The detour needs a "<opId>_content_pnl" panel whose toolbar has the model data
                // access action.
                if (dialogForm.findWidget(toolbarTag) != null) {
                    CsActionManager toolbar = dialogForm.getToolbarActions(toolbarTag);

                    CsActionInfo actionInfo = new CsActionInfo("modeldataaccess");

                    CsAction action;

                    if (toolbar.hasAction(actionInfo) && (action = toolbar.getAction(actionInfo)) != null) {
                        // Click the model data access action
                        action.record(recorder);

                        // Switch to the main window
                        recorder.add(new RecorderStringCommand(
                                "desktopviewtag", "desktopviewtag",
                                "activedesktop", //$NON-NLS-1$ 
                                null, RecorderStringCommand.RecordingType.ACTIVE_DESKTOP,
                                "mainwindow"));

                        // Expand the model tree down to the feature
                        Object featureContext = dataFeature;
                        Stack<Object> parentStack = new Stack<Object>();
                        IModelDesktopDataModel dataModel = desktop.getDesktopDataModel();

                        // Walks up the data providers' parents until the feature's model is
                        // reached, pushing each one. Popping then expands from the model down to
                        // the feature's direct parent.
                        do {
                            featureContext = dataModel.getFeatureDataProvider(featureContext).getParent(
                                    featureContext, dataModel, WindowType.MAIN);
                            parentStack.push(featureContext);
                        } while (featureContext != dataFeature.getModel());

                        while (!parentStack.isEmpty()) {
                            Object container = parentStack.pop();

                            // Objects without a tree tag are skipped with a warning, which leaves
                            // that expansion unrecorded.
                            String containerTag = desktop.getEntityTag(container);

                            if (containerTag != null) {
                                recorder.add(new RecorderTreeCommand("modeltree", null,
                                        containerTag, null, RecorderTreeCommand.RecordingType.EXPAND));
                            }
                            else {
                                FlLogger.logWarning("Failed to deduce model-tree identifer for object of class '"
                                        + container.getClass().getName() + "'.");
                            }
                        }

                        List targetList = new ArrayList<>(1);
                        targetList.add(dataFeature);
                        ModelTreeUtil.recordModelTreeSelection(targetList, desktop, recorder, null);

                        activateView("settings", true);

                        // Toggle the "extra" checkbox
                        recorder.add(new RecorderBoolCommand("settings", "settings",
                                nameTag, null,
                                RecorderBoolCommand.RecordingType.SELECTED, true));

                        desktop.getActionManager().getAction("open_application_editor").record(recorder);

                        recorder.add(new RecorderStringCommand(
                                "desktopviewtag", "desktopviewtag",
                                "activedesktop", //$NON-NLS-1$ 
                                null, RecorderStringCommand.RecordingType.ACTIVE_DESKTOP,
                                "applicationeditor"));

                        // Select the correct view
                        activateViewTag(dialogView.getContainerTag(), dialogTag, true);
                    }

                }
            }
            // Stored after the checks, so a tag with a checkbox is not handled again even if its
            // selector was skipped.
            processedTags.add(nodeTag);
        }
    }

    /**
     * Replaces each node missing from the tree by its nearest ancestor present there. Ancestors
     * are found by cutting off the last ":" part, so "src:name:2" tries "src:name" and then "src".
     * A node is dropped once cutting no longer changes it. The linked set removes duplicates and
     * keeps first-seen order.
     */
    String[] expandTreePaths(CsTree tree, String ... nodes) {
        // Replace each node by its closest ancestor present in the tree
        Set<String> validNodeSet = new LinkedHashSet<String>();

        String currentNode = null;

        for (String nodeTag : nodes) {
            currentNode = nodeTag;
            while (true) {
                if (tree.hasNode(currentNode)) {
                    validNodeSet.add(currentNode);
                    break;
                }
                else {
                    String newNode = FlStringUtil.subStringBeforeLast(currentNode, ":"); //$NON-NLS-1$
                    if (currentNode.equals(newNode)) {
                        // Parent does not exist - don't add node
                        break;
                    }
                    currentNode = newNode;
                }
            }
        }

        return validNodeSet.toArray(new String[validNodeSet.size()]);

    }

    /**
     * Temporarily sets the live tree selection so the tree can record it. It filters group nodes,
     * fixes renamed paths in the recorded command, and restores the previous selection even if
     * recording fails.
     */
    private void recordTreeUpdate(AbstractView currentView, CsTree tree, String ... nodeTags) {

        // Set the selected nodes in order to capture the command
        String[] selection = tree.getSelectedNodes();
        try {
            tree.setSelectedNodes(nodeTags);
            tree.recordFiltered(recorder, WidgetActionRecorder::filterTreeCommand);
            // Must follow the recording directly, because it rewrites the last command in the
            // history.
            renameTreeEntries(nodeTags);
        } finally {
            tree.setSelectedNodes(selection);
        }
    }

    /**
     * Removes paths containing "/AppNodeGroupList" from the selection paths of a tree command's
     * inner SELECT commands, changing them in place. Other commands pass through unchanged. Inner
     * commands are expected to be RecorderTreeCommand.
     */
    private static RecorderCommand filterTreeCommand(RecorderCommand command) {
        if ((Object)command instanceof CsTree.TreeRecorderCommand) {
            // Remove group nodes from the recorded selection paths
            for (RecorderCommand innerCommand : ((CsTree.TreeRecorderCommand)(Object)command).getCommands()) {
                RecorderTreeCommand treeCommand = (RecorderTreeCommand)innerCommand;
                if (treeCommand.getRecordingType() == RecorderTreeCommand.RecordingType.SELECT) {
                    treeCommand.setPaths(Arrays.asList(treeCommand.getPaths())
                            .stream().filter(x -> !x.contains("/AppNodeGroupList")).toArray(String[]::new));
                }
            }
            return command;
        }
        return command;
    }

    /**
     * For each node, compares the part before the first ":" with its resolved path. When they
     * differ, every occurrence of the old path in the last recorded tree command's paths is
     * replaced by the new one.
     */
    private void renameTreeEntries(String ... nodeTags) {

        for (String nodeTag : nodeTags) {
            String oldName = nodeTag.split(":")[0];
            String newName = resolveTreeEntryPath(oldName);
            if (!oldName.equals(newName)) {
                IUpdateRecorderCommand updateCommand = new IUpdateRecorderCommand() {
                    public void update(RecorderCommand command) {
                        if ((Object)command instanceof CsTree.TreeRecorderCommand) {
                            for (RecorderCommand innerCommand : ((CsTree.TreeRecorderCommand)(Object)command).getCommands()) {
                                RecorderTreeCommand treeCommand = (RecorderTreeCommand)innerCommand;
                                String[] paths = treeCommand.getPaths();
                                for (int i = 0; i < paths.length; i++) {
                                    paths[i] = paths[i].replace(oldName, newName);
                                }
                                treeCommand.setPaths(paths);
                            }
                            return;
                        }
                    }
                };

                // Targets the newest history entry, which recordTreeUpdate has just added.
                int lastIndex = recorder.getCommandCount() - 1;

                recorder.getHistory().update(updateCommand, lastIndex);
            }
        }
    }

    /**
     * Only application features that are neither code editors nor forms, and whose default short
     * path differs from their actual one, get a rebuilt path from getFeaturePath. Every other
     * input is returned unchanged.
     */
    private String resolveTreeEntryPath(String pathToResolve) {
        ModelEntity entity = ModelEntityUtil.findEntity(null, desktop.getModel(),
                pathToResolve.split("/"), 1);
        if (entity instanceof AppBuilderFeature
                && !AppOperationID.isCodeEditor((AppBuilderFeature)entity)
                && !AppOperationID.isOfType((AppBuilderFeature)entity, AppOperationID.FORMS)) {
            AppBuilderFeature feature = (AppBuilderFeature)entity;
            String tag = ApplicationUtil.getDefaultShortEntityPath(feature, true);
            String actualTag = ModelEntityUtil.getShortEntityPath(feature, false);
            if (!tag.equals(actualTag)) {
                // Fix the name of the entry
                String newNodeTag = getFeaturePath(
                        (AppBuilderFeature)entity, true);
                return newNodeTag;
            }
        }
        return pathToResolve;
    }

    /**
     * Records opening a filter dialog from the settings list's opId toolbar action. The tree is
     * filtered by "id:<name>", "<name>_node" is selected and confirmed with OK, and settings is
     * forced active afterwards.
     */
    public void recordFilterDialog(String opId, String listViewTag, String containerTag, String featureName) {
        recorder.add(
                new RecorderStringCommand(
                        "settings", "settings",
                        listViewTag, null,
                        RecorderStringCommand.RecordingType.TOOLBAR_ACTION, opId));

        String dialogViewTag = "dialog";
        activateViewTag(dialogViewTag, containerTag, true);

        recorder.add(
                new RecorderStringCommand(
                        dialogViewTag, containerTag,
                        containerTag + "_filter_txt", null,
                        RecorderStringCommand.RecordingType.TEXT_FIELD, "id:" + featureName));

        recorder.add(
                new RecorderStateChangeCommand(
                        dialogViewTag, containerTag, containerTag + "_filter_bnt", null,
                        RecorderStateChangeCommand.RecordingType.CLICK));

        recorder.add(
                new RecorderTreeCommand(
                        dialogViewTag, containerTag,
                        containerTag + "_tree", null,
                        RecorderTreeCommand.RecordingType.SELECT_NODES, new String[] {featureName + "_node"})); //$NON-NLS-1$

        // Click OK
        createOkButtonCommand();

        activateView("settings", true);
    }

    /**
     * Records moving list values into a selector's selected tree. Values already there are first
     * moved back live, without recording. The values are then selected in the available tree and
     * moved right, one at a time with their extra selector when extraSelectorTag is given,
     * otherwise all at once. Values naming unit-set features are ignored.
     */
    public void recordListSelection(String extraSelectorTag, String opId,
            String widgetValue) {
        if (isUnitSetFeature(widgetValue)) {
            // Ignore attempts at selecting unit set properties
            return;
        }
        String viewTag = "settings";
        AbstractView dialogView = getCurrentView(viewTag);

        if (dialogView != null) {

            // The value looks like "{a, b}". Braces are removed and the rest is split on ", ",
            // giving ["a", "b"].
            String rawList = widgetValue.replace("{", "").replace("}", "");

            String[] values = rawList.split(", ");

            // Make sure the dialog is selected
            activateViewTag(viewTag, dialogView.getTag(), false);

            CsPushButton moveRight = (CsPushButton)dialogView.getWidget(opId + "_moveright");
            CsPushButton moveLeft = (CsPushButton)dialogView.getWidget(opId + "_moveleft");

            String availableTreeTag = opId + "_available_tree";
            String selectedTreeTag = opId + "_selected_tree";

            // Both trees must exist, otherwise nothing is recorded.
            if (dialogView.hasWidget(availableTreeTag) && dialogView.hasWidget(selectedTreeTag)) {

                CsTree availableTree = (CsTree)dialogView.getWidget(availableTreeTag);
                CsTree selectedTree = (CsTree)dialogView.getWidget(selectedTreeTag);


                // Validity is checked against the selected tree, so values whose nodes and
                // ancestors are missing there are dropped.
                String[] validValues = expandTreePaths(selectedTree, values);

                // Values are filtered by FlStringUtil.stringContains with ":" before being moved.
                String[] parentValues = (String[])ActionUtils.filter(
                        validValues, FlStringUtil.stringContains(validValues, ":"));

                // If there are remaining values
                if (parentValues.length > 0) {
                    // Move back all entries
                    selectedTree.setSelectedNodes(parentValues);

                    // Click the "Left" button
                    moveLeft.click();

                    // With an extra selector, each value gets its own selection, selector detour
                    // and recorded move-right, and the method returns afterwards.
                    if (extraSelectorTag != null) {
                        // An extra selector is associated with selection
                        for (String currentValue : parentValues) {
                            // Select the value in the list
                            availableTree.setSelectedNodes(new String[] {currentValue});
                            recordExtraSelector(dialogView, extraSelectorTag, currentValue);
                            recordTreeUpdate(dialogView, availableTree, currentValue);
                            // Click the "Right" button
                            moveRight.recordState(recorder);
                            moveRight.click();
                        }
                        return;
                    }
                    // There is no extra selector
                    availableTree.setSelectedNodes(parentValues);
                    // Without a selector, one recorded selection of all values is followed by a
                    // single recorded move-right.
                    recordTreeUpdate(dialogView, availableTree, parentValues);
                    moveRight.recordState(recorder);
                    moveRight.click();
                }
            }
        }
    }

    /**
     * Looks up the reference with findEntityShort, starting at level 2, and reports whether it is
     * a unit-set feature.
     */
    private boolean isUnitSetFeature(String featureRef) {
        ModelEntity feature = ModelEntityUtil
                .findEntityShort(desktop.getModel(), featureRef.split("/"), 2);
        if (feature != null && feature instanceof AppBuilderFeature) {
            AppBuilderFeature applicationFeature = (AppBuilderFeature)feature;
            if (AppOperationID.isOfType(applicationFeature, new AppOperationID[] {AppOperationID.UNIT_SET})) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records replacing the information cards of the current feature. The dialog's added tree is
     * cleared live. Solver-state cards in the list are moved back, and other cards are created as
     * custom cards. After OK, the properties of the moved state cards are edited through the
     * settings "values" table.
     */
    public void recordInformationCards(String[] propertyNames, List<String[]> cardList) {
        int cardCount = cardList.size();
        LinkedHashMap<String, String[]> cardInfoMap = new LinkedHashMap<String, String[]>(cardCount);
        for (int i = 0; i < cardCount; i++) {
            String[] values = cardList.get(i);
            // Index 3 of each card's values is its name and serves as the map key. A later card
            // with the same name replaces the earlier one's values but keeps its position.
            String cardName = values[3];
            cardInfoMap.put(cardName, values);
        }

        AbstractView vue = getCurrentView("settings");
        activateViewTag(vue.getContainerTag(), vue.getTag(), false);


        CsAction addCardAction = desktop.getActionManager()
                .getAction("application_add_information_card_action");
        addCardAction.record(recorder);
        // Triggered live so that the dialog, its trees and buttons exist for reading and clicking.
        addCardAction.triggerAction();

        ViewManager viewManager = desktop.getViewManager();

        AbstractView dialog = viewManager.getView("application_add_information_card_view");

        if (dialog != null) {
            activateViewTag("dialog", dialog.getTag(), true);

            CsPushButton moveRight = (CsPushButton)dialog.getWidget("move_right");
            CsPushButton moveLeft = (CsPushButton)dialog.getWidget("move_left");

            String availableTreeTag = "application_add_information_card_view_available_tree";
            String addedTreeTag = "application_add_information_card_view_added_tree";

            if (dialog.hasWidget(availableTreeTag) && dialog.hasWidget(addedTreeTag)) {

                CsTree availableTree = (CsTree)dialog.getWidget(availableTreeTag);
                CsTree addedTree = (CsTree)dialog.getWidget(addedTreeTag);

                // Remove all added cards
                String[] currentlySelected = FlStringUtil.delete(addedTree.getAllNodes(),
                        new String[] {addedTree.getRootNode().getNodeTag()});
                // Clears the added tree live without recording, so only the cards below end up
                // added.
                addedTree.setSelectedNodes(currentlySelected);
                moveLeft.click();

                // Split the cards into solver state cards and other cards
                String[] otherCards = FlStringUtil.delete(currentlySelected, solverStateNames);

                // Cards that were present and are solver-state names, found by removing the other
                // cards from the current ones.
                String[] stateCards = FlStringUtil.delete(currentlySelected, otherCards);

                CsPushButton customCard = (CsPushButton)dialog.getWidget("custom_card");

                List<Integer> addList = new ArrayList<Integer>(otherCards.length);

                // 1-based position of each card in map order, used later as the settings table
                // row.
                int index = 0;

                for (Map.Entry<String, String[]> entry : cardInfoMap.entrySet()) {
                    String cardName = entry.getKey();
                    index++;
                    // A state card is moved across with a recorded tree selection and move-right,
                    // and its row is remembered for editing.
                    if (FlStringUtil.contains(stateCards, cardName)) {
                        addList.add(Integer.valueOf(index));
                        availableTree.setSelectedNodes(new String[] {cardName});
                        recordTreeUpdate(dialog, availableTree, cardName);
                        moveRight.recordState(recorder);
                        moveRight.click();
                        continue;
                    }
                    String[] cardValues = entry.getValue();

                    // Create custom card
                    customCard.click();
                    AbstractView cardView;
                    // Custom cards are recorded only when clicking the button opened the edit
                    // view.
                    if ((cardView = viewManager.getView("edit_information_card_view")) != null) {
                        customCard.recordState(recorder);
                        recordCardEditorValues(cardView, propertyNames, cardValues);
                        activateViewTag(dialog.getContainerTag(), dialog.getTag(), false);
                    }
                }

                // The live dialog is cancelled, while an OK click is recorded for replay.
                CsPushButton cancelButton = (CsPushButton)dialog.getWidget("cancel");
                cancelButton.click();

                // Click OK
                createOkButtonCommand();

                String widgetTag = "values";

                // Edit the properties of the added state cards
                if (addList.size() > 0 && vue.hasWidget(widgetTag)) {
                    CsTable propertyList = (CsTable)vue.getWidget(widgetTag);

                    activateViewTag(vue.getContainerTag(), vue.getTag(), false);

                    // Each row is selected live and recorded 1-based, and the edit action is
                    // triggered live so its view exists. Row 2 reads cardList entry 1.
                    for (Integer i : addList) {
                        int row = i;
                        String[] cardValues = cardList.get(row-1);
                        propertyList.selectCell(row-1, 0);
                        recorder.add(
                                new RecorderTableCommand(vue.getContainerTag(), vue.getTag(),
                                        widgetTag, null, new int[] {row}));

                        // Click the edit button
                        CsAction editCardAction = desktop.getActionManager()
                                .getAction("application_edit_argument");
                        editCardAction.triggerAction();
                        AbstractView cardView;
                        if ((cardView = viewManager.getView("edit_information_card_view")) != null) {
                            editCardAction.record(recorder);
                            recordCardEditorValues(cardView, propertyNames, cardValues);
                            activateViewTag(vue.getContainerTag(), vue.getTag(), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records a card's properties in the card editor, skipping index 3, which is the card name.
     * Each property's widget tag is its name without the last character, so "title0" targets
     * "title". The OK button is recorded and clicked live.
     */
    private void recordCardEditorValues(AbstractView cardView, String[] propertyNames, String[] cardValues) {
        activateViewTag(cardView.getContainerTag(), cardView.getTag(), false);
        for (int j = 0; j < propertyNames.length; j++) {
            if (j != 3) {
                String widgetTag = propertyNames[j].substring(0, propertyNames[j].length()-1);

                if ("color".equals(widgetTag)) {
                    // Get color property
                    String pendingTag = cardValues[j];
                    // A color looks like "{custom, 0.2, 0.4, 0.6}". The first part goes to
                    // "foreground", and for values starting with "custom" the three numbers become
                    // the custom color. Values with fewer than four parts are skipped.
                    if (pendingTag.length() > 2) {
                        String[] colorInfo = pendingTag.substring(1, pendingTag.length() - 1).split(", ");
                        if (colorInfo.length > 3) {
                            String colorTag = colorInfo[0];
                            recordWidgetValue("foreground", colorTag, null, cardView);

                            String contextFlag = "customforeground";
                            if (colorTag.startsWith("custom") && cardView.hasWidget(contextFlag)) {
                                double r = Double.valueOf(colorInfo[1]);
                                double g = Double.valueOf(colorInfo[2]);
                                double b = Double.valueOf(colorInfo[3]);
                                CsColor color = new CsColor(new double[] {r, g, b});
                                recorder.add(new RecorderColorCommand(cardView.getContainerTag(), cardView.getTag(), contextFlag, null, RecorderColorCommand.RecordingType.COLOR, color));
                            }
                        }
                    }
                } else {
                    recordWidgetValue(widgetTag, cardValues[j], null, cardView);
                }
            }
        }
        // Click ok
        CsPushButton okButton = (CsPushButton)cardView.getWidget("ok");
        okButton.recordState(recorder);
        okButton.click();
    }

    /**
     * Stores the card options on the top card-stack entry, where recordCardEntry reads them by
     * list index, and shows settings. The card stack must not be empty.
     */
    public void recordCardList(String[] propertyNames, List<String[]> propertyValues) {
        cardStack.peek().setOptions(propertyValues);
        // Make sure the settings view is active
        String viewTag = "settings";
        AbstractView vue = getCurrentView(viewTag);
        if (vue != null) {
            activateViewTag(viewTag, vue.getTag(), false);
        }
    }

    /**
     * Computes the toolbar index for the last selected feature's children and records adding table
     * actions when one was found. lastFeature must be an application feature.
     */
    public void recordToolbarPosition() {
        AppBuilderFeature currentFeature = (AppBuilderFeature)lastFeature;

        // Reset first, so a feature without toolbar table items leaves the index null and
        // recordToolbarTableActions records nothing.
        toolbarItemIndex = null;

        findToolbarIndex(currentFeature, -1);

        recordToolbarTableActions();
    }

    /**
     * Counts only toolbar table items, starting from currentIndex + 1. It stops at the first item
     * that has entity arguments or a tag other than "<short name><digits>". Tags "button1",
     * "button2", "save" with short name "button" give index 2.
     */
    private void findToolbarIndex(AppBuilderFeature currentFeature,
            int currentIndex) {

        for (Iterator it = currentFeature.getFeature().iterator(); it.hasNext();) {
            PropFeature feature = (PropFeature)it.next();
            AppOperationID opId = AppOperationID.fromFeature(feature);
            if (!ActionUtils.contains(AppOperationID.TOOLBAR_TABLE_ITEMS, opId)) {
                continue;
            }
            currentIndex++;
            if (feature.hasProperty("entityArguments") || feature.hasProperty("entityArguments0")) {
                toolbarItemIndex = currentIndex;
                break;
            }
            String lastTag = FlStringUtil.removeTrailingDigits(feature.getTag());
            if (!opId.shortName().equals(lastTag)) {
                // Feature does not have the default tag
                toolbarItemIndex = currentIndex;
                break;
            }
            // Each default-tag item in between sets -1, so a run of default items without a stop
            // leaves -1.
            toolbarItemIndex = -1;
        }
    }

    /**
     * True when an index has been found and currentIndex is at least one less than it. For index
     * 2, positions 1 and up count.
     */
    private boolean isAfterToolbarIndex(int currentIndex) {
        if (toolbarItemIndex != null
                && toolbarItemIndex.intValue() > -1
                && currentIndex >= toolbarItemIndex.intValue() -1) {
            return true;
        }
        return false;
    }

    /**
     * Activates settings when the toolbar-names toolbar exists. When an index is set, including
     * -1, the add-table-actions action is triggered live and recorded.
     */
    private void recordToolbarTableActions() {
        String viewTag = "settings";
        String headerTag = "toolbar_names_toolbar";

        AbstractView vue = getCurrentView(viewTag);

        if (vue != null && vue.hasWidget(headerTag)) {
            activateViewTag(viewTag, vue.getTag(), false);
        }

        if (toolbarItemIndex != null) {
            CsAction addAction = desktop.getActionManager()
                    .getAction("application_add_table_actions_action");
            addAction.triggerAction();
            addAction.record(recorder);
        }
    }

    /**
     * Records editing one toolbar item, the last selected feature, with the model context switched
     * to its parent. For table toolbars, selectable table commands are recorded through the
     * add-actions dialog trees and other buttons through the custom button dialog. Other toolbars
     * use a type-specific edit action. The values are then filled into the edit view. Errors are
     * logged and not rethrown.
     */
    public void recordToolbarItem(List<String[]> values, String ... keyTags) {
        AppBuilderFeature currentFeature = (AppBuilderFeature)lastFeature;
        String actionTag = null;
        // The first "action" pair gives the action tag used to pick a selectable table action.
        for (String[] tagPair : values) {
            if ("action".equals(tagPair[0])) {
                actionTag = tagPair[1];
                break;
            }
        }

        AppOperationID opId = AppOperationID.fromFeature(currentFeature);

        boolean toggleButton = opId == AppOperationID.TOOLBAR_TOGGLE_ITEM;

        ICsModelContext modelContext = desktop.getModelContext();
        Object currentContext = modelContext.getContext();
        try {
            PropFeature parent = (PropFeature)currentFeature.getContainer().getContainer();

            modelContext.setContext(parent);

            String dialogTag = "application_add_table_actions_view";

            AbstractView settingsView = null;
            AbstractView dialogView = null;

            settingsView = getCurrentView("settings");

            // A table parent is a nested context that goes through the add-table-actions dialog.
            boolean nestedContext = AppOperationID.isOfType(parent, new AppOperationID[] {AppOperationID.TABLE});

            // A toolbar parent lists its items in "names", others in "toolbar_names". The item's
            // cell is selected live by its list index.
            String widgetTag = AppOperationID.isOfType(parent, new AppOperationID[] {AppOperationID.TOOLBAR}) ? "names" : "toolbar_names";

            CsTable propertyListBox = settingsView.getTable(widgetTag);
            int listIndex = AppOperationID.getListIndex(currentFeature, AppOperationID.TOOLBAR_TABLE_ITEMS);
            propertyListBox.selectCell(listIndex, 0);

            String toolbarTag = widgetTag + "_toolbar";
            CsActionManager actionManager = settingsView.getWidget(toolbarTag).getActionManager();

            // Only toolbar button items are handled. Other item types record nothing.
            if (ActionUtils.contains(AppOperationID.TOOLBAR_BUTTON_ITEMS, opId)) {

                if (nestedContext && listIndex > 0) {

                    // Add table actions at this position if the preceding item
                    // has children, is a divider or follows the toolbar index
                    AppBuilderFeature previousContextSibling = AppOperationID.getPreviousInSameSequence(
                            currentFeature, AppOperationID.TOOLBAR_TABLE_ITEMS);
                    // && binds tighter than ||: a previous sibling with children, a divider before
                    // the item, or a position after the toolbar index each add table actions
                    // first.
                    if (previousContextSibling != null && previousContextSibling.getFeature().size() > 0
                            || AppOperationID.isOfType(AppOperationID
                                    .getPreviousOfType(currentFeature, AppOperationID.TOOLBAR_TABLE_ITEMS),
                                    new AppOperationID[] {AppOperationID.TOOLBAR_DIVIDER})
                                    || isAfterToolbarIndex(listIndex-1)) {    
                        recordToolbarTableActions();
                    }
                }

                // Click the edit action
                actionManager.getAction("edit").triggerAction();

                ViewManager viewManager = desktop.getViewManager();

                // Only table commands whose action tag is in the selectable set use the tree
                // dialog.
                boolean selectAction = opId == AppOperationID.TOOLBAR_TABLE_COMMAND
                        && FlStringUtil.contains(PropTableAction.SELECTABLE_ACTIONS, actionTag);

                if (nestedContext) {

                    dialogView = viewManager.getView(dialogTag);

                    activateView(dialogTag, false);

                    if (selectAction) {
                        CsPushButton rightButton = (CsPushButton)dialogView.getWidget("move_right");
                        CsPushButton leftButton = (CsPushButton)dialogView.getWidget("move_left");

                        String availableTreeTag = "application_add_table_actions_view_available_tree";
                        String addedTreeTag = "application_add_table_actions_view_added_tree";

                        if (dialogView.hasWidget(availableTreeTag) && dialogView.hasWidget(addedTreeTag)) {
                            CsTree availableTree = (CsTree)dialogView.getWidget(availableTreeTag);
                            CsTree addedTree = (CsTree)dialogView.getWidget(addedTreeTag);

                            // The added tree is cleared live without recording before the wanted
                            // action is selected and moved right.
                            addedTree.setSelectedNodes(FlStringUtil.delete(addedTree.getAllNodes(),
                                    new String[] {addedTree.getRootNode().getNodeTag()}));

                            leftButton.click();

                            // Select correct action
                            availableTree.setSelectedNodes(new String[] {actionTag});
                            recordTreeUpdate(dialogView, availableTree, actionTag);

                            rightButton.recordState(recorder);
                        }
                    } else {
                        // Other table buttons record a click on the custom button or custom toggle
                        // button.
                        CsPushButton customButton = (CsPushButton)dialogView
                                .getWidget(toggleButton ? "custom_toggle_button" : "custom_button");
                        customButton.recordState(recorder);
                    }
                } else {
                    // For other types, a type specific edit action is available
                    activateViewTag(settingsView.getContainerTag(), settingsView.getTag(), false);
                    // The type-specific edit action is named "application_<id>_toolbar_edit".
                    actionManager.getAction("application_" + opId.id() + "_toolbar_edit").record(recorder);
                }

                // Non-selectable items fill the edit view's values and return, which skips the
                // dialog closing below.
                if (!selectAction) {

                    AbstractView targetView = viewManager.getView("edit_custom_toolbar_button_view");

                    if (targetView != null) {

                        activateViewTag(targetView.getContainerTag(), targetView.getTag(), true);    

                        for (String[] tagPair : values) {
                            String key = tagPair[0];
                            // Keys in keyTags are reference properties: their tab is selected and
                            // the value node recorded in "<prefix>_tree" with the "use" action.
                            if (FlStringUtil.contains(keyTags, key)) {
                                String subTag = ReportXMLXTableData.ReferenceProperty.fromKey(key).prefix;
                                String tabViewTag = targetView.getTag() + "_tabbed_pane";
                                recordTabSelection(targetView, tabViewTag, subTag);

                                CsTree actionSetTree = (CsTree)targetView.getWidget(subTag + "_tree");

                                recordTreeNodes(actionSetTree, targetView, subTag, "use", expandTreePaths(actionSetTree, new String[] {tagPair[1]}));
                                continue;
                            }
                            // "actions" selects the action tab and records the widget's current
                            // state, since the value is not passed.
                            if ("actions".equals(key)) {
                                String tabViewTag = targetView.getTag() + "_tabbed_pane";
                                recordTabSelection(targetView, tabViewTag, "action_operations");

                                recordWidgetValue(key, null, null, targetView);
                                continue;
                            }
                            recordWidgetValue(key, tagPair[1], null, targetView);
                        }
                        return;
                    }
                } else if (dialogView != null){
                    // Selectable actions cancel the live dialog. They then end the table or close
                    // the toolbar dialog, depending on the toolbar index and whether a divider
                    // follows.
                    CsPushButton cancelButton = (CsPushButton)dialogView.getWidget("cancel");
                    cancelButton.click();

                    if (!isAfterToolbarIndex(listIndex) && !AppOperationID
                            .isOfType(
                                    AppOperationID.getNextOfType(currentFeature, AppOperationID.TOOLBAR_TABLE_ITEMS),
                                    new AppOperationID[] {AppOperationID.TOOLBAR_DIVIDER})) {
                        recordTableEnd(currentFeature);
                    } else {
                        closeToolbarDialog();
                    }
                }
            }
        }
        catch (Throwable ex) {
            FlLogger.logSevere("An error occurred when generating a toolbar item XML X-instruction."); //$NON-NLS-1$
            FlLogger.logException(ex);
            return;
        }
        finally {
            // Restores the caller's context even after errors, unless it was null.
            if (currentContext != null) {
                modelContext.setContext(currentContext);
            }
        }
    }

    /**
     * Records the feature's entity arguments into the "entityReferences" table of the custom
     * button view. Each non-empty name is recorded with i + 1 and 3 (row + 1) as its coordinates.
     * Arrays whose entries are all blank record nothing.
     */
    private void recordEntityArguments(AppBuilderFeature feature) {
        String[] selectedEntries = feature.getOperation().getPropSet()
                .getStringArray("entityArguments");

        boolean hasEntityLinks = FlStringUtil
                .delimitedString(selectedEntries, " ").trim().length() > 0;

        if (!hasEntityLinks) {
            return;
        }

        int row = 2;

        int len = selectedEntries.length;
        for (int i = 0; i < len; i++) {
            String name = selectedEntries[i];
            if (name.length() > 0) {
                RecorderTableCommand tableCommand = new RecorderTableCommand(
                        "dialog",
                        "edit_custom_toolbar_button_view", "entityReferences", //$NON-NLS-1$ 
                        i+1, 
                        row+1, name);
                recorder.add(tableCommand);
            }
        }
    }

    /**
     * Finishes a custom toolbar button for the last selected feature. With child features it
     * records creating a local method, the entity arguments and the jump to the method editor, and
     * triggers that jump live. Without children it closes the dialog. For table toolbars it then
     * closes the toolbar dialog or ends the table as the item's position requires.
     */
    public void recordCustomButton() {

        if (lastFeature instanceof AppBuilderFeature) {
            AppBuilderFeature feature = (AppBuilderFeature)lastFeature;

            PropFeature parent = (PropFeature)feature.getContainer().getContainer();

            boolean isTableParent = AppOperationID.isOfType(parent, new AppOperationID[] {AppOperationID.TABLE});

            // Child features are taken to mean the button has a method to create.
            boolean hasReferences = feature.getFeature().size() > 0;

            if (hasReferences) {

                recorder.add(
                        new RecorderStringCommand(
                                null, null,
                                "application_create_local_method",
                                null,
                                RecorderStringCommand.RecordingType.TOOLBAR_ACTION, "entityReferences_toolbar"));
            }

            recordEntityArguments(feature);

            AbstractView dialog = desktop.getViewManager().getView("edit_custom_toolbar_button_view");

            if (hasReferences) {
                // Table toolbars need a recorded "yes" confirmation before leaving for the method
                // editor.
                if (isTableParent) {
                    // Yes
                    recorder.add(
                            new RecorderStringCommand(
                                    null, null, "yes", null, //$NON-NLS-1$
                                    RecorderStringCommand.RecordingType.CONFIRM, null));
                }

                // Go to the method editor
                recorder.add(
                        new RecorderStringCommand(
                                null, null,
                                "application_go_to_method",
                                null,
                                RecorderStringCommand.RecordingType.TOOLBAR_ACTION, "entityReferences_toolbar"));

                // Except under graphics, recordMethodCode later returns to the form and repeats
                // the last cell selection.
                if (!AppOperationID.isOfType(parent, new AppOperationID[] {AppOperationID.GRAPHICS})) {
                    pendingGridUpdate = true;
                }

                dialog.getToolBar("entityReferences_toolbar")
                        .getActionManager().getAction("application_go_to_method").triggerAction();
            } else {
                // Close dialog
                clickCancelOrOk(dialog);
            }

            // Only table toolbars without a method close here. After a method jump the dialog is
            // handled elsewhere.
            if (isTableParent && !hasReferences) {
                int listIndex = AppOperationID.getListIndex(
                        feature, AppOperationID.TOOLBAR_TABLE_ITEMS);
                AppBuilderFeature nextFeature = AppOperationID.getNextOfType(
                        feature, AppOperationID.TOOLBAR_TABLE_ITEMS);
                if (isAfterToolbarIndex(listIndex)
                        || AppOperationID.isOfType(nextFeature, new AppOperationID[] {
                                AppOperationID.TOOLBAR_DIVIDER})) {
                    closeToolbarDialog();
                } else {
                    recordTableEnd(feature);
                }
            }
        }
    }

    /**
     * Closes the live dialog with cancel, or OK when there is no cancel button. An OK click is
     * recorded either way.
     */
    private void clickCancelOrOk(AbstractView dialog) {
        // Close dialog
        CsPushButton buttonSource = (CsPushButton)(dialog.hasWidget("cancel")
                ? dialog.getWidget("cancel") : dialog.getWidget("ok"));
        buttonSource.click();

        // Click OK
        createOkButtonCommand();
    }

    /**
     * Closes the toolbar dialog when the feature is the last toolbar button item of its parent
     * table. The search scans the table's children backwards. Parents that are not tables are
     * ignored.
     */
    private void recordTableEnd(AppBuilderFeature feature) {
        AppBuilderFeature parent = (AppBuilderFeature)feature.getContainer().getContainer();
        if (AppOperationID.isOfType(parent, new AppOperationID[] {AppOperationID.TABLE})) {
            // Find the last button item of the table
            int len = parent.getFeature().size();

            int i = len - 1;

            PropFeature buttonFeature = null;

            while (i >=0
                    && !AppOperationID.isOfType(
                            buttonFeature = (PropFeature)parent.getFeature().get(i),
                            AppOperationID.TOOLBAR_BUTTON_ITEMS)) {
                i--;
            }

            if (feature == buttonFeature) {
                // Is last item
                closeToolbarDialog();
            }
        }
    }

    /**
     * Records activating the add-table-actions dialog, skipped if it is already active, and
     * clicking its OK.
     */
    private void closeToolbarDialog() {
        String viewTag = "application_add_table_actions_view";
        // Close dialog
        activateViewTag("dialog", viewTag, false);
        recorder.add(
                new RecorderStateChangeCommand(
                        "dialog", viewTag, "ok", null,
                        RecorderStateChangeCommand.RecordingType.CLICK));
    }

    /**
     * Records renaming the shortcut of the current feature. The shortcut button is clicked live to
     * read the name from the edit dialog, and that name is found in the shortcut data field's
     * names. Only when the shortcut's path resolves to the current context are the button, the
     * declaration dialog, the name and OK recorded. The live edit dialog is then cancelled.
     */
    public void recordShortcutRename() {
        AbstractView settingsView = getCurrentView("settings");

        String widgetTag = "form_object_shortcut_action";

        if (settingsView != null
                && settingsView.hasWidget(widgetTag)) {

            String suffix = "_edit"; //$NON-NLS-1$

            CsPushButton button = settingsView.getPushButton(widgetTag);
            button.click();

            // Open dialog view
            AbstractView modalSettings = desktop.getViewManager()
                    .getView(declarationDialogTag + suffix);

            if (modalSettings != null) {
                CsTextField nameField = (CsTextField)modalSettings.getWidget("name");
                String selectedName = nameField.getValue();

                PropFeature shortcutFeature = PropFeatureUtil.findFeature(
                        desktop.getModel().appBuilderFeature(),
                        new IOperationID[] {AppOperationID.SHORTCUT_DATA_FIELD});

                if (shortcutFeature != null) {
                    String[] names = shortcutFeature.getStringArray("name");
                    // A name not in the list records nothing, but the dialog is still cancelled.
                    int index = FlStringUtil.indexOf(names, selectedName);
                    if (index > -1) {
                        String targetPath = (String)ApplicationUtil.getShortcutAttributes(
                                index, desktop.getModel()).get("path");
                        // Get the field
                        ModelEntity targetFeature = targetPath != null
                                ? ModelEntityUtil.findEntity(null, desktop.getModel(), targetPath.split("/"), 1) : null;
                        CsModelTreeContext modelContext = (CsModelTreeContext)desktop.getModelContext();
                        // The shortcut must point at the entity currently in the model context, so
                        // a shortcut belonging to another feature is not recorded.
                        if (targetFeature != null && modelContext != null
                                && targetFeature == modelContext.getContext()) {
                            button.recordState(recorder);
                            // Open feature shortcut name dialog
                            activateView(declarationDialogTag, true);
                            recorder.add(new RecorderStringCommand(
                                    declarationDialogTag, declarationDialogTag, "name", null,
                                    RecorderStringCommand.RecordingType.TEXT_FIELD, selectedName));
                            createOkButtonCommand();
                            activateView("settings", true);
                        }
                    }
                    CsPushButton cancel = (CsPushButton)modalSettings.getWidget("cancel");
                    cancel.click();
                }
            }
        }
    }

    public void openView(String viewName) {
        openDialogView(viewName, null, null);
    }

    /**
     * Optionally switches the live context to dialogContextTag without recording it. It then
     * records the settings widget named viewName, passing dialogCommand as its value and
     * dialogContextTag as the extra selector argument. Logs a warning when settings has no current
     * view.
     */
    public void openDialogView(String viewName, String dialogCommand,
            String dialogContextTag) {

        if (dialogContextTag != null) {
            // Select dialog context
            Object context = desktop.getEntityFromURI(dialogContextTag);
            desktop.getModelContext().setContext(context);
        }

        String viewTag = "settings";

        AbstractView dialogView = getCurrentView(viewTag);

        if (dialogView != null) {
            activateViewTag(viewTag, dialogView.getTag(), false);
            recordWidgetValue(viewName, dialogCommand, dialogContextTag, dialogView);
        }
        else {
            FlLogger.logWarning("No view with tag '" + viewName + "' in dialog container '"
                    + viewTag + "'.");
        }

    }

    /**
     * Uses the same tag for container and view.
     */
    private void activateView(String viewTag, boolean force) {
        activateViewTag(viewTag, viewTag, force);
    }

    /**
     * Records a view switch and updates the recorder's active view. For the settings container the
     * container tag is compared, otherwise the view tag. The switch is skipped when that tag is
     * already active, unless force is set. activateViewTag("settings", "x", false) records nothing
     * while "settings" is active.
     */
    private void activateViewTag(String containerTag, String viewTag, boolean force) {
        String targetTag = "settings".equals(containerTag) ? containerTag : viewTag;
        // Only record view tag if new unless forced
        if (!targetTag.equals(recorder.getActiveView()) || force) {
            recorder.add(new RecorderDialogCommand(containerTag, viewTag));
            recorder.setActiveView(containerTag, viewTag);
        }
    }

    /**
     * Records one widget in a view. Missing or disabled widgets are skipped. Annotation,
     * form-name, text and label values are recorded directly as text. Color selectors record their
     * current color. "__REFERENCE_ENTITY" values record the widget and correct the name. Other
     * values are set on value widgets and recorded, and failures are logged.
     */
    private void recordWidgetValue(String widgetTag, String widgetValue,
            String extraSelectorTag, AbstractView dialogView) {

        CsWidget widget = null;
        if (!dialogView.hasWidget(widgetTag) || !(widget = dialogView.getWidget(widgetTag)).isEnabled())  {
            return;
        }

        // Annotation and form-name values rename the last feature, which is then detached at the
        // end.
        boolean clearLastFeature = isAnnotationOrFormTag(widgetTag);

        // Text areas get TEXT_AREA commands, other widgets TEXT_FIELD.
        if (widgetValue != null && (clearLastFeature || "text".equals(widgetTag) || "label".equals(widgetTag))) {
            // Special case - record a single text widget value
            RecorderStringCommand.RecordingType type = widget instanceof CsTextArea ?
                    RecorderStringCommand.RecordingType.TEXT_AREA : RecorderStringCommand.RecordingType.TEXT_FIELD;
            recorder.add(new RecorderStringCommand(dialogView.getContainerTag(), dialogView.getTag(), widgetTag, null, type, widgetValue));
        }
        else if (widget instanceof CsColorSelector) {
            // The passed value is ignored for color selectors, so the live color is recorded.
            recorder.add(new RecorderColorCommand(dialogView.getContainerTag(), dialogView.getTag(), widgetTag, null, RecorderColorCommand.RecordingType.COLOR, ((CsColorSelector)widget).getColor()));
        }
        else if (widgetValue != null && widgetValue.startsWith("__REFERENCE_ENTITY")) { //$NON-NLS-1$

            // Reference feature
            widget.recordState(recorder);
            // The value's "@##@" parts are a marker, the referenced name (index 1) and the source
            // path (index 2).
            String[] valueParts = widgetValue.split("@##@");
            String refValue = valueParts[1];
            String[] sourceParts = valueParts[2].split("/");
            ModelEntity dataFeature = ModelEntityUtil.findEntity(null, desktop.getModel(),
                    sourceParts, 1);

            // Give attention to tag variation when possible
            String refString = null;

            if (dataFeature instanceof AppBuilderFeature) {
                AppBuilderFeature targetFeature = (AppBuilderFeature)dataFeature;

                String fullSourcePath = getFeaturePath(targetFeature, false);

                String[] pathCells = fullSourcePath.split("/");
                String leafPart = pathCells[pathCells.length-1];

                // When the actual leaf name differs from the referenced one only in trailing
                // digits, as with "table3" against "table1", the recorded value is replaced by the
                // actual name.
                if (!refValue.equals(leafPart) && FlStringUtil.removeTrailingDigits(leafPart).equals(FlStringUtil.removeTrailingDigits(refValue))) {
                    // Not the same name
                    refString = leafPart;
                }
            }

            if (refString != null) {
                setPendingStringValue(refString);
            }
        }
        else {
            try {
                // A null value records the widget's current state unchanged.
                if (widgetValue != null && widget instanceof CsValueWidget) {
                    ((CsValueWidget)widget).setValue(widgetValue);
                }
                widget.recordState(recorder);
            }
            catch (RuntimeException ex) {
                FlLogger.logSevere("An error occurred when trying to record widget of type '" //$NON-NLS-1$
                        + widget.getClass().getSimpleName() + "' with tag '" //$NON-NLS-1$
                        + widgetTag + "':" + FlStringUtil.NEWLINE); //$NON-NLS-1$
                FlLogger.logSevere(ex.getMessage());
            }
        }

        // Drops the cached tag and marks the feature detached, so computeEntityTag uses its new
        // actual name from now on.
        if (clearLastFeature && lastFeature instanceof AppBuilderFeature) {
            ApplicationUtil.removeEntityTag(lastFeature);
            detachedFeatures.add((AppBuilderFeature)lastFeature);
        }
    }

    /**
     * One card-stack feature with the view and cell that activate it, the card references gathered
     * for it, the card options from recordCardList, and a cursor over the references consumed so
     * far.
     */
    private static class CardStackEntry {

        AppBuilderFeature feature;

        List<String[]> options;

        String viewTag;

        /**
         * Index of the next reference that nextEntry returns.
         */
        private int cursor = 0;

        /**
         * Form cell from the recorded action, or -1 when none was given, in which case the card
         * entry records the feature's entity path instead.
         */
        int row;
        int column;

        List<CardReference> entries = new ArrayList<CardReference>();

        CardStackEntry(AppBuilderFeature feature, String viewTag, int row, int column) {
            this.feature = feature;
            this.viewTag = viewTag;
            this.row = row;
            this.column = column;
        }

        void setOptions(List<String[]> options) {
            this.options = options;
        }

        void addEntry(CardReference index) {
            entries.add(index);
        }

        /**
         * Returns references in the order they were added. It fails once the cursor passes the
         * end, so card recordings must not outnumber the references.
         */
        CardReference nextEntry() {
            return entries.get(cursor++);
        }

        /**
         * True when the most recently consumed reference names the card stack's last child
         * feature. nextEntry must have run at least once.
         */
        boolean isLastEntry() {
            if (feature.getFeature().get(feature.getFeature().size() - 1) == feature.getFeature().get(entries.get(cursor-1).tag)) {
                return true;
            }
            return false;
        }
    }

    /**
     * A card's tag and its 1-based list index, which recordCardEntry uses as the row in the
     * "cards" table.
     */
    private static class CardReference {
        String tag;
        int listIndex;

        public CardReference(String tag, int listIndex) {
            this.tag = tag;
            this.listIndex = listIndex;
        }
    }
}
