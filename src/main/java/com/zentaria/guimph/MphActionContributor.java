/*
 * Builds the desktop's command set and ribbon, then keeps enabled and visible states in step with
 * the model. addMainActions, addActions and addDevelActions register action objects with a
 * CsActionManager, mostly one per enum constant or operation id, and getAction creates further
 * actions on demand from a CsActionInfo. addMenuItems lays out the Home, Definitions, Materials,
 * Study and 1D/2D/3D view ribbon tabs and refers to those actions by tag; several galleries and
 * context menus rebuild their contents each time they open. initialize stores the window that
 * every update reads and subscribes the main window to GUI events, model node events and
 * show-more-options changes. Their handlers recompute enabled states from a ModelNodeFlags
 * snapshot of the current component, and addGraphicsMenuItems fills the selection section of the
 * graphics context menu.
 */
package com.zentaria.guimph;

import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.actions.ActionToolbarWrapper;
import com.zentaria.guimph.actions.AddGroupAction;
import com.zentaria.guimph.actions.CanvasViewAction;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.guimph.actions.GoToViewBtnAction;
import com.zentaria.guimph.actions.MphSelectArrowAction;
import com.zentaria.guimph.actions.SelectBoxAction;
import com.zentaria.guimph.actions.SelectBoxSettingsAction;
import com.zentaria.guimph.actions.SuppressHighlightAction;
import com.zentaria.guimph.actions.ColorsMenuAction;
import com.zentaria.guimph.actions.DrawSketchCanvasAction;
import com.zentaria.guimph.actions.ArrangeDiagramAction;
import com.zentaria.guimph.actions.CleanupDiagramAction;
import com.zentaria.guimph.actions.ReloadDiagramAction;
import com.zentaria.guimph.actions.DiagramObjectRotateAction;
import com.zentaria.guimph.actions.AddHideAction;
import com.zentaria.guimph.actions.AddMaterialAction;
import com.zentaria.guimph.actions.AddModelAction;
import com.zentaria.guimph.actions.AddMultiphysicsViewAction;
import com.zentaria.guimph.actions.AddNodeGroupAction;
import com.zentaria.guimph.actions.AddPairAction;
import com.zentaria.guimph.actions.AddPhysicsViewAction;
import com.zentaria.guimph.actions.AddStudyViewAction;
import com.zentaria.guimph.actions.AddToFeatureSelectionActionInfo;
import com.zentaria.guimph.actions.AddViewDimAction;
import com.zentaria.guimph.actions.ColorThemeAction;
import com.zentaria.guimph.actions.DesktopToolBarButtonLabelAction;
import com.zentaria.guimph.actions.DesktopToolBarDisplayMode;
import com.zentaria.guimph.actions.DevAction;
import com.zentaria.guimph.actions.ChoosePartLibraryAction;
import com.zentaria.guimph.actions.ExportReducedModelAction;
import com.zentaria.guimph.actions.LoadFromPartLibraryAction;
import com.zentaria.guimph.actions.OpenPartLibraryAction;
import com.zentaria.guimph.actions.ReducedModelImportAction;
import com.zentaria.guimph.actions.ReducedModelUpdateAction;
import com.zentaria.guimph.actions.ReplaceFromPartLibraryAction;
import com.zentaria.guimph.actions.ResetReducedModelAction;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.EditAction;
import com.zentaria.guimph.actions.ExpressionAction;
import com.zentaria.guimph.actions.ExternalMaterialActions;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.FullWindowAction;
import com.zentaria.guimph.actions.GroupNodesAction;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.guimph.actions.HideAction;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.actions.ImageCustomPresetAction;
import com.zentaria.guimph.actions.ImageSnapshotAction;
import com.zentaria.guimph.actions.InformationEntityAction;
import com.zentaria.guimph.actions.InsertComponentAction;
import com.zentaria.guimph.actions.LayoutAction;
import com.zentaria.guimph.actions.MaterialBrowserAction;
import com.zentaria.guimph.actions.MaterialsPaneAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.actions.ModelTreeToolbarAction;
import com.zentaria.guimph.actions.ModelTreeToolbarMenuAction;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.actions.MphCustomQuickAccessAction;
import com.zentaria.guimph.actions.NodeGroupAction;
import com.zentaria.guimph.actions.NodeGroupMoveInAction;
import com.zentaria.guimph.actions.NodeGroupMoveOutAction;
import com.zentaria.guimph.actions.NodeGroupingAction;
import com.zentaria.guimph.actions.ParametersAction;
import com.zentaria.guimph.actions.ParticleGridPreviewAction;
import com.zentaria.guimph.actions.PasteSelectionAction;
import com.zentaria.guimph.actions.PreSelectAction;
import com.zentaria.guimph.actions.PrefsCustomAction;
import com.zentaria.guimph.actions.PreviewLayeredShellAction;
import com.zentaria.guimph.actions.PrintAction;
import com.zentaria.guimph.actions.ProgressLogViewAction;
import com.zentaria.guimph.actions.PropActionToolbarInfo;
import com.zentaria.guimph.actions.QuickAccessPositionAction;
import com.zentaria.guimph.actions.SelectAction;
import com.zentaria.guimph.actions.ResetToDefault;
import com.zentaria.guimph.actions.ShowCommentsAndDocumentationAction;
import com.zentaria.guimph.actions.ShowExpandMoreOptionsAction;
import com.zentaria.guimph.actions.ShowDesktopToolBarGroupAction;
import com.zentaria.guimph.actions.StudyMenuBtnAction;
import com.zentaria.guimph.actions.UngroupNodesAction;
import com.zentaria.guimph.actions.UpdateAction;
import com.zentaria.guimph.actions.WebAction;
import com.zentaria.guimph.actions.WorkBenchAction;
import com.zentaria.guimph.actions.ExtraDimAction;
import com.zentaria.guimph.actions.ClearMatlabFunctionAction;
import com.zentaria.guimph.actions.CreatePlotAction;
import com.zentaria.guimph.actions.DiscardImportedDataAction;
import com.zentaria.guimph.actions.CreateSurfaceAction;
import com.zentaria.guimph.actions.ExportFunctionAction;
import com.zentaria.guimph.actions.ImportFunctionAction;
import com.zentaria.guimph.actions.FunctionOperationAction;
import com.zentaria.guimph.actions.PlotFunctionAction;
import com.zentaria.guimph.actions.RefreshFunctionAction;
import com.zentaria.guimph.actions.ReportPlotAction;
import com.zentaria.guimph.actions.GenerateSequencesAction;
import com.zentaria.guimph.actions.ConvertToDirectionalLightAction;
import com.zentaria.guimph.actions.InitialValueAction;
import com.zentaria.guimph.actions.LicensesViewAction;
import com.zentaria.guimph.actions.LoadComparisonAction;
import com.zentaria.guimph.actions.CompareWithClipBoardAction;
import com.zentaria.guimph.actions.ProbeOperationAction;
import com.zentaria.guimph.actions.ModelEntityComparisonAction;
import com.zentaria.guimph.actions.ModelNodeSwitchAction;
import com.zentaria.guimph.actions.FindAction;
import com.zentaria.guimph.actions.NodeTextToggleAction;
import com.zentaria.guimph.actions.MoveToNodeGroupAction;
import com.zentaria.guimph.actions.ShowExternalProcessViewAction;
import com.zentaria.guimph.actions.ShowTableViewAction;
import com.zentaria.guimph.actions.PairSwapAction;
import com.zentaria.guimph.actions.ParameterGroupSwitchAction;
import com.zentaria.guimph.actions.FeatureStateAction;
import com.zentaria.guimph.actions.PreferencesAction;
import com.zentaria.guimph.actions.ProbeCreateAction;
import com.zentaria.guimph.actions.UpdateProbesAction;
import com.zentaria.guimph.actions.ProbeUpdateAllAction;
import com.zentaria.guimph.actions.QuickAccessMoreCommandsAction;
import com.zentaria.guimph.actions.RecentFileAction;
import com.zentaria.guimph.actions.ImageFromPresetAction;
import com.zentaria.guimph.actions.RecentFileAction2;
import com.zentaria.guimph.actions.OpenRecoveryFileViewAction;
import com.zentaria.guimph.actions.RemoveSequencesAction;
import com.zentaria.guimph.actions.ResetCurrentViewAction;
import com.zentaria.guimph.actions.ResetLayoutAction;
import com.zentaria.guimph.actions.ResetViewAction;
import com.zentaria.guimph.actions.SelectionViewAction;
import com.zentaria.guimph.actions.SaveClusterDefaultsAction;
import com.zentaria.guimph.actions.StudyStatisticsAction;
import com.zentaria.guimph.actions.AnalysisOperationAction;
import com.zentaria.guimph.actions.CommonFeatureAction;
import com.zentaria.guimph.actions.CoordsysAction;
import com.zentaria.guimph.actions.ViewLightAction;
import com.zentaria.guimph.actions.OpenMaterialAction;
import com.zentaria.guimph.actions.AddToMaterialLibraryAction;
import com.zentaria.guimph.actions.SelectionAction;
import com.zentaria.guimph.actions.AddToFeatureSelectionAction;
import com.zentaria.guimph.actions.ViewAction2;
import com.zentaria.guimph.actions.ApplyViewAction;
import com.zentaria.guimph.actions.AttachToStudyAction;
import com.zentaria.guimph.actions.ClearPlotDataAction;
import com.zentaria.guimph.actions.ModelMethodAction;
import com.zentaria.guimph.actions.PlayerAction;
import com.zentaria.guimph.actions.PlayerPlayAction;
import com.zentaria.guimph.actions.ShowLegendsAction;
import com.zentaria.guimph.actions.ResultExecuteAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.guimph.actions.ClearSolutionsAction;
import com.zentaria.guimph.actions.CloseProgressWindowAction;
import com.zentaria.guimph.actions.CommonModelInputActions;
import com.zentaria.guimph.actions.CommonModelInputVisibilityAction;
import com.zentaria.guimph.actions.StudyComputeAction;
import com.zentaria.guimph.actions.StudyComputeFromSelectedAction;
import com.zentaria.guimph.actions.ContinueStudyAction;
import com.zentaria.guimph.actions.DetachFromStudyAction;
import com.zentaria.guimph.actions.CheckoutLicenseAction;
import com.zentaria.guimph.actions.DisableInAllStudiesAction;
import com.zentaria.guimph.actions.ComputeSelectedStepAction;
import com.zentaria.guimph.actions.ComputeToSelectedAction;
import com.zentaria.guimph.actions.CreateSolutionCopyAction;
import com.zentaria.guimph.actions.CplOperationAction;
import com.zentaria.guimph.actions.CopySelectionAction;
import com.zentaria.guimph.actions.OpenDebugLogViewAction;
import com.zentaria.guimph.actions.OpenApplicationEditorAction;
import com.zentaria.guimph.actions.CreateShortcutAction;
import com.zentaria.guimph.actions.MinimizeRibbonAction;
import com.zentaria.guimph.actions.RunApplicationAction;
import com.zentaria.guimph.actions.DontShowHiddenArrowAction;
import com.zentaria.guimph.actions.OpenMessageViewAction;
import com.zentaria.guimph.actions.StudyUpdateAction;
import com.zentaria.guimph.actions.FeatureInfoAction;
import com.zentaria.guimph.functions.FunctionMenuBuilder;
import com.zentaria.guimph.modlib.AddinLibraryHelper;
import com.zentaria.guimph.modlib.LibraryActionInfo;
import com.zentaria.guimph.modlib.LibraryUpdateViewAction;
import com.zentaria.guimph.prop.ShowSelectionAction;
import com.zentaria.guimph.showoptions.ShowMoreOptionsAction;
import com.zentaria.guimph.study.StudyOperation;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.analysis.StudyReferenceAnalysisID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PhysicsList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiGeomOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.MaterialToLibraryActionInfo;
import com.zentaria.model.edit.util.NodeGroupMoveToActionInfo;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.matlib.MaterialFunction;
import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MphMaterialLibrary;
import com.zentaria.model.operations.CoordsysID;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IViewOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.cpl.CplOperationID;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID.AddContext;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID.RibbonGroup;
import com.zentaria.model.operations.operationID.ExtraDimOperationID;
import com.zentaria.model.operations.operationID.FunctionOperationID;
import com.zentaria.model.operations.operationID.IMaterialOperationID;
import com.zentaria.model.operations.operationID.MaterialOperationID;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.ComponentUtil;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.actions.CsRadioActionGroup;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

import java.util.List;

/**
 * Contributes the main desktop actions, the ribbon tabs and the graphics context menu items.
 */
