/*
 * Runs studies, batch jobs and solver sequences from the desktop window, and handles results
 * before and after each run. The run entry points first collect the solver sequences involved,
 * including adaption, job and parametric ones. They then prepare datasets, default plots and probe
 * results, solve inside one RunState progress block, and show results inside a second one. A
 * shared finally step removes result nodes that an unfinished solve left unused, expands solver,
 * geometry and mesh problems in the model tree, clears native renderers, refreshes the toolbar and
 * plots coordinates with undefined values. State keys of solver and batch features are read before
 * result work and re-saved after it, so that this work does not mark them as changed.
 */
package com.zentaria.guimph.util;

import com.zentaria.applapi.util.DeferredPostInfoAction;
import com.zentaria.core.WindowUtil;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ModelRunController;
import com.zentaria.guimph.actions.ContextTargetAction;
import com.zentaria.guimph.progress.RunProgressMonitor;
import com.zentaria.model.analysis.IAnalysisOperation;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.applapi.IApplPostInfo;
import com.zentaria.model.applapi.IPostInfoAction;
import com.zentaria.model.automodeling.SolverOperationNames;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.DatasetFeature;
import com.zentaria.model.dbimodel.DatasetFeatureList;
import com.zentaria.model.dbimodel.EvaluationGroupFeature;
import com.zentaria.model.dbimodel.FEATURE_STATUS;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomMeshFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NumericalFeature;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.ResultBaseFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.SOLSEQ_TYPES;
import com.zentaria.model.dbimodel.SOLVER_MODE;
import com.zentaria.model.dbimodel.SavePoint;
import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverProblemFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.XMeshNative;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.PostGuiInfo;
import com.zentaria.model.operations.IDatasetOperation;
import com.zentaria.model.operations.ISolverOperation;
import com.zentaria.model.operations.operationID.DatasetOperationID;
import com.zentaria.model.operations.operationID.PostOperationID;
import com.zentaria.model.properties.StudyStepProperties;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModelEntity;
import com.zentaria.model.savepoint.interfaces.IPostInfoProvider;
import com.zentaria.model.util.LinearGeomFeatureList;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelPostUtil;
import com.zentaria.model.util.ModelStudyUtil;
import com.zentaria.nativemph.xmesh.Xmesh;
import com.zentaria.nativeutil.NativeContext;
import com.zentaria.nativeutil.NativeEventSource;
import com.zentaria.nativeutil.RenderType;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.solver.SolverOperationID;
import com.zentaria.solver.solution.BatchPlotRenderer;
import com.zentaria.solver.solution.SolverAdaption;
import com.zentaria.solver.solution.SolverAutoRemesh;
import com.zentaria.solver.solution.SolverTAdaption;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FeatureProperty;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsActionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.function.Consumer;

/**
 * All methods are static; the two progress shares are set in the static block and read by each run
 * entry point.
 */
public class SolutionRunner {
    // Shares of the remaining progress range used by the solve step and the post-processing step.
    private static double solveShare;
    private static double postShare;
    
    /**
     * Sets the monitor to a plotting task that cannot be stopped but can be cancelled, then
     * selects or plots the first result that belongs to the sequence; with no such result only the
     * toolbar for the current context is refreshed.
     */
    public static void plotSolution(final SolverSequence seq, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow win) {
        runProgressMonitor.setTaskName("Plotting");
        runProgressMonitor.setStoppable(false);
        runProgressMonitor.setCancelable(true);
        plotFirstResult(seq, win);
    }
    
    /**
     * Solves the study through its main tag. A solver sequence of this study with that tag is
     * tried first, together with its adaption sequences; only when none matches is a batch feature
     * with that tag searched, and its sequences are collected recursively. A null main tag makes
     * the method do nothing. progressStart is the part of the progress range already used, and
     * negStartTime is the negated start time in milliseconds, so adding the current time gives the
     * elapsed time.
     */
    public static void computeStudy(final Study study, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow win, final double progressStart, final long negStartTime) {
        study.setExternalStudyTag("");
        final String mainTag = study.mainTag();
        BatchFeature batchFeature = null;
        // Stays empty unless a batch is used; collectSequences then fills it with every visited
        // batch tag, which prepareRun uses for batch renderers and probes.
        final FlStringList batchTags = new FlStringList();
        if (mainTag != null) {
            List<SolverSequence> sequences = new LinkedList<SolverSequence>();
            final Iterator<SolverSequence> iterator = study.getModel().sol().iterator();
            while (iterator.hasNext()) {
                final SolverSequence solverSequence = iterator.next();
                if (study.equals(solverSequence.getStudyFeature()) && mainTag.equals(solverSequence.tag())) {
                    sequences.add(solverSequence);
                    addAdaptionSequences(solverSequence, sequences);
                    break;
                }
            }
            // A batch is searched only when no solver sequence matched the main tag.
            if (sequences.size() == 0) {
                for (final PropFeature propFeature : study.getModel().batch().feature()) {
                    if (study.equals(((BatchFeature)propFeature).getStudyFeature()) && mainTag.equals(propFeature.tag())) {
                        batchFeature = study.getModel().batch(mainTag);
                        sequences = collectSequences(batchFeature, batchTags);
                        break;
                    }
                }
            }
            // With no batch feature, or a batch tree without an active method call, the lock does
            // nothing; otherwise false begins an edit and true ends it, and the finally block
            // below sends true whatever the outcome.
            final Consumer<Boolean> editLock = createEditLock(batchFeature, win);
            // Treated as failed unless the whole run completes.
            boolean failed = true;
            // solved is set once solving returns, while failed is cleared only after
            // post-processing too; the finally block uses solved to decide on removing unused
            // results and plotting undefined values, and failed to decide on selecting a solver
            // problem and applying the deferred post info.
            boolean solved = false;
            // The range left after progressStart is split 99 to 1: with progressStart 0.2, solving
            // covers 0.792, and post-processing covers 0.008 from 0.992 to 1.0.
            final double solveProgress = SolutionRunner.solveShare * (1.0 - progressStart);
            final double postProgress = SolutionRunner.postShare * (1.0 - progressStart);
            double progress = progressStart;
            StringSetHolder newResults = null;
            // Collects the post info actions produced while default plots are created; they are
            // applied to the model only after the whole run succeeds.
            final DeferredPostInfoAction postInfoAction = new DeferredPostInfoAction();
            try {
                editLock.accept(false);
                // Returns the dataset and result tags created during preparation; if it throws,
                // newResults stays null and nothing is removed later.
                newResults = prepareRun(sequences, batchTags, win, postInfoAction);
                boolean started = false;
                try {
                    // started lets the finally block call RunState.end only after begin has
                    // returned, so end is skipped when begin itself fails.
                    RunState.begin("Compute", progress, solveProgress, new String[0], "#" + study.label(), "", 0.0, false, "", false, true);
                    started = true;
                    study.runNoGen();
                }
                finally {
                    if (started) {
                        RunState.end();
                    }
                }
                solved = true;
                progress += solveProgress;
                try {
                    // The second progress block covers post-processing: logging the solution time,
                    // then regenerating or selecting results.
                    RunState.begin("Compute", progress, postProgress, new String[0], "#" + study.label(), "", 0.0, false, "", false, false);
                    started = true;
                    finishRun(study.getDisplayString(), runProgressMonitor, win, negStartTime, sequences, batchFeature);
                }
                finally {
                    if (started) {
                        RunState.end();
                    }
                }
                failed = false;
            }
            finally {
                // Cleanup runs whether solving succeeded, failed or threw: the edit lock is
                // released, new unused results are removed only if solving did not finish, and a
                // solver problem is selected only on failure.
                editLock.accept(true);
                removeUnusedResults(study.getModel(), newResults, solved);
                showSolverProblems(sequences, win, failed, null, null);
                finishNativeRendering();
                populateToolbar(win, win.getGuiModel().getCurrentStudy());
                plotUndefinedValues(solved, win, sequences);
                if (!failed) {
                    postInfoAction.apply(win.getModel());
                }
            }
            // Reached only when no exception escaped; it may offer to open the file written by an
            // external batch process.
            offerOpenBatchFile(win, batchFeature);
        }
    }
    
    /**
     * Acts only after an unfinished solve. For each sequence whose study asks for undefined values
     * to be plotted, the coordinates recorded by an active adaption, time adaption or automatic
     * remeshing step are plotted first. The save point's extended mesh is used only when none of
     * those produced a plot. Sequences without a study feature are skipped.
     */
    private static void plotUndefinedValues(final boolean solved, final MphDesktopWindow mphDesktopWindow, final List<SolverSequence> sequences) {
        if (!solved) {
            for (final SolverSequence solverSequence : sequences) {
                if (solverSequence.getStudyFeature() != null && solverSequence.getStudyFeature().isPlotUndefVals()) {
                    final boolean plotted = plotAdaptionUndefinedValues(solverSequence, mphDesktopWindow);
                    final SavePoint savePoint = solverSequence.getSavePoint();
                    if (savePoint == null || plotted) {
                        continue;
                    }
                    final XMeshNative xmeshNative = savePoint.getXmesh();
                    if (xmeshNative == null) {
                        continue;
                    }
                    final Xmesh xmesh = xmeshNative.getXmesh();
                    if (xmesh == null) {
                        continue;
                    }
                    // An empty coordinate list means the mesh recorded no undefined values, so
                    // there is nothing to draw.
                    if (xmesh.getUndefValuesCoords().size() <= 0) {
                        continue;
                    }
                    plotUndefinedValueCoords(mphDesktopWindow, solverSequence, xmesh.getUndefValuesMeshList(), xmesh.getUndefValuesCoords(), xmesh.getUndefValuesCoordsVecSize(), xmesh.getUndefValuesNames());
                }
            }
        }
    }
    
    /**
     * The four inputs are parallel, one entry per mesh: meshTags[i] names the mesh,
     * coordsList.get(i) holds its coordinates by space dimension, vecSizesList.get(i) the point
     * count per variable, and namesList[i] the variable names. Entries without coordinates, with
     * an empty mesh tag, or with a tag the model no longer has are skipped.
     */
    private static void plotUndefinedValueCoords(final MphDesktopWindow mphDesktopWindow, final SolverSequence solverSequence, final String[] meshTags, final List<double[][]> coordsList, final List<int[]> vecSizesList, final String[][] namesList) {
        for (int i = 0; i < meshTags.length; ++i) {
            final double[][] coords = coordsList.get(i);
            final int[] vecSizes = vecSizesList.get(i);
            final String[] names = namesList[i];
            if (coords.length > 0) {
                final String meshTag = meshTags[i];
                if (!meshTag.isEmpty()) {
                    if (solverSequence.getModel().mesh().hasTag(meshTag)) {
                        final MeshSequence meshSequence = solverSequence.getModel().mesh(meshTag);
                        final GeomSequence geom = meshSequence.getGeom();
                        // Coordinates are converted in place into the geometry's length unit
                        // before they become point data.
                        convertToLengthUnit(solverSequence, geom.getTag(), coords);
                        plotUndefinedValuePoints(mphDesktopWindow, meshSequence, coords, geom.label(), vecSizes, names);
                    }
                }
            }
        }
    }
    
