/*
 * Adds an "expr" expression popup menu and a shortcut listener to a table owned by an
 * EntityExpressionTable, and any single selected cell can open the menu. The modifier takes the
 * owner when it is built, so setOwner has to run before initTable. addActions contributes nothing
 * to any toolbar.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.menus.CsMenuManager;

public class TableAutoComplete implements MenuActionAdder {

	private static final int MENU_PRIORITY = 10;

	private IPropExpressionInfo expressionInfo;
	
	private EntityExpressionTable owner = null;
	
	private boolean initialized = false;
	
	public TableAutoComplete(IPropExpressionInfo eInfo) {
		this.expressionInfo = eInfo;
	}
	
	public void setOwner(EntityExpressionTable exprWidget) {
		owner = exprWidget;
	}

	/**
	 * The finally block marks the table as initialized even when setup throws, so setup runs at
	 * most once per instance.
	 */
	public void initTable(CsTable tableWidget) {
		if (!initialized) {
			try {
    			if (expressionInfo.isAutoCompleteAllowed()) {
    		        addExpressionMenu(tableWidget);
    		        tableWidget.addCellKeyListener(keyAdapter);
    			}
			} finally {
				initialized = true;
			}			
		}
	}
	
	/**
	 * Reuses the table's action and menu managers, or installs new ones bound to the table tag.
	 * The modifier gets a null text widget and works through the owner.
	 */
	private void addExpressionMenu(CsTable tableWidget) {
		if (expressionInfo.isAutoCompleteAllowed()) {
			CsActionManager actionManager = tableWidget.getActionManager();
			if (actionManager == null) {
				CsActionContext actionContext =
					new CsActionContext(CsActionContext.Type.WIDGET, tableWidget.getTag());
				actionManager = new CsActionManager(actionContext);
				tableWidget.setActionManager(actionManager);
			}
			CsMenuManager menuManager = tableWidget.getMenuManager();
			if (menuManager == null) {
				menuManager = new CsMenuManager();
				tableWidget.setMenuManager(menuManager);
			}
			ScalarExpressionMenuModifier aModifier = 
				new ScalarExpressionMenuModifier(expressionInfo,
					owner, null, false, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
			menuManager.addMenu("expr", "Expression", 
					new CsIcon("add_expression.png"),
					null, MENU_PRIORITY,
					true, aModifier);
		}
	}
	
	/**
	 * In a table, any column qualifies as long as exactly one cell is selected; otherwise the
	 * method returns and leaves the event unconsumed. Source widgets that are not tables always
	 * open the menu.
	 */
	private CsKeyAdapter keyAdapter = new CsKeyAdapter() {
	    @Override
	    public void keyPressed(CsKeyEvent e) {
	        int c = e.getKeyCode();
	        // Ctrl+Space, Ctrl+/ shortcuts
	        if (c == 1056 ||
	            c == 1071) {
	        	if (e.getSourceWidget() instanceof CsTable) {
	        		CsTable table = (CsTable)e.getSourceWidget();
	        		if (!table.getSelection().isSingleCell()) {
	        			return;
	        		}
	        	} 
	        	e.getSourceWidget().showMenu("expr");
	        	e.consume();
	        }
	    }

	    // These key codes must match the ones tested in keyPressed.
	    public int[] getKeyStrokesToListenTo() {
	    	return new int[] {1056, 1071};
	    }

	    public int[] getKeyStrokesToBeConsumed() {
	    	return new int[] {1056, 1071};
	    }	    
	};

	@Override
	public void addActions(CsMenuManager menuManager,
			CsActionManager actionManager, CsAction... toolbarActions) {
		
	}


}
