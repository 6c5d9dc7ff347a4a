/*
 * Expands or collapses the whole tree fetched from a TreeProvider at run time. The provider is
 * required, but a null tree simply makes the action do nothing. The short constructor derives the
 * tag from the lower-cased type name, so EXPAND_ALL becomes expand_all.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.actions.CsAction;

/**
 * Single command for interaction with tree element.
 *
 */
public class TreeToolbarAction extends CsAction {
	
	public interface TreeProvider {
		CsTree getTree();
	}
		
	private ModelTreeToolbarAction.Type treeActionType;
	private TreeProvider treeProvider;
	
	
	public TreeToolbarAction(ModelTreeToolbarAction.Type treeActionType, TreeProvider treeProvider) {
		this(treeActionType.toString().toLowerCase(), treeActionType, treeProvider);
	}
	
	
	public TreeToolbarAction(String tag, ModelTreeToolbarAction.Type treeActionType, TreeProvider treeProvider) {
		super(tag, treeActionType.getText(), treeActionType.createIcon());		
		if(treeProvider == null)
			throw new IllegalArgumentException("Tree provider cannot be null");
				
		this.treeActionType = treeActionType;
		this.treeProvider = treeProvider;
	}
	
	
	protected void performAction() {
		CsTree tree = treeProvider.getTree();
		
		if(tree == null)
			return;
		
		// Types other than EXPAND_ALL and COLLAPSE_ALL fall through the switch with no effect.
		switch(treeActionType) {
		case EXPAND_ALL :
			tree.expandAll();							
			break;	
			
		case COLLAPSE_ALL :
			tree.collapseAll();							
			break;	
		}
	}
	
	
	@Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}
	
	
	public TooltipMode getTooltipMode() {
		return TooltipMode.SHORT;
	}
}
