/*
 * Dialog that lets the user pick one quantity from a tree, narrowed by a filter text. A caller
 * sets a tree provider, which fills the tree for a given filter string, and a callback, which
 * receives the chosen node's value when OK is applied. The OK button is enabled only while a
 * single node tag is selected, and the tree's default action clicks it. Providers are dropped on
 * hide, on discard and after a successful apply. A static registry of tags lets resetViews clear
 * the filter text of every instance.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.TreeNodeData;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTreeListener;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Presents a filterable list of quantities to choose from
 */
public class PhysicalQuantityView extends DialogViewInfo implements ApplyOperation, DiscardOperation, ICsTreeListener
{
    /**
     * Holds the tag of every constructed view across all instances, so resetViews can reach them;
     * as a set, a tag shared by two instances appears once.
     */
    private static Set<String> registeredTags = new HashSet<>();

    public static final String ID = "physical_quantity";
    private Consumer<Object> callBack = null;
    private BiConsumer<CsTree, String> treeProvider = null;
    /**
     * Created in fillPanel; preShow and apply need it.
     */
    CsTree tree = null;

    public PhysicalQuantityView(boolean resizable, boolean showDialog, boolean hideTopLevel) {
        super(getTag(resizable, showDialog, hideTopLevel), "Physical_quantity", CsButtonPanel.OkCancelType.OK_CANCEL);
                registeredTags.add(super.getTag());
    }

    /**
     * Each flag sets one bit: resizable 1, showDialog 2, hideTopLevel 4. Example: resizable and
     * hideTopLevel give 5 and the tag "physical_quantity5"; no flags give the bare ID. Here the
     * flags feed only the tag.
     */
    public static String getTag(boolean resizbale, boolean showDialog, boolean hideTopLevel) {
        int suffix = (resizbale? 0x1 : 0) + (showDialog ? 0x2 : 0) + (hideTopLevel? 0x4: 0);
        return ID + ((suffix!=0)?suffix:"");
    }

    public static void resetViews(MphDesktopWindow win) {
        ViewManager vm = win.getViewManager();
        // Only views that the window's view manager currently has are reset; their filter text is
        // cleared.
        for(String tag : registeredTags) {
            if(vm.hasView(tag)) {
                PhysicalQuantityView pqv = (PhysicalQuantityView)vm.getView(tag);
                pqv.getTextField("physical_quantity_filter_txt").setText("");
            }
        }
    }

    public boolean isResizable() {
        return false;
    }

    @Override
    public void preShow() {
        super.preShow();
        //select the filter text and focus it...
        CsTextField txtField = getTextField("physical_quantity_filter_txt");
        // Selecting all the text lets typing replace the old filter.
        txtField.select(0, txtField.getText().length());
        txtField.setFocus();
        // The OK button starts out matching the tree's current selection.
        updateOkButton(tree.getSelectedTags());

    }
    private class FilterTextField extends CsTextField implements ICsFocusListener {
        public FilterTextField () {
            super("physical_quantity_filter_txt", CsTextField.Width.WIDE, FlLocale.getString("Type_filter_text"));
        }

        public void focusGained(CsFocusEvent ev) {
            // Only keyboard focus selects the whole text.
            if(ev.getSource().isFocusedByKeyboard()) {
                select(0, getText().length());
            }
        }

        public void focusLost(CsFocusEvent ev) {
            // Leaving the field runs the filter, just as the filter button does.
            applyFilter(this.getText());
        }

        public boolean synchronizeWithClient() {
            return false;
        }
    }

    @Override
    public void treeSelectionChanged(CsTreeEvent ev) {
        updateOkButton(ev.getSelection());
    }

    private void updateOkButton(String[] selected) {
        String handle = "ok";
        // Skipped until the content panel exists and holds an "ok" push button; the button is then
        // enabled only for a single node selection.
        if(contentPanel != null && contentPanel.hasWidget(handle)) {
            CsWidget button = getWidget(handle);
            if(button instanceof CsPushButton) {
                button.setEnabled(isNodeSelection(selected));
            }
        }
    }

