/*
 * Shows the results of a model search as a table, with a query label and a toolbar holding Refresh
 * and Go to source. The ModelSearchSource supplies the entries, column titles, widths and row
 * text, and showResults passes each row's group, location and source range to the click handler in
 * the same order as the table rows. The shared openViews set tracks open result views by tag;
 * dispose removes this one and, on a single desktop, closes the matching view on the other window.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.view.SearchResultsClickHandler;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDisplayTable;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.ICsDisplayTableListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Dockable view listing the matches of one model search.
 */
public class ModelSearchResultsView extends AbstractView {
	
	public final static String areaTag = "modelSearchResults";
	public final static String ID_base = areaTag + "_model_search_results_view";
	
	
	private CsDisplayTable resultsTable;
	private final ModelSearchSource search;
	private final LinkedHashSet<String> openViews;
	
	private SearchResultsClickHandler resultsPresenter;
	private CsAction gotoSourceAction;
	private CsLabel queryLabel;
	
	/**
	 * One search match: display name, path, group and location used for navigation, a count, the
	 * matched text range and the search type.
	 */
	public static class SearchEntry {
		
		public final String name;
		public final String path;
		public final String group;
		public final String location;
		public final IModelSearch.Type type;
		public final int count;
		public final TextRange source;
		
		public SearchEntry(String name, String path, String group, String location, int count, TextRange source, IModelSearch.Type type) {
			this.name = name;
			this.path = path;
			this.group = group;
			this.location = location;
			this.count = count;
			this.source = source;
			this.type = type;
		} 
	}
	
	/**
	 * The view tag is ID_base followed by id, and dispose removes that same tag from openViews.
	 */
	public ModelSearchResultsView(String id, LinkedHashSet<String> openViews, ModelSearchSource search) {
		super(ID_base +id);
		this.search = search;
		this.openViews = openViews;
		
		setWindowDescription("Find_results");
		
		setWindowIcon(new CsIcon("search_results.png"));
	}
	
	public String getContainerTag() {
		return getTag();
	}

	public boolean isVerticallyScrollable() {
		return false;
	}
	@Override
	public void dispose() {
		// On a single desktop the primary and secondary windows each hold a copy of the results
		// view, so closing it on one closes the copy with the same tag on the other. The secondary
		// window can be absent.
		super.dispose();
		openViews.remove(getTag());
		if (getDesktop() instanceof MphDesktopWindow && MphDesktopWindow.useSingleDesktop()) {
			MphDesktopWindow target = (MphDesktopWindow)getDesktop();
			MphDesktopWindow primaryDesktop = ((MphDesktopWindow)getDesktop()).getPrimaryDesktop();
			MphDesktopWindow secondaryDesktop = ((MphDesktopWindow)getDesktop()).getPrimaryDesktop()
					.getSecondaryWindow(WindowType.SECONDARY);
			if (target == primaryDesktop) {
				if (secondaryDesktop != null)//may be null
					secondaryDesktop.closeSearchResultView(getTag());
			} else if (target == secondaryDesktop) {
				primaryDesktop.closeSearchResultView(getTag());
			}
		}
	}
	
