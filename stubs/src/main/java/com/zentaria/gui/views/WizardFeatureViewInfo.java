// Stand-in for the platform's com.zentaria.gui.views.WizardFeatureViewInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

public class WizardFeatureViewInfo<T, U> extends FeatureViewInfo {
	public WizardFeatureViewInfo() {
	}

	public WizardFeatureViewInfo(String a0, String a1) {
	}

	public void addWizardPane(String tag, Object a1) {
	}

	public void apply() {
	}

	public void discard() {
	}

	public CsAction getCancelAction() {
		return null;
	}

	public CsAction getChangePathAndPaneAction(AbstractWizardFeaturePane a0, String a1, String a2, CsIcon csIcon, String a4, boolean a5, boolean a6) {
		return null;
	}

	public String getContainerTag() {
		return null;
	}

	public U getCurrentPane() {
		return null;
	}

	public T getCurrentPath() {
		return null;
	}

	public CsAction getFinishAction() {
		return null;
	}

	public String getKeyAcceleratorContext() {
		return null;
	}

	public CsAction getNextAction() {
		return null;
	}

	public Object getViewData() {
		return null;
	}

	public CsWidget getWidget(String widgetId) {
		return null;
	}

	public FlHashMap<String, U> getWizardPanes() {
		return null;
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

	public void registerWizardPane(Object p, CsAction... advancedActions) {
	}

	public void resetWizard() {
	}

	public void selectPath(Object type) {
	}

	public void setActionManager(CsActionManager actionManager) {
	}

	public void setContext(ContextInfo contextInfo) {
	}

	public void setDesktop(DesktopWindow desktop) {
	}

	public void setWindowDescription(String a0) {
	}

	public void setWindowIcon(CsIcon modelWizardIcon) {
	}

	public void updateEnableStates() {
	}
}
