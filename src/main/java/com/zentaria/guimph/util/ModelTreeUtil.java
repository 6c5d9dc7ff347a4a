/*
 * Static helpers for the desktop model tree: checking whether several selected features can share
 * one settings view, recording tree selections and ribbon tabs into a WidgetRecorder, and filling
 * a tree with physical quantities grouped by category. Recording runs from
 * recordModelTreeSelection through recordActiveTab to recordTab, which reads and updates the
 * recorder's current tab. That way a tab switch is recorded only when the tab changes. The
 * remaining helpers build labels, measure menu depth, collect page/property dependencies of menu
 * items, pick a widget type for an action item, and resolve the container object of a property
 * binding.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphMenuManager;
import com.zentaria.guimph.modnav.PhysicalQuantityItems;
import com.zentaria.guimph.prop.ActionMenuBuilder;
import com.zentaria.guimph.prop.DelegatingEntityProperty;
import com.zentaria.guimph.prop.TableActionMenuBuilder;
import com.zentaria.guimph.prop.ToolBarMenuProperty;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.PhysicalQuantityID;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.OperationIDUtil;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.TreeNodeData;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.RecorderStringArrayCommand;
import com.zentaria.widgets.recorder.RecorderStringCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ModelTreeUtil {

    /**
     * Sorts tree nodes by their user object's value. Category nodes are ordered by enum ordinal,
     * and quantity nodes by their description under a Collator for the current FlLocale. Any other
     * pair compares as equal, so it keeps its order in Collections.sort. Elements that are not
     * CsTreeNode make compare throw a ClassCastException.
     */
    private static class PhysicalQuantityComparator implements Comparator {

        private final Collator collator = Collator.getInstance(FlLocale.getLocale());

        @SuppressWarnings("unchecked")
        public int compareNodes(CsTreeNode<TreeNodeData> node1, CsTreeNode<TreeNodeData> node2) {
            Object obj1 = node1.getUserObject().getValue();
            Object obj2 = node2.getUserObject().getValue();
            if (obj1 instanceof IPhysicalQuantity.PQCategory && obj2 instanceof IPhysicalQuantity.PQCategory) {
                double d1 = ((IPhysicalQuantity.PQCategory) obj1).ordinal();
                double d2 = ((IPhysicalQuantity.PQCategory) obj2).ordinal();
                return d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
            } else if (obj1 instanceof IPhysicalQuantity && obj2 instanceof IPhysicalQuantity) {
                return collator.compare(((IPhysicalQuantity)obj1).descr(), ((IPhysicalQuantity)obj2).descr());
            }
            else
                return 0;
            
        }

        @Override
        public int compare(Object o1, Object o2) {   
            return compareNodes((CsTreeNode)o1, (CsTreeNode)o2);
        }
    }

    /**
     * Check if multiple settings view is allowed for the current selection
     **/
    public static boolean allowMultipleFeatureSettings(MphDesktopWindow mainWindow, List<?> myFeatures) {
        // Query the first selected feature
        IFeatureDataProvider myFeatureData = null;
        // Returns true only when every feature has the same non-null provider and that provider
        // allows the multi-settings view for each feature. An empty list returns true.
        boolean allowSettings = true;
        for (Object myFeature : myFeatures) {
            IFeatureDataProvider myNextFeatureData = mainWindow.getDesktopDataModel().getFeatureDataProvider(myFeature);
            // The first non-null provider becomes the reference. A later feature with a different
            // or null provider sets the result to false, but the loop goes on. Only a refusal from
            // allowMultipleFeatureSettingsView breaks out early.
            if ((myFeatureData == null || myFeatureData == myNextFeatureData) && myNextFeatureData != null) {
                if (myFeatureData == null)
                    myFeatureData = myNextFeatureData;
                if (!myNextFeatureData.allowMultipleFeatureSettingsView(myFeature)) {
                    allowSettings = false;
                    break;
                }
            } else {
                // different feature selected, don't allow settings view
                allowSettings = false;
            }
        }
        return allowSettings;
    }

    public static void recordModelTreeSelection(List<?> features, MphDesktopWindow mainWindow, WidgetRecorder widgetRecorder, String... custom_tags) {
        // Nothing is recorded while the recorder is off or the feature list is null or empty.
        if (!widgetRecorder.isRecording() || features == null || features.isEmpty()) {
            return;
        }
        String[] tags = new String[features.size()];
        int i = 0;
        for (Object feature : features) {
            tags[i] = mainWindow.getEntityTag(feature);
            i++;
        }
        // The tab command is recorded before the selection command, so replay switches the ribbon
        // tab before it selects in the tree.
        if (SystemUtil.tAutoRecordRibbon()) {
            recordActiveTab(mainWindow, widgetRecorder, tags);
        }
        // Non-empty custom_tags replace the recorded tags, but the display texts still come from
        // the selected features' own tags.
        widgetRecorder.record(new RecorderStringArrayCommand("modeltree", null,
                "modeltree", null, RecorderStringArrayCommand.RecordingType.c,
                custom_tags != null && custom_tags.length > 0 ? custom_tags : tags, getEntityTexts(tags, mainWindow)));
    }

    /**
     * Records the tab for the object that the window's model context currently holds. Nothing is
     * recorded when there is no context or its object is null.
     */
    public static void recordContext(MphDesktopWindow window) {
        ICsModelContext modelContext = window.getModelContext();
        final Object context = (modelContext != null ? modelContext.getContext() : null);
        if (context != null) {
            // Save current context tab
            recordTab(window, window.getWidgetRecorder(), context);
        }
    }

    public static void recordActiveTab(MphDesktopWindow mainWindow, WidgetRecorder widgetRecorder, String... tags) {
        // Passes a null target so that recordTab resolves the entity from the first tag.
        recordTab(mainWindow, widgetRecorder, null, tags);
    }

    public static void recordTab(MphDesktopWindow mainWindow, WidgetRecorder widgetRecorder, Object target, String... tags) {
        // Falls back to the home tab when the target has no toolbar of its own and no
        // application-builder case applies.
        String toolBarName = "home_tab";
        String tabTitle = null;
        
        if (target == null && tags.length > 0) {
            // Only the first tag decides the tab. The other selected entities do not affect it.
            target = mainWindow.getEntityFromURI(tags[0]);
        }
        IFeatureDataProvider fdp = null;
        if (target != null) {
            fdp = mainWindow.getDesktopDataModel().getFeatureDataProvider(target);
            GuiInfo guiInfo = fdp.getGuiInfo(new ContextInfo(
                target,
                mainWindow,
                mainWindow.getDesktopDataModel()),
                mainWindow.getUpdateGuiModelInfo().getGuiState());
            if (guiInfo.getDesktopToolBarName() != null) {
                toolBarName = guiInfo.getDesktopToolBarName();
            } else if (tags.length > 0 && 
                       tags[0].substring(tags[0].indexOf('/') + 1).startsWith("applicationNodeList") && 
                       target instanceof AppBuilderFeature) 
            {
                AppBuilderFeature feature = (AppBuilderFeature) target;
                if (AppOperationID.isCodeEditor(feature)) {
                    toolBarName = "debug_tab";
                    tabTitle = "Method[code]";
                } else if (OperationIDUtil.getParentFeature(feature, AppOperationID.FORMS) != null) {
                    toolBarName = "form_tab";
                    tabTitle = "Form";
                }
            }
        }

        // Recording only on a change of tab keeps repeated selections within one tab from filling
        // the recording with redundant tab commands. setCurrentTab afterwards keeps the recorder's
        // state in step with what was recorded.
        if (!toolBarName.equals(widgetRecorder.getCurrentTab())) {
            if (tabTitle == null) {
                MphMenuManager.Tab tab = MphMenuManager.Tab.parseTab(toolBarName);
                if (tab != null) {
                    if (tab.isContextual() && fdp != null) {
                        // A contextual tab is titled by the target's display text. This needs the
                        // provider, so it only happens when a target was resolved.
                        tabTitle = "#" + fdp.getText(target);
                    } else
                        tabTitle = tab.getTitle();
                } else {
                    // For a name that parseTab does not know, every "_tab" is removed and
                    // underscores become spaces. For example, "my_custom_tab" becomes "my custom".
                    // The result is then passed through FlLocale.getString.
                    tabTitle = toolBarName.replace("_tab", "").replace('_', ' ');
                }
            }
            widgetRecorder.record(new RecorderStringCommand(null, null, toolBarName, null,
                RecorderStringCommand.RecordingType.E, FlLocale.getString(tabTitle)));
            widgetRecorder.setCurrentTab(toolBarName);
        }
    }

    /**
     * Builds display texts parallel to the tags. A tag that resolves to no entity gets an empty
     * string, so the two arrays keep the same length and order.
     */
    private static String[] getEntityTexts(String[] tags, MphDesktopWindow mainWindow) {
        String[] out = new String[tags.length];
        Object entity = null;
        for (int i = 0; i < tags.length; i++) {
            entity = mainWindow.getEntityFromURI(tags[i]);
            if (entity == null) {
                out[i] = "";
            } else {
                IFeatureDataProvider dp = mainWindow.getDesktopDataModel().getFeatureDataProvider(entity);
                // Only the first "> " in the provider's text is removed.
                out[i] = dp.getText(entity).replaceFirst("> ", "");
            }
        }
        return out;
    }

    public static void populateQuantityTree(
        final CsTree tree,
        final boolean ignoreWildCards,
        final String noResultIndicator,
        final Function<IPhysicalQuantity, String> nodeLabelFunction,
        final Function<IPhysicalQuantity, Boolean> filterFunction)
    {
        // Uses the same icon and a fresh, empty menu manager for every quantity node.
        populateQuantityTree(
            tree,
            ignoreWildCards,
            noResultIndicator,
            nodeLabelFunction,
            filterFunction,
            (e) -> new CsIcon("material.png"),
            (e) -> new CsMenuManager());
    }

    public static void populateQuantityTree(
        final CsTree tree,
        final boolean ignoreWildCards,
        final String noResultIndicator,
        final Function<IPhysicalQuantity, String> nodeLabelFunction,
        final Function<IPhysicalQuantity, Boolean> filterFunction,
        final Function<IPhysicalQuantity, CsIcon> nodeIconFunction,
        final Function<IPhysicalQuantity, CsMenuManager> nodeMenuFunction)
    {
        // Quantities come grouped by category from PhysicalQuantityManager. Each category is
        // filtered, and only categories with at least one remaining quantity get a node.
        final CsTreeNode root = tree.getRoot();
        final ArrayList<CsTreeNode> nodes = new ArrayList<>();
        final Map<IPhysicalQuantity.PQCategory, List<IPhysicalQuantity>> quantitiesByCategory = PhysicalQuantityManager
            .getPQFieldNamesByCategory(true);
        
        quantitiesByCategory.forEach((category, pqs) -> {
             final List<IPhysicalQuantity> filteredPQs = pqs
                .stream()
                .filter(pq -> filterFunction.apply(pq))
                .collect(Collectors.toList());
            if (!filteredPQs.isEmpty()) {
                // Node ids are the category name plus "_cat" and the quantity field name plus
                // "_node". Within one tree, ids are unique as long as category and field names
                // are.
                final CsTreeNode catNode = new CsTreeNode(
                            category.toString() + "_cat",
                            category.getDescr(),
                            new CsIcon(category.getIcon()));
                catNode.setMenuManager(new CsMenuManager());
                catNode.setUserObject(new PhysicalQuantityItems.CategoryItem(category));
                nodes.add(catNode);
                final List<CsTreeNode> quantityNodes = new ArrayList<>();
                
                filteredPQs.forEach(pq -> {
                    final PhysicalQuantityItems.QuantityItem tni = new PhysicalQuantityItems.QuantityItem(pq);
                    final CsTreeNode quantityNode = new CsTreeNode(
                        pq.fieldName() + "_node",
                        nodeLabelFunction.apply(pq),
                        nodeIconFunction.apply(pq));
                    quantityNode.setMenuManager(nodeMenuFunction.apply(pq));
                    // Quantity nodes are leaves. Their user objects are QuantityItem instances,
                    // which PhysicalQuantityComparator reads to order them by description.
                    quantityNode.setExpandable(false);
                    quantityNode.setUserObject(tni);
                    quantityNodes.add(quantityNode);
                });
                Collections.sort(quantityNodes, new PhysicalQuantityComparator());
                catNode.setChildren(quantityNodes.toArray(new CsTreeNode[quantityNodes.size()]));
            }
        });
        
        // When every category is filtered out and an indicator text is given, a single
        // disabled-icon "emptysearch" node is added with addChild instead of setChildren. Without
        // an indicator, the root's children are set to an empty array.
        if (nodes.isEmpty() && noResultIndicator != null) {
           root.addChild((TreeChildItem) new CsTreeNode("emptysearch", noResultIndicator, new CsIcon("disable.png")));
        } else {
            // Categories are sorted by enum ordinal and quantities by localized description, so
            // the order of the manager's map has no effect on the tree.
            Collections.sort(nodes, new PhysicalQuantityComparator());
            root.setChildren(nodes.toArray(new CsTreeNode[nodes.size()]));
        }

    }

    public static String getQuantityLabel(IPhysicalQuantity pq) {
        String baseName = FlLocale.getString(pq.descr());
        if (pq.hasSameID(PhysicalQuantityID.PRESSURE)) {
            // For pressure, the localized description is replaced by the literal string
            // "Absolute_pressure". It is not passed through FlLocale.
            baseName = "Absolute_pressure";
        }
        return baseName;
    }
    
    public static String getQuantityLabelWithUnit(IPhysicalQuantity pq, IUnitConverter uc) {
        String unitStr = uc.toString(pq.fieldName());
        // The '#' char is concatenated with the following String, so the result is text such as
        // "#Temperature (K)". The unit comes from the converter, looked up by the quantity's field
        // name.
        return '#' + FlLocale.getString(pq.descr()) + " (" + unitStr + ")";
    }


    /**
     * A null or empty collection gives 1. A non-empty level gives one more than the deepest
     * submenu, and a submenu's depth is at least 1. So a flat list of actions gives 2, and a list
     * with one submenu holding only actions gives 3.
     */
    public static <T extends ActionContextMenuInfo.MenuItem> int getMaxMenuDepth(Collection<T> menuItems) {
        int depth = 1;
        if (menuItems != null && !menuItems.isEmpty()) {
            for (ActionContextMenuInfo.MenuItem item : menuItems) {
                if (item instanceof ActionContextMenuInfo.SubMenuItem) {
                    depth = Math.max(depth, getMaxMenuDepth(((ActionContextMenuInfo.SubMenuItem) item).getSubMenuItems()));
                }
            }
            ++depth;
        }
        return depth;
    }

    /**
     *  Collects the property dependencies of all the button menu items.
     */
    public static Collection<StringStringPair> getPropertyDependencies(Collection<PropWidget.PropWidgetItem> menuItems) {
        // A HashSet is used, so duplicate entries across items are merged and the result order is
        // not defined.
        final Set<StringStringPair> propDeps = new HashSet<>();
        if (menuItems != null) {
            for (PropWidget.PropWidgetItem item : menuItems) {
                // Only ActionMenuBuilder items whose entry is a SubMenuItem contribute. Other
                // widget items and plain action entries add nothing.
                if (item instanceof ActionMenuBuilder) {
                    final ActionContextMenuInfo.Entry actionItems = ((ActionMenuBuilder) item).getItem();
                    if (actionItems instanceof ActionContextMenuInfo.SubMenuItem)
                        propDeps.addAll(Arrays.asList(((ActionContextMenuInfo.SubMenuItem) actionItems).getPropertiesDependency())
                            .stream()
                            .map(s -> ModelTreeUtil.splitQualifiedName(s))
                            .collect(Collectors.toList()));
                }
            }
        }
        return propDeps;
    }

    
    /**
     *  Collects the property dependencies of all the menu actions.
     */
    public static Collection<StringStringPair> getPropertyDependencies2(Collection<ActionContextMenuInfo.ActionItem> menuActionItems) {
        final Set<StringStringPair> propDeps = new HashSet<>();
        if (menuActionItems != null) {
            for (ActionContextMenuInfo.ActionItem item : menuActionItems) {
                if (item instanceof ActionContextMenuInfo.SubMenuItem)
                    propDeps.addAll(Arrays.asList(((ActionContextMenuInfo.SubMenuItem) item).getPropertiesDependency())
                        .stream()
                        .map(s -> ModelTreeUtil.splitQualifiedName(s))
                        .collect(Collectors.toList()));
            }
        }
        return propDeps;
    }

    /**
     *  Splits a "pageName.propertyName" String if the pageName is included, 
     *  otherwise the page name is set to an empty String and the whole String 
     *  is the propertyName.
     */
    public static StringStringPair splitQualifiedName(String qualifiedName) {
        
        // The split is made at the first '.', so "page.a.b" gives page "page" and property "a.b".
        int idx = qualifiedName.indexOf(".");
        if (idx == -1)
            return new StringStringPair("", qualifiedName);
        else
            return new StringStringPair(qualifiedName.substring(0, idx), qualifiedName.substring(idx + 1));
    }
    

    public static PropWidget.PropWidgetItem createPropertyWidget(ActionContextMenuInfo.ActionItem item, String... invocationArgs) {
        // The toolbar- and table-specific builders are chosen only when the item has a non-zero
        // toolbar or context-menu index. They do not receive invocationArgs. Every other case
        // falls through to ActionMenuBuilder, which does take the arguments.
        if (item.getToolbarIndex() != 0 || item.getContextMenuIndex() != 0) {
            if (item instanceof PropAnnotationInfo.TableInfo.ToolBarMenuItem) {
                return new ToolBarMenuProperty((PropAnnotationInfo.TableInfo.ToolBarMenuItem)item);
            } else if (item instanceof PropAnnotationInfo.TableInfo.TableActionItem) {
                return new TableActionMenuBuilder((PropAnnotationInfo.TableInfo.TableActionItem)item);
            }
        }
        return new ActionMenuBuilder(item).withArguments(invocationArgs);
    }

    
    /**
     * Resolves the effective container of a property binding. If the binding
     * container is missing or not in the model, the current object of the
     * feature view manager is used instead.
     * 
     * @param binding the UI node property binding
     * @param window  the MphDesktopWindow object (optional)
     * @return Effective container of a feature
     */
    public static Object getEffectiveContainer(PropertyBinding binding, MphDesktopWindow window) {
        Object bindingContainer = null;
        if(binding != null) {
            bindingContainer = binding.getContainer();
            
            // check if the binding container is not in model
            if (isNotInModel(bindingContainer) && binding instanceof DelegatingEntityProperty) {
                final DelegatingEntityProperty delegatingProp = (DelegatingEntityProperty) binding;
                final MphDesktopWindow desktop = delegatingProp.getDesktopWindow();
                bindingContainer = desktop.getFeatureViewManager().getCurrentObject();
            }
        }
        
        // The second fallback uses the window argument. It also applies when the binding is null
        // or the first fallback still gave a null or out-of-model object, so null can still be
        // returned.
        if(isNotInModel(bindingContainer) && window != null)
            bindingContainer = window.getFeatureViewManager().getCurrentObject();
        
        return bindingContainer;
    }


    private static boolean isNotInModel(Object o) {
        // True for null and for a ModelEntity whose isInModel() is false. Objects that are not
        // ModelEntity count as in the model.
        return o != null && (!(o instanceof ModelEntity) || ((ModelEntity) o).isInModel()) ? false : true;
    }
    
}
