/*
 * Provides a single insert-expression push button whose drop-down menu offers model expressions
 * for the method editor. The menu content comes from a ShortExprMenuModifier in ADD mode,
 * configured by InsertExpressionInfo and the desktop's method editor host. While the view is
 * shown, it listens for changes to the model's func and cpl lists and for the multiphysics named
 * event. Each event calls handleEvent, which records a refresh command for the button's menu.
 * preShow registers these listeners and selects the toggle action; dispose removes the listeners
 * and clears the toggle.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropExpressionScalarMenuModifier;
import com.zentaria.guimph.prop.ShortExprMenuModifier;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.model.applapi.IVariableContainer;
import com.zentaria.model.applapi.VariableTreeFilter;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.operations.ScalarExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.RecorderRefreshCommand;

public class MethodEditorInsertExpressionView extends AbstractView implements IEventHandler {
   public static final String ID = "method_editor_insert_expression_view";
   private CsPushButton insertButton;

   public MethodEditorInsertExpressionView() {
      super("method_editor_insert_expression_view");
      this.setDescription("Model_expressions");
   }

   @Override
   public String getContainerTag() {
      return "method_editor_insert_expression_view";
   }

   protected CsContentPanel createContentPanel() {
      CsContentPanel contentPanel = new CsContentPanel(this.getContentTag());
      contentPanel.setHorizontalGap(3);
      contentPanel.setVerticalGap(3);
      CsGridPanel gridPanel = new CsGridPanel();
      gridPanel.setHorizontalGap(3);
      gridPanel.setVerticalGap(3);
      this.addInsertButton(gridPanel);
      contentPanel.add(gridPanel, 0, 0);
      return contentPanel;
   }

   public boolean isHorizontallyScrollable() {
      return false;
   }

   public boolean isVerticallyScrollable() {
      return false;
   }

   /**
    * The modifier and the button share one action manager built on a button context, so the menu's
    * actions go through the manager set on the button at the end.
    */
   private void addInsertButton(CsGridPanel panel) {
      CsActionContext context = new CsActionContext(CsActionContext.Type.BUTTON, "method_insert_expression_button");
      CsActionManager actionManager = new CsActionManager(context);
      MethodEditorInsertExpressionView.InsertExpressionInfo expressionInfo = new MethodEditorInsertExpressionView.InsertExpressionInfo();
      MethodEditorHost scalarHelperGlobal = (MethodEditorHost)((IEditorDesktop)this.getDesktop()).getEditorHelper(IEditorDesktop.EditorType.METHOD);
      ShortExprMenuModifier menuModifier = new ShortExprMenuModifier(expressionInfo, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD, scalarHelperGlobal);
      CsIcon icon = new CsIcon("app_insert_expression.png");
      this.insertButton = new CsPushButton("method_insert_expression_button", "Insert_expression", icon);
      // The tooltip uses the same key as the view's description.
      this.insertButton.setToolTip("Model_expressions");
      this.insertButton.setShowMenuArrow(true);
      // Clicking the button opens its expression menu
      this.insertButton.addTriggerListener(new ICsTriggerListener() {
         @Override
         public void triggerActivated(CsTriggerEvent event) {
            MethodEditorInsertExpressionView.this.insertButton.showMenu();
         }
      });
      CsMenuManager menuManager = new CsMenuManager();
      menuManager.addMenu("expr", "Expression", icon, null, 10, true, menuModifier);
      this.insertButton.setMenuManager(menuManager);
      this.insertButton.setActionManager(actionManager);
      panel.add(this.insertButton, 0, 0);
   }

   @Override
   public void preShow() {
      Model model = ((MphDesktopWindow)this.getDesktop()).getModel();
      this.addEventListeners(model);
      this.getDesktop().getActionManager().getAction(new CsActionInfo("toggle_method_insert_expression")).setSelected(true);
   }

   /**
    * Registers this view for any child change in the model's func and cpl lists and for the
    * multiphysics-triggered named event, each under its own handler name. All of them are queued
    * handlers with READ_PERMANENT. A separate wrapper then adds the model's multiphysics event
    * handler, which dispose removes with removeMultiphysicsEventHandler.
    */
   public void addEventListeners(Model model) {
      EventManagerWrapper eventMan = new EventManagerWrapper(model);
      eventMan.addListQueuedEventHandler((ModelEntityList)model.func(), "MethodEditorInsertExpressionView_client_list_func_event", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventMan.addListQueuedEventHandler((ModelEntityList)model.cpl(), "MethodEditorInsertExpressionView_client_list_cpl_event", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventMan.addNamedQueuedEventHandler(model, "MethodEditorInsertExpressionView_client_attribute_multiphysics_triggered_event", this, NAMED_EVENT.MULTIPHYSICS_EVENT_TRIGGERED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
      new EventManagerWrapper(model).addMultiphysicsEventHandler(model);
   }

   /**
    * Undoes addEventListeners with the same handler names, lists, event types and flags, then
    * clears the toggle action that preShow selected.
    */
   @Override
   public void dispose() {
      super.dispose();
      Model model = ((MphDesktopWindow)this.getDesktop()).getModel();
      EventManagerWrapper eventMan = new EventManagerWrapper(model);
      eventMan.removeListQueuedEventHandler((ModelEntityList)model.func(), "MethodEditorInsertExpressionView_client_list_func_event", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventMan.removeListQueuedEventHandler((ModelEntityList)model.cpl(), "MethodEditorInsertExpressionView_client_list_cpl_event", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventMan.removeAttributeQueuedEventHandler(model, "MethodEditorInsertExpressionView_client_attribute_multiphysics_triggered_event", this, "multiphysicsEventTriggered", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      eventMan.removeNamedQueuedEventHandler(model, "MethodEditorInsertExpressionView_client_attribute_multiphysics_triggered_event", this, NAMED_EVENT.MULTIPHYSICS_EVENT_TRIGGERED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
      eventMan.removeMultiphysicsEventHandler(model);
      this.getDesktop().getActionManager().getAction(new CsActionInfo("toggle_method_insert_expression")).setSelected(false);
   }

   /**
    * insertButton is null until createContentPanel has built it, so events that arrive earlier do
    * nothing. The refresh command targets the button's tag and label, each followed by
    * "_exprfilterview", under the button's recorder parent.
    */
   public void refreshMenu() {
      if(this.insertButton != null) {
         RecorderRefreshCommand refreshCommand = new RecorderRefreshCommand(this.insertButton.getRecorderParentPath(), this.insertButton.getRecorderParentName(), new StringBuilder(String.valueOf(this.insertButton.getTag())).append("_exprfilterview").toString(), new StringBuilder(String.valueOf(this.insertButton.getLabel())).append("_exprfilterview").toString());
         this.getWidgetRecorder().record(refreshCommand);
      }

   }

   public PrimitiveModelEntity getOwner() {
      return null;
   }

   /**
    * Every event leads to the same menu refresh, whatever its type.
    */
   public void handleEvent(NodeEvent event) {
      this.refreshMenu();
   }

   /**
    * Supplies the expression menu's context: the desktop's current model looked up on each call,
    * edim -1, scope "root.", the variable filter below, and result parameters included.
    */
   private class InsertExpressionInfo extends ScalarExpressionInfo {
      @Override
      public IModel resolveModel() {
         return ((MphDesktopWindow)MethodEditorInsertExpressionView.this.getDesktop()).getModel();
      }

      @Override
      public int resolveEdim() {
         return -1;
      }

      @Override
      public String getScope() {
         return "root.";
      }

      @Override
      public VariableTreeFilter getVariableTreeFilter() {
         // Accepts global variables as well as variables on points and higher dimensions
         return new VariableTreeFilter() {
            // Both filters are built once for each returned filter and reused for every container
            // check.
            final VariableTreeFilter globalFilter = (new VariableTreeFilter()).edim(-1);
            final VariableTreeFilter geometricFilter = (new VariableTreeFilter()).edim(0).includeHigherDimensions();

            @Override
            public boolean fulfilled(IVariableContainer container) {
               // A container passes when either filter accepts it, and it is left out only when
               // both reject it.
               if(!this.globalFilter.fulfilled(container) && !this.geometricFilter.fulfilled(container)) {
                  return false;
               } else {
                  return true;
               }
            }
         };
      }

      @Override
      public boolean isIncludeResultParameters() {
         return true;
      }
   }
}
