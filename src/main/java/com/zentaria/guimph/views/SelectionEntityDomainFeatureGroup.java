/*
 * Binds a feature group to a SelectionEntity from a SelectionEntityProperty, and derives the local
 * selection from that entity through an inner state. The state answers null whenever the entity is
 * absent or not in the model. The constructor calls the overridable initState, so a subclass can
 * install its own state object, and getDelegate hands that state out through getState.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.propwidgets.Property;

public class SelectionEntityDomainFeatureGroup extends DomainFeatureGroup {


	protected SelectionEntity selectionEntity;
	protected SelectionEntityState state;

	protected class SelectionEntityState extends GroupDelegate {

		protected SelectionEntityState(SelectionFieldBuilder prefs) {
			super(prefs, null);
		}

		public LocalSelection getLocalSelection()
		{
			// The isInModel check also covers a null entity, so an unbound group yields null here
			// rather than failing.
			return isInModel() ? selectionEntity.selection() : null;
		}
		
		@Override
		protected boolean isInModel() {
			return selectionEntity != null && selectionEntity.isInModel();
		}

		@Override
		public Selection getSelectionValue() {
			return getLocalSelection();
		}

		@Override
		public AbstractSelection getSelection() {
			return getLocalSelection();
		}
		
	}
	
	public SelectionEntityDomainFeatureGroup(SelectionFieldBuilder prefs)
	{
		this(prefs, true);
	}

	protected SelectionEntityDomainFeatureGroup(SelectionFieldBuilder prefs, boolean fAddState)
	{
		super(prefs);

		// An override of initState runs before the subclass constructor body, so it cannot rely on
		// fields that body assigns.
		initState(prefs, fAddState);
	}


	protected void initState(SelectionFieldBuilder prefs, boolean fAddState) {
		if (fAddState)
			state = new SelectionEntityState(prefs);
	}

	@Override
	public void setProperties(Property prop)
	{
		// The cast requires a SelectionEntityProperty, and the entity is set before the superclass
		// call so the state sees it.
		selectionEntity = ((SelectionEntityProperty) prop).getEntity();
		super.setProperties(prop);
	}
	
	@Override
	public void clearProperties(Property prop)
	{
		selectionEntity = null;
		super.clearProperties(prop);
	}

	@Override
	public String toString()
	{
		// This requires a bound entity, because selectionEntity is null after clearProperties.
		return selectionEntity.tag();
	}

	protected SelectionEntityState getState() {
		return state;
	}

	@Override
	protected FeatureDelegate getDelegate()
	{
		return getState();
	}
}
