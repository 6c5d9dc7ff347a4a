package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.EntityNames;

/**
 * A class for building a selection field with specified properties, eliminating the need for parameter
 * lists or many different constructor signatures.
 */
public class SelectionFieldBuilder
{
	/** The name of the property corresponding to the selection */
	private String name;

	/** An optional value for a title to display to the user */
	private String title;

	/** The dimension of the geometric entity being selected */
	private int dimension;

	/** The filter for the selectable entities */
	private ISelectionFilter filter;

	/** Whether a single entity should be selected */
	private boolean singleSelect = false;

	/** Whether the user may enter choices */
	private boolean selectable = true;

	/** Whether the field uses domain mode */
	private boolean domainMode = false;

	/**
	 * Whether the field uses boundary mode. The builder methods never leave it true together with
	 * domain mode.
	 */
	private boolean boundaryMode = false;

	/** Whether automatic boundary selection is allowed when creating a new selection in this field */
	private boolean autoSelectEnabled = true;

	/** A tag to use for this field when constructing it */
	private String tag;

	/**
	 * An optional FeatureGroup for getting and setting the value of the field.
	 */
	private FeatureGroup featureGroup = null;

	/** Builds a selection field for choosing entities of the given dimension */
	public SelectionFieldBuilder(String name, int dimension, ISelectionFilter filter)
	{
		// The filter is not checked here, but the title fallback and selection type checks
		// dereference it. Title, tag and feature group stay null until set.
		this.name = name;
		this.dimension = dimension;
		this.filter = filter;
	}

	/**
	 * Sets the title to display to the given value
	 */
	public SelectionFieldBuilder withTitle(String title)
	{
		this.title = title;
		return this;
	}

	/** Disallows automatic selection of boundary when creating a new selection in this field */
	public SelectionFieldBuilder disableAutoSelect()
	{
		autoSelectEnabled = false;
		return this;
	}

	/** Enables single-entity selection. */
	public SelectionFieldBuilder enableSingleSelect()
	{
		this.singleSelect = true;
		return this;
	}

	/** Disables user selection of entities for this field */
	public SelectionFieldBuilder makeUnselectable()
	{
		this.selectable = false;
		return this;
	}

	/** Turns on domain mode and turns off boundary mode */
	public SelectionFieldBuilder useDomainMode()
	{
		// Domain and boundary modes are exclusive; the last of the two calls wins.
		this.domainMode = true;
		this.boundaryMode = false;
		return this;
	}

	/** Turns on boundary mode and turns off domain mode */
	public SelectionFieldBuilder useBoundaryMode()
	{
		this.boundaryMode = true;
		this.domainMode = false;
		return this;
	}

	/**
	 * Sets the FeatureGroup to use for the selection of the field being added
	 * 
	 * @param group
	 *        The FeatureGroup to use
	 */
	public SelectionFieldBuilder withFeatureGroup(FeatureGroup group)
	{
		this.featureGroup = group;
		return this;
	}

	/** Gets an optional FeatureGroup for storing and retrieving values */
	public FeatureGroup getFeatureGroup()
	{
		return this.featureGroup;
	}

	/**
	 * Sets the tag for the field being added
	 * 
	 * @param tag
	 *        The tag value to use
	 */
	public SelectionFieldBuilder withTag(String tag)
	{
		this.tag = tag;
		return this;
	}

	/** Returns an optional tag value for the field. */
	public String getTag()
	{
		return this.tag;
	}

	protected String getName()
	{
		return this.name;
	}

	protected String getDisplayTitle()
	{
		String displayTitle = "";

		if (this.title != null) {
			displayTitle = this.title;
		} else {
			// Used only when no title was set. With allowed dimensions {2}, the title is the
			// entity name for this dimension and 2, plus "_selection".
			int[] entityDims = this.filter.getAllowedEDims();

			// Null, empty or multiple allowed dimensions all fall back to the generic title key.
			if (entityDims == null || entityDims.length > 1 || entityDims.length == 0) {
				displayTitle = "Geometric_entity_selection";
			} else {
				displayTitle = EntityNames.getEntityName(this.dimension, entityDims[0], false) + "_selection";
			}
		}

		return displayTitle;
	}

	public ISelectionFilter getFilter()
	{
		return this.filter;
	}

	protected boolean hasGlobalSelection()
	{
		// These checks require a non-null filter.
		return ArrayUtil.contains(this.filter.getAllowedTypes(), ISelectionFilter.SelectionType.GLOBAL);
	}

	protected boolean hasGeomSelection()
	{
		return ArrayUtil.contains(this.filter.getAllowedTypes(), ISelectionFilter.SelectionType.GEOM);
	}

	protected boolean hasMeshRemainingSelection()
	{
		return ArrayUtil.contains(this.filter.getAllowedTypes(), ISelectionFilter.SelectionType.MESHREMAINING);
	}

	protected boolean isSingleSelect()
	{
		return this.singleSelect;
	}

	protected boolean isSelectable()
	{
		return this.selectable;
	}

	protected boolean isDomainMode()
	{
		return this.domainMode;
	}

	protected boolean isBoundaryMode()
	{
		return this.boundaryMode;
	}

	protected boolean isAutoSelectEnabled()
	{
		return this.autoSelectEnabled;
	}
}
