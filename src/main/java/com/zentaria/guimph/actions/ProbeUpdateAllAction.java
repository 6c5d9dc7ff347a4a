/*
 * Updates every probe of the component behind a Definitions context: each probe generates its
 * result, is collected into a map keyed by table (point probes through their child features), and
 * the map goes to updateProbeTables. Then every one-dimensional plot group whose window received
 * probe data is rerun. If a non-cancel FlException occurs and a solution tag exists, the solution
 * is updated once and doAction runs again recursively; a static flag stops a second retry.
 * Progress uses 3% for result generation and separate RunState steps for each plot. Before
 * running, the results table view is opened.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.probe.ProbeResultUtil;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ProbeUpdateAllAction extends ProbeTableUpdateAction {
    public static final String ACTION_NAME = "probe_update_all";
    /**
     * Static, so shared by all instances; true only while the retry runs, so the retry's own catch
     * rethrows instead of retrying again.
     */
    private static boolean solutionRetried = false;

    public ProbeUpdateAllAction() {
        super("probe_update_all", "Update_probes", new CsIcon("update_probe.png"));
        this.setContextType(MphContextAction.ContextType.DEFINITIONS);
    }

    @Override
    protected void doAction() {
        Object context = this.getTargetContext();
        Model model = this.getModel();
        // May be null, in which case failures are rethrown without a retry.
        String solvTag = ProbeResultUtil.getSolutionTag(model);
        boolean started = false;

        try {
            // Filled by ModelInternalUtil.addProbe and passed to updateProbeTables as its
            // table-to-probes map.
            HashMap growable = new HashMap();
            // The context must be SubDefinitionsFeatureData; a ClassCastException is not an
            // FlException and is never retried.
            ModelNode node = ((SubDefinitionsFeatureData)context).getModelNode();
            List features = this.getProbeFeatures(node);

            // 3% of the progress bar split per probe. Example: 6 probes give 0.005 each.
            double fraction = 0.03D / (double)features.size();
            double progress = 0.0D;

            Iterator varDomProbefeatures = features.iterator();
            boolean domprobe;
            while (varDomProbefeatures.hasNext()) {
                PropFeature feature = (PropFeature)varDomProbefeatures.next();

                boolean varBdryprobefeatures = false;

                // Each probe is its own RunState step, ended before the next one so a cancel stops
                // the loop at the next probe.
                RunState.start("Update_probes", progress, fraction, new String[0], "", "", 0.0D, false, "", true, false);
                started = true;
                ProbeFeature probe = (ProbeFeature)feature;
                //Only probes of this component
                if (probe.model().equals(node.tag())) {
                    // Uses the solution tag found above, which may be null.
                    probe.genResult(solvTag);

                    String operationId = probe.getOperationID();
                    domprobe = operationId.equals("DomainPoint");
                    boolean bdryprobe = !domprobe && operationId.equals("BoundaryPoint");

                    if (domprobe || bdryprobe) {
                        varBdryprobefeatures = true;
                    }

                    //Point probes are registered through their child features
                    if (varBdryprobefeatures) {
                        Iterator childProbe =
                                ((List<PropFeature>) (List) probe.getFeature().getActiveList())
                                        .iterator();

                        while (childProbe.hasNext()) {
                            PropFeature childFeature = (PropFeature) childProbe.next();
                            ModelInternalUtil.addProbe(growable, (ProbeFeature) childFeature);
                        }

                    } else {
                        ModelInternalUtil.addProbe(growable, probe);
                    }
                }

                if (started) {
                    RunState state = RunState.end();
                    started = false;
                    if (state != null && state.isCanceled()) {
                        throw new FlException("Evaluation_canceled");
                    }
                }

                started = false;
                progress += fraction;
            }

            FlStringList windowNames = new FlStringList();
            this.updateProbeTables(growable, windowNames, model);
            // Duplicate window names are dropped; progress is reused as each plot's share.
            // Example: 4 windows give 0.25 per matching plot.
            String[] uniqueWindows = FlStringUtil.unique(windowNames.toArray());
            if (uniqueWindows.length > 0) {
                progress = 1.0D / (double)uniqueWindows.length;
                double plotProgress = 0.0D;

                Iterator resultIterator = ((List<PropFeature>) (List) model.result().getFeature().getActiveList())
                        .iterator();

                while (resultIterator.hasNext()) {
                    PropFeature feature = (PropFeature)resultIterator.next();
                    ResultFeature resultFeature = (ResultFeature)feature;
                    // Reruns only plot groups with getSDim() equal to 1, a probe tag other than
                    // "none", and a window that received probe data.
                    if (resultFeature.isPlotGroup() && resultFeature.getSDim() == 1 && !"none".equals(resultFeature.getString("probetag")) && FlStringUtil.contains(uniqueWindows, resultFeature.getString("window"))) {
                        RunState.start("Update_probes", plotProgress, progress, new String[0], "#" + resultFeature.label(), "", 0.0D, false, "", true, false);
                        started = true;
                        resultFeature.run();
                        plotProgress += progress;
                        if (started) {
                            RunState state = RunState.end();
                            started = false;
                            if (state != null && state.isCanceled()) {
                                throw new FlException("Evaluation_canceled");
                            }
                        }
                        started = false;
                    }
                }
            }
        } catch (FlException e) {
            // Cancellation, a missing solution tag or a failed retry propagate; any other
            // FlException leads to one solution update and a rerun.
            if (solutionRetried || solvTag == null || e.isCancelException() || "Evaluation_canceled".equals(e.getMessage())) {
                throw e;
            }

            // Closes the step left open by the failure before starting the retry's steps.
            if (started) {
                RunState state = RunState.end();
                started = false;
                if (state != null && state.isCanceled()) {
                    throw new FlException("Evaluation_canceled");
                }

                started = false;
            }

            //Update the solution once and run again
            RunState.start("Update_probes", 0.0D, 0.5D, new String[0], "", "", 0.0D, false, "", true, false);
            started = true;
            model.sol(solvTag).updateSolution();
            solutionRetried = true;
            if (started) {
                RunState state = RunState.end();
                started = false;
                if (state != null && state.isCanceled()) {
                    throw new FlException("Evaluation_canceled");
                }

                started = false;
            }

            RunState.start("Update_probes", 0.5D, 0.5D, new String[0], "", "", 0.0D, false, "", true, false);
            started = true;
            // The rerun sees solutionRetried set, so an FlException from it propagates; its own
            // finally resets the flag.
            this.doAction();
        } finally {
            // Ends the retry step, or a step left open by an exception other than FlException.
            if (started) {
                RunState.end();
            }

            // Cleared so the next invocation may retry again.
            solutionRetried = false;
        }

    }

    private List<? extends ProbeFeature> getProbeFeatures(final ModelNode context) {
        MphDesktopWindow window = this.getWindow();
        Object objAcmProbe = null;
        //Without a menu context, use the probes of the Definitions node group
        //that contains the current tree selection
        if (this.getMenuContext() == null) {
            IModelDesktopDataModel desktopDataModel = window.getDesktopDataModel();
            Object treeContext = window.getModelContext().getTreeContext();

            // Walks up the tree parents until a NodeGroup or the root is reached.
            while(!(treeContext instanceof NodeGroup) && treeContext != null) {
                treeContext = desktopDataModel.getFeatureDataProvider(treeContext).getParent(treeContext, desktopDataModel, window.getWindowType());
            }

            // Only a Definitions node group whose context is this same component node, compared by
            // identity, narrows the list to that group's active probes.
            if (treeContext instanceof NodeGroup && NodeGroupOperationID.DEFINITIONS.isOfType((NodeGroup)treeContext)
                    && ((NodeGroup)treeContext).getContext() == context) {
                final NodeGroup finalGeomGen = (NodeGroup)treeContext;
                objAcmProbe = window.getModel().probe().activeStream().filter(new Predicate<ProbeFeature>() {
                    public boolean test(ProbeFeature probe) {
                        return probe.getNodeGroup() == finalGeomGen;
                    }
                }).collect(Collectors.toList());
            }
        }

        // Falls back to all active probes of the model; doAction still skips those of other
        // components.
        if (objAcmProbe == null) {
            objAcmProbe = window.getModel().probe().getActiveList();
        }

        return (List)objAcmProbe;
    }

    @Override
    protected void prepareAction() {
        // Opens the results table before the action runs.
        OptionalViewFactory.openView("results_table", this.getWindow(), this.hasProgress());
    }

    @Override
    protected ProgressType getProgressType() {
        return ProgressType.PROGRESSVIEW;
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.MODEL;
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.EXTENDED;
    }
}
