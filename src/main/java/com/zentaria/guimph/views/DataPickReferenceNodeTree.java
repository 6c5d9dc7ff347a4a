/*
 * Tree for picking a target node. It makes probe domain and boundary points and graphics features
 * selectable, and supplies target-specific actions, title text and a placeholder node in place of
 * the source ones.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;

/**
 * A reference node tree for picking a target node.
 */
public class DataPickReferenceNodeTree extends DataReferenceNodesTree
{
	
	public DataPickReferenceNodeTree(String treeTag, String createButtonTag, String templateName,
			CsWidget rightPanel, AppOperationID... operationIds)
	{
		super(treeTag, createButtonTag, templateName, rightPanel, operationIds);
	}

	
	protected AbstractModelTreeFeatureGroup.NodeFactory createNodeFactory()
	{
		// Only PropFeatures whose operation id is DOMAINPOINT, BOUNDARYPOINT or of GRAPHICS_DATA
		// type become selectable nodes; all other data goes to the inherited factory.
		return new DataReferenceNodesTree.DataReferenceNodeGroup(this)
				{
					public AbstractModelTreeFeatureGroup.TreeNodeBase createChildNode(AbstractModelTreeFeatureGroup.TreeNodeBase node, Object data)
					{
						// Probe points and graphics features can be selected as targets.
						if (data instanceof PropFeature)
						{
							PropFeature propFeature = (PropFeature) data;
							String op = propFeature.getOperationID();
							if   (ProbeOperationID.DOMAINPOINT.getID().equals(op) ||
									ProbeOperationID.BOUNDARYPOINT.getID().equals(op) ||
									AppOperationID.isOfType(op, new AppOperationID [] { AppOperationID.GRAPHICS_DATA }))
								return new SourceReferenceTree.SelectableSourceNode(this, propFeature);
						}
						return super.createChildNode(node, data);
					}
		};
	}

	protected SourceReferenceTree.UseSourceAction createUseSourceAction()
	{
		return new SourceReferenceTree.UseSourceAction(SourceReferenceTree.ActionTypes.TARGET);
	}


	protected String getSelectedSourceTitle()
	{
		return "Selected_target";
	}


	/**
	 * Returns true; createClearAction supplies its CLEAR_TARGET action.
	 */
	protected boolean supportsClear()
	{
		return true;
	}


	protected CsTreeNode<Object> createNoSourceNode(String namespace)
	{
		// The label is the namespace when it is non-empty, otherwise "No_target_selected": null or
		// "" gives the default, "ns" gives "ns".
		return new CsTreeNode<Object>
			("no_source_selected", namespace == null || namespace.length() <= 0 ? "No_target_selected" : namespace, new CsIcon("app_graphics_no_source.png"));
	}


	protected CsAction createClearAction()
	{
		return new SourceReferenceTree.ClearSourceAction(SourceReferenceTree.ActionTypes.CLEAR_TARGET);
	}

}
