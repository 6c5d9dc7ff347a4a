/*
 * Extends the model search table to collect results across several designs from a linked search
 * and to add columns derived from each entry's group path. collectResults drains the linked
 * search, loading each next design and handing it to the parent's collector so all results land in
 * one list. Each column override appends to the parent's titles, widths and row values in the same
 * order, so the three arrays stay aligned; the nested link subclass appends two further columns
 * after the physics column.
 */
package com.zentaria.guimph.views;

import com.zentaria.design.util.PropValues;
import com.zentaria.design.util.PropertyID;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.guimph.search.LinkedModelSearch;
import com.zentaria.guimph.search.ModelSearchRunner;
import com.zentaria.util.classes.PathName;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlLocale;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search results that load the next design from a linked search and add a physics column.
 */
public class PhysicsSearchResults extends com.zentaria.guimph.views.ModelSearchTableModel
{
	public PhysicsSearchResults(LinkedModelSearch search, Map<IModelSearch.Type, String> selectedTypes)
	{
		super(search, selectedTypes);
	}

	protected LinkedModelSearch getSearchSource()
	{
		// Calls super.getSource() rather than getSource(), since the override below delegates here
		// and would otherwise recurse without end.
		return (LinkedModelSearch) super.getSource();
	}

	@Override
	protected void collectResults(ModelSearchRunner search,
			List<ModelSearchResultsView.SearchEntry> results)
	{
		// The passed runner is not used; every remaining design of the linked search is loaded and
		// collected in turn until hasNext reports none left, and if none remain the list is left
		// unchanged.
		while (getSearchSource().hasNext()) {
			ModelSearchRunner designSearch = getSearchSource().loadNextDesign();
			super.collectResults(designSearch, results);
		}
	}

	@Override
	public String[] getColumnTitles()
	{
		// Appends one localized Physics title after the parent's titles, so three parent columns
		// become four.
		return (String[]) ArrayUtil.concatArrays(new String[][] { super.getColumnTitles(),
				{ FlLocale.getString("Physics") } });
	}

	@Override
	public int[] getColumnWidths()
	{
		// Width 120 pairs with the Physics title added above.
		return ArrayUtil.concatIntArrays(new int[][] { super.getColumnWidths(), { 120 } });
	}

	@Override
	public String[] getRowValues(com.zentaria.guimph.views.ModelSearchResultsView.SearchEntry entry)
	{
		String[] superValues = super.getRowValues(entry);

		// When the group matches the file protocol pattern, capture group 2 is parsed as a path
		// and reduced to its short name for the Physics column.
		Matcher m = BuilderUtil.zentariaFileProtocol.matcher(entry.group);
		if (m.find()) {
			String trimmed = PathName.parse(m.group(2)).getShortName();
			return (String[]) ArrayUtil.concatArrays(new String[][] { superValues, { trimmed } });
		}

		// Without a match the column gets an empty string, so the row still has one value per
		// title.
		return (String[]) ArrayUtil.concatArrays(new String[][] { superValues, { "" } });
	}

	@Override
	protected ModelSearchRunner getSource()
	{
		return getSearchSource();
	}

	/** A class for a search looking for link features. */
	public static class LinkSearchResults extends PhysicsSearchResults
	{
		/**
		 * Matches a value ending in an arrow character, any text, then a tag of letters followed
		 * by digits in parentheses and a second closing parenthesis; for example "x → Box (Link
		 * (lnk3))" captures "lnk3" in group 1.
		 */
		private static final Pattern linkPattern = Pattern.compile("\\u2192.*\\(([a-zA-Z]+\\d+)\\)\\)$");

		public LinkSearchResults(LinkedModelSearch search, Map<IModelSearch.Type, String> selectedTypes)
		{
			super(search, selectedTypes);
		}

		@Override
		public String[] getColumnTitles()
		{
			// Adds Link tag and Short path after the parent's columns, which already end with
			// Physics.
			return (String[]) ArrayUtil.concatArrays(new String[][] { super.getColumnTitles(),
					{ "Link tag", "Short path" } });
		}

		@Override
		public int[] getColumnWidths()
		{
			// Widths 80 and 120 pair with the two titles added above.
			return ArrayUtil.concatIntArrays(new int[][] { super.getColumnWidths(), { 80, 120 } });
		}

		@Override
		public String[] getRowValues(com.zentaria.guimph.views.ModelSearchResultsView.SearchEntry entry)
		{
			String[] superValues = super.getRowValues(entry);

			// Parse out the link tag and the model path
			String linkTag = "";
			// The first parent column is tried first; if it ends in the link pattern, the captured
			// tag is used and the entity lookup below is skipped.
			Matcher linkPropertyMatcher = linkPattern.matcher(superValues[0]);
			if (linkPropertyMatcher.find()) {
				linkTag = linkPropertyMatcher.group(1);
			} else {
				// Otherwise the entity is looked up in the source's search engine by the group
				// path split on slashes, starting from index 1.
				ModelEntity entity = ModelEntityUtil.findEntity(null,
						getSearchSource().searchEngine(), entry.group.split("/"), 1);
				if (entity instanceof DesignEntity) {
					DesignEntity design = (DesignEntity) entity;
					// Only designs carrying a selection declaration property yield a tag; any
					// other entity leaves it empty.
					if (design.hasProperty(PropertyID.SELECTION_DECLARATION.getName())) {
						PropValues.SelectionDeclarations type = PropValues.SelectionDeclarations
								.fromValue(PropertyID.SELECTION_DECLARATION.getValue(design));
						switch (type) {
						case EXPLICIT_ENTITIES:
							// The input entities are shown as an array string; with the COMBINED
							// operation the second input entities are appended first, so [1, 2]
							// and [5] give "[1, 2, 5]".
							String[] dimensions = PropertyID.INPUT_ENTITIES.getValues(design);
							if (PropertyID.SELECTION_OPERATION.getValue(design)
									.equals(PropValues.SelectionOperations.COMBINED.getValue())) {
								String[] additional = PropertyID.SECOND_INPUT_ENTITIES.getValues(design);
								dimensions = (String[]) ArrayUtil
										.concatArrays(new String[][] { dimensions, additional });
							}
							linkTag = Arrays.toString(dimensions);
							break;
						// Coordinate and reference declarations use the stored value directly, and
						// any other type keeps the empty tag.
						case COORDINATES:
							String coordinates = PropertyID.COORDINATES.getValue(design);
							linkTag = coordinates;
							break;
						case REFERENCE:
							linkTag = PropertyID.REFERENCE.getValue(design);
							break;
						default:
							// Do nothing
						}
					}
				}
			}

			// Separate out our path from the file protocol prefix
			String us = "";
			Matcher domainMatcher = BuilderUtil.zentariaFileProtocol.matcher(entry.group);
			if (domainMatcher.find()) {
				// When the group carries the file protocol prefix, capture group 3 fills the short
				// path column.
				us = domainMatcher.group(3);
				return (String[]) ArrayUtil.concatArrays(new String[][] { superValues, { linkTag, us } });
			}

			// Without the prefix the whole group string fills the short path column.
			return (String[]) ArrayUtil.concatArrays(new String[][] { superValues, { linkTag, entry.group } });
		}
	}
}
