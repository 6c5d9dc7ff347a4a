/*
 * Wires an expression-insertion popup menu and keyboard shortcuts into a property editor, which is
 * either a table or a text field, and can also add a section toolbar with add and replace
 * expression menus. Each menu modifier receives the host and widget fields as they are when it is
 * built, so setHost has to run first, and attachToWidget has to run before addToolBarEntry.
 * addActions stores the menu and action managers that refreshSectionToolBar later reads.
 * addToolBarEntry stores the toolbar manager that updateToolBarEnabled needs. Most entry points do
 * nothing unless the expression info allows autocomplete or the section toolbar.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarBuilder;
import com.zentaria.widgets.menus.CsToolBarManager;

public class AutoCompleteController implements MenuActionAdder,
	PropWidget.PropWidgetListener {
	/**
	 * Returned by getMenuKey, so the toolbar menu path that updateToolBarEnabled looks up is
	 * "bar.autocomplete".
	 */
	public static final String AUTOCOMPLETE_ID = "autocomplete";
	private IPropExpressionInfo expressionInfo;
	private ExpressionWidget host = null;
	/**
	 * Stops a repeated initTable call from adding a second menu and key listener to the same
	 * table.
	 */
	private boolean initialized = false;
	private static final int MENU_PRIORITY = 10;

	private CsMenuManager menuManager = null;
	private CsActionManager actionManager = null;
	private CsToolBarManager toolBarManager = null;
	private CsWidget widget = null;
	
	public AutoCompleteController(IPropExpressionInfo eInfo) {
		this.expressionInfo = eInfo;
	}

	/**
	 * initialized is set only after setup returns normally, so if addExpressionMenu throws, a
	 * later call tries again.
	 */
	public void initTable(CsTable tableWidget) {
		if (!initialized) {
			if (expressionInfo.isAutoCompleteAllowed()) {
				addExpressionMenu(tableWidget, false);
				tableWidget.addCellKeyListener(keyAdapter);
			}
			initialized = true;
		}
	}
	
	/**
	 * The widget field is stored before addExpressionMenu runs because that call passes it to the
	 * modifier. The cast below requires appliedTo to be a CsTextField whenever autocomplete is
	 * allowed.
	 */
	public void attachToWidget(CsWidget appliedTo, int dataType) {
		if (expressionInfo.isAutoCompleteAllowed()) {
	        widget = appliedTo;
			addExpressionMenu(appliedTo, true);
			appliedTo.addKeyListener(keyAdapter);

			CsTextField textField = (CsTextField)appliedTo;
			textField.setExpressionCompletionType(CsTextField.ExpressionCompletionType.STANDARD);
		}
	}

	/**
	 * Reuses the widget's action and menu managers, or creates them and installs them with a
	 * context bound to the widget tag. It then registers the "expr" menu that the key adapter
	 * opens. Only text fields (enableAutoComplete true) hand the stored widget to the modifier;
	 * tables pass null.
	 */
	private void addExpressionMenu(CsWidget tableWidget, boolean enableAutoComplete) {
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
					host, enableAutoComplete ? widget : null, false, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
			menuManager.addMenu("expr", "Expression", 
					new CsIcon("add_expression.png"),
					null, MENU_PRIORITY,
					true, aModifier);
		}
	}
	
	/**
	 * One listener serves both tables and text fields. A table opens the menu only when a single
	 * cell is selected and that cell's column is both enabled by the host and editable; that check
	 * reads host, so host must already be set. Any other source widget always opens the menu and
	 * consumes the key.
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
	        		CsTableSelection csSel = table.getSelection();
	        		if (csSel.isSingleCell() && host.isEnabledFor(csSel.getColumn()) &&
	        			table.getColumn(csSel.getColumn()).isEditable()) {
		        		e.getSourceWidget().showMenu("expr");
		        		e.consume();
	        		}
	        	} else { 
	        		e.getSourceWidget().showMenu("expr");
	        		e.consume();
	        	}
	        }
	    }

	    // These key codes must match the ones tested in keyPressed, so the widget both delivers
	    // and swallows the same strokes.
	    public int[] getKeyStrokesToListenTo() {
	    	return new int[] {1056, 1071};
	    }

	    public int[] getKeyStrokesToBeConsumed() {
	    	return new int[] {1056, 1071};
	    }	    
	};

	/**
	 * The expression type picks the replace modifier. ARRAY gives a replace modifier with matrix
	 * mode turned off. MATRIX gives a replace modifier built with a false flag. Any other type,
	 * including null (treated as SINGLE), gives a group replace modifier plus a separate group add
	 * modifier for the "addexpr" menu. The given toolbar actions are added under the same
	 * "sectionbar" parent.
	 */
	@Override
	public void addActions(CsMenuManager menuManager,
			CsActionManager actionManager, CsAction... toolbarActions) {
		if (!expressionInfo.includeSectionToolBar()) {
			return;
		}
		
		GroupExpressionMenuModifier altMenu = null;
		
        ExpressionInfo.ExprType eType = expressionInfo.getExprType();
        if (eType == null) {
            eType =	ExpressionInfo.ExprType.SINGLE;
        }

        PropExpressionScalarMenuModifier aModifier;
        switch (eType) {
        case ARRAY:
            aModifier = new ReplaceExpressionMenuModifier(
            		expressionInfo, host, actionManager,
            		PropExpressionScalarMenuModifier.ExprActionType.REPLACE, true).setMatrixMode(false);
            break;
        case MATRIX:
            aModifier = new ReplaceExpressionMenuModifier(
            		expressionInfo, host, actionManager,
            		PropExpressionScalarMenuModifier.ExprActionType.REPLACE, false);
            break;
        default:
        	GroupExpressionMenuModifier grModifier =new GroupExpressionMenuModifier(
            expressionInfo, host, actionManager,
            PropExpressionScalarMenuModifier.ExprActionType.REPLACE);
        	aModifier = grModifier;
        	altMenu = new GroupExpressionMenuModifier(
                    expressionInfo, host, actionManager,
                    PropExpressionScalarMenuModifier.ExprActionType.ADD);
        	
        }
		
		for (CsAction action : toolbarActions) {
			menuManager.addAction(action.getTag(), "sectionbar");			
		}
		if (altMenu != null) {
			CsMenu addExprMenu = 
				menuManager.addMenu("addexpr", "Add_expression", 
						new CsIcon("add_expression.png"),
						"sectionbar",
				MENU_PRIORITY,
				true, altMenu);
			addExprMenu.setShowAsExpressionTree(true);
		}
		CsMenu mn = 
		    menuManager.addMenu("changeexpr", "Replace_expression", 
				new CsIcon("replace_expression.png"),
				"sectionbar",
				MENU_PRIORITY, 
				true, aModifier);			
		mn.setShowAsExpressionTree(true);
		// refreshSectionToolBar reads these, so when the section toolbar is enabled it must not be
		// called before addActions.
		this.menuManager = menuManager;
		this.actionManager = actionManager;
	}

	/**
	 * Enables or disables both expression entries by their full dotted paths, then rebuilds the
	 * "sectiontoolbar" from the "sectionbar" menu. A null desktop leaves everything unchanged.
	 */
	public void refreshSectionToolBar(MphDesktopWindow desktop, boolean enabled) {
		if (!expressionInfo.includeSectionToolBar()) {
			return;
		}
		if (desktop != null) {
			menuManager.setEnabled("sectionbar.addexpr", enabled);
			menuManager.setEnabled("sectionbar.changeexpr", enabled);
			
			new CsToolBarBuilder(desktop.getWidgetFactory()).build(null, menuManager.getMenu("sectionbar"),
					actionManager, "sectiontoolbar", false, true, true, false);
		}
	}
	
	/**
	 * The menu is enabled only when one cell is selected, its column is enabled by the host and
	 * editable, and the cell-disabling annotation, if any, does not disable it. The method returns
	 * true only when it writes the state. For example, with the menu enabled and a non-editable
	 * cell selected, enable is false, changed is true, the menu is disabled and the method returns
	 * true. It returns false before addToolBarEntry has run.
	 */
	public boolean updateToolBarEnabled(boolean forceUpdate) {
		if (toolBarManager != null) {
			CsMenu menu = toolBarManager.getMenu("bar" + '.' + this.getMenuKey());
			CsTable table = (CsTable)host.getControl();
			CsTableSelection sel = table.getSelection();
			int rowIndex = -1;
			boolean changed = false;
			// rowIndex actually receives the selected column inside this expression and is then
			// passed as the column argument to isCellDisabled. It stays -1 only when the
			// short-circuit skips the assignment, and then enable is false and rowIndex is not
			// used.
			boolean enable = 
				sel.isSingleCell() && host.isEnabledFor(rowIndex = sel.getColumn()) && table.getColumn(rowIndex).isEditable();
			if (enable) {
				PropAnnotationInfo.TableInfo.CellDisablingInfo info = 
					host.getPropInfo().getAnnotations().getTableInfo().getCellDisablingInfo();
				if (info != null) {
					enable = !info.isCellDisabled(sel.getRow(), rowIndex, ((PropWidget)host).getCellData());
				}
			}
			changed = 
				forceUpdate || enable != menu.isEnabled();
			if (changed) {
				menu.setEnabled(enable, TargetGuiType.ALL, false);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void addToolBarEntry(CsToolBarManager toolBarManager,
			CsActionManager actionManager, String liveSectionToolBarEntries) {
		// Chinese, Japanese and Korean locales get a title that names both shortcuts; all other
		// locales name only Ctrl+Space. The modifier gets the stored text field, which is null if
		// attachToWidget never ran.
		if (expressionInfo.isAutoCompleteAllowed()) {
			String langCode = FlLocale.getLocale().getLanguage();
			String title = langCode.equals("zh") || langCode.equals("ja") ||
				langCode.equals("ko") ? "Insert_expression_X#(Ctrl+Space, Ctrl+/)" : 
					"Insert_expression_X#(Ctrl+Space)";
			ScalarExpressionMenuModifier aModifier =
				new ScalarExpressionMenuModifier(expressionInfo, host, widget,
					true, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
			CsMenu mm = toolBarManager.addMenu(getMenuKey(),
					title, new CsIcon("insert_expression.png"),
				"bar", MENU_PRIORITY,
				aModifier);
			mm.setShowAsExpressionTree(true);
			this.toolBarManager = toolBarManager;
		}
	}
	
	@Override
	public void setHost(PropWidget widget) {
		// Requires the PropWidget to be an ExpressionWidget, otherwise the cast throws.
		host = (ExpressionWidget)widget;
	}

	@Override
	public void addEmptyMenu(CsMenuManager menuManager,
			CsActionManager actionManager, String zeroLevel) {
		// Nothing
	}

	@Override
	public String getMenuKey() {
		return AUTOCOMPLETE_ID;
	}

	public int getPriority() {
		return MENU_PRIORITY;
	}

	@Override
	public void setUpdateListener(PropertyBinding updateTo) {
		// Nothing
		
	}
}
