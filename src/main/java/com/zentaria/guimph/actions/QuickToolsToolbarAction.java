/*
 * Keeps the quick tools toolbar selection valid by listening for removals of geometries and meshes
 * from the model and of features from the current geometry sequence. A GUI event listener moves
 * the feature-removal handler each time the current geometry changes. Every removal passes through
 * onListEvent, which clears the selection when a work plane target no longer resolves, or when
 * another item's target no longer names an entry of the changed list.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.util.exceptions.UnknownEntityException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

public class QuickToolsToolbarAction extends TooltipLocalizedAction implements IEventHandler {
    public static final String ACTION_NAME = "quicktoolsbtn";

    /**
     * Shared by the GUI listener and initialize; it is the sequence whose feature list currently
     * carries this handler.
     */
    private GeomSequence currentGeomSequence = null;

    public QuickToolsToolbarAction() {
        super(ACTION_NAME, new CsIcon("quicktools.png"), "Toolbar");
    }

    @Override
    public void initialize(DesktopWindow window) {
        ((MphDesktopWindow) window).getGuiEventManager().addListener(new IGuiEventListener() {
            @Override
            public void handleGuiEvent(GuiEvent event) {
                if (event.getType() == GuiEvent.Type.CURRENTGEOMCHANGED) {
                    //Move the feature removal listener to the new current geometry sequence
                    if (currentGeomSequence != null && !currentGeomSequence.getModel().isSavePoint() && currentGeomSequence.isInModel()) {
                        (new EventManagerWrapper(currentGeomSequence)).removeListQueuedEventHandler((ModelEntityList) currentGeomSequence.getFeature(),
                                "removeFeature", QuickToolsToolbarAction.this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                    }

                    // Anything other than a GeomSequence gives null, and then no feature listener
                    // is registered.
                    currentGeomSequence = (event.getGeomSequence() instanceof GeomSequence) ? (GeomSequence) event.getGeomSequence() : null;
                    if (currentGeomSequence != null && !currentGeomSequence.getModel().isSavePoint()) {
                        (new EventManagerWrapper(currentGeomSequence)).addListQueuedEventHandler((ModelEntityList) currentGeomSequence.getFeature(),
                                "removeFeature", QuickToolsToolbarAction.this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                    }
                }
            }
        });
        currentGeomSequence = null;
        Model model = ((MphDesktopWindow)window).getModel();
        EventManagerWrapper wrapper = new EventManagerWrapper(model);
        // Registers this object for REMOVECHILD on the geometry list and on the mesh list.
        wrapper.addListQueuedEventHandler((ModelEntityList) model.geom(), "geomRemoved", this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        wrapper.addListQueuedEventHandler(model.mesh(), "meshRemoved", this, NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    public void handleEvent(NodeEvent event) {
        this.onListEvent(new EventWrapper(event));
    }

    //Resets the selected quick tool when the entity it refers to has been removed
    private void onListEvent(EventWrapper eventWrapper) {
        // With no selected item there is nothing to check.
        String itemName = this.getSelectedItemName();
        if (itemName == null) {
            return;
        }
        // The selected item name is looked up as an action and cast to QuickToolsMenuItemAction.
        QuickToolsMenuItemAction itemAction = (QuickToolsMenuItemAction) this.getWindow().getActionManager().getAction(new CsActionInfo(itemName));
        String targetPath = itemAction.getTargetPath();
        ModelEntityList list = eventWrapper.getList();
        // Feature removals in a geometry only affect work plane items: the target path is split on
        // "/" and resolved again, and an UnknownEntityException clears the selection. Example:
        // "geom1/wp1" resolves from ["geom1", "wp1"].
        if (list instanceof GeomFeatureList) {
            if (itemAction.getItemType() == QuickToolsMenuItemAction.TYPE.WRKPLN) {
                try {
                    GeomSequenceUtil.resolveGeomSequence(targetPath.split("/"), list.getModel());
                } catch (UnknownEntityException e) {
                    this.clearSelection();
                }
            }
        } else {
            // For other lists, work plane items are left alone and any other item stays selected
            // only if a remaining tag equals its target path exactly.
            if (itemAction.getItemType() == QuickToolsMenuItemAction.TYPE.WRKPLN) {
                return;
            }
            boolean found = false;
            String[] tags;
            int length = (tags = list.tags()).length;
            for (int i = 0; i < length; ++i) {
                String tag = tags[i];
                if (targetPath.equals(tag)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.clearSelection();
            }
        }
    }
}
