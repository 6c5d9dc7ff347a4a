/*
 * Shows a material browser as a resizable dialog with OK and Cancel buttons, in which several
 * materials can be selected at once. A replaceable validity function decides whether the add
 * action and the OK button are enabled. By default it requires every selection to be a common
 * material. Pressing OK triggers the add action, an AddToContextAction that turns the selection
 * into a string via addSelectedMaterials, hands it to the callback and closes the dialog. Closing
 * clears the callback, so a callback set with setCallBackFcn lasts only until the next close.
 * addActions must run before the toolbar, the context menu and refreshActions use addAction, since
 * all three read it.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.AddMaterialFromBrowserAction;
import com.zentaria.model.matlib.MaterialNode;
import com.zentaria.model.matlib.RecentMaterialNode;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsDynamicContextMenuManager;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class MaterialsDialogView extends MaterialsPane {
    private class OkButtonListener implements ICsTriggerListener {
        private OkButtonListener() {
        }

        /**
         * Any button press closes the dialog through the finally block. Only the tag "ok" runs the
         * add action first, so Cancel just closes.
         */
        public void triggerActivated(CsTriggerEvent triggerEvent) {
            try {
                String buttonTag = ((CsPushButton) triggerEvent.getSource()).getTag();
                switch (buttonTag) {
                    case "ok":
                        MaterialsDialogView.this.addAction.triggerAction();
                        break;
                    default:
                        break;
                }
            } finally {
                MaterialsDialogView.this.closeDialog();
            }
        }
    }

    // Valid only if every selected material (recent entries resolved to their actual material) is a common material.
    private class NonCommonMaterialValidator implements Function<List<MaterialNode>, Boolean> {
        private NonCommonMaterialValidator() {
        }

        /**
         * A null list is invalid, while an empty list passes because the loop never runs. Each
         * RecentMaterialNode is swapped for its actual material before the check. For example, a
         * recent entry pointing to a common material followed by a plain non-common one gives
         * false.
         */
        public Boolean validate(List<MaterialNode> materials) {
            if (materials != null) {
                for (MaterialNode nextMaterialNode : materials) {
                    if (nextMaterialNode instanceof RecentMaterialNode) {
                        nextMaterialNode = ((RecentMaterialNode) nextMaterialNode).getActualMaterial();
                    }
                    if (!nextMaterialNode.isCommonMaterial()) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public Boolean apply(List<MaterialNode> materials) {
            return validate(materials);
        }
    }

    private  final String contextName;

    private class AddToContextAction extends AddMaterialFromBrowserAction {

        public AddToContextAction(String label, MphDesktopWindow desktop, MaterialsDialogView view, String tag, String iconPath, AddMaterialFromBrowserAction.Type type) {
            super(label, desktop, view, tag, iconPath, type);
        }

        @Override
        protected void doAction() {
            // With no callback the selection is not converted, but the dialog still closes.
            if(callBack != null){
                String materialAsString = addSelectedMaterials();
                callBack.accept(materialAsString);
            }
            closeDialog();
        }

    }
    /**
     * Receives the string built from the selected materials; closeDialog resets it to null.
     */
    private Consumer<String> callBack =null;

    public MaterialsDialogView(String name, String title, String nonCommonContextName) {
        super(name, title);
        this.contextName=nonCommonContextName;
        setDialogSize(500,550);
    }

    public final String getContainerTag() {
        return "dialog";
    }

    public boolean isResizable() {
        return true;
    }

    public void setCallBackFcn(Consumer<String> callBack) {
            this.callBack=callBack;
    }

    /**
     * Shared by the add action, the OK button and triggerSelectedAction, so all three agree on
     * what is valid.
     */
    private Function<List<MaterialNode>, Boolean> validityFunction = new NonCommonMaterialValidator();

    public MaterialsDialogView setValidFnc(Function<List<MaterialNode>, Boolean> validFnc){
        this.validityFunction=validFnc;
        return this;
    }
    protected CsTree.SelectionMode getSelectionMode() {
        return CsTree.SelectionMode.MULTIPLE;
    }

    protected CsContentPanel createContentPanel() {
        CsContentPanel createContentPanel = super.createContentPanel();
        if (isResizable()) {
            createContentPanel.enableResizing();
        } else {
            createContentPanel.disableResizing();
        }
        CsButtonPanel csButtonPanel = new CsButtonPanel("okcancel", CsButtonPanel.OkCancelType.OK_CANCEL);
        csButtonPanel.addTriggerListener(new OkButtonListener());
        createContentPanel.setSpacing(6);
        // The button panel goes at grid position (2, 0). setGrowRow(1) then lets row 1 take the
        // extra height when the dialog is resized.
        createContentPanel.addWidget(csButtonPanel, 2, 0);
        createContentPanel.finishLayout();
        createContentPanel.setGrowRow(1);
        return createContentPanel;
    }

    public void preShow() {
        super.preShow();
        updateSelectedMaterials();
    }

    protected CsMenuManager createContextMenuManager() {
        return new CsDynamicContextMenuManager() {
            protected void buildMenu(String menuTag) {
                // The add entry appears only when something is selected; an empty or null
                // selection gives an empty menu.
                if (MaterialsDialogView.this.selectedNodes != null && !MaterialsDialogView.this.selectedNodes.isEmpty()) {
                    addMenu("material_menu", "Add_to_component", null);
                    addAction(MaterialsDialogView.this.addAction.getTag(), "material_menu");
                }
            }
        };
    }

    private CsAction createAddAction() {
         // The label is "#" followed by the localized text for the key "Add_to_X#" plus
         // contextName. With contextName "Physics" the key is "Add_to_X#Physics".
         return new AddToContextAction("#"+FlLocale.getString("Add_to_X#"+ contextName,true,false), (MphDesktopWindow) getDesktop(), this, "", "global_branch.png", AddMaterialFromBrowserAction.Type.GLOBAL);
    }

    protected void addToolBarMenus(CsToolBarManager csToolBarManager, CsActionManager csActionManager) {
        csToolBarManager.addAction(this.addAction.getTag(), "settingstoolbar");
    }

    protected void addActions(CsActionManager csActionManager) {
        this.addAction = createAddAction();
        this.addAction.setForceUseOfText(true);
        csActionManager.addAction(this.addAction);
        this.searchAction = new SearchMaterialsAction();
        csActionManager.addAction(this.searchAction);
    }

    protected void triggerSelectedAction() {

        // An invalid selection does nothing. Otherwise the OK button is clicked with its trigger
        // forced on, so the normal OK path runs even while the button is disabled. The finally
        // block restores the earlier enabled state even if the click throws.
        if (validityFunction.apply(wizardController)) {
            CsPushButton pushButton = getPushButton("ok");
            boolean q = pushButton.isTriggerEnabled();
            try {
                pushButton.setTriggerEnabled(true);
                pushButton.click();
            } finally {
                pushButton.setTriggerEnabled(q);
            }
        }
    }

    protected void refreshActions() {
        // A new manager scoped to the material tree widget holds only the add action and replaces
        // the tree's previous manager.
        CsActionManager csActionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, this.materialTree.getTag(), this.materialTree.getContextSource()));
        csActionManager.addAction(this.addAction);
        this.materialTree.setActionManager(csActionManager);
    }

    protected void updateEnabledStates() {
        // The add action and the OK button take the same validity result.
        this.addAction.setEnabled(validityFunction.apply(wizardController));
        updateSelectedMaterials();
    }

    private void updateSelectedMaterials() {
        // Does nothing until the content panel exists and holds a widget tagged "ok", which guards
        // calls made before the panel is built.
        if (this.contentPanel != null) {
            String okButtonTag = "ok";
            if (this.contentPanel.hasWidget(okButtonTag)) {
                CsWidget widget = getWidget(okButtonTag);
                if (widget instanceof CsPushButton) {
                    widget.setEnabled(validityFunction.apply(wizardController));
                }
            }
        }
    }

    private void closeDialog() {
        // The callback is cleared first, so a later add without a new setCallBackFcn call skips
        // the callback instead of reusing the old one.
        callBack = null;
        getDesktop().getViewManager().hideDialog(this);
    }

}
