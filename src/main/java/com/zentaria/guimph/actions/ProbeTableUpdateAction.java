/*
 * For each results table, re-evaluates the numerical features tied to that table's probes, records
 * which table columns each probe's results occupy, then lets ProbeResultUtil prepare and update
 * the table with those column sets. The first matching numerical of a table replaces its data and
 * later ones with a solution dataset append, so column numbering continues across them. Progress
 * is reported through a RunState start/end pair per evaluated numerical, and a canceled state
 * raises "Evaluation_canceled". Callers supply the probes grouped under table tags.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.probe.ProbeOperation;
import com.zentaria.core.probe.ProbeResultUtil;
import com.zentaria.model.dbimodel.DatasetFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.NumericalFeature;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SOL_ANALYSIS_TYPES;
import com.zentaria.model.dbimodel.TableFeature;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.post.dataset.NumericalDatasetUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ProbeTableUpdateAction extends MphContextAction {

    public ProbeTableUpdateAction(String name, String label, CsIcon icon) {
        super(name, label, icon);
    }

    protected void updateProbeTables(Map<String, List<ProbeFeature>> probesByTable, FlStringList windowNames, Model model) {
        // 94% of the progress bar is split evenly over every table and numerical pair, starting at
        // 3%. Example: 2 tables and 47 numericals give 0.94 / 94 = 0.01 per pair.
        double fraction = 0.94D / (double)(probesByTable.size() * model.result().numerical().size());
        double startFraction = 0.03D;
        boolean started = false;
        Iterator tableIterator = probesByTable.keySet().iterator();

        while (tableIterator.hasNext()) {
            String tableTag = (String)tableIterator.next();
            TableFeature table = model.result().table(tableTag);
            List probes = (List)probesByTable.get(tableTag);
            // Each probe's tag comes from its ProbeOperation and is matched against the
            // numericals' "probetag" below.
            String[] probeTags = new String[probes.size()];
            for (int index = 0; index < probeTags.length; index++) {
                probeTags[index] = ((ProbeOperation)((ProbeFeature)probes.get(index)).getOperation()).getProbeTag((PropFeature)probes.get(index));
            }

            // column is the last table column handed out; outputColumns stays 1 until a table with
            // rows reports its real width.
            int column = 0;
            int outputColumns = 1;
            boolean filled = false;
            // Snapshot of the table's filled layout taken right after setResult, restored at the
            // end if later results were appended.
            String[] filledNames = new String[0];
            String[] filledDescriptions = new String[0];
            double[][] filledValues = new double[0][];
            int[] filledColumnIndex = new int[0];
            FlStringList headers = new FlStringList();
            boolean appended = false;
            //Store for each new probe to evaluate which columns they should fill
            //internal to the current table
            Map columnsByProbe = new HashMap();
            Iterator numericalIterator = model.result().numerical().iterator();

            while (numericalIterator.hasNext()) {
                PropFeature feature = (PropFeature)numericalIterator.next();
                NumericalFeature numerical = (NumericalFeature)feature;
                // Only numericals whose probe tag belongs to this table's probes, that have a
                // source and a non-blank expression are evaluated; others just advance the
                // progress position.
                if (numerical.hasProperty("probetag") && FlStringUtil.contains(probeTags, numerical.getString("probetag"))
                        && NumericalDatasetUtil.getSource(numerical) != null
                        && numerical.getString("expr").trim().length() != 0) {
                    try {
                        RunState.start("Update_probes", startFraction, fraction, new String[0], "", "", 0.0D, false, "", true, false);
                        started = true;
                        DatasetFeature dataset = NumericalDatasetUtil.getDataset(numerical);
                        SOL_ANALYSIS_TYPES analysisType;
                        if (dataset != null) {
                            analysisType = dataset.getAnalysisType();
                        } else {
                            analysisType = SOL_ANALYSIS_TYPES.NONE;
                        }
                        // Sends the result into this table and, where present, evaluates all inner
                        // and outer solutions.
                        numerical.set("table", table.tag());
                        if (numerical.hasProperty("innerinput")) {
                            numerical.set("innerinput", "all");
                        }
                        if (numerical.hasProperty("outerinput")) {
                            numerical.set("outerinput", "all");
                        }

                        // Header is "descr (unit), display string", with "none" for a blank
                        // description. Example: "Temperature", "K", "Probe 1" gives "Temperature
                        // (K), Probe 1".
                        String description = "none";
                        if (numerical.hasProperty("descr") && numerical.getString("descr").trim().length() > 0) {
                            description = numerical.getString("descr");
                        }

                        if (numerical.hasProperty("unit") && numerical.getString("unit").length() > 0) {
                            description = description + " (" + numerical.getString("unit") + ")";
                        }

                        headers.add(description + ", " + numerical.getDisplayString());
                        //Once the table has input columns, results with a solution dataset are appended
                        if (column > 0 && analysisType != SOL_ANALYSIS_TYPES.NONE) {
                            numerical.appendResult();
                            appended = true;
                        } else {
                            // Replaces the table's data, then restarts numbering after the input
                            // columns and takes the width of the output part from the first row.
                            // Example: 1 input column and rows of length 4 give outputColumns 3.
                            numerical.setResult();
                            int nInput = table.getNInput();
                            int nRows = table.getNRows();
                            column = nInput;
                            if (nRows > 0) {
                                outputColumns = table.getTableData(false)[0].length - nInput;
                            }

                            filled = table.isFilled();
                            filledNames = table.getFilledPNames();
                            filledDescriptions = table.getFilledPDescriptions();
                            filledValues = table.getFilledPVals();
                            filledColumnIndex = table.getFilledPColumnIndex();
                        }

                        Set columns = new HashSet();
                        // Assigns the next outputColumns 1-based indices. Example: 1 input column
                        // and 3 outputs give {2, 3, 4}; the next appended result gets {5, 6, 7}.
                        for (int k = 0; k < outputColumns; k++) {
                            ++column;
                            columns.add(column);
                        }

                        // Keyed by probe tag, so a later numerical with the same tag replaces the
                        // earlier column set.
                        columnsByProbe.put(numerical.getString("probetag"), columns);
                    } finally {
                        // Ends the step even when evaluation throws; a cancellation raised here
                        // replaces any exception from the try block.
                        if (started) {
                            RunState state = RunState.end();
                            if (state != null && state.isCanceled()) {
                                throw new FlException("Evaluation_canceled");
                            }
                        }
                    }
                }
                // Advanced for every numerical, matched or not, because fraction was computed from
                // the total count.
                startFraction += fraction;
            }

            // Tables without rows are left untouched; all probes are prepared before any of them
            // updates the table.
            if (table.getNRows() > 0) {
                for (ProbeFeature probe : probesByTable.get(tableTag)) {
                    ProbeResultUtil.prepareTable(probe, tableTag);
                }

                Iterator probeIterator = probesByTable.get(tableTag).iterator();
                while (probeIterator.hasNext()) {
                    ProbeResultUtil.updateTable(columnsByProbe, windowNames, (ProbeFeature)probeIterator.next(), tableTag, false);
                }

                // Appending would otherwise leave the layout from the last setResult out of date,
                // so it is restored along with the collected headers; the first two filled names
                // become the "rows" and "cols" settings.
                if (filled && appended) {
                    table.setFilledPColumnIndex(filledColumnIndex);
                    table.setFilledPNames(filledNames);
                    table.setFilledPDescriptions(filledDescriptions);
                    table.setFilledPVals(filledValues);
                    table.setHeaderData(headers.toArray());
                    if (filledNames.length > 0) {
                        table.set("rows", filledNames[0]);
                    }

                    if (filledNames.length > 1) {
                        table.set("cols", filledNames[1]);
                    }

                    table.setFilled(filled);
                }
            }
        }
    }

    @Override
    public CsAction.TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.NORMAL;
    }
}
