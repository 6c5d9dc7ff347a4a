package com.zentaria.guimph.views;

import com.zentaria.guimph.search.ModelSearchRunner;
import com.zentaria.guimph.views.ModelSearchResultsView.SearchEntry;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Search results source that runs a model search for the given filters.
 */
public class ModelSearchTableModel implements ModelSearchSource {
	private ModelSearchRunner source;
	private Map<IModelSearch.Type, String> filters;
	private List<SearchEntry> results;

	public ModelSearchTableModel(ModelSearchRunner source, Map<IModelSearch.Type, String> filters) {
		this.source = source;
		this.filters = filters;
	}

	/**
	 * Override to specify the source for search results.
	 * <p>
	 * By default, the runner passed to the constructor is used.
	 *
	 * @return source for search results.
	 */
	protected ModelSearchRunner getSource() {
		return source;
	}

	@Override
	public final List<SearchEntry> getFilteredResults() {
		List<SearchEntry> result;
		// With an empty filter map, or when every pattern is empty, allMatch is true. The result
		// is then an empty list and no search run is started.
		if (filters.values().stream().allMatch(String::isEmpty)) {
			result = Collections.emptyList();
		} else {
			// A non-null run state means a run is already in progress. A nested call returns no
			// results instead of starting a second run.
			if (getSource().getRunState() != null) {
				FlLogger.log("Search is busy, ignoring nested searches");
				result = Collections.emptyList();
			} else {
				result = new ArrayList<>();
				try {
					getSource().startRun("Searching", runner -> collectResults(runner, result)).run();
				} finally {
					// Runs in finally so the run is finished even when the search throws.
					getSource().finishRun();
				}
			}
		}
		// Replaced on every call, including the empty cases, so getResults always reflects the
		// most recent call.
		results = result;
		return results;
	}

	/**
	 * Override to perform custom logic post-processing results.
	 * <p>
	 * The default implementation converts SearchHit objects from the search action to SearchEntry objects used by ModelSearchResultsView.
	 *
	 * @param runner  the runner from which {@link ModelSearchRunner#search()} should be called.
	 * @param results the list into which the method should insert the computed search results.
	 */
	protected void collectResults(ModelSearchRunner runner, List<SearchEntry> results) {
		// The list passed in by getFilteredResults is an ArrayList, which the capacity cast below
		// relies on.
		List<ModelSearchRunner.SearchHit> hits = runner.search();
		((ArrayList<SearchEntry>) results).ensureCapacity(results.size() + hits.size());
		for (ModelSearchRunner.SearchHit hit : hits) {
			results.add(new SearchEntry(hit.text, hit.label, hit.path, hit.apiName, -1, hit.range, hit.type));
		}
	}

	@Override
	public Map<IModelSearch.Type, String> getSearchTypes() {
		return filters;
	}

	@Override
	public String[] getColumnTitles() {
		return FlLocale.getString(new String[]{"Node", "Type", "Text"});
	}

	@Override
	public int[] getColumnWidths() {
		return new int[]{150, 50, 200};
	}

	@Override
	public String getColumnTitle(int resultsCount) {
		StringBuilder sb = new StringBuilder();
		// Type labels and " & " separators are added only when there is more than one filter. One
		// null-type filter "abc" with 3 hits gives "#"abc": " followed by the localized
		// "X_matches#3".
		boolean multiIndex = filters.size() > 1;
		filters.forEach((type, pattern) -> {
			if (multiIndex && sb.length() > 0) sb.append(FlLocale.getString(" & "));
			if (type == null) {
				if (multiIndex) {
					sb.append(FlLocale.getString("Name_filter")).append('=');
				}
				sb.append('"').append(pattern).append('"');
			} else {
				sb.append(FlLocale.getString(type.getSelectorDescription())).append('=').append('"').append(pattern).append('"');
			}
		});
		sb.append(": ");
		if (resultsCount == 1) {
			sb.append(FlLocale.getString("X_match#" + resultsCount));
		} else {
			sb.append(FlLocale.getString("X_matches#" + resultsCount));
		}

		return "#" + sb.toString();
	}

	@Override
	public String[] getRowValues(SearchEntry result) {
		return new String[]{result.path, FlLocale.getString(result.type.getDescription()), result.name};
	}

	@Override
	public List<SearchEntry> getResults() {
		return results;
	}

	public void copyFrom(ModelSearchTableModel from) {
		this.filters = from.filters;
		this.results = new ArrayList<>();
		for (SearchEntry sr : from.getResults()) {
			// Each entry is converted from the other model's runner to this model's runner, so
			// entries from the other model are not reused as they are.
			results.add(source.convertResult(sr, from.source));
		}
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.SEARCH;
	}
}
