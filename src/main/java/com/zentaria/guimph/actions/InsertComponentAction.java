/*
 * Lets the user pick a model file and insert either its standard model components or its physics
 * interfaces into the open model. The action works in two passes that share the sourceInfo,
 * selectedNames and selection2 fields. While selection2 or sourceInfo is null, doAction shows
 * InsertDialog. The dialog's model side effect reads the file and fills the choice list, and its
 * apply stores the chosen tags in selection2. Once both fields are set, doAction runs the
 * insertion as a progress task and reports the messages, offering a conflict dialog with undo when
 * there are any; it then calls reset so the next call starts with the dialog again.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.UndoOperation;
import com.zentaria.guimph.GeomDimensionEnabler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.WindowPropFactory;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.guimph.views.PasteConflictDialog;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.properties.AllowedValuesProvider;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropSideEffect;
import com.zentaria.nativeutil.properties.PropTextSource;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.StringArrayProperty;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class InsertComponentAction extends MphContextAction {

    /**
     * Each constant carries the action tag, the localized keys for the dialog title, list label
     * and result message, and the icon file; the tag also names the dialog view as tag +
     * "_dialog".
     */
    public enum InsertType {
        COMPONENT("insert_component", "Insert_components", "Components[model]", "Inserted_components_from_X", "insert_component.png"),
        PHYSICS("insert_physics", "Insert_physics", "Physics", "Inserted_physics_from_X", "insert_physics.png");

        public final String tag;
        public final String dialogDescription;
        public final String settingDescription;
        public final String messageText;
        public final String icon;

        InsertType(String tag, String dialogDescription, String settingDescription, String messageText, String icon) {
            this.tag = tag;
            this.dialogDescription = dialogDescription;
            this.settingDescription = settingDescription;
            this.messageText = messageText;
            this.icon = icon;
        }
    }

    /**
     * Row 0 holds the keys of the two panels that the hidden property switches between, list first
     * and information second; row 1 holds their labels in the same order.
     */
    private static final String[][] propertyNames = {
        {"showList", "showInfo"},
        {"#showList", "#showInfo"}
    };

    /**
     * Dialog that edits a model path, then shows either a list of insertable items or an
     * information panel; it serves as the path's side effect, the information panel's icon and
     * text source, and its own apply operation.
     */
    class InsertDialog extends DialogViewInfo implements ApplyOperation, PropAnnotationInfo.IconProvider,
            PropAnnotationInfo.StringProvider, PropSideEffect {

        public InsertDialog() {
            super(insertType.tag+"_dialog", insertType.dialogDescription, CsButtonPanel.OkCancelType.OK_CANCEL);
        }

        /**
         * Parallel arrays: options[0] holds the item tags offered as values and options[1] the
         * matching display texts; both are replaced whenever a file is read.
         */
        String[][] options = new String[2][0];
        /**
         * Feeds the selection list straight from options, so a newly assigned options array shows
         * up the next time values are read.
         */
        private AllowedValuesProvider optionValues = new AllowedValuesProvider() {
            @Override
            public String[] describeValid() {
                return new String[0];
            }

            @Override
            public String[] getDescriptions() {
                return options[1];
            }

            @Override
            public String[] getAllowedValues() {
                return options[0];
            }

            // A selection is valid only when each chosen value is among the current tags, checked
            // by comparing the size of the intersection with the number chosen.
            public boolean isValid(String[] values) {
                return ((String[]) ActionUtils.intersect(values, options[0])).length == values.length;
            }
        };

        /**
         * Lays out the model path and the hidden panel switch in a single column.
         */
        protected void fillPanel(PropPanel panel) {
            PropEditorRegistry registry = getProperties().getEditorRegistry();
            PropPanel insertPanel = new PropPanel("insert_panel", null);
            PropWidgetFactory.addProperties(getDesktop(), insertPanel, registry, new String[]{"model", "hidden"});
            panel.setColumnCount(1);
            panel.add(insertPanel, 0, 0);
        }

        @Override
        public void preShow() {
            super.preShow();
            // OK starts disabled; only the selection side effect turns it on once something is
            // chosen.
            getPushButton("ok").setButtonEnabled(false);
        }

        /**
         * Runs when the model path changes. It resolves the trimmed path, and for an existing file
         * it asks for a password if needed before reading the nodes; for a missing file it
         * switches straight to the information panel.
         */
        @Override
        public void activate(Property property) {
            String value = property.getString().trim();
            sourceInfo = LibraryFileService.getInstance().getFileInfo(value);
            DescribedProperty hidden = (DescribedProperty) property.getContainingPropSet().getProperty("hidden");

            if (sourceInfo.exists) {
                FileUtil.checkPasswordAndApply(sourceInfo.path, (MphDesktopWindow) getDesktop(), new PasswordPrompt() {
                    @Override
                    protected void onPasswordReady() {
                        switch (insertType) {
                            case COMPONENT: {
                                // Columns 0 and 1 of the result are item tags and labels, and the
                                // columns after them follow the requested attribute names, here
                                // the model type.
                                String[][] nodes = ModelEntityUtil.quickReadNodes(sourceInfo.path, encryptedCredentials, "ModelNode", new String[]{"modelType"});
                                // Count the standard model nodes:
                                Predicate<String> isStandard = t -> t == null || MODEL_NODE_TYPES.STANDARD.name().equalsIgnoreCase(t);

                                // A missing model type counts as standard, so nodes without the
                                // attribute are listed too; counting first sizes options exactly.
                                int count = (int) Stream.of(nodes[2]).filter(isStandard).count();
                                options = new String[2][count];
                                int index = 0;
                                // Copies only standard nodes, packing them to the front; the loop
                                // stops once count entries are filled. Example: types {null,
                                // other, STANDARD} give count 2 and fill slots 0 and 1 from source
                                // indexes 0 and 2.
                                for (int i = 0; index < count && i < nodes[0].length; i++) {
                                    if (isStandard.test(nodes[2][i])) {
                                        options[0][index] = nodes[0][i];
                                        options[1][index++] = nodes[1][i];
                                    }
                                }
                            }
                            break;
                            case PHYSICS: {
                                // Geometry columns 2 and 3 are sdim and axisymmetric; physics
                                // column 2 is the geometry reference of each interface.
                                String[][] geoms = ModelEntityUtil.quickReadNodes(sourceInfo.path, encryptedCredentials, "GeomSequence", new String[]{"sdim", "axisymmetric"});
                                String[][] phys = ModelEntityUtil.quickReadNodes(sourceInfo.path, encryptedCredentials, "Physics", new String[]{"geom"});
                                options = new String[2][phys[0].length];
                                for (int i = 0; i < phys[0].length; i++) {
                                    options[0][i] = phys[0][i];
                                    String geom = phys[2][i];
                                    if (geom != null) {
                                        // Reduces the reference to a geometry tag. Both
                                        // //@geom/@geoms[tag='geom1'] and the key form yield
                                        // geom1; any other form keeps the text after the last
                                        // slash, or the whole string when there is none.
                                        if (geom.startsWith("//@geom/@geoms[tag=\'")) {
                                            geom = geom.substring("//@geom/@geoms[tag=\'".length(), geom.lastIndexOf('\''));
                                        } else if (geom.startsWith("//@geom/@geoms[key=\'")) {
                                            geom = geom.substring("//@geom/@geoms[key=\'".length(), geom.lastIndexOf('\''));
                                        } else {
                                            geom = geom.substring(geom.lastIndexOf('/') + 1);
                                        }
                                    }
                                    // A geometry not found among the file's sequences labels the
                                    // physics as zero-dimensional. Otherwise a missing sdim is
                                    // passed as -1, and only the exact text "true" counts as
                                    // axisymmetric.
                                    int index = ActionUtils.indexOf(geoms[0], geom);
                                    SDimType type;
                                    if (index < 0) {
                                        type = SDimType.ZEROD;
                                    } else {
                                        type = SDimType.settingsToType(geoms[2][index] != null ? Integer.parseInt(geoms[2][index]) : -1, "true".equals(geoms[3][index]));
                                    }

                                    // Display text is the localized dimension description, a
                                    // colon, then the physics label.
                                    options[1][i] = FlLocale.getString(type.getDescr()) + ": " + phys[1][i];
                                }
                            }
                            break;
                            default: {
                                throw new IllegalArgumentException("Insert type '" + insertType + "' not supported");
                            }
                        }
                        // Every display text gets a '#' prefix, the same form the labels built in
                        // preInit use.
                        options[1] = FlStringUtil.prepend("#", options[1]);
                        // Keeps a copy of the prompt's encryptedCredentials in the action, so the
                        // later insert call can pass them along with the same file path.
                        selectedNames = encryptedCredentials.clone();
                        applySelection(hidden);
                    }
                });
            } else {
                // Missing or empty path: show the information panel, whose text then explains
                // which case applies.
                hidden.set(propertyNames[0][1]);
                readValues();
            }
        }

        /**
         * With options, shows the list with the first item preselected, so the selection side
         * effect can enable OK; with none, it shows the information panel and clears the
         * selection. readValues runs before the list box is scrolled, so the widget already holds
         * the new values.
         */
        final void applySelection(DescribedProperty hidden) {
            Property selection = hidden.getPropSet(propertyNames[0][0]).getProperty("selection");
            //Setting the first value in the list as selected
            if (options[0].length > 0) {
                hidden.set(propertyNames[0][0]);
                selection.set(new String[]{options[0][0]});
            } else {
                hidden.set(propertyNames[0][1]);
                selection.set(new String[0]);
            }

            readValues();
            if (options[0].length > 0) {
                getListBox("selection").ensureSelectionVisible();
            }
        }

        /**
         * The information panel is only shown when no list applies. An existing file therefore
         * means an empty result and gets the information icon, while a missing file gets the
         * warning icon.
         */
        public String getIconName() {
            return (sourceInfo.exists ? "about_information_32.png" : "warning_32.png");
        }

        /**
         * Text for the information panel: for an existing file it says the file has nothing of the
         * current insert type; otherwise it separates an empty path from a path that does not
         * exist.
         */
        public String getString(PropTextSource.Context context) {
            if (sourceInfo.exists && insertType == InsertType.PHYSICS) {
                return FlLocale.getString("Model_does_not_contain_any_physics");
            } else if (sourceInfo.exists) {
                return FlLocale.getString("Model_does_not_contain_any_components");
            }

            if (sourceInfo.fileName.isEmpty()) {
                return FlLocale.getErrorString("Empty_filename");
            }

            return FlLocale.getErrorString("File_does_not_exist");
        }

        /**
         * Rebuilds the whole property tree on each init, clearing options and resolving an empty
         * path so the information panel starts in the missing-file state. The model property
         * drives activate, hidden selects which of its two child panels is visible, and selection
         * lists options and gates OK.
         */
        @Override
        public void preInit() {
            options = new String[2][0];
            sourceInfo = LibraryFileService.getInstance().getFileInfo("");

            MphDesktopWindow window = InsertComponentAction.this.getWindow();
            PropSet root = new PropSet(insertType.tag, "#Insert");
            Property model = new StringProperty("model", "Model", "");
            model.annotate()
                    .setBrowse("Select_model", PropAnnotationInfo.BrowseOperation.OPEN, new FlFileTypes.Type[]{FlFileTypes.Type.MODEL})
                    .setWidgetSize(IAnnotation.WidgetSize.WIDE);

            model.addSideEffect(this);

            root.registerProp(model);

            DescribedProperty hidden = new DescribedProperty("hidden", "#Hidden", propertyNames[0][0], propertyNames[0], propertyNames[1]);
            // Switching to the information panel disables OK, since nothing there can be applied.
            hidden.addSideEffect(selected -> {
                if (selected.getString().equals(propertyNames[0][1])) {
                    getPushButton("ok").setButtonEnabled(false);
                }
            });
            hidden.annotate().setWidgetType(IAnnotation.WidgetType.HIDDEN);
            // Declares the selection's allowed values as depending on the model path, which
            // activate rewrites.
            optionValues.setAllowedValuesDependProps(new String[]{"model"});
            Property selection = new StringArrayProperty("selection", insertType.settingDescription, new String[0], optionValues);
            // OK is enabled exactly when at least one item is selected.
            selection.addSideEffect(selected -> {
                boolean enabled = selected.getStringArray().length > 0;
                getPushButton("ok").setButtonEnabled(enabled);
            });
            selection.annotate().setWidgetType(IAnnotation.WidgetType.LIST);

            hidden.registerProp(propertyNames[0][0], selection);

            Property info = new StringProperty("info", "#Information", "");
            info.annotate().setIconSource(this).setTextSource(this).setWidgetType(IAnnotation.WidgetType.INFO);

            hidden.registerProp(propertyNames[0][1], info);

            root.registerProp(hidden);

            // Properties are wrapped with the action's window before super.preInit runs, so the
            // base initialization sees them.
            WindowPropFactory windowFactory = new WindowPropFactory(root);
            windowFactory.setWindow(window);

            setProperties(windowFactory);

            super.preInit();
        }

        /**
         * Any FlException raised while the dialog acts closes it.
         */
        protected boolean hideAfterException(FlException e) {
            return true;
        }

        @Override
        public void onHide() {
            super.onHide();
        }

        @Override
        public void apply() {
            // Stores the chosen tags for the second pass of doAction and records this insert type
            // as the desktop's last library action.
            selection2 = getProperties().findProperty("selection").getStringArray();
            LibraryFileService.getInstance().setLastAction(getDesktop().getTag(), insertType.tag);
        }
    }

    /**
     * The next three fields are shared between the dialog and the insertion task: sourceInfo is
     * the chosen file, selectedNames the credentials copied after the password step, and
     * selection2 the chosen tags; reset clears all three.
     */
    final InsertType insertType;
    String[] selectedNames = new String[0];
    LibraryFileService.FileInfo sourceInfo;
    String[] selection2;

    public InsertComponentAction(InsertType type) {
        super(type.tag, type.dialogDescription + "_from_model", new CsIcon(type.icon));
        insertType = type;
        // For physics, the action is enabled only while the node handed to the state updater is a
        // standard model node.
        if (type == InsertType.PHYSICS) {
            setStateUpdater(new GeomDimensionEnabler(this) {
                @Override
                protected void updateEnabled(ModelNode node) {
                    InsertComponentAction.this.setEnabled(node != null && node.getModelType() == MODEL_NODE_TYPES.STANDARD);
                }
            });
        }
    }

    @Override
    protected void initialize(DesktopWindow window) {
        super.initialize(window);
        // Physics insertion starts enabled only if the open model has at least one standard model
        // node.
        if (insertType == InsertType.PHYSICS) {
            setEnabled(((MphDesktopWindow) window).getModel().modelNode().stream().anyMatch(node -> node.getModelType() == MODEL_NODE_TYPES.STANDARD));
        }
    }

    /**
     * Returns the action to its first pass, so the next doAction shows the dialog.
     */
    final void reset() {
        sourceInfo = null;
        selectedNames = new String[0];
        selection2 = null;
    }

    /**
     * The first pass shows the dialog, reusing the registered view when one exists; the second
     * pass inserts the chosen items in a background progress task.
     */
    @Override
    protected void doAction() {
        final ViewManager viewManager = getWindow().getViewManager();
        if (selection2 == null || sourceInfo == null) {
            InsertDialog view = (InsertDialog) viewManager.getView(insertType.tag + "_dialog");
            if (view == null) {
                view = new InsertDialog();
            }
            // The dialog is registered as its own apply operation, so OK runs its apply and fills
            // selection2.
            view.addApplyOperation(view);
            viewManager.showDialogAsync(view);
        } else {
            // An empty choice ends the action without starting the task.
            if (selection2.length == 0) {
                return;
            }

            RunnableTask.RunToken token = new RunnableTask.RunToken(insertType.dialogDescription);
            RunnableTask task = new RunnableTask(token) {

                public void execute() {
                    try {
                        token.setStatus("Loading_model");
                        boolean useDuplicateDlgMessage = true;
                        MphDesktopWindow window = getWindow();
                        Model model = window.getModel();
                        String[][] inserted;
                        switch (insertType) {
                            case COMPONENT:
                                token.setStatus("Inserting_components");
                                // Each insert call returns rows used below: row 0 holds messages
                                // for the conflict dialog and row 1 the tags of the inserted
                                // items.
                                inserted = model.component().insert(sourceInfo.path, selection2, selectedNames);
                                break;
                            case PHYSICS:
                                token.setStatus("Inserting_physics");
                                ModelNode targetNode = null;

                                // The target model node comes from the current context entity, or
                                // the entity a non-entity item stands for, then the GUI's current
                                // node, then the first standard node in the model.
                                Object ctx = getTargetContext();

                                if (ctx instanceof ModelEntity) {
                                    targetNode = ((ModelEntity) ctx).getParentModel();
                                } else if (ctx instanceof INonEntityItemProvider) {
                                    ModelEntity item = ((INonEntityItemProvider) ctx).getAssociatedItem();
                                    targetNode = item != null ? item.getParentModel() : null;
                                }

                                if (targetNode == null) {
                                    targetNode = window.getGuiModel().getCurrentModelNode();
                                    if (targetNode == null) {
                                        targetNode = model.modelNode().stream().filter(node -> node.getModelType() == MODEL_NODE_TYPES.STANDARD).findFirst().orElse(null);
                                    }
                                }
                                // Without a standard target, a result is built with one message
                                // and no inserted tags, and the discard option is turned off.
                                if (targetNode == null || targetNode.getModelType() != MODEL_NODE_TYPES.STANDARD) {
                                    inserted = new String[][]{
                                        {
                                            FlLocale.getString("Cannot_find_any_component_for_inserting.")},
                                        new String[0],
                                        new String[0]
                                    };
                                    useDuplicateDlgMessage = false;
                                } else {
                                    inserted = targetNode.physics().insert(sourceInfo.path, selection2, selectedNames);
                                }
                                break;
                            default:
                                throw new IllegalArgumentException("Insert type '" + insertType + "' not supported");
                        }
                        String message;
                        Optional<String> select;
                        // No inserted tags means nothing to select and no discard option;
                        // otherwise the first inserted tag is selected afterwards.
                        if (inserted[1].length == 0) {
                            message = "Nothing_was_inserted_from_X#" + sourceInfo.path;
                            useDuplicateDlgMessage = false;
                            select = Optional.empty();

                        } else {
                            // The source path follows '#' after the message key.
                            message = insertType.messageText + "#" + sourceInfo.path;
                            select = Optional.of(inserted[1][0]);
                        }

                        // When there are messages, the result is shown in a conflict dialog whose
                        // undo deletes exactly the inserted tags; without messages the result goes
                        // straight to the message log.
                        if (inserted[0].length > 0) {
                            // Copied into a final local so the anonymous undo class can capture
                            // it.
                            final String[][] insertedCopy = inserted;
                            PasteConflictDialog dialog = new DuplicateAction(DuplicateAction.Type.PASTE).getPasteConflictDialog(viewManager, new UndoOperation() {
                                @Override
                                public void undoOperation() {
                                    CsAction action = window.getActionManager().getAction(ModelEntityAction.Type.DELETE_PROGRAMATICALLY.getTag());
                                    action.setArguments(insertedCopy[1]);
                                    action.triggerAction();
                                    // Only a window that is not secondary repaints its main axis
                                    // view after the delete.
                                    if (!window.isSecondaryWindow()) {
                                        window.repaintMainAxisView();
                                    }
                                }
                            });
                            String header = "Messages_from_" + insertType.dialogDescription.toLowerCase(Locale.ENGLISH);

                            dialog.setDescription(header);
                            dialog.setEnableDiscard(useDuplicateDlgMessage);
                            dialog.addApplyOperation(() -> {
                                window.appendMessage(message);
                                String title = " " + FlLocale.getString(header) + " ";
                                // Centres the header in an 80-character '=' rule. The left target
                                // width is floor(40 - len/2) + len, so a 10-character title gets
                                // width 45, with 35 '=' before it; the right side is then padded
                                // up to 80.
                                title = FlStringUtil.padLeft(title, '=', ((int) Math.floor(40.0 - title.length() / 2.0)) + title.length());
                                title = FlStringUtil.padRight(title, '=', 80);
                                String messages = title + "\n" + dialog.getTextArea("message_area").getContent();
                                window.getPrimaryDesktop().appendProgressLogMessage(messages);

                                // Moves the model context to the first inserted entity when it can
                                // be found.
                                select.map(t -> ModelEntityUtil.findEntity(window.getModel(), t)).ifPresent(t -> window.getModelContext().setContext(t));
                            });
                            dialog.setMessages(Arrays.asList(inserted[0]));
                            viewManager.showDialogAsync(dialog);
                        } else {
                            getWindow().appendMessage(message);
                            select.map(t -> ModelEntityUtil.findEntity(window.getModel(), t)).ifPresent(t -> window.getModelContext().setContext(t));
                        }

                    } catch (FlException ex) {
                        // Cancelling ends the task quietly; any other FlException is rethrown.
                        if (!ex.isCancelException()) {
                            throw ex;
                        }
                    } finally {
                        // Always clears the shared state and finishes the token, whether the
                        // insert succeeded, was cancelled or failed.
                        InsertComponentAction.this.reset();
                        if (!token.isFinished()) {
                            token.finish();
                        }
                    }
                }
            };
            RunnableProgressHandler.runWithProgress(getWindow(), task, token.getTitle());
        }
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.DEFAULT;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.DESCRIPTION;
    }
}
