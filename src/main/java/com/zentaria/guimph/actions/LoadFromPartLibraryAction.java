/*
 * Shows the part library view and switches its library helper into load mode. The view is shown
 * first because the helper is then fetched from the view manager by name and cast. The action
 * reports itself as undoable and uses the default tooltip.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.modlib.PartLibraryViewHelper;
import com.zentaria.util.classes.UndoType;

public class LoadFromPartLibraryAction extends MphContextAction{

	public static final String ACTION_ID = "load_from_part_library";

	public LoadFromPartLibraryAction(){
		super(ACTION_ID, ActionType.STANDARD, "Part_libraries",
		        PartLibraryView.ICON, null);
	}

	@Override
	protected void doAction(){
		OptionalViewFactory.showView("part_library", getWindow());

		PartLibraryViewHelper libHelper = ((PartLibraryViewHelper)(((PartLibraryView)(getWindow().
		        getViewManager().
		        getView("part_library"))).getLibraryHelper()));
		libHelper.setLoadMode();
	}

	@Override
	public UndoType updateSequenceState(){
		return UndoType.UNDOABLE;
	}

	@Override
	public void updateSavedState(){
		return;
	}

	@Override
	public TooltipMode getTooltipMode(){
		return TooltipMode.DEFAULT;
	}
}
