/*
 * Adds toggle behaviour to view opening. A selected toggle opens the view through the parent
 * class, while a deselected one hides the view's container and kills the view if it is still
 * registered afterwards. Only in an MphDesktopWindow does initialization act: for an application
 * model, a selected toggle is triggered once so that its view opens, and a non-toggle action is
 * shown only for models of other types.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class ToggleViewAction extends ViewOpenAction {

	public ToggleViewAction(String identifier, CsAction.ActionType type,
			String displayText, CsIcon icon, String toolTipText, CsAction.KeyboardAccelerator... keyboardAccelerators) {
		super(identifier, type, displayText, icon, toolTipText, keyboardAccelerators);

	}
	
	@Override
	protected void doAction() {
		if (isToggleAction()) {
			if (isSelected()) {
				super.doAction();
			} else {
				// Deselecting when no view of this name exists does nothing.
				ViewManager vm = this.getWindow().getViewManager();
				if (vm.hasView(getViewName())) {
					AbstractView v = vm.getView(getViewName());
					vm.hideView(v.getContainerTag());
					if (vm.hasView(getViewName())) {
						// Hiding only removed the view from display,
						// so close it as well.
						vm.killView(v);
					}
				}
			}
		} else {
			super.doAction();
		}
	}
	
	@Override
	protected void initialize(DesktopWindow window) {
		if (window instanceof MphDesktopWindow) {
			Model model = ((MphDesktopWindow)window).getModel();
			boolean isAppModel = model.getModelType() == ModelType.APPLICATION_MODEL;
			
			if (this.isToggleAction()) {
				if (isAppModel && this.isSelected()) {
					triggerActionAndUpdateSelect();
				}
			} else if (isAppModel == this.isVisible()) {
				this.setVisible(!isAppModel);
			}
		}
	}
}
