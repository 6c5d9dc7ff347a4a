package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

import java.util.function.BiConsumer;

/**
 * Selection entity feature group whose state notifies a callback whenever the selection
 * changes. The callback receives the selection entity together with the space dimension
 * of the geometry sequence and the entity dimension.
 */
public class SelectionEntityBoundaryShellFeatureGroup extends SelectionEntityDomainFeatureGroup {
	
	
	private final BiConsumer<SelectionEntity, int[]> shellConsumer;

	private final class ShellSelectionState extends SelectionEntityState {

		private ShellSelectionState(SelectionFieldBuilder prefs) {
			super(prefs);
		}

		@Override
		protected void onSelectionChanged(String selectionName) {
			super.onSelectionChanged(selectionName);
			IGeomSequence geomSeq = getGeomSequence();
			// A new array is built on each call: space dimension, then entity dimension, e.g. {3,
			// 2} for a 3D sequence with entity dimension 2.
			shellConsumer.accept(selectionEntity, new int[] {geomSeq.getSDim(), getEntityDim()});
		}
	}

	protected SelectionEntityBoundaryShellFeatureGroup(SelectionFieldBuilder prefs, BiConsumer<SelectionEntity, int[]> shellConsumer) {
		super(prefs);
		this.shellConsumer = shellConsumer;
	}

	/**
	 * Runs from the superclass constructor before shellConsumer is assigned; fAddState is ignored,
	 * so a state always exists.
	 */
	@Override
	protected void initState(SelectionFieldBuilder prefs, boolean fAddState) {
		state = new ShellSelectionState(prefs);
	}
}
