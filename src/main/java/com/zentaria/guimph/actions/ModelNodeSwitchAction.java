/*
 * Toolbar action for switching the working model node. It keeps its state in step with the GUI's
 * current node and with retag and rename events on model nodes. initialize registers a GUI event
 * listener: on a current-node change it computes a tag from that node and checks whether every
 * node is a mesh part, then passes both to applyActionState. For non-application models,
 * initialize also registers queued named handlers for retag and rename on all children of the
 * model node list. Those events arrive in handleEvent, which passes them to updateNodeAction.
 * dispose removes both handlers before calling super.dispose.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ModelNodeList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsIcon;

import java.util.Iterator;

//
// Toolbar button action to switch to working in a different modelnode.
//
public class ModelNodeSwitchAction extends NodeToolbarAction implements IEventHandler
{
  public static final String MODEL_NODE_SWITCH_TAG = "modelnodeswitchbutton";

  public ModelNodeSwitchAction()
  {
    super(MODEL_NODE_SWITCH_TAG, new CsIcon("model_3d.png"), "Select_component");
  }

  @Override
  public void initialize(final DesktopWindow window)
  {
    ((MphDesktopWindow) window).getGuiEventManager().addListener(new IGuiEventListener() {
      @Override
      public void handleGuiEvent(final GuiEvent event)
      {
        // Node changes are ignored for application models, matching the skipped handler
        // registration below.
        if (event.getType() == GuiEvent.Type.CURRENTMODELNODECHANGED && ((MphDesktopWindow) window).getModel().getModelType() != ModelType.APPLICATION_MODEL) {
          final ModelNode currentModelNode = ((MphDesktopWindow) event.getDesktop()).getGuiModel().getCurrentModelNode();
          // The tag stays null when there is no current model node.
          String tag = null;
          if (currentModelNode != null) {
            tag = ModelNodeSwitchAction.this.getTag() + QuickToolsMenuItemAction.buildToolbarName(QuickToolsMenuItemAction.TYPE.MODELNODE, currentModelNode.getTag());
          }
          // Starts true and turns false at the first node that is not MESH_PART; an empty node
          // list leaves it true.
          boolean bMeshPartsOnly = true;
          final ModelNodeList nodeList = ((MphDesktopWindow) event.getDesktop()).getModel().modelNode();
          final Iterator<ModelNode> i = nodeList.iterator();
          while (i.hasNext()) {
            if (i.next().getModelType() != MODEL_NODE_TYPES.MESH_PART) {
              bMeshPartsOnly = false;
              break;
            }
          }
          // When every node is a mesh part, or there are no nodes, the tag passed is null whatever
          // the current node is.
          ModelNodeSwitchAction.this.applyActionState(bMeshPartsOnly? null:tag, bMeshPartsOnly);
        }
      }
    });
    final Model model = this.getWindow().getModel();
    if (model.getModelType() != ModelType.APPLICATION_MODEL) {
      final EventManagerWrapper event = new EventManagerWrapper(model);
      // The handlers are named "compRetagged" and "compRenamed"; dispose must remove them with the
      // same arguments.
      event.addAllChildrenNamedQueuedEventHandler(this.getModel().modelNode(), "compRetagged", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
      event.addAllChildrenNamedQueuedEventHandler(this.getModel().modelNode(), "compRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
  }

  @Override
  public PrimitiveModelEntity getOwner()
  {
    // This action has no owning model entity.
    return null;
  }

  // implement IEventHandler interface
  @Override
  public void handleEvent(final NodeEvent e)
  {
    this.updateNodeAction(new EventWrapper(e));
  }

  private void updateNodeAction(final EventWrapper ev)
  {
    final PrimitiveModelEntity child = ev.getObject();
    // Events for entities that are no longer in the model change nothing.
    if (child.isInModel()) {
      final Object newValue = ev.getNewValue();
      String tag;
      // For a retag, the tag is the event's new value cast to String; for a rename, the entity's
      // current tag is used.
      if (ev.isRetagEvent()) {
        tag = (String) newValue;
      }
      else {
        tag = child.getTag();
      }
      final String fullTag = this.getTag() + QuickToolsMenuItemAction.buildToolbarName(QuickToolsMenuItemAction.TYPE.MODELNODE, tag);
      // The second flag here is true only when the node list is empty, which differs from the
      // mesh-part test in the GUI listener.
      this.applyActionState(fullTag, this.getWindow().getModel().modelNode().size() == 0);
    }
  }

  // Cleanup
  @Override
  public void dispose()
  {
    final Model model = this.getWindow().getModel();
    final EventManagerWrapper event = new EventManagerWrapper(model);
    // These removal calls mirror the registrations in initialize argument for argument.
    event.removeAllChildrenNamedQueuedEventHandler(this.getModel().modelNode(), "compRetagged", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    event.removeAllChildrenNamedQueuedEventHandler(this.getModel().modelNode(), "compRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    super.dispose();
  }

  @Override
  public String getTopicResourceKey()
  {
    return "model/select_component";
  }

  @Override
  public String getRibbonHelpKey()
  {
    return "modelnode";
  }
}
