package com.zentaria.guimph.views;

import com.zentaria.model.util.IModelSearch;
import com.zentaria.util.classes.UndoType;

import java.util.List;
import java.util.Map;

/**
 * An interface for a class that provides results for searching the model tree.
 */
public interface ModelSearchSource
{
	/** Returns the search results in their entirety */
	public List<ModelSearchResultsView.SearchEntry> getResults();

	/** Returns a list of the filtered search results */
	public List<ModelSearchResultsView.SearchEntry> getFilteredResults();

	/**
	 * Returns the types of search being run
	 */
	public Map<IModelSearch.Type, String> getSearchTypes();

	/** Returns an array containing all available column titles */
	public String[] getColumnTitles();

	/** Returns an array containing all available column widths */
	public int[] getColumnWidths();

	/** Returns the title of the column at the given index */
	public String getColumnTitle(int column);

	/** Returns all of the values of the given search entry */
	public String[] getRowValues(com.zentaria.guimph.views.ModelSearchResultsView.SearchEntry searchEntry);

	/**
	 * Gets an object representing an undo operation for the search
	 */
	public UndoType getUndoType();
}
