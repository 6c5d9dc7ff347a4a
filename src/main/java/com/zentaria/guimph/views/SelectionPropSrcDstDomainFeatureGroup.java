/*
 * Builds the source and destination selection groups of a property pair as anonymous subclasses
 * that differ in the selection name shown and in whether they are the source. Both groups create a
 * toolbar bound to the swap action tag, but only the source places it in its panel and, in
 * setProperties, hooks it to the window's swap action through a local action manager.
 * addSwapToolBar must run before setProperties on a source group, as it is the only place
 * swapToolBar is assigned.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.propwidgets.PropWidgetFactory;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

/* Source or destination selection group of a property pair.
 * The source group shows a toolbar with the swap action.
 */
public abstract class SelectionPropSrcDstDomainFeatureGroup extends SelectionPropertyDomainFeatureGroup {

	/**
	 * The source group's selection name is sourceName; both names are kept so the swap action tag
	 * can be formed.
	 */
	public static SelectionPropSrcDstDomainFeatureGroup createSourceGroup(final String sourceName, final String destinationName, SelectionFieldBuilder b) {
		return new SelectionPropSrcDstDomainFeatureGroup(sourceName, b) {
			@Override
			protected boolean isSource() {
				return true;
			}
			
			@Override
			protected String getDestinationName() {
				return destinationName;
			}
			
			@Override
			protected String getSourceName() {
				return sourceName;
			}
		};
	}

	/**
	 * Takes the same pair of names, but the group shows the destination selection.
	 */
	public static SelectionPropSrcDstDomainFeatureGroup createDestinationGroup(final String sourceName, final String destinationName, SelectionFieldBuilder b) {
		return new SelectionPropSrcDstDomainFeatureGroup(destinationName, b) {
			@Override
			protected boolean isSource() {
				return false;
			}
			
			@Override
			protected String getDestinationName() {
				return destinationName;
			}
			
			@Override
			protected String getSourceName() {
				return sourceName;
			}
		};
	}

    public SelectionPropSrcDstDomainFeatureGroup(String selectionName, SelectionFieldBuilder b) {
    	super(selectionName, null, b);
    }

    private CsToolBar swapToolBar;

	@Override
	public void setProperties(PropWidgetFactory p) {
		SelectionEntityProperty pe = (SelectionEntityProperty)p;
		if (isSource()) {
	    	// Only the source gets the action; a local manager named after the controller carries
	    	// the window's swap action to the toolbar.
	    	CsActionContext context = new CsActionContext(CsActionContext.Type.LOCAL, this.wizardController + "_swap");
	    	CsActionManager swapActManager = new CsActionManager(context);
	    	// add action to manager
	    	swapActManager.addAction(pe.getWindow().getActionManager().getAction(getActionTag(getSourceName(), getDestinationName())));
	    	// add manager to toolbar
	    	swapToolBar.setActionManager(swapActManager);
		}
		super.setProperties(p);
	}

	protected abstract boolean isSource();

	protected abstract String getDestinationName();

	protected abstract String getSourceName();

	public static String getActionTag(String sourceName, String destinationName) {
		// Example: names "in" and "out" give "swap_in_out", so both groups must pass the names in
		// the same order to reach the same action.
		return "swap_" + sourceName + "_" + destinationName;
	}

	@Override
	protected SelectionEntityState createPanelGroup(SelectionFieldBuilder b) {
        return new SwapToolBarGroup(b);
	}

    protected class SwapToolBarGroup extends PropertyEntityGroup {

    	public SwapToolBarGroup(SelectionFieldBuilder b) {
    		super(b);
    	}

		@Override
		protected int addSwapToolBar(CsGridPanel contentPanel, int row, ISelectionFilter selectionFLowFilter) {
	    	// Make a toolbar in the CsToolBarManager declaring this action's location, and add it to swapToolBar
			swapToolBar = new CsToolBar(wizardController + "_swap", CsToolBar.Orientation.HORIZONTAL);
	    	CsToolBarManager swapCsToolBarManager = new CsToolBarManager();
	    	// Declare toolbar
	    	final String toolbarName = "bar";
	    	swapCsToolBarManager.addToolBar(toolbarName);
	    	// add action to toolbar
	    	swapCsToolBarManager.addAction(getActionTag(getSourceName(), getDestinationName()), toolbarName);
	    	// add toolbar to CsToolBar
	    	swapToolBar.addToolBar(toolbarName, swapCsToolBarManager);
	    	
            contentPanel.resetConstraints();
            // Both groups reset the panel to four columns; only the source adds the toolbar row
            // and advances row, so the destination's next widgets start on the same row.
            contentPanel.setColumnCount(4);
            if (isSource()) {
            	contentPanel.addSpanningWidget(
                        swapToolBar,
                        row++,
                        0,
                        1,
                        3
                    );
            }
			return row;
		}

    }


}