public class MphActionContributor extends MphAbstractActionContributor
                                  implements IGuiEventListener, ShowOptionsHandler, IEventHandler {

    /**
     * Desktop set by initialize. Every update method and the no-argument ModelNodeFlags
     * constructor read it, so none of them can run before initialize has stored a window.
     */
    private MphDesktopWindow window;

    /**
     * Registers the desktop's main actions. Most loops add one action per constant of that
     * action's Type enum, so a new constant gets an action here with no change to this method.
     * Helper methods register the graphics, function, probe, selection, material, common feature,
     * coordinate system and developer groups partway through. Ribbon code below refers to these
     * actions by tag, and update methods such as updateCoordsysActionsEnabled call getAction on
     * some of them without a null check, so those actions must be registered for the updates to
     * work.
     */
    public void addMainActions(CsActionManager manager) {
        for (FileAction.Type type : FileAction.Type.values()) {
            manager.addAction(new FileAction(type));
        }
        for (EditAction.Type type : EditAction.Type.values()) {
            manager.addAction(new EditAction(type));
        }
        for (MphCustomQuickAccessAction.Type type : MphCustomQuickAccessAction.Type.values()) {
            manager.addAction(new MphCustomQuickAccessAction(type));
        }
        manager.addAction(new RecentFileAction());
        manager.addAction(new QuickAccessMoreCommandsAction());
        for (QuickAccessPositionAction.Type type : QuickAccessPositionAction.Type.values()) {
            manager.addAction(new QuickAccessPositionAction(type));
        }
        manager.addAction(new MinimizeRibbonAction());
        // The layout actions share one radio group, so checking one layout unchecks the rest. The
        // toolbar button label actions and the toolbar display mode actions below each get a
        // separate group of their own, so a choice in one group does not clear the other.
        CsRadioActionGroup layoutGroup = new CsRadioActionGroup();
        for (LayoutAction.Type type : LayoutAction.Type.values()) {
            manager.addAction(new LayoutAction(type, layoutGroup));
        }
        manager.addAction(new ResetLayoutAction(""));
        for (ShowDesktopToolBarGroupAction.Type type : ShowDesktopToolBarGroupAction.Type.values()) {
            manager.addAction(new ShowDesktopToolBarGroupAction(type));
        }
        CsRadioActionGroup desktopToolBarRadioEnabledGroup = new CsRadioActionGroup();
        for (DesktopToolBarButtonLabelAction.Type type : DesktopToolBarButtonLabelAction.Type.values()) {
            manager.addAction(new DesktopToolBarButtonLabelAction(type, desktopToolBarRadioEnabledGroup));
        }
        CsRadioActionGroup desktopToolBarDisplayModeRadioEnabledGroup = new CsRadioActionGroup();
        for (DesktopToolBarDisplayMode.Type type : DesktopToolBarDisplayMode.Type.values()) {
            manager.addAction(new DesktopToolBarDisplayMode(type, desktopToolBarDisplayModeRadioEnabledGroup));
        }
        for (ExpressionAction.Type type : ExpressionAction.Type.values()) {
            manager.addAction(new ExpressionAction(type));
        }
        for (HelpAction.Type type : HelpAction.Type.values()) {
            manager.addAction(new HelpAction(type));
        }
        for (UpdateAction.Type type : UpdateAction.Type.values()) {
            manager.addAction(new UpdateAction(type));
        }
        for (WebAction.Type type : WebAction.Type.values()) {
            manager.addAction(new WebAction(type));
        }
        manager.addAction(new RunApplicationAction());

        for (WorkBenchAction.Type type : WorkBenchAction.Type.values()) {
            manager.addAction(new WorkBenchAction(type));
        }
        for (ModelEntityAction.Type type : ModelEntityAction.Type.values()) {
            manager.addAction(new ModelEntityAction(type));
        }
        for (AddModelAction.Type type : AddModelAction.Type.values()) {
            manager.addAction(new AddModelAction(type));
        }
        for (ParametersAction.Type type : ParametersAction.Type.values()) {
            manager.addAction(new ParametersAction(type));
        }
        for (AddPairAction.Type type : AddPairAction.Type.values()) {
            manager.addAction(new AddPairAction(type));
        }
        for (AddGroupAction.Type type : AddGroupAction.Type.values()) {
            manager.addAction(new AddGroupAction(type));
        }
        for (AddHideAction.Type type : AddHideAction.Type.values()) {
            manager.addAction(new AddHideAction(type));
        }
        for (HideAction.Type type : HideAction.Type.values()) {
            manager.addAction(new HideAction(type));
        }
        manager.addAction(new DontShowHiddenArrowAction());
        for (HideSettingsAction.Type type : HideSettingsAction.Type.values()) {
            manager.addAction(new HideSettingsAction(type));
        }
        for (PasteSelectionAction.Type type : PasteSelectionAction.Type.values()) {
            manager.addAction(new PasteSelectionAction(type));
        }
        manager.addAction(new CopySelectionAction());
        addGraphicsActions(manager);
        for (PreSelectAction.Type type : PreSelectAction.Type.values()) {
            // Each preselect action is handed the manager, as the select and box select actions in
            // addGraphicsActions are. addGraphicsMenuItems later adds these preselect actions to
            // the graphics context menu by their preselect names.
            manager.addAction(new PreSelectAction(type, manager));
        }
        for (NodeGroupingAction.Type type : NodeGroupingAction.Type.values()) {
            manager.addAction(new NodeGroupingAction(type));
        }
        manager.addAction(new CommonModelInputVisibilityAction());
        // The Default Model Inputs' Reset all (their view enables it while a value is set) and Refresh.
        manager.addAction(new CommonModelInputActions(CommonModelInputActions.Type.CMINPUT_RESET_ALL));
        manager.addAction(new CommonModelInputActions(CommonModelInputActions.Type.CMINPUT_REFRESH));
        // One coupling action per CplOperationID.ID and one extra dimension action per
        // ExtraDimOperationID. updateDefinitionsMenuState later enables the
        // extradim_AttachDimensions and extradim_Integration tags, but only when actions with
        // those tags exist in the manager.
        for (CplOperationID.ID cplId : CplOperationID.ID.values()) {
            manager.addAction(new CplOperationAction(cplId));
        }
        for (ExtraDimOperationID extraDimId : ExtraDimOperationID.values()) {
            manager.addAction(new ExtraDimAction(extraDimId));
        }
        // Four numbered recent file entries, with indices 0 to 3.
        for (int i = 0; i < 4; i++) {
            manager.addAction(new RecentFileAction2(i));
        }
        // Each model view id and each result view id gets two objects: a model operation from
        // OperationManager and its GUI data from GuiOperationManager. ViewAction2 pairs the two.
        // The light ids in the next loop follow the same pattern with ViewLightAction.
        for (String id : ActionUtils.concat(ViewOperationID.MODELVIEWS, ViewOperationID.RESULTVIEWS)) {
            // The cast assumes that the VIEW factory returns an IViewOperation for each of these
            // ids. Any other result throws ClassCastException while the actions are being
            // registered.
            IViewOperation op = (IViewOperation) OperationManager.create(OperationType.VIEW, id);
            IGuiOperation dataOp = GuiOperationManager.createFeatureData(OperationType.VIEW, id);
            manager.addAction(new ViewAction2(op, dataOp));
        }
        for (String id : ViewOperationID.LIGHTS) {
            IViewOperation op = (IViewOperation) OperationManager.create(OperationType.VIEW, id);
            IGuiOperation dataOp = GuiOperationManager.createFeatureData(OperationType.VIEW, id);
            manager.addAction(new ViewLightAction(op, dataOp));
        }
        for (GroupNodesAction.Type type : GroupNodesAction.Type.values()) {
            manager.addAction(new GroupNodesAction(type));
        }
        for (UngroupNodesAction.Type type : UngroupNodesAction.Type.values()) {
            manager.addAction(new UngroupNodesAction(type));
        }
        for (NodeGroupAction.Type type : NodeGroupAction.Type.values()) {
            manager.addAction(new NodeGroupAction(type));
        }
        for (AddNodeGroupAction.Type type : AddNodeGroupAction.Type.values()) {
            manager.addAction(new AddNodeGroupAction(type));
        }
        for (NodeGroupMoveOutAction.Type type : NodeGroupMoveOutAction.Type.values()) {
            manager.addAction(new NodeGroupMoveOutAction(type));
        }
        for (NodeGroupMoveInAction.Type type : NodeGroupMoveInAction.Type.values()) {
            manager.addAction(new NodeGroupMoveInAction(type));
        }
        for (FullWindowAction.Type type : FullWindowAction.Type.values()) {
            manager.addAction(new FullWindowAction(type));
        }
        manager.addAction(new PreferencesAction());
        manager.addAction(new LicensesViewAction());
        addFunctionActions(manager);
        addProbeActions(manager);
        addSelectionActions(manager);
        manager.addAction(new OpenRecoveryFileViewAction());
        manager.addAction(new SelectionViewAction());
        manager.addAction(new OpenMessageViewAction());
        manager.addAction(new OpenDebugLogViewAction());
        manager.addAction(new OpenApplicationEditorAction());
        manager.addAction(new CreateShortcutAction());
        for (ProgressLogViewAction.Type type : ProgressLogViewAction.Type.values()) {
            manager.addAction(new ProgressLogViewAction(type));
        }
        for (MaterialBrowserAction.Type type : MaterialBrowserAction.Type.values()) {
            manager.addAction(new MaterialBrowserAction(type));
        }
        for (MaterialsPaneAction.Type type : MaterialsPaneAction.Type.values()) {
            manager.addAction(new MaterialsPaneAction(type));
        }
        for (AddPhysicsViewAction.Type type : AddPhysicsViewAction.Type.values()) {
            manager.addAction(new AddPhysicsViewAction(type));
        }
        for (AddMultiphysicsViewAction.Type type : AddMultiphysicsViewAction.Type.values()) {
            manager.addAction(new AddMultiphysicsViewAction(type));
        }
        for (AddStudyViewAction.Type type : AddStudyViewAction.Type.values()) {
            manager.addAction(new AddStudyViewAction(type));
        }
        for (LibraryUpdateViewAction.Type type : LibraryUpdateViewAction.Type.values()) {
            manager.addAction(new LibraryUpdateViewAction(type));
        }
        manager.addAction(new ShowTableViewAction());
        manager.addAction(new ShowExternalProcessViewAction());
        addMaterialActions(manager);
        addCommonFeatureActions(manager);
        addCoordsysActions(manager);
        // Two equation view actions, each given as a tag, a label key and an icon file.
        manager.addAction(new FeatureInfoAction("update_equation_view_action", "Refresh_equations", "refresh.png"));
        manager.addAction(new FeatureInfoAction("restore_equation_view_locks_action", "Reset_all", "reset_to_default.png"));
        for (ImageCustomPresetAction.Type type : ImageCustomPresetAction.Type.values()) {
            manager.addAction(new ImageCustomPresetAction(type));
        }
        manager.addAction(new ImageFromPresetAction());
        for (ModelTreeToolbarAction.Type type : ModelTreeToolbarAction.Type.values()) {
            manager.addAction(new ModelTreeToolbarAction(type));
        }
        for (ModelTreeToolbarMenuAction.Type type : ModelTreeToolbarMenuAction.Type.values()) {
            manager.addAction(new ModelTreeToolbarMenuAction(type));
        }
        for (ShowCommentsAndDocumentationAction.Type type : ShowCommentsAndDocumentationAction.Type.values()) {
            manager.addAction(new ShowCommentsAndDocumentationAction(type));
        }
        manager.addAction(new ShowMoreOptionsAction());
        for (ShowExpandMoreOptionsAction.Type type : ShowExpandMoreOptionsAction.Type.values()) {
            manager.addAction(new ShowExpandMoreOptionsAction(type));
        }
        for (ResetToDefault.Type type : ResetToDefault.Type.values()) {
            manager.addAction(new ResetToDefault(type));
        }
        manager.addAction(new PairSwapAction());
        manager.addAction(new AttachToStudyAction());
        manager.addAction(new DetachFromStudyAction());
        manager.addAction(new StudyComputeAction());
        // Compute and initial values hand their update state to this zoom-extents instance.
        manager.addAction(new ModelMethodAction(ZoomAction.Type.ZOOMEXTENTS));
        manager.addAction(new ContinueStudyAction());
        manager.addAction(new GenerateSequencesAction());
        manager.addAction(new RemoveSequencesAction());
        manager.addAction(new ClearSolutionsAction());
        manager.addAction(new CreateSolutionCopyAction());
        manager.addAction(new StudyStatisticsAction());
        manager.addAction(new StudyUpdateAction());
        manager.addAction(new InitialValueAction());
        // The second initial value action is registered under the tag study_studyinitsol, which is
        // the tag the Study tab's study section places on the ribbon.
        manager.addAction(new InitialValueAction("study_studyinitsol"));
        manager.addAction(new InitStudyToolbarAction());
        manager.addAction(new ComputeSelectedStepAction());
        manager.addAction(new ComputeToSelectedAction());
        manager.addAction(new StudyComputeFromSelectedAction());
        manager.addAction(new ComputeSelectedStudyAction());
        for (StudyToolbarMenuItemActionTrigger.Type type : StudyToolbarMenuItemActionTrigger.Type.values()) {
            manager.addAction(new StudyToolbarMenuItemActionTrigger(type));
        }
        manager.addAction(new SaveClusterDefaultsAction());
        for (DuplicateAction.Type type : DuplicateAction.Type.values()) {
            manager.addAction(new DuplicateAction(type));
        }
        // One toggle for each optional node text type that NodeTextType returns.
        for (NodeTextType nodeTextType : NodeTextType.getOptionalTypes()) {
            manager.addAction(new NodeTextToggleAction(nodeTextType));
        }
        for (StudyMenuBtnAction.Type type : StudyMenuBtnAction.Type.values()) {
            manager.addAction(new StudyMenuBtnAction(type));
        }
        manager.addAction(new ModelNodeSwitchAction());
        manager.addAction(new ParameterGroupSwitchAction());
        // Each analysis id that can appear on a study toolbar gets an AnalysisOperationAction
        // here. The Study tab later adds ribbon entries tagged with StudyFeatureID ids.
        // getAction's ANALYSIS case builds the same kind of action for any analysis tag that is
        // requested on demand.
        for (String opID : StudyFeatureID.getAllToolBarOperationsIDs()) {
            IOperation op = OperationManager.create(OperationType.ANALYSIS, opID);
            manager.addAction(new AnalysisOperationAction(op));
        }
        // The study menu's Study Reference entry (StudyOperation) adds its step as the toolbar operations do.
        manager.addAction(new AnalysisOperationAction(OperationManager.create(OperationType.ANALYSIS, StudyReferenceAnalysisID.StudyReference.id())));
        for (ImageSnapshotAction.Type type : ImageSnapshotAction.Type.values()) {
            manager.addAction(new ImageSnapshotAction(type));
        }
        for (PrintAction.Type type : PrintAction.Type.values()) {
            manager.addAction(new PrintAction(type));
        }
        manager.addAction(new CloseProgressWindowAction());
        manager.addAction(new FindAction());
        for (InsertComponentAction.InsertType type : InsertComponentAction.InsertType.values()) {
            manager.addAction(new InsertComponentAction(type));
        }
        addDevelActions(manager);
        manager.addAction(new OpenPartLibraryAction());
        manager.addAction(new LoadFromPartLibraryAction());
        manager.addAction(new ChoosePartLibraryAction());
        manager.addAction(new ReplaceFromPartLibraryAction());
        manager.addAction(new ReducedModelImportAction());
        manager.addAction(new ReducedModelUpdateAction());
        manager.addAction(new ResetReducedModelAction());
        manager.addAction(new ExportReducedModelAction());
        manager.addAction(new FeatureStateAction("physicsSymbolButtonsPressed", true));
        manager.addAction(new FeatureStateAction("physicsSymbolButtonsPressed_1", false));
        manager.addAction(new ClearPlotDataAction());
        for (PlayerAction.Type type : PlayerAction.Type.values()) {
            manager.addAction(new PlayerAction(type));
        }
        for (PlayerPlayAction.Type type : PlayerPlayAction.Type.values()) {
            manager.addAction(new PlayerPlayAction(type));
        }
        manager.addAction(new ShowLegendsAction());
        for (ResultExecuteAction.Type type : ResultExecuteAction.Type.values()) {
            manager.addAction(new ResultExecuteAction(type));
        }
        manager.addAction(new LoadComparisonAction());
        for (CompareWithClipBoardAction.Type type : CompareWithClipBoardAction.Type.values()) {
            manager.addAction(new CompareWithClipBoardAction(type));
        }
        // The comparison action is registered twice: once as a push button and once as a toggle.
        manager.addAction(new ModelEntityComparisonAction(CsAction.ActionType.PUSH));
        manager.addAction(new ModelEntityComparisonAction(CsAction.ActionType.TOGGLE));
        for (InformationEntityAction.InfoActionType type : InformationEntityAction.InfoActionType.values()) {
            manager.addAction(new InformationEntityAction(type));
        }
        manager.addAction(new ShowSelectionAction("Expression", 5));
        manager.addAction(new ShowSelectionAction("Shape", 5));
        manager.addAction(new ShowSelectionAction("Weak", 5));
        manager.addAction(new ShowSelectionAction("Constraint", 5));
        manager.addAction(new ShowSelectionAction("StatMatrix", 2));
        for (ParamGroupCaseResetFromGroupAction.Type type : ParamGroupCaseResetFromGroupAction.Type.values()) {
            manager.addAction(new ParamGroupCaseResetFromGroupAction(type));
        }
        for (PrefsCustomAction.Type type : PrefsCustomAction.Type.values()) {
            manager.addAction(new PrefsCustomAction(type));
        }
        manager.addAction(new AddinLibraryHelper.LibraryAddinImportAction());
    }

    /**
     * Registers one function action per function operation id, including ids that the current
     * licenses do not cover, followed by the function tool actions. For each id that
     * MaterialFunction lists, a second action is added under the tag material_function_ plus the
     * id. That second action reuses the operation's description and icon.
     */
    private void addFunctionActions(CsActionManager manager1) {
        for (String opId : FunctionOperationID.ALL_REGARDLESS_OF_LICENSE()) {
            IOperation op = OperationManager.create(OperationType.FUNCTION, opId);
            IGuiOperation dataOp = GuiOperationManager.createFeatureData(OperationType.FUNCTION, opId);
            manager1.addAction(new FunctionOperationAction(op, dataOp));
            // For example, an id of Analytic gives the tag material_function_Analytic. The
            // Property groups section of the Materials tab and disableMaterialMenuItems both use
            // that tag.
            if (ActionUtils.contains(MaterialFunction.getMaterialFunctions(), opId)) {
                manager1.addAction(new OpenMaterialAction("material_function_" + opId, op.getDescription(), new CsIcon(dataOp.getIcon())));
            }
        }
        manager1.addAction(new ClearMatlabFunctionAction());
        manager1.addAction(new DiscardImportedDataAction());
        manager1.addAction(new ExportFunctionAction());
        manager1.addAction(new ImportFunctionAction());
        manager1.addAction(new RefreshFunctionAction());
        manager1.addAction(new PlotFunctionAction());
        manager1.addAction(new ReportPlotAction());
        manager1.addAction(new CreatePlotAction());
        manager1.addAction(new CreateSurfaceAction());
    }

    /**
     * The graphics window's actions: zoom, camera, display toggles, go to view, selection in the
     * graphics and the diagram commands, by the ids the graphics toolbars and menus refer to.
     */
    private void addGraphicsActions(CsActionManager manager1) {
        // ZOOMBOX comes first in the enum: the keep-enabled toggle looks it up when it is created.
        for (ZoomAction.Type type : ZoomAction.Type.values()) {
            manager1.addAction(ZoomAction.create(type, manager1));
        }
        for (CanvasViewAction.Type type : CanvasViewAction.Type.values()) {
            manager1.addAction(new CanvasViewAction(type));
        }
        for (ViewAction.Type type : ViewAction.Type.values()) {
            manager1.addAction(new ViewAction(type));
        }
        for (GoToViewBtnAction.Type type : GoToViewBtnAction.Type.values()) {
            manager1.addAction(new GoToViewBtnAction(type));
        }
        for (SelectAction.Type type : SelectAction.Type.values()) {
            manager1.addAction(new SelectAction(type, manager1));
        }
        // The select actions name one arrow per dimension, that of the domain type.
        for (int sdim = 1; sdim <= 3; sdim++) {
            manager1.addAction(new MphSelectArrowAction(SelectAction.Type.domainTypeForDim(sdim)));
        }
        for (SelectBoxAction.Type type : SelectBoxAction.Type.values()) {
            manager1.addAction(new SelectBoxAction(type, manager1));
        }
        for (SelectBoxSettingsAction.Type type : SelectBoxSettingsAction.Type.values()) {
            manager1.addAction(new SelectBoxSettingsAction(type, manager1));
        }
        manager1.addAction(new SuppressHighlightAction());
        manager1.addAction(new ColorsMenuAction());
        for (DrawSketchCanvasAction.Type type : DrawSketchCanvasAction.Type.values()) {
            manager1.addAction(new DrawSketchCanvasAction(type));
        }
        manager1.addAction(new ArrangeDiagramAction());
        manager1.addAction(new CleanupDiagramAction());
        manager1.addAction(new ReloadDiagramAction());
        for (DiagramObjectRotateAction.Type type : DiagramObjectRotateAction.Type.values()) {
            manager1.addAction(new DiagramObjectRotateAction(type));
        }
    }

    /**
     * One SelectionAction per selection operation id, each built from its operation and its GUI
     * data. The Selections section of the Definitions tab and updateDefinitionsMenuState look
     * these actions up by SelectionOperationID.getActionTag. The ball/disk selection action and
     * the color theme actions are added separately.
     */
    private void addSelectionActions(CsActionManager manager1) {
        for (String opId : SelectionOperationID.getOperationIds()) {
            IOperation op = OperationManager.create(OperationType.SELECTION, opId);
            IGuiOperation dataOp = GuiOperationManager.createFeatureData(OperationType.SELECTION, opId);
            manager1.addAction(new SelectionAction(op, dataOp));
        }
        manager1.addAction(new BallDiskSelectionAction());
       
        // One color theme action is registered for every ColorThemeAction.Type, but the Colors
        // menu in the Selections section lists only ColorThemeAction.colorTypes, by key name.
        for (ColorThemeAction.Type type : ColorThemeAction.Type.values()) {
            manager1.addAction(new ColorThemeAction(type));
        }
        
    }

    /**
     * Asks OperationManager which material operations are allowed, passing null as the second
     * argument. That array goes to three AddMaterialAction factories for the plain, global and
     * local variants. The user-defined material actions do not depend on the array. The
     * more-materials gallery later builds its tags with AddMaterialAction.resolveTag.
     */
    private void addMaterialActions(CsActionManager manager1) {
        // new material actions
        String[] supportedIDs = OperationManager.getAllowedSequenceOperations(OperationType.MATERIAL, null);
        for (AddMaterialAction a : AddMaterialAction.createMaterialActions(supportedIDs)) {
            manager1.addAction(a);
        }
        for (AddMaterialAction a : AddMaterialAction.createGlobalMaterialActions(supportedIDs)) {
            manager1.addAction(a);
        }
        for (AddMaterialAction a : AddMaterialAction.createLocalMaterialActions(supportedIDs)) {
            manager1.addAction(a);
        }
        for (AddMaterialAction a : AddMaterialAction.createUserDefinedActions()) {
            manager1.addAction(a);
        }
        for (ExternalMaterialActions.Type type : ExternalMaterialActions.Type.values()) {
            manager1.addAction(new ExternalMaterialActions(type));
        }
    }

    /**
     * For each allowed common feature operation, creates the operation and registers one
     * CommonFeatureAction per add action that its id declares, so a single id can yield several
     * actions. The cast assumes that the COMMON factory returns an ICommonFeatureOperation. The
     * ribbon reaches these actions through getAddActionTag with AddContext.GLOBAL or
     * AddContext.COMPONENT.
     */
    private void addCommonFeatureActions(CsActionManager manager1) {
        String[] supportedActions = OperationManager.getAllowedSequenceOperations(OperationType.COMMON, null);
        for (String opId : supportedActions) {
            ICommonFeatureOperation op = (ICommonFeatureOperation) OperationManager.create(OperationType.COMMON, opId);
            for (ICommonFeatureID.IAddCommonFeatureAction action : op.getOperationID().getAddActions()) {
                manager1.addAction(new CommonFeatureAction(action));
            }
        }
    }

    /**
     * One coordinate system action per CoordsysID. updateCoordsysActionsEnabled later switches the
     * PML, infinite element and absorbing layer actions on and off, finding them by
     * CoordsysID.action().
     */
    private void addCoordsysActions(CsActionManager manager1) {
        // Coordsys
        for (CoordsysID coordsysID : CoordsysID.values()) {
            IOperation op = OperationManager.create(OperationType.COORDSYS, coordsysID.id());
            manager1.addAction(new CoordsysAction(op));
        }
    }

    /**
     * The dimension loop runs from -1 to 3, which is five passes. In each pass,
     * ProbeOperationID.getGrouped(dim) yields arrays of probe ids for that dimension, and every id
     * in them becomes a ProbeCreateAction bound to dim. Every action is built from its own pair of
     * create calls.
     */
    private void addProbeActions(CsActionManager manager2) {
        for (int dim = -1; dim <= 3; dim++) {
            for (ProbeOperationID[] ops : ProbeOperationID.getGrouped(dim)) {
                for (ProbeOperationID probeID : ops) {
                    IOperation op = OperationManager.create(OperationType.PROBE, probeID.toString());
                    IGuiOperation dataOp = GuiOperationManager.createFeatureData(OperationType.PROBE, probeID.toString());
                    manager2.addAction(new ProbeCreateAction(op, dataOp, dim));
                }
            }
        }
        // POINTEXPR only for dim == -1
        ProbeOperationID domainProbeID = ProbeOperationID.POINTEXPR;
        IOperation domainProbeOp = OperationManager.create(OperationType.PROBE, domainProbeID.toString());
        IGuiOperation domainProbeOpData = GuiOperationManager.createFeatureData(OperationType.PROBE, domainProbeID.toString());
        manager2.addAction(new ProbeCreateAction(domainProbeOp, domainProbeOpData, -1));
        // MASSCONTRIBUTIONS for every dimension
        ProbeOperationID massContributionsProbeID = ProbeOperationID.MASSCONTRIBUTIONS;
        // Mass contributions gets five create actions, one each for dims -1, 0, 1, 2 and 3. The
        // two local variables from the point expression case above are reused for each of them.
        for (int dim = -1; dim <= 3; dim++) {
            domainProbeOp = OperationManager.create(OperationType.PROBE, massContributionsProbeID.toString());
            domainProbeOpData = GuiOperationManager.createFeatureData(OperationType.PROBE, massContributionsProbeID.toString());
            manager2.addAction(new ProbeCreateAction(domainProbeOp, domainProbeOpData, dim));
        }
        // Update all
        manager2.addAction(new UpdateProbesAction());
        // Besides the per-dimension create actions, mass properties and mass contributions each
        // get a ProbeOperationAction. The Physics variables section of the Definitions tab refers
        // to add_ plus each id's getID.
        manager2.addAction(new ProbeUpdateAllAction());
        manager2.addAction(new ProbeOperationAction(ProbeOperationID.MASSPROPERTIES));
        manager2.addAction(new ProbeOperationAction(ProbeOperationID.MASSCONTRIBUTIONS));
    }

    /**
     * Registers the actions for study disabling, applying and resetting views, one
     * AddViewDimAction per type, light conversion, and the layered shell and particle grid
     * previews. The View section of the Definitions tab adds AddViewDimAction.Type.DIMENSION by
     * its key name.
     */
    public void addActions(CsActionManager manager) {
        manager.addAction(new DisableInAllStudiesAction());
        manager.addAction(new ApplyViewAction());
        manager.addAction(new ResetViewAction());
        manager.addAction(new ResetCurrentViewAction());
        for (AddViewDimAction.Type type : AddViewDimAction.Type.values()) {
            manager.addAction(new AddViewDimAction(type));
        }
        manager.addAction(new ConvertToDirectionalLightAction());
        for (PreviewLayeredShellAction.Type type : PreviewLayeredShellAction.Type.values()) {
            manager.addAction(new PreviewLayeredShellAction(type));
        }
        for (ParticleGridPreviewAction.Type type : ParticleGridPreviewAction.Type.values()) {
            manager.addAction(new ParticleGridPreviewAction(type));
        }
    }


    /**
     * Registers developer actions one DevAction.Type at a time, not by looping over the enum. A
     * new constant therefore gets an action only once it is listed here. The license checkout
     * action sits among them. addMainActions calls this method, so these actions end up in the
     * main set.
     */
    public void addDevelActions(CsActionManager manager) {
        manager.addAction(new DevAction(DevAction.Type.WEBAPPLICATION));
        manager.addAction(new DevAction(DevAction.Type.DUMPODEVARS));
        manager.addAction(new DevAction(DevAction.Type.CLEARALLLOADEDPHYSICS));
        manager.addAction(new DevAction(DevAction.Type.LOADALLPHYSICS));
        manager.addAction(new DevAction(DevAction.Type.DUMPPHYSICSGUILOGIC));
        manager.addAction(new DevAction(DevAction.Type.CONVERTODEPHYSICS));
        manager.addAction(new DevAction(DevAction.Type.REMOVEUNCHANGEDCOMMENTS));
        manager.addAction(new CheckoutLicenseAction());
        manager.addAction(new DevAction(DevAction.Type.EMPTY));
        manager.addAction(new DevAction(DevAction.Type.RUNMETHOD));
        manager.addAction(new DevAction(DevAction.Type.RUNXFILE));
        manager.addAction(new DevAction(DevAction.Type.SAVEFEATUREVIEWIMAGE));
        manager.addAction(new DevAction(DevAction.Type.SAVEDESKTOPIMAGE));
        manager.addAction(new DevAction(DevAction.Type.MESHEXTEND));
        manager.addAction(new DevAction(DevAction.Type.EXCEPTION));
        manager.addAction(new DevAction(DevAction.Type.DUMPELEMENTS));
        manager.addAction(new DevAction(DevAction.Type.CLEARCACHES));
        manager.addAction(new DevAction(DevAction.Type.LOADDIAGRAMXML));
        manager.addAction(new DevAction(DevAction.Type.SWITCHSOLREP));
        manager.addAction(new DevAction(DevAction.Type.SHOW_MATBROWSER_FULLSCREEN));
        manager.addAction(new DevAction(DevAction.Type.SHOW_MATBROWSER_PICKER));
        manager.addAction(new DevAction(DevAction.Type.SAVEXFILE));
        manager.addAction(new DevAction(DevAction.Type.SAVEXMLXFILE));
        manager.addAction(new DevAction(DevAction.Type.SAVEAPPXMLXFILE));
        manager.addAction(new DevAction(DevAction.Type.SAVEADDINXMLXFILE));
        manager.addAction(new DevAction(DevAction.Type.ADDXFILECOMMENT));
        manager.addAction(new DevAction(DevAction.Type.ADDXFILEDOCFIG));
        manager.addAction(new DevAction(DevAction.Type.APPLYTITLECAPITALIZATION));
        manager.addAction(new DevAction(DevAction.Type.GETTESTMETHODHASHCODE));
    }

    /**
     * Builds an action on demand from the info's type. Every call makes a new action object. Each
     * case casts with Class.cast, which throws ClassCastException when the info is not of the
     * matching class. Any type without a case returns null.
     */
    public CsAction getAction(CsActionInfo info) {
        CsAction action = null;
        switch(info.getType()) {
        case ANALYSIS:
            // The info's tag serves as the analysis operation id. This creates a fresh operation
            // for that id each time an action is requested.
            IOperation op = OperationManager.create(OperationType.ANALYSIS, info.getTag());
            action = new AnalysisOperationAction(op);
            break;
        case LIBRARY:
            LibraryActionInfo laInfo = LibraryActionInfo.class.cast(info);
            action = laInfo.createAction();
            break;
        case MATERIAL_TO_LIBRARY:
            MaterialToLibraryActionInfo matInfo = MaterialToLibraryActionInfo.class.cast(info);
            action = new AddToMaterialLibraryAction(matInfo.getTag(), 
                                                    matInfo.getLibraryName(), 
                                                    matInfo.getLibraryDescription());
            break;
        case NODE_GROUP_MOVE_TO:
            action = new MoveToNodeGroupAction(NodeGroupMoveToActionInfo.class.cast(info));
            break;
        case PROP_TOOLBAR:
            PropActionToolbarInfo proInfo = PropActionToolbarInfo.class.cast(info);
            action = new ActionToolbarWrapper(proInfo);
            break;
        case ADD_TO_FEATURE_SELECTION:
            action = new AddToFeatureSelectionAction(AddToFeatureSelectionActionInfo.class.cast(info));
            break;
        default:
            action = null;
        }
        return action;
    }

    /**
     * Fills the Home tab's model, definitions, materials and study sections, then builds the
     * Definitions, Materials and Study tabs, followed by the three view tabs. The window parameter
     * is the one captured by the Functions and variable utilities galleries, and it hides the
     * field of the same name inside this method.
     */
    @Override
    public void addMenuItems(CsRibbonAndMainMenuManager manager, final MphDesktopWindow window) {
        // Ribbon main menu tab
        String mainTab = MphMenuManager.Tab.HOME.getTabKey();
        // Ribbon Home -> Model
        CsRibbonAndMainMenuManager.CsRibbonSection modelSection = manager.getTab(mainTab).getSection("model");
        addComponentMenus(modelSection);
        // Marks the section's item for TargetGuiType.DESKTOP. The Study tab instead gives several
        // of its entries TargetGuiType.ALL.
        modelSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        
        // Ribbon Home -> Definitions
        CsRibbonAndMainMenuManager.CsRibbonSection definitionsSection = manager.getTab(mainTab).getSection("definitions"); 
        addParameterMenu(definitionsSection);
        // variables
        CsRibbonAndMainMenuManager.CsRibbonMenu variableMenu = definitionsSection.addMenu("variablesaction", "Variables", "expression.png");
        variableMenu.setActionSize(CsAction.ActionSize.LARGE);
        variableMenu.addAction(new CsActionInfo(ExpressionAction.Type.GLOBAL_EXPRESSION_TOOLBAR.getTag()));
        variableMenu.addAction(new CsActionInfo(ExpressionAction.Type.LOCAL_EXPRESSION_TOOLBAR.getTag()));
        // functions
        definitionsSection.addContextGallery("func", "Functions", "definitions_function.png", new ContextMenuAction() {
            @Override
            protected CsMenuManager createMenuManager() {
                return FunctionMenuBuilder.createGlobalMenu(window);
            }
        }).setActionSize(CsAction.ActionSize.LARGE);
        
        definitionsSection.addAction(new CsActionInfo(ParametersAction.Type.ADDPARAMETERGROUPCASE.getTag()));
        definitionsSection.addContextGallery("variableutilities", "Variable_utilities", "variable_utilities.png", new ContextMenuAction() {
            @Override
            protected CsMenuManager createMenuManager() {
                // Rebuilt on each open. Under the root menu variableutilities, the Global submenu
                // lists each matrix-variable id that accepts the global context, using its global
                // add tag. A submenu path is the parent id and the child id joined by a dot, as in
                // variableutilities.global.
                CsMenuManager manager = new CsMenuManager();
                String menuId = "variableutilities";
                manager.addMenu(menuId, "#Unused", null);
                manager.addMenu("global", "Global", menuId);
                String globalActionsPrefix = menuId+".global";
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MATRIX_VARIABLE)
                    .filter(id->AddContext.GLOBAL.accept(id))
                    .forEachOrdered(id->manager.addAction(id.getAddActionTag(AddContext.GLOBAL), globalActionsPrefix));
                // The Local submenu appears only when some matrix-variable id applies both to the
                // component type and to the space dimension type. With no current component, the
                // type falls back to STANDARD and ModelNodeFlags reports ZEROD, so only ids valid
                // for a 0D standard component qualify.
                ModelNodeFlags flags = new ModelNodeFlags(window);
                ModelNode currModelNode = window.getGuiModel().getCurrentModelNode();
                MODEL_NODE_TYPES modelNodeType = currModelNode != null ? currModelNode.getModelType() : MODEL_NODE_TYPES.STANDARD;
                if (CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MATRIX_VARIABLE)
                        .anyMatch(id->id.appliesToComponentType(modelNodeType) && id.appliesToSDimType(flags.sdimType))) {
                    manager.addMenu("local", "Local[scope]", menuId);
                    String localActionsPrefix = menuId+".local";
                    CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MATRIX_VARIABLE)
                        .filter(id->id.appliesToComponentType(modelNodeType) && id.appliesToSDimType(flags.sdimType))
                        .forEachOrdered(id->manager.addAction(id.getAddActionTag(AddContext.COMPONENT), localActionsPrefix));
                }
                return manager;
            }
        }).setActionSize(CsAction.ActionSize.LARGE);
        definitionsSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        
        // Ribbon Home -> materials
        CsRibbonAndMainMenuManager.CsRibbonSection materialsSection = manager.getTab(mainTab).getSection("materials"); 
        materialsSection.addAction(new CsActionInfo(MaterialsPaneAction.Type.TOGGLE.getTag()));
        materialsSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        
        // Ribbon Home -> study
        CsRibbonAndMainMenuManager.CsRibbonSection studySection = manager.getTab(mainTab).getSection("study"); 
        studySection.addAction(new CsActionInfo("study_compute"));
        // The study switcher is built from the STUDYHOME button name and filled by a
        // StudyActionProvider. The Study tab repeats this with STUDYTAB. The two switchers
        // therefore use different StudyMenuBtnAction types, and addMainActions registers both.
        QuickToolsMenu studyQuickToolsMenu = new QuickToolsMenu(StudyMenuBtnAction.Type.STUDYHOME.lowerCaseName(), 
                                                                StudyMenuBtnAction.Type.STUDYHOME.lowerCaseName());
        studyQuickToolsMenu.addActionProvider(new QuickToolsProviders.StudyActionProvider());
        studySection.addQuickToolsMenu("studyswitcher", "Select_study", new CsActionInfo(StudyMenuBtnAction.Type.STUDYHOME.lowerCaseName()),
                       studyQuickToolsMenu, true);
        studySection.addAction(new CsActionInfo(AddStudyViewAction.Type.TOGGLE.getTag()));
        studySection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        
        // The tabs are built after the Home sections. This order matters because addDefinitionsTab
        // ends by looking up the Home tab's variableutilities gallery without a null check.
        addDefinitionsTab(manager, window);
        addMaterialsTab(manager, window);
        addStudyTab(manager, window);
        
        // Ribbon 1D view tab
        addViewTab(manager, 1);
        // Ribbon 2D view tab
        addViewTab(manager, 2);
        // Ribbon 3D view tab
        addViewTab(manager, 3);
    }

    /**
     * The Parameters menu holds a quick tools switcher over parameter groups, filled by
     * ParamGroupActionProvider, and an Add submenu with the add parameter group action.
     */
    private void addParameterMenu(CsRibbonAndMainMenuManager.CsRibbonSection parent) {
        CsRibbonAndMainMenuManager.CsRibbonMenu params = parent.addMenu("group", "Parameters", "parameter.png");
        QuickToolsMenu paramGroups = new QuickToolsMenu("parametergroupswitchbutton", "parametergroupswitchbutton");
        paramGroups.addActionProvider(new QuickToolsProviders.ParamGroupActionProvider());
        params.addQuickToolsMenu("parametergroupswitcher", "Select", paramGroups);
        params.addSubMenu("add_group", "Add").addAction(new CsActionInfo(ParametersAction.Type.ADDPARAMETERGROUP.getTag()));
    }
    
    public void addDefinitionsTab(CsRibbonAndMainMenuManager manager, final MphDesktopWindow window) {
        // Ribbon tab Definitions
        CsRibbonAndMainMenuManager.CsRibbonTab def = manager.getTab(MphMenuManager.Tab.DEFINITIONS.getTabKey());
        // variables
        CsRibbonAndMainMenuManager.CsRibbonSection defVariables = def.addSection("variables", "Variables", "definitions_variables.png");
        defVariables.addAction(new CsActionInfo(ExpressionAction.Type.LOCAL_EXPRESSION_TOOLBAR.getTag()));
        CsRibbonAndMainMenuManager.CsRibbonMenu matrixVariableMenu = defVariables.addMenu("matrix_variables", "Variable_utilities", "variable_utilities.png");
        matrixVariableMenu.setActionSize(CsAction.ActionSize.SMALL);
        // The matrix variable menu lists every id in the group by its component add tag, whatever
        // the current component is. updateDefinitionsMenuState then enables or disables the menu
        // and each entry as the component changes.
        CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MATRIX_VARIABLE)
            .forEachOrdered(id->matrixVariableMenu.addActionByTag(id.getAddActionTag(AddContext.COMPONENT)));
        // functions
        CsRibbonAndMainMenuManager.CsRibbonSection defFunctions = def.addSection("local", "Functions", "definitions_function.png");
        defFunctions.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        defFunctions.addAction(new CsActionInfo(FunctionOperationID.ANALYTIC.getMenuActionTag()));        
        defFunctions.addAction(new CsActionInfo(FunctionOperationID.INTERPOLATION.getMenuActionTag()));
        defFunctions.addAction(new CsActionInfo(FunctionOperationID.PIECEWISE.getMenuActionTag()));
        // more functions
        CsRibbonAndMainMenuManager.CsRibbonGallery moreFunctions = defFunctions.addGallery("local", "More_functions", "definitions_function.png");
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.GAUSSIANPULSE.getMenuActionTag())); 
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.RAMP.getMenuActionTag())); 
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.RECTANGLE.getMenuActionTag())); 
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.STEP.getMenuActionTag())); 
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.TRIANGLE.getMenuActionTag()));  
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.WAVE.getMenuActionTag()));
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.RANDOM.getMenuActionTag())); 
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.ELEVATION.getMenuActionTag()));
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.IMAGE.getMenuActionTag()));
        moreFunctions.addAction(new CsActionInfo(FunctionOperationID.FUNCTIONSWITCH.getMenuActionTag()));
        // selections
        CsRibbonAndMainMenuManager.CsRibbonSection defSelections = def.addSection("selections", "Selections", "definitions_selections.png");
        defSelections.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        defSelections.addAction(new CsActionInfo(SelectionOperationID.EXPLICIT.getActionTag()));        
        defSelections.addAction(new CsActionInfo(SelectionOperationID.BOX.getActionTag()));
        defSelections.addAction(new CsActionInfo(SelectionOperationID.BALL.getActionTag()));
        // The ball/disk selection is added by a literal tag. updateDefinitionsMenuState uses the
        // same literal to enable it. The cylinder entry is disabled by that method outside 3D.
        defSelections.addAction(new CsActionInfo("selection_BallDisk"));
        defSelections.addAction(new CsActionInfo(SelectionOperationID.ADJACENT.getActionTag()));
        defSelections.addAction(new CsActionInfo(SelectionOperationID.CYLINDER.getActionTag()));
        defSelections.addAction(new CsActionInfo(SelectionOperationID.UNION.getActionTag()));
        defSelections.addAction(new CsActionInfo(SelectionOperationID.INTERSECTION.getActionTag()));
        defSelections.addAction(new CsActionInfo(SelectionOperationID.DIFFERENCE.getActionTag()));
        // selection color
        CsRibbonAndMainMenuManager.CsRibbonMenu colorMenu = 
                defSelections.addMenu("colors", "Colors", "selection_colors.png");
        for (ColorThemeAction.Type type : ColorThemeAction.colorTypes) {
            colorMenu.addAction(new CsActionInfo(type.getKeyName()));
        }
        // probes
        CsRibbonAndMainMenuManager.CsRibbonSection defProbes = def.addSection("probes", "Probes", "definitions_probe.png");
        defProbes.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        defProbes.addAction(new CsActionInfo("probe_update_all"));
        // The probes context menu is filled by a ContextMenuProvider for the PROBES context and
        // can expand. The coupling and coordinate system menus below are built from their own CPL,
        // PAIR and COORDSYS contexts.
        defProbes.addContextMenu("probe", "Probes", "definitions_probe.png", new ContextMenuProvider(MphContextAction.ContextType.PROBES)).setExpandable(true);
        // physics variables
        CsRibbonAndMainMenuManager.CsRibbonSection defPhysVariables = def.addSection("physicsvariables", "Physics_variables", "definitions_physics_variables.png");
        defPhysVariables.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        // The tag of a physics variable action is add_ plus the probe id's getID. The same strings
        // are built in updateDefinitionsMenuState and updateMassContributionsAction, so all three
        // places must change together.
        defPhysVariables.addAction(new CsActionInfo("add_" + ProbeOperationID.MASSPROPERTIES.getID()));
        CsRibbonAndMainMenuManager.CsRibbonMenu defPhysVariablesMore = defPhysVariables.addMenu("morephysicsvariables", "More_physics_variables", "definitions_physics_variables.png");
        defPhysVariablesMore.setActionSize(CsAction.ActionSize.SMALL);
        defPhysVariablesMore.addAction(new CsActionInfo("add_" + ProbeOperationID.MASSCONTRIBUTIONS.getID()));
        defPhysVariablesMore.addAction(new CsActionInfo(CommonFeatureOperationID.ParticipationFactors.getAddActionTag(AddContext.COMPONENT)));
        defPhysVariablesMore.addAction(new CsActionInfo(CommonFeatureOperationID.ResponseSpectrum.getAddActionTag(AddContext.COMPONENT)));
        // couplings
        CsRibbonAndMainMenuManager.CsRibbonSection coupling = def.addSection("coupling", "Coupling", "definitions_couplings.png");
        coupling.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        coupling.addContextMenu("cpl", "Nonlocal_couplings", "definitions_couplings.png", new ContextMenuProvider(MphContextAction.ContextType.CPL)).setExpandable(true);
        coupling.addContextMenu("pairs", "Pairs", "definitions_pair.png", new ContextMenuProvider(MphContextAction.ContextType.PAIR));
        // coordinate systems
        CsRibbonAndMainMenuManager.CsRibbonSection coordSection = def.addSection("coordinatesystems", "Coordinate_systems", "definitions_coordsys.png");
        coordSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        coordSection.addContextMenu("coord", "Coordinate_systems", "definitions_coordsys.png", new ContextMenuProvider(MphContextAction.ContextType.COORDSYS));
        // The PML, infinite element and absorbing layer actions are added by CoordsysID.action().
        // updateCoordsysActionsEnabled enables these only when some physics allows them.
        coordSection.addActionByTag(CoordsysID.PML.action());
        coordSection.addActionByTag(CoordsysID.InfiniteElement.action());
        coordSection.addActionByTag(CoordsysID.AbsorbingLayer.action());
        // moving mesh
        CsRibbonAndMainMenuManager.CsRibbonSection movingMeshSection = def.addSection("movingmesh", "Deformed_mesh", "definitions_moving_mesh.png");
        // Built on each open for the current space dimension type. Moving-domain ids that apply
        // come first, then a separator, then moving-boundary ids that apply. Ids that do not apply
        // are left out rather than shown disabled. The separator is added even when one side is
        // empty. The deformed geometry and optimization menus below follow the same two-group
        // pattern.
        movingMeshSection.addContextMenu("add_movingmesh", "Moving_mesh", "definitions_moving_mesh.png", new ContextMenuAction() {
            @Override
            protected CsMenuManager createMenuManager() {
                CsMenuManager manager = new CsMenuManager();
                manager.addMenu("add_movingmesh", "Moving_mesh", null);
                // The window here comes from getDesktop(), whereas the Home tab's variable
                // utilities gallery uses the captured window parameter.
                ModelNodeFlags flags = new ModelNodeFlags(getDesktop());
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MOVING_DOMAIN)
                    .forEachOrdered(id->{
                        if (id.appliesToSDimType(flags.sdimType)) 
                            manager.addAction(id.getAddActionTag(AddContext.COMPONENT), "add_movingmesh");
                    });
                manager.addSeparator("add_movingmesh");
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MOVING_BOUNDARY)
                    .forEachOrdered(id->{
                        if (id.appliesToSDimType(flags.sdimType)) 
                            manager.addAction(id.getAddActionTag(AddContext.COMPONENT), "add_movingmesh");
                    });
                return manager;
            }
        }).setActionSize(CsAction.ActionSize.SMALL);
        // deformed geometry
        movingMeshSection.addContextMenu("add_defgeom", "Deformed_geometry", "deformed_geometry.png", new ContextMenuAction() {
            @Override
            protected CsMenuManager createMenuManager() {
                CsMenuManager manager = new CsMenuManager();
                manager.addMenu("add_defgeom", "Deformed_geometry", null);
                ModelNodeFlags flags = new ModelNodeFlags(getDesktop());
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.DEFORMED_DOMAIN)
                    .forEachOrdered(id->{
                        if (id.appliesToSDimType(flags.sdimType)) 
                            manager.addAction(id.getAddActionTag(AddContext.COMPONENT), "add_defgeom");
                    });
                manager.addSeparator("add_defgeom");
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.DEFORMED_BOUNDARY)
                    .forEachOrdered(id->{
                        if (id.appliesToSDimType(flags.sdimType)) 
                            manager.addAction(id.getAddActionTag(AddContext.COMPONENT), "add_defgeom");
                    });
                return manager;
            }
        }).setActionSize(CsAction.ActionSize.SMALL);
        // optimization
        CsRibbonAndMainMenuManager.CsRibbonSection optimizationSection = def.addSection("optimization", "Optimization", "topology_optimization.png");
        optimizationSection.addContextMenu("add_optimization", "Optimization", "topology_optimization.png", new ContextMenuAction() {
            @Override
            protected CsMenuManager createMenuManager() {
                CsMenuManager manager = new CsMenuManager();
                manager.addMenu("add_optimization", "Optimization", null);
                ModelNodeFlags flags = new ModelNodeFlags(getDesktop());
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.TOPOLOGY_OPTIMIZATION)
                    .forEachOrdered(id->{
                        if (id.appliesToSDimType(flags.sdimType)) 
                            manager.addAction(id.getAddActionTag(AddContext.COMPONENT), "add_optimization");
                    });
                manager.addSeparator("add_optimization");
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.SHAPE_OPTIMIZATION)
                    .forEachOrdered(id->{
                        if (id.appliesToSDimType(flags.sdimType)) 
                            manager.addAction(id.getAddActionTag(AddContext.COMPONENT), "add_optimization");
                    });
                return manager;
            }
        }).setActionSize(CsAction.ActionSize.SMALL);
        // view section
        CsRibbonAndMainMenuManager.CsRibbonSection defView = def.addSection("view", "View", "view3d.png");
        defView.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        defView.addAction(new CsActionInfo(AddViewDimAction.Type.DIMENSION.getKeyName()));
        
        // Show or hide menus depending on prefs
        boolean hideVarUtilities = !Preferences.getInstance().getBooleanPreference(ShowMoreOptionsType.SHOW_VARIABLE_UTILITIES.getPreference());
        setVariableUtilitiesVisible(manager.getMenuManager(), !hideVarUtilities);
    }
    
    /**
     * Builds the Materials tab. The property group entries and the add-to-library menu start out
     * disabled: initialize calls disableMaterialMenuItems on the same three material_function_
     * tags. That method also disables a literal menu path whose section and menu ids match
     * userdefinedlibraries and addtolibrary here.
     */
    public void addMaterialsTab(CsRibbonAndMainMenuManager manager, final MphDesktopWindow window) {
        // Ribbon tab Materials
        CsRibbonAndMainMenuManager.CsRibbonTab mat = manager.getTab(MphMenuManager.Tab.MATERIALS.getTabKey());
        // materials section
        CsRibbonAndMainMenuManager.CsRibbonSection matSection = mat.addSection("materials", "Materials", "material_picker.png");
        matSection.addActionByTag(MaterialsPaneAction.Type.TOGGLE.getTag()); 
        matSection.addActionByTag(AddMaterialAction.Type.NEW_MATERIAL_LARGE.getTag()); 
        matSection.addActionByTag(MaterialBrowserAction.Type.BROWSE_MATERIALS_LARGE.lowerCaseName()); 
        matSection.addContextGallery("more_materials", "More_materials", "more_materials.png", new ContextMenuAction(MphContextAction.ContextType.MATERIAL) {
            @Override
            protected CsMenuManager createMenuManager() {
                CsMenuManager manager = new CsMenuManager();
                // Rebuilt on each open. Global entries come from IMaterialOperationID.GLOBAL,
                // skipping ids of MaterialOperationID.COMMON type. Each tag is resolved for
                // ADD_GLOBAL_MATERIAL and placed under more_materials.global.
                String globalOrLocalMin3d = "more_materials";
                manager.addMenu(globalOrLocalMin3d, "#Unused", null);
                manager.addMenu("global", "Global", globalOrLocalMin3d);
                for (String opId : IMaterialOperationID.GLOBAL()) {
                    if (!MaterialOperationID.COMMON.isOfType(opId)) {
                        manager.addAction(AddMaterialAction.resolveTag(AddMaterialAction.Type.ADD_GLOBAL_MATERIAL, opId), 
                                globalOrLocalMin3d+".global");
                    }
                }
                ModelNode currModelNode = window.getGuiModel().getCurrentModelNode();
                if (currModelNode != null && currModelNode.getModelType() == MODEL_NODE_TYPES.STANDARD) {
                    SDimType sDimType = ComponentUtil.getSDimType(currModelNode);
                    // The Local submenu needs a standard current component with at least one space
                    // dimension. ZEROD is forced to 0, so a 0D component shows only Global. A
                    // component whose type reports a getNSDim above 0 also gets Local, which lists
                    // the non-COMMON LOCAL ids.
                    int nsdim = (sDimType == SDimType.ZEROD) ? 0 : sDimType.getNSDim();
                    if (nsdim > 0) {
                        manager.addMenu("local", "Local[scope]", globalOrLocalMin3d);
                        for (String opId : IMaterialOperationID.LOCAL()) {
                            if (!MaterialOperationID.COMMON.isOfType(opId)) {
                                manager.addAction(AddMaterialAction.resolveTag(AddMaterialAction.Type.ADD_LOCAL_MATERIAL, opId), globalOrLocalMin3d+".local");
                            }
                        }
                    }
                }
                return manager;
            }
        });
        // property groups section
        CsRibbonAndMainMenuManager.CsRibbonSection propSection = mat.addSection("propertygroups", "Property_groups", "material.png");
        propSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        // These three tags belong to the material function actions that addFunctionActions
        // registers. disableMaterialMenuItems turns them off during initialize.
        propSection.addActionByTag("material_function_Analytic"); 
        propSection.addActionByTag("material_function_Interpolation"); 
        propSection.addActionByTag("material_function_Piecewise"); 
        propSection.getItem();
        propSection.addActionByTag(AddMaterialAction.Type.NEW_MATERIAL_MODEL.getTag()); 
        // User defined libraries
        CsRibbonAndMainMenuManager.CsRibbonSection userLibsSection = mat.addSection("userdefinedlibraries", "User_defined_libraries", "matlib_user.png");
        userLibsSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        // The Add to library menu comes from MaterialLibraryMenu, which lists the writable
        // libraries each time it opens.
        userLibsSection.addContextMenu("addtolibrary", "Add_to_library", "matlib_user.png", new MaterialLibraryMenu());
    }

    /**
     * Builds the Study tab. The compute entry, the study switcher and the study view toggle are
     * set to TargetGuiType.ALL, and every section after the first is set to DESKTOP. The
     * visibility of sensitivity and of batch and cluster starts from their preferences. After that
     * it follows handleEvent for show-more-options changes.
     */
    public void addStudyTab(CsRibbonAndMainMenuManager manager, final MphDesktopWindow window) {
        // Ribbon tab Study
        CsRibbonAndMainMenuManager.CsRibbonTab study = manager.getTab(MphMenuManager.Tab.STUDY.getTabKey());
        // study section
        CsRibbonAndMainMenuManager.CsRibbonSection studySection = study.addSection("study", "Study", "add_study.png");
        studySection.addAction(new CsActionInfo("study_compute")).setTargetGuiType(TargetGuiType.ALL);
        QuickToolsMenu studyQuickToolsMenu = new QuickToolsMenu(StudyMenuBtnAction.Type.STUDYTAB.lowerCaseName(), 
                                                                StudyMenuBtnAction.Type.STUDYTAB.lowerCaseName());
        studyQuickToolsMenu.addActionProvider(new QuickToolsProviders.StudyActionProvider());
        studySection.addQuickToolsMenu("study_tab_switcher", "Select_study", new CsActionInfo(StudyMenuBtnAction.Type.STUDYTAB.lowerCaseName()),
                       studyQuickToolsMenu, true).setTargetGui(TargetGuiType.ALL);
        studySection.addAction(new CsActionInfo(AddStudyViewAction.Type.TOGGLE.getTag())).setTargetGuiType(TargetGuiType.ALL);
        studySection.addAction(new CsActionInfo("study_continue"));
        studySection.addAction(new CsActionInfo("study_update"));
        studySection.addAction(new CsActionInfo("study_studyinitsol"));
        // solver section
        CsRibbonAndMainMenuManager.CsRibbonSection solverSection= study.addSection("solver", "Solver", "solver_sequence.png");
        solverSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        solverSection.addAction(new CsActionInfo("study_gensequences"));
        // study step section
        CsRibbonAndMainMenuManager.CsRibbonSection stepSection= study.addSection("step", "Study_step", "study_step.png");
        stepSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        // The study steps gallery asks StudyOperation for its menu each time it opens. It is
        // followed by one ribbon entry per licensed study step operation, each tagged by its id.
        stepSection.addContextGallery("studysteps", "Study_steps", "study_step.png", new ContextMenuAction() {
            @Override
            protected CsMenuManager createMenuManager() {
                return StudyOperation.createStudyMenu(getDesktop());
            }
        }).setExpandable(true);
        for (StudyFeatureID opID : StudyFeatureID.getLicensedStepToolBarOperations()) {
            stepSection.addAction(new CsActionInfo(opID.id()));
        }
        // Show or hide menus depending on prefs
        setSensitivityVisible(window.getActionManager(), Preferences.getInstance().getBooleanPreference(ShowMoreOptionsType.SHOW_SENSITIVITY.getPreference()));
        // batch and cluster section
        boolean hasClusterLicense = LicenseChecker.hasLicense(LicenseType.CLUSTERNODE);
        CsRibbonAndMainMenuManager.CsRibbonSection bc = study.addSection("batchandcluster", 
                hasClusterLicense ? "Batch_and_cluster[Ribbon]" : "Batch",
                hasClusterLicense ? "batch_and_cluster.png" : "batch.png");
        bc.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        CsRibbonAndMainMenuManager.CsRibbonMenu batch = bc.addMenu("batch", "Batch", "batch.png");
        for (StudyFeatureID opID : StudyFeatureID.BATCH_TOOLBAR_OPERATIONS) {
            batch.addActionByTag(opID.id());
        }
        if (hasClusterLicense) {
            CsRibbonAndMainMenuManager.CsRibbonMenu cluster = bc.addMenu("cluster", "Cluster", "cluster.png");
            for (StudyFeatureID opID : StudyFeatureID.CLUSTER_TOOLBAR_OPERATIONS) {
                cluster.addActionByTag(opID.id());
            }            
        }
        // Show or hide menus depending on prefs
        setBatchAndClusterVisible(manager.getMenuManager(), Preferences.getInstance().getBooleanPreference(ShowMoreOptionsType.SHOW_BATCH_AND_CLUSTER.getPreference()));
        // Operations (copy solutions)
        CsRibbonAndMainMenuManager.CsRibbonSection opSection= study.addSection("operations", "Operations", "copy.png");
        opSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        opSection.addAction(new CsActionInfo("copysolutions"));
        // Evaluate (study statistics)
        CsRibbonAndMainMenuManager.CsRibbonSection evalSection= study.addSection("evaluate", "Evaluate", "mesh_statistics.png");
        evalSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        evalSection.addAction(new CsActionInfo("studystatistics"));
        // Clear
        CsRibbonAndMainMenuManager.CsRibbonSection clearSection= study.addSection("clear", "Clear", "clear.png");
        clearSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        clearSection.addAction(new CsActionInfo("clearsolutions"));
        clearSection.addActionByTag(FileAction.Type.CLEARSOLUTIONSMENU.getActionName());
    }
    
    /**
     * Adds the reset view and hide sections to the view tab for nSDim, plus a Lights section for
     * 3D only. Any value other than 1, 2 or 3 throws IllegalArgumentException. addMenuItems passes
     * only those three values.
     */
    private void addViewTab(CsRibbonAndMainMenuManager manager, int nSDim)  {
        // Ribbon view tab
        MphMenuManager.Tab resultsTab = null;
        switch(nSDim) {
        case 1:
            resultsTab = MphMenuManager.Tab.VIEW1D;
            break;
        case 2:
            resultsTab = MphMenuManager.Tab.VIEW2D;
            break;
        case 3:
            resultsTab = MphMenuManager.Tab.VIEW3D;
            break;
        default:
            throw new IllegalArgumentException("Ribbon view tabs only for 1, 2 and 3 dimensional views.");
        }
        CsRibbonAndMainMenuManager.CsRibbonTab results = manager.getTab(resultsTab.getTabKey());

        // reset view section
        CsRibbonAndMainMenuManager.CsRibbonSection resetViewSection = results.addSection("resetview", "Reset_view", "reset_to_default.png");
        resetViewSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        resetViewSection.addAction(new CsActionInfo("resetviewaction"));
        
        if (nSDim == 3) {
            CsRibbonAndMainMenuManager.CsRibbonSection lights = results.addSection("lights", "Lights", "point_light.png");
            lights.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
            lights.addActionByTag("light_DirectionalLight");
            lights.addActionByTag("light_PointLight");
            lights.addActionByTag("light_SpotLight");
            lights.addActionByTag("light_HeadLight");
        }
        // hide
        CsRibbonAndMainMenuManager.CsRibbonSection hideSection = results.addSection("hide", "Hide", "hide.png");
        hideSection.getItem().setTargetGuiType(TargetGuiType.DESKTOP);
        hideSection.addActionByTag(AddHideAction.Type.HIDE.getActionId());
    }
    
    /**
     * Used for the Home tab's model section. It adds a component switcher filled by
     * ModelNodeActionProvider, then the Add component menu. That menu lists 3D, 2D axisymmetric,
     * 2D, 1D axisymmetric, 1D and 0D in that order, then a separator and the insert component
     * entry. Being static, it reads no instance state.
     */
    public static void addComponentMenus(CsRibbonAndMainMenuManager.CsRibbonSection parent) {
        QuickToolsMenu componentQuickToolsMenu = new QuickToolsMenu("modelnodeswitchbutton", "modelnodeswitchbutton");
        componentQuickToolsMenu.addActionProvider(new QuickToolsProviders.ModelNodeActionProvider());
        parent.addQuickToolsMenu("modelnodeswitcher", "Select_component", new CsActionInfo("modelnodeswitchbutton"),
                       componentQuickToolsMenu, true);
        CsRibbonAndMainMenuManager.CsRibbonMenu modelMenuItem = parent.addMenu("add_model", "Add_component", "add_model.png");
        modelMenuItem.addAction(new CsActionInfo(AddModelAction.Type.ADD_3D_MODEL.getTag()));
        modelMenuItem.addAction(new CsActionInfo(AddModelAction.Type.ADD_2DAXI_MODEL.getTag()));
        modelMenuItem.addAction(new CsActionInfo(AddModelAction.Type.ADD_2D_MODEL.getTag()));
        modelMenuItem.addAction(new CsActionInfo(AddModelAction.Type.ADD_1DAXI_MODEL.getTag()));
        modelMenuItem.addAction(new CsActionInfo(AddModelAction.Type.ADD_1D_MODEL.getTag()));
        modelMenuItem.addAction(new CsActionInfo(AddModelAction.Type.ADD_0D_MODEL.getTag()));
        modelMenuItem.addSeparator();
        modelMenuItem.addAction(new CsActionInfo(InsertComponentAction.InsertType.COMPONENT.tag));
    }
    
    
    @Override
    public void initialize(MphDesktopWindow mainWindow) {
        // The field is stored first, because the update methods called below and every later
        // handler read it.
        this.window = mainWindow;
        // Only a window of type MAIN subscribes. For any other window the field is set, but no
        // listener is added and no initial update runs.
        boolean isMainWindow = WindowType.MAIN.equals(mainWindow.getWindowType());
        if (isMainWindow) {
            mainWindow.getGuiEventManager().addListener(this);
            // Four queued handlers, each tagged with a string that handleEvent(NodeEvent)
            // dispatches on. They cover any child change in the physics list, any child change in
            // the common list, an initialized child added to the physics list, and a change of the
            // defineAllFrames attribute on the model nodes.
            EventManagerWrapper wrapper = new EventManagerWrapper(mainWindow.getModel());
            wrapper.addListQueuedEventHandler(mainWindow.getModel().physics(), "physicsListChanged", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            wrapper.addListQueuedEventHandler((ModelEntityList) mainWindow.getModel().common(), "commonListChanged", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            wrapper.addNamedQueuedEventHandler(mainWindow.getModel().physics(), "physicsAdded", this, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[0]);
            wrapper.addAllChildrenAttributeQueuedEventHandler(mainWindow.getModel().modelNode(), "defineAllFramesChanged", this, "defineAllFrames", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            // Sets the initial coordinate system states and disables the material items.
            // disableMaterialMenuItems reads the add-to-library menu without a null check, so the
            // Materials tab must be built before initialize.
            updateCoordsysActionsEnabled();
            disableMaterialMenuItems(window);
            window.getGuiModel().addShowExpandListener(this);
        }
    }

    /**
     * A license change recomputes the coordinate system and common feature actions. Component
     * changes and study changes do nothing for application models. A component change also
     * refreshes the Definitions tab state, then makes the same two recomputations.
     */
    @Override
    public void handleGuiEvent(GuiEvent event) {
        MphDesktopWindow desktop = (MphDesktopWindow) event.getDesktop();
        CsMenuManager menuManager = desktop.getMenuManager();
        switch (event.getType()) {
        case ACTIVE_LICENCES_CHANGED:
            updateCoordsysActionsEnabled();
            updateCommonFeatureActionsEnabled();
        	break;
        case CURRENTMODELNODECHANGED:
            if (desktop.getModel().getModelType() == ModelType.APPLICATION_MODEL) {
                return;
            }
            updateDefinitionsMenuState(menuManager);
            updateMenusForWindow(menuManager, desktop);
            updateCoordsysActionsEnabled();
            updateCommonFeatureActionsEnabled();
            break;
        case CURRENTSTUDYSCHANGED:
            if (desktop.getModel().getModelType() == ModelType.APPLICATION_MODEL) {
                return;
            }
            // On the Java desktop the two calls work together. With a study, the Study tab is
            // enabled and then its study steps gallery. With no study, the second call's path is
            // the bare tab key, so the whole Study tab is disabled. Other clients leave the tab as
            // it is and toggle the study steps gallery and the batch and cluster menus instead.
            if ("JAVADESKTOP".equals(SystemUtil.getClientType())) {
                Study study = event.getStudy();
                if (study != null) {
                    menuManager.setEnabled(MphMenuManager.Tab.STUDY.getTabKey(), true);
                }
                menuManager.setEnabled(MphMenuManager.Tab.STUDY.getTabKey() + (study != null ? "@step.studysteps" : ""), 
                                       study != null);
            } else {
                menuManager.setEnabled(MphMenuManager.Tab.STUDY.getTabKey() + "@step." + "studysteps", event.getStudy() != null);
                menuManager.setEnabled(MphMenuManager.Tab.STUDY.getTabKey() + "@batchandcluster." + "batch", event.getStudy() != null);
                menuManager.setEnabled(MphMenuManager.Tab.STUDY.getTabKey() + "@batchandcluster." + "cluster", event.getStudy() != null);
            }
            break;
        default:
            break;
        }
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }
    
    
    /**
     * Dispatches on the handler tag chosen in initialize. A defineAllFrames change refreshes the
     * Definitions tab, and a common list change refreshes the common feature actions. Any other
     * event of type ADDCHILD returns without an update. All remaining physics events recompute the
     * coordinate system actions.
     */
    public void handleEvent(NodeEvent event) {
        if ("defineAllFramesChanged".equals(event.getTag())) {
            updateDefinitionsMenuState(window.getMenuManager());
        } else if ("commonListChanged".equals(event.getTag())) {
            updateCommonFeatureActionsEnabled();
        } else if (event.type == NODE_EVENT_TYPES.ADDCHILD) {
            return;
        } else {
            updateCoordsysActionsEnabled();
        }
    }


    /**
     * Recomputes three actions the same way. Each one is enabled only when the current component
     * exists, has geometry and is STANDARD, and at least one physics in the whole model's physics
     * list allows it through its mixed license requirements. For example, with two physics where
     * only one allows PMLs, PML is enabled. Infinite elements are then enabled only if some
     * physics passes their own check. Each getAction result is used without a null check.
     */
    private void updateCoordsysActionsEnabled() {
        CsActionManager am = window.getActionManager();
        PhysicsList<Physics> physicsList = window.getModel().physics();
        ModelNode currNode = window.getGuiModel().getCurrentModelNode();
        // PML: enabled when some physics allows it
        boolean enable = false;
        if (currNode != null && currNode.getGeom() != null && currNode.getModelType() == MODEL_NODE_TYPES.STANDARD) {
            boolean anyAllowsPMLs = false;
            for (Physics phys : physicsList) {
                if (phys.getApp().getMixedLicenseRequirements().isAllowPMLs()) {
                    anyAllowsPMLs = true;
                    break;
                } 
            }
            enable = anyAllowsPMLs;
        }
        CsAction action = am.getAction(new CsActionInfo(CoordsysID.PML.action()));
        action.setEnabled(enable);
        // IE
        enable = false;
        if (currNode != null && currNode.getGeom() != null && currNode.getModelType() == MODEL_NODE_TYPES.STANDARD) {
            boolean anyAllowsIEs = false;
            for (Physics phys : physicsList) {
                if (phys.getApp().getMixedLicenseRequirements().isAllowIEs()) {
                    anyAllowsIEs = true;
                    break;
                } 
            }
            enable = anyAllowsIEs;
        }
        action = am.getAction(new CsActionInfo(CoordsysID.InfiniteElement.action()));
        action.setEnabled(enable);
        // AL
        enable = false;
        if (currNode != null && currNode.getGeom() != null && currNode.getModelType() == MODEL_NODE_TYPES.STANDARD) {
            boolean anyAllowsALs = false;
            for (Physics phys : physicsList) {
                if (phys.getApp().getMixedLicenseRequirements().isAllowALs()) {
                    anyAllowsALs = true;
                    break;
                } 
            }
            enable = anyAllowsALs;
        }
        action = am.getAction(new CsActionInfo(CoordsysID.AbsorbingLayer.action()));
        action.setEnabled(enable);
    }

    /**
     * Recomputes the participation factors and response spectrum actions and the More physics
     * variables menu. updateMassContributionsAction is called with true, which makes its enable
     * condition false. The mass contributions action is therefore disabled here, and the menu's
     * state rests on the other two.
     */
    private void updateCommonFeatureActionsEnabled() {
        CsActionManager am = window.getActionManager();
        ModelNodeFlags flags = new ModelNodeFlags();
        ModelNode modelNode = window.getGuiModel().getCurrentModelNode();
        // Mass contributions
        boolean massContributionsEnabled = updateMassContributionsAction(window, true);
        // Participation factors
        boolean participationFactorsEnabled = flags.isStandardModel && !flags.noGeometry && LicenseChecker.hasAnyLicense(new LicenseType[]{LicenseType.STRUCTURALMECHANICS, LicenseType.ACOUSTICS, LicenseType.MEMS, LicenseType.MULTIBODYDYNAMICS});
        // Response spectrum
        boolean responseSpectrumEnabled = flags.isStandardModel && !flags.noGeometry && LicenseChecker.hasLicense(LicenseType.STRUCTURALMECHANICS) && (modelNode == null || !modelNode.getModel().common().stream().anyMatch(feat->CommonFeatureOperationID.ResponseSpectrum.isOfType(feat)));
        if (am.hasAction(CommonFeatureOperationID.ParticipationFactors.getAddActionTag(AddContext.COMPONENT))) {
            am.getAction(CommonFeatureOperationID.ParticipationFactors.getAddActionTag(AddContext.COMPONENT)).setEnabled(participationFactorsEnabled);
        }
        if (am.hasAction(CommonFeatureOperationID.ResponseSpectrum.getAddActionTag(AddContext.COMPONENT))) {
            am.getAction(CommonFeatureOperationID.ResponseSpectrum.getAddActionTag(AddContext.COMPONENT)).setEnabled(responseSpectrumEnabled);
        }
        // The path is the tab key plus @physicsvariables.morephysicsvariables, matching the ids
        // addDefinitionsTab uses. The menu is enabled when any of the three actions is.
        CsMenu physicsVariables = window.getMenuManager().getMenu(MphMenuManager.Tab.DEFINITIONS.getTabKey()+"@physicsvariables.morephysicsvariables");
        if (physicsVariables != null) {
            physicsVariables.setEnabled(massContributionsEnabled || participationFactorsEnabled || responseSpectrumEnabled);
        }
    }
    
    /**
     * Sets the Definitions tab's enablement from a fresh ModelNodeFlags snapshot. The whole tab
     * needs a current component, and each menu or action below has its own rule. Menus and actions
     * are looked up by path or tag and skipped when absent. The exception is the selection colors
     * menu at the end, which must exist.
     */
    private void updateDefinitionsMenuState(CsMenuManager menuManager) {
        CsActionManager am = window.getActionManager();
        ModelNodeFlags flags = new ModelNodeFlags();
        String defs = MphMenuManager.Tab.DEFINITIONS.getTabKey();
        menuManager.setEnabled(defs, window.getGuiModel().getCurrentModelNode() != null);
        // Matrix variables
        CsMenu matrixVariables = menuManager.getMenu(defs+"@variables.matrix_variables");
        if (matrixVariables != null) {
            // Matrix variables need a standard or extra dimension component, plus at least one
            // group id that applies to its space dimension type. When the menu is enabled, each
            // entry is enabled only if its id applies, so some entries can stay greyed out in a
            // given dimension.
            boolean enable = (flags.isStandardModel || flags.isExtraDimension) && 
                             CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MATRIX_VARIABLE).anyMatch(id->id.appliesToSDimType(flags.sdimType));
            matrixVariables.setEnabled(enable);
            if (enable) {
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MATRIX_VARIABLE)
                    .forEach(id->{
                        if (am.hasAction(id.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(id.getAddActionTag(AddContext.COMPONENT)).setEnabled(id.appliesToSDimType(flags.sdimType));
                        }
                    });
            }
        }
        // Coupling
        for (String menu : new String[]{"@coupling.cpl", "@coupling.pairs"}) {
            CsMenu coupling = menuManager.getMenu(defs+menu);
            // Couplings and pairs need a standard component with geometry. The probe menu below
            // needs only a standard component.
            if (coupling != null) coupling.setEnabled(flags.isStandardModel && !flags.noGeometry);
        }
        // Probes
        for (String menu : new String[]{"@probes.probe"}) {
            CsMenu probes = menuManager.getMenu(defs+menu);
            if (probes != null) probes.setEnabled(flags.isStandardModel);
        }
        // Selections, coordinate systems
        for (String menu : new String[]{"@selections.selection", "@coordinatesystems.coord"}) {
            CsMenu selections = menuManager.getMenu(defs+menu);
            // Selections and coordinate systems need geometry and a component that is not a mesh
            // part. The same rule applies to every selection action and to the ball/disk action.
            if (selections != null) selections.setEnabled(!flags.noGeometry && !flags.isMeshPart);
        }
        for (SelectionOperationID id : SelectionOperationID.values()) {
            CsActionInfo csAction = new CsActionInfo(id.getActionTag());
            if (am.hasAction(csAction)) am.getAction(csAction).setEnabled(!flags.noGeometry && !flags.isMeshPart);
        }
        CsActionInfo id = new CsActionInfo("selection_BallDisk");
        if (am.hasAction(id)) am.getAction(id).setEnabled(!flags.noGeometry && !flags.isMeshPart);
        // The cylinder rule overrides the loop above and requires 3D geometry. In a 2D component,
        // the other selections are enabled but the cylinder is not. The override must stay after
        // the loop, because the loop would otherwise re-enable the cylinder.
        id = new CsActionInfo(SelectionOperationID.CYLINDER.getActionTag());
        if (am.hasAction(id)) am.getAction(id).setEnabled(flags.spaceDimension == 3 && !flags.isMeshPart);
        // Probes
        id = new CsActionInfo("probe_update_all");
        if (am.hasAction(id)) am.getAction(id).setEnabled(flags.isStandardModel);
        // Physics variables
        id = new CsActionInfo("add_" + ProbeOperationID.MASSPROPERTIES.getID());
        if (am.hasAction(id)) am.getAction(id).setEnabled(flags.isStandardModel && !flags.noGeometry);
        // Moving mesh (ale)
        boolean enable = flags.isStandardModel && flags.allFramesDefined && 
                         (CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MOVING_DOMAIN).anyMatch(fid->fid.appliesToSDimType(flags.sdimType)) ||
                          CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MOVING_BOUNDARY).anyMatch(fid->fid.appliesToSDimType(flags.sdimType)));
        CsMenu addMovingMeshMenu = menuManager.getMenu(defs+"@movingmesh.add_movingmesh");
        if (addMovingMeshMenu != null) {
            addMovingMeshMenu.setEnabled(enable);
            if (enable) {
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MOVING_DOMAIN)
                    .forEach(fid->{
                        if (am.hasAction(fid.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(fid.getAddActionTag(AddContext.COMPONENT)).setEnabled(fid.appliesToSDimType(flags.sdimType));
                        }
                    });
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.MOVING_BOUNDARY)
                    .forEach(fid->{
                        if (am.hasAction(fid.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(fid.getAddActionTag(AddContext.COMPONENT)).setEnabled(fid.appliesToSDimType(flags.sdimType));
                        }
                    });
            }
        }
        // Deformed geometry
        enable = flags.isStandardModel && flags.allFramesDefined && 
                         (CommonFeatureOperationID.getRibbonGroup(RibbonGroup.DEFORMED_DOMAIN).anyMatch(fid->fid.appliesToSDimType(flags.sdimType)) ||
                          CommonFeatureOperationID.getRibbonGroup(RibbonGroup.DEFORMED_BOUNDARY).anyMatch(fid->fid.appliesToSDimType(flags.sdimType)));
        CsMenu addDeformedGeomMenu = menuManager.getMenu(defs+"@movingmesh.add_defgeom");
        if (addDeformedGeomMenu != null) {
            addDeformedGeomMenu.setEnabled(enable);
            if (enable) {
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.DEFORMED_DOMAIN)
                    .forEach(fid->{
                        if (am.hasAction(fid.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(fid.getAddActionTag(AddContext.COMPONENT)).setEnabled(fid.appliesToSDimType(flags.sdimType));
                        }
                    });
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.DEFORMED_BOUNDARY)
                    .forEach(fid->{
                        if (am.hasAction(fid.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(fid.getAddActionTag(AddContext.COMPONENT)).setEnabled(fid.appliesToSDimType(flags.sdimType));
                        }
                    });
            }
        }
        // Topology optimization
        enable = flags.isStandardModel && 
                         (CommonFeatureOperationID.getRibbonGroup(RibbonGroup.TOPOLOGY_OPTIMIZATION).anyMatch(fid->fid.appliesToSDimType(flags.sdimType)) ||
                          CommonFeatureOperationID.getRibbonGroup(RibbonGroup.SHAPE_OPTIMIZATION).anyMatch(fid->fid.appliesToSDimType(flags.sdimType)));
        CsMenu addOptimizationMenu = menuManager.getMenu(defs+"@optimization.add_optimization");
        if (addOptimizationMenu != null) {
            addOptimizationMenu.setEnabled(enable);
            if (enable) {
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.TOPOLOGY_OPTIMIZATION)
                    .forEach(fid->{
                        if (am.hasAction(fid.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(fid.getAddActionTag(AddContext.COMPONENT)).setEnabled(fid.appliesToSDimType(flags.sdimType));
                        }
                    });
                CommonFeatureOperationID.getRibbonGroup(RibbonGroup.SHAPE_OPTIMIZATION)
                    .forEach(fid->{
                        if (am.hasAction(fid.getAddActionTag(AddContext.COMPONENT))) {
                            am.getAction(fid.getAddActionTag(AddContext.COMPONENT)).setEnabled(fid.appliesToSDimType(flags.sdimType));
                        }
                    });
            }
        }
        // Extra dimension
        CsMenu addExtraDimMenu = menuManager.getMenu(defs+"@extradimensions.add_extradim");
        if (addExtraDimMenu != null) {
            // Enabled when the model has at least one main geometry whose stored parent is a
            // STANDARD model node, regardless of which component is current.
            boolean hasGeometry = false;
            for (GeomSequence geom : window.getModel().geom()) {
                if (geom.isMainGeometry(false) && geom.getStoredParent() instanceof ModelNode && 
                    ((ModelNode) geom.getStoredParent()).getModelType() == MODEL_NODE_TYPES.STANDARD) {
                    hasGeometry = true;
                }
            }
            addExtraDimMenu.setEnabled(hasGeometry);
        }
        id = new CsActionInfo("extradim_AttachDimensions");
        if (am.hasAction(id)) am.getAction(id).setEnabled(flags.hasExtraDimensions && flags.isStandardModel && !flags.noGeometry);
        id = new CsActionInfo("extradim_Integration");
        if (am.hasAction(id)) am.getAction(id).setEnabled(flags.isExtraDimension);
        // Local expression toolbar
        id = new CsActionInfo("add_local_expression_toolbar");
        if (am.hasAction(id)) {
            // The local expression action is disabled for mesh parts and without a component, and
            // enabled for any other component.
            am.getAction(id).setEnabled(!flags.isMeshPart && window.getGuiModel().getCurrentModelNode() != null);
        }
        // Selection colors
        menuManager.getMenu(defs+"@selections.colors").setEnabled(flags.isStandardModel && flags.spaceDimension > 1);
    }
        
    
    /**
     * Adds selection entries to the graphics context menu, under the container tag plus @ and the
     * selection section name. Nothing is added without a current submodel. Nothing is added either
     * when the target axis view is neither a geometry/mesh view nor a draw view.
     */
    public void addGraphicsMenuItems(CsMenuManager manager, CsMenuItemContainer container, DesktopWindow desktop) {
        // This local cast hides the field of the same name. Everything in this method reads the
        // desktop that was passed in.
        MphDesktopWindow window = (MphDesktopWindow) desktop;
        if (window.getGuiModel().getCurrentSubModel() == null) {
            return;
        }
        String targetAxis = window.getMainAxisTargetAxis();
        GuiModelInfo target = window.getGuiModelInfo(targetAxis);
        if (!target.getViewType().isGeomMesh() && target.getViewType() != GuiInfo.GuiViewType.DRAW) {
            return;
        }

        String path = (container.getTag() + '@') + MphMainAxisView.ConTextMenuSection.SELECTION.getLowerCaseName();
        MphSelectionManager smgr = window.getSelectionManager(targetAxis);

        SelectionMode selectionMode = smgr.getSelectionModeHandler().getMode();
        // In a non-standard selection mode, entries are added only while the external select state
        // mode is active. They are the preselect actions for the view's dimension, and the object
        // entry appears only in a draw view. For example, sdim 3 in a mesh view gives domain,
        // boundary, edge and point. An sdim outside 1 to 3 adds nothing.
        if (selectionMode != SelectionMode.STANDARD &&
            (window.getFeatureViewManager().getExternalSelectStateModeHandler().isActive())) {
            switch (target.getSDim()) {
            case 1:
                if (target.getViewType() == GuiInfo.GuiViewType.DRAW) {
                    manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_OBJECT_1D.getPreselectName(), path);
                }
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_DOMAIN_1D.getPreselectName(), path);
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_BOUNDARY_1D.getPreselectName(), path);
                break;
            case 2:
                if (target.getViewType() == GuiInfo.GuiViewType.DRAW) {
                    manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_OBJECT_2D.getPreselectName(), path);
                }
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_DOMAIN_2D.getPreselectName(), path);
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_BOUNDARY_2D.getPreselectName(), path);
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_POINT_2D.getPreselectName(), path);
                break;
            case 3:
                if (target.getViewType() == GuiInfo.GuiViewType.DRAW) {
                    manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_OBJECT_3D.getPreselectName(), path);
                }
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_DOMAIN_3D.getPreselectName(), path);
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_BOUNDARY_3D.getPreselectName(), path);
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_EDGE_3D.getPreselectName(), path);
                manager.addAction(PreSelectAction.Type.ACTIVATE_PRESELECT_POINT_3D.getPreselectName(), path);
            }
        }
        // The standard mode block and the block above never both run, so the menu gets one set of
        // entries or the other.
        if (selectionMode == SelectionMode.STANDARD) {
            //  Feature selections
            FeatureViewInfo currentInfo = window.getFeatureViewManager().getCurrentView();
            if (currentInfo instanceof FeatureSelectionHost) {
                List<AddToFeatureSelectionActionInfo> actions = ((FeatureSelectionHost) currentInfo).getAddToSelectionActions();
                // The add-to-feature-selection entries are wrapped in separators. They are shown
                // only when the current feature view offers some and the selection manager is not
                // locked.
                if (actions.size() > 0 && !smgr.isLocked()) {
                    manager.addSeparator(path);
                    for (AddToFeatureSelectionActionInfo action : actions) {
                        manager.addAction(action, path);
                    }
                    manager.addSeparator(path);
                }
            }
            switch(target.getSDim()) {
            case 1:
                if (target.getViewType() == GuiInfo.GuiViewType.DRAW) {
                    manager.addAction(SelectAction.Type.SELECTOBJECTS1D.getName(), path);
                }
                // For example, a 1D geometry view gives domains, boundaries, a separator and the
                // disable mouse selection entry. A draw view puts objects first.
                manager.addAction(SelectAction.Type.SELECTDOMAINS1D.getName(), path);
                manager.addAction(SelectAction.Type.SELECTBOUNDARIES1D.getName(), path);
                manager.addSeparator(path);
                manager.addAction(SelectAction.Type.DISABLE_MOUSE_SELECTION1D.getName(), path);
                // The show feature selection entry is added only while its action is enabled. Its
                // getAction result is used without a null check.
                if (window.getActionManager().getAction(PreSelectAction.Type.SHOW_FEATURE_SELECTION_1D.getPreselectName()).isEnabled()) {
                    manager.addSeparator(path);
                    manager.addAction(PreSelectAction.Type.SHOW_FEATURE_SELECTION_1D.getPreselectName(), path);
                }
                break;
            case 2:
                if (target.getViewType() == GuiInfo.GuiViewType.DRAW) {
                    manager.addAction(SelectAction.Type.SELECTOBJECTS2D.getName(), path);
                }
                manager.addAction(SelectAction.Type.SELECTDOMAINS2D.getName(), path);
                manager.addAction(SelectAction.Type.SELECTBOUNDARIES2D.getName(), path);
                manager.addAction(SelectAction.Type.SELECTPOINTS2D.getName(), path);
                manager.addSeparator(path);
                manager.addAction(SelectAction.Type.DISABLE_MOUSE_SELECTION2D.getName(), path);
                if (window.getActionManager().getAction(PreSelectAction.Type.SHOW_FEATURE_SELECTION_2D.getPreselectName()).isEnabled()) {
                    manager.addSeparator(path);
                    manager.addAction(PreSelectAction.Type.SHOW_FEATURE_SELECTION_2D.getPreselectName(), path);
                }
                break;
            case 3:
                if (target.getViewType() == GuiInfo.GuiViewType.DRAW) {
                    manager.addAction(SelectAction.Type.SELECTOBJECTS3D.getName(), path);
                }
                manager.addAction(SelectAction.Type.SELECTDOMAINS3D.getName(), path);
                manager.addAction(SelectAction.Type.SELECTBOUNDARIES3D.getName(), path);
                manager.addAction(SelectAction.Type.SELECTEDGES3D.getName(), path);
                manager.addAction(SelectAction.Type.SELECTPOINTS3D.getName(), path);
                manager.addSeparator(path);
                manager.addAction(SelectAction.Type.DISABLE_MOUSE_SELECTION3D.getName(), path);
                if (window.getActionManager().getAction(PreSelectAction.Type.SHOW_FEATURE_SELECTION_3D.getPreselectName()).isEnabled()) {
                    manager.addSeparator(path);
                    manager.addAction(PreSelectAction.Type.SHOW_FEATURE_SELECTION_3D.getPreselectName(), path);
                }
                break;
            }
            
            // When the model context is a geometry feature, a highlight_result entry follows if
            // that feature's GUI data says its settings have a highlight result button. The cast
            // assumes that the GEOMETRY factory returns an IGuiGeomOperation.
            Object context = window.getModelContext().getContext();
            if(context instanceof GeomFeature) {
                GeomFeature feat = (GeomFeature)context;
                GeomSequence geomSequence = feat.getSequence();
                String guiOpId = feat.getOperationID();
                IGuiGeomOperation guiData = (IGuiGeomOperation)GuiOperationManager.createFeatureData(OperationType.GEOMETRY, guiOpId);
                if(guiData.hasHighlightResultButtonInSettings(geomSequence, feat)) {
                    manager.addSeparator(path);
                    manager.addAction("highlight_result", path);
                }
            }
                    
        }
    }
    
    private boolean hasExtraDimensionNodes(Model model) {
        boolean hasExtra = false;
        for (ModelNode node : model.modelNode()) {
            if (node.getModelType() == MODEL_NODE_TYPES.EXTRA_DIMENSION && !node.isAutoGenerated()) {
                hasExtra = true;
                break;
            }
        }
        return hasExtra;
    }
    
    /**
     * Disables the new material model action, the three material function actions and the
     * add-to-library menu. Absent actions are skipped, but the menu lookup has no such check.
     */
    private void disableMaterialMenuItems(MphDesktopWindow mainWindow) {
        CsActionManager actionManager = mainWindow.getActionManager();
        CsActionInfo id = new CsActionInfo(AddMaterialAction.Type.NEW_MATERIAL_MODEL.getTag());
        if (actionManager.hasAction(id)) actionManager.getAction(id).setEnabled(false);
        String[] elIds = {"material_function_Analytic", "material_function_Interpolation", 
                          "material_function_Piecewise"};
        for (String elId : elIds) {
            id = new CsActionInfo(elId);
            if (actionManager.hasAction(id)) actionManager.getAction(id).setEnabled(false);
        }
        CsMenu addToLibraryMenu = mainWindow.getRibbonAndMenuManager().getMenuManager().
                                         getMenu("materials_tab@userdefinedlibraries.addtolibrary");
        addToLibraryMenu.setEnabled(false);
    }

    private void updateMenusForWindow(CsMenuManager manager, MphDesktopWindow mainWindow) {
    }

    /**
     * Enables the mass contributions create action only when disableFromConflict is false and the
     * model context is a ProbeFeature whose operation id is the mass properties id. For example,
     * selecting a mass properties probe with false enables it, while any other selection disables
     * it. Returns the new state, or false when the action is not registered.
     */
    public static boolean updateMassContributionsAction(MphDesktopWindow window, boolean disableFromConflict) {
        CsActionManager am = window.getActionManager();
        CsActionInfo id = new CsActionInfo("add_" + ProbeOperationID.MASSCONTRIBUTIONS.getID());
        // Without a model tree the context is not consulted, so the action ends up disabled.
        Object chosee = window.getModelTree() != null ? window.getModelContext().getContext() : null;
        if (am.hasAction(id)) {
            boolean enable = !disableFromConflict && (chosee instanceof ProbeFeature) && ProbeOperationID.MASSPROPERTIES.getID().equals(((ProbeFeature) chosee).getOperationID());
            am.getAction(id).setEnabled(enable);
            return enable;
        }
        return false;
    }

    /**
     * Applies one visibility to three places: the Home tab's variable utilities gallery, the
     * Definitions tab's matrix variables menu, and the whole physics variables section. Each
     * lookup is used without a null check, so all three must already be built.
     */
    private void setVariableUtilitiesVisible(CsMenuManager menuManager, boolean visible) {
        String tabName = MphMenuManager.Tab.HOME.getTabKey();
        CsMenu menu = menuManager.getMenu(tabName + "@definitions.variableutilities");
        menu.setVisible(visible);
        tabName = MphMenuManager.Tab.DEFINITIONS.getTabKey();
        menu = menuManager.getMenu(tabName + "@variables.matrix_variables");
        menu.setVisible(visible);
        menuManager.getMenuSection(tabName + "@physicsvariables").setVisible(visible);
    }

    private void setSensitivityVisible(CsActionManager actionManager, boolean visible) {
        // The Sensitivity study action must be registered, because the getAction result is used
        // directly.
        CsAction sensitivity = actionManager.getAction(StudyFeatureID.Sensitivity.id());
        sensitivity.setVisible(visible);
    }

    private void setBatchAndClusterVisible(CsMenuManager menuManager, boolean visible) {
        String tabName = MphMenuManager.Tab.STUDY.getTabKey();
        // Shows or hides the whole batch and cluster section of the Study tab, whichever menus it
        // contains.
        menuManager.getMenuSection(tabName + "@batchandcluster").setVisible(visible);        
    }

    @Override
    public ShowMoreOptionsType[] getShowExpandTypes() {
        // These three types are exactly the ones handled by handleEvent(ShowMoreOptionsType,
        // boolean).
        return new ShowMoreOptionsType[] { ShowMoreOptionsType.SHOW_VARIABLE_UTILITIES,
                ShowMoreOptionsType.SHOW_SENSITIVITY, ShowMoreOptionsType.SHOW_BATCH_AND_CLUSTER };
    }

    @Override
    public void handleEvent(ShowMoreOptionsType type, boolean show) {
        // Each case applies the new visibility and, on the Java desktop only, refreshes the ribbon
        // with true. Any other type is ignored.
        switch (type) {
        case SHOW_BATCH_AND_CLUSTER:
            setBatchAndClusterVisible(window.getMenuManager(), show);
            if (SystemUtil.getClientType().equals("JAVADESKTOP")) {
                window.getRibbonAndMenuManager().refresh(true);
            }
            break;
        case SHOW_SENSITIVITY:
            setSensitivityVisible(window.getActionManager(), show);
            if (SystemUtil.getClientType().equals("JAVADESKTOP")) {
                window.getRibbonAndMenuManager().refresh(true);
            }            
            break;
        case SHOW_VARIABLE_UTILITIES:
            setVariableUtilitiesVisible(window.getMenuManager(), show);
            if (SystemUtil.getClientType().equals("JAVADESKTOP")) {
                window.getRibbonAndMenuManager().refresh(true);
            }            
            break;
        default:
            break;
        }
    }

    @Override
    public ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType() {
        return new ShowCommentsAndDocumentationType[0];
    }

    @Override
    public void handleEvent(ShowCommentsAndDocumentationType type, boolean show) {
    }
    
    
    /**
     * Context menu for the Add to library entry, built from MaterialLibraryManager's current list
     * each time it opens. Only MphMaterialLibrary instances that are not read-only get an entry,
     * tagged add_material_to_library_ plus the library name. With no such library, the tree menu
     * is left empty. getAction's MATERIAL_TO_LIBRARY case reads the same tag, name and description
     * to create the action.
     */
    static class MaterialLibraryMenu extends ContextMenuAction {
        
        public MaterialLibraryMenu() {
            super("tree", MphContextAction.ContextType.TREE);
        }

        @Override
        protected CsMenuManager createMenuManager() {
            CsMenuManager manager = new CsMenuManager();
            List<MaterialLibrary> libs = MaterialLibraryManager.getInstance().getLibraries();
            manager.addMenu("tree", "Tree", null);
            for (MaterialLibrary m : libs) {
                if (m instanceof MphMaterialLibrary) {
                    if (!m.isReadOnly()) {
                        String libName = m.getName();
                        CsActionInfo info = new MaterialToLibraryActionInfo("add_material_to_library_" + libName, libName, m.getDescription());
                        manager.addAction(info, "tree");
                    }
                }
            }
            return manager;
        } 
    }
    
    /**
     * Snapshot of the current component, taken at construction. Its values do not follow later
     * changes, so each update method creates a new one.
     */
    private class ModelNodeFlags {
        public final boolean isStandardModel;
        public final boolean isMeshPart;
        public final boolean isExtraDimension;
        public final boolean hasExtraDimensions;
        public final boolean noGeometry;
        public final SDimType sdimType;
        public final boolean allFramesDefined;
        public int spaceDimension;
        
        /**
         * Reads the outer window field, so initialize must have run first.
         */
        public ModelNodeFlags() {
            this(MphActionContributor.this.window);
        }

        public ModelNodeFlags(MphDesktopWindow mainWindow) {
            ModelNode currentModelNode = mainWindow.getGuiModel().getCurrentModelNode();
            // The three type flags compare the same model type with different constants, so at
            // most one of them is true, and all three are false without a component.
            isStandardModel = currentModelNode != null && currentModelNode.getModelType() == MODEL_NODE_TYPES.STANDARD;
            isMeshPart = currentModelNode != null && currentModelNode.getModelType() == MODEL_NODE_TYPES.MESH_PART;
            isExtraDimension = currentModelNode != null && currentModelNode.getModelType() == MODEL_NODE_TYPES.EXTRA_DIMENSION;
            hasExtraDimensions = currentModelNode != null && hasExtraDimensionNodes(currentModelNode.getModel());
            // With no component or no geometry, noGeometry is true, sdimType is ZEROD and
            // spaceDimension is -1. A geometry of dimension 0 also counts as no geometry, but its
            // sdimType comes from SDimType.getType. A geometry with getSDim 2 and isAxisymmetric
            // true gives noGeometry false, spaceDimension 2 and the type SDimType.getType(2,
            // true).
            IGeomSequence geom = currentModelNode != null ? currentModelNode.getGeom() : null;
            noGeometry = geom == null || geom.getSDim() < 1;
            sdimType = geom == null ? SDimType.ZEROD : SDimType.getType(geom.getSDim(), geom.isAxisymmetric());
            allFramesDefined = currentModelNode != null ? currentModelNode.defineAllFrames() : false;
            spaceDimension = geom == null ? -1 : geom.getSDim();
        }
    }
}
