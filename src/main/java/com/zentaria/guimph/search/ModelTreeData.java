/*
 * Supplies what a model tree widget shows for one model in one desktop window. A private sentinel
 * object is the hidden root, and its only child is the model. For every other node, the children,
 * icon, tooltip, text, help id and context menu come from the feature data provider that the
 * window's desktop data model returns for that node. Children listed for the data model's own
 * model are marked as attached to the model view once and get content listeners. For a
 * multi-selection, collectCommonActions makes two passes over the objects and produces the shared
 * action list that buildContextMenu turns into menu entries.
 */
package com.zentaria.guimph.search;

import com.zentaria.gui.WindowType;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.actions.ModelTreeToolbarAction;
import com.zentaria.guimph.actions.ModelTreeToolbarMenuAction;
import com.zentaria.guimph.actions.NodeGroupMoveInAction;
import com.zentaria.guimph.actions.NodeGroupMoveOutAction;
import com.zentaria.guimph.actions.ShowCommentsAndDocumentationAction;
import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.guimph.showoptions.ShowMoreOptionsAction;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.edit.util.IModelViewContentProvider;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.util.IModelViewAttachable;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.util.classes.CsStyledText;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.AbstractMap;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each instance is bound to one model and one window through final fields, and creates its own
 * root sentinel. Identity checks against getRootNode therefore match only this tree's root.
 */
public class ModelTreeData implements CsModelTree.CsModelTreeData {

    protected final Model model;
    protected final MphDesktopWindow desktopWindow;
    // 树的根节点占位对象
    private Object lock;
    public static final String SHOW_LABEL = "Show";

    public ModelTreeData(Model model, MphDesktopWindow mphDesktopWindow) {
        this.lock = new Object();
        this.model = model;
        this.desktopWindow = mphDesktopWindow;
    }

    @Override
    public String getTitle() {
        // The title is the description of the model's type, so trees for models of the same type
        // share a title.
        return this.model.getModelType().getDescr();
    }

    @Override
    public String getIconName() {
        return "window_model_builder.png";
    }

    /**
     * The root sentinel has no id of its own. Every other node's id comes from the window's
     * desktop data model.
     */
    public String getObjectId(Object o) {
        if (o == this.getRootNode()) {
            return null;
        } else {
            return this.desktopWindow.getDesktopDataModel().getObjectID(o);
        }
    }

    public String getEntityTag(Object o) {
        if (o == this.getRootNode()) {
            return null;
        } else {
            return this.desktopWindow.getEntityTag(o);
        }
    }

    /**
     * This is the inverse of getEntityTag, which gives null for the root. A null string therefore
     * resolves to the sentinel rather than going to the window lookup.
     */
    public Object getEntityFromUri(String s) {
        if (s == null) {
            return this.getRootNode();
        } else {
            return this.desktopWindow.getEntityFromURI(s);
        }
    }

    public Object getRootNode() {
        return this.lock;
    }

    /**
     * Each call returns a new one-element list holding the model.
     */
    public Collection<Object> getRootChildren() {
        Collection collection = new ArrayList(1);
        collection.add(this.model);
        // The model must implement both IModelViewAttachable and, through its provider,
        // IModelViewContentProvider, otherwise these casts throw ClassCastException.
        IModelViewAttachable modelViewAttachable = (IModelViewAttachable)this.model;
        // The attached flag makes listener registration happen on the first call only, so repeated
        // root expansions do not add duplicate listeners.
        if (!modelViewAttachable.isModelViewAttached()) {
            modelViewAttachable.setModelViewAttached();
            IModelViewContentProvider modelViewContentProvider = (IModelViewContentProvider)this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(modelViewAttachable);
            modelViewContentProvider.addModelContentListeners(this.model, modelViewAttachable);
        }

        return collection;
    }

    /**
     * Only a Model Builder window reports its model here. Every other window type gets null.
     */
    public final Object getModelForWindow() {
        return this.desktopWindow.getWindowType() == WindowType.MODEL_BUILDER ? this.model : null;
    }

    public CsActionManager getActionManager() {
        return this.desktopWindow.getActionManager();
    }

