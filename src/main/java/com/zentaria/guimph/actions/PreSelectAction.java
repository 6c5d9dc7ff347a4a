/*
 * Implements the actions that start an external pre-selection and that show or clear feature
 * selections, with one instance for each Type constant. The constructor takes the name, text, icon
 * and toggle or push kind from the Type. initialize registers listeners according to the type, and
 * doAction dispatches on the type. ACTIVATE_PRESELECT starts or stops the external select state
 * handler and then triggers the select action that fits the main axis geometry. The
 * SHOW_FEATURE_SELECTION types ask the current feature view's active refreshers to show their
 * selections, or clear feature selections, and keep their enabled state and text in line with the
 * selection mode and model context.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController.ExternalSelectStateModeHandler;
import com.zentaria.guimph.SettingsViewController.FeatureModeAvailableListener;
import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.guimph.views.FeatureSelectionRefresher;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionAdapter;
import com.zentaria.widgets.actions.CsActionEvent;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

import java.util.List;
import java.util.Locale;

public class PreSelectAction extends MphBaseAction implements FeatureModeAvailableListener, ICsModelContextListener {
   /**
    * Every switch in the class dispatches on this value.
    */
   private final PreSelectAction.Type type;
   /**
    * Only ACTIVATE_PRESELECT looks its select action up here; the per-dimension push types use the
    * window's action manager instead.
    */
   private CsActionManager actionManager;

   public PreSelectAction(PreSelectAction.Type type, CsActionManager actionManager) {
      // A null icon name gives no icon. The action name comes from getPreselectName, so
      // ACTIVATE_PRESELECT_OBJECT_3D is registered as "preselect_activate_preselect_object_3d".
      super(type.getPreselectName(), type.actionType, type.text, type.icon != null ? new CsIcon(type.icon) : null, (String)null);
      this.type = type;
      this.actionManager = actionManager;
      switch(type) {
      // Only this constant defines a selectedIcon, so the icon-swapping listener is attached for
      // no other type.
      case ACTIVATE_PRESELECT:
         // Swap the icon whenever the toggle state changes
         this.addActionListener(new CsActionAdapter() {
            public void actionPerformed(CsActionEvent event) {
               if(PreSelectAction.this.isSelected()) {
                  PreSelectAction.this.setIcon(new CsIcon(type.selectedIcon));
               } else {
                  PreSelectAction.this.setIcon(new CsIcon(type.icon));
               }

            }
         });
         break;
      default:
      }
   }

   @Override
   protected void initialize(DesktopWindow window) {
      switch(this.type) {
      // Starts toggled on but disabled; availableChanged enables it once the feature view manager
      // reports feature mode as available. Afterwards the toggle follows the selection mode, and
      // is selected only for PRESELECT or EXTERNAL.
      case ACTIVATE_PRESELECT:
         this.setSelected(true);
         this.setEnabled(false);
         ((MphDesktopWindow)window).getFeatureViewManager().addFeatureModeAvailableListener(this);
         ((MphDesktopWindow)window).getGuiEventManager().addListener((e) -> {
            switch(e.getType()) {
            case SELECTION_MODE_CHANGED:
               this.setSelected(e.getSelectionMode() == SelectionMode.PRESELECT || e.getSelectionMode() == SelectionMode.EXTERNAL);
               break;
            default:
            }
         });
         break;
      // The show toggles start off and disabled. A selection mode change recomputes their enabled
      // state and text, and entering FEATURE mode also untoggles them. The shown and cleared
      // events keep the toggle state matched to what is actually displayed. Push types register no
      // listeners here.
      case SHOW_FEATURE_SELECTION_3D:
      case SHOW_FEATURE_SELECTION_2D:
      case SHOW_FEATURE_SELECTION_1D:
         this.setSelected(false);
         this.setEnabled(false);
         ((MphDesktopWindow)window).getGuiEventManager().addListener((e) -> {
            switch(e.getType()) {
            case SELECTION_MODE_CHANGED:
               this.updateSequenceState();
               if(e.getSelectionMode() == SelectionMode.FEATURE) {
                  this.setSelected(false);
               }
               break;
            case FEATURE_SELECTION_SHOWN:
               this.setSelected(true);
               break;
            case FEATURE_SELECTION_CLEARED:
               this.setSelected(false);
               break;
            default:
            }

         });
         ((MphDesktopWindow)window).getModelContext().addContextListener(this);
         break;
      default:
      }
   }

   @Override
   protected void doAction() {
      switch(this.type) {
      case ACTIVATE_PRESELECT:
         ExternalSelectStateModeHandler externalSelectStateModeHandler = this.getWindow().getFeatureViewManager().getExternalSelectStateModeHandler();
         // When toggled on, the handler starts first and the select action is triggered
         // afterwards. If getSelectActionName returns null (sketch view or an unmapped dimension),
         // only the handler is started.
         if(this.isSelected()) {
            externalSelectStateModeHandler.start();
            String actionName = this.getSelectActionName();
            if(actionName != null) {
               this.actionManager.getAction(actionName).triggerActionAndUpdateSelect();
            }
         } else {
            externalSelectStateModeHandler.stop();
         }
         break;
      case ACTIVATE_PRESELECT_OBJECT_3D:
      case ACTIVATE_PRESELECT_DOMAIN_3D:
      case ACTIVATE_PRESELECT_BOUNDARY_3D:
      case ACTIVATE_PRESELECT_EDGE_3D:
      case ACTIVATE_PRESELECT_POINT_3D:
      case ACTIVATE_PRESELECT_OBJECT_2D:
      case ACTIVATE_PRESELECT_DOMAIN_2D:
      case ACTIVATE_PRESELECT_BOUNDARY_2D:
      case ACTIVATE_PRESELECT_POINT_2D:
      case ACTIVATE_PRESELECT_OBJECT_1D:
      case ACTIVATE_PRESELECT_DOMAIN_1D:
      case ACTIVATE_PRESELECT_BOUNDARY_1D:
         // The handler is always started, and the select action bound to the constant is then
         // triggered regardless of the current geometry.
         this.getWindow().getFeatureViewManager().getExternalSelectStateModeHandler().start();
         this.getWindow().getActionManager().getAction(this.type.selectAction.getName()).triggerActionAndUpdateSelect();
         break;
      case SHOW_FEATURE_SELECTION_3D:
      case SHOW_FEATURE_SELECTION_2D:
      case SHOW_FEATURE_SELECTION_1D:
         // If the current view is not a FeatureSelectionHost, toggling on does nothing. Inactive
         // refreshers are skipped, so for refreshers [inactive, active, active] the second gets
         // true and the third gets false.
         if(this.isSelected()) {
            FeatureViewInfo currentView = this.getWindow().getFeatureViewManager().getCurrentView();
            if(currentView instanceof FeatureSelectionHost) {
               List selectionRefreshers = ((FeatureSelectionHost)currentView).getFeatureSelectionRefreshers();
               // Only the first active refresher is told it is the first one
               boolean isFirst = true;

               for(FeatureSelectionRefresher refresher : (List<FeatureSelectionRefresher>)selectionRefreshers) {
                  if(refresher.isRefresherActive()) {
                     refresher.showFeatureSelection(isFirst);
                     isFirst = false;
                  }
               }
            }
         } else {
            // Only FEATURE-type selections are cleared, and only on the main axis target axis.
            this.getWindow().getSelectionManager(this.getWindow().getMainAxisTargetAxis()).clearSelections(new SelectionModel.SelectionType[]{SelectionModel.SelectionType.FEATURE});
         }
         break;
      default:
      }
   }

   /**
    * Maps the space dimension and selection level to a SelectAction name, with level -1 meaning
    * objects. For example, sDim 3 with level 1 gives SELECTEDGES3D, sDim 2 with level 1 gives
    * SELECTBOUNDARIES2D, and sDim 1 with level 0 gives SELECTBOUNDARIES1D. Levels or dimensions
    * outside these tables return null.
    */
   private String getSelectActionName() {
      GuiModelInfo guiModelInfo = this.getWindow().getGuiModelInfo(this.getWindow().getMainAxisTargetAxis());
      int spaceDim = guiModelInfo.getGeomInfo().getSDim();
      int selectionLevel;
      switch(guiModelInfo.getViewType()) {
      // Draw views take the level from their draw info, while sketch views never trigger a select
      // action.
      case DRAW:
         selectionLevel = guiModelInfo.getDrawInfo().getSelectionDim();
         break;
      case DRAWSKETCH:
         return null;
      default:
         selectionLevel = guiModelInfo.getSelectionDim();
      }

      switch(spaceDim) {
      case 3:
         switch(selectionLevel) {
         case -1:
            return SelectAction.Type.SELECTOBJECTS3D.getName();
         case 0:
            return SelectAction.Type.SELECTPOINTS3D.getName();
         case 1:
            return SelectAction.Type.SELECTEDGES3D.getName();
         case 2:
            return SelectAction.Type.SELECTBOUNDARIES3D.getName();
         case 3:
            return SelectAction.Type.SELECTDOMAINS3D.getName();
         default:
            return null;
         }
      case 2:
         switch(selectionLevel) {
         case -1:
            return SelectAction.Type.SELECTOBJECTS2D.getName();
         case 0:
            return SelectAction.Type.SELECTPOINTS2D.getName();
         case 1:
            return SelectAction.Type.SELECTBOUNDARIES2D.getName();
         case 2:
            return SelectAction.Type.SELECTDOMAINS2D.getName();
         default:
            return null;
         }
      case 1:
         switch(selectionLevel) {
         case -1:
            return SelectAction.Type.SELECTOBJECTS1D.getName();
         case 0:
            return SelectAction.Type.SELECTBOUNDARIES1D.getName();
         case 1:
            return SelectAction.Type.SELECTDOMAINS1D.getName();
         default:
            return null;
         }
      default:
         return null;
      }
   }

   @Override
   public void availableChanged(boolean available) {
      this.setEnabled(available);
   }

   /**
    * Registered only for the SHOW_FEATURE_SELECTION types, so a context switch refreshes their
    * label for the new feature.
    */
   public void modelContextChanged(CsModelContextEvent event) {
      this.updateSequenceState();
   }

   /**
    * Recomputes the enabled state first, because the text branch below reads isEnabled.
    */
   public void updateSequenceState() {
      this.updateEnabledState();
      // With an active selection or an enabled action, the label names the current context's
      // feature. Otherwise it falls back to the generic text.
      if(this.hasActiveFeatureSelection() || this.isEnabled()) {
         Object context = this.getWindow().getModelContext().getContext();
         String featureText = FlLocale.encode(this.getWindow().getDesktopDataModel().getFeatureDataProvider(context).getText(context).trim());
         // Defaults to singular wording when the current view is not a FeatureSelectionHost.
         int numberOfActiveFeatureSelections = 1;
         FeatureViewInfo viewInfo = this.getWindow().getFeatureViewManager().getCurrentView();
         if(viewInfo instanceof FeatureSelectionHost) {
            numberOfActiveFeatureSelections = ((FeatureSelectionHost)viewInfo).getNumberOfRefresherHandledActiveSelections();
         }

         // For example, a host reporting 3 handled selections with feature text "Foo" gives the
         // key "Show_selections_for_X#Foo", while 1 selection gives "Show_selection_for_X#Foo".
         String localeText = numberOfActiveFeatureSelections > 1?"Show_selections_for_X#" + featureText:"Show_selection_for_X#" + featureText;
         this.setText('#' + FlLocale.getString(localeText, true, false), false);
         this.setToolTip('#' + FlLocale.getString(localeText, true, false));
      } else {
         this.setText("Show_node_selections");
         this.setToolTip("Show_node_selections");
      }

   }

   public void updateEnabledState() {
      switch(this.type) {
      // Enabled exactly while the external select state handler is active.
      case ACTIVATE_PRESELECT:
         this.setEnabled(this.getWindow().getFeatureViewManager().getExternalSelectStateModeHandler().isActive());
         break;
      case SHOW_FEATURE_SELECTION_3D:
      case SHOW_FEATURE_SELECTION_2D:
      // Needs at least one active refresher and a selection mode of PRESELECT or EXTERNAL; either
      // condition failing disables the toggle.
      case SHOW_FEATURE_SELECTION_1D:
         SelectionMode selectionMode = this.getWindow().getSelectionManager(this.getWindow().getMainAxisTargetAxis()).getSelectionState().getMode();
         boolean activeSelections = this.hasActiveFeatureSelection();
         this.setEnabled(activeSelections && (selectionMode == SelectionMode.PRESELECT || selectionMode == SelectionMode.EXTERNAL));
         break;
      // The per-dimension push actions are always enabled.
      default:
         this.setEnabled(true);
      }

   }

   /**
    * False when the current view is not a FeatureSelectionHost or when no refresher is active,
    * including an empty refresher list.
    */
   private boolean hasActiveFeatureSelection() {
      FeatureViewInfo viewInfo = this.getWindow().getFeatureViewManager().getCurrentView();
      return viewInfo instanceof FeatureSelectionHost && (((FeatureSelectionHost)viewInfo).getFeatureSelectionRefreshers())
            .stream().anyMatch(FeatureSelectionRefresher::isRefresherActive);
   }

   @Override
   public UndoType getUndoType() {
      // Running these actions adds no undo entry.
      return UndoType.NONE;
   }

   /**
    * Each constant holds a text key, an icon, a selected icon (ACTIVATE_PRESELECT only), TOGGLE or
    * PUSH, and a bound select action (the per-dimension push types only). 2D has no edge constant,
    * and 1D has neither edge nor point constants.
    */
   public static enum Type {
      ACTIVATE_PRESELECT("New_selection", "new_selection.png", "new_selection_selected.png", CsAction.ActionType.TOGGLE, (SelectAction.Type)null),
      ACTIVATE_PRESELECT_OBJECT_3D("New_object_selection", "new_object_selection_3d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTOBJECTS3D),
      ACTIVATE_PRESELECT_DOMAIN_3D("New_domain_selection", "new_domain_selection_3d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTDOMAINS3D),
      ACTIVATE_PRESELECT_BOUNDARY_3D("New_boundary_selection", "new_boundary_selection_3d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTBOUNDARIES3D),
      ACTIVATE_PRESELECT_EDGE_3D("New_edge_selection", "new_edge_selection_3d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTEDGES3D),
      ACTIVATE_PRESELECT_POINT_3D("New_point_selection", "new_point_selection_3d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTPOINTS3D),
      ACTIVATE_PRESELECT_OBJECT_2D("New_object_selection", "new_object_selection_2d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTOBJECTS2D),
      ACTIVATE_PRESELECT_DOMAIN_2D("New_domain_selection", "new_domain_selection_2d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTDOMAINS2D),
      ACTIVATE_PRESELECT_BOUNDARY_2D("New_boundary_selection", "new_boundary_selection_2d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTBOUNDARIES2D),
      ACTIVATE_PRESELECT_POINT_2D("New_point_selection", "new_point_selection_2d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTPOINTS2D),
      ACTIVATE_PRESELECT_OBJECT_1D("New_object_selection", "new_object_selection_1d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTOBJECTS1D),
      ACTIVATE_PRESELECT_DOMAIN_1D("New_domain_selection", "new_domain_selection_1d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTDOMAINS1D),
      ACTIVATE_PRESELECT_BOUNDARY_1D("New_boundary_selection", "new_boundary_selection_1d.png", (String)null, CsAction.ActionType.PUSH, SelectAction.Type.SELECTBOUNDARIES1D),
      SHOW_FEATURE_SELECTION_3D("Show_node_selections", "show_node_selections_3d.png", (String)null, CsAction.ActionType.TOGGLE, (SelectAction.Type)null),
      SHOW_FEATURE_SELECTION_2D("Show_node_selections", "show_node_selections_2d.png", (String)null, CsAction.ActionType.TOGGLE, (SelectAction.Type)null),
      SHOW_FEATURE_SELECTION_1D("Show_node_selections", "show_node_selections_1d.png", (String)null, CsAction.ActionType.TOGGLE, (SelectAction.Type)null);

      private final String text;
      private final String icon;
      private final String selectedIcon;
      private final CsAction.ActionType actionType;
      private final SelectAction.Type selectAction;

      private Type(String text, String icon, String selectedIcon, CsAction.ActionType actionType, SelectAction.Type selectAction) {
         this.text = text;
         this.icon = icon;
         this.selectedIcon = selectedIcon;
         this.actionType = actionType;
         this.selectAction = selectAction;
      }

      /**
       * Lowercases with Locale.ENGLISH so the name does not depend on the default locale;
       * SHOW_FEATURE_SELECTION_2D becomes "preselect_show_feature_selection_2d".
       */
      public String getPreselectName() {
         return "preselect_" + this.name().toLowerCase(Locale.ENGLISH);
      }
   }
}
