// Stand-in for the platform's com.zentaria.gui.views.WizardFeatureViewInfo: a wizard of registered panes, paged along the chosen path; the current pane shows.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

public class WizardFeatureViewInfo<T, U> extends FeatureViewInfo {
	/** The registered panes by tag; the pane tags of each path, in order; the current path and pane. */
	private final FlHashMap<String, U> panes = new FlHashMap<>();

	private final java.util.Map<Object, java.util.List<String>> paths = new java.util.HashMap<>();

	private T currentPath;

	private U currentPane;

	/** Next: the pane after the current one on the path. */
	private final CsAction nextAction = new CsAction("wizard_next", "Next", null) {
		protected void performAction() {
			java.util.List<String> path = paths.get(currentPath);
			int index = path.indexOf(((AbstractWizardFeaturePane) currentPane).getTag());
			if (index + 1 < path.size()) {
				changePane(path.get(index + 1));
			}
		}
	};

	/** Done: the current pane applies, then the wizard. */
	private final CsAction finishAction = new CsAction("wizard_finish", "Done", null) {
		protected void performAction() {
			((AbstractWizardFeaturePane) currentPane).apply();
			((AbstractWizardFeaturePane) currentPane).applyOnFinish();
			apply();
		}
	};

	/** Cancel: the wizard closes without applying. */
	private final CsAction cancelAction = new CsAction("wizard_cancel", "Cancel", null) {
		protected void performAction() {
			discard();
			WizardFeatureViewInfo.this.getDesktop().getViewManager().disposeView(WizardFeatureViewInfo.this);
		}
	};

	public WizardFeatureViewInfo() {
	}

	public WizardFeatureViewInfo(String a0, String a1) {
		super(a0, a1);
	}

	/** Puts the registered pane last on the path. */
	public void addWizardPane(String tag, Object a1) {
		paths.computeIfAbsent(a1, path -> new java.util.ArrayList<>()).add(tag);
	}

	/** The current pane applies and the pane with the tag shows in its place. */
	private void changePane(String tag) {
		((AbstractWizardFeaturePane) currentPane).apply();
		currentPane = panes.get(tag);
		enterPane();
		updateEnableStates();
		showPane();
	}

	/** The current pane is built (the first time) and readied. */
	private void enterPane() {
		AbstractWizardFeaturePane pane = (AbstractWizardFeaturePane) currentPane;
		pane.open();
		pane.preShow();
	}

	/** Prints the current pane: its title, labels and fields (which typed input then reaches), and its buttons. */
	private void showPane() {
		AbstractWizardFeaturePane pane = (AbstractWizardFeaturePane) currentPane;
		String heading = "Page: " + pane.getTag();
		com.zentaria.gui.DesktopConsole.show(heading);
		java.util.List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();
		java.util.List<com.zentaria.widgets.CsPushButton> buttons = new java.util.ArrayList<>();
		DialogViewInfo.show(pane.getShownContent(), null, fields, buttons);
		com.zentaria.widgets.CsFormRegistry.show(heading, fields);
		StringBuilder tags = new StringBuilder("  buttons:");
		for (com.zentaria.widgets.CsPushButton button : buttons) {
			if (button.getTag() != null) {
				tags.append(' ').append(button.getTag()).append(button.isEnabled() ? "" : " (disabled)");
			}
		}
		com.zentaria.gui.DesktopConsole.show(tags.toString());
	}

	/** Builds the current pane; it is readied (its preShow) after the wizard's own preShow, which resets the wizard's data, and then shown. */
	public void open() {
		((AbstractWizardFeaturePane) currentPane).open();
	}

	public void postShow() {
		((AbstractWizardFeaturePane) currentPane).preShow();
		showPane();
	}

	/** The current pane's content. */
	public Object getShownContent() {
		return currentPane == null ? null : ((AbstractWizardFeaturePane) currentPane).getShownContent();
	}

	public CsWidget getWidget(Object widgetId) {
		return currentPane == null ? null : ((AbstractWizardFeaturePane) currentPane).getWidget(widgetId);
	}

	public void apply() {
	}

	/** Each pane discards what was chosen on it. */
	public void discard() {
		for (U pane : panes.values()) {
			((AbstractWizardFeaturePane) pane).discard();
		}
	}

	public CsAction getCancelAction() {
		return cancelAction;
	}

	/** An action (with the tag and text) that shows the pane with the tag a4. */
	public CsAction getChangePathAndPaneAction(AbstractWizardFeaturePane a0, String a1, String a2, CsIcon csIcon, String a4, boolean a5, boolean a6) {
		return new CsAction(a1, a2, csIcon) {
			protected void performAction() {
				changePane(a4);
			}
		};
	}

	public String getContainerTag() {
		return null;
	}

	public U getCurrentPane() {
		return currentPane;
	}

	public T getCurrentPath() {
		return currentPath;
	}

	public CsAction getFinishAction() {
		return finishAction;
	}

	public String getKeyAcceleratorContext() {
		return null;
	}

	public CsAction getNextAction() {
		return nextAction;
	}

	public Object getViewData() {
		return null;
	}

	public CsWidget getWidget(String widgetId) {
		return getWidget((Object) widgetId);
	}

	public FlHashMap<String, U> getWizardPanes() {
		return panes;
	}

	protected boolean isDialogDisabled() {
		return false;
	}

	protected boolean isPreviewEnabled() {
		return false;
	}

	public void onHide() {
	}

	public void onKill() {
	}

	public void preShow() {
	}

	/** The pane joins the wizard and sets up its actions. */
	public void registerWizardPane(Object p, CsAction... advancedActions) {
		AbstractWizardFeaturePane pane = (AbstractWizardFeaturePane) p;
		pane.setViewInfo(this);
		panes.put(pane.getTag(), (U) p);
		pane.configureActions();
	}

	public void resetWizard() {
		selectPath(currentPath);
	}

	/** The path's first pane becomes current. */
	public void selectPath(Object type) {
		currentPath = (T) type;
		currentPane = panes.get(paths.get(type).get(0));
	}

	public void setActionManager(CsActionManager actionManager) {
		super.setActionManager(actionManager);
	}

	public void setContext(ContextInfo contextInfo) {
	}

	public void setDesktop(DesktopWindow desktop) {
		super.setDesktop(desktop);
	}

	public void setWindowDescription(String a0) {
	}

	public void setWindowIcon(CsIcon modelWizardIcon) {
	}

	public void updateEnableStates() {
	}
}