    /**
     * Scans the children of each solver step for an active adaption, time adaption or automatic
     * remeshing feature with recorded undefined values. Only the first such feature is plotted,
     * and true is returned right after it; false means none qualified.
     */
    private static boolean plotAdaptionUndefinedValues(final SolverSequence solverSequence, final MphDesktopWindow mphDesktopWindow) {
        for (final PropFeature propFeature : solverSequence.feature()) {
            for (final PropFeature propFeature2 : propFeature.getFeature()) {
                if (!propFeature2.getOperationID().equals(SolverOperationNames.Names.AUTOREMESH.getPrimaryName()) && !propFeature2.getOperationID().equals(SolverOperationNames.Names.TIMEADAPTION.getPrimaryName()) && !propFeature2.getOperationID().equals(SolverOperationNames.Names.ADAPTION.getPrimaryName())) {
                    continue;
                }
                if (!propFeature2.isActive()) {
                    continue;
                }
                final boolean isAdaption = propFeature2.getOperationID().equals(SolverOperationNames.Names.ADAPTION.getPrimaryName());
                final boolean isTimeAdaption = propFeature2.getOperationID().equals(SolverOperationNames.Names.TIMEADAPTION.getPrimaryName());
                // The three operation classes expose the same getters but share no type here, so
                // each value is read by casting to the class chosen by the operation ID; any ID
                // that is neither adaption nor time adaption is automatic remeshing, because the
                // filter above lets no other ID through.
                final List undefValuesCoords = isAdaption ? ((SolverAdaption)propFeature2.getOperation()).getUndefValuesCoords() : (isTimeAdaption ? ((SolverTAdaption)propFeature2.getOperation()).getUndefValuesCoords() : ((SolverAutoRemesh)propFeature2.getOperation()).getUndefValuesCoords());
                if (undefValuesCoords.size() <= 0) {
                    continue;
                }
                final String[] meshTags = isAdaption ? ((SolverAdaption)propFeature2.getOperation()).getUndefValuesMeshList().toArray(new String[0]) : (isTimeAdaption ? ((SolverTAdaption)propFeature2.getOperation()).getUndefValuesMeshList().toArray(new String[0]) : ((SolverAutoRemesh)propFeature2.getOperation()).getUndefValuesMeshList().toArray(new String[0]));
                final List undefValuesCoordsVecSize = isAdaption ? ((SolverAdaption)propFeature2.getOperation()).getUndefValuesCoordsVecSize() : (isTimeAdaption ? ((SolverTAdaption)propFeature2.getOperation()).getUndefValuesCoordsVecSize() : ((SolverAutoRemesh)propFeature2.getOperation()).getUndefValuesCoordsVecSize());
                final List undefValuesNames = isAdaption ? ((SolverAdaption)propFeature2.getOperation()).getUndefValuesNames() : (isTimeAdaption ? ((SolverTAdaption)propFeature2.getOperation()).getUndefValuesNames() : ((SolverAutoRemesh)propFeature2.getOperation()).getUndefValuesNames());
                // Copies the names list into the array form that plotUndefinedValueCoords expects,
                // one String[] of variable names per mesh.
                final String[][] names = new String[undefValuesNames.size()][];
                for (int i = 0; i < undefValuesNames.size(); ++i) {
                    names[i] = (String[])undefValuesNames.get(i);
                }
                plotUndefinedValueCoords(mphDesktopWindow, solverSequence, meshTags, undefValuesCoords, undefValuesCoordsVecSize, names);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Overwrites each coordinate with its value converted into the geometry's length unit by the
     * geometry's base unit system converter, so the caller's arrays are changed.
     */
    private static void convertToLengthUnit(final SolverSequence solverSequence, final String geomTag, final double[][] coords) {
        final GeomSequence geom = solverSequence.getModel().geom(geomTag);
        final String lengthUnit = geom.lengthUnit();
        final IUnitConverter converter = geom.getBaseUnitSystem().getConverter();
        for (int i = 0; i < coords.length; ++i) {
            for (int j = 0; j < coords[i].length; ++j) {
                coords[i][j] = converter.convertToUnit(coords[i][j], lengthUnit);
            }
        }
    }
    
    /**
     * Resumes a batch run in the same two phases as runBatch, but with continueRun, progress
     * starting at 0.004, the full shares, and no edit lock.
     */
    public static void continueBatch(final BatchFeature batchFeature, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow win) {
        // The start time is stored negated so that finishRun gets the elapsed time by adding the
        // current time.
        final long negStartTime = -System.currentTimeMillis();
        final FlStringList batchTags = new FlStringList();
        final List<SolverSequence> sequences = collectSequences(batchFeature, batchTags);
        boolean failed = true;
        boolean solved = false;
        final double solveProgress = SolutionRunner.solveShare;
        final double postProgress = SolutionRunner.postShare;
        double progress = 0.004;
        StringSetHolder newResults = null;
        final DeferredPostInfoAction postInfoAction = new DeferredPostInfoAction();
        try {
            newResults = prepareRun(sequences, batchTags, win, postInfoAction);
            boolean started = false;
            try {
                RunState.begin("Continue", progress, solveProgress, new String[0], "#" + batchFeature.label(), "", 0.0, true);
                started = true;
                batchFeature.continueRun();
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            solved = true;
            progress += solveProgress;
            try {
                RunState.begin("Continue", progress, postProgress, new String[0], "#" + batchFeature.label(), "", 0.0, false);
                started = true;
                finishRun(batchFeature.getDisplayString(), runProgressMonitor, win, negStartTime, sequences, batchFeature);
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            failed = false;
        }
        finally {
            removeUnusedResults(batchFeature.getModel(), newResults, solved);
            showSolverProblems(sequences, win, failed, null, null);
            finishNativeRendering();
            populateToolbar(win, win.getGuiModel().getCurrentStudy());
            plotUndefinedValues(solved, win, sequences);
            if (!failed) {
                postInfoAction.apply(win.getModel());
            }
        }
        offerOpenBatchFile(win, batchFeature);
    }
    
    /**
     * A Cluster or Batch job counts as external only when the application is not itself running on
     * a cluster. A Parametric job counts when any active Jobseq child references a batch that is
     * external, checked recursively. Null and all other job types give false.
     */
    private static boolean isExternalProcess(final BatchFeature batchFeature) {
        if (batchFeature != null) {
            if ("Cluster".equals(batchFeature.getOperation().getID()) || "Batch".equals(batchFeature.getOperation().getID())) {
                if (!SystemUtil.isCluster()) {
                    return true;
                }
            }
            else if ("Parametric".equals(batchFeature.getOperation().getID())) {
                for (final PropFeature propFeature : batchFeature.feature()) {
                    if (propFeature.isActive() && "Jobseq".equals(propFeature.getOperation().getID())) {
                        final BatchFeature job = (BatchFeature)propFeature.getPropertyReference("seq");
                        if (isExternalProcess(job)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * After an external run, looks at the batch feature selected in the model context. If it is a
     * Process feature that saves a file and has both file names, the status file next to the batch
     * file decides whether the process has ended, and the user is then asked whether to open the
     * client copy of the file.
     */
    public static void offerOpenBatchFile(final MphDesktopWindow mphDesktopWindow, final BatchFeature batchFeature) {
        if (isExternalProcess(batchFeature)) {
            final Object context = mphDesktopWindow.getModelContext().getContext();
            if (context != null && context instanceof BatchFeature) {
                final BatchFeature processFeature = (BatchFeature)context;
                if ("Process".equals(processFeature.getOperation().getID())) {
                    if (processFeature.getBoolean("savefile")) {
                        final String tag = mphDesktopWindow.getModel().tag();
                        final String fileName = processFeature.getString("filename");
                        final String clientFileName = processFeature.getString("clientfilename");
                        if (fileName != null && clientFileName != null) {
                            // The status file is the batch file name with .status appended; for
                            // example out.dat gives out.dat.status.
                            final File statusFile = new File(String.valueOf(fileName) + ".status");
                            if (statusFile.exists()) {
                                String status = null;
                                try {
                                    // The first line must parse as a long and the second line is
                                    // the status text; any failure while reading, including a bad
                                    // first line, leaves status null, which is handled like an
                                    // ended run.
                                    final BufferedReader reader = FlFileUtil.openReader(statusFile);
                                    Long.parseLong(reader.readLine());
                                    status = reader.readLine();
                                    reader.close();
                                }
                                catch (Throwable t) {}
                                // The prompt appears when the status is unknown or contains Done
                                // or Error; any other status text keeps the dialog from showing.
                                if (status == null || status.contains("Done") || status.contains("Error")) {
                                    final File batchFile = new File(fileName);
                                    final String resolvedClientFile = FileManagerUtil.resolveClientFile(clientFileName, tag);
                                    // Opening is refused with an IllegalArgumentException when the
                                    // resolved client file and the batch file have different
                                    // extensions.
                                    if (!FlFileUtil.getExtension(resolvedClientFile).equals(FlFileUtil.getExtension(fileName))) {
                                        throw new IllegalArgumentException(String.format("File extensions differ between batch and client file (%s != %s)", batchFile.getName(), resolvedClientFile));
                                    }
                                    if (mphDesktopWindow.getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Open[file]", "Open_batch_file#" + resolvedClientFile) == QuestionView.Answer.YES) {
                                        // The file is opened inside the password callback, using
                                        // the encrypted credentials that the prompt collected.
                                        FileUtil.checkPasswordAndApply(clientFileName, mphDesktopWindow, new PasswordPrompt() {
                                            @Override
                                            public void onPasswordReady() throws FlException {
                                                FileUtil.openFile(mphDesktopWindow, clientFileName, false, this.encryptedCredentials);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs a batch feature, or only computes its initial values when initialValueOnly is true.
     * Sequences are collected from the batch tree first, so a recursive job reference throws
     * before any solving. The edit lock is taken after prepareRun; the rest follows the same
     * two-phase pattern as computeStudy, with progress starting at 0.004 and the full shares.
     */
    public static void runBatch(final BatchFeature batchFeature, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow win, final Boolean initialValueOnly) {
        final Study studyFeature = batchFeature.getStudyFeature();
        if (studyFeature != null) {
            studyFeature.setExternalStudyTag("");
        }
        final long negStartTime = -System.currentTimeMillis();
        final FlStringList batchTags = new FlStringList();
        final List<SolverSequence> sequences = collectSequences(batchFeature, batchTags);
        boolean failed = true;
        boolean solved = false;
        final double solveProgress = SolutionRunner.solveShare;
        final double postProgress = SolutionRunner.postShare;
        double progress = 0.004;
        StringSetHolder newResults = null;
        final DeferredPostInfoAction postInfoAction = new DeferredPostInfoAction();
        final Consumer<Boolean> editLock = createEditLock(batchFeature, win);
        try {
            newResults = prepareRun(sequences, batchTags, win, postInfoAction);
            editLock.accept(false);
            boolean started = false;
            try {
                RunState.begin("Compute", progress, solveProgress, new String[0], "#" + batchFeature.label(), "", 0.0, true);
                started = true;
                if (initialValueOnly) {
                    batchFeature.getInitialValue();
                }
                else {
                    batchFeature.run();
                }
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            solved = true;
            progress += solveProgress;
            try {
                RunState.begin("Compute", progress, postProgress, new String[0], "#" + batchFeature.label(), "", 0.0, false);
                started = true;
                finishRun(batchFeature.getDisplayString(), runProgressMonitor, win, negStartTime, sequences, batchFeature);
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            failed = false;
        }
        finally {
            editLock.accept(true);
            removeUnusedResults(batchFeature.getModel(), newResults, solved);
            showSolverProblems(sequences, win, failed, null, null);
            finishNativeRendering();
            populateToolbar(win, win.getGuiModel().getCurrentStudy());
            plotUndefinedValues(solved, win, sequences);
            if (!failed) {
                postInfoAction.apply(win.getModel());
            }
        }
        offerOpenBatchFile(win, batchFeature);
    }
    
    /**
     * Logs the solution time, then shows results for one sequence chosen by findSequenceToPlot;
     * when no sequence has results, nothing else happens. External batch runs only select their
     * result nodes, while local runs regenerate plots and evaluation groups. Example: 12400 ms
     * elapsed gives round(12.4) = 12 seconds in the message, and the plural suffix comes from the
     * same rounded value.
     */
    private static void finishRun(final String displayString, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow win, final long negStartTime, final List<SolverSequence> sequences, final BatchFeature batchFeature) {
        final long elapsed = negStartTime + System.currentTimeMillis();
        win.appendLogMessage("Solution_time_(X)_Y#" + displayString + "#" + Math.round(elapsed / 1000.0) + FlNumberUtil.pluralSuffix((int)Math.round(elapsed / 1000.0)));
        final SolverSequence solverSequence = findSequenceToPlot(sequences);
        if (solverSequence != null) {
            // State keys are read before result work and re-saved in the finally block, so
            // regenerating results does not mark unchanged solver or batch features as changed.
            final boolean unchanged = isStateKeyUnchanged(solverSequence);
            final HashMap<String, Boolean> batchStates = getBatchStateKeys(solverSequence);
            try {
                if (isExternalProcess(batchFeature)) {
                    showExternalProcessResults(batchFeature, runProgressMonitor, win);
                }
                else {
                    regenerateResults(solverSequence, sequences, runProgressMonitor, win);
                }
            }
            finally {
                restoreStateKeys(solverSequence, unchanged, batchStates);
            }
        }
    }
    
    // Prefers a parametric solution; otherwise the last sequence that has results.
    private static SolverSequence findSequenceToPlot(final List<SolverSequence> sequences) {
        SolverSequence found = null;
        for (final SolverSequence solverSequence : sequences) {
            // Example: for sequences s1, s2 and s3 where s2 has no results, s3 is returned; if s1
            // were parametric, it would be returned at once.
            if (getResultFeatures(solverSequence).length == 0) {
                continue;
            }
            if (SOLSEQ_TYPES.PARAM == solverSequence.getSolType()) {
                found = solverSequence;
                break;
            }
            found = solverSequence;
        }
        return found;
    }
    
    /**
     * External runs get a task that can be neither stopped nor cancelled while the matching result
     * nodes are selected.
     */
    private static void showExternalProcessResults(final BatchFeature batchFeature, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow win) {
        runProgressMonitor.setTaskName("External_process");
        runProgressMonitor.setStoppable(false);
        runProgressMonitor.setCancelable(false);
        selectBatchResults(batchFeature, win);
    }
    
    /**
     * Selects the tree node that holds a batch job's result file. Cluster jobs recurse into their
     * referenced batch, and Parametric, FunctionSweep and MaterialSweep jobs recurse into each
     * active Jobseq child. Any other job resolves its batch file path and looks for it among the
     * children of its daDef feature. Null input does nothing.
     */
    private static void selectBatchResults(final BatchFeature batchFeature, final MphDesktopWindow mphDesktopWindow) {
        if (batchFeature != null) {
            if (!"Cluster".equals(batchFeature.getOperation().getID())) {
                if (!"Parametric".equals(batchFeature.getOperation().getID()) && !"FunctionSweep".equals(batchFeature.getOperation().getID()) && !"MaterialSweep".equals(batchFeature.getOperation().getID())) {
                    final String batchFile = FileManagerUtil.resolveBatchFile(batchFeature.getString("batchdir"), batchFeature.getString("batchfile"), batchFeature.getModel().tag());
                    final BatchFeature dataAccess = batchFeature.feature("daDef");
                    boolean selected = false;
                    for (final PropFeature propFeature : dataAccess.feature()) {
                        // A child whose client file name equals the resolved path becomes the
                        // context; otherwise the daDef feature itself is selected and each of its
                        // children is made visible in the collapsed tree.
                        if (propFeature.getString("clientfilename").equals(batchFile)) {
                            mphDesktopWindow.getModelTree().collapseAll();
                            mphDesktopWindow.getModelContext().setContext(propFeature);
                            selected = true;
                            break;
                        }
                    }
                    if (!selected) {
                        mphDesktopWindow.getModelTree().collapseAll();
                        mphDesktopWindow.getModelContext().setContext(dataAccess);
                        for (final PropFeature propFeature2 : dataAccess.feature()) {
                            mphDesktopWindow.getModelTree().expandTo(propFeature2);
                        }
                    }
                }
                else {
                    for (final PropFeature propFeature3 : batchFeature.feature()) {
                        if (!propFeature3.isActive()) {
                            continue;
                        }
                        if (!"Jobseq".equals(propFeature3.getOperation().getID())) {
                            continue;
                        }
                        final BatchFeature job = (BatchFeature)propFeature3.getPropertyReference("seq");
                        selectBatchResults(job, mphDesktopWindow);
                    }
                }
            }
            else {
                final BatchFeature clusterBatch = (BatchFeature)batchFeature.getPropertyReference("batch");
                selectBatchResults(clusterBatch, mphDesktopWindow);
            }
        }
    }
    
    /**
     * Readies the model for a run and reports what it added. It opens the convergence view, makes
     * sure each sequence has a plain solution dataset, creates default plots and probe results,
     * registers plot-while-solving renderers, and adds batch renderers for sweep and optimization
     * jobs. Dataset, result, numerical and evaluation group tags are recorded before and compared
     * after, and the new ones are returned in the holder's keys, labels, values and tags sets.
     */
    private static StringSetHolder prepareRun(final List<SolverSequence> sequences, final FlStringList batchTags, final MphDesktopWindow mphDesktopWindow, final IPostInfoAction postInfoAction) {
        OptionalViewFactory.openView("windowconvergence", mphDesktopWindow, true);
        boolean probesGenerated = false;
        final Model model = mphDesktopWindow.getModel();
        final Set<String> datasetTags = new HashSet<String>();
        datasetTags.addAll(Arrays.asList(model.result().dataset().tags()));
        final Set<String> resultTags = new HashSet<String>();
        resultTags.addAll(Arrays.asList(model.result().tags()));
        final Set<String> numericalTags = new HashSet<String>();
        numericalTags.addAll(Arrays.asList(model.result().numerical().tags()));
        final Set<String> evaluationGroupTags = new HashSet<String>();
        evaluationGroupTags.addAll(Arrays.asList(model.result().evaluationGroup().tags()));
        final Set<Study> handledStudies = new HashSet<Study>();
        // Solution datasets are ensured for every sequence before default plots are made, because
        // default plot creation looks up solution datasets by sequence tag.
        for (int i = 0; i < sequences.size(); ++i) {
            ensureSolutionDataset(sequences.get(i));
        }
        // Walking backwards lets the last sequence of each study decide about default plots: they
        // are created for it only if it has no results, and in either case the study is marked
        // handled, so earlier sequences of that study get none. Sequences without a study share
        // the null entry in the set.
        for (int j = sequences.size() - 1; j >= 0; --j) {
            final SolverSequence solverSequence = sequences.get(j);
            final boolean unchanged = isStateKeyUnchanged(solverSequence);
            final HashMap<String, Boolean> batchStates = getBatchStateKeys(solverSequence);
            try {
                if (solverSequence.getStudyFeature() == null || solverSequence.getStudyFeature().isGenPlots()) {
                    if (getResultFeatures(solverSequence).length == 0 && !handledStudies.contains(solverSequence.getStudyFeature())) {
                        createDefaultPlotsForSequence(solverSequence, postInfoAction);
                        handledStudies.add(solverSequence.getStudyFeature());
                    }
                    else if (!handledStudies.contains(solverSequence.getStudyFeature())) {
                        handledStudies.add(solverSequence.getStudyFeature());
                    }
                }
                // Each sequence's active feature tree may generate probe results until one feature
                // covers every active probe; from then on, no later sequence or batch generates
                // them.
                if (!probesGenerated && generateProbeResultsInTree(solverSequence.getFeature().getActiveList())) {
                    probesGenerated = true;
                }
                // Every direct solver feature's operation registers its plot-while-solving
                // renderer for this sequence.
                registerPlotWhileSolving(solverSequence);
            }
            finally {
                restoreStateKeys(solverSequence, unchanged, batchStates);
            }
        }
        final NativeEventSource eventSource = NativeContext.getEventSource();
        for (final String batchTag : batchTags.toArray()) {
            final BatchFeature batchFeature = mphDesktopWindow.getModel().batch(batchTag);
            // Only Parametric, FunctionSweep, DesignofExperiments, MaterialSweep and Optimization
            // batches get a batch plot renderer and their own probe results; other visited batch
            // tags are skipped.
            if (!"Parametric".equals(batchFeature.getOperationID()) && !"FunctionSweep".equals(batchFeature.getOperationID()) && !"DesignofExperiments".equals(batchFeature.getOperationID()) && !"MaterialSweep".equals(batchFeature.getOperation().getID()) && !"Optimization".equals(batchFeature.getOperationID())) {
                continue;
            }
            // Without a native event source no renderer is added, but probe results can still be
            // generated.
            if (eventSource != null) {
                eventSource.add(new BatchPlotRenderer(batchFeature, RenderType.BATCH));
            }
            if (probesGenerated) {
                continue;
            }
            generateProbeResults(batchFeature);
        }
        // Tags present now but absent from the snapshots were created by this preparation;
        // removeUnusedResults deletes the unused ones if solving does not finish.
        final StringSetHolder stringSetHolder = new StringSetHolder();
        for (final String tag : model.result().dataset().tags()) {
            if (!datasetTags.contains(tag)) {
                stringSetHolder.keys.add(tag);
            }
        }
        for (final String tag : model.result().tags()) {
            if (!resultTags.contains(tag)) {
                stringSetHolder.labels.add(tag);
            }
        }
        for (final String tag : model.result().numerical().tags()) {
            if (!numericalTags.contains(tag)) {
                stringSetHolder.values.add(tag);
            }
        }
        for (final String tag : model.result().evaluationGroup().tags()) {
            if (!evaluationGroupTags.contains(tag)) {
                stringSetHolder.tags.add(tag);
            }
        }
        return stringSetHolder;
    }
    
    /**
     * Expands the reported problems of active solver features whose status is warning, error or
     * stopped, collapsing the tree once before the first expansion. fromTag and toTag limit which
     * problem may be selected. afterStart turns true at the first sequence, feature or child with
     * fromTag, or at once when fromTag is null; afterEnd turns true once toTag is met. On failure,
     * the first error or stopped problem in that range becomes the context; otherwise the toolbar
     * is refreshed.
     */
    private static void showSolverProblems(final List<SolverSequence> sequences, final MphDesktopWindow mphDesktopWindow, final boolean failed, final String fromTag, final String toTag) {
        boolean selectionFound = false;
        boolean afterStart = fromTag == null;
        boolean afterEnd = false;
        boolean expanded = false;
        PropFeature selectionFeature = null;
        for (final SolverSequence solverSequence : sequences) {
            afterStart = afterStart || solverSequence.tag().equals(fromTag);
            if (!solverSequence.isActive()) {
                continue;
            }
            for (final PropFeature propFeature : solverSequence.feature()) {
                if (!propFeature.isActive()) {
                    continue;
                }
                final SolverFeature solverFeature = (SolverFeature)propFeature;
                afterStart = afterStart || solverFeature.tag().equals(fromTag);
                final FEATURE_STATUS status = solverFeature.getStatus();
                if (status == FEATURE_STATUS.WARNING || status == FEATURE_STATUS.ERROR || status == FEATURE_STATUS.STOPPED) {
                    for (final PropFeature propFeature2 : solverFeature.feature()) {
                        final SolverFeature child = (SolverFeature)propFeature2;
                        expanded = expandSolverProblems(expanded, child, mphDesktopWindow);
                        afterStart = afterStart || child.tag().equals(fromTag);
                        afterEnd = afterEnd || child.tag().equals(toTag);
                    }
                    if (solverFeature.hasProblemFeature()) {
                        // The solver feature's first problem entry is expanded and is the
                        // candidate for selection; the problems of its child features were
                        // expanded by the loop above.
                        final PropFeature problemFeature = (SolverFeature)solverFeature.problem().getListView().listIterator().next();
                        if (problemFeature != null) {
                            if (!expanded) {
                                expanded = true;
                                mphDesktopWindow.getModelTree().collapseAll();
                            }
                            mphDesktopWindow.getModelTree().expandTo(problemFeature);
                            // Warnings are expanded but never selected; only an error or stopped
                            // status inside the range qualifies, and only the first one found.
                            if (afterStart && !afterEnd && (status == FEATURE_STATUS.ERROR || status == FEATURE_STATUS.STOPPED) && !selectionFound) {
                                selectionFound = true;
                                selectionFeature = problemFeature;
                            }
                        }
                    }
                }
                // afterEnd is updated with the feature's own tag only after its problems are
                // handled, so a feature tagged toTag can still provide the selection.
                afterEnd = afterEnd || solverFeature.tag().equals(toTag);
            }
            afterEnd = afterEnd || solverSequence.tag().equals(toTag);
        }
        // With all filters null, showGeometryMeshProblems expands problems of every main geometry
        // and every mesh sequence that qualifies.
        if (selectionFeature != null && failed) {
            showGeometryMeshProblems(selectionFeature.getModel(), mphDesktopWindow, null, null, null);
        }
        if (failed && selectionFound && selectionFeature != null) {
            mphDesktopWindow.getModelContext().setContext(selectionFeature);
        }
        else {
            refreshPostToolbar(mphDesktopWindow);
        }
    }
    
    /**
     * Depth-first walk over a solver feature's children and problem features that expands every
     * problem found. expanded carries whether the tree was already collapsed, so collapseAll runs
     * before the first expansion and not again in that walk.
     */
    private static boolean expandSolverProblems(boolean expanded, final SolverFeature solverFeature, final MphDesktopWindow mphDesktopWindow) {
        for (final PropFeature propFeature : solverFeature.feature()) {
            expanded = expandSolverProblems(expanded, (SolverFeature)propFeature, mphDesktopWindow);
        }
        if (solverFeature.hasProblemFeature()) {
            for (final SolverProblemFeature solverProblemFeature : solverFeature.problem()) {
                if (!expanded) {
                    expanded = true;
                    mphDesktopWindow.getModelTree().collapseAll();
                }
                mphDesktopWindow.getModelTree().expandTo(solverProblemFeature);
                expandSolverProblems(expanded, solverProblemFeature, mphDesktopWindow);
            }
        }
        return expanded;
    }
    
    /**
     * Expands geometry and mesh problems in the tree. geomMeshFeature, geom and meshSeq narrow the
     * search, and a geometry feature implies its own sequence. The walk through features stops
     * right after reaching the given feature, so only problems up to it are shown. The mesh pass
     * is skipped when that feature was reached, or when a geometry was given without a mesh
     * sequence.
     */
    public static void showGeometryMeshProblems(final Model model, final MphDesktopWindow mphDesktopWindow, final GeomMeshFeature geomMeshFeature, GeomSequence geom, MeshSequence meshSeq) {
        boolean expanded = false;
        if (geomMeshFeature instanceof GeomFeature) {
            geom = ((GeomFeature)geomMeshFeature).getSequence();
        }
        boolean reached = false;
        // Only main, non-derived geometry sequences are examined; with geom or meshSeq given, only
        // the matching geometry passes.
        for (final GeomSequence geomSequence : (List<GeomSequence>)(List)model.geom().getAllGeomSequences()) {
            if ((geom != null && geomSequence != geom) || (meshSeq != null && geomSequence != meshSeq.getGeom())) {
                continue;
            }
            if (!geomSequence.isMainGeometry(false)) {
                continue;
            }
            if (geomSequence.getDerivedFrom() != null) {
                continue;
            }
            final LinearGeomFeatureList featureLinear = geomSequence.getFeatureLinear();
            for (final String key : featureLinear.tags()) {
                if (reached) {
                    break;
                }
                final GeomFeature geomFeature = featureLinear.feature(key);
                // reached is set before the error check, so the given feature's own problems are
                // still expanded, and the loop breaks at the next tag.
                if (geomMeshFeature instanceof GeomFeature && geomMeshFeature == geomFeature) {
                    reached = true;
                }
                if (!geomFeature.hasError()) {
                    continue;
                }
                if (!geomFeature.hasProblemFeature()) {
                    continue;
                }
                if (!expanded) {
                    expanded = true;
                    mphDesktopWindow.getModelTree().collapseAll();
                }
                expandProblems(mphDesktopWindow, (PropFeatureList)geomFeature.problem());
            }
        }
        if (reached) {
            return;
        }
        if (geom != null && meshSeq == null) {
            return;
        }
        // A mesh feature narrows the mesh pass to its own sequence and clears geom; other meshes
        // then pass the filter below only if their getGeom() returns null.
        if (geomMeshFeature instanceof MeshFeature) {
            geom = null;
            meshSeq = ((MeshFeature)geomMeshFeature).getSequence();
        }
        final Iterator<MeshSequence> iterator = model.mesh().iterator();
        while (iterator.hasNext()) {
            final MeshSequence meshSequence = iterator.next();
            // Mesh sequences other than meshSeq are still kept when they belong to geom; with
            // meshSeq null, every sequence passes.
            if ((meshSeq != null && meshSeq != meshSequence)) {
                if (meshSequence.getGeom() != geom) {
                    continue;
                }
            }
            if (!meshSequence.hasProblems()) {
                continue;
            }
            if (meshSequence.getDerivedFrom() != null) {
                continue;
            }
            // As with geometry, the walk stops just after the given feature, so its problems are
            // still included.
            for (final PropFeature propFeature : meshSequence.feature()) {
                if (reached) {
                    break;
                }
                if (geomMeshFeature != null && geomMeshFeature == propFeature) {
                    reached = true;
                }
                final MeshFeature meshFeature = (MeshFeature)propFeature;
                if (!meshFeature.hasSomeError()) {
                    continue;
                }
                if (!meshFeature.hasProblemFeature()) {
                    continue;
                }
                if (!expanded) {
                    expanded = true;
                    mphDesktopWindow.getModelTree().collapseAll();
                }
                expandProblems(mphDesktopWindow, (PropFeatureList)meshFeature.problem());
            }
        }
    }
    
    /**
     * Recursively expands every problem entry and every sub-feature below it.
     */
    private static <T extends PropFeatureList<? extends GeomMeshFeature>> void expandProblems(final MphDesktopWindow mphDesktopWindow, final T problems) {
        final Iterator iterator = problems.iterator();
        while (iterator.hasNext()) {
            final GeomMeshFeature geomMeshFeature = (GeomMeshFeature)iterator.next();
            mphDesktopWindow.getModelTree().expandTo(geomMeshFeature);
            expandProblems(mphDesktopWindow, geomMeshFeature.getFeature());
        }
    }
    
    /**
     * Picks the first result that belongs to the sequence; this is a plot group whenever one
     * exists, because getResultFeatures lists plot groups first. The tree is collapsed and the
     * result becomes the context; if it already is the context, it is plotted directly instead.
     */
    private static void plotFirstResult(final SolverSequence solverSequence, final MphDesktopWindow mphDesktopWindow) {
        ResultBaseFeature resultFeature = null;
        final ResultBaseFeature[] resultFeatures = getResultFeatures(solverSequence);
        if (resultFeatures.length > 0) {
            resultFeature = resultFeatures[0];
        }
        if (resultFeature != null) {
            mphDesktopWindow.getModelTree().collapseAll();
            if (mphDesktopWindow.getModelContext().getContext() != resultFeature) {
                mphDesktopWindow.getModelContext().setContext(resultFeature);
            }
            else {
                PostGuiInfo.plot(mphDesktopWindow, resultFeature);
            }
        }
        else {
            refreshPostToolbar(mphDesktopWindow);
        }
    }
    
    /**
     * Re-renders the plot groups and reruns the evaluation groups that the automatic regeneration
     * settings ask for, then shows the first result. Plot groups come from the chosen sequence,
     * while an evaluation group is included once when it belongs to any sequence of the run. Each
     * item is one equal progress step, plus one for the final plot: with 2 plot groups and 1
     * evaluation group, stepCount is 4 and the steps start at 0, 0.25, 0.5 and 0.75.
     */
    private static void regenerateResults(final SolverSequence solverSequence, final List<SolverSequence> sequences, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow mphDesktopWindow) {
        final Model model = solverSequence.getModel();
        final Results result = model.result();
        final ResultBaseFeature[] resultFeatures = getResultFeatures(solverSequence);
        final List<ResultFeature> plotGroups = new ArrayList<ResultFeature>();
        final List<EvaluationGroupFeature> evaluationGroups = new ArrayList<EvaluationGroupFeature>();
        if (result.isAutoRegeneratePlots()) {
            // With automatic plotting the first plot is shown separately.
            for (int i = ModelPostUtil.isAutoPlot(model) ? 1 : 0; i < resultFeatures.length; ++i) {
                if (resultFeatures[i] instanceof ResultFeature) {
                    plotGroups.add((ResultFeature)resultFeatures[i]);
                }
            }
        }
        if (result.isAutoRegenerateEvaluationGroups()) {
        evaluationGroupLoop:
            for (final EvaluationGroupFeature evaluationGroupFeature : (List<EvaluationGroupFeature>)(List)result.evaluationGroup().getActiveList()) {
                for (final SolverSequence solverSequence2 : sequences) {
                    if (isResultForSequence(evaluationGroupFeature, solverSequence2)) {
                        evaluationGroups.add(evaluationGroupFeature);
                        continue evaluationGroupLoop;
                    }
                }
            }
        }
        final int stepCount = 1 + (plotGroups.size() + evaluationGroups.size());
        double step = 0.0;
        runProgressMonitor.setTaskName("Plotting");
        runProgressMonitor.setStoppable(false);
        runProgressMonitor.setCancelable(true);
        // An FlException from one plot group is swallowed so that the remaining groups are still
        // rendered; evaluation groups below are handled the same way.
        for (final ResultFeature plotGroup : plotGroups) {
            try {
                boolean started = false;
                try {
                    RunState.begin("Plot[verb]", step / stepCount, 1.0 / stepCount, new String[0], "Plotting", "", 0.0, false, "", false, true);
                    started = true;
                    // step is incremented inside the block, so the next block's start offset moves
                    // on by one step.
                    ++step;
                    plotGroup.getGroupRenderPostData();
                }
                finally {
                    if (started) {
                        RunState.end();
                    }
                }
            }
            catch (FlException ex) {}
        }
        runProgressMonitor.setTaskName("Evaluating");
        for (final EvaluationGroupFeature evaluationGroup : evaluationGroups) {
            try {
                boolean started = false;
                try {
                    RunState.begin("Evaluate", step / stepCount, 1.0 / stepCount, new String[0], "Evaluating", "", 0.0, false, "", false, true);
                    started = true;
                    ++step;
                    evaluationGroup.run();
                }
                finally {
                    if (started) {
                        RunState.end();
                    }
                }
            }
            catch (FlException ex) {}
        }
        // The final plot gets its own progress block only when there were other steps; with none,
        // plotFirstResult runs without adding a block.
        if (stepCount > 1) {
            RunState.begin("Plot[verb]", step / stepCount, 1.0 / stepCount, new String[0], "Plotting", "", 0.0, false, "", false, true);
        }
        try {
            plotFirstResult(solverSequence, mphDesktopWindow);
        }
        finally {
            if (stepCount > 1) {
                RunState.end();
            }
        }
    }
    
    private static void refreshPostToolbar(final MphDesktopWindow mphDesktopWindow) {
        populateToolbar(mphDesktopWindow, mphDesktopWindow.getModelContext().getContext());
    }
    
    /**
     * Only a Study or StudyFeature fills the main toolbar; any other object, including null,
     * leaves it unchanged.
     */
    public static void populateToolbar(final MphDesktopWindow mphDesktopWindow, final Object o) {
        if (o instanceof Study || o instanceof StudyFeature) {
            mphDesktopWindow.getDesktopDataModel().getFeatureDataProvider(o).populateMainToolbar(new ContextInfo(o, mphDesktopWindow, mphDesktopWindow.getDesktopDataModel()), mphDesktopWindow);
        }
    }
    
    /**
     * Appends the extra solution sequences produced by active adaption steps: adaption under
     * stationary or eigenvalue steps, time adaption under time-dependent steps that are not
     * time-discrete, and automatic remeshing under any step that supports it. An adaption whose
     * container is null is skipped.
     */
    private static void addAdaptionSequences(final SolverSequence solverSequence, final List<SolverSequence> sequences) {
        for (final PropFeature propFeature : solverSequence.feature()) {
            if (SolverOperationID.isStationary(propFeature) || SolverOperationID.isEigenvalue(propFeature)) {
                for (final PropFeature propFeature2 : propFeature.getFeature()) {
                    if (!propFeature2.getType().equals(SolverOperationNames.Names.ADAPTION.getPrimaryName())) {
                        continue;
                    }
                    final SolverFeature solverFeature = (SolverFeature)propFeature2;
                    if (!propFeature2.isActive()) {
                        continue;
                    }
                    final StudyFeature adapStudyStep = ModelStudyUtil.getAdapStudyStep(solverFeature);
                    final SolverSequence adaptionSolsContainer = ((SolverAdaption)solverFeature.getOperation()).getAdaptionSolsContainer(solverSequence, solverFeature, adapStudyStep);
                    if (adaptionSolsContainer == null) {
                        continue;
                    }
                    sequences.add(adaptionSolsContainer);
                }
            }
            else if (SolverOperationID.isTimeDependent(propFeature) && !SolverOperationID.isTimeDiscrete(propFeature)) {
                for (final PropFeature propFeature3 : propFeature.getFeature()) {
                    if (!propFeature3.getType().equals(SolverOperationNames.Names.TIMEADAPTION.getPrimaryName())) {
                        continue;
                    }
                    final SolverFeature solverFeature2 = (SolverFeature)propFeature3;
                    if (!propFeature3.isActive()) {
                        continue;
                    }
                    sequences.add(((SolverTAdaption)solverFeature2.getOperation()).getAdaptionSol(solverSequence, solverFeature2, false));
                }
            }
            if (SolverOperationID.supportsAutoRemesh(propFeature)) {
                for (final PropFeature propFeature4 : propFeature.getFeature()) {
                    if (!propFeature4.getType().equals(SolverOperationNames.Names.AUTOREMESH.getPrimaryName())) {
                        continue;
                    }
                    final SolverFeature solverFeature3 = (SolverFeature)propFeature4;
                    if (!propFeature4.isActive()) {
                        continue;
                    }
                    sequences.add(((SolverAutoRemesh)solverFeature3.getOperation()).getAdaptionSol(solverSequence, solverFeature3, false));
                }
            }
        }
    }
    
    /**
     * Adds a solution dataset for the sequence unless one already exists that names this
     * sequence's tag and has a probetag property equal to none; datasets without a probetag
     * property never count as a match.
     */
    private static void ensureSolutionDataset(final SolverSequence solverSequence) {
        final String tag = solverSequence.tag();
        boolean found = false;
        final Iterator iterator = solverSequence.getModel().result().dataset().iterator();
        while (iterator.hasNext()) {
            final PropFeature propFeature = (PropFeature)iterator.next();
            if (((IDatasetOperation)propFeature.getOperation()).isSolution() && tag.equals(propFeature.getString("solution")) && propFeature.hasProperty("probetag")) {
                if (!"none".equals(propFeature.getString("probetag"))) {
                    continue;
                }
                found = true;
                break;
            }
        }
        if (!found) {
            ModelPostUtil.addSolutionDataSet(solverSequence.getModel(), solverSequence.tag());
        }
    }
    
    /**
     * Creates default plots from the sequence's solution datasets, taking at most one dataset per
     * geometry tag: the first in dataset order. For each active physics interface, multiphysics
     * coupling and common feature, the last study step that contributes physics and includes it is
     * chosen, and plots are made with that step's analysis case open. Finally every active study
     * step gets study-level plots. Without a study feature nothing is created.
     */
    private static void createDefaultPlotsForSequence(final SolverSequence solverSequence, final IPostInfoAction postInitDefaultPlotInfo) {
        final String tag = solverSequence.tag();
        final List activeList = solverSequence.getModel().result().dataset().getActiveList();
        final List<DatasetFeature> datasets = new ArrayList<DatasetFeature>();
        final Set<String> geomTags = new HashSet<String>();
        final Iterator iterator = activeList.iterator();
        while (iterator.hasNext()) {
            final PropFeature propFeature = (PropFeature)iterator.next();
            if (((IDatasetOperation)propFeature.getOperation()).isSolution()) {
                // A dataset matches when the sequence tag ends with the dataset's solution tag.
                if (!tag.endsWith(propFeature.getString("solution"))) {
                    continue;
                }
                if (geomTags.contains(propFeature.getString("geom"))) {
                    continue;
                }
                datasets.add((DatasetFeature)propFeature);
                geomTags.add(propFeature.getString("geom"));
            }
        }
        final Study studyFeature = solverSequence.getStudyFeature();
        final Model model = solverSequence.getModel();
        if (studyFeature != null) {
            final List studySteps = studyFeature.feature().getActiveList();
            for (final Physics physics : (List<Physics>)(List)model.physics().getActiveList()) {
                boolean found = false;
                StudyFeature studyStep = null;
                // Searching from the last step backwards picks the latest step that contributes
                // physics and whose activate call accepts the interface tag; interfaces without
                // such a step get no plots.
                for (int i = studySteps.size() - 1; i >= 0; --i) {
                    studyStep = (StudyFeature)studySteps.get(i);
                    if (((IAnalysisOperation)studyStep.getOperation()).contributesPhysics() && studyStep.activate(physics.tag())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }
                // The analysis case of the chosen step is open only while its plots are made, and
                // try-with-resources closes it even when plot creation throws.
                try (ModelStudyUtil.AnalysisCaseCloseable analysisCaseCloseable = new ModelStudyUtil.AnalysisCaseCloseable(studyStep, false)) {
                    for (final DatasetFeature datasetFeature : datasets) {
                        createDefaultPlots(datasetFeature, studyStep, physics, postInitDefaultPlotInfo);
                    }
                }
            }
            for (final MultiphysicsCoupling multiphysicsCoupling : (List<MultiphysicsCoupling>)(List)model.multiphysics().getActiveList()) {
                boolean found = false;
                StudyFeature studyStep = null;
                for (int j = studySteps.size() - 1; j >= 0; --j) {
                    studyStep = (StudyFeature)studySteps.get(j);
                    if (((IAnalysisOperation)studyStep.getOperation()).contributesPhysics() && studyStep.activate(multiphysicsCoupling.tag())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }
                try (ModelStudyUtil.AnalysisCaseCloseable analysisCaseCloseable = new ModelStudyUtil.AnalysisCaseCloseable(studyStep, false)) {
                    for (final DatasetFeature datasetFeature : datasets) {
                        createDefaultPlots(datasetFeature, studyStep, multiphysicsCoupling, postInitDefaultPlotInfo);
                    }
                }
            }
            for (final CommonFeature commonFeature : (List<CommonFeature>)(List)model.common().getActiveList()) {
                boolean found = false;
                StudyFeature studyStep = null;
                for (int k = studySteps.size() - 1; k >= 0; --k) {
                    studyStep = (StudyFeature)studySteps.get(k);
                    // Common features have no activate check; a step qualifies unless the
                    // feature's tag is in its disabledcommon list.
                    if (((IAnalysisOperation)studyStep.getOperation()).contributesPhysics() && !ActionUtils.contains(studyStep.getStringArray(StudyStepProperties.AnalysisCaseProps.disabledcommon.propName()), commonFeature.tag())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }
                try (ModelStudyUtil.AnalysisCaseCloseable analysisCaseCloseable = new ModelStudyUtil.AnalysisCaseCloseable(studyStep, false)) {
                    for (final DatasetFeature datasetFeature : datasets) {
                        createDefaultPlots(datasetFeature, studyStep, commonFeature, postInitDefaultPlotInfo);
                    }
                }
            }
            // Study-level plots are made for every active step and every collected dataset, with
            // the study itself as the plotted entity.
            studySteps.forEach((Consumer<PropFeature>)studyStep -> datasets.forEach(datasetFeature -> createDefaultPlots(datasetFeature, (StudyFeature)studyStep, studyFeature, postInitDefaultPlotInfo)));
        }
    }
    
    /**
     * Returns the dataset's geometry tag and that geometry's space dimension. A tag the model does
     * not have becomes null, and the dimension is -1 when the tag is null or blank.
     */
    private static FeatureProperty<String, Integer> getGeomInfo(final DatasetFeature datasetFeature) {
        final Model model = datasetFeature.getModel();
        String geomTag = datasetFeature.getString("geom");
        if (!model.geom().hasTag(geomTag)) {
            geomTag = null;
        }
        int sDim = -1;
        if (geomTag != null && geomTag.trim().length() > 0) {
            sDim = model.geom(geomTag).getSDim();
        }
        return FeatureProperty.of(geomTag, sDim);
    }
    
    /**
     * Physics-interface overload: plots are made when the dataset's geometry equals the
     * interface's geometry, or when the interface has none, and the post info of each active
     * interface feature adds its own. The default plot info is reset and the deferred action
     * cleared in finally, so neither carries into the next call.
     */
    private static void createDefaultPlots(final DatasetFeature datasetFeature, final StudyFeature studyFeature, final Physics physics, final IPostInfoAction postInitDefaultPlotInfo) {
        final FeatureProperty<String, Integer> geomInfo = getGeomInfo(datasetFeature);
        final String datasetGeom = geomInfo.first;
        final int sDim = geomInfo.second;
        final String geom = physics.geom();
        if (datasetGeom != null && datasetGeom.equals(geom) || geom == null) {
            final IApplPostInfo postInfo = physics.getPostInfo();
            try {
                postInfo.resetDefaultPlotInfo();
                postInfo.setPostInitDefaultPlotInfo(postInitDefaultPlotInfo);
                postInfo.createDefaultPlots(sDim, physics, datasetFeature.tag(), studyFeature);
                for (final PhysicsFeature physicsFeature : (List<PhysicsFeature>)(List)physics.getFeature().getActiveList()) {
                    final IApplPostInfo featurePostInfo = physicsFeature.getPostInfo();
                    if (featurePostInfo == null) {
                        continue;
                    }
                    featurePostInfo.createDefaultPlots(sDim, physicsFeature, datasetFeature.tag(), studyFeature);
                }
            }
            finally {
                postInfo.resetDefaultPlotInfo();
                postInfo.setPostInitDefaultPlotInfo(null);
            }
        }
    }
    
    /**
     * Overload for multiphysics couplings and common features, which must implement
     * IPostInfoProvider; geometry is matched as in the physics overload, entities without post
     * info are skipped, and sub-features are not visited.
     */
    private static void createDefaultPlots(final DatasetFeature datasetFeature, final StudyFeature studyFeature, final IModelEntity modelEntity, final IPostInfoAction postInitDefaultPlotInfo) {
        final FeatureProperty<String, Integer> geomInfo = getGeomInfo(datasetFeature);
        final String datasetGeom = geomInfo.first;
        final int sDim = geomInfo.second;
        final IPostInfoProvider postInfoProvider = (IPostInfoProvider)modelEntity;
        final IGeomSequence geom = postInfoProvider.getGeom();
        final String geomTag = (geom == null) ? null : geom.tag();
        if (datasetGeom != null && datasetGeom.equals(geomTag) || geomTag == null) {
            final IApplPostInfo postInfo = postInfoProvider.getPostInfo();
            if (postInfo != null) {
                try {
                    postInfo.resetDefaultPlotInfo();
                    postInfo.setPostInitDefaultPlotInfo(postInitDefaultPlotInfo);
                    postInfo.createDefaultPlots(sDim, modelEntity, datasetFeature.tag(), studyFeature);
                }
                finally {
                    postInfo.resetDefaultPlotInfo();
                    postInfo.setPostInitDefaultPlotInfo(null);
                }
            }
        }
    }
    
    /**
     * Study overload: plots need only a dataset with a known geometry, and the study step's post
     * info creates them for the whole study.
     */
    private static void createDefaultPlots(final DatasetFeature datasetFeature, final StudyFeature studyFeature, final Study study, final IPostInfoAction postInitDefaultPlotInfo) {
        final FeatureProperty<String, Integer> geomInfo = getGeomInfo(datasetFeature);
        final String datasetGeom = geomInfo.first;
        final int sDim = geomInfo.second;
        if (datasetGeom != null) {
            final IApplPostInfo postInfo = studyFeature.getPostInfo();
            if (postInfo != null) {
                try {
                    postInfo.resetDefaultPlotInfo();
                    postInfo.setPostInitDefaultPlotInfo(postInitDefaultPlotInfo);
                    postInfo.createDefaultPlots(sDim, study, datasetFeature.tag(), studyFeature);
                }
                finally {
                    postInfo.resetDefaultPlotInfo();
                    postInfo.setPostInitDefaultPlotInfo(null);
                }
            }
        }
    }
    
    /**
     * Lists the active plot groups, then the numerical features, then the evaluation groups that
     * belong to the sequence. The order matters: index 0 is what plotFirstResult shows and what
     * regenerateResults skips under automatic plotting.
     */
    private static ResultBaseFeature[] getResultFeatures(final SolverSequence solverSequence) {
        final List<ResultBaseFeature> list = new ArrayList<ResultBaseFeature>();
        final Model model = solverSequence.getModel();
        for (final ResultFeature resultFeature : (List<ResultFeature>)(List)model.result().getFeature().getActiveList()) {
            if (isResultForSequence(resultFeature, solverSequence)) {
                list.add(resultFeature);
            }
        }
        for (final NumericalFeature numericalFeature : (List<NumericalFeature>)(List)model.result().numerical().getActiveList()) {
            if (isResultForSequence(numericalFeature, solverSequence)) {
                list.add(numericalFeature);
            }
        }
        for (final EvaluationGroupFeature evaluationGroupFeature : (List<EvaluationGroupFeature>)(List)model.result().evaluationGroup().getActiveList()) {
            if (isResultForSequence(evaluationGroupFeature, solverSequence)) {
                list.add(evaluationGroupFeature);
            }
        }
        return list.toArray(new ResultBaseFeature[list.size()]);
    }
    
    /**
     * A result belongs to a sequence when it is a SystemMatrix node with that solution, or when
     * its data property leads, through any chain of derived datasets, to a solution dataset of
     * that sequence. A plot group whose data is none belongs to it when each of its active
     * children does. Data set to parent, table plots and nodes without data give false.
     */
    private static boolean isResultForSequence(final PropFeature propFeature, final SolverSequence solverSequence) {
        if ("SystemMatrix".equals(propFeature.getType()) && propFeature.getString("solution").equals(solverSequence.tag())) {
            return true;
        }
        if (!PostOperationID.isOfType(propFeature, PostOperationID.TABLE_PLOTS) && propFeature.hasProperty("data")) {
            final String data = propFeature.getString("data");
            final String tag = solverSequence.tag();
            final DatasetFeatureList list = solverSequence.getModel().result().dataset();
            if (!"none".equals(data)) {
                if (!"parent".equals(data)) {
                    // Follow derived datasets down to the underlying solution dataset.
                    PropFeature dataset;
                    // Example: for dataset d2 whose data is d1, where d1 is a solution dataset,
                    // the loop moves from d2 to d1 and stops, and then d1's solution tag is
                    // compared.
                    for (dataset = (PropFeature)list.get(data); !((IDatasetOperation)dataset.getOperation()).isSolution() && isDerivedDataset(dataset); dataset = (PropFeature)list.get(dataset.getString("data"))) {}
                    if (((IDatasetOperation)dataset.getOperation()).isSolution() && tag.equals(dataset.getString("solution"))) {
                        return true;
                    }
                }
            }
            else if (propFeature instanceof ResultFeature && ((ResultFeature)propFeature).isPlotGroup() && propFeature.getFeature().size() > 0) {
                // Only active children are checked, so a group whose children are all inactive
                // counts as matching.
                for (final PropFeature child : (List<PropFeature>)(List)propFeature.getFeature().getActiveList()) {
                    if (!isResultForSequence(child, solverSequence)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * A dataset is derived when it is not a base dataset and names another dataset in its data
     * property.
     */
    private static boolean isDerivedDataset(final PropFeature propFeature) {
        return !((IDatasetOperation)propFeature.getOperation()).isBaseDataSet() && !"none".equals(propFeature.getString("data"));
    }
    
    /**
     * Depth-first over a feature tree; returns true at the first feature whose probe settings
     * covered every active probe.
     */
    private static boolean generateProbeResultsInTree(final List<? extends PropFeature> list) {
        for (final PropFeature propFeature : list) {
            if (generateProbeResults(propFeature)) {
                return true;
            }
            if (generateProbeResultsInTree(propFeature.getFeature().getActiveList())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Generates results for the probes chosen by the feature's probesel setting. all, or an
     * accumulation table set to collect all probes, generates every active probe and returns true.
     * manual generates only the listed probes and returns true only if each active probe was
     * listed. Any other setting, or no probesel property, returns false.
     */
    private static boolean generateProbeResults(final PropFeature propFeature) {
        if (propFeature == null) {
            return false;
        }
        if (!propFeature.hasProperty("probesel")) {
            return false;
        }
        final String probeSelection = propFeature.getString("probesel");
        final boolean accumulateAll = propFeature.hasProperty("useaccumtable") && propFeature.getBoolean("useaccumtable") && propFeature.hasProperty("accumtableall") && propFeature.getBoolean("accumtableall");
        if ("all".equals(probeSelection) || accumulateAll) {
            for (final PropFeature probe : (List<PropFeature>)(List)propFeature.getModel().probe().getActiveList()) {
                ((ProbeFeature)probe).genResult("none");
            }
            return true;
        }
        // Example: manual with probes p1 and p2 while p1, p2 and p3 are active generates p1 and p2
        // and returns false, so later features may still generate p3.
        if ("manual".equals(probeSelection) && propFeature.hasProperty("probes")) {
            final String[] stringArray = propFeature.getStringArray("probes");
            boolean allSelected = true;
            for (final PropFeature probe : (List<PropFeature>)(List)propFeature.getModel().probe().getActiveList()) {
                if (FlStringUtil.contains(stringArray, probe.tag())) {
                    ((ProbeFeature)probe).genResult("none");
                }
                else {
                    allSelected = false;
                }
            }
            if (allSelected) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Casts each direct child of the sequence to SolverFeature and lets its operation register a
     * plot-while-solving renderer for the sequence.
     */
    private static void registerPlotWhileSolving(final SolverSequence solverSequence) {
        for (final PropFeature propFeature : solverSequence.feature()) {
            final SolverFeature solverFeature = (SolverFeature)propFeature;
            ((ISolverOperation)solverFeature.getOperation()).registerPlotWhileSolvingRenderer(solverSequence, solverFeature);
        }
    }
    
    /**
     * Clears the native event source after a run, which drops the batch renderers that prepareRun
     * added and anything else registered there.
     */
    private static void finishNativeRendering() {
        final NativeEventSource eventSource = NativeContext.getEventSource();
        if (eventSource != null) {
            eventSource.clear();
        }
    }
    
    /**
     * Breadth-first search over active batch features that looks for a Methodcall whose ref is not
     * none; a Jobseq feature is followed through its seq reference instead of its children.
     * Meeting an active feature a second time throws, which catches a job sequence that refers
     * back to itself. Null input returns false.
     */
    private static boolean hasMethodCall(final PropFeature propFeature) {
        final Set<PropFeature> visited = new HashSet<PropFeature>();
        final Queue<PropFeature> queue = new LinkedList<PropFeature>();
        if (propFeature != null) {
            queue.add(propFeature);
        }
        while (!queue.isEmpty()) {
            final PropFeature current = queue.poll();
            // Inactive features, including inactive job targets, are skipped before the visited
            // check, so they never cause the recursion error.
            if (!current.isActive()) {
                continue;
            }
            if (visited.contains(current)) {
                throw new FlException("Recursive_batch_sequence_detected");
            }
            visited.add(current);
            if ("Methodcall".equals(current.getOperation().getID()) && !current.getString("ref").equals("none")) {
                return true;
            }
            if ("Jobseq".equals(current.getOperation().getID())) {
                queue.add((PropFeature)current.getPropertyReference("seq"));
            }
            else {
                for (final PropFeature child : (List<PropFeature>)(List)current.getFeature()) {
                    queue.add(child);
                }
            }
        }
        return false;
    }
    
    /**
     * Returns the callback used around a run: false begins an edit on a new ModelRunController,
     * and true ends it. This happens only when the feature tree holds an active method call;
     * otherwise both calls do nothing, and a null feature also gets the no-op.
     */
    private static Consumer<Boolean> createEditLock(final PropFeature propFeature, final MphDesktopWindow mphDesktopWindow) {
        final ModelRunController modelRunController = new ModelRunController(mphDesktopWindow);
        if (hasMethodCall(propFeature)) {
            return finished -> {
                if (finished) {
                    modelRunController.endEdit(window -> {});
                }
                else {
                    modelRunController.beginEdit();
                }
            };
        }
        return finished -> {};
    }
    
    /**
     * Shows where variables took undefined values. It builds a temporary mesh dataset and plot
     * group with one point-data series per variable, plots them in a window titled for the
     * geometry, and removes both nodes afterwards. coords is indexed by space dimension and then
     * point, and vecSizes gives how many consecutive points belong to each name.
     */
    private static void plotUndefinedValuePoints(final MphDesktopWindow mphDesktopWindow, final MeshSequence meshSequence, final double[][] coords, final String geomLabel, final int[] vecSizes, final String[] names) {
        final int sDim = meshSequence.getSDim();
        boolean allBuilt = true;
        for (final MeshFeature meshFeature : (List<MeshFeature>)(List)meshSequence.feature()) {
            if (!meshFeature.getBuildStatus().isBuilt()) {
                allBuilt = false;
                break;
            }
        }
        int pointCount = 0;
        for (int i = 0; i < vecSizes.length; ++i) {
            pointCount += vecSizes[i];
        }
        // Nothing is drawn in fewer than two dimensions, when the shapes disagree, or when any
        // mesh feature is unbuilt. Example: sDim 2 with vecSizes {2, 3} needs coords of 2 rows
        // with 5 columns each, and 2 names.
        if (sDim < 2 || coords.length != sDim || coords[0].length != pointCount || vecSizes.length != names.length || !allBuilt) {
            return;
        }
        final String[] colors = { "red", "magenta", "green", "blue", "black", "cyan", "gray", "yellow" };
        final String[] colorNames = { "Red", "Magenta", "Green", "Blue", "Black", "Cyan", "Gray", "Yellow" };
        final String[] pointColors = new String[names.length];
        final String[] pointColorNames = new String[names.length];
        // Colors cycle through the eight entries: the ninth name gets red again and the tenth
        // magenta.
        for (int j = 0; j < pointColors.length; ++j) {
            if (j < colors.length) {
                pointColors[j] = colors[j];
                pointColorNames[j] = colorNames[j];
            }
            else {
                final int colorIndex = j % colors.length;
                pointColors[j] = colors[colorIndex];
                pointColorNames[j] = colorNames[colorIndex];
            }
        }
        final Model model = meshSequence.getModel();
        // Unique tags keep the temporary dataset and plot group from replacing existing nodes;
        // both are removed in the finally block.
        final String datasetTag = model.result().dataset().uniquetag("mesh");
        final DatasetFeature datasetFeature = model.result().dataset().create(datasetTag, "Mesh");
        final String plotGroupTag = model.result().uniquetag("pg");
        final ResultFeature resultFeature = model.result().create(plotGroupTag, sDim);
        try {
            datasetFeature.set("mesh", meshSequence.tag());
            resultFeature.set("data", datasetFeature.tag());
            int offset = 0;
            // Each name's points are copied out of the shared columns: with vecSizes {2, 3},
            // series pt1 gets columns 0 to 1 and pt2 gets columns 2 to 4.
            for (int k = 0; k < names.length; ++k) {
                final ResultFeature pointData = resultFeature.create("pt" + String.valueOf(k + 1), "PointData");
                final double[][] points = new double[sDim][vecSizes[k]];
                final int start = offset;
                final int end = offset + vecSizes[k];
                int column = 0;
                for (int p = start; p < end; ++p) {
                    for (int l = 0; l < sDim; ++l) {
                        points[l][column] = coords[l][p];
                    }
                    ++column;
                }
                offset = end;
                pointData.set("pointdata", points).set("color", pointColors[k]);
            }
            final String[] windowtags = model.result().getWindowtags();
            final String[] windowtitles = model.result().getWindowtitles();
            final String windowTitle = FlLocale.getString("Undefined_values_in_X#" + geomLabel, true);
            // A window already titled for this geometry is reused; otherwise the next free window
            // tag is added with that title.
            final int windowIndex = ActionUtils.indexOf(windowtitles, windowTitle);
            String windowTag;
            if (windowIndex >= 0) {
                windowTag = windowtags[windowIndex];
            }
            else {
                final int nextIndex = WindowUtil.nextWindowIndex(model, "window");
                windowTag = "window" + nextIndex;
                WindowUtil.addWindow(model, windowTag, windowTitle);
            }
            resultFeature.set("window", windowTag).set("ispendingzoom", true);
            // The legend text lists each name with its color, such as u (Red), p (Magenta); a
            // single name is shown without a color, and the singular title text is used.
            String variables = (names.length > 1) ? (String.valueOf(names[0]) + " (" + FlLocale.getString(pointColorNames[0]) + ")") : names[0];
            for (int n = 1; n < names.length; ++n) {
                variables = String.valueOf(variables) + ", " + names[n] + " (" + FlLocale.getString(pointColorNames[n]) + ")";
            }
            resultFeature.set("titletype", "manual");
            if (names.length > 1) {
                resultFeature.set("title", String.valueOf(FlLocale.getString("Coordinates_with_NaN/Inf_for_the_variables_X#")) + " " + variables);
            }
            else {
                resultFeature.set("title", String.valueOf(FlLocale.getString("Coordinates_with_NaN/Inf_for_the_variable_X#")) + " " + variables);
            }
            mphDesktopWindow.getGuiModel().setCurrentPlotGroup(resultFeature);
            // The plot is executed through the post_execute_noforce action with the temporary plot
            // group as target, before the finally block removes it.
            final ContextTargetAction contextTargetAction = (ContextTargetAction)mphDesktopWindow.getActionManager().getAction(new CsActionInfo("post_execute_noforce"));
            contextTargetAction.setTarget(resultFeature);
            contextTargetAction.triggerAction();
        }
        finally {
            // The temporary plot group and dataset are only needed to render the points.
            model.result().remove(plotGroupTag);
            model.result().dataset().remove(datasetTag);
        }
    }
    
    /**
     * Returns the first step of the batch's study whose operation ID is an optimization ID, or
     * null when there is none; the argument is cast to BatchFeature, and its study feature is
     * read.
     */
    public static PropFeature findOptimizationFeature(final PropFeature propFeature) {
        PropFeature optimizationFeature = null;
        for (final PropFeature studyStep : ((BatchFeature)propFeature).getStudyFeature().feature()) {
            if (StudyFeatureID.isOptimizationID(studyStep.getOperationID())) {
                optimizationFeature = studyStep;
                break;
            }
        }
        return optimizationFeature;
    }
    
    /**
     * Maps every batch feature's tag to whether its state key is unchanged; a null sequence gives
     * an empty map.
     */
    private static HashMap<String, Boolean> getBatchStateKeys(final SolverSequence solverSequence) {
        final HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();
        if (solverSequence == null) {
            return hashMap;
        }
        for (final PropFeature propFeature : solverSequence.getModel().batch().getFeature()) {
            final BatchFeature batchFeature = (BatchFeature)propFeature;
            hashMap.put(batchFeature.tag(), !batchFeature.isStateKeyChanged());
        }
        return hashMap;
    }
    
    /**
     * True only when no direct feature of the sequence has a changed state key; a sequence without
     * features counts as unchanged.
     */
    private static boolean isStateKeyUnchanged(final SolverSequence solverSequence) {
        boolean unchanged = true;
        for (final PropFeature propFeature : solverSequence.feature()) {
            unchanged = (unchanged && !propFeature.isStateKeyChanged());
        }
        return unchanged;
    }
    
    /**
     * Re-saves the state keys of whatever was unchanged before: all of the sequence's features
     * when all were unchanged, and each batch recorded as unchanged. Features that had already
     * changed stay changed.
     */
    private static void restoreStateKeys(final SolverSequence solverSequence, final boolean unchanged, final HashMap<String, Boolean> batchStates) {
        if (unchanged) {
            for (final PropFeature propFeature : solverSequence.feature()) {
                propFeature.saveStateKey();
            }
        }
        for (final Map.Entry<String, Boolean> entry : batchStates.entrySet()) {
            if (entry.getValue()) {
                solverSequence.getModel().batch(entry.getKey()).saveStateKey();
            }
        }
    }
    
    /**
     * Gathers the solver sequences reachable from a batch feature and records each visited batch
     * tag in batchTags. Reaching a recorded tag again throws; for example, job A with a Jobseq to
     * B, where B has a Jobseq back to A. Cluster follows its batch reference, Optimization its
     * parametric jobs, and other batches their active Solutionseq and Jobseq children.
     */
    private static List<SolverSequence> collectSequences(final BatchFeature batchFeature, final FlStringList batchTags) {
        if (batchTags.contains(batchFeature.tag())) {
            throw new FlException("Recursive_batch_sequence_detected");
        }
        batchTags.add(batchFeature.tag());
        if ("Cluster".equals(batchFeature.getOperation().getID())) {
            final BatchFeature clusterBatch = (BatchFeature)batchFeature.getPropertyReference("batch");
            if (clusterBatch != null) {
                return collectSequences(clusterBatch, batchTags);
            }
            return new LinkedList<SolverSequence>();
        }
        else {
            if ("Optimization".equals(batchFeature.getOperation().getID())) {
                final List referenceArray = batchFeature.getReferenceArray("parametricjobs");
                final List<SolverSequence> jobSequences = new LinkedList<SolverSequence>();
                for (final ModelEntity entity : (List<ModelEntity>)referenceArray) {
                    final BatchFeature job = (BatchFeature)entity;
                    if (job != null) {
                        jobSequences.addAll(collectSequences(job, batchTags));
                    }
                }
                return jobSequences;
            }
            final List<SolverSequence> sequences = new LinkedList<SolverSequence>();
            for (final PropFeature propFeature : batchFeature.feature()) {
                if (!propFeature.isActive()) {
                    continue;
                }
                if ("Solutionseq".equals(propFeature.getOperation().getID())) {
                    // seq set to all takes every active solver sequence of the model, each
                    // followed by its adaption sequences.
                    if ("all".equals(propFeature.getString("seq"))) {
                        for (final SolverSequence solverSequence : (List<SolverSequence>)(List)batchFeature.getModel().sol().getActiveList()) {
                            sequences.add(solverSequence);
                            addAdaptionSequences(solverSequence, sequences);
                        }
                    }
                    else {
                        final SolverSequence referenced = (SolverSequence)propFeature.getPropertyReference("seq");
                        if (referenced != null) {
                            sequences.add(referenced);
                            addAdaptionSequences(referenced, sequences);
                        }
                    }
                    // With store on, a parametric solution sequence is created the first time,
                    // when psol is none, and its tag is written to psol; the sequence is then
                    // appended after this child's solver sequences.
                    if ("on".equals(propFeature.getString("store"))) {
                        if ("none".equals(propFeature.getString("psol"))) {
                            // Creating the parametric solution must not mark an unchanged batch as changed.
                            final boolean stateKeyUnchanged = !batchFeature.isStateKeyChanged();
                            try {
                                // The new sequence gets a unique tag and label, belongs to the
                                // study of the batch two containers up, and is marked running and
                                // of parametric type.
                                final String uniquetag = propFeature.getModel().sol().uniquetag("sol");
                                final SolverSequence parametricSolution = propFeature.getModel().sol().create(uniquetag);
                                final Study studyFeature = ((BatchFeature)propFeature.getContainer().getContainer()).getStudyFeature();
                                if (studyFeature != null) {
                                    parametricSolution.study(studyFeature.tag());
                                }
                                parametricSolution.label(ModelEntityUtil.uniqueNameWithinList(parametricSolution, FlLocale.getString("Parametric_solutions", true)));
                                parametricSolution.setSolverMode(SOLVER_MODE.RUNNING);
                                parametricSolution.setSolType(SOLSEQ_TYPES.PARAM);
                                propFeature.set("psol", uniquetag);
                            }
                            finally {
                                if (stateKeyUnchanged) {
                                    batchFeature.saveStateKey();
                                }
                            }
                        }
                        final SolverSequence parametricSolution = (SolverSequence)propFeature.getPropertyReference("psol");
                        if (parametricSolution == null) {
                            continue;
                        }
                        sequences.add(parametricSolution);
                    }
                }
                else {
                    if (!"Jobseq".equals(propFeature.getOperation().getID())) {
                        continue;
                    }
                    for (final SolverSequence jobSequence : collectSequences((BatchFeature)propFeature.getPropertyReference("seq"), batchTags)) {
                        sequences.add(jobSequence);
                    }
                }
            }
            return sequences;
        }
    }
    
    /**
     * Runs one solver sequence together with its adaption sequences. fromTag and toTag choose the
     * range: both give runFromTo, only toTag gives run(toTag), only fromTag gives runFrom, and
     * neither runs everything; the same tags limit which solver problem is selected after a
     * failure. No batch is involved, so finishRun regenerates results locally.
     */
    public static void runSolverSequence(final SolverSequence solverSequence, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow mphDesktopWindow, final String fromTag, final String toTag, final double progressStart) {
        final Study studyFeature = solverSequence.getStudyFeature();
        if (studyFeature != null) {
            studyFeature.setExternalStudyTag("");
        }
        final long negStartTime = -System.currentTimeMillis();
        final List<SolverSequence> sequences = new LinkedList<SolverSequence>();
        sequences.add(solverSequence);
        addAdaptionSequences(solverSequence, sequences);
        boolean failed = true;
        boolean solved = false;
        final double solveProgress = SolutionRunner.solveShare * (1.0 - progressStart);
        final double postProgress = SolutionRunner.postShare * (1.0 - progressStart);
        double progress = progressStart;
        StringSetHolder newResults = null;
        final DeferredPostInfoAction postInfoAction = new DeferredPostInfoAction();
        try {
            newResults = prepareRun(sequences, new FlStringList(), mphDesktopWindow, postInfoAction);
            boolean started = false;
            try {
                RunState.begin("Compute", progress, solveProgress, new String[0], "#" + solverSequence.label(), "", 0.0, true);
                started = true;
                if (toTag != null) {
                    if (fromTag != null) {
                        solverSequence.runFromTo(fromTag, toTag);
                    }
                    else {
                        solverSequence.run(toTag);
                    }
                }
                else if (fromTag != null) {
                    solverSequence.runFrom(fromTag);
                }
                else {
                    solverSequence.runAll();
                }
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            solved = true;
            progress += solveProgress;
            try {
                RunState.begin("Compute", progress, postProgress, new String[0], "#" + solverSequence.label(), "", 0.0, false);
                started = true;
                finishRun(solverSequence.getDisplayString(), runProgressMonitor, mphDesktopWindow, negStartTime, sequences, null);
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            failed = false;
        }
        finally {
            removeUnusedResults(solverSequence.getModel(), newResults, solved);
            showSolverProblems(sequences, mphDesktopWindow, failed, fromTag, toTag);
            finishNativeRendering();
            populateToolbar(mphDesktopWindow, mphDesktopWindow.getGuiModel().getCurrentStudy());
            plotUndefinedValues(solved, mphDesktopWindow, sequences);
            if (!failed) {
                postInfoAction.apply(mphDesktopWindow.getModel());
            }
        }
    }
    
    /**
     * Resumes a sequence with continueRun, using progress from 0.004, the full shares, and no
     * problem range.
     */
    public static void continueSolverSequence(final SolverSequence solverSequence, final RunProgressMonitor runProgressMonitor, final MphDesktopWindow mphDesktopWindow) {
        final long negStartTime = -System.currentTimeMillis();
        final List<SolverSequence> sequences = new LinkedList<SolverSequence>();
        sequences.add(solverSequence);
        addAdaptionSequences(solverSequence, sequences);
        boolean failed = true;
        boolean solved = false;
        final double solveProgress = SolutionRunner.solveShare;
        final double postProgress = SolutionRunner.postShare;
        double progress = 0.004;
        StringSetHolder newResults = null;
        final DeferredPostInfoAction postInfoAction = new DeferredPostInfoAction();
        try {
            newResults = prepareRun(sequences, new FlStringList(), mphDesktopWindow, postInfoAction);
            boolean started = false;
            try {
                RunState.begin("Continue", progress, solveProgress, new String[0], "#" + solverSequence.label(), "", 0.0, true);
                started = true;
                solverSequence.continueRun();
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            solved = true;
            progress += solveProgress;
            try {
                RunState.begin("Continue", progress, postProgress, new String[0], "#" + solverSequence.label(), "", 0.0, false);
                started = true;
                finishRun(solverSequence.getDisplayString(), runProgressMonitor, mphDesktopWindow, negStartTime, sequences, null);
            }
            finally {
                if (started) {
                    RunState.end();
                }
            }
            failed = false;
        }
        finally {
            removeUnusedResults(solverSequence.getModel(), newResults, solved);
            showSolverProblems(sequences, mphDesktopWindow, failed, null, null);
            finishNativeRendering();
            populateToolbar(mphDesktopWindow, mphDesktopWindow.getGuiModel().getCurrentStudy());
            plotUndefinedValues(solved, mphDesktopWindow, sequences);
            if (!failed) {
                postInfoAction.apply(mphDesktopWindow.getModel());
            }
        }
    }
    
    // After an unsuccessful solve, removes result nodes created for it that were never plotted or evaluated.
    private static void removeUnusedResults(final Model model, final StringSetHolder stringSetHolder, final boolean solved) {
        // A null holder means prepareRun failed before reporting, so nothing is removed. Plot
        // groups already plotted and numerical or evaluation nodes already evaluated are kept, as
        // are datasets that were evaluated, are solution datasets, or have a probe tag other than
        // none.
        if (!solved && stringSetHolder != null) {
            for (final String tag : stringSetHolder.labels) {
                if (model.result().hasTag(tag)) {
                    if (model.result().get(tag).getBoolean("hasbeenplotted")) {
                        continue;
                    }
                    model.result().remove(tag);
                }
            }
            for (final String tag : stringSetHolder.tags) {
                if (model.result().evaluationGroup().hasTag(tag)) {
                    if (((PropFeature)model.result().evaluationGroup().get(tag)).getBoolean("hasbeenevaluated")) {
                        continue;
                    }
                    model.result().evaluationGroup().remove(tag);
                }
            }
            for (final String tag : stringSetHolder.values) {
                if (model.result().numerical().hasTag(tag)) {
                    if (((PropFeature)model.result().numerical().get(tag)).getBoolean("hasbeenevaluated")) {
                        continue;
                    }
                    model.result().numerical().remove(tag);
                }
            }
            for (final String tag : stringSetHolder.keys) {
                if (!model.result().dataset().hasTag(tag)) {
                    continue;
                }
                final DatasetFeature dataset = model.result().dataset(tag);
                if (dataset.getBoolean("hasbeenevaluated") || DatasetOperationID.SOLUTION.isOfType(dataset) || (dataset.hasProperty("probetag") && !"none".equals(dataset.getString("probetag")))) {
                    continue;
                }
                model.result().dataset().remove(tag);
            }
        }
    }
    
    static {
        // The two shares add up to 1, so solving and post-processing together fill the whole range
        // after the start point.
        SolutionRunner.solveShare = 0.99;
        SolutionRunner.postShare = 0.01;
    }
}
