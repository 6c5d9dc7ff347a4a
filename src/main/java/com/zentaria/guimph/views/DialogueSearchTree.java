/*
 * Search tree shown inside a dialog view. It has no toolbars and no side widget, its node factory
 * creates no children, and its root is an EntityNode over the model. Search values and the search
 * type name are supplied through setters. Going to a result makes the entity the model context and
 * hides the dialog. The Enter-style keys trigger that same GOTO action.
 */
package com.zentaria.guimph.views;

import com.zentaria.design.util.SearchValue;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.ICsKeyListener;

public class DialogueSearchTree extends SearchEntitiesTree implements ICsKeyListener
{
	// Current set of search values.
	private SearchValue [] searchValues;
	
	/**
	 * Returned as the search type name; stays empty until setSearchIdentifier is called.
	 */
	private String searchIdentifier = "";
	
	/**
	 * The dialog hidden after a successful goto or a handled key press.
	 */
	private AbstractView dialogView;

	protected class GotoAction extends SearchEntitiesTree.GotoAction
	{
		public GotoAction(AbstractModelTreeFeatureGroup.TreeActionType type)
		{
			super(type);
		}

		/**
		 * Makes the {@code entity} the current top-level model context
		 * 
		 * @return true iff the model context was successfully changed.
		 */
		protected boolean openEntity(MphDesktopWindow desktop, ModelEntity entity)
		{
			// A null entity leaves both the context and the dialog unchanged.
			if(entity != null)
			{
				desktop.getModelContext().setContext(entity);
				DialogueSearchTree.this.getDesktop().getViewManager().hideDialog(dialogView);
				return true;
			}
			return false;
		}
	}
	
	public DialogueSearchTree(String treeTag, AbstractView view)
	{
		super(treeTag, "", false, true);
		dialogView = view;
		// Preferred size is LARGE wide and MEDIUM high.
		getTree().setPreferredSize(CsTree.Size.LARGE.getPixels(), CsTree.Size.MEDIUM.getPixels());
		getTree().setOptions(false, true);
	}
	
	public void setSearchValues(SearchValue[] values)
	{
		searchValues = values;
	}

	@Override
	protected SearchValue[] getSearchValues()
	{
		return searchValues;
	}

	@Override
	protected String getSearchTypeName()
	{
		return searchIdentifier;
	}

	@Override
	protected AbstractModelTreeFeatureGroup.NodeFactory createNodeFactory()
	{
		return new AbstractModelTreeFeatureGroup.NodeFactory(this) {

			public AbstractModelTreeFeatureGroup.TreeNodeBase createChildNode(AbstractModelTreeFeatureGroup.TreeNodeBase node,
					Object data)
			{
				// Returns null for every child, so this factory builds no child nodes under the
				// root.
				return null;
			}};
	}
	
	public void onShow()
	{
		super.onShow();
		// The key listener is attached on each show, after the base onShow.
		getTree().addKeyListener(this);
	}
	
	
	protected void buildSearchPanel(PropPanel propPanel)
	{
	}

	public void keyPressed(CsKeyEvent e)
	{
		// Events already consumed by another listener are ignored.
		if (!e.isConsumed())
		{
			// Only codes 10 and 162 are handled, the same codes returned by
			// getKeyStrokesToListenTo.
			if (e.getKeyCode() == 10 || e.getKeyCode() == 162) 
			{
 				getTree().getActionRegistry().getAction(new CsActionInfo(SearchEntitiesTree.ActionTypes.GOTO.getActionTag())).triggerAction();
 				// The dialog is hidden here even when GOTO found no entity to open.
 				getDesktop().getViewManager().hideDialog(dialogView);
			}
		}
	}

	public void keyReleased(CsKeyEvent e)
	{
	}

	public int[] getKeyStrokesToListenTo()
	{
		return new int []{ 10, 162};
	}

	public int[] getKeyStrokesToBeConsumed()
	{
		// No keys are consumed, so other listeners still receive them.
		return new int []{};
	}

	protected void refreshNodes(IModelDesktopDataModel desktopDataModel, CsTreeNode<?>[] selection)
	{
		super.refreshNodes(desktopDataModel, selection);
		// After the base refresh, the first node of a non-empty selection is reselected by its
		// tag.
		if(selection.length > 0)
			getTree().selectNodes(new String[] { selection[0].getTag() });
	}

	@Override
	protected AbstractModelTreeFeatureGroup.TreeNodeBase buildRootNode(Model model)
	{
		return new AbstractModelTreeFeatureGroup.EntityNode(getNodeFactory(), "", model, false);
	}

	@Override
	protected CsToolBar getToolBar2()
	{
		return null;
	}

	@Override
	protected CsToolBar createToolBar()
	{
		return null;
	}

	@Override
	protected void updateActionStates()
	{
	}

	public void setSearchIdentifier(String searchIdentifier)
	{
		this.searchIdentifier = searchIdentifier;
	}

	@Override
	protected CsAction createGotoAction()
	{
		return new GotoAction(SearchEntitiesTree.ActionTypes.GOTO);
	}
	
	@Override
	protected CsWidget createSideWidget()
	{
		// createToolBar returns null here, so there is no side widget either.
		return createToolBar();
	}
}
