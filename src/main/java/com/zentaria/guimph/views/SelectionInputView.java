package com.zentaria.guimph.views;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.widgets.actions.CsAction;

/**
 * The general set of actions and state of a selection input view.
 */
public interface SelectionInputView
{
	public MphDesktopWindow getDesktop();

	/**
	 * The view passed in is the one the new handler belongs to.
	 */
	public FocusHandler createFocusHandler(AxisSelectionInfo info, SelectionInputView instance);

	public void preOnHide();

	public void setFeatureSelectionType(SelectionModel.SelectionType type);

	/**
	 * Listener methods come in add and remove pairs, and each add should be undone by the matching
	 * remove.
	 */
	public void addFocusHandlerListener();

	public void removeFocusHandlerListener();

	public void addGuiEventListener();

	public void removeGuiEventListener();

	public void addSelectionListeners();

	public void removeSelectionListeners();

	public void setGuiSelection();

	/**
	 * Overload that takes whether an event triggered the call.
	 */
	public void setGuiSelection(boolean eventTrigger);

	public AbstractSelection getSelection();

	public int getSelectionDimension();

	public void setSelectionDimension();

	public int getCurrentDomainLevel();

	public void focusListBox();

	public IGeomSequence getGeomSequence();

	public MeshSequence getMeshSequence();

	public void doOnBuild();

	/**
	 * Whether the view can auto-focus on this selection.
	 * 
	 * @return <code>True</code>, if the view can auto-focus, <code>False</code> otherwise.
	 */
	public boolean canAutoFocus();

	public void requestFocus();

	public void clearAllFocus();

	public boolean hasFocus();

	public boolean clearListenersBeforeReadValues();

	/**
	 * The first flag is the new focus state.
	 */
	public void doOnFocus(boolean isFocused, boolean updateGuiInDsn);

	public void updateSelectionList();

	public boolean isVisible();

	/**
	 * Whether selections made directly in the desktop apply to this view; by default, when the view is
	 * visible.
	 */
	public default boolean useGuiSelection()
	{
		return isVisible();
	}

	public boolean canEnterFeatureMode();

	public String getTargetAxis();

	public String getColorGroup();

	public CsAction getAddToSelectionAction();

	public String getTag();

	public String getTitle();
}
