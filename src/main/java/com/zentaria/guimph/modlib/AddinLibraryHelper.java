/*
 * Presents add-ins as a library view: a checkbox tree of add-in files and their features, a
 * properties card chosen by the selected node's type, and one toolbar action that imports an
 * add-in or runs one of its features. Selecting a node goes through selectLibrary, which builds a
 * LibraryNodeState, fills the shared modelProps through updateModelInfo and retargets the import
 * action in bindActions. The tree's imported state follows the model: reloadLibrary syncs the
 * scopes of the model's add-in import features into the library and tree, then registers event
 * handlers that resync whenever such a feature is added, removed or changes scope.
 * removePreferenceListeners removes those handlers again. Checking or unchecking a tree box edits
 * the active add-ins preference and refreshes the run-feature action.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.application.util.AddinImporter;
import com.zentaria.application.util.AppPropertyID;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ModelFeatureAction;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.model.application.util.AddinInfo;
import com.zentaria.model.application.util.AddinInfo.AddinFeature;
import com.zentaria.model.application.util.AddinInfo.AddinFeatureType;
import com.zentaria.model.application.util.AddinManager;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IAddinImportOperation;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.AddinFeatureLibraryDataNode;
import com.zentaria.model.util.AddinLibraryFileDataNode;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.ILibraryDataNode;
import com.zentaria.model.util.ILibraryDataNode.IAddinLibraryDataNode;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.model.util.LibraryNodeType;
import com.zentaria.model.util.MetaModelUtil.META_EVENT_INFO;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.propwidgets.PropCardPanel;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FileManagerUtil.DescriptionResource;
import com.zentaria.util.classes.FileManagerUtil.ModelImageType;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.preferences.PreferenceUtil;
import com.zentaria.widgets.CsCheckBoxTree;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTreeCheckedEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.ICsCheckboxTreeListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class AddinLibraryHelper extends ApplicationLibraryView2 {

    /**
     * Keys and labels are parallel arrays, and createPropsPanel indexes both with the same i, so
     * they must keep equal length and order. Index 0 holds the add-in scope, written by
     * updateModelInfo.
     */
    private static final String[] modelPropertyKeys = { "modelname", "modelcreatedin", "modelauthor", "modellastmodifieddate" };
    private static final String[] modelPropertyLabels = { "Unique_identifier", "Created_in[ZENTARIA_version]", "Author", "Last_modified" };
    /**
     * The third key, "nodetype", is also the key the PropCardPanel in createPropsPanel switches
     * on, so writing it picks which card is visible.
     */
    private static final String[] featurePropertyKeys = { "featurename", "featuretype", "nodetype" };
    // Labels starting with '#' are not displayed
    private static final String[] featurePropertyLabels = { "Name", "Type", "#Node type" };

    /**
     * Kept in fields because unregisterEventHandlers must pass these same instances to remove
     * them. The removal handler is reused for scope-property changes, since both cases only need a
     * resync.
     */
    private final IEventHandler builderFeatureAddedHandler = new BuilderFeatureAddedHandler(this);
    private final IEventHandler builderFeatureRemovedHandler = new NodeEventHandler(this);
    /**
     * Tooltips are included, so updateTreeCheckStates also refreshes node tooltips when an
     * imported state flips.
     */
    private AddinScopeTracker activeScopeTracker = new AddinScopeTracker(true);

    @Override
    public String getLibraryTag() {
        return "addins";
    }

    @Override
    protected String getUserLibraryPrefKey() {
        return "general.custom.useraddinlibraries";
    }

    @Override
    protected ModelNodeMenuManager createNodeMenuManager() {
        // Each node menu offers the import action, plus the PDF action only when updateMenuState
        // has set showOpenPdfAction from the selected node's hasPdfDoc.
        return new ModelNodeMenuManager(this) {
            @Override
            protected void buildMenu(String aMenuTag) {
                addMenu("modelnode_menu", "#Model Node", null);
                addAction("lib_import_addin", "modelnode_menu");
                if (showOpenPdfAction) {
                    addAction(OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, libraryHelper), "modelnode_menu");
                }
            }
        };
    }

    @Override
    protected void openSelectedModel() {
        // Do Nothing
    }

    @Override
    protected void updateIcon() {
        // Do Nothing
    }

    @Override
    public boolean handleLibraryPaths(String... aPath) {
        // Paths are not handled
        return false;
    }

    @Override
    public void openPreview(String path) {
        // Do Nothing
    }

    @Override
    public void downloadModel(String path) {
        // Do Nothing
    }

    @Override
    protected void addLibraryActions(final CsActionManager aActionMgr, final CsToolBarManager aToolBarMgr, final String aToolBarGroup) {
        // Only the refresh action is placed on the toolbar, with its text forced visible.
        LibraryAction refreshAction = new LibraryAction(LibraryAction.Type.REFRESHLIBRARY, this);
        refreshAction.setForceUseOfText(true);
        refreshAction.setDesktop(getDesktopWindow());
        aActionMgr.addAction(refreshAction);
        aToolBarMgr.addAction(new CsActionInfo(LibraryAction.Type.REFRESHLIBRARY.getTag()), aToolBarGroup);
    }

    @Override
    protected CsGridPanel createTreePanel() {
        CsGridPanel treePanel = new CsGridPanel("modelbuttonspanel", null);
        treePanel.setColumnCount(1);
        return treePanel;
    }

    @Override
    protected void bindActions(CsActionManager aActMgr, LibraryNodeState aLibNodeState, boolean aIsLibraryModel) {
        // The remove-user-library action is only toggled when its preference is not locked;
        // otherwise its enabled state is left untouched.
        if (!PreferenceUtil.isLocked(getUserLibraryPrefKey())) {
            getAction(LibraryAction.Type.REMOVEUSERLIBRARY.getTag()).setEnabled(aLibNodeState.isUserLibrary());
        }

        // One import action serves every node: it is retargeted to the selected add-in or feature
        // and disabled once that item is already imported. For any other node it gets a null
        // add-in and is disabled.
        LibraryAddinImportAction importAction = (LibraryAddinImportAction) aActMgr.getAction(LibraryAddinImportAction.ID);
        ILibraryDataNode node = aLibNodeState.getDataNode();
        if (node instanceof AddinLibraryFileDataNode) {
            AddinLibraryFileDataNode addinFileNode = (AddinLibraryFileDataNode) node;
            importAction.setAddin(addinFileNode.getAddinInfo());
            importAction.setEnabled(!addinFileNode.isImported());
            // The PDF push button is shown or hidden only for add-in file nodes; feature and other
            // nodes leave its display state unchanged.
            getView().getPushButton(OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, this)).setDisplayed(aIsLibraryModel);
        } else if (node instanceof AddinFeatureLibraryDataNode) {
            AddinFeatureLibraryDataNode addinFeatureNode = (AddinFeatureLibraryDataNode) node;
            importAction.setAddinFeature(addinFeatureNode.getAddinFeature());
            importAction.setEnabled(!addinFeatureNode.isImported());
        } else {
            importAction.setAddin((AddinInfo) null);
            importAction.setEnabled(false);
        }

        // selectLibrary passes hasPdfDoc as aIsLibraryModel, so this enables the PDF action only
        // for nodes that have a PDF document.
        aActMgr.getAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_PDF, this)).setEnabled(aIsLibraryModel);
    }

    @Override
    protected void updateMenuState(LibraryNodeState aLibNodeState, ModelNodeMenuManager modelMgr) {
        modelMgr.setShowOpenPdfAction(aLibNodeState.hasPdfDoc());
    }

    @Override
    protected String[] getPropNames() {
        // Model keys come first, then feature keys, seven names in all. getPropLabels concatenates
        // the labels in the same order, so each name and label share an index.
        return (String[]) ArrayUtil.concat(new String[][] { modelPropertyKeys, featurePropertyKeys });
    }

    @Override
    protected String[] getPropLabels() {
        return (String[]) ArrayUtil.concat(new String[][] { modelPropertyLabels, featurePropertyLabels });
    }

    @Override
    public void updateModelInfo(LibraryNodeState aLibraryNodeState) {
        ILibraryDataNode dataNode = aLibraryNodeState.getDataNode();

        // Only add-in file and feature nodes fill properties. Setting "nodetype" to the node type
        // id also switches the card panel to the matching card.
        if (dataNode instanceof IAddinLibraryDataNode) {
            IAddinLibraryDataNode node = (IAddinLibraryDataNode) dataNode;
            LibraryNodeType type = dataNode.getType();
            modelProps.set("nodetype", type.id());

            switch (type) {
            case ADDIN:
                // For an add-in file the unique-identifier field shows the add-in scope, and the
                // remaining model properties are loaded from the node path.
                modelProps.set(modelPropertyKeys[0], node.getAddinInfo().scope);
                updateModelProperties(aLibraryNodeState.getPath());
                break;
            case ADDINFEATURE:
                AddinFeatureLibraryDataNode n = (AddinFeatureLibraryDataNode) node;
                AddinInfo.AddinFeature feature = n.getAddinFeature();
                modelProps.set(featurePropertyKeys[0], feature.getName());
                // The feature type text starts empty and takes a description per feature kind.
                // Dialog uses a literal while the others reuse operation descriptions, and the
                // result is then passed through FlLocale.
                String featureType = "";
                switch (feature.getAddinType()) {
                case Method:
                    featureType = AppOperationID.ADDIN_METHOD.descr();
                    break;
                case MethodCall:
                    featureType = AppOperationID.ADDIN_METHOD_CALL.descr();
                    break;
                case Dialog:
                    featureType = "Dialog";
                    break;
                case SettingsForm:
                    featureType = AppOperationID.ADDIN_FORM_INSTANCE.descr();
                    break;
                }
                modelProps.set(featurePropertyKeys[1], FlLocale.getString(featureType));
                break;
            default:
                break;
            }
        } else {
            // Other nodes only clear the node type
            modelProps.set(featurePropertyKeys[2], "");
        }
    }

    @Override
    public String getDisplayName() {
        String path = getCurrentPath();
        LibraryFileDataNode libNode;
        // The name is only specialized when a path is selected and its client path lies under the
        // library root; the node is looked up and stored inside the condition.
        if (path != null && (libNode = LibraryFileDataNode.getDataNodeSafe(getLibraryTag(), path)).getClientPath().startsWith(getLibraryRoot())) {
            String addinPath = libNode.getClientPath();

            // Anything after the first colon following the last dot is cut off. For example,
            // "root/prod/foo.addin:x" becomes "root/prod/foo.addin". A dot at index 0, or no dot
            // at all, skips the trimming.
            int dot = addinPath.lastIndexOf('.');
            int colon;

            if (dot > 0) {
                colon = addinPath.indexOf(':', dot + 1);
                if (colon > -1) {
                    addinPath = addinPath.substring(0, colon);
                }
            }
            // The product tag comes from the add-in's parent folder name. With a non-empty tag and
            // a file named "foo.addin", the regex strips the last extension to "foo", and the
            // result reads "addins.<tag>.foo.foo@@view_addin_library".
            String productTag = LicenseType.getProductTag(FileManagerUtil.getParentName(addinPath, FileTypes.ADDIN));
            if (productTag.length() > 0) {
                String addinName = FileManagerUtil.getFileName(addinPath, FileTypes.ADDIN);
                addinName = addinName.replaceAll("\\.[\\w]+$", ""); // remove ext from name

                return FlStringUtil.concat(new String[] { "addins.", productTag, ".", addinName, ".", addinName, "@@", "view_",
                        "addin_library" });
            }
        }
        // Fallback used when there is no path, the path lies outside the library root, or the
        // product tag is empty.
        return FlStringUtil.concat(new String[] { "view_", "addin_library" });
    }

    @Override
    public boolean needsDownload(String path) {
        // Not needed
        return false;
    }

    @Override
    protected boolean isValidPath(String path) {
        // Not needed
        return false;
    }

    @Override
    protected String getHelpModelsPackage() {
        return "com.zentaria.help.addins.";
    }

    @Override
    protected PropPanel createPropsPanel() {
        // Properties are initialized before any PropLabel is created for them. The outer panel
        // holds a single PropCardPanel keyed on "nodetype", with cards registered under "", the
        // add-in type id and the feature type id.
        initProperties();
        PropPanel propsPanel = new PropPanel("modelpropspanel");
        propsPanel.setPreferredSize(450, 450);
        propsPanel.startLayout();

        // Switch between card panels based on node selection in model browser
        PropCardPanel cardPanel = new PropCardPanel("nodetype");
        cardPanel.addCard("", new PropPanel("modelpropscard"));

        // Properties card for model node
        PropPanel modelPropsCard = new PropPanel("modelpropscard");

        // A spacer row is inserted before the last-modified row, shifting that row and all later
        // rows down by one. With "modellastmodifieddate" at i = 3, the filler goes to row 3 and
        // its label and value to row 4.
        int fillerCount = 0;
        String[] modelKeys = modelPropertyKeys;
        String[] modelLabels = modelPropertyLabels;
        for (int i = 0; i < modelKeys.length; i++) {
            if (modelKeys[i].equals("modellastmodifieddate")) {
                CsFiller rowFiller = new CsFiller(1, 10);
                modelPropsCard.addWidget(rowFiller, i + fillerCount++, 0);
            }

            CsLabel lbl = new CsLabel(modelLabels[i]);
            modelPropsCard.setAnchor(7);
            modelPropsCard.addWidget(lbl, i + fillerCount, 0);

            modelPropsCard.newRow();
            CsFiller filler = new CsFiller(10, 1);
            modelPropsCard.addWidget(filler, i + fillerCount, 1);
            PropLabel lbl2 = new PropLabel(modelKeys[i], true, false);
            modelPropsCard.addWidget(lbl2, i + fillerCount, 2);
        }

        // Add open pdf button
        CsFiller filler = new CsFiller(1, 10);
        // Spacer and PDF button follow the property rows. The button is added at the card's
        // current row count, which puts it after the last filled row.
        modelPropsCard.addWidget(filler, propsPanel.getRowCount(), 0);
        String openPdfTag = OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, this);
        CsPushButton openPdfButton = new CsPushButton(openPdfTag, new CsIcon("open_model_pdf_32.png"));
        openPdfButton.addListener(new ActionTriggerListener(openPdfTag));
        modelPropsCard.addWidget(openPdfButton.withLabel(OpenModelAction.Type.OPEN_PDF.getText(), true),
                modelPropsCard.getRowCount(), 0);
        // end of buttons

        cardPanel.addCard(LibraryNodeType.ADDIN.id(), modelPropsCard);

        // Properties card for (add-in) feature node
        PropPanel featurePropsCard = new PropPanel("featurepropscard");
        String[] featureKeys = featurePropertyKeys;
        String[] featureLabels = featurePropertyLabels;
        // Rows use i directly, so a hidden '#' entry leaves an unused row index. The only hidden
        // entry is the last one, so no gap shows.
        for (int i = 0; i < featureKeys.length; i++) {
            // Do not display properties marked with a leading '#' character
            if (featureLabels[i].startsWith("#")) {
                continue;
            }

            CsLabel lbl = new CsLabel(featureLabels[i]);
            featurePropsCard.setAnchor(7);
            featurePropsCard.addWidget(lbl, i, 0);

            featurePropsCard.newRow();
            CsFiller filler1 = new CsFiller(10, 1);
            featurePropsCard.addWidget(filler1, i, 1);
            PropLabel lbl2 = new PropLabel(featureKeys[i], true, false);
            featurePropsCard.addWidget(lbl2, i, 2);
        }
        cardPanel.addCard(LibraryNodeType.ADDINFEATURE.id(), featurePropsCard);

        // Three columns match the label, filler and value columns used inside the cards.
        propsPanel.setColumnCount(3);
        propsPanel.addWidget(cardPanel, 0, 0);

        return propsPanel;
    }

    @Override
    protected boolean showSearchPanel() {
        return false;
    }

    @Override
    protected boolean showImage() {
        return true;
    }

    @Override
    public String getSearchFieldTag() {
        return null;
    }

    @Override
    protected void refreshCurrent() {
        // Libraries are reloaded first so the run-feature action is re-evaluated against the
        // refreshed state.
        refreshLibraries(true, false);

        // Update the actions of the add-in features
        refreshFeatureAction();
    }

    /**
     * The "runaddinfeature" menus are enabled only when the action has menu items for the current
     * model. The desktop is cast to MphDesktopWindow to reach that model.
     */
    private void refreshFeatureAction() {
        // Update the Run Feature action.
        ModelFeatureAction runAction = (ModelFeatureAction) getDesktopWindow().getActionManager().getAction("runaddinfeature");
        runAction.setMenusEnabled(runAction.hasMenuItems(((MphDesktopWindow) getDesktopWindow()).getModel()));
    }

    @Override
    protected String getNodeDescription(ILibraryDataNode node) {
        if (node instanceof IAddinLibraryDataNode) {
            return ((IAddinLibraryDataNode) node).getToolTip();
        }
        return "";
    }

    @Override
    protected void selectLibrary(String... path) {
        // Cached data and the icon path are cleared before any node is read, so a selection that
        // returns early keeps no stale icon.
        clearCache();
        iconPath = null;

        LibraryNodeState libraryNodeState = new LibraryNodeState(this);
        boolean showProperties = false;
        if (path.length > 0) {
            // Only the first path entry is used. Feature and add-in file nodes show properties;
            // any other node only updates icon, menu and actions.
            CsTreeNode selected = libraryTree.getNode(path[0]);
            Object data = selected.getData();
            if (data instanceof AddinFeatureLibraryDataNode) {
                // Feature states are built without a node id and report no PDF document, so the
                // PDF action stays disabled for them.
                libraryNodeState = new FeatureLibraryNode(this, (AddinFeatureLibraryDataNode) data);
                showProperties = true;
            } else if (data instanceof AddinLibraryFileDataNode) {
                libraryNodeState = new FileLibraryNode(path[0], this, (AddinLibraryFileDataNode) data);
                // A file or plain node whose state has no path triggers a full tree reload and
                // returns before actions are rebound.
                if (libraryNodeState.getPath() == null) {
                    // The node has no path, reload the tree
                    refreshCurrent();
                    return;
                }
                showProperties = true;
            } else {
                libraryNodeState = new LibraryNodeState(path[0], this);
                if (libraryNodeState.getPath() == null) {
                    // The node has no path, reload the tree
                    refreshCurrent();
                    return;
                }
            }
            iconPath = libraryNodeState.getIconPath();
            if (showProperties) {
                updateModelInfo(libraryNodeState);
                updateSelectionInfo(libraryNodeState);
                refreshPropWidgets();
            }
            updateMenuState(libraryNodeState, nodeMenuManager);
        } else if (libraryTree.getSelectedIds().length > 0) {
            libraryTree.setSelectedIds(new String[0]);
        }
        // Actions are bound for every outcome except the early returns. The model panel is enabled
        // only when properties were filled.
        bindActions(getActionManager(), libraryNodeState, libraryNodeState.hasPdfDoc());
        setModelPanelEnabled(showProperties);
    }

    @Override
    public void removePreferenceListeners() {
        // Model handlers are removed before the base class removes its own preference listeners.
        unregisterEventHandlers();
        super.removePreferenceListeners();
    }

    @Override
    public void reloadLibrary() {
        // Sync the imported add-ins before reloading
        syncActiveAddins();
        super.reloadLibrary();
        registerEventHandlers();
    }

    private void syncActiveAddins() {
        // Collects the scope of every add-in import feature in the model, hands the set to the
        // AddinLibrary handler, and updates the tree's imported flags to match.
        Model model = ((MphDesktopWindow) getDesktopWindow()).getModel();
        Set<String> activeScopes = activeScopeTracker.getActiveScopes(model);
        // Update the scopes in the Add-in library object
        ((AddinLibrary) libraryHandler()).setImportedScopes(activeScopes);
        activeScopeTracker.updateTreeCheckStates(libraryTree, activeScopes);
    }

    /**
     * Three subscriptions on the builder feature: add-child, remove-child, and a scope-property
     * handler on each import feature present now. Import features added later get their scope
     * handler from BuilderFeatureAddedHandler.
     */
    private void registerEventHandlers() {
        Model model = ((MphDesktopWindow) getDesktopWindow()).getModel();
        EventManagerWrapper emw = new EventManagerWrapper(model);

        emw.addNamedQueuedEventHandler(model.appBuilderFeature(), "Builder feature added " + getLibraryTag(),
                builderFeatureAddedHandler, NAMED_EVENT.ADDCHILD_INITIALIZED, META_EVENT_INFO.READ_PERMANENT, new String[0]);

        emw.addListQueuedEventHandler(model.appBuilderFeature(), "Builder feature removed" + getLibraryTag(),
                builderFeatureRemovedHandler, NODE_EVENT_TYPES.REMOVECHILD, META_EVENT_INFO.READ_PERMANENT);

        for (PropFeature importFeature : PropFeatureUtil.getFeaturesOfType(model.appBuilderFeature(),
                new IOperationID[] { AppOperationID.ADDIN_IMPORT })) {
            // The same handler instance as for removal is used, because a scope change only
            // requires a resync.
            emw.addPropertyQueuedEventHandler(importFeature, "Add-in scope changed " + getLibraryTag(), builderFeatureRemovedHandler,
                    META_EVENT_INFO.READ_PERMANENT, new String[] { AppPropertyID.SCOPE.getId() });
        }
    }

    /**
     * Mirrors registerEventHandlers with identical names, handlers, event types and property ids,
     * because removal has to match each registration. Scope handlers are removed from every import
     * feature still present, including ones added after registration.
     */
    private void unregisterEventHandlers() {
        Model model = ((MphDesktopWindow) getDesktopWindow()).getModel();
        EventManagerWrapper emw = new EventManagerWrapper(model);

        emw.removeNamedQueuedEventHandler(model.appBuilderFeature(), "Builder feature added " + getLibraryTag(),
                builderFeatureAddedHandler, NAMED_EVENT.ADDCHILD_INITIALIZED, META_EVENT_INFO.READ_PERMANENT, new String[0]);

        emw.removeListQueuedEventHandler(model.appBuilderFeature(), "Builder feature removed" + getLibraryTag(),
                builderFeatureRemovedHandler, NODE_EVENT_TYPES.REMOVECHILD, META_EVENT_INFO.READ_PERMANENT);

        for (PropFeature importFeature : PropFeatureUtil.getFeaturesOfType(model.appBuilderFeature(),
                new IOperationID[] { AppOperationID.ADDIN_IMPORT })) {
            emw.removePropertyQueuedEventHandler(importFeature, "Add-in scope changed " + getLibraryTag(),
                    builderFeatureRemovedHandler, META_EVENT_INFO.READ_PERMANENT, new String[] { AppPropertyID.SCOPE.getId() });
        }
    }

    @Override
    public CsTree newTree() {
        // The tree uses checkboxes; the listener reacts only to check changes, not to selection.
        CsTree tree = new CsCheckBoxTree("modeltree", CsTree.Size.EXPAND, CsTree.Size.DEFAULT);
        tree.addTreeListener(new ActiveAddinsTreeListener(this));
        return tree;
    }

    @Override
    protected CsTreeNode<ILibraryDataNode> createTreeNode(ILibraryDataNode node, String nodeId) {
        // Every library node is built as a checkbox node, so each one can carry a check state.
        return new CheckBoxLibraryNode(node, nodeId);
    }

    @Override
    protected String getFullScreenLayout() {
        return "CheckBoxTreeViewFullScreen";
    }

    @Override
    protected ModelImageType getImageType() {
        return ModelImageType.ICON;
    }

    @Override
    protected CsWidget performSearch() {
        // The search area holds a Done button in place of search results; the search panel itself
        // is hidden by showSearchPanel.
        return createButton("Done", new DoneAction(), true);
    }

    /**
     * Resyncs imported add-ins whenever the event entity is an add-in import feature; all other
     * entities are ignored. It has no owner entity.
     */
    private static class NodeEventHandler implements IEventHandler {

        protected AddinLibraryHelper helper;

        public NodeEventHandler(AddinLibraryHelper mh) {
            helper = mh;
        }

        @Override
        public PrimitiveModelEntity getOwner() {
            return null;
        }

        @Override
        public void handleEvent(NodeEvent e) {
            PrimitiveModelEntity feature = e.getEntity();
            if (feature instanceof PropFeature && AppOperationID.ADDIN_IMPORT.isOfType((PropFeature) feature)) {
                helper.syncActiveAddins();
            }
        }

    }

    /**
     * After the base resync, the newly added import feature gets the scope-change handler, so
     * later edits to its scope also resync the tree. Without this, only import features present at
     * registration would be watched.
     */
    private static class BuilderFeatureAddedHandler extends NodeEventHandler {

        public BuilderFeatureAddedHandler(AddinLibraryHelper mh) {
            super(mh);
        }

        @Override
        public void handleEvent(NodeEvent e) {
            super.handleEvent(e);
            PrimitiveModelEntity entity = e.getEntity();
            if (entity instanceof PropFeature && AppOperationID.ADDIN_IMPORT.isOfType((PropFeature) entity)) {
                PropFeature feature = (PropFeature) entity;
                (new EventManagerWrapper(entity)).addPropertyQueuedEventHandler(feature,
                        "Add-in scope changed " + helper.getLibraryTag(), helper.builderFeatureRemovedHandler,
                        META_EVENT_INFO.READ_PERMANENT, new String[] { AppPropertyID.SCOPE.getId() });
            }
        }

    }

    /**
     * Leaves the library perspective by restoring the previous one. It records no undo step.
     */
    private class DoneAction extends CsAction {

        public static final String ID = "close";

        public DoneAction() {
            super("close", CsAction.ActionType.NORMAL, "Done", new CsIcon("finish.png"), "", new CsAction.KeyboardAccelerator[0]);
        }

        @Override
        protected void performAction() {
            AddinLibraryHelper.this.getDesktopWindow().getPerspectiveManager()
                    .restorePreviousPerspective(AddinLibraryHelper.this.getDesktopWindow());
        }

        @Override
        public UndoType getUndoType() {
            return UndoType.NONE;
        }

    }

    /**
     * Describes add-in file nodes. Base-library add-ins take their name and description from
     * locale keys built as prefix + lookup path + "/" + file name. Other add-ins use the AddinInfo
     * description and documentation, localized only when its localize flag is set.
     */
    private static class FileLibraryNode extends LibraryNodeState {

        private AddinLibraryFileDataNode fileNode;

        public FileLibraryNode(String nodeId, AbstractLibraryBrowser aLibHelper, AddinLibraryFileDataNode aDataNode) {
            super(nodeId, aLibHelper);
            fileNode = aDataNode;
        }

        @Override
        protected DescriptionResource getDescriptionResource() {
            return DescriptionResource.NAME;
        }

        @Override
        public String[] getDescriptionParts() {
            if (isBaseLibrary()) {
                String filePath = fileNode.getFilename();
                String lookUpPath = FileManagerUtil.getLookupPath(getPath());

                String nameKey = DescriptionResource.NAME.getPrefix() + lookUpPath + '/' + filePath;
                String nameDesc = DescriptionResource.DESCRIPTION.getPrefix() + lookUpPath + '/' + filePath;

                String nameDescStr = FlLocale.getString(nameKey);
                String description = FlLocale.getString(nameDesc);
                // The name part gets a leading '#', as the other node texts set in this class do.
                return new String[] { "#" + nameDescStr, description };

            }
            AddinInfo addinInfo = fileNode.getAddinInfo();
            String nameDescStr = addinInfo.description;
            String description = addinInfo.documentation;
            if (addinInfo.localize) {
                nameDescStr = FlLocale.getString(nameDescStr);
                description = FlLocale.getString(description);
            }
            return new String[] { "#" + nameDescStr, description };
        }

    }

    /**
     * State for a feature node. It exposes the feature's data node, uses the owning add-in file's
     * icon, and never reports a PDF. Its descriptions come from the feature and follow the owning
     * add-in's localize flag.
     */
    private static class FeatureLibraryNode extends LibraryNodeState {

        private AddinFeatureLibraryDataNode featureNode;

        public FeatureLibraryNode(AbstractLibraryBrowser mh, AddinFeatureLibraryDataNode n) {
            super(mh);
            featureNode = n;
        }

        @Override
        protected DescriptionResource getDescriptionResource() {
            // Feature descriptions are built directly in getDescriptionParts, so the resource
            // lookup is never valid here.
            throw new UnsupportedOperationException("Not used for Add-in Library feature nodes.");
        }

        @Override
        public String[] getDescriptionParts() {
            AddinFeature f = featureNode.getAddinFeature();
            String descripStr = f.getDescription();
            String description = f.getDocumentation();
            if (f.getAddin().localize) {
                descripStr = FlLocale.getString(descripStr);
                description = FlLocale.getString(description);
            }
            return new String[] { "#" + descripStr, description };
        }

        @Override
        public ILibraryDataNode getDataNode() {
            return featureNode;
        }

        @Override
        public String getIconPath() {
            return FileManagerUtil.getImagePath(featureNode.getAddinFeature().getAddin().filePath, ModelImageType.ICON);
        }

        @Override
        public boolean hasPdfDoc() {
            return false;
        }

    }

    /**
     * Turns a check-box change into an edit of the active add-ins preference, then refreshes the
     * run-feature action. Node data is cast to an add-in data node, so this assumes every
     * checkable node carries one.
     */
    private static class ActiveAddinsTreeListener implements ICsCheckboxTreeListener {

        private AddinLibraryHelper helper;

        public ActiveAddinsTreeListener(AddinLibraryHelper hlpr) {
            helper = hlpr;
        }

        @Override
        public void treeSelectionChanged(CsTreeEvent aEvent) {
            // Do nothing on selection
        }

        @Override
        public void onTreeCheckedChanged(CsTreeCheckedEvent aEvent) {
            CsTreeNode node = (CsTreeNode) aEvent.getNode();
            IAddinLibraryDataNode nodeData = (IAddinLibraryDataNode) node.getData();
            // Duplicate add-ins are ignored
            if (nodeData.getAddinInfo().isDuplicate()) {
                return;
            }

            // Change the list.
            Set<String> newSet = new HashSet<String>();
            // Working on a Set makes adding an already active scope, or removing one that is
            // absent, a no-op. The full array is written back afterwards.
            newSet.addAll(Arrays.asList(Preferences.getInstance().getStringArrayPreference("general.custom.addins.active")));

            if (aEvent.isChecked()) {
                newSet.add(nodeData.getAddinInfo().scope);
            } else {
                newSet.remove(nodeData.getAddinInfo().scope);
            }

            // Set the preference.
            Preferences.getInstance().setPreference("general.custom.addins.active",
                    newSet.toArray(new String[newSet.size()]));

            // Update the actions associated with the add-in features
            helper.refreshFeatureAction();
        }

    }

    /**
     * Derives imported add-in state from the model's import features and applies it to tree nodes.
     */
    public static class AddinScopeTracker {

        private boolean includeTooltips;

        public AddinScopeTracker(boolean aIncludeTooltips) {
            includeTooltips = aIncludeTooltips;
        }

        /**
         * One scope per import feature, gathered into a set, so two imports of the same scope
         * count once. A model with no import features yields an empty set.
         */
        public Set<String> getActiveScopes(Model mdl) {
            return PropFeatureUtil.getFeaturesOfType(mdl.appBuilderFeature(), new IOperationID[] { AppOperationID.ADDIN_IMPORT })
                    .stream()
                    .map(f -> ((IAddinImportOperation) f.getOperation()).getScope())
                    .collect(Collectors.toSet());
        }

        /**
         * A node is imported when its add-in scope is in aScopes. Enabled state, text, icon and
         * tooltip are refreshed only when that flag flips. For example, scopes {"a"} and a node
         * with scope "a" that is not yet imported becomes imported and is redrawn.
         */
        public void updateTreeCheckStates(CsTree aTree, Set<String> aScopes) {
            for (String nodeId : aTree.getNodeIds()) {
                CsTreeNode node = aTree.getNode(nodeId);
                Object data = node.getData();
                if (!(data instanceof IAddinLibraryDataNode)) {
                    continue;
                }
                IAddinLibraryDataNode dataNode = (IAddinLibraryDataNode) data;
                boolean imported = aScopes.contains(dataNode.getAddinInfo().scope);
                if (dataNode.isImported() != imported) {
                    dataNode.imported(imported);
                    node.setEnabled(dataNode.isEnabled());
                    node.setText("#" + dataNode.getDescription());
                    node.setIcon(new CsIcon(dataNode.getIcon()));
                    if (includeTooltips) {
                        node.setToolTip("#" + dataNode.getToolTip());
                    }
                }
                if (node.hasChildren()) {
                    // Children receive the parent's imported flag on every pass, even when the
                    // parent did not change.
                    dataNode.getChildNodes().forEach(child -> child.imported(imported));
                }
            }
        }

    }

    /**
     * Import or run action bound to the selected node. setAddin targets a whole add-in;
     * setAddinFeature targets one feature and its owning add-in. The icon and text follow the
     * target, and running it always imports the add-in and then requests the feature's action when
     * a feature is set.
     */
    public static class LibraryAddinImportAction extends ToggleDesktopAction {

        public static final String ID = "lib_import_addin";

        private AddinInfo addin;
        private AddinFeature addinFeature;

        public LibraryAddinImportAction() {
            super(ID, "Import_add-in", new CsIcon(AppOperationID.ADDIN_IMPORT.getIcon()));
        }

        public void setAddin(AddinInfo aAddin) {
            addin = aAddin;
            // Clearing the feature keeps getUndoType and getTargetType from still reporting a
            // previously selected feature.
            addinFeature = null;
            setIcon(new CsIcon(AppOperationID.ADDIN_IMPORT.getIcon()));
            setText("Import_add-in");
        }

        public void setAddinFeature(AddinFeature addinFeatureNode) {
            addinFeature = addinFeatureNode;
            // The owning add-in is stored too, so doPerformAction's null check passes and that
            // add-in is imported before the feature's action runs.
            addin = addinFeature.getAddin();
            AddinFeatureType featureType = addinFeatureNode.getAddinType();
            setIcon(new CsIcon(featureType.getIcon()));
            switch (featureType) {
            case Method:
                setText("Run_method");
                break;
            case MethodCall:
                setText("Add_method_call");
                break;
            case Dialog:
                setText("Show_dialog");
                break;
            case SettingsForm:
                setText("Add_settings_form");
                break;
            }
        }

        @Override
        protected void doPerformAction() {
            if (addin != null) {
                MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
                // The model is supplied lazily through a lambda rather than captured now.
                AddinImporter addinImporter = new AddinImporter(addin, () -> desktop.getModel());
                // Make current perspective inactive
                getDesktop().getPerspectiveManager().deactivatePerspective(getDesktop());

                // The local name shadows the field; this.addinFeature is the library feature, and
                // the local is the newly created import feature.
                PropFeature addinFeature = addinImporter.createFeature();
                if (this.addinFeature != null) {
                    // The target is looked up by the library feature's name among the children of
                    // the new import feature, and then its action is requested on this desktop.
                    PropFeature targetFeature = (PropFeature) addinFeature.getFeature().get(this.addinFeature.getName());
                    String action = AddinManager.getAction(this.addinFeature.getAddinType(), targetFeature);
                    LibraryFileService.getInstance().requestAction(desktop.getTag(), action);
                }
            }
        }

        @Override
        public UndoType getUndoType() {
            // Running a feature records no undo step; importing a whole add-in uses the default.
            if (addinFeature != null) {
                return UndoType.NONE;
            }
            return UndoType.DEFAULT;
        }

        /**
         * Returns FEATURE when a feature is set, MODEL when only an add-in is set, and null after
         * setAddin(null).
         */
        public Type getTargetType() {
            if (addinFeature != null) {
                return Type.FEATURE;
            } else if (addin != null) {
                return Type.MODEL;
            }
            return null;
        }

        public static enum Type {
            FEATURE,
            MODEL;
        }

    }

}