    /**
     * With no object given, the help context falls back to the first root child, which is the
     * model itself.
     */
    public String getHelpContextId(Object o) {
        if (o == null) {
            Collection rootChildren = getRootChildren();
            if (rootChildren.size() > 0) {
                o = rootChildren.iterator().next();
            }
        }
        IFeatureDataProvider featureDataProvider = this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(o);
        // A missing provider yields an empty string. Lowercasing with the English locale keeps the
        // id independent of the default locale, for example in locales where "I" lowercases to a
        // dotless i.
        return featureDataProvider == null ? "" : featureDataProvider.getHelpContextID(o, this.desktopWindow.getDesktopDataModel()).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Both icon and tooltip depend on the window type, so the same entity can render differently
     * in different windows.
     */
    public CsIcon getIcon(Object obj) {
        final IFeatureDataProvider featureProvider = this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(obj);
        CsIcon icon = featureProvider.getIcon(obj, true, this.desktopWindow.getWindowType());
        return icon;
    }

    public String getToolTip(Object obj) {
        return this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(obj).getToolTip(obj, this.desktopWindow.getWindowType());
    }

    public CsStyledText getStyledText(Object o) {
        IModelDesktopDataModel desktopDataModel = this.desktopWindow.getDesktopDataModel();
        IFeatureDataProvider featureDataProvider = desktopDataModel.getFeatureDataProvider(o);
        return featureDataProvider.getStyledText(o);
    }

    /**
     * Renaming in the tree is allowed exactly when the provider would put a rename item in this
     * window's menu, which keeps inline editing and the context menu consistent.
     */
    public boolean canRename(Object object) {
        final IFeatureDataProvider featureProvider = this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(object);
        return featureProvider.addRenameMenuItem(object, this.desktopWindow.getWindowType());
    }

    /**
     * The root answers with getRootChildren. Other nodes ask their own provider, which receives
     * the data model and window type.
     */
    public Collection<?> getChildren(Object object) {
        if (object == this.getRootNode()) {
            return this.getRootChildren();
        } else {
            IModelDesktopDataModel desktopDataModel = this.desktopWindow.getDesktopDataModel();
            IFeatureDataProvider featureProvider = desktopDataModel.getFeatureDataProvider(object);
            Collection children = featureProvider.getChildren(object, desktopDataModel, this.desktopWindow.getWindowType());
            // Children are attached only when the data model's model is this tree's model.
            // Otherwise they are returned untouched.
            if (this.model == desktopDataModel.getModel()) {
                Iterator iterator = children.iterator();

                while (iterator.hasNext()) {
                    Object childObject = iterator.next();
                    // One child that is not attachable aborts the whole listing. Children
                    // processed earlier in the loop stay attached with their listeners registered.
                    if (!(childObject instanceof IModelViewAttachable)) {
                        throw new IllegalStateException("All objects in the Model Builder must implement the IModelViewAttachable interface.");
                    }

                    IModelViewAttachable childAttachable = (IModelViewAttachable)childObject;
                    // The flag is checked per child, so expanding the same node again registers
                    // listeners only for children not seen before.
                    if (!childAttachable.isModelViewAttached()) {
                        childAttachable.setModelViewAttached();
                        IModelViewContentProvider modelViewProvider = (IModelViewContentProvider)desktopDataModel.getFeatureDataProvider(childObject);
                        modelViewProvider.addModelContentListeners(this.model, childObject);
                    }
                }
            }

            return children;
        }
    }

    /**
     * 加载工具栏
     *
     * @param toolBarId 工具栏标签
     */
    @Override
    public CsToolBarManager createToolBarManager(String toolBarId) {
    	// The order of the addAction calls is the button order: previous, next, move up, move
    	// down, more options, an optional Show menu, collapse all, expand all, then the node label
    	// menu.
    	CsToolBarManager toolBarManager = new CsToolBarManager();
        // 工具栏标签，工具栏样式
    	toolBarManager.addToolBar(toolBarId, 3);
        toolBarManager.addAction(ModelTreeToolbarAction.Type.PREV_NODE.getActionId(), toolBarId);
        toolBarManager.addAction(ModelTreeToolbarAction.Type.NEXT_NODE.getActionId(), toolBarId);
        toolBarManager.addAction(ModelEntityAction.Type.MOVEUP.getTag(), toolBarId);
        toolBarManager.addAction(ModelEntityAction.Type.MOVEDOWN.getTag(), toolBarId);
        toolBarManager.addAction(ShowMoreOptionsAction.ID, toolBarId);
        // The Show menu, with its Comments and Documentation submenus, exists only when the
        // window's model is a design model.
        if (this.desktopWindow.getModel().getModelType().equals(ModelType.DESIGN)) {
            toolBarManager.addMenuWithAction(ModelTreeToolbarMenuAction.Type.SHOW.getTag(), ModelTreeToolbarMenuAction.Type.SHOW.getText(), new CsActionInfo(ModelTreeToolbarMenuAction.Type.SHOW.getTag()), toolBarId);
            // Menu paths are the parent id, a dot, and the child tag. For toolbar id T and Show
            // tag S, comment actions go under "T.S.comments".
            String showMenuId = toolBarId + "." + ModelTreeToolbarMenuAction.Type.SHOW.getTag();
            // The ids "comments" and "documentation" must match the suffixes appended when the
            // actions are added below. Otherwise the actions target a menu that was never created.
            toolBarManager.addMenu("comments", "Comments", showMenuId, 2, true);
            ShowCommentsAndDocumentationAction.Type[] commentsTypes = ShowCommentsAndDocumentationAction.Type.getCommentTypes();
            int commentsTypesLen = commentsTypes.length;

            int i;
            for(i = 0; i < commentsTypesLen; ++i) {
                ShowCommentsAndDocumentationAction.Type type = commentsTypes[i];
                toolBarManager.addAction(type.lowerCaseName(), showMenuId + ".comments");
            }

            toolBarManager.addMenu("documentation", "Documentation", showMenuId, 2, true);
            ShowCommentsAndDocumentationAction.Type[] documentationTypes = ShowCommentsAndDocumentationAction.Type.getDocumentationTypes();
            // The counter and the loop index are reused for the documentation types, so the two
            // loops must stay sequential.
            commentsTypesLen = documentationTypes.length;

            for(i = 0; i < commentsTypesLen; ++i) {
                ShowCommentsAndDocumentationAction.Type type = documentationTypes[i];
                toolBarManager.addAction(type.lowerCaseName(), showMenuId + ".documentation");
            }
        }

        toolBarManager.addAction(ModelTreeToolbarAction.Type.COLLAPSE_ALL.getActionId(), toolBarId);
        toolBarManager.addAction(ModelTreeToolbarAction.Type.EXPAND_ALL.getActionId(), toolBarId);
        toolBarManager.addMenuWithAction(ModelTreeToolbarMenuAction.Type.NODELABEL.getTag(), ModelTreeToolbarMenuAction.Type.NODELABEL.getText(), new CsActionInfo(ModelTreeToolbarMenuAction.Type.NODELABEL.getTag()), toolBarId);
        String nodeLabelMenuId = toolBarId + "." + ModelTreeToolbarMenuAction.Type.NODELABEL.getTag();
        // Only the optional node text types get entries in the node label menu.
        NodeTextType[] nodeTextType = NodeTextType.getOptionalTypes();
        int nodeTextTypeLen = nodeTextType.length;

        for(int i = 0; i < nodeTextTypeLen; ++i) {
            NodeTextType type = nodeTextType[i];
            toolBarManager.addAction(type.getTag(), nodeLabelMenuId);
        }

        return toolBarManager;
    }

    /**
     * 建立上下文菜单
     *
     * @param objects 选中的树节点对象列表
     * @param tree    是否使用完整上下文
     */
    public CsMenuManager buildContextMenu(List<Object> objects, boolean tree) {
        // A single selection lets its provider build the whole menu. Any other size, empty
        // included, assembles the menu here from multi-select entries, common actions and the
        // settings item.
        CsMenuManager contextMenuBuilder;
        if (objects.size() == 1) {
            final IFeatureDataProvider featureProvider = this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(objects.get(0));
            ContextInfo contextInfo = new ContextInfo(objects.get(0), this.desktopWindow, this.desktopWindow.getDesktopDataModel());
            contextInfo.setFullContext(tree);
            // 生成构造上下文菜单
            contextMenuBuilder = featureProvider.createContextMenu(contextInfo, this.desktopWindow.getWindowType());
        } else {
            // With an empty selection, collectCommonActions returns nothing and the settings check
            // fails, so the result is an empty "Tree" menu.
            contextMenuBuilder = new CsMenuManager();
            List<SimpleEntry<String, List<CsActionInfo>>> commonActions = this.collectCommonActions(objects, tree);
            String topLevelName;
            // 获取所有顶层菜单的标签
            if (contextMenuBuilder.getTopLevelMenus().size() > 0) {
                topLevelName = ((CsMenu) contextMenuBuilder.getTopLevelMenus().get(0)).getTag();
            } else {
                // 添加顶层菜单
                contextMenuBuilder.addMenu("tree", "Tree", null);
                topLevelName = "tree";
            }

            // 选中对象多于一个时
            if (objects.size() > 1) {
                // The first object's provider supplies the multi-select entries for the whole
                // selection and receives the full list to decide them.
                final IFeatureDataProvider featureProvider = this.desktopWindow.getDesktopDataModel().getFeatureDataProvider(objects.get(0));
                ContextInfo contextInfo = new ContextInfo(objects.get(0), this.desktopWindow, this.desktopWindow.getDesktopDataModel());
                contextInfo.setFullContext(tree);
                // 加入多选版本的上下文菜单
                featureProvider.addMultiSelectContextMenu(contextInfo, contextMenuBuilder, objects, this.desktopWindow.getWindowType());
            }

            Iterator<SimpleEntry<String, List<CsActionInfo>>> iterator = commonActions.iterator();
            while (iterator.hasNext()) {
                SimpleEntry<String, List<CsActionInfo>> actionEntry = iterator.next();
                // A null value marks a plain action. A list value, as syncActionEntry keeps for
                // "Move_to", becomes a submenu tagged with the lowercased key, for example
                // "tree.move_to", holding the surviving sub-actions.
                if (actionEntry.getValue() == null) {
                    // 加入多选共同项菜单
                    contextMenuBuilder.addAction(actionEntry.getKey(), topLevelName);
                } else {
                    // 有子动作时加入嵌套菜单
                    String lowercaseToggleName = actionEntry.getKey().toLowerCase(Locale.ENGLISH);
                    contextMenuBuilder.addMenu(lowercaseToggleName, actionEntry.getKey(), topLevelName);
                    String toggleParent = topLevelName + "." + lowercaseToggleName;

                    for (CsActionInfo actionInfo : actionEntry.getValue()) {
                        contextMenuBuilder.addAction(actionInfo, toggleParent);
                    }
                }
            }

            // 如果有选中的对象, 且可以一起编辑设置, 则加入setting
            if (objects.size() > 0 && ModelTreeUtil.allowMultipleFeatureSettings(this.desktopWindow, objects)) {
                // The settings item sits after a separator, below all common actions, and is added
                // only when ModelTreeUtil allows editing the selection's settings together.
                contextMenuBuilder.addSeparator(topLevelName);
                contextMenuBuilder.addAction("entity_settings", topLevelName);
            }
        }

        return contextMenuBuilder;
    }

    /**
     * 收集多个选中对象的公共动作
     */
    public List<SimpleEntry<String, List<CsActionInfo>>> collectCommonActions(List<Object> objects, boolean fullContext) {
        // The first pass stores each object's own common actions and narrows a set of flags that
        // only ever go from true to false. The second pass uses those flags to decide which action
        // names are checked, then intersects the per-object lists.
        Object parentContext = null;
        PrimitiveModelEntity container = null;
        boolean hasSameParentObject = true;
        boolean isSelectedSameParent = true;
        boolean isSameContainer = true;
        boolean okFlag = true;
        // Holds the index of the previous entity in its ModelEntityList, or -1 before the first
        // one. It is used for the contiguity test.
        int fullPos = -1;
        boolean immobile = true;
        boolean canDisable = true;
        // 最后执行ActionName集合
        LinkedList<SimpleEntry<String, List<CsActionInfo>>> topActions = new LinkedList<>();
        IModelDesktopDataModel dataModel = this.desktopWindow.getDesktopDataModel();
        // Cut, duplicate, delete and the disable check consider only objects in this set. Objects
        // outside it are not checked for those actions.
        Set<Object> topLevelEntities = DesktopWindowUtil.topLevelFeatures(this.desktopWindow, objects);
        // 如果选中对象多于100个, 则返回一个map
        Map<PrimitiveModelEntity, Object> cache = prepareCommonActionCache(objects, dataModel);
        // Keyed by the selected object, so the second pass can look up each object's list. Equal
        // objects in the selection would share one slot.
        Map<Object, List<SimpleEntry<String, List<CsActionInfo>>>> objectEntryMap = new HashMap<>();
        SimpleEntry<NodeGroupOperationID, Object> NodeGroupIDTarget = null;
        String NodeGroupListName = null;
        // This starts true for a non-empty selection and is ANDed per entity, so it ends true only
        // if every selected ModelEntity supports clipboard copy. Non-entity objects leave it
        // unchanged.
        boolean atLeastOneCopy = !objects.isEmpty();

        try {
            // 遍历选中对象列表
            for (Object modelTreeObject : objects) {
                IFeatureDataProvider featureDataProvider = dataModel.getFeatureDataProvider(modelTreeObject);
                ContextInfo contextInfo = new ContextInfo(modelTreeObject, this.desktopWindow, dataModel);
                contextInfo.setFullContext(fullContext);
                // 获取每一个对象的公共动作
                objectEntryMap.put(modelTreeObject, featureDataProvider.getCommonActions(contextInfo, this.desktopWindow.getWindowType()));
                // 获取该对象的父对象
                Object parentObject = featureDataProvider.getParent(modelTreeObject, dataModel, this.desktopWindow.getWindowType());
                // The reference parent is the first non-null parent seen. On the next line, any
                // null parent or a parent unequal to it turns hasSameParentObject false for good.
                // Example: parents A, A, B give true, true, false.
                if (parentContext == null) {
                    parentContext = parentObject;
                }

                // 判断是否有同一父对象
                hasSameParentObject = hasSameParentObject ? parentObject != null && parentContext != null ? parentObject.equals(parentContext) : false : false;
                // This is the same test limited to top-level objects, so a shared parent among the
                // top-level ones can hold even when nested selections differ.
                if (topLevelEntities.contains(modelTreeObject)) {
                    isSelectedSameParent = isSelectedSameParent ? parentObject != null && parentContext != null ? parentObject.equals(parentContext) : false : false;
                }

                ModelEntity modelEntity = null;
                PrimitiveModelEntity entity = null;
                // 如果该选中对象是一个模型实体
                if (modelTreeObject instanceof ModelEntity) {
                    modelEntity = (ModelEntity) modelTreeObject;
                    entity = modelEntity.getContainer();
                    if (container == null) {
                        container = entity;
                    }

                    // 判断能否全部放进剪贴板
                    atLeastOneCopy &= modelEntity.supportClipBoardCopy();
                    SimpleEntry<NodeGroupOperationID, Object> currentNodeGroup = null;
                    String nodeGroupName = null;
                    // 如果该模型实体不属于任何一个节点组
                    if (modelEntity.getNodeGroup() == null) {
                        // Only entities outside any node group look for a group target. The first
                        // operation id in enum order with a non-null context wins.
                        NodeGroupOperationID[] operationIds;
                        int operationIdCount = (operationIds = NodeGroupOperationID.values()).length;

                        // 遍历组类型
                        for (int k = 0; k < operationIdCount; ++k) {
                            NodeGroupOperationID opId = operationIds[k];
                            Object context = opId.getContext(modelEntity);
                            if (context != null) {
                                // 生成针对该上下文的组操作
                                currentNodeGroup = new AbstractMap.SimpleEntry<>(opId, context);
                                // For the two definitions kinds, the container must implement
                                // IDefinitionsList, otherwise the cast throws. The branch type
                                // becomes the list name when those definitions cannot share a
                                // mixed group.
                                if (opId != NodeGroupOperationID.GLOBALDEFINITIONS && opId != NodeGroupOperationID.DEFINITIONS) {
                                    break;
                                }
                                IDefinitionsList definitionsList = (IDefinitionsList) ((IDefinitionsList) modelEntity.getContainer()).getDefinitionsInfo().getModelEntitySublist(modelEntity);
                                if (!definitionsList.getDefinitionsInfo().canAppearInMixedGroup()) {
                                    nodeGroupName = definitionsList.getDefinitionsInfo().getBranchType();
                                }
                                break;
                            }
                        }
                    }

                    // The target survives only while every object yields an equal (operation,
                    // context) pair and the same list name. An entity already in a group, a
                    // non-entity, or any mismatch turns it into (null, null), which a later pair
                    // can never equal, so no group move is offered.
                    if (currentNodeGroup != null) {
                        if (NodeGroupIDTarget == null) {
                            NodeGroupIDTarget = currentNodeGroup;
                            NodeGroupListName = nodeGroupName;
                        } else if (!currentNodeGroup.equals(NodeGroupIDTarget) || !Objects.equals(NodeGroupListName, nodeGroupName)) {
                            NodeGroupIDTarget = new AbstractMap.SimpleEntry<>(null, null);
                        }
                    } else {
                        NodeGroupIDTarget = new AbstractMap.SimpleEntry<>(null, null);
                    }
                } else {
                    NodeGroupIDTarget = new AbstractMap.SimpleEntry<>(null, null);
                }

                // When parents agree, the entity's container must equal the first container seen,
                // and non-entities fail because their entity is null. When parents differ, the
                // flag is ANDed with atLeastOneCopy instead.
                isSameContainer &= hasSameParentObject ? entity != null && container != null ? entity.equals(container) : false : atLeastOneCopy;
                if (topLevelEntities.contains(modelTreeObject)) {
                    // okFlag applies the same container test to top-level objects, but it is false
                    // as soon as their parents differ.
                    okFlag &= isSelectedSameParent ? entity != null && container != null ? entity.equals(container) : false : false;
                }

                // 判断是否可以移动(必须容器相同, 并且按顺序依次连续排列)
                if (entity instanceof ModelEntityList) {
                    // immobile stays true only while each entity's index is exactly one past the
                    // previous one in the same list. Indexes 3, 4, 5 keep it true. 3, 5 or 5, 4
                    // make it false, so selection order matters.
                    int index = ((ModelEntityList) entity).index(modelEntity.getTag());
                    immobile = immobile && isSameContainer ? (fullPos == -1 ? true : fullPos == index - 1) : false;
                    fullPos = index;
                } else {
                    immobile = false;
                }

                // 是否能禁用(必须全为可禁用节点或节点组)
                if (topLevelEntities.contains(modelTreeObject)) {
                    // Because && binds tighter than ||, a top-level object passes if it is a
                    // deactivatable entity or a NodeGroup.
                    canDisable = canDisable ? modelEntity != null && modelEntity.isDeactivatable() || modelEntity instanceof NodeGroup : false;
                }
            }

            // 只有第一个对象的动作会被加入, 之后的对象只用来去掉不共有的动作
            boolean firstObject = true;
            // The move action name comes from the agreed operation id. An id ABC gives
            // "group_node_abc", and there is none when the target is missing or (null, null).
            String moveName = NodeGroupIDTarget != null && NodeGroupIDTarget.getKey() != null ? "group_node_" + ((NodeGroupOperationID) NodeGroupIDTarget.getKey()).id().toLowerCase(Locale.ENGLISH) : null;
            // 加入禁用解禁动作的不同类型名
            SimpleEntry<String, List<CsActionInfo>> enableAction = new AbstractMap.SimpleEntry<>("enable_entity", null);
            // These are matched with contains, which relies on SimpleEntry equality of key and
            // null value.
            SimpleEntry<String, List<CsActionInfo>> disableAction = new AbstractMap.SimpleEntry<>("disable_entity", null);

            for (Object object : objects) {
                // 取得该对象所有的公共动作列表
                List<SimpleEntry<String, List<CsActionInfo>>> objectActions = objectEntryMap.get(object);
                // Appending the group move name to every object's list lets the updateActionEntry
                // call for it find it on each object.
                if (moveName != null) {
                    objectActions.add(new AbstractMap.SimpleEntry<>(moveName, null));
                }

                // Moving up or down requires a shared parent, a shared container and a contiguous
                // run.
                if (hasSameParentObject && isSameContainer && immobile) {
                    // 如果上述条件满足, 则加入可以移动的动作
                    updateActionEntry("move_entity_up", objectActions, topActions, firstObject);
                    updateActionEntry("move_entity_down", objectActions, topActions, firstObject);
                }

                // Moving into or out of node groups is checked only when parents and containers
                // agree.
                if (hasSameParentObject && isSameContainer) {
                    NodeGroupMoveOutAction.Type[] moveOutTypes;
                    int moveOutCount = (moveOutTypes = NodeGroupMoveOutAction.Type.values()).length;
                    for (int k = 0; k < moveOutCount; ++k) {
                        updateActionEntry(moveOutTypes[k].getTag(), objectActions, topActions, firstObject);
                    }

                    NodeGroupMoveInAction.Type[] moveInTypes;
                    int moveInCount = (moveInTypes = NodeGroupMoveInAction.Type.values()).length;
                    for (int k = 0; k < moveInCount; ++k) {
                        updateActionEntry(moveInTypes[k].commandName(), objectActions, topActions, firstObject);
                    }
                }

                // "Move_to"带有子动作, 只保留所有对象共有的子动作
                syncActionEntry("Move_to", objectActions, topActions, firstObject);
                updateActionEntry("node_group_moveentityout", objectActions, topActions, firstObject);
                // Cut is kept only when every top-level object shares a parent and container.
                if (topLevelEntities.contains(object) && isSelectedSameParent && okFlag) {
                    updateActionEntry("cut_entity", objectActions, topActions, firstObject);
                }

                // Copy passes on either route: every entity copyable within one container, or the
                // same top-level conditions as cut.
                if (atLeastOneCopy && isSameContainer || topLevelEntities.contains(object) && isSelectedSameParent && okFlag) {
                    updateActionEntry("copy_entity", objectActions, topActions, firstObject);
                }

                if (isSelectedSameParent && topLevelEntities.contains(object)) {
                    updateActionEntry("duplicate_entity", objectActions, topActions, firstObject);
                }

                if (moveName != null) {
                    updateActionEntry(moveName, objectActions, topActions, firstObject);
                }

                UngroupNodesAction.Type[] ungroupTypes;
                int ungroupCount = (ungroupTypes = UngroupNodesAction.Type.values()).length;
                for (int k = 0; k < ungroupCount; ++k) {
                    updateActionEntry(ungroupTypes[k].getActionName(), objectActions, topActions, firstObject);
                }

                if (topLevelEntities.contains(object)) {
                    updateActionEntry("delete_entity", objectActions, topActions, firstObject);
                }

                updateActionEntry("deformed_geom_delete", objectActions, topActions, firstObject);
                updateActionEntry("node_group_delete", objectActions, topActions, firstObject);
                // Enable and disable are added from any object, not only the first, and are never
                // removed. Enable is placed just before disable when disable is already present.
                // Example: if the first object offers only disable and the second offers enable,
                // the result lists enable, then disable.
                if (canDisable && objectActions.contains(enableAction) && !topActions.contains(enableAction)) {
                    int disableIndex = topActions.indexOf(disableAction);
                    if (disableIndex == -1) {
                        topActions.addLast(enableAction);
                    } else {
                        topActions.add(disableIndex, enableAction);
                    }
                }

                if (canDisable && objectActions.contains(disableAction) && !topActions.contains(disableAction)) {
                    topActions.addLast(disableAction);
                }

                updateActionEntry("disable_in_all_studies", objectActions, topActions, firstObject);
                // From here on, updateActionEntry only removes names, so later objects can shrink
                // the list but never add to it.
                firstObject = false;
            }

            // The result follows the fixed call order above, not the order in which providers
            // listed their actions.
            return topActions;
        } finally {
            // Release runs in finally, so every prepared container is paired with a post call even
            // if a provider throws.
            releaseCommonActionCache(dataModel, cache);
        }
    }

    /**
     * 当选中对象个数大于100则返回一个cache的Map
     *
     * @param objects 多个选中的对象
     * @param model   模型
     */
    public static Map<PrimitiveModelEntity, Object> prepareCommonActionCache(List<Object> objects, IModelDesktopDataModel model) {
        // Returns null for 100 or fewer objects, so small selections skip preparation entirely.
        Map<PrimitiveModelEntity, Object> cache = null;
        if (objects.size() > 100) {
            cache = new HashMap<>();
            Iterator<Object> iterator = objects.iterator();

            while (iterator.hasNext()) {
                Object object = iterator.next();
                if (object instanceof ModelEntity) {
                    ModelEntity modelEntity = (ModelEntity) object;
                    PrimitiveModelEntity container = modelEntity.getContainer();
                    // Each distinct container is prepared once, however many selected siblings it
                    // holds. The first object seen is stored so its provider can be asked again on
                    // release.
                    if (!cache.containsKey(container)) {
                        IFeatureDataProvider provider = model.getFeatureDataProvider(object);
                        provider.prepareGetCommonActions(container);
                        cache.put(container, object);
                    }
                }
            }
        }

        return cache;
    }

    /**
     * A null cache is a no-op. Otherwise each container gets postGetCommonActions from the
     * provider of its remembered object, matching the prepare call.
     */
    public static void releaseCommonActionCache(IModelDesktopDataModel model, Map<PrimitiveModelEntity, Object> cache) {
        if (cache != null) {
            Iterator iterator = cache.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<PrimitiveModelEntity, Object> entry = (Map.Entry) iterator.next();
                IFeatureDataProvider featureDataProvider = model.getFeatureDataProvider(entry.getValue());
                featureDataProvider.postGetCommonActions((PrimitiveModelEntity) entry.getKey());
            }
        }

    }

