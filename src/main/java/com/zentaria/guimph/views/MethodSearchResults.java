/*
 * Supplies method-code search results to the model search view. Each getFilteredResults call runs
 * a fresh search through the search manager, and in replace mode first applies the replacement to
 * every match. It then turns each match into a SearchEntry with a line number relative to the
 * method's code range. setReplacement and clearReplacement switch the mode, which changes the
 * column header text and the undo type. getResults returns the list from the last
 * getFilteredResults call, or null before the first one.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.MethodCodeSearch;
import com.zentaria.application.util.MethodEditorSearchManager;
import com.zentaria.application.util.MethodSearch.Match;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.guimph.views.ModelSearchResultsView.SearchEntry;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MethodSearchResults implements ModelSearchSource {
	private MethodEditorSearchManager searchManager;
	private String searchText;
	private MethodEditorSearchManager.Scope scope;
	private boolean caseSensitive;
	private MethodCodeSearch resultFinder;
	private Model model;
	
	private boolean replacing = false;
	private String replaceText = "";
	
	private List<SearchEntry> results;

	public MethodSearchResults(MethodEditorSearchManager searchManager, String searchText, MethodEditorSearchManager.Scope scope,
			boolean caseSensitive, MethodCodeSearch resultFinder, Model model) {
		this.searchManager = searchManager;
		this.searchText = searchText;
		this.scope = scope;
		this.caseSensitive = caseSensitive;
		this.resultFinder = resultFinder;
		this.model = model;
	}
	

	public void setReplacement(String replaceText) {
		
		this.replacing = true;
		// A null replacement is stored as an empty string, which replaces matches with nothing.
		this.replaceText = (replaceText == null) ? "" : replaceText;
		
	}
	
	public void clearReplacement() {
		replacing = false;
		replaceText = "";
	}

	@Override
	public List<SearchEntry> getFilteredResults() {
		
		
		// The search is repeated on every call, so results reflect the model's current state.
		Map<String, List<Match>> matchMap = searchManager.search(searchText, scope, caseSensitive);
		
		if(replacing) {
			// The replacement is applied before collecting, and the entries are built from the
			// same match map.
			resultFinder.replaceAll(matchMap, model, replaceText);
		}
		
		results = collectResults(resultFinder, model, matchMap);
		
		return results;
	}
	
	@Override
	public Map<IModelSearch.Type, String> getSearchTypes() {
		// Reports a single METHOD search with the current search text.
		return Collections.singletonMap(IModelSearch.Type.METHOD, searchText);
	}

	@Override
	public String[] getColumnTitles() {
		return FlLocale.getString(new String[] { "Method[code]", "Line", "Text" });
	}

	@Override
	public int[] getColumnWidths() {
		// Widths match the three titles of getColumnTitles in order.
		return new int[] { 150, 50, 200 };
	}

	/**
	 * The index is used as the count shown in the header. A count of 1 picks the singular text,
	 * and the result is prefixed with "#".
	 */
	@Override
	public String getColumnTitle(int index) {
		String res = null;
		if(replacing) {
			if(index == 1) {
				res = FlLocale.getString("Replaced_X_occurrence_of_Y_with_Z#" + index + "#" + searchText + "#" + replaceText);
			} else {
				res = FlLocale.getString("Replaced_X_occurrences_of_Y_with_Z#" + index + "#" + searchText + "#" + replaceText);
			}
			res = "#" + res;
		} else {
			if(index == 1) {
				String header = FlLocale.getString("X_match#" + index);
				res = "#\"" + searchText + "\"" + ": " + header;
			} else {
				String header = FlLocale.getString("X_matches#" + index);
				res = "#\"" + searchText + "\"" + ": " + header;
			}
		}
		return res;
	}

	@Override
	public String[] getRowValues(SearchEntry elem) {
		return new String[] { elem.path, String.valueOf(elem.count), elem.name };
	}

	@Override
	public UndoType getUndoType() {
		// Only a replace run is undoable; a plain search changes nothing.
		return (replacing) ? UndoType.UNDOABLE : UndoType.NONE ;
	}
	
	private List<SearchEntry> collectResults(MethodCodeSearch resultFinder, Model model, Map<String, List<Match>> matches) {
		List<SearchEntry> entries = new ArrayList<ModelSearchResultsView.SearchEntry>();
		
		for (Map.Entry<String, List<Match>> entry : matches.entrySet()) {
			
			String path = entry.getKey();
			// The path is split on "/" and the lookup starts at segment 1.
			PropFeature feature = (PropFeature) ModelEntityUtil.findEntity(null, model, path.split("/"), 1);
			
			TextRange info = resultFinder.getCodeRange(feature);
			String text = resultFinder.getCode(feature);
			
			// Line numbers are counted from the start of the code range
			int firstLine = 0;
			if(!resultFinder.isCodeOnly(feature)) {
				// When the feature holds more than its code, the newlines before the code range
				// start are counted, so the first code line is numbered 1.
				firstLine = FlStringUtil.countOccurrences(text.substring(0, info.start), '\n');
			}
			
			// from is the character offset just past the last line read. The reader is shared by
			// all matches of one feature and never rewinds, so matches must come in ascending
			// order of start.
			int from = 0;
			int actLineNr = 0;
			BufferedReader reader = new BufferedReader(new StringReader(text));
			String lineText = null;
			for (Match match : entry.getValue()) {
				TextRange range = match.getRange();
				try {
					while ((from <= range.start)
							&& ((lineText = reader.readLine()) != null)) {
						from += lineText.length() + 1;
						actLineNr++;
					}
					int lineNr = actLineNr - firstLine;
					String label = PropFeatureUtil.getDisplayPath(feature, PropFeatureUtil.DisplayPathType.FULL);
					SearchEntry e = new SearchEntry(lineText.trim(), label, path, "code", lineNr, range, IModelSearch.Type.METHOD);
					entries.add(e);
				} catch (IOException e1) {
					// A StringReader over an in-memory string is the only source; on an
					// IOException the match is just left out.
					e1.printStackTrace();
				}
			}
		}
		
		return entries;
	}

	@Override
	public List<SearchEntry> getResults() {
		return results;
	}

}
