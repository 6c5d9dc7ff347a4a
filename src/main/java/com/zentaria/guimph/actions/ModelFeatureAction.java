/*
 * Keeps the enabled state of a set of menus in step with the model's features. On initialize it
 * enables the menus if any tag from runWithProgressView names a menu that has items. Unless the
 * model is an application model, it then registers child add and remove handlers on the app
 * builder feature list and on each add-in import feature's list. It also registers change and
 * rename handlers on each feature of the tracked operation types. Each handler re-runs
 * hasMenuItems and passes the result to setMenusEnabled, and the add handler also attaches
 * handlers to newly added features. Subclasses supply the menu tags and gallery content, and can
 * opt out of add-in import.
 */
package com.zentaria.guimph.actions;

import com.zentaria.application.util.AppPropertyID;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.GalleryContent;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes an action that applies to a model feature. 
 *
 */


public abstract class ModelFeatureAction extends TargetedAction {
    
  /**
   * Operation types whose features drive menu state; they are matched with AppOperationID.isOfType
   * and PropFeatureUtil.findFeatures.
   */
  private AppOperationID[] operationIds;

  /**
   * Base for ribbon actions whose tooltip and ribbon help keys come from a help tag. For example,
   * help tag "mesh" yields "tooltiptext_mesh" and "ribbon_mesh", unless a subclass supplies a
   * custom key.
   */
  public static abstract class TooltipRibbonAction extends MphTargetedAction {
      /**
       * Holds the help tag passed to the constructor, not the action tag given to super.
       */
      private final String tag;
      
      public TooltipRibbonAction(String tag, String text, String helpTag,
                             String ribbonTip, CsIcon icon) {
          super(tag, text, ActionType.NORMAL,
              ribbonTip, icon, true, new KeyboardAccelerator[0]);
          this.tag = helpTag;
      }

      @Override
      protected UndoType updateSequenceState() {
          return UndoType.UNDOABLE;
      }
      
      @Override
      public String getEnhancedTooltipKey(){
          return "tooltiptext_"+this.tag;
      }

      @Override
      public String getRibbonHelpKey(){
          String key = getCustomRibbonHelpKey();
          // A null or empty custom key falls back to the "ribbon_" plus help tag form.
          if(FlStringUtil.isNullOrEmpty(key)){
              key = "ribbon_"+this.tag;
          }
          return key;
      }
      
      /**
       * Allow derived classes to override default ribbon help key choice
       */
      protected String getCustomRibbonHelpKey() {
          return null;
      }
      
      @Override
      public String getEnhancedTooltip(){
          String tip = getCustomEnhancedTooltip();
          // A null or empty custom tip falls back to the superclass tooltip.
          if(FlStringUtil.isNullOrEmpty(tip)){
              tip = super.getEnhancedTooltip();
          }
          return tip;
      }
      
      /**
       * Allow derived classes to override default tooltip choice
       */
      protected String getCustomEnhancedTooltip(){
          return null;
      }
  }
    
    /**
     * Narrows queued model events to those whose object is a PropFeature; events for other objects
     * are dropped.
     */
    private abstract class FeatureEventHandler extends NonEntityModelEventHandler {
        
        protected void handleEvent(EventWrapper e) {
            PrimitiveModelEntity object = e.getObject();
            if (object instanceof PropFeature) {
                handleFeature(e, (PropFeature) object);
            }
        }
        
        protected abstract void handleFeature(EventWrapper e, PropFeature feature);
    }
    
    private class FeatureAddHandler extends FeatureEventHandler {
        @Override
        protected void handleFeature(EventWrapper e, final PropFeature feature) {
            Model model = getWindow().getModel();
            // A feature of a tracked type gets change and rename handlers. When add-in import is
            // supported, an add-in import feature instead gets a scope-change handler and
            // child-list handlers, so features added inside it are tracked too.
            if (AppOperationID.isOfType(feature, operationIds)) {
                setMenusEnabled(hasMenuItems(getWindow().getModel()));
                addFeatureHandlers(model, feature);
            } else if (supportsAddinImport() && AppOperationID.isOfType(feature, new AppOperationID[]{AppOperationID.ADDIN_IMPORT})) {
                setMenusEnabled(hasMenuItems(getWindow().getModel()));
                
                addAddinImportHandlers(model, feature);
            }
        }
    }
    
    /**
     * Only re-evaluates the menu state; no handlers are detached from the removed feature.
     */
    private class FeatureRemoveHandler extends FeatureEventHandler {
        @Override
        protected void handleFeature(EventWrapper e, PropFeature feature) {
            if (AppOperationID.isOfType(feature, operationIds)) {
                setMenusEnabled(hasMenuItems(getWindow().getModel()));
            } else if (supportsAddinImport() && AppOperationID.isOfType(feature, new AppOperationID[]{AppOperationID.ADDIN_IMPORT})) {
                setMenusEnabled(hasMenuItems(getWindow().getModel()));
            }
        }
    }
    
    /**
     * Registered for show-in-model-builder changes, renames and add-in import scope changes; each
     * of these recomputes the menu enabled state.
     */
    private class FeatureChangeHandler extends FeatureEventHandler {
        @Override
        protected void handleFeature(EventWrapper e, final PropFeature feature) {
            if (AppOperationID.isOfType(feature, operationIds)) {
                setMenusEnabled(hasMenuItems(getWindow().getModel()));
            } else if (supportsAddinImport() && AppOperationID.isOfType(feature, new AppOperationID[]{AppOperationID.ADDIN_IMPORT})) {
                setMenusEnabled(hasMenuItems(getWindow().getModel()));
            }
        }
    }
    