    /**
     * Set as the tree's default action; for a single node selection it clicks OK.
     */
    public class TreeSelectionConsumer implements Consumer {
        public void handleTreeEvent(CsWidgetEvent ev) {
            CsTree tree = (CsTree)ev.getSource();
            String[] selected = tree.getSelectedTags();
            if(isNodeSelection(selected)) {
                CsPushButton okButton = getPushButton("ok");
                boolean active = okButton.isActive();
                // OK is made active just for the click, and its earlier state is restored even if
                // the click throws.
                try {
                    okButton.setActive(true);
                    okButton.doClick();
                } finally {
                    okButton.setActive(active);
                }
            }

        }

        @Override
        public void accept(Object t) {
            handleTreeEvent((CsWidgetEvent)t);
        }
    }

    protected void fillPanel(PropPanel parent) {
        parent.fillHorizontal();
        parent.fillVertical();
        FilterTextField filterTxt = new FilterTextField();
        filterTxt.setToolTip("Type_filter_text");
        filterTxt.addFocusListener(filterTxt);
        filterTxt.getLayoutInfo().setLabel("");

        CsPushButton filterBtn = new CsPushButton("physical_quantity_filter_bnt",
                    new CsAction("physical_quantity_action", "", new CsIcon("post_filter.png")) {
                protected void performAction() {
                    applyFilter(filterTxt.getText()); 
                }
                @Override
                public UndoType getUndoType() {
                    // Filtering reports UndoType.NONE.
                    return UndoType.NONE;
                }
            }
        );
        filterBtn.setToolTip("Filter");


        String treeTag = "physical_quantity_tree";
        tree = new CsTree(treeTag, CsTree.Size.LARGE, CsTree.Size.MEDIUM, CsTree.SelectionMode.SINGLE);
        tree.setActionManager(new CsActionManager(new CsActionContext(CsActionContext.Type.TREE, treeTag)));
        tree.addTreeListener(this);
        TreeSelectionConsumer csTreeListener = new TreeSelectionConsumer();
        tree.setDefaultAction(csTreeListener);

        tree.getLayoutInfo().setLabel("");
        // With a provider set, the tree is first filled with an empty filter string.
        if(treeProvider != null) {
            treeProvider.accept(tree, "");
        }
        int row = 0;

        parent.setSpacing(5);
        
        // The resize policy is set before each add: 1 for the filter field, 0 for the button. Row
        // 0 holds the field and the button; row 1 holds the tree, spanning both columns.
        parent.setResizePolicy(1);
        parent.add(filterTxt, row, 0);

        parent.setResizePolicy(0);
        parent.add(filterBtn, row++, 1);

        parent.addSpanning(tree, row++, 0, 1, 2);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Providers are cleared on every hide, so callers must set them again before the next
        // showing.
        clearProviders();
    }

    @Override
    public void discard() {
        clearProviders();
    }

    @Override
    public void apply() {
        String[] selected = tree.getSelectedTags();
        //only publish a result if there is a unique selection
        if(selected.length == 1) {
            // The tag must name a node carrying TreeNodeData; the callback gets its value, and
            // then the providers are cleared. Otherwise nothing is published and the providers
            // stay until hide or discard.
            final String selection = selected[0];
            CsTreeNode node = tree.getNode(selection);
            if(node != null) {
                TreeNodeData data = (TreeNodeData)node.getData();
                if(data!=null && callBack!=null) {
                    callBack.accept(data.getValue());
                    clearProviders();
                }
            }
        }
    }

    public void setCallBackFcn(Consumer<Object> fcn) {
        callBack = fcn;
    }

    public void setTreeProvider(BiConsumer<CsTree, String> provider) {
        treeProvider = provider;
    }

    public void clearProviders() {
        callBack = null;
        treeProvider = null;
    }
    
    private void applyFilter(final String newFilter) {
        if (treeProvider!=null) {
            String find = newFilter;
            // The placeholder text counts as an empty filter. A non-empty filter, such as "len",
            // refills the tree through the provider and expands every node.
            if((FlLocale.getString("Type_filter_text")).equals(find)) {
                find = "";
            }
            treeProvider.accept(tree, find);
            if(!"".equals(find)) {
                tree.expandAll();
            }
        }
    }

    /**
     * True only for exactly one tag ending in "_node": {"a_node"} is true, while {"a"}, null, an
     * empty array or two tags are false.
     */
    private static boolean isNodeSelection(String[] selected) {
        if(selected != null && selected.length==1) {
            return selected[0].endsWith("_node");
        }
        return false;
    }
}
