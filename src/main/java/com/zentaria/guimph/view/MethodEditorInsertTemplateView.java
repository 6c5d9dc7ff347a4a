/*
 * Shows a view holding a single push button that opens the insert-template menu for the method
 * editor. The button's menu manager has one top-level "templates" menu whose contents come on
 * demand from MethodEditorInsertTemplateMenuPreparer. The preparer shares the button's action
 * manager, so the template actions it creates are the ones the menu triggers. Showing and
 * disposing the view keep the desktop's toggle_method_insert_template action selected exactly
 * while the view is open.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.RecorderRefreshCommand;

public class MethodEditorInsertTemplateView extends AbstractView {
	public static final String ID = "method_editor_insert_template_view";
	private CsPushButton createInsertButton;

	public MethodEditorInsertTemplateView() {
		super(ID);
		setDescription("Language_elements");
	}

	@Override
	public String getContainerTag() {
		return ID;
	}

	protected CsContentPanel createContentPanel() {
		CsContentPanel contentPanel = new CsContentPanel(getContentTag());
		contentPanel.setHorizontalGap(3);
		contentPanel.setVerticalGap(3);
		CsGridPanel gridPanel = new CsGridPanel();
		gridPanel.setHorizontalGap(3);
		gridPanel.setVerticalGap(3);
		button(gridPanel);
		contentPanel.add(gridPanel, 0, 0);
		return contentPanel;
	}

	public boolean isHorizontallyScrollable() {
		return false;
	}

	public boolean isVerticallyScrollable() {
		return false;
	}

	private void button(CsGridPanel gridPanel) {
		// This action manager goes to both the preparer and the button, so actions the preparer
		// registers are the ones the button's menu resolves.
		CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.BUTTON, "method_insert_template_button"));
		CsIcon icon = new CsIcon("app_insert_template.png");

		this.createInsertButton = new CsPushButton("method_insert_template_button", "Insert_template", icon);
		this.createInsertButton.setToolTip("Language_elements");
		this.createInsertButton.setShowText(true);
		this.createInsertButton.setShowArrow(true);
		this.createInsertButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent event) {
				// Clicking opens the menu instead of running an action; the preparer fills the
				// menu when it is shown.
				MethodEditorInsertTemplateView.this.createInsertButton.showMenu();
			}
		});
		CsMenuManager csMenuManager = new CsMenuManager();

		// The desktop must be an IEditorDesktop providing a method editor host, or the cast fails.
		// This runs while the content panel is built, so the desktop must already be available
		// then.
		MethodEditorHost methodEditorHost = (MethodEditorHost) ((IEditorDesktop) getDesktop()).getEditorHelper(IEditorDesktop.EditorType.METHOD);

		// "templates" is the same string the preparer compares menu paths against to decide which
		// groups start expanded.
		csMenuManager.addMenu("templates", "Templates", icon, null, 10, true, new MethodEditorInsertTemplateMenuPreparer(actionManager, methodEditorHost));

		this.createInsertButton.setMenuManager(csMenuManager);

		this.createInsertButton.setActionManager(actionManager);
		gridPanel.add(this.createInsertButton, 0, 0);
	}

	@Override
	public void preShow() {
		// Selects the desktop toggle whenever the view is about to appear; dispose clears it again
		// after the superclass teardown.
		getDesktop().getActionManager().getAction(new CsActionInfo("toggle_method_insert_template")).setSelected(true);
	}

	@Override
	public void dispose() {
		super.dispose();
		getDesktop().getActionManager().getAction(new CsActionInfo("toggle_method_insert_template")).setSelected(false);
	}

	public void updateMenu() {
		// Does nothing until createContentPanel has built the button. The refresh command targets
		// tags formed from the button's tag and tag path with "_exprfilterview" appended.
		if (this.createInsertButton != null) {
			RecorderRefreshCommand refreshCommand = new RecorderRefreshCommand(this.createInsertButton.getParentTag(), this.createInsertButton.getParentTagPath(),
					new StringBuilder(String.valueOf(this.createInsertButton.getTag())).append("_exprfilterview").toString(),
					new StringBuilder(String.valueOf(this.createInsertButton.getTagPath())).append("_exprfilterview").toString());
			refreshCommand.markRefresh();
			getWidgetRecorder().record(refreshCommand);
		}
	}
}