    /**
     * 
     * @param tag
     * @param icon
     * @param text
     * @param operationIds
     */
    protected ModelFeatureAction(String tag, CsIcon icon, String text, AppOperationID... operationIds) {
        
        super(tag, icon, text);
        
        this.operationIds = operationIds;
        
    }
    
    public abstract GalleryContent getGalleryContent();
    
    /**
     * Returns true at the first tag from runWithProgressView that names a menu with at least one
     * item in the primary desktop's menu manager. Tags with no menu are skipped, and the model
     * argument is not consulted.
     */
    public boolean hasMenuItems(Model model) {
        
        String[] progressIds = runWithProgressView();
        
        for (final String progressId : progressIds) {
            CsMenu menu = getWindow().getPrimaryDesktop().getMenuManager().getMenu(progressId);
            if (menu != null && menu.getMenuItems().length > 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void initialize(DesktopWindow window) {
        Model model = getWindow().getModel();
        
        // Sets the menu state up front, so it is correct before any queued event arrives.
        setMenusEnabled(hasMenuItems(model));
        // Application models get no handlers, so their menu state stays as computed above.
        if(model.getModelType() != ModelType.APPLICATION_MODEL){
            for (final PropFeatureList appBuilderFeature : collectFeatureLists(model)) {
                addChildListHandlers(model, appBuilderFeature);
                
                // Existing features of the tracked types get their handlers here. Later additions
                // are caught by the child-list handlers registered just above.
                PropFeatureUtil.findFeatures(appBuilderFeature, operationIds).forEach(
                        feature -> addFeatureHandlers(model, feature));
            }
        }
    }
    
    /**
     * Returns the app builder feature list first. When add-in import is supported, it then adds
     * the child list of each ADDIN_IMPORT feature found in that list. Overriding this changes
     * which lists initialize watches.
     */
    protected List<PropFeatureList<?>> collectFeatureLists(Model model) {
        List<PropFeatureList<?>> lists = new ArrayList<>();
        lists.add(model.appBuilderFeature());
        if (supportsAddinImport()) {
            PropFeatureUtil.findFeatures(model.appBuilderFeature(), new IOperationID[]{AppOperationID.ADDIN_IMPORT}).forEach(
                    feature -> lists.add(feature.getFeature()));
        }
        return lists;
    }
    
    @Override
    protected void doAction() {
        
    }
    
    @Override
    protected void refresh() {
        
    }
    
    /**
     * Get the tags of the menus controlled by this action.
     * Derived classes need to overload this to specify which
     * @return Array with menu tags
     */
    protected abstract String[] runWithProgressView();
    
    /**
     * One FeatureChangeHandler serves both show-in-model-builder property changes and retag events
     * on the feature. The handler names include getTag(), so each action's registrations stay
     * distinct.
     */
    protected void addFeatureHandlers(Model model, PropFeature feature) {
        EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(model);
        FeatureChangeHandler handler = new FeatureChangeHandler();
        eventManagerWrapper.addPropertyQueuedEventHandler(feature,
                "Feature_show_in_model_builder_changed_" + getTag(),
                handler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
                new String[]{AppPropertyID.SHOW_IN_MODEL_BUILDER.getId()});
        eventManagerWrapper.addNamedQueuedEventHandler(feature,
                "Feature_renamed" + getTag(),
                handler, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
    }
    
    /**
     * Watches the add-in import scope property, then the import's own child list, so features
     * added inside the import are handled like top-level ones.
     */
    private void addAddinImportHandlers(Model model, PropFeature feature) {
        EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(model);
        FeatureChangeHandler handler = new FeatureChangeHandler();
        eventManagerWrapper.addPropertyQueuedEventHandler(feature,
                "Add-in_import_scope_changed_" + getTag(),
                handler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT,
                new String[]{AppPropertyID.ADDIN_IMPORT_SCOPE.getId()});
        
        addChildListHandlers(model, feature.getFeature());
    }
    
    /**
     * Listens for initialized child additions and for child removals on the list. Added children
     * are checked by FeatureAddHandler and, if they match, get their own handlers.
     */
    private void addChildListHandlers(Model model, ModelEntityList<?> list) {
        EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(model);
        eventManagerWrapper.addNamedQueuedEventHandler(list,
                "Added_child_" + getTag(),
                new FeatureAddHandler(),
                NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
        eventManagerWrapper.addListQueuedEventHandler(list,
                "Removed_child_" + getTag(),
                new FeatureRemoveHandler(),
                NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }

    /**
     * Enables or disables the controls for this action.
     * @param enabled
     */
    public void setMenusEnabled(boolean enabled) {
        // Walks the same tags as hasMenuItems, but looks each menu up in the window's own menu
        // manager; tags with no menu are skipped.
        for (final String progressId : runWithProgressView()) {
            
            CsMenu menu = getWindow().getMenuManager().getMenu(progressId);
            if (menu != null) {
                menu.setEnabled(enabled);
                menu.getMenuItems();
            }
        }
    }
    
    /**
     * If the action does not support add-in import, this method should be overloaded to return false.
     *
     * @return true if add-in import is supported, false if not
     */
    protected boolean supportsAddinImport() {
        return true;
    }

    /**
     * Adds a gallery to the given ribbon section using this action's tag, internal text, icon name
     * and the subclass's gallery content, and marks it large.
     */
    public CsRibbonAndMainMenuManager.CsRibbonGallery createRibbonGallery(CsRibbonAndMainMenuManager.CsRibbonSection model) {
        CsRibbonAndMainMenuManager.CsRibbonGallery gallery = model.addGallery(getTag(),
                getInternalText(), getIcon().getName(), getGalleryContent());
        gallery.setActionSize(ActionSize.LARGE);
        return gallery;
    }
}
