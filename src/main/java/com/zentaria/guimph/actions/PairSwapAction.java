package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Pair;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

/**
 * The Class PairSwapAction.
 */
public class PairSwapAction extends MphBaseAction {

	/**
	 * Instantiates a new pair swap action.
	 */
	public PairSwapAction() {
		this("pair_swap", "Swap_source_and_destination", new CsIcon("swap.png"));
	}

	/**
	 * Instantiates a new pair swap action.
	 *
	 * @param identifier the identifier
	 * @param displayText the display text
	 * @param icon the icon
	 */
	private PairSwapAction(String identifier, String displayText, CsIcon icon) {
		super(identifier, displayText, icon);
	}

	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.MphBaseAction#getUndoType()
	 */
	@Override
	public UndoType getUndoType() {
		// Swapping changes the model, so it is recorded for undo.
		return UndoType.MODEL_CHANGE;
	}

	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.MphBaseAction#doAction()
	 */
	@Override
	protected void doAction() {
		// The current model context must be a Pair. Any other context throws ClassCastException.
		com.zentaria.model.dbimodel.Pair entity = (Pair) getWindow().getModelContext()
		.getContext();

		entity.swap();
	}
}
