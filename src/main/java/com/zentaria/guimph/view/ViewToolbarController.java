/*
 * Drives the view toolbar tabs (1D, 2D, 3D) for the view that holds the current model context.
 * updateMainToolbar shows the view's tab and enables the reset, hide and lighting actions, and
 * cleanupMainToolbar hides the tab and turns those actions off. Both go through updateToolbar,
 * which shows or hides the tab and registers or removes the rename, node text and preference
 * listeners. While a tab is shown it remembers the view tag and window, and any listener callback
 * uses them to refresh the tab title. A static map from window tag to controller records which
 * controller holds the listeners for each window, and entries are dropped when the tab is cleared
 * or the desktop closes.
 */
package com.zentaria.guimph.view;

import com.zentaria.core.view.CoreViewOperation;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.listener.DesktopListener;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphMenuManager;
import com.zentaria.guimph.actions.AddHideAction;
import com.zentaria.guimph.actions.ViewLightAction;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.edit.operations.IGuiViewOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.INodeTextListener;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewToolbarController implements IEventHandler, IGuiViewOperation, INodeTextListener, PreferenceListener
{
  private final ViewOperationID operationId;
  /**
   * Static, so it is shared by all controllers: the desktop listener is added only to the first
   * window on which any controller shows a view.
   */
  private static boolean listenerRegistered = false;

  private MphDesktopWindow window;
  private String tag = null;
  /**
   * Shared by all instances: window tag to the controller whose listeners are registered for that
   * window. Showing a view replaces the entry, clearing removes it, and DesktopWindowListener
   * removes it when the window closes.
   */
  private static Map<String, ViewToolbarController> windowRegistry = new HashMap<String, ViewToolbarController>();

  public ViewToolbarController(ViewOperationID operationId)
  {
    this.operationId = operationId;
  }

  public ViewOperationID getOperationId()
  {
    return this.operationId;
  }

  public FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature propFeature)
  {
    // Assumes the feature's operation is a CoreViewOperation, whose feature manager supplies the
    // groups.
    return FeatureGroupBuilder.createFeatureGroups(window,
        ((CoreViewOperation) propFeature.getOperation()).getFeatureManager(), propFeature);
  }

  @Override
  public String getIcon()
  {
    return this.operationId.getIcon();
  }

  public void updateMainToolbar(ContextInfo contextInfo, DesktopWindow window)
  {
    // Called with clearing off, so this also registers the listeners and remembers the view tag
    // and window.
    updateToolbar(contextInfo.getContext(), (MphDesktopWindow) window, false);

    /*
     * Get the node.
     */
    PrimitiveModelEntity node = (PrimitiveModelEntity) contextInfo.getContext();
    // Climbs the container chain from the context node itself up to the first View.
    while (node != null && !(node instanceof View))
    {
      node = node.getContainer();
    }
    View view = (View) node;

    /*
     * Enable reset view action.
     */
    CsActionManager actionManager = contextInfo.getDesktop().getActionManager();
    // The reset action is only enabled here, for operation ids listed in MODELVIEWS; other views
    // leave its state unchanged.
    if (ActionUtils.contains(ViewOperationID.MODELVIEWS, view.getOperationID()))
    {
      CsAction currentViewAction = actionManager.getAction(new CsActionInfo("resetcurrentviewaction"));
      currentViewAction.setEnabled(true);
    }

    /*
     * Enable hide action.
     */

    AddHideAction.Type actionType = this.getHideActionType(window, view.getGeomSequence());
    
    // Enabled exactly when getHideActionType finds a hide type for the view's geometry sequence.
    CsAction hideAction = actionManager.getAction(AddHideAction.Type.HIDE.getActionId());
    hideAction.setEnabled(actionType != null);

    /*
     * Update lighting buttons.
     */
    for (String action : ViewOperationID.LIGHTS)
    {
      // Each light action is looked up as "light_" plus its name and is updated with false here,
      // while cleanup passes true.
      ViewLightAction lightAction = (ViewLightAction) actionManager.getAction("light_" + action);
      lightAction.updateEnabled(false, view);
    }
  }
  
  public AddHideAction.Type getHideActionType(DesktopWindow window, IGeomSequence gSeq)
  {
    GuiInfo.GuiViewType viewType = ((IGuiModelInternal) ((MphDesktopWindow)window).getGuiModel()).getGuiView();
    // A null sequence means nothing can be hidden, whatever the view type.
    if (gSeq == null)
      return null;
    
    switch (viewType)
    {
      // POST and GEOM hide only main geometry.
      case POST:
      case GEOM:
        if (gSeq.isMainGeometry(false))
        {
          return AddHideAction.Type.GEOMHIDE;
        }
        else
        {
          return null;
        }
      case MESH:
      case MESHGEOM:
        // Mesh-defined sequences win: a sequence that is both mesh-defined and main geometry gets
        // MESHHIDE.
        if (gSeq.isDefinedByMesh())
        {
          return AddHideAction.Type.MESHHIDE;
        }
        else if (gSeq.isMainGeometry(false))
        {
          return AddHideAction.Type.GEOMHIDE;
        }
        else
        {
          return null;
        }
      case DRAWSKETCH:
      case DRAW:
        // Drawing views always get DRAWHIDE, without checking the sequence.
        return AddHideAction.Type.DRAWHIDE;
      default:
        if (gSeq.isMainGeometry(false))
        {
          return AddHideAction.Type.GEOMHIDE;
        }
        else
        {
          return null;
        }
    }
    
  }

  public void cleanupMainToolbar(Object context, DesktopWindow window)
  {
    // Looked up before updateToolbar so the lighting reset below can be passed the view, which may
    // be null.
    View modelView = this.findView(context);
    
    updateToolbar(context, (MphDesktopWindow) window, true);

    /*
     * disable reset view action
     */
    CsAction currentViewAction = window.getActionManager().getAction(new CsActionInfo("resetcurrentviewaction"));
    currentViewAction.setEnabled(false);
    
    /*
     * disable hide action
     */
    CsAction hideAction = window.getActionManager().getAction(AddHideAction.Type.HIDE.getActionId());
    hideAction.setEnabled(false);


    /*
     * Reset lighting buttons.
     */
    for (String action : ViewOperationID.LIGHTS)
    {
      ViewLightAction lightAction = (ViewLightAction) window.getActionManager().getAction("light_" + action);
      lightAction.updateEnabled(true, modelView);
    }
  }

  public PrimitiveModelEntity getOwner()
  {
    return null;
  }

  @Override
  public void handleEvent(NodeEvent event)
  {
    // Every listener callback only refreshes the tab title.
    refreshView();
  }

  @Override
  public void onNodeTypeChanged(NodeTextType type, boolean stateChanged)
  {
    refreshView();
  }

  @Override
  public void preferenceChanged(String key, String newValue)
  {
    refreshView();
  }

  private void refreshView()
  {
    // Relies on the tag and window remembered by the last show, and updates only while a view with
    // that tag still exists in the model.
    if (this.window.getModel().view().hasTag(this.tag))
    {
      this.updateMenuTitle((View) this.window.getModel().view().get(this.tag), this.window);
    }
  }

  public void updateToolbar(Object context, MphDesktopWindow window, boolean clearToolcars)
  {
    View view = this.findView(context);
    // A context outside any view falls back to the view of the window's current model context.
    if (view == null)
    {
      // Fall back to the view of the current model context.
      view = this.findView(window.getModelContext().getContext());
    }

    // Only views that are still in the model get their own tab.
    MphMenuManager.Tab viewTab = view != null && view.isInModel() ? this.getTab(view, window.getMenuManager()) : null;

    // Without a specific tab, all three view tabs get the same visibility: shown when updating,
    // hidden when clearing.
    if (viewTab == null)
    {
      // No tab for the view: update the visibility of all view tabs.
      for (MphMenuManager.Tab tab : new MphMenuManager.Tab[] { MphMenuManager.Tab.VIEW1D, MphMenuManager.Tab.VIEW2D,
          MphMenuManager.Tab.VIEW3D })
      {
        window.getMenuManager().setVisible(tab.getTabKey(), !clearToolcars);
      }
    }
    else
    {
      window.getMenuManager().setVisible(viewTab.getTabKey(), !clearToolcars);
    }

    if (view != null)
    {
      if (!clearToolcars)
      {
        this.updateMenuTitle(view, window);
      }

      EventManagerWrapper eventManager = new EventManagerWrapper(view);

      if (!clearToolcars)
      {
        // The handler is registered under the "viewRenamed" name, and the removal below must use
        // the same name, event and info to match it.
        eventManager.addNamedQueuedEventHandler(view, "viewRenamed", this, NAMED_EVENT.RENAME,
            MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);

        NodeTextType.addEventHandlers(this, NodeTextType.getOptionalTypes());

        if (!listenerRegistered)
        {
          window.addDesktopListener(new DesktopWindowListener());
          listenerRegistered = true;
        }

        // Overwrites any controller stored earlier for this window, so the stored entry is the one
        // to unregister on clearing.
        windowRegistry.put(window.getTag(), this);

        Preferences.getInstance().getPreferenceChangeManager()
            .addPreferenceListener("modelbuilder.buildertree.nodetoolbar", this);
      }
      else
      {
        // Unregisters the controller stored for this window, which is the one whose handlers were
        // added when the tab was shown, or this controller when no entry is stored.
        ViewToolbarController controller = windowRegistry.containsKey(window.getTag()) ? windowRegistry.remove(window.getTag()) : this;
        // Only removes the listeners when a controller is found in the registry or falls back to
        // this instance.
        if (controller != null)
        {
          eventManager.removeNamedQueuedEventHandler(view, "viewRenamed", controller, NAMED_EVENT.RENAME,
              MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);

          NodeTextType.removeEventHandlers(controller, NodeTextType.getOptionalTypes());
        }

        Preferences.getInstance().getPreferenceChangeManager()
            .removePreferenceListener("modelbuilder.buildertree.nodetoolbar", controller);
      }

      // The tag and window are kept only while the tab is shown, so refreshView works only between
      // a show and the next clear.
      if (!clearToolcars)
      {
        this.tag = view.tag();
        this.window = window;
      }
      else
      {
        this.tag = null;
        this.window = null;
      }
    }
    else
    {
      this.tag = null;
      this.window = null;
    }
  }

  private void updateMenuTitle(View view, MphDesktopWindow window)
  {
    MphMenuManager.Tab viewTab = this.getTab(view, window.getMenuManager());
    boolean useDisplayText = Preferences.getInstance().getBooleanPreference(
        "modelbuilder.buildertree.nodetoolbar");
    // A boolean preference chooses between the view's display string and its label, and the chosen
    // text is set as the tab title with a "#" prefix.
    String viewName = useDisplayText ? view.getDisplayString() : view.label();
    window.getMenuManager().setMenuTitle(viewTab.getTabKey(), "#" + viewName);
  }

  /**
   * Returns the context itself when it is a View, the nearest View among its containers when it is
   * another model entity, and null for anything else.
   */
  private View findView(Object context)
  {
    View view = null;
    if (context instanceof View)
    {
      view = (View) context;
    }
    else if (context instanceof PrimitiveModelEntity)
    {
      PrimitiveModelEntity node = (PrimitiveModelEntity) context;
      node = node.getContainer();
      while (node != null && !(node instanceof View))
      {
        node = node.getContainer();
      }
      view = (View) node;
    }
    return view;
  }

  private MphMenuManager.Tab getTab(View view, CsMenuManager menuManager)
  {
    // With no view, returns the first visible tab in the order 1D, 2D, 3D, or null if none is
    // visible.
    if (view == null)
    {
      for (MphMenuManager.Tab tab : new MphMenuManager.Tab[] { MphMenuManager.Tab.VIEW1D, MphMenuManager.Tab.VIEW2D,
          MphMenuManager.Tab.VIEW3D })
      {
        if (menuManager.getMenu(tab.getTabKey()).isVisible())
        {
          return tab;
        }
      }

      return null;
    }

    MphMenuManager.Tab tab;
    // Maps the view dimension to its tab, for example 2 gives VIEW2D; any dimension other than 1,
    // 2 or 3 throws.
    switch (view.getViewDim())
    {
      case 1:
        tab = MphMenuManager.Tab.VIEW1D;
        break;
      case 2:
        tab = MphMenuManager.Tab.VIEW2D;
        break;
      case 3:
        tab = MphMenuManager.Tab.VIEW3D;
        break;
      default:
        throw new IllegalArgumentException("View dimensions should never be anything else than 1, 2 or 3.");
    }

    return tab;
  }

  /**
   * Never vetoes closing, and removes the closed window's registry entry so the map does not keep
   * a controller for it.
   */
  private static class DesktopWindowListener implements DesktopListener
  {
    @Override
    public boolean canClose(DesktopWindow window)
    {
      return true;
    }

    @Override
    public void desktopClosed(DesktopWindow window)
    {
      windowRegistry.remove(window.getTag());
    }
  }
}
