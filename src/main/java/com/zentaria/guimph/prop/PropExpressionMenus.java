/*
 * Attaches expression menus to a property's editors and to its section toolbar. addEditor records
 * each editor and, when the info allows auto-completion, gives it its own expression pop-up menu
 * and a key listener that opens the completion list. addActions then builds the section toolbar's
 * add and replace menus from the editors recorded so far and keeps the menu and action managers
 * that setSectionToolbarEnabled needs. For four of the six types it handles, addActions reads the
 * first editor, so addEditor must have run first. The expression type given at construction picks
 * every menu modifier.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.design.ExpressionMenuModifier;
import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropTextWidget;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.changes.IToolbarChangeHandler;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.recorder.RecorderToolbarCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.util.ArrayList;

public class PropExpressionMenus implements MenuActionAdder {
	
	private IPropExpressionInfo propInfo;
	private ExpressionInfo.ExprType exprType;
	/**
	 * Listens for and consumes the same two key codes that handleKey acts on.
	 */
	private CsKeyAdapter keyAdapter = new CsKeyAdapter() {
		
		@Override
		public void keyPressed(CsKeyEvent csKeyEvent) {
			handleKey(csKeyEvent);
		}
		
		public int[] getKeyStrokesToListenTo() {
			return new int[]{1056, 1071};
		}
		
		public int[] getKeyStrokesToBeConsumed() {
			return new int[]{1056, 1071};
		}
	};
	/**
	 * Editors are kept in the order they were added; the first one is the editor that the scalar,
	 * matrix and LaTeX toolbar menus edit.
	 */
	private ArrayList<PropWidgetHost> editors = new ArrayList<>();
	/**
	 * menuPriority equals the literal priority 10 used for every menu added here.
	 */
	public static final int menuPriority = 10;
	private CsMenuManager menuManager = null;
	private CsActionManager actionManager = null;
	
	public PropExpressionMenus(IPropExpressionInfo propInfo, ExpressionInfo.ExprType exprType) {
		this.propInfo = propInfo;
		this.exprType = exprType;
	}
	
	public void addEditor(PropWidgetHost editor) {
		this.editors.add(editor);
		// Editors are always recorded, but menus and the key listener are attached only when
		// auto-completion is allowed; an editor that is neither a PropEdit nor a PropTextWidget
		// gets only the key listener.
		if (propInfo.isAutoCompleteAllowed()) {
			if (editor instanceof PropEdit) {
				this.addAutoCompleteMenu((PropEdit) editor);
			} else if (editor instanceof PropTextWidget) {
				this.addTextAreaMenu((PropTextWidget) editor);
			}
			editor.getWidget().addKeyListener(this.keyAdapter);
		}
	}
	
	@Override
	public void addActions(CsMenuManager menuManager, CsActionManager actionManager, CsAction... compAction) {
		// Without a section toolbar nothing is added and both managers stay null, which makes
		// setSectionToolbarEnabled do nothing.
		if (!propInfo.includeSectionToolBar()) {
			return;
		}
		CsMenuModifier menuExpression = null;
		CsMenuModifier menuModifier;
		String icon = "insert_expression.png";
		String menuText = "Add_expression";
		switch (exprType) {
		case SINGLE:
			String language = FlLocale.getLocale().getLanguage();
			// Chinese, Japanese and Korean locales get a label that lists a second shortcut.
			if (language.equals("zh") || language.equals("ja") || language.equals("ko")) {
				menuText = "Insert_expression_X#(Ctrl+Space, Ctrl+/)";
			} else {
				menuText = "Insert_expression_X#(Ctrl+Space)";
			}
			menuModifier = new ScalarExpressionMenuModifier(this.propInfo, this.editors.get(0), actionManager, PropExpressionScalarMenuModifier.ExprActionType.REPLACE);
			menuExpression = new ScalarExpressionMenuModifier(this.propInfo, this.editors.get(0), actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
			break;
		case ARRAY:
			icon = "add_expression.png";
			// Copying into a PropEdit[] requires every recorded editor to be a PropEdit; otherwise
			// an ArrayStoreException is thrown.
			menuModifier = new PropExpressionArrayMenuModifier(this.propInfo, this.editors.toArray(new PropEdit[0]), actionManager, PropExpressionArrayMenuModifier.ExprArrayActionType.REPLACE);
			menuExpression = new PropExpressionArrayMenuModifier(this.propInfo, this.editors.toArray(new PropEdit[0]), actionManager, PropExpressionArrayMenuModifier.ExprArrayActionType.ADD);
			break;
		case MATRIX:
			// Matrix types get only a replace menu; menuExpression stays null, so no add menu is
			// shown.
			menuModifier = new ReplaceExpressionMenuModifier(this.propInfo, this.editors.get(0), actionManager, PropExpressionScalarMenuModifier.ExprActionType.REPLACE, false);
			break;
		case MATRIX_OR_ARRAY:
			menuModifier = new ReplaceExpressionMenuModifier(this.propInfo, this.editors.get(0), actionManager, PropExpressionScalarMenuModifier.ExprActionType.REPLACE, true);
			break;
		case PARTICLE:
			menuModifier = new ArrayExpressionMenuModifier(this.propInfo, this.editors.toArray(new PropEdit[0]), actionManager, PropExpressionArrayMenuModifier.ExprArrayActionType.REPLACE);
			menuExpression = new ArrayExpressionMenuModifier(this.propInfo, this.editors.toArray(new PropEdit[0]), actionManager, PropExpressionArrayMenuModifier.ExprArrayActionType.ADD);
			break;
		case LATEX:
			menuModifier = new LaTeXMenuModifier(this.propInfo, this.editors.get(0), actionManager, PropExpressionScalarMenuModifier.ExprActionType.REPLACE);
			menuExpression = new LaTeXMenuModifier(this.propInfo, this.editors.get(0), actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
			break;
		default:
			// Any other type, including the builder types that addAutoCompleteMenu handles, throws
			// here.
			throw new RuntimeException("Unknown type: " + this.exprType.name());
		}
		CsAction[] actions = compAction;
		int actionCount = compAction.length;
		// The extra actions are registered on the sectionbar by tag before the expression menus
		// are added.
		for (int i = 0; i < actionCount; i++) {
			CsAction action = actions[i];
			menuManager.addAction(action.getTag(), "sectionbar");
		}
		if (menuExpression != null) {
			menuManager.addMenu("addexpr", menuText, new CsIcon(icon), "sectionbar", 10, true, menuExpression).setShowAsExpressionTree(true);
		}
		menuManager.addMenu("changeexpr", "Replace_expression", new CsIcon("replace_expression.png"), "sectionbar", 10, true, menuModifier).setShowAsExpressionTree(true);
		this.menuManager = menuManager;
		this.actionManager = actionManager;
	}
	
	private void addAutoCompleteMenu(PropEdit editor) {
		if (this.propInfo.isAutoCompleteAllowed()) {
			// Each editor gets its own action context keyed by its tag and its own menu manager,
			// and every modifier here uses ADD so that choosing an entry adds to the expression.
			CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, editor.getTag()));
			CsMenuManager menuManager = new CsMenuManager();
			ScalarExpressionMenuModifier menuModifier;
			switch (exprType) {
			case MATRIX:
				menuModifier = new ReplaceExpressionMenuModifier(this.propInfo, editor, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD, false);
				break;
			case MATRIX_OR_ARRAY:
				menuModifier = new ReplaceExpressionMenuModifier(this.propInfo, editor, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD, true);
				break;
			case BUILDER:
			case BUILDER_CONDITION:
			case BUILDER_UNIT:
			case BUILDER_ARGUMENT:
			case BUILDER_LINK:
				menuModifier = new ExpressionMenuModifier(this.propInfo, editor, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
				break;
			case LATEX:
			case BUILDER_LATEX:
				menuModifier = new LaTeXMenuModifier(this.propInfo, editor, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
				break;
			// Remaining types, such as SINGLE, ARRAY and PARTICLE, fall back to a scalar add menu.
			default:
				menuModifier = new ScalarExpressionMenuModifier(this.propInfo, editor, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
			}
			// The icon differs when SystemUtil reports a .NET client.
			menuManager.addMenu("expr", "Expression", new CsIcon(SystemUtil.isDotNet() ? "add_expression.png" : "add_expression_chevron.png"), null, 10, true, menuModifier);
			editor.getWidget().setMenuManager(menuManager);
			editor.getWidget().setActionManager(actionManager);
		}
	}
	
	private void addTextAreaMenu(PropTextWidget editor) {
		if (this.propInfo.isAutoCompleteAllowed()) {
			CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.WIDGET, editor.getTag()));
			CsMenuManager menuManager = new CsMenuManager();
			CsMenuModifier menuModifier;
			// Only LaTeX has a text-area menu; for any other type, adding a PropTextWidget throws
			// once auto-completion is allowed.
			switch (exprType) {
			case LATEX:
				menuModifier = new LaTeXMenuModifier(this.propInfo, editor, actionManager, PropExpressionScalarMenuModifier.ExprActionType.ADD);
				menuManager.addMenu("expr", "Expression", new CsIcon(SystemUtil.isDotNet() ? "add_expression.png" : "add_expression_chevron.png"), null, 10, true, menuModifier);
				editor.getWidget().setMenuManager(menuManager);
				editor.getWidget().setActionManager(actionManager);
				break;
			default:
				throw new RuntimeException("No text area pop-up menu support implemented for " + this.exprType + ".");
			}
		}
	}
	
	/**
	 * Called from keyAdapter for every key it listens to; any other code is ignored.
	 */
	private void handleKey(CsKeyEvent keyEvent) {
		int key = keyEvent.getKeyCode();
		// completion shortcuts open the completion list of the source widget
		if (key == 1056 || key == 1071) {
			keyEvent.getWidget().showCompletion();
			keyEvent.consume();
		}
	}
	
	/**
	 * Does nothing unless the toolbar is included, a window is given and addActions has stored a
	 * menu manager. The ids sectionbar.addexpr and sectionbar.changeexpr are the menus added in
	 * addActions, and each call records a new toolbar command for the section bar with the
	 * window's widget recorder.
	 */
	public void setSectionToolbarEnabled(MphDesktopWindow window, boolean enable) {
		if (propInfo.includeSectionToolBar()) {
			if ((window != null) && (menuManager != null)) {
				menuManager.setEnabled("sectionbar.addexpr", enable);
				menuManager.setEnabled("sectionbar.changeexpr", enable);
				CsMenu sectionBar = menuManager.getMenu("sectionbar");
				WidgetRecorder widgetRecorder = window.getWidgetFactory().getRecorder();
				IToolbarChangeHandler handler = widgetRecorder.getChangeHandlerFactory().createToolbarHandler(sectionBar, this.actionManager, "sectiontoolbar");
				widgetRecorder.addCommand(new RecorderToolbarCommand(sectionBar.getContainerTag(), sectionBar.getViewTag(), sectionBar.getTag(), handler));
			}
		}
	}
}