    /**
     * The flag passed in is the first-object flag. When it is true, the name is appended if the
     * object offers it. Otherwise an already collected name is dropped if this object lacks it.
     */
    private void updateActionEntry(String actionName,
                                   List<SimpleEntry<String, List<CsActionInfo>>> currentActions,
                                   List<SimpleEntry<String, List<CsActionInfo>>> actionEntries,
                                   boolean hasMoveEntry) {
        // Only entries whose value is null match by equality, so names carrying sub-actions must
        // go through syncActionEntry instead.
        SimpleEntry<String, List<CsActionInfo>> action = new AbstractMap.SimpleEntry<>(actionName, null);
        // 查看当前对象的公共动作是否包含该动作
        boolean contain = currentActions.contains(action);
        if (hasMoveEntry && contain) {
            // 如果有, 则根据比对结果添加动作(即如果第一个对象是enable, 第二个对象没有enable, 则删除添加过程中的enable)
            actionEntries.add(action);
        } else if (actionEntries.contains(action) && !contain) {
            // A name absent from the first object is never added later. For example, first offers
            // {cut, copy} and second offers {copy, delete}, which leaves only copy.
            actionEntries.remove(action);
        }

    }

    /**
     * This variant handles entries that carry sub-actions and are matched by key. The first object
     * contributes its entry as is, and later objects prune it.
     */
    private void syncActionEntry(
            String actionName,
            List<SimpleEntry<String, List<CsActionInfo>>> currentActions,
            List<SimpleEntry<String, List<CsActionInfo>>> actionEntries,
            boolean hasMoveEntry) {

        SimpleEntry<String, List<CsActionInfo>> currentEntry = currentActions.stream().filter(e -> e.getKey().equals(actionName)).findFirst().orElse(null);
        // The first object's own entry object goes into the result, so later pruning changes the
        // sub-action list held by that entry.
        if (hasMoveEntry && currentEntry != null) {
            actionEntries.add(currentEntry);
        } else {
            // For later objects, a name missing on this object removes the collected entry
            // entirely.
            SimpleEntry<String, List<CsActionInfo>> topEntry = actionEntries.stream().filter(e -> e.getKey().equals(actionName)).findFirst().orElse(null);
            if (topEntry != null) {
                if (currentEntry != null) {
                    for (Iterator<CsActionInfo> iterator = topEntry.getValue().iterator(); iterator.hasNext(); ) {
                        CsActionInfo info = iterator.next();
                        // Sub-actions are compared by tag. For example, first [a, b, c] and second
                        // [b, c, d] leave [b, c], and d is never added.
                        boolean containInfo = currentEntry.getValue().stream().anyMatch(e -> e.getTag().equals(info.getTag()));
                        if (!containInfo) {
                            iterator.remove();
                        }
                    }
                } else {
                    actionEntries.remove(topEntry);
                }
            }

        }
    }
}