	@Override
	protected CsContentPanel createContentPanel() {
		CsContentPanel contentPanel = new CsContentPanel("main");
		contentPanel.clearBorder();
		
		CsGridPanel labelPanel = new CsGridPanel("label_panel", null);
		labelPanel.setAnchor(4);
		labelPanel.resetConstraints();
		
		queryLabel = new CsLabel("queryLabel", "");
		labelPanel.addComponent(queryLabel, 0, 1);
		contentPanel.resetConstraints();

		contentPanel.setAnchor(4);
		contentPanel.addComponent(labelPanel, 0, 0);
		
		CsToolBar toolBar = new CsToolBar(getTag() + "_tb", CsToolBar.Orientation.HORIZONTAL);
		CsActionContext actionContext = new CsActionContext(CsActionContext.Type.TOOLBAR, toolBar.getTag());
		CsActionManager actionManager = new CsActionManager(actionContext);
		
		CsAction refreshAction = new CsAction(getTag() + "_refresh", "Refresh", new CsIcon("find_refresh.png")) {
			
			@Override
			protected void performAction() {
				// Reruns the search, then lets the desktop repopulate this view by its tag.
				search.getFilteredResults();
				((MphDesktopWindow)ModelSearchResultsView.this.getDesktop()).populateSearchResultsView(search, ModelSearchResultsView.this.getTag());
			}
			
			@Override
			public UndoType getUndoType() { 
				return search.getUndoType();
			}
		};
		actionManager.addAction(refreshAction);
		
		resultsPresenter = new SearchResultsClickHandler((MphDesktopWindow)getDesktop());
		gotoSourceAction = new CsAction(getTag() + "_gotosource", "Go_to_source", new CsIcon("goto_source.png")) {
			
			@Override
			protected void performAction() {
				// Reuses the click handler's double-click handling with a synthetic event at (0,
				// 0) instead of a real mouse click.
				resultsPresenter.mouseDoubleClicked(new CsMouseEvent(resultsTable, 0, 0));
			}
			
			@Override
			public UndoType getUndoType() { 
				return search.getUndoType();
			}
		};
		// Stays disabled until exactly one row is selected.
		gotoSourceAction.setEnabled(false);
		actionManager.addAction(gotoSourceAction);
		
		toolBar.setActionManager(actionManager);
		
		CsToolBarManager toolBarManager = new CsToolBarManager();
		toolBarManager.addToolBar("bar");
		toolBarManager.addAction(refreshAction.getTag(), "bar");
		toolBarManager.addAction(gotoSourceAction.getTag(), "bar");
		
		toolBar.setToolBarManager("bar", toolBarManager);
		labelPanel.addComponent(toolBar, 0, 0);
		
		String[] columns = search.getColumnTitles();
		int[] columnWidths = search.getColumnWidths();
		
		contentPanel.setVerticalWeight(3);
		contentPanel.setHorizontalWeight(3);
		resultsTable = new CsDisplayTable("results", true, columnWidths);
		resultsTable.setFillViewport();
		resultsTable.setSortable(false);
		resultsTable.setColumnNames(columns);
		
		contentPanel.addComponent(resultsTable, 1, 0);
		
		// fills the table from cached results, or runs the search if there are none yet
		CsAction initAction = new CsAction(getTag() + "_initialize", "", null) {
			
			@Override
			protected void performAction() {
				List<SearchEntry> results;
				if (search.getResults() == null) {
					results = search.getFilteredResults();
				} else {
					results = search.getResults();
				}
				showResults(results);
				queryLabel.setText(search.getColumnTitle(results.size()));
			}
			
			@Override
			public UndoType getUndoType() { 
				// No undo entry is needed when cached results are only shown again; only a fresh
				// search uses the search's undo type.
				return search.getResults() == null ? search.getUndoType() : UndoType.NONE;
			}
		};
		initAction.triggerAction();
		resultsTable.addMouseListener(resultsPresenter);
		
		resultsTable.addDisplayTableListener(new ICsDisplayTableListener() {
			
			@Override
			public void selectionChanged(String changedTableTag, int[] cols) {
				// Go to source and its tooltip apply only when exactly one row is selected.
				gotoSourceAction.setEnabled(cols.length == 1);
				if (cols.length == 1) {
					gotoSourceAction.setToolTip(resultsPresenter.getToolTip(new CsMouseEvent(resultsTable, 0, 0)));
				} else {
					gotoSourceAction.setToolTip("");
				}
			}
			
			@Override
			public void columnHeaderClicked(int col) {}
		});
		
		return contentPanel;
	}
	
	/**
	 * Fills the table and the click handler's group/location and source lists in one pass, so
	 * index i refers to the same entry in all three.
	 */
	private void showResults(List<SearchEntry> results) {
		resultsTable.clearRows();		
		List<StringStringPair> groupsAndLocations = new ArrayList<StringStringPair>(results.size());
		List<TextRange> sources = new ArrayList<TextRange>(results.size());
		String[][] displayData = new String[results.size()][];
		
		for (int i = 0; i < results.size(); i++) {
			SearchEntry searchEntry = results.get(i);
			displayData[i] = search.getRowValues(searchEntry);
			sources.add(searchEntry.source);
			groupsAndLocations.add(new StringStringPair(searchEntry.group, searchEntry.location));
		}
		resultsTable.setData(displayData);
		resultsPresenter.setData(groupsAndLocations, sources);
	}

	public ModelSearchSource getSearch() {
		return search;
	}

	/**
	 * Shows new results for the given search and updates the query label with their count.
	 */
	public void updateView(List<SearchEntry> results, ModelSearchSource search) {
		queryLabel.setText(search.getColumnTitle(results.size()));
		showResults(results);
	}
}
