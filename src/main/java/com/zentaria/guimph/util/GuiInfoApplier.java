/*
 * Copies the state described by a GuiInfo into the window's GuiModel when a context is applied. It
 * sets current nodes, physics, study, plot group, table and application items, then synchronizes
 * selections and the builder physics interface or application feature for the model type. It also
 * switches the view type, fills toolbars, shows optional views and selects diagram entities. The
 * context enter, exit and pick hooks do nothing here, and the GuiModelBase passed in is cast to
 * GuiModel throughout.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.ViewManager;
import com.zentaria.guigraphics.GraphicsGuiBase;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.model.GuiModelBase;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ViewHelper;
import com.zentaria.guimph.diagram.DiagramEntityEvent;
import com.zentaria.guimph.guimodel.DesignGuiModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.util.ModelType;
import com.zentaria.util.classes.TargetGuiType;

public class GuiInfoApplier extends GraphicsGuiBase {
    private MphDesktopWindow window;

    public GuiInfoApplier(MphDesktopWindow window) {
        this.window = window;
    }

    protected void onContextEntered(ContextInfo ctxInfo, IFeatureDataProvider provider,
                                    Model model, GraphicsPickContext pickContext, String containerTag) {

    }

    protected void onContextExited(ContextInfo ctxInfo, IFeatureDataProvider provider,
                                   Model model, GraphicsPickContext pickContext, String containerTag) {
    }

    protected void onPickContext(GraphicsPickContext context) {
    }

    /**
     * The model node is set only when GuiInfo prefers one, but the work plane is always set, even
     * when it is null.
     */
    protected void applyPreferredNode(GuiModelBase guiModel, GuiInfo guiInfo) {
        if (guiInfo.hasPreferredModelNode()) {
            ((GuiModel) guiModel).setCurrentModelNode(guiInfo.getModelNode());
        }

        ((GuiModel) guiModel).setCurrentWorkPlane(guiInfo.getWorkPlane());
    }

    /**
     * Each item is applied only when GuiInfo supplies it, except the application entity, which is
     * set for MODEL-type models even when null. Choosing physics also clears the multiphysics
     * selection.
     */
    protected void applyGuiState(GuiModelBase guiModel, GuiInfo guiInfo, Model model, ContextInfo ctxInfo) {
        GuiModel guiModelImpl = (GuiModel) guiModel;

        if (guiInfo.getPhysics() != null) {
            guiModelImpl.setCurrentPhysics(guiInfo.getPhysics());
            guiModelImpl.setMultiphysicsSelected(false);
        }

        if (guiInfo.getStudy() != null) {
            guiModelImpl.setCurrentStudy(guiInfo.getStudy());
        }

        if (guiInfo.getPlotGroup() != null) {
            guiModelImpl.setCurrentPlotGroup(guiInfo.getPlotGroup());
        }

        // Assumes the GuiModel is a DesignGuiModel whenever builder physics is supplied.
        if (guiInfo.getBuilderPhysics() != null) {
            ((DesignGuiModel) guiModelImpl).setCurrentBuilderPhysicsInterface(guiInfo.getBuilderPhysics());
        }

        if (guiInfo.getApplicationFeature() != null) {
            guiModelImpl.setCurrentApplicationFeature(guiInfo.getApplicationFeature());
        }

        if (model.getModelType() == ModelType.MODEL) {
            guiModelImpl.setCurrentApplicationEntity(guiInfo.getApplicationEntity());
        }

        if (guiInfo.hasPreferredTable(ctxInfo)) {
            guiModelImpl.setCurrentTable(guiInfo.getTable(ctxInfo));
        }

        // Current selections are re-synced only after a preferred node was applied, so that they
        // match the new node.
        if (guiInfo.hasPreferredModelNode()) {
            GuiModelUtil.syncCurrentSelections(guiModelImpl, model, false);
        }

        // The type-specific sync runs after all setters, so it sees the values applied above.
        if (model.getModelType() == ModelType.DESIGN) {
            GuiModelUtil.syncBuilderPhysicsInterface((DesignGuiModel) guiModelImpl, (Design) model);
        } else if (model.getModelType() == ModelType.MODEL) {
            GuiModelUtil.syncApplicationFeature(guiModelImpl, model);
        }

    }

    protected boolean allowsPhysicsSymbols(GuiInfo guiInfo) {
        return guiInfo.doesAllowPhysicsSymbols();
    }

    protected void hideViewMarkers() {
        window.setRenderViewMarkers(false);
    }

    /**
     * ctxInfo is unused here; the result comes from GuiInfo alone.
     */
    protected GuiInfo.GuiViewType resolveViewType(GuiInfo guiInfo, GuiInfo.GuiViewType viewType, ContextInfo ctxInfo) {
        return guiInfo.getGuiViewType(viewType);
    }

    /**
     * Only a changed view type is applied. When the type is unchanged, the current canvas view is
     * recorded instead.
     */
    protected void applyViewType(GuiInfo guiInfo, GuiModelBase guiModel, GuiInfo.GuiViewType viewType, ContextInfo ctxInfo) {
        GuiInfo.GuiViewType newType = resolveViewType(guiInfo, viewType, ctxInfo);
        if (newType != viewType) {
            guiModel.setGuiView(newType);
        } else {
            ViewHelper.recordCanvasView(window.getWidgetRecorder());
        }
    }

    /**
     * The main toolbar is always populated; multiphysics entries are updated only when there is
     * current physics.
     */
    protected void populateToolbars(ContextInfo ctxInfo, IFeatureDataProvider provider, GuiInfo guiInfo, GuiModelBase guiModel) {
        provider.populateMainToolbar(ctxInfo, window);
        Physics physics = ((GuiModel) guiModel).getCurrentPhysics();
        if (physics != null) {
            provider.updateMultiphysics(ctxInfo.getContext(), physics, window);
        }

    }

    protected void showOptionalView(GuiInfo guiInfo) {
        OptionalViewFactory.showView(guiInfo.getOptionalViewID(), window, false, ViewManager.ShowViewOperation.SHOW);
    }

    /**
     * A GuiInfo flag chooses between a bar name computed by the provider from the primary node,
     * the selected node and the current physics, and a fixed name stored in GuiInfo.
     */
    protected void selectDesktopToolBar(Object primaryNode, IFeatureDataProvider provider, GuiModelInfo guiModelInfo,
                                        GuiInfo guiInfo, GuiModelBase guiModel) {
        String barName;
        if (guiInfo.getGetPreferredDesktopToolBarNameFromProvider()) {
            barName = provider.getPreferredDesktopToolBarName(
                    primaryNode, guiModelInfo.getSelectedNode(),
                    ((GuiModel) guiModel).getCurrentPhysics());
        } else {
            barName = guiInfo.getDesktopToolBarName();
        }

        window.getMenuManager().select(barName, TargetGuiType.DESKTOP);
    }

    /**
     * Assumes the pick context's handler is a GraphicsUpdateHandler and sends its sketch renderer
     * a select event for the diagram feature.
     */
    protected void selectDiagramEntity(GraphicsPickContext pickContext, GuiInfo guiInfo) {
        DiagramEntityEvent event = new DiagramEntityEvent(guiInfo.getDiagramFeature(),
                DiagramEntityEvent.Operation.Select);
        ((GraphicsUpdateHandler) pickContext.getHandler()).getSketchRenderer().handleEvent2(event);
    }
}
