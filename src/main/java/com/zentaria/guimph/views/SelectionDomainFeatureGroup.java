/*
 * Binds a feature group to a Selection taken from a SelectionHolderProperty and exposes it through
 * an inner delegate. setProperties stores the selection and clearProperties nulls it. The delegate
 * reads that shared field on every call. getDelegate returns the delegate, which exists only when
 * the constructor flag is true.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.prop.SelectionHolderProperty;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.propwidgets.Property;

public class SelectionDomainFeatureGroup extends DomainFeatureGroup {

	protected Selection selection;
	protected SelectionDomainState selectionState;

	protected class SelectionDomainState extends GroupDelegate {

		protected SelectionDomainState(SelectionFieldBuilder prefs) {
			super(prefs, null);
		}

		@Override
		public Selection getSelectionValue() {
			return selection;
		}

		@Override
		protected boolean isInModel() {
			// This assumes setProperties has run, because selection is null after clearProperties.
			return selection.isInModel();
		}

		@Override
		public AbstractSelection getSelection() {
			return getSelectionValue();
		}
		
	}
	
	public SelectionDomainFeatureGroup(SelectionFieldBuilder prefs)
	{
		this(prefs, true);
	}

	protected SelectionDomainFeatureGroup(SelectionFieldBuilder prefs, boolean fAddState)
	{
		super(prefs);

		// With false, selectionState stays null and getDelegate returns null.
		if (fAddState)
			selectionState = new SelectionDomainState(prefs);
	}


	@Override
	public void setProperties(Property prop)
	{
		// prop must be a SelectionHolderProperty; the field is set before the superclass call so it is
		// current if that call reaches the state.
		selection = ((SelectionHolderProperty) prop).getSelection();
		super.setProperties(prop);
	}
	
	@Override
	public void clearProperties(Property prop)
	{
		selection = null;
		super.clearProperties(prop);
	}


	@Override
	protected FeatureDelegate getDelegate()
	{
		return selectionState;
	}
}
