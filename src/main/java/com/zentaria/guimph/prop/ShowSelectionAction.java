/*
 * Mirrors the named selection of a host table row into the desktop's graphics selection. The row's
 * key is read from a fixed column and looked up through a provider resolved from the menu context.
 * The result is applied as the FEATURE selection on the current main axis, or those selections are
 * cleared when it has no valid dimension or belongs to another geometry sequence. attach registers
 * this object as the host's selection listener and as a refresher of the current feature view.
 * detach undoes both registrations and asks the provider to clean up its selection hash.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.guimph.views.FeatureSelectionRefresher;
import com.zentaria.model.applapi.ISelectionLookupProvider;
import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.propwidgets.PropSelectionListener;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.events.CsTableChangeEvent;
import com.zentaria.widgets.events.CsTableRowMovedEvent;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsTableListener;

import java.util.Arrays;

public class ShowSelectionAction extends MphContextAction implements
		FeatureSelectionRefresher, PropSelectionListener, ICsTableListener {
	private PropWidget host;
	/**
	 * Index into each row of host.getTableValues() where the selection key is stored.
	 */
	private int columnIndex;
	/**
	 * Stays null when the menu context does not resolve to a lookup provider; selectionChanged
	 * then skips the refresh and isRefresherActive returns false.
	 */
	private ISelectionLookupProvider lookupProvider;
	public ShowSelectionAction(String featTagName, int columnInd) {
			super("show_selection_" + featTagName, "Not visible",
					new CsIcon("physics.png"));
			columnIndex = columnInd;
	}
	/**
	 * Must run before any selection or refresher callback, because each of them reads host.
	 */
	public void attach(PropWidget wdgt) {
		host = wdgt;
		Object obj = resolveContext(getWindow(), getContextType(),
				getMenuContext());		
		if (obj instanceof ISelectionLookupProvider) {
			lookupProvider = (ISelectionLookupProvider)obj; 
		}
		/* Attaching listener
		 * 
		 */
		host.addSelectionListener(this);
		//Selection refresher
		FeatureViewInfo featView = getWindow().getFeatureViewManager().getCurrentView(); 
		if (featView instanceof FeatureSelectionHost) {
			FeatureSelectionHost selHost = (FeatureSelectionHost)featView;
			selHost.registerFeatureSelectionRefresher(this);
		}
	}
	
	@Override
	public void detach() {
		host.removeSelectionListener(this);
		if (lookupProvider != null) {
			lookupProvider.cleanupSelectionHash();
		}
		lookupProvider = null;
		FeatureViewInfo featView = getWindow().getFeatureViewManager().getCurrentView(); 
		if (featView instanceof FeatureSelectionHost) {
			FeatureSelectionHost selHost = (FeatureSelectionHost)featView;
			selHost.unregisterFeatureSelectionRefresher(this);
		}

		
	}
	
    @Override
    protected void doAction() {
    	//Nothing to do		
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.NONE;
	}

	/**
	 * First tells the feature view that the refresher state may have changed, then refreshes only
	 * when a selection model and a provider exist. With no selected row, rowIndex stays -1 and the
	 * refresh uses an empty key.
	 */
	public void selectionChanged(CsTableSelectionEvent event) {
		MphDesktopWindow mphDesktop = getWindow();
		//Update GUI look
		FeatureViewInfo featView = mphDesktop.getFeatureViewManager().getCurrentView(); 
		if (featView instanceof FeatureSelectionHost) {
			FeatureSelectionHost selHost = (FeatureSelectionHost)featView;
			selHost.refresherStateChanged();
		}
		
		String currentAxis = mphDesktop.getMainAxisTargetAxis();
		SelectionModel aModel = 
			mphDesktop.getSelectionManager(currentAxis).getSelectionModel();
		if (aModel == null) {
			return;
		}
		if (lookupProvider != null) {
			int rowIndex = -1;
			if (event.getSelection() != null && event.getSelection().hasRow()) {
				rowIndex = event.getSelection().getRow();
			}
			String[][] tValues = host.getTableValues();
		    refreshSelection(tValues, rowIndex, true);
		}
	}
	/**
	 * When the lookup returns null, an empty SimpleSelection built from the model is used instead.
	 * If the dimensions match and the entity arrays are equal after ActionUtils.offset(..., 1),
	 * nothing changes. For example, a selection of dimension 2 against a model of dimension 3
	 * skips the entity comparison and always updates.
	 */
	private void refreshSelection(String[][] tableData, int rowIndex, boolean apply) {
		MphDesktopWindow mphDesktop = getWindow();
		String currentAxis = mphDesktop.getMainAxisTargetAxis();
		SelectionModel aModel = 
			mphDesktop.getSelectionManager(currentAxis).getSelectionModel();
		
		String hashName = "";
		if (rowIndex >= 0) {
			hashName = tableData[rowIndex][columnIndex];
		}
		Selection theSel = lookupProvider.getSelectionFromKey(hashName);
		if (theSel == null) {
			theSel = new SimpleSelection(getModel());
		}
		int selDim = theSel.getDim();
		
		boolean needUpdate = selDim != aModel.getDim();
		if (!needUpdate) {
			int[] newEnts = theSel.entities(selDim);
			int[] oldEnts = ActionUtils.offset(aModel.getEntities
					(selDim, SelectionModel.SelectionType.FEATURE), 1);
			needUpdate = !Arrays.equals(newEnts, oldEnts);
		}
		if (!needUpdate) {
			return;
		}
		// Only FEATURE selections are cleared. Otherwise the GUI dimension is switched to the
		// selection's dimension before applying, and the apply flag is passed through unchanged.
		if (selDim < 0 || mphDesktop.getGuiModelInfo(currentAxis).getGeomSequence() != theSel.getGeomSequence()) {
			//Nothing to show in this geometry, just clear the local view
			mphDesktop.getSelectionManager(currentAxis).clearSelections(new SelectionModel.SelectionType[]{SelectionModel.SelectionType.FEATURE});			
		} else {
			//Also have to switch up/downdim if needed 
			mphDesktop.getGuiModelInfo(currentAxis).setDim(selDim);
			SelectionUtils.applySelection(
					new DesktopGuiContext(mphDesktop), theSel, apply, SelectionModel.SelectionType.FEATURE, currentAxis);
		}
	}
	public void editorCanceled() {
		
	}
	public void editorSaved() {
		
	}
	/**
	 * Active only when a selection model exists, a row with a non-empty key is selected, and the
	 * provider returns a selection with a non-negative dimension from the current geometry
	 * sequence. When theSel is null, selDim stays -1, so the short-circuit never calls
	 * getGeomSequence on null.
	 */
	@Override
	public boolean isRefresherActive() {
		MphDesktopWindow mphDesktop = getWindow();
		SelectionModel aModel = 
			mphDesktop.getSelectionManager(mphDesktop.getMainAxisTargetAxis()).getSelectionModel();
		if (aModel == null) {
			return false;
		}
		String[][] tableValues = host.getTableValues();
		CsTableSelection tableSel = 
			((CsTable)host.getWidget()).getSelection();
		
		int rowInd = -1;
		if (tableSel != null && tableSel.hasRow()) {
			rowInd = tableSel.getRow();
		}
		String hashName = "";
		if (rowInd >= 0) {
			hashName = tableValues[rowInd][columnIndex];
		}
		Selection theSel = null;
		if (lookupProvider != null) {
			theSel = lookupProvider.getSelectionFromKey(hashName);
		}
		
		int selDim = -1;
		if (theSel != null) {
			selDim = theSel.getDim();
		}
		if (FlStringUtil.isNullOrEmpty(hashName) || selDim < 0 ||
				mphDesktop.getGuiModelInfo(mphDesktop.getMainAxisTargetAxis()).getGeomSequence() != theSel.getGeomSequence()) {
			return false;
		}
		return true;
	}
	@Override
	public int getNumberOfHandledActiveSelections() {
		return 1;
	}
	/**
	 * Recomputes the selection from the table's current row and uses show as the apply flag.
	 */
	@Override
	public void showFeatureSelection(boolean show) {
		MphDesktopWindow mphDesktop = getWindow();
		SelectionModel aModel = 
			mphDesktop.getSelectionManager(mphDesktop.getMainAxisTargetAxis()).getSelectionModel();
		if (aModel == null) {
			return;
		}
		String[][] tableValues = host.getTableValues();
		CsTableSelection tableSel = 
			((CsTable)host.getWidget()).getSelection();
		
		int rowInd = -1;
		if (tableSel != null && tableSel.hasRow()) {
			rowInd = tableSel.getRow();
		}
		
		refreshSelection(tableValues, rowInd, show);
	}
	/**
	 * The table listener callbacks that follow are left empty, so only selection changes trigger
	 * any work here.
	 */
	public void cellValueChanged(CsTableChangeEvent event) {
		// Nothing
		
	}
	public void tableDataSet(CsWidgetEvent event) {
		// Nothing

	}
	public void rowRemoved(CsWidgetEvent event) {
		// Nothing

	}
	public void cleared(CsWidgetEvent event) {
		// Nothing

	}
	public void columnHeaderClicked(int column) {
		// Nothing

	}
	public void rowMoved(CsTableRowMovedEvent event) {
		// Nothing

	}
	
	
}
