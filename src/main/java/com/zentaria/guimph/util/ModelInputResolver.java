/*
 * Pairs each model-input row with the selection named in its selection column, then answers which
 * variable and path apply to a given selection. The constructor builds these pairs once from the
 * row list and the name map. resolveVariablePath then checks the pairs against the queried
 * selection and returns a display name with the row's path, or null.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.views.CommonModelInputsFeatureGroup;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.FeatureProperty;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.methods.FlLocale;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

public class ModelInputResolver {
    
    public final List<FeatureProperty<String[], Selection>> entries;
    public final Map<String, Selection> selectionsByName;

    public ModelInputResolver(final List<String[]> modelInputsRows, final Map<String, Selection> selectionsByName)  {
        // A row whose selection name is not in the map gets a null selection; it stays in the list
        // at its position, so the scan order is unchanged, but resolveVariablePath skips it.
        entries = modelInputsRows.stream()
            .map(r -> new FeatureProperty<>(r, selectionsByName.get(r[MaterialDB.ModelInputCols.selection.ordinal()])))
            .collect(Collectors.toList());
        this.selectionsByName = selectionsByName;
    }

    public StringStringPair resolveVariablePath(final IPhysicalQuantity pq, final Selection selection) {
        StringStringPair inputPath = null;
        // Rows are scanned from last to first. A row that only partly covers the selection returns
        // "Mixed" at once. A covering row is returned at once too, so the latest overlapping row in
        // the list wins.
        ListIterator<FeatureProperty<String[], Selection>> modelInputsItr = entries.listIterator(entries.size());
        
        while (modelInputsItr.hasPrevious()) {
            final FeatureProperty<String[], Selection> node = modelInputsItr.previous();
            final Selection nodeSelection = node.second;
            
            // Only selections of the same dimension are compared, so a row of another dimension
            // never matches, even if its entities overlap. The queried selection must not be null,
            // because getDim() is called on it.
            if (nodeSelection != null && nodeSelection.getDim() == selection.getDim()) {
                final Selection intersection = selection.intersection(nodeSelection);

                // only intersecting selections are considered
                if (!intersection.isEmpty()) {
                    
                    // If removing the intersection from the queried selection leaves nothing, this
                    // row covers every entity of the query. For example, querying {1,2} against a
                    // row on {1,2,3} gives intersection {1,2} and an empty difference.
                    if (selection.difference(intersection).isEmpty()) {
                        // The whole selection is covered by this model input
                        final ModelEntity modelInput = ModelEntityUtil.findEntity(
                            null,
                            selection.getModel(),
                            node.first[MaterialDB.ModelInputCols.path.ordinal()].split("/"),
                            1);
                        
                        return new StringStringPair(
                            CommonModelInputsFeatureGroup.simplifyVariableName(
                                pq,
                                modelInput,
                                node.first[MaterialDB.ModelInputCols.variable.ordinal()]),
                            node.first[MaterialDB.ModelInputCols.path.ordinal()]);
                    } else {
                        // Variable is assigned for mixed selection
                        return new StringStringPair(
                            FlLocale.getString("Mixed[model_input]"),
                            node.first[MaterialDB.ModelInputCols.path.ordinal()]);
                    }
                }
            }
        }

        // Still null here when no row of the same dimension shares any entity with the selection,
        // so callers must handle a null result.
        return inputPath;
    }
}
